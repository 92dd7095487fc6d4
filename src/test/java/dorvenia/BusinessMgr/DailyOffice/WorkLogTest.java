package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Work log (started by no code, reached by intent): frmWorkLogList → frmWorkLog. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
	}

	private static CheckBox checkBoxOf(View row) {
		ViewGroup group = (ViewGroup) row;
		for (int i = 0; i < group.getChildCount(); i++)
			if (group.getChildAt(i) instanceof CheckBox)
				return (CheckBox) group.getChildAt(i);
		throw new AssertionError("row has no check box");
	}

	@Test
	public void logIsAddedEditedFoundByUserAndDeletedByCheckingIt() {
		frmWorkLogList list = Robolectric.buildActivity(frmWorkLogList.class, new Intent().putExtra("frmTitle", "工作日志")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		frmWorkLog log = Robolectric.buildActivity(frmWorkLog.class, add).setup().get();
		((EditText) log.findViewById(R.id.txtContent)).setText("拜访三家客户");
		log.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		log.findViewById(R.id.btnClose).performClick();
		shadowOf(list).receiveResult(add, 1, shadowOf(log).getResultIntent());
		assertEquals(2, rows.getAdapter().getCount()); // heading row and the log

		rows.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		log = Robolectric.buildActivity(frmWorkLog.class, open).setup().get();
		assertEquals("拜访三家客户", ((EditText) log.findViewById(R.id.txtContent)).getText().toString());
		((EditText) log.findViewById(R.id.txtContent)).setText("拜访四家客户");
		log.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_worklog where content='拜访四家客户' and createUserId=1", null));

		list.findViewById(R.id.btnSearch).performClick();
		Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(frmSearchCondition.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getStringExtra("txtColumnNames").contains(":sureName:"));
		shadowOf(list).receiveResult(search, 1, new Intent().putExtra("searchCondition", "sureName:管理员").putExtra("searchBound", 2));
		assertEquals(2, rows.getAdapter().getCount());

		checkBoxOf(rows.getAdapter().getView(1, null, rows)).setChecked(true);
		list.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_worklog", null));
		assertEquals(1, rows.getAdapter().getCount());
	}
}
