/*
 * Robolectric tests for the picker activities reached from purchase and count forms. Each test
 * opens a picker by tapping a field, checks how many rows it lists, and clicks one. It then hands
 * the picker's result code and intent back to the caller to check what gets filled in or saved.
 * setUp opens the test database, sets scanDevice to 2 and builds frmMain before each test. With
 * that setting, tapping a product field starts a picker here, while the other test classes answer
 * the same tap with a scan result.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.frmMain;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("update t_local_config set scanDevice=2");
		Robolectric.buildActivity(frmMain.class).setup();
	}

	@Test
	public void selectProductReturnsTheProductToThePurchaseLine() {
		sql("insert into t_order_stock (id,customerId,orderCode,storageId,sumTotal,orderState) values (7,2,'CG007',1,0,'未审核')");
		Intent in = new Intent(app(), frmOrderStocks.class).putExtra("id", -1).putExtra("fid", 7).putExtra("customerId", "2").putExtra("storageId", "1");
		frmOrderStocks line = start(frmOrderStocks.class, in);
		Activity l = line;
		line.findViewById(R.id.txtProductName).performClick();
		// Only the one seeded product is listed, and clicking it returns result code 2 with its
		// id, its code and the name 可乐-瓶.
		frmSelectProduct picker = follow(l, frmSelectProduct.class);
		ListView lv = picker.findViewById(R.id.listView);
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals(2, shadowOf(picker).getResultCode());
		assertEquals("1|可乐-瓶|6901", shadowOf(picker).getResultIntent().getStringExtra("productId") + "|"
				+ shadowOf(picker).getResultIntent().getStringExtra("productName") + "|" + shadowOf(picker).getResultIntent().getStringExtra("productCode"));
		// Handing that result back with code 2 fills the line with the name and the purchase price
		// 2.
		answer(l, 2, shadowOf(picker).getResultIntent());
		assertEquals("可乐-瓶", ((EditText) line.findViewById(R.id.txtProductName)).getText().toString());
		assertEquals("2", ((EditText) line.findViewById(R.id.txtPrice)).getText().toString());
	}

	@Test
	public void selectStockListsOneStorageAndReturnsQuantityAndCost() {
		// A second storage whose only stock is product 2, 4 units at cost 1.5; count 3 is taken in
		// that storage.
		sql("insert into t_storage (id,storageCode,storageName,isEnabled) values (2,'02','门店仓',1)");
		sql("insert into t_product (id,productName,productCode,productInCode,assRate1,isEnabled) values (2,'饼干','6902','BG',1,1)");
		sql("update t_product set unit='',color='',spec='',model='' where id=2");
		sql("insert into t_stock (id,storageId,productId,quantity,costPrice,isEnabled) values (2,2,2,4,1.5,1)");
		sql("insert into t_stock_check (id,orderCode,storageId,orderState) values (3,'PD003',2,'未审核')");
		frmStockCheckList list = start(frmStockCheckList.class, menu(frmStockCheckList.class, "库存盘点"));
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		frmStockCheck check = follow(list, frmStockCheck.class);
		check.findViewById(R.id.btnListAdd).performClick();
		frmStockChecks line = follow(check, frmStockChecks.class);
		line.findViewById(R.id.txtProductCode).performClick();
		frmSelectStock picker = follow(line, frmSelectStock.class);
		ListView lv = picker.findViewById(R.id.listView);
		// One row, though storage 1 also holds stock: the picker lists only the count's own
		// storage.
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals(1, shadowOf(picker).getResultCode());
		Intent r = shadowOf(picker).getResultIntent();
		assertEquals("2|4|1.5", r.getStringExtra("productId") + "|" + r.getStringExtra("quantity") + "|" + r.getStringExtra("costPrice"));
		// The returned quantity becomes the line's stock quantity.
		answer(line, 1, r);
		assertEquals("4", ((TextView) line.findViewById(R.id.labStockQuantity)).getText().toString());
	}

	@Test
	public void selectStorageReturnsTheStorageToThePosPurchase() {
		sql("insert into t_storage (id,storageCode,storageName,isEnabled) values (2,'02','门店仓',1)");
		// Linking storage 2 to org 1 brings the picker to 3 rows, and item 2 is the one picked.
		sql("insert into t_storageToOrg (storageId,orgId) values (2,1)");
		frmOrderStockList list = start(frmOrderStockList.class, menu(frmOrderStockList.class, "产品采购"));
		list.findViewById(R.id.btnAdd).performClick();
		frmSPosStock pos = follow(list, frmSPosStock.class);
		pos.findViewById(R.id.labStorage).performClick();
		frmSelectStorage picker = follow(pos, frmSelectStorage.class);
		ListView lv = picker.findViewById(R.id.listView);
		assertEquals(3, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(2);
		assertEquals(2, shadowOf(picker).getResultCode());
		answer(pos, 2, shadowOf(picker).getResultIntent());
		assertEquals("2", ((TextView) pos.findViewById(R.id.labStorageId)).getText().toString());
		// Picking a storage also saves it as user 1's default storage.
		assertEquals("2|门店仓", one("select defaultStorageId||'|'||defaultStorageName from t_user where id=1"));
	}
}
