/*
 * Exercises the sale return flow: the return list, the return order screen frmOrderReturn, its
 * single-line editor, the source-sale product list and the batch grid. setUp gives the customer a
 * balance of -20 and two audited sales, each with an arrearage of 10. It also adds an unaudited
 * return, id 1, against sale 1: one unit at 4, with code TH-1. open() and audit() are shared
 * steps, and audit() also asserts the stock effect that every audit must have. The tests check the
 * database after each action, and some undo an audit or a whole order from the list's context
 * menu.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/** 销售退货: the return list, the return order (frmOrderReturn) and its line editor (frmOrderReturns). */
@RunWith(RobolectricTestRunner.class)
public class OrderReturnTest {
	/**
	 * The application object; lineFromTheSourceSale changes its scan device setting.
	 */
	PublicVariable app;

	@Before
	public void setUp() throws Exception {
		app = SaleData.login();
		SaleData.basics(-20);
		// The first sale gets an older date than the second, and the return row below points at
		// sale 1.
		SaleData.auditedSale(1, "2026-01-05", 10);
		SaleData.auditedSale(2, SaleData.TODAY, 10);
		SaleData.sql("insert into t_order_return (id,customerId,orderCode,orderDate,orderState,storageId,sumTotal,isEnabled,orderSaleId,orderSaleCode,saleUser,saleUserId,auditUser,auditUserId,transPayer,lastModifyDate,createUserId) values (1,1,'TH-1',?,'未审核',1,4,0,1,'XS-1','管理员',1,'管理员',1,'',?,1)",
				SaleData.TODAY, SaleData.TODAY);
		// The return's only line: product 1, quantity 1 at price 4, total 4 and cost 3.
		SaleData.sql("insert into t_order_returns (id,fid,productId,quantity,price,sumTotal,isLargess,costPrice) values (1,1,1,1,4,4,0,3)");
	}

