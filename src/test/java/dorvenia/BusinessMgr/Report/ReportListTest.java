/*
 * Drives the report menu the way a user reaches it. fromMainGrid builds frmMain, finds the grid
 * entry whose frmTarget ends with the wanted class name and clicks it, and the captured intent
 * then starts frmReportList. The tests read the list's rows as strings and click each one. They
 * check which report activity the next started intent names and which extras it carries. Both
 * tests start from the data open() sets up, and the second changes the application's priceVisible
 * field before starting the list, so its last rows differ.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.frmMain;
import dorvenia.BusinessMgr.DailyOffice.frmContactHistoryList;

/** 业务报表 in frmMain's grid → frmReportList, each row opening its report. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test sees the same seeded data that the row texts and
		// extras below are checked against.
		open();
	}

	/** Starts frmMain and clicks its grid item whose target is the given class, as the user does. */
	static Intent fromMainGrid(String target) {
		// setup() takes the activity through create, start and resume, so the grid is filled
		// before its adapter is read.
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each adapter item is a HashMap, and matching on the end of frmTarget lets callers
			// pass a short suffix such as Report.frmReportList; the first match wins.
			if (((HashMap) grid.getAdapter().getItem(i)).get("frmTarget").toString().endsWith(target)) {
				grid.performItemClick(null, i, i);
				// getNextStartedActivity pops the oldest queued intent from the shadow, so each
				// call returns a later intent, or null once none are left.
				return shadowOf(main).getNextStartedActivity();
			}
		}
		// Failing here keeps a missing grid entry from showing up later as a confusing report-list
		// failure.
		throw new AssertionError(target + " not in frmMain's grid");
	}

	@Test
	public void rowsOpenTheirReportsWithPricesVisible() throws Exception {
		Intent in = fromMainGrid("Report.frmReportList");
		frmReportList list = start(frmReportList.class, in);
		List<String> rows = rows(list);
		// Fourteen rows: row 0 is the header and rows 1 to 13 are the reports, each string
		// starting with id:rowNumber before the cells.
		assertEquals(14, rows.size());
		assertEquals("1:1|销售往来总账", rows.get(1));
		assertEquals("13:13|采购欠款明细表", rows.get(13));
		// opened[i - 1] is the activity that row i must start, in on-screen order.
		Class<?>[] opened = { frmSaleCollectReport.class, frmProductCollectReport.class, frmCustomerCollectReport.class,
				frmShopCollectReport.class, frmShopDetailReport.class, frmReturnDetailReport.class, frmSaleUserCollectReport.class,
				frmStockReport.class, frmSaleDetailBill.class, frmArrearageCollectReport.class, frmArrearageDetailReport.class,
				frmStockCollectReport.class, frmStockDetailReport.class };
		for (int i = 1; i <= 13; i++) {
			clickRow(list, i);
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(opened[i - 1].getName(), next.getComponent().getClassName());
			// Row 5 opens the shop detail with no shop chosen: an empty orgId and day(0) as the
			// start date.
			if (i == 5) {
				assertEquals("", next.getStringExtra("orgId"));
				assertEquals(day(0), next.getStringExtra("startDate"));
			}
			// Rows 11 and 13 open their detail reports with no customer chosen.
			if (i == 11 || i == 13) assertEquals("", next.getStringExtra("customerId"));
		}
		clickRow(list, 0); // the header opens nothing
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void withPricesHiddenTheLastRowsOpenCustomerAnalysisAndContactHistory() throws Exception {
		// priceVisible is set by reflection on the application before the activity starts, so
		// frmReportList builds its rows with prices hidden.
		ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "priceVisible", false);
		frmReportList list = start(frmReportList.class, intent(frmReportList.class));
		List<String> rows = rows(list);
		// With prices hidden, rows 12 and 13 become 客户分析 and 历史联系记录 instead of the price-bearing
		// reports.
		assertEquals("12:12|客户分析", rows.get(12));
		assertEquals("13:13|历史联系记录", rows.get(13));
		clickRow(list, 12);
		assertEquals(frmCustomerAnalyse.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		clickRow(list, 13);
		assertEquals(frmContactHistoryList.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
