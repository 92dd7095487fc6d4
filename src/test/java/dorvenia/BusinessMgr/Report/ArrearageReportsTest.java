package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;
import dorvenia.BusinessMgr.Sale.frmCarSale;
import dorvenia.BusinessMgr.Stock.frmOrderStock;

/** Overdue sales and purchase arrearage, summary → detail → the order. */
@RunWith(RobolectricTestRunner.class)
public class ArrearageReportsTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("insert into t_customer (id,company,customerClass) values (3,'丙公司','销售客户'),(4,'丁供应商','供应商')");
		sql("insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,sumTotal,arrearage,paymentDate,saleUser) values (2,3,'XS002',?,'审核通过',15,15,?,'小王'),(3,1,'XS003',?,'审核通过',10,10,?,'小王')",
				day(-5), day(-2), day(0), day(5));
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,arrearage,sumTotal,orderState) values (2,4,'CG002',?,?,70,70,'审核通过')", day(-5), day(-2));
	}

	@Test
	public void salesArrearageSummaryToDetailToOrder() throws Exception {
		frmArrearageCollectReport sum = start(frmArrearageCollectReport.class, intent(frmArrearageCollectReport.class));
		assertEquals("1:1|甲公司|100|60|0|40", rows(sum).get(1));
		assertEquals("3:2|丙公司|15|0|0|15", rows(sum).get(2));
		assertEquals("-1:|合计：|115.00|60.00|0.00|55.00", rows(sum).get(3));

		clickRow(sum, 1);
		Intent in = shadowOf(sum).getNextStartedActivity();
		assertEquals(frmArrearageDetailReport.class.getName(), in.getComponent().getClassName());
		assertEquals("1", in.getStringExtra("customerId"));
		frmArrearageDetailReport detail = start(frmArrearageDetailReport.class, in);
		assertEquals("手机记录  共1页，第1页，共1条记录", pageInfo(detail));
		assertEquals(3, rows(detail).size());
		assertTrue(rows(detail).get(1).startsWith("1:1|XS001|甲公司|"));

		clickRow(detail, 1);
		ShadowActivity.IntentForResult order = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(frmCarSale.class.getName(), order.intent.getComponent().getClassName());
		assertEquals(1, order.intent.getIntExtra("id", 0));
	}

	@Test
	public void purchaseArrearageSummaryToDetailToPurchaseOrder() throws Exception {
		frmStockCollectReport sum = start(frmStockCollectReport.class, intent(frmStockCollectReport.class));
		assertEquals("2:1|乙供应商|50|20|0|30", rows(sum).get(1));
		assertEquals("4:2|丁供应商|70|0|0|70", rows(sum).get(2));

		clickRow(sum, 2);
		Intent in = shadowOf(sum).getNextStartedActivity();
		assertEquals(frmStockDetailReport.class.getName(), in.getComponent().getClassName());
		assertEquals("4", in.getStringExtra("customerId"));
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,arrearage,sumTotal,orderState) values (3,4,'CG003',?,?,5,5,'审核通过')", day(-5), day(-2));
		frmStockDetailReport detail = start(frmStockDetailReport.class, in);
		assertEquals("手机记录  共1页，第1页，共2条记录", pageInfo(detail));
		detail.findViewById(R.id.btnSearch).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		frmSearchCondition form = Robolectric.buildActivity(frmSearchCondition.class, asked.intent).setup().get();
		((TextView) ((LinearLayout) form.findViewById(R.id.panelSearchCondition)).getChildAt(0)).setText("CG002");
		form.findViewById(R.id.btnSave).performClick();
		shadowOf(detail).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		settle();
		assertEquals(3, rows(detail).size());
		assertTrue(rows(detail).get(1).startsWith("2:1|CG002|丁供应商|"));

		clickRow(detail, 1);
		ShadowActivity.IntentForResult order = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(frmOrderStock.class.getName(), order.intent.getComponent().getClassName());
		assertEquals(2, order.intent.getIntExtra("id", 0));
	}

	@Test
	public void anOrderPaidInTwoPartsCountsOnce() throws Exception {
		sql("update t_order_gathering set payment=50");
		sql("insert into t_order_gathering (id,customerId,orderSaleId,orderSaleCode,payment,discount,orderDate,orgId) values (2,1,1,'XS001',10,0,?,1)", day(0));
		sql("update t_order_payment set payment=15");
		sql("insert into t_order_payment (id,customerId,orderCode,orderStockId,orderStockCode,payment,discount,orderDate) values (2,2,'FK002',1,'CG001',5,0,?)", day(0));
		assertEquals("1:1|甲公司|100|60|0|40", rows(start(frmArrearageCollectReport.class, intent(frmArrearageCollectReport.class))).get(1));
		assertTrue(rows(start(frmArrearageDetailReport.class, intent(frmArrearageDetailReport.class).putExtra("customerId", "1"))).get(1).endsWith("|100|60|0|40|管理员"));
		assertEquals("2:1|乙供应商|50|20|0|30", rows(start(frmStockCollectReport.class, intent(frmStockCollectReport.class))).get(1));
		assertTrue(rows(start(frmStockDetailReport.class, intent(frmStockDetailReport.class).putExtra("customerId", "2"))).get(1).endsWith("|50|20|0|30|管理员"));
	}
}
