/*
 * Tests the 销售开单 list, frmCarSaleList, on data built by SaleData: one audited sale, one gathering
 * on it, and all stock set to 8. start builds the list with its frmTitle extra. The tests page
 * through the list, add orders under each car-sale model, search and open a row. They void or
 * delete an order through onContextItemSelected and answer the confirmation with pressYes. The
 * void and delete tests then read the database to check that stock, arrearage, gatherings and
 * customer balance are put back.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** 销售开单 list: paging the day's sales, add by car-sale mode, 作废 and 删除 from the context menu. */
@RunWith(RobolectricTestRunner.class)
public class CarSaleListTest {
	/**
	 * The application object, kept so a test can switch its car-sale model.
	 */
	PublicVariable app;

	@Before
	public void setUp() throws Exception {
		app = SaleData.login();
		SaleData.basics(-6);
		SaleData.auditedSale(1, SaleData.TODAY, 6);
		SaleData.gathering(1, 1, 4);
		// Stock is set to 8 so the void and delete tests can see it return to 10.
		SaleData.sql("update t_stock set quantity=8");
	}

	frmCarSaleList start() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmCarSaleList.class).putExtra("frmTitle", "销售开单");
		return Robolectric.buildActivity(frmCarSaleList.class, in).setup().get();
	}

	@Test
	public void listsAndAddsByMode() {
		frmCarSaleList list = start();
		ListView lv = list.findViewById(R.id.listView);
		// Adapter counts include a header item: one sale gives 2, and after a delete only 1 is
		// left.
		assertEquals(2, lv.getAdapter().getCount());
		list.findViewById(R.id.btnAdd).performClick();
		assertEquals(frmCarSale.class.getName(), SaleData.next(list).getComponent().getClassName());
		// Model 2 makes 添加 open frmLPosSale instead of frmCarSale, with id -1 for a new order.
		app.setCarSaleModel(2);
		list.findViewById(R.id.btnAdd).performClick();
		Intent pos = SaleData.next(list);
		assertEquals(frmLPosSale.class.getName(), pos.getComponent().getClassName());
		assertEquals(-1, pos.getIntExtra("id", 0));
	}

	@Test
	public void nextAndPreviousPage() {
		// Adds 100 unaudited sales, ids 2 to 101, all dated today, giving 101 with the seeded one.
		SaleData.sql("with recursive n(k) as (select 2 union all select k+1 from n where k<101) insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,storageId,sumTotal,arrearage,isCarSale,isEnabled,lastModifyDate) select k,1,'XS-'||k,?,'未审核',1,1,0,1,0,? from n",
				SaleData.TODAY, SaleData.TODAY);
		frmCarSaleList list = start();
		ListView lv = list.findViewById(R.id.listView);
		TextView label = list.findViewById(R.id.labPageInfo), prev = list.findViewById(R.id.btnPre), next = list.findViewById(R.id.btnNext);
		// At 100 per page, page 1 shows 100 sales plus the header with previous disabled, and page
		// 2 shows the last sale plus the header with next disabled.
		assertEquals("手机记录  共2页，第1页，共101条记录|101|false|true", label.getText() + "|" + lv.getAdapter().getCount() + "|" + prev.isEnabled() + "|" + next.isEnabled());
		next.performClick();
		assertEquals("手机记录  共2页，第2页，共101条记录|2|true|false", label.getText() + "|" + lv.getAdapter().getCount() + "|" + prev.isEnabled() + "|" + next.isEnabled());
		prev.performClick();
		assertEquals("手机记录  共2页，第1页，共101条记录|101", label.getText() + "|" + lv.getAdapter().getCount());
	}

	@Test
	public void searchFiltersAndTapOpensTheSale() {
		frmCarSaleList list = start();
		ListView lv = list.findViewById(R.id.listView);
		// Position 1 is the first sale under the header; tapping it opens frmCarSale with that
		// sale's id.
		lv.performItemClick(null, 1, 1);
		Intent open = SaleData.next(list);
		assertEquals(frmCarSale.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));
		list.findViewById(R.id.btnSearch).performClick();
		Intent search = SaleData.next(list);
		assertEquals(frmSearchCondition.class.getName(), search.getComponent().getClassName());
		SaleData.result(list, search, new Intent().putExtra("searchCondition", "orderCode:XS-9").putExtra("searchBound", 2));
		// Only the header remains, because no sale in this test matches orderCode XS-9.
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void voidPutsStockAndBalanceBack() {
		frmCarSaleList list = start();
		// Menu item 1 voids the sale at position 1 and item 2 deletes it; pressYes answers the
		// confirmation.
		list.onContextItemSelected(SaleData.menuItem(1, null, 1));
		SaleData.pressYes();
		assertEquals("作废成功！", SaleData.toast());
		// Voiding returns the order to 未审核 with an arrearage of 10. It also removes the gathering,
		// brings stock back to 10 and sets the customer balance back to 0.
		assertEquals("未审核", SaleData.one("select orderState from t_order_sale where id=1"));
		assertEquals(10, SaleData.num("select arrearage from t_order_sale where id=1"), 0);
		assertEquals("0", SaleData.one("select count(*) from t_order_gathering"));
		assertEquals(10, SaleData.num("select quantity from t_stock where id=1"), 0);
		assertEquals(0, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void deleteRemovesTheSaleAndReverses() {
		frmCarSaleList list = start();
		list.onContextItemSelected(SaleData.menuItem(2, null, 1));
		SaleData.pressYes();
		// Deleting removes the order, its lines and its gathering, and also brings stock back to
		// 10.
		assertEquals("0", SaleData.one("select count(*) from t_order_sale"));
		assertEquals("0", SaleData.one("select count(*) from t_order_sales"));
		assertEquals("0", SaleData.one("select count(*) from t_order_gathering"));
		assertEquals(10, SaleData.num("select quantity from t_stock where id=1"), 0);
		assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void voidOfUnauditedSaleIsRefused() {
		// An unaudited order cannot be voided: the result is a toast, and stock stays at 8.
		SaleData.sql("update t_order_sale set orderState='未审核'");
		frmCarSaleList list = start();
		list.onContextItemSelected(SaleData.menuItem(1, null, 1));
		assertEquals("未审核的销售单不需要作废！", SaleData.toast());
		assertEquals(8, SaleData.num("select quantity from t_stock where id=1"), 0);
	}
}
