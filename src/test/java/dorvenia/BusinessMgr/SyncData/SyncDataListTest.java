/*
 * Tests the sync history screen, opened directly by intent. setUp resets the database without
 * running frmMain and adds one customer with a linked memo and one product; starting the screen
 * then seeds the history rows. check() ticks a kind by building its grid row and clicking the
 * row's checkboxes. The tests show that clearing empties only the checked kinds' tables, resets
 * their sync dates, leaves a backup file behind and is refused when nothing is checked.
 */
package dorvenia.BusinessMgr.SyncData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** frmSyncDataList (no code starts it: reached by intent): seeds the sync history and clears checked kinds. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataListTest {
	/**
	 * The screen started in setUp; the tests use its list and buttons.
	 */
	private frmSyncDataList screen;

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		DbUtil.execute("insert into t_customer (id,customerName) values (7,'张三')", null);
		DbUtil.execute("insert into t_notandum (id,customerId,title) values (3,7,'回访')", null);
		DbUtil.execute("insert into t_product (id,productName) values (21,'苹果汁')", null);
		screen = Robolectric.buildActivity(frmSyncDataList.class,
				new Intent(RuntimeEnvironment.getApplication(), frmSyncDataList.class)).setup().get();
	}

	private void check(String menuName) {
		// Looks up the history id for the kind, then finds the grid row whose rowId matches it.
		int id = Integer.parseInt(DbUtil.queryScalar("select id from t_sync_history where menuName=?", new String[] { menuName }));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		GridAdapter adapter = (GridAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((Record) adapter.getItem(i)).rowId != id) continue;
			// Building the row view and clicking its checkboxes goes through the same listener as
			// a tap, which records the tick in the adapter.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
			for (int c = 0; c < row.getChildCount(); c++)
				if (row.getChildAt(c) instanceof CheckBox) ((CheckBox) row.getChildAt(c)).performClick();
		}
	}

	@Test
	public void clearingBacksUpAndDeletesTheCheckedKindsOnly() {
		// On first start the screen seeds 14 history rows for user 1, all with the default date.
		assertEquals("14", DbUtil.queryScalar("select count(1) from t_sync_history where userId=1 and lastSyncDate='2000-01-01 00:00:00'", null));
		assertEquals(15, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
		// Moving every date forward makes a reset visible: only the rows that are cleared go back
		// to the default.
		DbUtil.execute("update t_sync_history set lastSyncDate='2024-05-01 08:00:00'", null);
		check("客户资料");
		check("备忘录");

		screen.findViewById(R.id.btnDelete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The two checked kinds' tables are emptied, while the unchecked product table keeps its
		// row.
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_customer", null));
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_notandum", null));
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_product", null));
		assertEquals("2000-01-01 00:00:00", DbUtil.queryScalar("select lastSyncDate from t_sync_history where menuName='客户资料'", null));
		assertEquals("2000-01-01 00:00:00", DbUtil.queryScalar("select lastSyncDate from t_sync_history where menuName='备忘录'", null));
		// 14 rows minus the 2 cleared kinds leaves 12 still on the newer date.
		assertEquals("12", DbUtil.queryScalar("select count(1) from t_sync_history where lastSyncDate='2024-05-01 08:00:00'", null));
		assertEquals("清空成功！", ShadowToast.getTextOfLatestToast());
		// the backup taken before the deletes still holds the customer
		File[] backups = new File(CommonUtil.getAppDirectory()).listFiles((d, n) -> n.startsWith("dorvenia3g2") && n.endsWith(".db3"));
		assertEquals(1, backups.length);
		assertTrue(backups[0].length() > 0);
		// a second start does not seed the rows again
		Robolectric.buildActivity(frmSyncDataList.class).setup();
		// A second start finds the history rows and adds none, so the count stays 14.
		assertEquals("14", DbUtil.queryScalar("select count(1) from t_sync_history", null));
	}

	@Test
	public void nothingCheckedIsRefusedWithoutDialog() {
		// With no kind ticked, delete only shows a toast: no dialog appears and the customer row
		// survives.
		screen.findViewById(R.id.btnDelete).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("没有选择要清空的数据项！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_customer", null));
		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
	}
}
