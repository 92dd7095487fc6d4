/*
 * Starts two report activities directly from an intent and checks their page info and rows against
 * the shared seed.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** frmSaleUserDetail and frmStorageSaleCollection, which no code starts, reached by intent. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedReportsTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	@Test
	public void saleUserDetailListsLocalSaleLines() throws Exception {
		frmSaleUserDetail r = start(frmSaleUserDetail.class, intent(frmSaleUserDetail.class));
		assertEquals("手机记录  共1页，第1页，共1条记录", pageInfo(r));
		assertEquals("1:1|管理员|XS001|甲公司|总仓|可乐|10|非赠品|已提交|审核通过", rows(r).get(1));
	}

	@Test
	public void storageSaleCollectionListsSalesPerStorageAndProduct() throws Exception {
		sql("insert into t_product (id,productName,assRate1) values (2,'雪碧',1)");
		// A second product on order 1: 4 at 3 for 12.
		sql("insert into t_order_sales (fid,productId,quantity,price,sumTotal,isLargess) values (1,2,4,3,12,0)");
		frmStorageSaleCollection r = start(frmStorageSaleCollection.class, intent(frmStorageSaleCollection.class));
		assertEquals("手机记录  共1页，第1页，共2条记录", pageInfo(r));
		assertEquals("1:1|总仓|可乐|10|100", rows(r).get(1));
		// The second row of the same storage leaves the storage cell empty.
		assertEquals("2:2||雪碧|4|12", rows(r).get(2));
		// Totals: 10 + 4 = 14 units and 100 + 12 = 112.
		assertEquals("-1:|合计：||14.00|112.00", rows(r).get(3));
	}
}
