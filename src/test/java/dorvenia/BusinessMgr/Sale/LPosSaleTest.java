/*
 * Drives the POS sale screen frmLPosSale from the choice of a customer through a saved line to the
 * payment step that audits the order. setUp picks the customer, and sell() adds product 1 with a
 * chosen quantity, then waits for the background save. A click on the discount field starts two
 * number pads in turn: the first result is the discount and the second is the amount paid. The
 * three tests vary the amount paid against the 10 owed and check the arrearage, the gathering row,
 * the stock and the customer balance that result.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;

/** POS sale (frmLPosSale, opened by the sale list's add when the car-sale mode is not 1). */
@RunWith(RobolectricTestRunner.class)
public class LPosSaleTest {
	/**
	 * The screen under test; its orderId keys the header and gathering rows the tests read.
	 */
	frmLPosSale pos;

	@Before
	public void setUp() throws Exception {
		SaleData.login();
		// The balance row starts at 0, so the balance asserts below show only what the audit adds.
		SaleData.basics(0);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmLPosSale.class).putExtra("frmTitle", "销售开单").putExtra("id", -1);
		pos = Robolectric.buildActivity(frmLPosSale.class, in).setup().get();
		pos.findViewById(R.id.btnSelectCustomer).performClick();
		Intent customer = SaleData.next(pos);
		assertEquals(frmInputCustomer.class.getName(), customer.getComponent().getClassName());
		SaleData.result(pos, customer, SaleData.extras("company", "甲公司", "customerId", "1"));
	}

	/**
	 * Adds one line of product 1: the product result chains straight into a quantity pad, which
	 * gets the given quantity; then the method waits for the row to be written.
	 */
	void sell(String quantity) throws Exception {
		pos.findViewById(R.id.btnSelectProduct).performClick();
		Intent product = SaleData.next(pos);
		assertEquals(frmInputStockProduct.class.getName(), product.getComponent().getClassName());
		SaleData.result(pos, product, SaleData.extras("productId", "1", "productName", "可乐", "costPrice", "3", "quantity", "10"));
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", quantity));
		SaleData.awaitRows("select count(*) from t_order_sales", 1);
	}

	@Test
	public void lineSavedThenPaymentAuditsAndCollects() throws Exception {
		sell("2");
		// Price 5 times quantity 2 gives a line total of 10, and the total button shows the same
		// 10.
		assertEquals("1|2|5|10", SaleData.one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_sales"));
		String code = SaleData.one("select orderCode from t_order_sale where id=?", "" + pos.orderId);
		assertTrue(code, code.startsWith("XS-"));
		assertEquals(10, Double.parseDouble(((Button) pos.findViewById(R.id.txtSumTotal)).getText().toString()), 0);

		pos.findViewById(R.id.txtDiscount).performClick();
		// This first pad result is the discount (1); the second is the amount paid (9). Together
		// they settle the 10 owed, so the audit leaves no arrearage.
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "1"));
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "9"));
		assertTrue(SaleData.toast(), SaleData.toast().startsWith("审核成功！"));
		assertEquals("审核通过|0", SaleData.one("select orderState||'|'||arrearage from t_order_sale"));
		// The gathering row records payment 9 and discount 1 against this order.
		assertEquals("9|1", SaleData.one("select payment||'|'||discount from t_order_gathering where orderSaleId=?", "" + pos.orderId));
		assertTrue(SaleData.one("select orderCode from t_order_gathering").startsWith("SK-"));
		// The audit takes the 2 sold from stock: 10 − 2 = 8.
		assertEquals(8, SaleData.num("select quantity from t_stock where id=1"), 0);
		assertEquals(0, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void shortPaymentLeavesArrearageOnTheBalance() throws Exception {
		// The balance row is removed first, so the -4 read below comes from a row the audit itself
		// writes.
		SaleData.sql("delete from t_customer_balance");
		sell("2");
		pos.findViewById(R.id.txtDiscount).performClick();
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "0"));
		// Paying 6 of 10 with no discount leaves an arrearage of 10 − 6 = 4, which shows as a
		// balance of -4.
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "6"));
		assertEquals("审核通过|4", SaleData.one("select orderState||'|'||arrearage from t_order_sale"));
		assertEquals(-4, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void overpaymentIsHandedBackAndLeavesTheBalance() throws Exception {
		sell("2");
		pos.findViewById(R.id.txtDiscount).performClick();
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "0"));
		// Paying 15 against 10 is 5 too much; the toast tells the change to hand back, and neither
		// the arrearage nor the balance takes the excess.
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "15"));
		assertTrue(SaleData.toast(), SaleData.toast().contains("应找零 5.0 元"));
		assertEquals("审核通过|0", SaleData.one("select orderState||'|'||arrearage from t_order_sale"));
		assertEquals(0, SaleData.num("select balance from t_customer_balance"), 0);
	}
}
