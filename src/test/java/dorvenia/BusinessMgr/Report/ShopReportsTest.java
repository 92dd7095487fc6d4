/*
 * Checks the shop summary, the shop detail, the return detail and the sales-person summary. setUp
 * adds to the shared seed a second shop, 分店, with one audited sale of 5 at 10. A shop summary row
 * starts the detail report through an intent, and the test then uses that same intent to start the
 * detail directly. The last test reloads the admin user with isPriceBrowse 0 on a wide screen
 * configuration and checks the header's cell widths and the shortened row text.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** Shop summary and its drill-down, shop returns detail, sales-person summary. */
@RunWith(RobolectricTestRunner.class)
public class ShopReportsTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("insert into t_org (id,orgCode,orgLevel,orgName) values (2,'0002','2','分店')");
		// The second shop's order is sold by 小王 (user 2) from storage 1, and its whole total of 50
		// is left as arrearage.
		sql("insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,orgId,storageId,saleUser,saleUserId,sumTotal,arrearage) values (2,1,'XS002',?,'审核通过',2,1,'小王',2,50,50)", day(0));
		// 5 at 10 with a cost of 6 gives 50 sales, 30 cost and 20 profit, which is the 分店 row
		// below.
		sql("insert into t_order_sales (fid,productId,quantity,price,sumTotal,costPrice,isLargess) values (2,1,5,10,50,6,0)");
	}

	@Test
	public void shopSummaryRowOpensThatShopsDetail() throws Exception {
		frmShopCollectReport shops = start(frmShopCollectReport.class, intent(frmShopCollectReport.class));
		assertEquals("1:1|总店|60.00|100|40|60|0|40", rows(shops).get(1));
		// The last cell matches the arrearage of 50 inserted in setUp.
		assertEquals("2:2|分店|30.00|50|20|0|0|50", rows(shops).get(2));
		// Totals add both shops cell by cell: 60+30, 100+50, 40+20, and so on.
		assertEquals("-1:|合计：|90.00|150.00|60.00|60.00|0.00|90.00", rows(shops).get(3));

		clickRow(shops, 2);
		Intent in = shadowOf(shops).getNextStartedActivity();
		assertEquals(frmShopDetailReport.class.getName(), in.getComponent().getClassName());
		// The detail intent carries the clicked row's org id as a string and day(0) as the end
		// date.
		assertEquals("2", in.getStringExtra("orgId"));
		assertEquals(day(0), in.getStringExtra("endDate"));
		// Starting from the captured intent means the detail report sees exactly the extras the
		// summary sent.
		frmShopDetailReport detail = start(frmShopDetailReport.class, in);
		assertEquals(3, rows(detail).size());
		assertEquals("1:1|分店|可乐||||5|50", rows(detail).get(1));
	}

	@Test
	public void returnDetailAndSalesPersonSummary() throws Exception {
		frmReturnDetailReport returns = start(frmReturnDetailReport.class, intent(frmReturnDetailReport.class));
		assertEquals("1:1|总店|可乐||||2|20", rows(returns).get(1));
		assertEquals("-1:|合计：|||||2.00|20.00", rows(returns).get(2));

		frmSaleUserCollectReport users = start(frmSaleUserCollectReport.class, intent(frmSaleUserCollectReport.class));
		// Four rows: the header, the seeded user, 小王 and the totals. contains keeps the test
		// independent of row order.
		assertEquals(4, rows(users).size());
		assertTrue(rows(users).contains("2:2|小王|30.00|50|20|0|0|50"));
	}

	@Test
	@Config(qualifiers = "w1000dp-h600dp")
	public void onAWideScreenHiddenCostColumnsKeepZeroWidth() throws Exception {
		// a user without price browse hides the cost columns
		sql("update t_user set isPriceBrowse=0 where loginName='admin'");
		// Reloads admin from the database into the application so the new isPriceBrowse takes
		// effect; it must return true.
		assertTrue(CommonUtil.loadUserByLogin((PublicVariable) RuntimeEnvironment.getApplication(), "admin", "admin"));
		frmShopCollectReport shops = start(frmShopCollectReport.class, intent(frmShopCollectReport.class));
		Record header = (Record) ((ListView) shops.findViewById(R.id.listView)).getAdapter().getItem(0);
		// Hidden columns stay in the header with width 0, so the cell indexes of the other columns
		// do not shift.
		assertEquals(0, header.cellAt(2).width);
		assertEquals(0, header.cellAt(4).width);
		// On the 1000dp-wide configuration, the name cell must still be wider than 180 while the
		// hidden cells are 0.
		assertTrue(header.cellAt(1).width > 180);
		// Hidden cells are left out of the row text: 60.00 and the first 40 drop out of 总店's row.
		assertEquals("1:1|总店|100|60|0|40", rows(shops).get(1));
	}
}
