/*
 * Tests the 销售收款 screens. They cover the gathering list, a receipt for a customer that is spread
 * over its open sales, a receipt against one sale picked in frmSelectSaleList, and deleting each
 * receipt. setUp adds two audited sales of 10, one older and one today, so the customer owes 20
 * and its balance starts at -20. receipt builds frmOrderGathering for an id, where -1 means a new
 * receipt. pay enters an amount through the number pad and confirms it, after which the tests read
 * arrearages, balance and gathering rows.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;

/** 销售收款: the gathering list, receipts against the oldest open sales or one picked sale, and their delete. */
@RunWith(RobolectricTestRunner.class)
public class GatheringTest {
	@Before
	public void setUp() throws Exception {
		SaleData.login();
		SaleData.basics(-20);
		SaleData.auditedSale(1, "2026-01-05", 10);
		SaleData.auditedSale(2, SaleData.TODAY, 10);
	}

	static frmOrderGathering receipt(int id) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderGathering.class).putExtra("frmTitle", "销售收款").putExtra("id", id);
		return Robolectric.buildActivity(frmOrderGathering.class, in).setup().get();
	}

	static void pay(frmOrderGathering g, String amount) {
		g.findViewById(R.id.txtPayment).performClick();
		SaleData.result(g, SaleData.next(g), SaleData.extras("outNumber", amount));
		SaleData.pressYes();
	}

	@Test
	public void listShowsReceiptsAndAddOpensOne() {
		SaleData.gathering(1, 1, 3);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderGatheringList.class).putExtra("frmTitle", "销售收款");
		frmOrderGatheringList list = Robolectric.buildActivity(frmOrderGatheringList.class, in).setup().get();
		// One receipt plus the header item gives 2.
		assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
		list.findViewById(R.id.btnAdd).performClick();
		Intent add = SaleData.next(list);
		assertEquals(frmOrderGathering.class.getName(), add.getComponent().getClassName());
		// 添加 opens frmOrderGathering with id -1 for a new receipt.
		assertEquals(-1, add.getIntExtra("id", 0));
	}

	@Test
	public void receiptWithoutSalePaysOldestFirstAndDeleteGivesItBack() {
		frmOrderGathering g = receipt(-1);
		g.findViewById(R.id.txtCompany).performClick();
		SaleData.result(g, SaleData.next(g), SaleData.extras("company", "甲公司", "customerId", "1"));
		// 15 against two debts of 10: the older sale 1 is paid off first, leaving 0 and 5.
		pay(g, "15");
		assertEquals("保存成功！", SaleData.toast());
		assertEquals("0|5", SaleData.one("select group_concat(arrearage,'|') from (select arrearage from t_order_sale where id<3 order by id)"));
		// The balance moves from -20 to -5.
		assertEquals(-5, SaleData.num("select balance from t_customer_balance"), 0);
		// The receipt without a picked sale also leaves one sale row coded 隐藏.
		assertEquals("1", SaleData.one("select count(*) from t_order_sale where orderCode='隐藏'"));
		assertTrue(SaleData.one("select orderCode from t_order_gathering").startsWith("SK-"));

		g.findViewById(R.id.btnDelete).performClick();
		SaleData.pressYes();
		// Deleting the receipt restores both arrearages to 10 and the balance to -20, and removes
		// the gathering row.
		assertEquals("10|10", SaleData.one("select group_concat(arrearage,'|') from (select arrearage from t_order_sale order by id)"));
		assertEquals(-20, SaleData.num("select balance from t_customer_balance"), 0);
		assertEquals("0", SaleData.one("select count(*) from t_order_gathering"));
	}

	@Test
	public void receiptAgainstPickedSaleAndDelete() {
		frmOrderGathering g = receipt(-1);
		g.findViewById(R.id.txtOrderSale).performClick();
		Intent pick = SaleData.next(g);
		frmSelectSaleList picker = Robolectric.buildActivity(frmSelectSaleList.class, pick).setup().get();
		ListView lv = picker.findViewById(R.id.listView);
		// The picker lists 3 items: the header and both sales.
		assertEquals(3, lv.getAdapter().getCount());
		// The rows are searched for rowId 1, so the test does not depend on the order the picker
		// lists the sales in.
		int row = 1;
		while (((dorvenia.BusinessMgr.Adapters.Row) lv.getItemAtPosition(row)).rowId != 1) row++;
		lv.performItemClick(null, row, row);
		// The picker's own result intent is passed back to the receipt, as the real return would
		// be.
		SaleData.result(g, pick, shadowOf(picker).getResultIntent());
		pay(g, "4");
		// The payment of 4 is tied to sale 1, leaving 6 owing there and a balance of -16.
		assertEquals("1|4", SaleData.one("select orderSaleId||'|'||payment from t_order_gathering"));
		assertEquals(6, SaleData.num("select arrearage from t_order_sale where id=1"), 0);
		assertEquals(-16, SaleData.num("select balance from t_customer_balance"), 0);

		int id = Integer.parseInt(SaleData.one("select id from t_order_gathering"));
		// Reopening the receipt by its saved id and deleting it gives back 10 and -20.
		frmOrderGathering again = receipt(id);
		again.findViewById(R.id.btnDelete).performClick();
		SaleData.pressYes();
		assertEquals(10, SaleData.num("select arrearage from t_order_sale where id=1"), 0);
		assertEquals(-20, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void paymentAboveThePickedSalesArrearageIsRefused() {
		frmOrderGathering g = receipt(-1);
		g.findViewById(R.id.txtOrderSale).performClick();
		// The picked sale is fed in directly with an arrearage of 10.
		SaleData.result(g, SaleData.next(g), SaleData.extras("orderSaleId", "1", "company", "甲公司", "orderSaleCode", "XS-1", "customerId", "1", "arrearage", "10"));
		g.findViewById(R.id.txtPayment).performClick();
		SaleData.result(g, SaleData.next(g), SaleData.extras("outNumber", "12"));
		// 12 exceeds the 10 still owed, so the amount is refused as soon as it is entered and
		// nothing is saved.
		assertEquals("收款金额 不能大于结余金额！", SaleData.toast());
		assertEquals("0", SaleData.one("select count(*) from t_order_gathering"));
	}
}
