/*
 * Seeds the shared report data, then opens the customer analysis screen with the intent the main
 * grid builds. It checks each customer's row for the default window of 30 days, then for a
 * narrower window. Finally it checks that tapping a customer row starts the customer screen for a
 * result, carrying that customer's id.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Customer.frmCustomer;

/** 客户分析 in frmMain's grid → frmCustomerAnalyse over the last N days; a row opens the customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAnalyseTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	@Test
	public void lastNDaysPerCustomerAndRowOpensCustomer() throws Exception {
		Intent in = ReportListTest.fromMainGrid("Report.frmCustomerAnalyse");
		frmCustomerAnalyse r = start(frmCustomerAnalyse.class, in);
		assertEquals("30", ((EditText) r.findViewById(R.id.dtStartDate)).getText().toString());
		// Index 0 is the header row, so customer 1 is at index 1; the seeded 125-second call is
		// shown as 2分5秒.
		assertEquals("1:1|甲公司|2分5秒|1||1|8|100|60|20|5", rows(r).get(1));
		assertEquals("2:2|乙供应商|0分0秒|0||0|0|0|0|0|0", rows(r).get(2));
		assertTrue(rows(r).get(3).startsWith("-1:|合计：|2分5秒|1|"));

		((EditText) r.findViewById(R.id.dtStartDate)).setText("2"); // the SMS of 3 days ago drops out
		// Without settle the rows would still hold the 30-day figures.
		settle();
		// Only the fourth column changes, from 1 to 0, because the SMS was seeded three days back
		// and the call today.
		assertEquals("1:1|甲公司|2分5秒|0||1|8|100|60|20|5", rows(r).get(1));

		clickRow(r, 1);
		ShadowActivity.IntentForResult customer = shadowOf(r).getNextStartedActivityForResult();
		assertEquals(frmCustomer.class.getName(), customer.intent.getComponent().getClassName());
		// A default of 0 makes the assertion fail if the "id" extra is missing.
		assertEquals(1, customer.intent.getIntExtra("id", 0));
	}
}
