/*
 * Robolectric tests for purchase orders across the list, the POS purchase screen, the order form,
 * the line and payment forms, and the bulk line editor. They drive the screens by clicks and by
 * answering the pickers those screens start. They then read the tables to check that order total,
 * arrearage, supplier balance, stock in storage 1 and supplier price move together. Product 1
 * (6901) starts with 10 in stock at purchase price 2. Audit adds the line quantities to stock and
 * lowers the balance by what is unpaid, payment raises it back, and deletes undo both.
 */
package dorvenia.BusinessMgr.Stock;

import static dorvenia.BusinessMgr.Stock.StockData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	/** An audited order of 5 可乐 at 2 (total 10), paid 4, as the audit leaves it: stock 15, balance -6. */
	private static void auditedOrder() {
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,sumTotal,arrearage,orderState,storageId,orgId,isEnabled) values (7,2,'CG007','2024-05-01','2024-05-01',10,6,'审核通过',1,1,0)");
		sql("insert into t_order_stocks (id,fid,productId,quantity,price,sumTotal,isLargess) values (1,7,1,5,2,10,0)");
		sql("insert into t_order_payment (id,orderStockId,orderStockCode,customerId,payment,discount) values (1,7,'CG007',2,4,0)");
		sql("update t_stock set quantity=15 where id=1");
		sql("insert into t_customer_balance (id,customerId,balance) values (1,2,-6)");
	}

	@Test
	public void purchaseListSearchesOpensAndDeletesAnAuditedOrderReversingStockAndBalance() {
		auditedOrder();
		// A second, unaudited order, so the list shows 2 before the search narrows it to CG007.
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,sumTotal,arrearage,orderState,storageId,orgId) values (8,2,'CG008','2024-05-02',0,0,'未审核',1,1)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(2, lv.getAdapter().getCount());
		list.findViewById(R.id.btnSearch).performClick();
		answer(list, 1, extras("searchCondition", "orderCode:CG007").putExtra("searchBound", 2));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(7, ((Row) lv.getItemAtPosition(0)).rowId);

		shadowOf(lv).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(frmOrderStock.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("id", 0));

		// Context item 1 deletes order 7 with its lines and payment and undoes the audit: stock 15
		// - 5 = 10 and balance -6 + 6 = 0.
		list.onContextItemSelected(contextItem(1, lv, 0));
		yes();
		assertEquals("0|0|0", one("select (select count(*) from t_order_stock where id=7)||'|'||(select count(*) from t_order_stocks)||'|'||(select count(*) from t_order_payment)"));
		assertEquals("10", one("select quantity from t_stock where id=1"));
		assertEquals("0", one("select balance from t_customer_balance where id=1"));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void newPurchaseAtThePosScreenWritesOrderLinesPaymentBalanceStockAndPrice() throws Exception {
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		list.findViewById(R.id.btnAdd).performClick();
		frmSPosStock pos = follow(list, frmSPosStock.class);
		// Asking for a quantity before any product is chosen is refused with a toast.
		pos.findViewById(R.id.txtQuantity).performClick();
		assertEquals("请先选择要采购的产品！", ShadowToast.getTextOfLatestToast());

		pos.findViewById(R.id.btnSelectCustomer).performClick();
		assertEquals(frmInputCustomer.class.getName(), shadowOf(pos).peekNextStartedActivity().getComponent().getClassName());
		answer(pos, 1, extras("company", "乙供应商", "customerId", "2"));
		pos.findViewById(R.id.btnSelectProduct).performClick();
		assertEquals(frmInputProduct.class.getName(), shadowOf(pos).peekNextStartedActivity().getComponent().getClassName());
		// Picking a product makes the screen ask for a quantity, showing purchase price 2.
		// Entering 5 saves a line of 5 × 2 = 10 in the background, hence waitFor.
		answer(pos, 1, extras("productId", "1", "productName", "可乐"));
		Intent number = shadowOf(pos).peekNextStartedActivityForResult().intent;
		assertEquals(frmSelectNumber.class.getName(), number.getComponent().getClassName());
		assertEquals("采购价：2", number.getStringExtra("msg"));
		answer(pos, 1, extras("outNumber", "5"));
		waitFor("select count(*) from t_order_stocks", 1);
		String order = one("select id from t_order_stock");
		assertEquals("1|5|2|10", one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_stocks where fid=?", order));
		assertEquals("10", one("select sumTotal from t_order_stock where id=?", order));

		// The discount field asks twice: the first answer becomes the discount 1 and the second
		// the payment 4, and paying audits the order.
		pos.findViewById(R.id.txtDiscount).performClick();
		answer(pos, 1, extras("outNumber", "1"));
		answer(pos, 1, extras("outNumber", "4"));
		// Arrearage is 10 - 4 - 1 = 5, balance goes to -5, stock to 10 + 5 = 15, and the supplier
		// price is recorded as 2.
		assertEquals("审核通过|5", one("select orderState||'|'||arrearage from t_order_stock where id=?", order));
		assertEquals("4|1", one("select payment||'|'||discount from t_order_payment where orderStockId=?", order));
		assertEquals("-5", one("select balance from t_customer_balance where customerId=2"));
		assertEquals("15", one("select quantity from t_stock where id=1"));
		assertEquals("2", one("select stockPrice from t_customer_price where customerId=2 and productId=1"));
	}

	@Test
	public void existingOrderSavesAddsLinesAuditsTakesPaymentPrintsAndDeletes() {
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,sumTotal,arrearage,orderState,storageId,orgId,isEnabled,auditUser,auditUserId) values (7,2,'CG007','2024-05-01','2024-05-01',0,0,'未审核',1,1,0,'管理员',1)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		frmOrderStock order = follow(list, frmOrderStock.class);
		Activity o = order;

		((EditText) order.findViewById(R.id.txtNote)).setText("周一到货");
		// Saving asks for confirmation before the note is stored.
		order.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("周一到货", one("select note from t_order_stock where id=7"));

		order.findViewById(R.id.btnListAdd).performClick();
		frmOrderStocks line = follow(o, frmOrderStocks.class);
		Activity l = line;
		line.findViewById(R.id.txtProductName).performClick();
		// A scan of 6901 fills the name and price 2. Quantity 3 then saves a line of 3 × 2 = 6
		// after confirmation.
		answer(l, -1, extras("SCAN_RESULT", "6901"));
		assertEquals("可乐", ((EditText) line.findViewById(R.id.txtProductName)).getText().toString());
		assertEquals("2", ((EditText) line.findViewById(R.id.txtPrice)).getText().toString());
		answer(l, 1, extras("outNumber", "3"));
		yes();
		assertEquals("1|3|2|6", one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_stocks where fid=7"));
		line.findViewById(R.id.btnClose).performClick();
		// The order recomputes its total to 6 only when it receives the closed line form's result.
		shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivityForResult().intent, 1, shadowOf(l).getResultIntent());
		idle();
		assertEquals("6", one("select sumTotal from t_order_stock where id=7"));

		// Audit with nothing paid moves stock to 10 + 3 = 13 and the supplier balance to -6.
		order.findViewById(R.id.btnAudit).performClick();
		yes();
		assertEquals("审核通过", one("select orderState from t_order_stock where id=7"));
		assertEquals("13", one("select quantity from t_stock where id=1"));
		assertEquals("-6", one("select balance from t_customer_balance where customerId=2"));
		assertEquals("2", one("select stockPrice from t_customer_price where customerId=2 and productId=1"));

		// The payment form proposes the open 6, and saving it clears the arrearage and brings the
		// balance to 0.
		order.findViewById(R.id.btnListAdd1).performClick();
		frmOrderPayment pay = follow(o, frmOrderPayment.class);
		assertEquals("6", ((EditText) pay.findViewById(R.id.txtPayment)).getText().toString());
		pay.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("6|0", one("select payment||'|'||discount from t_order_payment where orderStockId=7"));
		assertEquals("0", one("select arrearage from t_order_stock where id=7"));
		assertEquals("0", one("select balance from t_customer_balance where customerId=2"));

		back(o, pay);
		order.getTabHost().setCurrentTab(2);
		// Tab 2 holds the payments, and item 1 opens the saved one. Deleting it restores arrearage
		// 6 and balance -6.
		shadowOf((ListView) order.findViewById(R.id.lvPayment)).performItemClick(1);
		frmOrderPayment old = follow(o, frmOrderPayment.class);
		assertEquals("6|0", ((EditText) old.findViewById(R.id.txtPayment)).getText() + "|" + ((EditText) old.findViewById(R.id.txtDiscount)).getText());
		old.findViewById(R.id.btnDelete).performClick();
		yes();
		assertEquals("0", one("select count(*) from t_order_payment"));
		assertEquals("6", one("select arrearage from t_order_stock where id=7"));
		assertEquals("-6", one("select balance from t_customer_balance where customerId=2"));

		// Printing, once confirmed, starts the Bluetooth print activity for module OrderStock and
		// id 7.
		order.findViewById(R.id.btnPrint).performClick();
		yes();
		Intent print = shadowOf(o).getNextStartedActivity();
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("OrderStock|7", print.getStringExtra("moduleName") + "|" + print.getStringExtra("moduleId"));

		// Deleting the audited order takes its 3 units back out of stock (13 - 3 = 10) and returns
		// the balance to 0.
		order.findViewById(R.id.btnDelete).performClick();
		yes();
		assertEquals("0", one("select count(*) from t_order_stock"));
		assertEquals("10", one("select quantity from t_stock where id=1"));
		assertEquals("0", one("select balance from t_customer_balance where customerId=2"));
	}

	@Test
	public void auditOfTwoLinesOfANewProductMakesOneStockRowAndOnePrice() {
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,sumTotal,arrearage,orderState,storageId,orgId,isEnabled,auditUser,auditUserId) values (7,2,'CG007','2024-05-01','2024-05-01',6,0,'未审核',1,1,0,'管理员',1)");
		// With no stock rows at all, two lines of the same product are audited: 3 and 1 at 1.5, so
		// 4.5 + 1.5 = 6.
		sql("delete from t_stock");
		sql("insert into t_order_stocks (id,fid,productId,quantity,price,sumTotal,isLargess) values (1,7,1,3,1.5,4.5,0),(2,7,1,1,1.5,1.5,0)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		frmOrderStock order = follow(list, frmOrderStock.class);
		order.findViewById(R.id.btnAudit).performClick();
		yes();
		assertEquals("审核通过", one("select orderState from t_order_stock where id=7"));
		// The two lines merge into one stock row of 3 + 1 = 4 and a single supplier price of 1.5.
		assertEquals("1|4", one("select count(*)||'|'||sum(quantity) from t_stock where storageId=1 and productId=1"));
		assertEquals("1|1.5", one("select count(*)||'|'||max(stockPrice) from t_customer_price where customerId=2 and productId=1"));
	}

	@Test
	public void bulkListFromThePosScreenSavesTypedQuantitiesAsLinesAndTheTotalFollows() throws Exception {
		// 雪碧 has a stock row at cost 1.5 but no units.
		sql("insert into t_product (id,productName,productCode,productInCode,spellName,assRate1,isEnabled) values (2,'雪碧','6902','XB','xb',1,1)");
		sql("insert into t_stock (id,orgId,storageId,productId,quantity,costPrice,isEnabled) values (2,1,1,2,0,1.5,1)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		list.findViewById(R.id.btnAdd).performClick();
		frmSPosStock pos = follow(list, frmSPosStock.class);
		pos.findViewById(R.id.btnSelectCustomer).performClick();
		answer(pos, 1, extras("company", "乙供应商", "customerId", "2"));
		pos.findViewById(R.id.btnSelectProduct).performClick();
		answer(pos, 1, extras("productId", "1", "productName", "可乐"));
		answer(pos, 1, extras("outNumber", "5"));
		waitFor("select count(*) from t_order_stocks", 1);

		pos.findViewById(R.id.btnEditList).performClick();
		frmOrderStockEditList bulk = follow(pos, frmOrderStockEditList.class);
		ListView grid = bulk.findViewById(R.id.listView);
		assertEquals(2, grid.getCount()); // the header and 雪碧: 可乐 is on the order already
		((ViewGroup) grid.getChildAt(1)).getChildAt(2).performClick();
		// Tapping cell 2 of the 雪碧 row opens the number picker. The answer carries the same key
		// back so the number lands on that row.
		Intent number = shadowOf(bulk).peekNextStartedActivityForResult().intent;
		assertEquals(frmSelectNumber.class.getName(), number.getComponent().getClassName());
		answer(bulk, 1, extras("key", number.getStringExtra("key"), "outNumber", "4"));
		bulk.findViewById(R.id.btnScreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bulk.getRequestedOrientation());
		// Saving writes 4 units at the cost price 1.5, so 4 × 1.5 = 6, and drops the saved row
		// from the grid, leaving only the header.
		bulk.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("2|4|1.5|6", one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_stocks where productId=2"));
		assertEquals(1, grid.getCount());
		bulk.findViewById(R.id.btnClose).performClick();
		assertTrue(bulk.isFinishing());
		back(pos, bulk);
		// Back on the POS screen the order total is 10 + 6 = 16.
		assertEquals("16", one("select sumTotal from t_order_stock"));
	}

	@Test
	public void orderLineEditedAndDeletedInItsFormMovesTheOrderTotal() {
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,sumTotal,arrearage,orderState,storageId,orgId,isEnabled) values (7,2,'CG007','2024-05-01','2024-05-01',10,10,'未审核',1,1,0)");
		sql("insert into t_order_stocks (id,fid,productId,quantity,price,sumTotal,isLargess) values (1,7,1,5,2,10,0)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		frmOrderStock order = follow(list, frmOrderStock.class);
		ListView lines = order.findViewById(R.id.listView);

		// Item 1 is the first line; the list keeps one extra row, as its count of 1 with no lines
		// left shows.
		shadowOf(lines).performItemClick(1);
		frmOrderStocks line = follow(order, frmOrderStocks.class);
		assertEquals("5", ((EditText) line.findViewById(R.id.txtQuantity)).getText().toString());
		line.findViewById(R.id.txtQuantity).performClick();
		answer(line, 1, extras("outNumber", "3"));
		yes();
		assertEquals("3|6", one("select quantity||'|'||sumTotal from t_order_stocks where id=1"));
		line.findViewById(R.id.btnClose).performClick();
		back(order, line);
		assertEquals("6|6", one("select sumTotal||'|'||arrearage from t_order_stock where id=7"));

		shadowOf(lines).performItemClick(1);
		line = follow(order, frmOrderStocks.class);
		// Deleting the only line brings the line count, the order total and the arrearage all to
		// 0.
		line.findViewById(R.id.btnDelete).performClick();
		yes();
		line.findViewById(R.id.btnClose).performClick();
		back(order, line);
		assertEquals("0|0|0", one("select (select count(*) from t_order_stocks)||'|'||sumTotal||'|'||arrearage from t_order_stock where id=7"));
		assertEquals(1, lines.getCount());
	}
}
