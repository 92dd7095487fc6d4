/*
 * Exercises the memo screens: the list, the memo form with its category and customer pickers,
 * saving a reminder, and the alarm that reopens the memo. Each test builds an activity from the
 * intent the previous screen queued and answers pickers through receiveResult. Dialog buttons are
 * pressed with confirm, which the other test classes in this package reuse. Assertions cover the
 * widgets, the rows written to t_notandum and the alarm scheduled through AlarmManager. Each test
 * that builds frmNotandum cancels its timer at the end.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmParameterList;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Memos: 备忘录 → frmNotandumList → frmNotandum, and the reminder the saved memo sets. */
@RunWith(RobolectricTestRunner.class)
public class NotandumTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		DbUtil.execute("insert into t_customer (id,company,customerName,isEnabled) values (5,'宏达商行','王五',1)", null);
	}

	/**
	 * Clicks the positive button of the most recently shown AlertDialog, so a dialog must already
	 * be up. The main looper is then idled so that work posted by the click, such as the save and
	 * its toast, finishes before the caller asserts.
	 */
	static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns tomorrow's date as yyyy-MM-dd, the format of the reminder date field, so the
	 * reminder time is always in the future.
	 */
	static String tomorrow() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private frmNotandumList openList() {
		return Robolectric.buildActivity(frmNotandumList.class, new Intent().putExtra("frmTitle", "备忘录")).setup().get();
	}

	@Test
	public void savedReminderSetsAlarmThatOpensTheMemoRingingUntilStopped() {
		frmNotandumList list = openList();
		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		// The Add button opens the form with id -1, the same value the refusal test uses to open a
		// blank memo.
		assertEquals(-1, add.getIntExtra("id", 0));
		frmNotandum memo = Robolectric.buildActivity(frmNotandum.class, add).setup().get();

		memo.findViewById(R.id.txtNoteClass).performClick();
		Intent pick = shadowOf((android.app.Activity) memo).getNextStartedActivityForResult().intent;
		assertEquals(frmParameterList.class.getName(), pick.getComponent().getClassName());
		assertEquals("备忘录类别", pick.getStringExtra("parameterType"));
		// The category picker is a parameter list of type 备忘录类别; its reply carries the chosen
		// value under selectParameter.
		shadowOf((android.app.Activity) memo).receiveResult(pick, 1, new Intent().putExtra("selectParameter", "回访"));
		memo.findViewById(R.id.txtCompany).performClick();
		pick = shadowOf((android.app.Activity) memo).getNextStartedActivityForResult().intent;
		assertEquals(frmInputCustomer.class.getName(), pick.getComponent().getClassName());
		shadowOf((android.app.Activity) memo).receiveResult(pick, 1, new Intent().putExtra("company", "宏达商行").putExtra("customerId", "5"));
		((EditText) memo.findViewById(R.id.txtTitle)).setText("回访宏达");
		((RadioButton) memo.findViewById(R.id.radioYes)).setChecked(true);
		((EditText) memo.findViewById(R.id.dtRemindDate)).setText(tomorrow());
		((EditText) memo.findViewById(R.id.dtRemindTime)).setText("10:30:00");
		memo.findViewById(R.id.btnSave).performClick();
		confirm();

		// Only one row should exist, so the first moveToNext must succeed. remindTime is stored as
		// the date and the time joined by one space.
		Cursor c = DbUtil.query("select id,title,noteClass,customerId,isDispose,remindTime from t_notandum", null);
		assertTrue(c.moveToNext());
		int id = c.getInt(0);
		assertEquals("回访宏达", c.getString(1));
		assertEquals("回访", c.getString(2));
		assertEquals(5, c.getInt(3));
		assertEquals("提醒", c.getString(4));
		assertEquals(tomorrow() + " 10:30:00", c.getString(5));
		c.close();
		assertEquals("备忘录提醒设置成功！", ShadowToast.getTextOfLatestToast());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The alarm is an elapsed-realtime wakeup. Its PendingIntent opens frmNotandum with title
		// 备忘录提醒 and the saved row's id.
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		Intent remind = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(frmNotandum.class.getName(), remind.getComponent().getClassName());
		assertEquals("备忘录提醒", remind.getStringExtra("frmTitle"));
		assertEquals(id, remind.getIntExtra("id", 0));

		// Robolectric's MediaPlayer needs media info for every data source it is given. A 60000 ms
		// duration lets the alarm sound prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Opening the memo from the alarm intent loads the saved title and starts the sound.
		// Confirming the dialog it shows stops playback.
		frmNotandum ringing = Robolectric.buildActivity(frmNotandum.class, remind).setup().get();
		assertEquals("回访宏达", ((EditText) ringing.findViewById(R.id.txtTitle)).getText().toString());
		assertTrue(ringing.alarmPlayer.isPlaying());
		confirm();
		assertFalse(ringing.alarmPlayer.isPlaying());
		// Both screens' timers are cancelled so that neither keeps running after the test ends.
		ringing.timer.cancel();
		memo.timer.cancel();
	}

	@Test
	public void listSearchesOpensAndTheMemoIsDeleted() {
		// Two memos, one with a reminder and one without, give the search something to filter out.
		DbUtil.execute("insert into t_notandum (id,title,customerId,isDispose,isEnabled,remindTime,noteClass,content,createDate) values (11,'回访宏达',5,'提醒',0,'','','','2026-01-01')", null);
		DbUtil.execute("insert into t_notandum (id,title,customerId,isDispose,isEnabled,remindTime,noteClass,content,createDate) values (12,'月底对账',5,'不提醒',0,'','','','2026-01-01')", null);
		frmNotandumList list = openList();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		assertEquals(2, rows.getAdapter().getCount());

		list.findViewById(R.id.btnSearch).performClick();
		Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(frmSearchCondition.class.getName(), search.getComponent().getClassName());
		// The search reply is a field:text condition plus a searchBound. title:对账 with bound 2
		// leaves only memo 12.
		shadowOf(list).receiveResult(search, 1, new Intent().putExtra("searchCondition", "title:对账").putExtra("searchBound", 2));
		assertEquals(1, rows.getAdapter().getCount());

		// Position 0 of the filtered list is memo 12, so its id travels in the opening intent.
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(12, open.getIntExtra("id", 0));
		frmNotandum memo = Robolectric.buildActivity(frmNotandum.class, open).setup().get();
		assertEquals("月底对账", ((EditText) memo.findViewById(R.id.txtTitle)).getText().toString());
		assertTrue(((RadioButton) memo.findViewById(R.id.radioNo)).isChecked());
		memo.findViewById(R.id.btnDelete).performClick();
		confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_notandum where id=12", null));
		memo.findViewById(R.id.btnClose).performClick();
		// Handing the closed form's result to the list makes it reload, and the deleted memo no
		// longer appears.
		shadowOf(list).receiveResult(open, 1, shadowOf((android.app.Activity) memo).getResultIntent());
		assertEquals(0, rows.getAdapter().getCount());
		memo.timer.cancel();
	}

	@Test
	public void nextAndPreviousPage() {
		// A recursive CTE inserts 101 memos with ids 1 to 101, one more than a page of 100.
		DbUtil.execute("with recursive n(k) as (select 1 union all select k+1 from n where k<101) insert into t_notandum (id,title,customerId,isDispose,isEnabled) select k,'备忘'||k,5,'不提醒',0 from n", null);
		frmNotandumList list = openList();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		android.widget.TextView label = list.findViewById(R.id.labPageInfo), prev = list.findViewById(R.id.btnPre), next = list.findViewById(R.id.btnNext);
		// Page info, row count and the enabled state of Previous and Next are joined into one
		// string so a single assertion covers them all. 101 rows at 100 per page give 2 pages, and
		// on page 1 only Next is enabled.
		assertEquals("手机记录  共2页，第1页，共101条记录|100|false|true", label.getText() + "|" + rows.getAdapter().getCount() + "|" + prev.isEnabled() + "|" + next.isEnabled());
		next.performClick();
		// Page 2 holds the one remaining row (101 − 100), and only Previous is enabled.
		assertEquals("手机记录  共2页，第2页，共101条记录|1|true|false", label.getText() + "|" + rows.getAdapter().getCount() + "|" + prev.isEnabled() + "|" + next.isEnabled());
		prev.performClick();
		assertEquals("手机记录  共2页，第1页，共101条记录|100", label.getText() + "|" + rows.getAdapter().getCount());
	}

	@Test
	public void memoWithoutTitleIsRefused() {
		frmNotandum memo = Robolectric.buildActivity(frmNotandum.class, new Intent().putExtra("frmTitle", "备忘录").putExtra("id", -1)).setup().get();
		((RadioButton) memo.findViewById(R.id.radioNo)).setChecked(true);
		// With the title empty, saving stops at validation: a toast names the missing field, no
		// confirmation dialog opens and no row is written.
		memo.findViewById(R.id.btnSave).performClick();
		assertEquals("请填写 备忘主题！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_notandum", null));
		memo.timer.cancel();
	}
}