	/**
	 * Opens frmOrderReturn for the given id; -1 opens a new order. searchBound is passed as 2 in
	 * every case.
	 */
	static frmOrderReturn open(int id) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderReturn.class).putExtra("frmTitle", "销售退货").putExtra("id", id).putExtra("searchBound", 2);
		return Robolectric.buildActivity(frmOrderReturn.class, in).setup().get();
	}

	/**
	 * Chooses the settlement radio button and confirms the audit. Any audit of the one returned
	 * unit must leave the order audited and stock at 10 + 1 = 11.
	 */
	static void audit(frmOrderReturn r, int radio) {
		((RadioButton) r.findViewById(radio)).setChecked(true);
		r.findViewById(R.id.btnAudit).performClick();
		SaleData.pressYes();
		assertEquals("审核通过", SaleData.one("select orderState from t_order_return"));
		assertEquals(11, SaleData.num("select quantity from t_stock"), 0);
	}

	@Test
	public void listAddOpensPosReturnAndRowOpensTheReturn() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderReturnList.class).putExtra("frmTitle", "销售退货");
		frmOrderReturnList list = Robolectric.buildActivity(frmOrderReturnList.class, in).setup().get();
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(1, lv.getAdapter().getCount());
		list.findViewById(R.id.btnAdd).performClick();
		assertEquals(frmLPosReturn.class.getName(), SaleData.next(list).getComponent().getClassName());
		lv.performItemClick(null, 0, 0);
		Intent open = SaleData.next(list);
		assertEquals(frmOrderReturn.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));
	}

	@Test
	public void auditAgainstOpenSalesThenVoidFromTheList() {
		audit(open(1), R.id.radioArrearage);
		assertEquals("充抵销售欠款", SaleData.one("select transPayer from t_order_return"));
		// The return's 4 comes off sale 1's arrearage (10 − 4 = 6) while sale 2 stays at 10, and
		// the balance moves from -20 to -16.
		assertEquals("6|10", SaleData.one("select group_concat(arrearage,'|') from (select arrearage from t_order_sale order by id)"));
		assertEquals(-16, SaleData.num("select balance from t_customer_balance"), 0);

		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderReturnList.class).putExtra("frmTitle", "销售退货");
		frmOrderReturnList list = Robolectric.buildActivity(frmOrderReturnList.class, in).setup().get();
		// Menu item 1 on list position 0, once confirmed, voids the audit: the order goes back to
		// unaudited, stock drops back to 10 and the balance to -20.
		list.onContextItemSelected(SaleData.menuItem(1, null, 0));
		SaleData.pressYes();
		assertEquals("作废成功！", SaleData.toast());
		assertEquals("未审核", SaleData.one("select orderState from t_order_return"));
		assertEquals(10, SaleData.num("select quantity from t_stock"), 0);
		assertEquals(-20, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void auditAsCashRefundWritesAPaymentAndDeleteFromListReverses() {
		audit(open(1), R.id.radioPayment);
		assertEquals("现款退货", SaleData.one("select transPayer from t_order_return"));
		// A cash refund writes a payment row that points back at return 1 and its code TH-1, for
		// the full 4, and the balance is left at -20.
		assertEquals("1|TH-1|4", SaleData.one("select orderStockId||'|'||orderStockCode||'|'||payment from t_order_payment"));
		assertTrue(SaleData.one("select orderCode from t_order_payment").startsWith("FK-"));
		assertEquals(-20, SaleData.num("select balance from t_customer_balance"), 0);

		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmOrderReturnList.class).putExtra("frmTitle", "销售退货");
		frmOrderReturnList list = Robolectric.buildActivity(frmOrderReturnList.class, in).setup().get();
		// Menu item 2 deletes the audited return: its header, its line and its payment row all go,
		// and stock returns to 10.
		list.onContextItemSelected(SaleData.menuItem(2, null, 0));
		SaleData.pressYes();
		assertEquals("0|0|0", SaleData.one("select (select count(*) from t_order_return)||'|'||(select count(*) from t_order_returns)||'|'||(select count(*) from t_order_payment)"));
		assertEquals(10, SaleData.num("select quantity from t_stock"), 0);
	}

	@Test
	public void newReturnPicksItsSourceSaleAndSavesWithSerial() {
		frmOrderReturn r = open(-1);
		AutoCompleteTextView source = r.findViewById(R.id.labOrderSaleCode);
		source.setText("XS-2");
		// Typing the sale code alone is not enough; the order takes its source sale only from the
		// dropdown's item click, so the test sends that click for the first suggestion.
		source.getOnItemClickListener().onItemClick(null, source.getAdapter().getView(0, null, (android.view.ViewGroup) source.getParent()), 0, 0);
		r.findViewById(R.id.btnSave).performClick();
		SaleData.pressYes();
		assertEquals("保存成功！", SaleData.toast());
		String code = SaleData.one("select orderCode from t_order_return where id=?", "" + r.orderId);
		// The saved order gets a fresh code beginning TH, distinct from the seeded TH-1, and the
		// code label shows it.
		assertTrue(code, code.startsWith("TH") && !code.equals("TH-1"));
		assertEquals(code, ((TextView) r.findViewById(R.id.labOrderCode)).getText().toString());
		// Customer 1 and storage 1 come from sale 2, the sale chosen as the source.
		assertEquals("2|XS-2|1|1|未审核", SaleData.one("select orderSaleId||'|'||orderSaleCode||'|'||customerId||'|'||storageId||'|'||orderState from t_order_return where id=?", "" + r.orderId));
		// After the save, lines can be added to the order.
		assertTrue(r.findViewById(R.id.btnListAdd).isEnabled());
	}

	@Test
	public void auditNeedsASettlementWay() {
		// No settlement radio button is chosen, so the audit stops at a toast and the state stays
		// unaudited.
		frmOrderReturn r = open(1);
		r.findViewById(R.id.btnAudit).performClick();
		assertEquals("请选择 结算方式！", SaleData.toast());
		assertEquals("未审核", SaleData.one("select orderState from t_order_return"));
	}

	@Test
	public void printAndDelete() {
		frmOrderReturn r = open(1);
		r.findViewById(R.id.btnPrint).performClick();
		SaleData.pressYes();
		Intent print = SaleData.next(r);
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("OrderReturn", print.getStringExtra("moduleName"));
		r.findViewById(R.id.btnDelete).performClick();
		// Deleting the order after confirmation also removes its lines.
		SaleData.pressYes();
		assertEquals("0|0", SaleData.one("select (select count(*) from t_order_return)||'|'||(select count(*) from t_order_returns)"));
	}

	@Test
	public void lineFromTheSourceSale() {
		// The seeded line is removed so that the line saved below is the only one.
		SaleData.sql("delete from t_order_returns");
		app.setScanDevice(2); // scan device setting: pick from lists
		frmOrderReturn r = open(1);
		r.findViewById(R.id.btnListAdd).performClick();
		Intent in = SaleData.next(r);
		assertEquals(frmOrderReturns.class.getName(), in.getComponent().getClassName());
		frmOrderReturns line = Robolectric.buildActivity(frmOrderReturns.class, in).setup().get();
		// With this scan setting, the product field opens frmSaleProductList; its result intent is
		// handed back to the line editor as the picker's answer.
		line.findViewById(R.id.txtProductName).performClick();
		Intent pick = SaleData.next(line);
		assertEquals(frmSaleProductList.class.getName(), pick.getComponent().getClassName());
		frmSaleProductList picker = Robolectric.buildActivity(frmSaleProductList.class, pick).setup().get();
		ListView lv = picker.findViewById(R.id.listView);
		lv.performItemClick(null, 0, 0);
		SaleData.result(line, pick, shadowOf(picker).getResultIntent());
		line.findViewById(R.id.txtQuantity).performClick();
		SaleData.result(line, SaleData.next(line), SaleData.extras("outNumber", "2"));
		line.findViewById(R.id.btnSave).performClick();
		SaleData.pressYes();
		// The saved line belongs to return 1 and takes the sale's price of 5: 2 × 5 = 10.
		assertEquals("1|1|2|5|10", SaleData.one("select fid||'|'||productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_returns"));
	}

	@Test
	public void salesListReachedByIntentReturnsALine() {
		// Here the sale id is passed as a String extra, not an int.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmSalesList.class).putExtra("orderSaleId", "1");
		frmSalesList list = Robolectric.buildActivity(frmSalesList.class, in).setup().get();
		ListView lv = list.findViewById(R.id.listView);
		// The list has two entries for sale 1's single line; position 1 is the one that gives back
		// productId 1.
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("productId"));
	}

	@Test
	public void batchGridTakesThePriceOfTheSourceSale() {
		SaleData.sql("delete from t_order_returns");
		frmOrderReturn r = open(1);
		// The edit-list button starts frmOrderReturnEditList with an intent the test then builds
		// into an activity.
		r.findViewById(R.id.btnEditList).performClick();
		Intent in = SaleData.next(r);
		frmOrderReturnEditList grid = Robolectric.buildActivity(frmOrderReturnEditList.class, in).setup().get();
		ListView lv = grid.findViewById(R.id.listView);
		assertEquals(2, lv.getAdapter().getCount());
		for (int pos = 1; pos <= 1; pos++) {
			// Only row 1 is filled in; each of its clickable views is clicked to open the number
			// pad.
			android.view.ViewGroup row = (android.view.ViewGroup) lv.getAdapter().getView(pos, null, lv);
			for (int i = 0; i < row.getChildCount(); i++)
				if (row.getChildAt(i).hasOnClickListeners())
					row.getChildAt(i).performClick();
			Intent pad = SaleData.next(grid);
			// The pad's result must carry back the same key it was started with, so the grid knows
			// which cell the quantity 1 belongs to.
			SaleData.result(grid, pad, SaleData.extras("key", pad.getStringExtra("key"), "outNumber", "1"));
		}
		grid.findViewById(R.id.btnSave).performClick();
		SaleData.pressYes();
		// The saved line's price is the source sale's 5, not the 4 of the deleted seed line.
		assertEquals("1:5", SaleData.one("select group_concat(productId||':'||price) from (select productId,price from t_order_returns where fid=1 order by productId)"));
	}
}
