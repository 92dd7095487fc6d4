/*
 * Start-up tests: frmLogin's first start and database upgrade, login, frmMain's menu grid, the
 * settings it loads and the alerts it opens, the options menu, and frmSystemConfig. startLogin()
 * closes and clears DbUtil.database so that every frmLogin it builds runs start-up from scratch
 * against the files left by earlier starts. PhoneRecords is a ContentProvider registered under
 * both the call log and sms authorities, so the contact-history thread of frmMain reads one call
 * and one message.
 */
package dorvenia.BusinessMgr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** Start-up: frmLogin's first start, the login and frmMain's menu grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Clears the shared database handle, so the new frmLogin has to open or set up the database
	 * itself.
	 */
	private frmLogin startLogin() {
		if (DbUtil.database != null) DbUtil.database.close();
		DbUtil.database = null;
		return Robolectric.buildActivity(frmLogin.class).setup().get();
	}

	@Test
	public void firstStartCopiesDatabaseAndTemplatesOnceAndShowsAbout() {
		frmLogin login = startLogin();
		File dir = new File(CommonUtil.getAppDirectory());
		// After the first start, the database file and the four print templates must exist in the
		// app directory, and the about screen must open.
		assertTrue(new File(dir, "dorvenia3g.db3").length() > 0);
		for (String name : new String[] { "销售开单打印模板.txt", "订单上报打印模板.txt", "销售退货打印模板.txt", "打印模板参数.txt" })
			assertTrue(name, new File(dir, name).exists());
		assertEquals(frmAbout.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// A marker row is written before a second start; it survives, and no about screen opens,
		// so the second start reused the existing database.
		DbUtil.execute("insert into t_org (id,orgCode,orgLevel,orgName) values (2,'x','1','kept')", null);
		frmLogin again = startLogin();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("kept", DbUtil.queryScalar("select orgName from t_org where id=2", null));
	}

	@Test
	public void differentDatabaseVersionIsUpgraded() throws Exception {
		startLogin();
		// Changing printDeviceName to '0' makes the next start show its progress dialog; once the
		// background work settles, the dialog is hidden and the value reads '1' again.
		DbUtil.execute("update t_local_config set printDeviceName='0' where id=1", null);
		frmLogin login = startLogin();
		assertSame(login.progressDialog, ShadowDialog.getLatestDialog());
		TestDb.settle();
		assertFalse(login.progressDialog.isShowing());
		assertEquals("1", DbUtil.queryScalar("select printDeviceName from t_local_config where id=1", null));
	}

	@Test
	public void loginRemembersUserAndOpensMain() {
		// Runs once without and once with remember: the login name is always stored, but the
		// password only when remember is checked.
		for (boolean remember : new boolean[] { false, true }) {
			frmLogin login = startLogin();
			((EditText) login.findViewById(R.id.txtPassword)).setText("admin");
			((CheckBox) login.findViewById(R.id.chkIsRemember)).setChecked(remember);
			login.findViewById(R.id.btnLogin).performClick();
			assertEquals(frmMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			assertTrue(login.isFinishing());
			assertEquals("admin", DbUtil.queryScalar("select loginName from t_local_config where id=1", null));
			assertEquals(remember ? "admin" : "", DbUtil.queryScalar("select password from t_local_config where id=1", null));
		}
		assertEquals("管理员", ((PublicVariable) RuntimeEnvironment.getApplication()).getSureName());
	}

	/** Stands in for the phone's call log and SMS store: one call and one message from 13800000001. */
	public static class PhoneRecords extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Answers every query with one row in projection order; the row must have as many values
		 * as the projection has columns, or MatrixCursor throws. Call-log queries get a call row,
		 * and all others get an sms row.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getAuthority().equals(CallLog.AUTHORITY))
				cursor.addRow(new Object[] { 7, "13800000001", CallLog.Calls.INCOMING_TYPE, "1700000000000", 75 });
			else
				cursor.addRow(new Object[] { 8, "13800000001", 1, "1700000000000", "明天送货" });
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void startupThreadBringsCustomersCallsAndMessagesIntoContactHistory() throws Exception {
		// The contact-history option is enabled, and a customer is added whose mobile number
		// matches the number in the provider's rows.
		startLogin();
		DbUtil.execute("update t_check_parameter set parameterValue='1' where parameterName='saveContactHistory'", null);
		DbUtil.execute("insert into t_customer (id,company,mobilePhone) values (5,'甲','13800000001')", null);
		Robolectric.setupContentProvider(PhoneRecords.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(PhoneRecords.class, "sms");
		Robolectric.buildActivity(frmMain.class).setup();
		TestDb.settle();
		// Both records are linked to customer 5. The call's 75 s duration is written as 1 minute
		// 15 seconds, and the rows are sorted by type, so the call comes before the sms.
		assertEquals("call|5|呼入，通话时长：1分15秒\n;sms|5|明天送货", DbUtil.queryScalar(
				"select group_concat(type||'|'||customerId||'|'||content,';') from (select * from t_contact_history order by type)", null));
		// The call time is the provider's millisecond date, formatted in local time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)),
				DbUtil.queryScalar("select contactTime from t_contact_history where type='call'", null));
	}

	@Test
	public void wrongPasswordOrEmptyLoginNameStays() {
		frmLogin login = startLogin();
		((EditText) login.findViewById(R.id.txtPassword)).setText("wrong");
		// The click handler is called directly with a null view; the screen must stay open and
		// show the error toast.
		login.btnLogin_OnClick(null);
		assertEquals(login.getString(R.string.login_msg_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.txtLoginName)).setText("");
		login.btnLogin_OnClick(null);
		assertEquals(login.getString(R.string.login_msg_loginname_empty_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void mainGridOpensEachTargetWithItsTitle() {
		startLogin();
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		assertEquals(15, grid.getAdapter().getCount());
		for (int i = 0; i < 15; i++) {
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(main).getNextStartedActivity();
			// Each target starts with the stored class name, its prefix rewritten to this package,
			// and gets the matching title as frmTitle.
			assertEquals(main.menuTargets[i].replace("DorveniaCRM.", "dorvenia.BusinessMgr."), started.getComponent().getClassName());
			assertEquals(main.menuTitles[i], started.getStringExtra("frmTitle"));
		}
	}

	@Test
	public void mainLoadsLocalConfigAndParameters() {
		startLogin();
		// Values are changed in the database before frmMain starts, so the asserts show that
		// frmMain copies them into the application object.
		DbUtil.execute("update t_local_config set scanDevice=2,isAutoCodeScan=1 where id=1", null);
		DbUtil.execute("update t_check_parameter set parameterValue='1' where parameterName='isSalesStock'", null);
		DbUtil.execute("update t_check_parameter set parameterValue='3' where parameterName='scanCodeFactor'", null);
		PublicVariable app = (PublicVariable) Robolectric.buildActivity(frmMain.class).setup().get().getApplicationContext();
		assertEquals(2, app.getScanDevice());
		assertTrue(app.getAutoCodeScan());
		assertTrue(app.getSalesStock());
		assertEquals(3, app.getScanCodeFactor());
		// The 30 and 3 are the alert day counts already in the database; this test does not change
		// them.
		assertEquals(30, app.getContactAlertDays());
		assertEquals(3, app.getBirthdayAlertDays());
	}

	@Test
	public void mainOpensContactAndBirthdayAlertsWhenDue() {
		startLogin();
		// A customer whose birthday is today and whose last contact was 30 days ago, which matches
		// the 30-day contact alert.
		DbUtil.execute("insert into t_customer (id,company,birthday) values (5,'甲',strftime('%m-%d','now','localtime'))", null);
		DbUtil.execute("insert into t_contact_history (id,customerId,contactTime) values (1,5,date('now','localtime','-30 day'))", null);
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		// the most recently started comes first
		assertEquals("dorvenia.BusinessMgr.DailyOffice.frmBirthDayAlertList", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("dorvenia.BusinessMgr.DailyOffice.frmContactAlertList", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuAboutSettingsBackupAndExit() {
		startLogin();
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		// Menu.FIRST opens about and FIRST + 1 opens settings.
		shadowOf(main).clickMenuItem(Menu.FIRST);
		assertEquals(frmAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(Menu.FIRST + 1);
		assertEquals(frmSystemConfig.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		shadowOf(main).clickMenuItem(Menu.FIRST + 2);
		// FIRST + 2 makes exactly one backup copy, a file whose name starts with dorvenia3g2 and
		// ends in .db3, and its dialog names the app directory.
		String[] copies = new File(CommonUtil.getAppDirectory()).list((d, n) -> n.startsWith("dorvenia3g2") && n.endsWith(".db3"));
		assertEquals(1, copies.length);
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(CommonUtil.getAppDirectory()));

		shadowOf(main).clickMenuItem(Menu.FIRST + 3);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The back key asks the same question; after the positive button and an idle, the screen
		// is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void systemConfigSavesScanSettingsAndKeepsAutoScanInStep() {
		startLogin();
		frmSystemConfig config = Robolectric.buildActivity(frmSystemConfig.class).setup().get();
		CheckBox scan = (CheckBox) config.findViewById(R.id.chkScan);
		CheckBox autoScan = (CheckBox) config.findViewById(R.id.chkAutoScan);
		assertTrue(scan.isChecked());
		autoScan.setChecked(true);
		// Unchecking scan disables the auto-scan box and unchecks it, so saving stores scanDevice
		// 2 with auto scan 0.
		scan.setChecked(false);
		assertFalse(autoScan.isEnabled());
		assertFalse(autoScan.isChecked());
		config.findViewById(R.id.btnSave).performClick();
		assertEquals("2", DbUtil.queryScalar("select scanDevice from t_local_config where id=1", null));
		assertEquals("0", DbUtil.queryScalar("select isAutoCodeScan from t_local_config where id=1", null));

		config = Robolectric.buildActivity(frmSystemConfig.class).setup().get();
		((CheckBox) config.findViewById(R.id.chkScan)).setChecked(true);
		((CheckBox) config.findViewById(R.id.chkScanner)).setChecked(true);
		((CheckBox) config.findViewById(R.id.chkAutoScan)).setChecked(true);
		// With scan, scanner and auto scan checked, save stores scanDevice 1 and updates the
		// application object too.
		config.findViewById(R.id.btnSave).performClick();
		assertEquals("1", DbUtil.queryScalar("select scanDevice from t_local_config where id=1", null));
		assertEquals(1, ((PublicVariable) config.getApplicationContext()).getScanDevice());
		assertTrue(((PublicVariable) config.getApplicationContext()).getAutoCodeScan());
	}
}
