/*
 * Gives every test a fresh copy of the shipped database and an admin login, and lets tests wait
 * for the program's background threads. open() closes any open handle, copies the raw resource
 * into the app directory, points DbUtil at the copy and opens it. It then logs in through
 * CommonUtil, so tests start from the same state as after a login. settle() alternates waiting on
 * worker threads with draining the main looper until neither has work left.
 */
package dorvenia.BusinessMgr;

import android.content.Context;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Puts the shipped database where frmLogin copies it at first start, opens it fresh for each test and
 * logs in as admin the way frmLogin does.
 */
public final class TestDb {
	private TestDb() {}

	public static void open(Context context) throws Exception {
		// Closing and nulling the old handle makes openDatabase open the newly copied file instead
		// of reusing the previous test's data.
		if (DbUtil.database != null && DbUtil.database.isOpen())
			DbUtil.database.close();
		DbUtil.database = null;
		File dir = new File(CommonUtil.getAppDirectory());
		dir.mkdirs();
		try (InputStream in = context.getResources().openRawResource(R.drawable.dorvenia3g);
				FileOutputStream out = new FileOutputStream(new File(dir, "dorvenia3g.db3"))) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end, which stops the loop; each chunk is written with its
			// actual length.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
		DbUtil.dbPath = CommonUtil.getAppDirectory() + "dorvenia3g.db3";
		DbUtil.openDatabase();
		CommonUtil.loadUserByLogin((PublicVariable) context.getApplicationContext(), "admin", "admin");
	}

	/**
	 * Waits until no background thread runs the program's code, then runs what they posted to the
	 * main looper; again while that starts more work.
	 */
	public static void settle() throws InterruptedException {
		// Up to 10 rounds, each waiting up to 200 × 25 ms (5 s) for workers and then running the
		// main looper, because posted work can start more threads.
		for (int round = 0; round < 10; round++) {
			for (int i = 0; i < 200 && busy(); i++)
				Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			if (!busy())
				return;
		}
	}

	private static boolean busy() {
		// A thread counts as busy if any frame on its stack is in the program's package; the
		// calling test thread is skipped.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			if (thread.getKey() != Thread.currentThread())
				for (StackTraceElement frame : thread.getValue())
					if (frame.getClassName().startsWith("dorvenia.BusinessMgr."))
						return true;
		return false;
	}
}
