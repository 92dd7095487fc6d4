/*
 * Robolectric tests for four sales report screens, all reading the data from ReportData.open().
 * pickDate and search act as the user does: the first picks a date in the picker, the second hands
 * back the result that frmSearchCondition would return. Each calls settle() afterwards, so
 * assertions read the reloaded grid. Tests check row strings, totals rows and page info, including
 * paging over generated products and which sale lines count.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

/** Sales ledger, product and customer×product summaries, sales detail statement. */
@RunWith(RobolectricTestRunner.class)
public class SalesSummaryReportsTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	/** Taps a date field and picks a date in the DatePickerDialog it opens. */
	static void pickDate(Activity a, int viewId, String date) throws Exception {
		a.findViewById(viewId).performClick();
		// The tap must leave a DatePickerDialog as the latest dialog, or this cast throws.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] p = date.split("-");
		// DatePicker months are zero-based, so a month part of 5 is passed as 4.
		d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		// The positive button makes the screen's listener write the date into the field and
		// reload.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Taps 查询 and answers with what frmSearchCondition returns for a local search. */
	static Intent search(Activity a, String condition) throws Exception {
		a.findViewById(R.id.btnSearch).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(frmSearchCondition.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(1, asked.requestCode);
		// Result code 2, with searchBound 2 and a condition in the form "columns:value".
		Intent result = new Intent().putExtra("searchBound", 2).putExtra("searchCondition", condition);
		shadowOf(a).receiveResult(asked.intent, 2, result);
		settle();
		// Returns the request intent so the caller can check the extras sent to the search screen.
		return asked.intent;
	}

	@Test
	public void saleLedgerFollowsDatePickersAndSearch() throws Exception {
		frmSaleCollectReport r = start(frmSaleCollectReport.class, intent(frmSaleCollectReport.class));
		List<String> rows = rows(r);
		// Header, customer 1 and totals; 乙供应商 has no sale in the data, so it gets no row.
		assertEquals(3, rows.size());
		assertEquals("1:1|甲公司|100.00|0|60|20|0|5", rows.get(1));
		assertEquals("-1:|合计：|100.00|0.00|60.00|20.00|0.00|5.00", rows.get(2));

		// A start date of tomorrow excludes today's sale, leaving only the header.
		pickDate(r, R.id.dtStartDate, day(1));
		assertEquals(day(1), ((android.widget.EditText) r.findViewById(R.id.dtStartDate)).getText().toString());
		assertEquals(1, rows(r).size());
		// Moving the start a week back brings the sale back.
		pickDate(r, R.id.dtStartDate, day(-7));
		assertEquals(3, rows(r).size());

		Intent asked = search(r, "company|customerName:张三");
		assertTrue(asked.getStringExtra("txtColumnNames").contains("company|customerName:"));
		assertEquals(3, rows(r).size());
		// No customer with sales matches 乙, so only the header remains.
		search(r, "company|customerName:乙");
		assertEquals(1, rows(r).size());
	}

	@Test
	public void productSummaryPagesAndTotals() throws Exception {
		// The recursive CTE adds products 2 to 101, giving 101 products together with 可乐.
		sql("with recursive n(i) as (select 2 union all select i+1 from n where i<101) insert into t_product (id,productName,productInCode,assRate1) select i,'P'||i,'P'||i,1 from n");
		// Each new product gets one unit on sale 1: price 2, amount 2, cost 1.
		sql("insert into t_order_sales (fid,productId,quantity,price,sumTotal,costPrice,isLargess) select 1,id,1,2,2,1,0 from t_product where id>1");
		frmProductCollectReport r = start(frmProductCollectReport.class, intent(frmProductCollectReport.class));
		// 101 records fill two pages; page 1 shows 100 of them, plus the header and totals rows,
		// which makes 102 rows.
		assertEquals("手机记录  共2页，第1页，共101条记录", pageInfo(r));
		assertEquals(102, rows(r).size());
		assertEquals("the best seller leads the first page", "1:1|可乐|10|60.00|100|40", rows(r).get(1));
		// Totals cover only the page: quantity 10+99=109, cost 60+99=159, amount 100+99×2=298,
		// profit 40+99=139.
		assertEquals("-1:|合计：|109.00|159.00|298.00|139.00", rows(r).get(101));
		r.findViewById(R.id.btnNext).performClick();
		settle();
		assertEquals("手机记录  共2页，第2页，共101条记录", pageInfo(r));
		assertEquals(3, rows(r).size());
		// Page 2 holds the one product left over, so its totals equal one generated line.
		assertEquals("-1:|合计：|1.00|1.00|2.00|1.00", rows(r).get(2));
		r.findViewById(R.id.btnPre).performClick();
		settle();
		assertEquals(102, rows(r).size());
	}

	@Test
	public void aProductSoldAtTwoCostPricesIsOneRowInBothProductSummaries() throws Exception {
		// One 箱 holds 5 units of 可乐.
		sql("update t_product set assRate1=5,assUnit1='箱' where id=1");
		// Adds 5 units at cost 8, making 15 units in all, shown as 3.0箱; cost 60+40=100, amount
		// 150, profit 50.
		sql("insert into t_order_sales (fid,productId,quantity,price,sumTotal,costPrice,isLargess) values (1,1,5,10,50,8,0)");
		frmProductCollectReport r = start(frmProductCollectReport.class, intent(frmProductCollectReport.class));
		assertEquals("手机记录  共1页，第1页，共1条记录", pageInfo(r));
		assertEquals("1:1|3.0箱-可乐|15|100.00|150|50", rows(r).get(1));
		frmCustomerCollectReport c = start(frmCustomerCollectReport.class, intent(frmCustomerCollectReport.class));
		assertEquals("1:1|甲公司|3.0箱-可乐|15|100.00|150|50", rows(c).get(1));
	}

	@Test
	public void customerProductSummaryAndDetailStatementListAuditedLines() throws Exception {
		sql("insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,orgId,sumTotal) values (2,1,'XS002',?,'未审核',1,9)", day(0));
		// Order 2 is unaudited; the second row is a zero-priced largess line on audited order 1.
		sql("insert into t_order_sales (fid,productId,quantity,price,sumTotal,isLargess) values (2,1,9,1,9,0),(1,1,1,0,0,1)");
		frmCustomerCollectReport c = start(frmCustomerCollectReport.class, intent(frmCustomerCollectReport.class));
		// Quantity is 10 plus the largess unit, making 11; the 9 units on the unaudited order are
		// left out, and money columns stay as before.
		assertEquals("1:1|甲公司|可乐|11|60.00|100|40", rows(c).get(1));
		assertEquals("-1:|合计：||11.00|60.00|100.00|40.00", rows(c).get(2));
		search(c, "c.company:乙");
		assertEquals(1, rows(c).size());

		frmSaleDetailBill b = start(frmSaleDetailBill.class, intent(frmSaleDetailBill.class));
		// The two lines are the paid line and the largess line on XS001, and the largess line is
		// shown with a 赠- prefix.
		assertEquals("手机记录  共1页，第1页，共2条记录", pageInfo(b));
		assertEquals("1:1|XS001|甲公司|可乐|10|10|100", rows(b).get(1));
		assertTrue(rows(b).get(2).contains("|赠-可乐|"));
		// Totals add the largess unit to quantity but nothing to amount: 11 and 100.
		assertEquals("-1:|合计：||||11.00|100.00", rows(b).get(3));
	}
}
