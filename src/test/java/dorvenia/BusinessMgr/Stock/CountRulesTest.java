/*
 * Robolectric tests for stock-count and order rules: scanning on the count POS screen, recounting
 * an existing count line, refusing to audit an empty purchase order, and refusing to save a line
 * with price 0. Each test starts from the database that open() prepares, plus product 2 (code
 * 6902) holding 4 units in storage 1. The assertions show the 6901 product holding 10.
 */
package dorvenia.BusinessMgr.Stock;

import static dorvenia.BusinessMgr.Stock.StockData.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;

@RunWith(RobolectricTestRunner.class)
public class CountRulesTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("insert into t_product (id,productName,productCode,productInCode,assRate1,unit,isEnabled) values (2,'饼干','6902','BG',1,'',1)");
		sql("insert into t_stock (id,storageId,productId,quantity,costPrice,isEnabled,orgId) values (2,1,2,4,1,1,1)");
	}

	/**
	 * Taps the code field and answers it with result -1 and a SCAN_RESULT extra, the way a scanner
	 * reply arrives; on the count screen each such scan adds one unit to the current product.
	 */
	private static void scan(Activity pos, String code) {
		pos.findViewById(R.id.txtProductCode).performClick();
		answer(pos, -1, extras("SCAN_RESULT", code));
	}

	@Test
	public void switchingProductsSavesEachCountAgainstItsOwnStockAndAddsRepeats() throws Exception {
		frmStockCheckList list = start(frmStockCheckList.class, menu(frmStockCheckList.class, "库存盘点"));
		list.findViewById(R.id.btnAdd).performClick();
		frmSPosCheck pos = follow(list, frmSPosCheck.class);
		// Two scans of 6901 count 2 against its stock of 10, and scanning another code saves that
		// line first, so disQuantity is 2 - 10 = -8.
		scan(pos, "6901");
		scan(pos, "6901");
		scan(pos, "6902");
		waitFor("select count(*) from t_stock_checks", 1);
		assertEquals("2|10|-8", one("select quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where productId=1"));
		// Switching back saves 6902 as 1 against its stock of 4, giving 1 - 4 = -3.
		scan(pos, "6901");
		waitFor("select count(*) from t_stock_checks", 2);
		assertEquals("1|4|-3", one("select quantity||'|'||stockQuantity||'|'||disQuantity from t_stock_checks where productId=2"));
		// Returning to 6902 saves 6901 again, and since it already has a line the new unit is
		// added: 2 + 1 = 3 and 3 - 10 = -7.
		scan(pos, "6902");
		String sql = "select quantity||'|'||disQuantity from t_stock_checks where productId=1";
		// The count is written in the background, so this polls up to 100 times at 50 ms, about
		// five seconds, before the final read.
		for (int i = 0; i < 100 && !one(sql).equals("3|-7"); i++) Thread.sleep(50);
		dorvenia.BusinessMgr.TestDb.settle();
		assertEquals("3|-7", one("select quantity||'|'||disQuantity from t_stock_checks where productId=1"));
	}

	@Test
	public void aRecountReplacesTheCountAndItsDifferenceOrAddsToThem() {
		// Unaudited count 3 already holds product 1 counted at 12 against stock 10, a difference
		// of 2.
		sql("insert into t_stock_check (id,orderCode,storageId,orderState,auditUser,auditUserId) values (3,'PD003',1,'未审核','管理员',1)");
		sql("insert into t_stock_checks (id,fid,productId,quantity,stockQuantity,disQuantity) values (1,3,1,12,10,2)");
		frmStockCheck check = start(frmStockCheck.class, menu(frmStockCheck.class, "库存盘点").putExtra("id", 3));
		check.findViewById(R.id.btnListAdd).performClick();
		frmStockChecks line = follow(check, frmStockChecks.class);
		line.findViewById(R.id.txtProductCode).performClick();
		answer(line, -1, extras("SCAN_RESULT", "6901"));
		answer(line, 1, extras("outNumber", "7"));
		// After 7 is entered, the negative button replaces the count: 7 and 7 - 10 = -3.
		press(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals("7|-3", one("select quantity||'|'||disQuantity from t_stock_checks where id=1"));
		line.findViewById(R.id.txtProductCode).performClick();
		answer(line, -1, extras("SCAN_RESULT", "6901"));
		answer(line, 1, extras("outNumber", "5"));
		// Confirming instead adds the new count to the old one: 7 + 5 = 12 and 12 - 10 = 2.
		yes();
		assertEquals("12|2", one("select quantity||'|'||disQuantity from t_stock_checks where id=1"));
	}

	@Test
	public void emptyOrdersAndLinesWithoutPriceAreRefused() {
		sql("insert into t_order_stock (id,customerId,orderCode,storageId,sumTotal,arrearage,orderState,auditUser,auditUserId) values (7,2,'CG007',1,0,0,'未审核','管理员',1)");
		frmOrderStock order = start(frmOrderStock.class, menu(frmOrderStock.class, "产品采购").putExtra("id", 7));
		// Order 7 has no lines, so its audit is refused with a toast and its state stays
		// unaudited.
		order.findViewById(R.id.btnAudit).performClick();
		assertEquals("产品列表 没有维护！", ShadowToast.getTextOfLatestToast());
		assertEquals("未审核", one("select orderState from t_order_stock where id=7"));

		// A new line (id -1) for order 7 with price 0 is refused, and nothing is written to
		// t_order_stocks.
		frmOrderStocks line = start(frmOrderStocks.class, menu(frmOrderStocks.class, "").putExtra("id", -1).putExtra("fid", 7)
				.putExtra("customerId", "2").putExtra("storageId", "1"));
		((android.widget.EditText) line.findViewById(R.id.txtProductName)).setText("可乐");
		((android.widget.EditText) line.findViewById(R.id.txtPrice)).setText("0");
		((android.widget.EditText) line.findViewById(R.id.txtQuantity)).setText("3");
		line.findViewById(R.id.btnSave).performClick();
		assertEquals("请填写 采购单价！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", one("select count(*) from t_order_stocks"));
	}
}
