/*
 * Drives the expense-claim screens end to end under Robolectric, against the test database opened
 * in setUp. The test starts from the list screen, builds the claim form from its launch intent and
 * saves a claim. It then adds two lines through addLine, which walks the line screen's three
 * pickers and hands that screen's result back to the claim the way the framework would. started
 * pops intents from the shadow's queue, so each click must be matched by exactly one read, in the
 * same order. The database is checked for the serial code, the line rows, the header total and the
 * delete cascade.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmParameterList;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Expenses: 费用管理 → frmExpenseList → frmExpense (claim) → frmExpenses (its lines). */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// Customer 5 is the one the company picker replies with in addLine, and the line query
		// below filters on customerId=5.
		DbUtil.execute("insert into t_customer (id,company,customerName,isEnabled) values (5,'宏达商行','王五',1)", null);
	}

	/**
	 * Pops the next activity started for a result, so two calls read two different starts. It
	 * asserts the target class and returns the intent so the test can build that activity or feed
	 * a result back for it.
	 */
	private static Intent started(Activity a, String className) {
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(className, i.getComponent().getClassName());
		return i;
	}

	/** One line through the line screen and its pickers, returned to the claim as the program does. */
	private void addLine(frmExpense claim, String category, String amount) {
		claim.findViewById(R.id.btnListAdd).performClick();
		Intent open = started(claim, frmExpenses.class.getName());
		frmExpenses line = Robolectric.buildActivity(frmExpenses.class, open).setup().get();
		line.findViewById(R.id.txtExpenseClass).performClick();
		Intent pick = started(line, frmParameterList.class.getName());
		assertEquals("费用类别", pick.getStringExtra("parameterType"));
		// receiveResult needs the very intent that was started, so the picker's reply is matched
		// to its request.
		shadowOf(line).receiveResult(pick, 1, new Intent().putExtra("selectParameter", category));
		line.findViewById(R.id.txtCompany).performClick();
		// The company picker's class is not checked here; only its reply with the name and
		// customer id matters.
		shadowOf(line).receiveResult(shadowOf(line).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("company", "宏达商行").putExtra("customerId", "5"));
		line.findViewById(R.id.txtSumTotal).performClick();
		pick = started(line, frmSelectNumber.class.getName());
		shadowOf(line).receiveResult(pick, 1, new Intent().putExtra("outNumber", amount));
		line.findViewById(R.id.btnSave).performClick();
		// Saving the line asks for confirmation first; confirm clicks the positive button and runs
		// the queued main-looper work.
		NotandumTest.confirm();
		line.findViewById(R.id.btnClose).performClick();
		assertTrue(line.isFinishing());
		// The line screen's own result intent is handed to the claim, and the claim's list count
		// and total checked below depend on this hand-back.
		shadowOf((Activity) claim).receiveResult(open, 1, shadowOf(line).getResultIntent());
	}

	@Test
	public void claimGetsSerialCodeLinesAndTotalAndIsDeletedWithItsLines() {
		frmExpenseList list = Robolectric.buildActivity(frmExpenseList.class, new Intent().putExtra("frmTitle", "费用管理")).setup().get();
		list.findViewById(R.id.btnAdd).performClick();
		frmExpense claim = Robolectric.buildActivity(frmExpense.class, started(list, frmExpense.class.getName())).setup().get();
		// The expected code is BX, today's date as yyMMdd and serial 1, because the database
		// starts with no claims. The nextCode of 2 checked below shows the counter moved on by one
		// on save.
		String code = "BX" + new SimpleDateFormat("yyMMdd").format(new Date()) + "1";
		assertEquals(code, ((TextView) claim.findViewById(R.id.labOrderCode)).getText().toString());
		assertEquals("管理员", ((TextView) claim.findViewById(R.id.txtAuditUser)).getText().toString());
		claim.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// orderId is the saved claim's row id, which ties the header to its lines in the queries.
		int id = claim.orderId;
		assertEquals(code, DbUtil.queryScalar("select orderCode from t_expense_account where id=?", new String[] { id + "" }));
		assertEquals("2", DbUtil.queryScalar("select nextCode from t_serial_code", null));

		addLine(claim, "差旅费", "120.5");
		addLine(claim, "招待费", "30");
		assertEquals(2, ((ListView) claim.findViewById(R.id.listView)).getAdapter().getCount());
		// 120.5 + 30 = 150.5, shown on the form and stored in the header's sumTotal.
		assertEquals("150.5", ((TextView) claim.findViewById(R.id.labSumTotal)).getText().toString());
		assertEquals("150.5", DbUtil.queryScalar("select sumTotal from t_expense_account where id=?", new String[] { id + "" }));
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_expense_accounts where fid=? and customerId=5 and expenseClass='差旅费' and sumTotal=120.5", new String[] { id + "" }));

		claim.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		// One confirmed delete of the claim leaves neither the header nor any of its lines.
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_expense_account", null));
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_expense_accounts", null));
	}
}
