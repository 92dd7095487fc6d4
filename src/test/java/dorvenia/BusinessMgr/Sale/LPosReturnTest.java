/*
 * Drives the POS return screen frmLPosReturn under Robolectric, from picking a customer and a
 * product to the audit and the print. The setup answers each picker the screen starts by feeding a
 * result intent back to it, and waits for the screen's background save before any test runs. The
 * two tests then audit the same saved line in two ways: once against the customer's open sale
 * arrearage and once as a cash refund. Both read their results straight from the database tables
 * the screen writes.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/** POS return (frmLPosReturn, opened by the return list's add): lines saved one by one, audit, print. */
@RunWith(RobolectricTestRunner.class)
public class LPosReturnTest {
	/**
	 * The screen under test; setUp builds it, and each test reads its orderId to find the return
	 * header it saved.
	 */
	frmLPosReturn pos;

	@Before
	public void setUp() throws Exception {
		SaleData.login();
		// The balance row starts at -10, and audited sale 1 carries an arrearage of 10, so a
		// return worth 10 can clear both.
		SaleData.basics(-10);
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmLPosReturn.class).putExtra("frmTitle", "销售退货").putExtra("id", -1);
		pos = Robolectric.buildActivity(frmLPosReturn.class, in).setup().get();
		// The customer button must start frmInputCustomer; its result fills in the company and
		// customer id before a product can be chosen.
		pos.findViewById(R.id.btnSelectCustomer).performClick();
		Intent customer = SaleData.next(pos);
		assertEquals(frmInputCustomer.class.getName(), customer.getComponent().getClassName());
		SaleData.result(pos, customer, SaleData.extras("company", "甲公司", "customerId", "1"));
		pos.findViewById(R.id.btnSelectProduct).performClick();
		Intent product = SaleData.next(pos);
		assertEquals(frmInputStockProduct.class.getName(), product.getComponent().getClassName());
		// The product result sets cost 3 and a stock of 10; the screen then starts a quantity pad
		// at once, which the next line answers with 2.
		SaleData.result(pos, product, SaleData.extras("productId", "1", "productName", "可乐", "costPrice", "3", "quantity", "10"));
		SaleData.result(pos, SaleData.next(pos), SaleData.extras("outNumber", "2"));
		// The line is written on a background thread, so the tests wait until one row exists
		// before reading it.
		SaleData.awaitRows("select count(*) from t_order_returns", 1);
	}

	@Test
	public void lineSavedThenAuditAgainstOpenSales() {
		// Price 5 comes from the product's sale price, so 2 × 5 gives a sumTotal of 10.
		assertEquals("1|2|5|10", SaleData.one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_returns"));
		String code = SaleData.one("select orderCode from t_order_return where id=?", "" + pos.orderId);
		assertTrue(code, code.startsWith("TH"));
		((RadioButton) pos.findViewById(R.id.radioArrearage)).setChecked(true);
		pos.findViewById(R.id.btnAudit).performClick();
		SaleData.pressYes();
		assertEquals("审核通过|充抵销售欠款", SaleData.one("select orderState||'|'||transPayer from t_order_return"));
		// Stock goes back up by the returned quantity: 10 + 2 = 12.
		assertEquals(12, SaleData.num("select quantity from t_stock"), 0);
		// The return's 10 clears sale 1's arrearage (10 − 10 = 0) and lifts the balance from -10
		// to 0.
		assertEquals(0, SaleData.num("select arrearage from t_order_sale"), 0);
		assertEquals(0, SaleData.num("select balance from t_customer_balance"), 0);

		// Printing needs a confirmation, and it must then start bluetoothPrintOperation with the
		// "OrderReturn" module.
		pos.findViewById(R.id.btnPrint).performClick();
		SaleData.pressYes();
		Intent print = SaleData.next(pos);
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("OrderReturn", print.getStringExtra("moduleName"));
	}

	@Test
	public void cashRefundWritesAPayment() {
		((RadioButton) pos.findViewById(R.id.radioPayment)).setChecked(true);
		pos.findViewById(R.id.btnAudit).performClick();
		SaleData.pressYes();
		assertEquals("现款退货", SaleData.one("select transPayer from t_order_return"));
		assertEquals("10", SaleData.one("select payment from t_order_payment where orderStockId=?", "" + pos.orderId));
		// A cash refund writes a payment of 10 instead, so the balance stays at its starting -10.
		assertEquals(-10, SaleData.num("select balance from t_customer_balance"), 0);
	}
}
