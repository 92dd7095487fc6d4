/*
 * Shared fixture and screen-driving helpers for the Stock tests. open() resets the database and
 * seeds a customer, product 1 (code 6901) with a sale price, and 10 units in storage 1. The
 * helpers start screens (start, follow), feed results back (answer, back, extras), press dialog
 * buttons (press, yes) and flush the main looper (idle, waitFor). The order matters: a request or
 * dialog must exist before it is answered, and idle must run before posted work shows up in views
 * or rows.
 */
package dorvenia.BusinessMgr.Stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** The shipped database after login as admin, plus a supplier, a product with price and stock in 总仓. */
final class StockData {
	private StockData() {}

	static PublicVariable app() {
		return (PublicVariable) RuntimeEnvironment.getApplication();
	}

	static void open() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		// Running frmMain once lets the app's start-up work happen before the test seeds its rows.
		Robolectric.buildActivity(dorvenia.BusinessMgr.frmMain.class).setup();
		sql("insert into t_customer (id,company,customerName,customerClass,memberCode,isEnabled) values (2,'乙供应商','李四','供应客户','G2',1)");
		sql("insert into t_product (id,productName,productCode,productInCode,spellName,producingArea,productClass,tradeMark,spec,model,unit,color,note,currency,assRate1,assUnit1,isEnabled) values (1,'可乐','6901','KL','kl','','','','','','瓶','','','',1,'',1)");
		sql("insert into t_product_price (id,productId,salePrice,isEnabled) values (1,1,3,1)");
		// Stock row 1 is in storage 1 with cost 2 and limits 100 and 10; the tests edit or audit
		// against these numbers.
		sql("insert into t_stock (id,orgId,storageId,productId,quantity,costPrice,upperQuantity,lowerQuantity,isWarning,lastModifyUser,lastModifyDate,isEnabled,createUserId) values (1,1,1,1,10,2,100,10,0,'管理员','2024-05-01 08:00:00',1,1)");
	}

	static void sql(String sql, Object... args) {
		String[] a = new String[args.length];
		// Every argument is bound as text through String.valueOf, so a null argument becomes the
		// string "null" rather than an SQL NULL.
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		DbUtil.execute(sql, a);
	}

	static String one(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		return DbUtil.queryScalar(sql, a);
	}

	static void idle() {
		// Runs everything queued on the main looper, such as callbacks posted by clicks or
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen the last one asked for, with the intent it built. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// can be followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		// A missing intent or one aimed at another class fails the test with the intent in the
		// message.
		if (next == null || !next.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent menu(Class<?> type, String title) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), type);
		// frmTitle is the extra the screens read for their title, as a menu entry would pass it.
		in.putExtra("frmTitle", title);
		return in;
	}

	/** Presses a button of the newest dialog (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
	static void press(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null) throw new AssertionError("no dialog");
		d.getButton(which).performClick();
		// Idling afterwards runs whatever the button's handler posted.
		idle();
	}

	static void yes() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Hands a result back to the screen for the request it made last. */
	static void answer(Activity a, int code, Intent data) {
		// Takes the pending for-result request off the shadow's queue and replies against its
		// intent, so the screen's request code matches; with nothing pending, r is null and the
		// next line fails.
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(r.intent, code, data);
		idle();
	}

	/** Hands what a finished child screen set back to the screen that started it. */
	static void back(Activity parent, Activity child) {
		// Hands back the child's result code and intent, unlike answer, which the caller supplies.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	static Intent extras(String... kv) {
		Intent in = new Intent();
		// Arguments alternate key and value; an odd count runs past the end of the array and
		// throws.
		for (int i = 0; i < kv.length; i += 2) in.putExtra(kv[i], kv[i + 1]);
		return in;
	}

	/** A long press on row pos of a list, as the context menu hands it to onContextItemSelected. */
	static android.view.MenuItem contextItem(int itemId, android.widget.ListView list, int pos) {
		// The same pos serves as both position and id, and getChildAt only returns a row that has
		// been laid out, otherwise the view is null.
		final android.widget.AdapterView.AdapterContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(list.getChildAt(pos), pos, pos);
		return new org.robolectric.fakes.RoboMenuItem(itemId) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	/** Waits for a worker thread's rows, then runs the messages it posted. */
	static void waitFor(String countSql, int expected) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s, and falls through without failing if the
		// count never arrives; the assertions that follow then catch it.
		for (int i = 0; i < 100 && Integer.parseInt(one(countSql)) < expected; i++) Thread.sleep(50);
		// settle then waits for the worker to finish and runs what it posted to the main looper.
		TestDb.settle();
	}
}
