/*
 * Drives the stock count screens end to end against the seeded database. The first test starts a
 * new count from the list on the scanning screen. The second edits an existing count, counts it in
 * bulk, audits it and deletes it. setUp adds a storage 2 linked to org 1, a product 2 with code
 * 6902, and stock in storage 2 of 10 for product 1 and 4 for product 2. This sits beside the 10 of
 * product 1 in storage 1 that open() seeds. The tests confirm dialogs with yes(), read rows back
 * with one(), and use waitFor wherever the screen writes from a worker thread.
 */
package dorvenia.BusinessMgr.Stock;

import static dorvenia.BusinessMgr.Stock.StockData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("insert into t_storage (id,storageCode,storageName,isEnabled) values (2,'02','门店仓',1)");
		sql("insert into t_storageToOrg (storageId,orgId) values (2,1)");
		sql("insert into t_product (id,productName,productCode,productInCode,assRate1,unit,isEnabled) values (2,'饼干','6902','BG',1,'',1)");
		// Stock rows 2 and 3 are the ones both audits rewrite; row 1 stays in storage 1 so the
		// tests can show an audit leaves other storages alone.
		sql("insert into t_stock (id,storageId,productId,quantity,costPrice,isEnabled,orgId) values (2,2,1,10,2,1,1),(3,2,2,4,1,1,1)");
	}

	/**
	 * Clicking the code field asks for a scan result; the answer with code -1 (Activity.RESULT_OK)
	 * and a SCAN_RESULT extra goes back to that request.
	 */
	private static void scan(Activity pos, String code) {
		pos.findViewById(R.id.txtProductCode).performClick();
		answer(pos, -1, extras("SCAN_RESULT", code));
	}

	@Test
	public void newCountAtThePosScreenScansTypesAndAuditsIntoThatStorage() throws Exception {
		frmStockCheckList list = start(frmStockCheckList.class, menu(frmStockCheckList.class, "库存盘点"));
		list.findViewById(R.id.btnAdd).performClick();
		frmSPosCheck pos = follow(list, frmSPosCheck.class);
		// Until a product is chosen, the quantity field only shows a toast; audit also refuses
		// while the count has no lines.
		pos.findViewById(R.id.txtQuantity).performClick();
		assertEquals("请先选择盘点的产品！", ShadowToast.getTextOfLatestToast());
		pos.findViewById(R.id.btnAudit).performClick();
		assertEquals("产品列表 没有维护！", ShadowToast.getTextOfLatestToast());

		pos.findViewById(R.id.labStorage).performClick();
		// The storage picker answers with result code 2 and both the id and the name; the hidden
		// id label then holds "2".
		answer(pos, 2, extras("storageId", "2", "storageName", "门店仓"));
		assertEquals("2", ((TextView) pos.findViewById(R.id.labStorageId)).getText().toString());

		pos.findViewById(R.id.btnSelectProduct).performClick();
		answer(pos, 1, extras("productId", "2", "productName", "饼干"));
		// Picking a product opens frmSelectNumber at once; peek leaves that request pending so the
		// next answer can reply to it.
		assertEquals(frmSelectNumber.class.getName(), shadowOf(pos).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		answer(pos, 1, extras("outNumber", "6"));
		// The line is written off the main thread, so wait until it exists before reading the
		// header id.
		waitFor("select count(*) from t_stock_checks", 1);
		String check = one("select id from t_stock_check");
		// The difference is counted minus booked: 6 counted against 4 in stock gives 2.
		assertEquals("2|6|4|2", one("select productId||'|'||quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where fid=?", check));

		// Each scan of 6901 (product 1) adds one, so two scans leave 2.0 in the quantity field.
		scan(pos, "6901");
		scan(pos, "6901");
		assertEquals("2.0", ((TextView) pos.findViewById(R.id.txtQuantity)).getText().toString());
		pos.findViewById(R.id.btnAudit).performClick();
		// Audit first saves the scanned line that is still pending, again on a worker thread.
		waitFor("select count(*) from t_stock_checks", 2);
		// 2 counted against 10 booked gives -8.
		assertEquals("2|10|-8", one("select quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where productId=1"));
		yes();
		assertEquals("审核通过", one("select orderState from t_stock_check where id=?", check));
		// Confirming the audit sets storage 2's booked stock to the counted amounts: row 2 goes
		// from 10 to 2 and row 3 from 4 to 6.
		assertEquals("2|6", one("select (select quantity from t_stock where id=2)||'|'||(select quantity from t_stock where id=3)"));
		// Row 1 has the same product but is in storage 1, so it keeps 10.
		assertEquals("10", one("select quantity from t_stock where id=1"));
	}

	@Test
	public void existingCheckSavesEditsLinesBulkCountsAuditsAndDeletes() {
		// Check 3 is an unaudited count for storage 2 with no lines yet.
		sql("insert into t_stock_check (id,orderCode,orderDate,storageId,checkUser,checkUserId,auditUser,auditUserId,orderState,isEnabled,orgId) values (3,'PD003','2024-05-01',2,'管理员',1,'管理员',1,'未审核',0,1)");
		frmStockCheckList list = start(frmStockCheckList.class, menu(frmStockCheckList.class, "库存盘点"));
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(3, ((Row) lv.getItemAtPosition(0)).rowId);
		shadowOf(lv).performItemClick(0);
		frmStockCheck form = follow(list, frmStockCheck.class);
		Activity f = form;

		((EditText) form.findViewById(R.id.txtNote)).setText("月末");
		form.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("月末", one("select note from t_stock_check where id=3"));

		form.findViewById(R.id.btnListAdd).performClick();
		frmStockChecks line = follow(f, frmStockChecks.class);
		Activity l = line;
		line.findViewById(R.id.txtProductCode).performClick();
		// Scanning 6901 picks product 1, and the number answer below sets the counted quantity.
		answer(l, -1, extras("SCAN_RESULT", "6901"));
		answer(l, 1, extras("outNumber", "12"));
		// The difference is shown before saving: 12 counted minus 10 booked is 2.0.
		assertEquals("2.0", ((TextView) line.findViewById(R.id.labDisQuantity)).getText().toString());
		yes();
		assertEquals("12|10|2", one("select quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where fid=3 and productId=1"));
		line.findViewById(R.id.btnClose).performClick();
		// Closing sets a result on the line screen; handing it back with code 1 lets the form take
		// the new line.
		shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, 1, shadowOf(l).getResultIntent());
		idle();

		form.findViewById(R.id.btnEditList).performClick();
		frmStockCheckEditList bulk = follow(f, frmStockCheckEditList.class);
		ListView grid = bulk.findViewById(R.id.listView);
		assertEquals(2, grid.getAdapter().getCount());
		// Calls onActivityResult directly with the key and number 3, as the number picker would
		// return them; the key is used as it stands.
		bulk.onActivityResult(1, 1, extras("key", "2-2", "outNumber", "3"));
		bulk.findViewById(R.id.btnSave).performClick();
		yes();
		// 3 counted against 4 booked gives -1.
		assertEquals("3|4|-1", one("select quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where fid=3 and productId=2"));

		form.findViewById(R.id.btnAudit).performClick();
		yes();
		assertEquals("审核通过", one("select orderState from t_stock_check where id=3"));
		// After the audit, storage 2 holds 12 of product 1 and 3 of product 2, while row 1 in
		// storage 1 stays at 10.
		assertEquals("12|3|10", one("select (select quantity from t_stock where id=2)||'|'||(select quantity from t_stock where id=3)||'|'||(select quantity from t_stock where id=1)"));

		form.findViewById(R.id.btnDelete).performClick();
		yes();
		// Deleting removes the header together with all its lines.
		assertEquals("0|0", one("select (select count(*) from t_stock_check)||'|'||(select count(*) from t_stock_checks)"));
	}
}
