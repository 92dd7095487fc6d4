/*
 * Drives the contact import screen from end to end. A fake contacts provider is registered under
 * the contacts authority and supplies the phone rows, and the customer list's menu opens the
 * import screen. The load and import workers close their dialogs from background threads, so the
 * test pumps the main looper until each dialog closes. setUp must run first, so that customer 5
 * exists and the provider answers before any activity queries contacts. The test checks validation
 * toasts, the rows written to t_customer, the t_key counter, and that the result intent makes the
 * list reload.
 */
package dorvenia.BusinessMgr.Customer;

import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.confirm;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Menu;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.ParameterListTest;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Importing the phone's contacts as customers (frmCustomerImport, the list's 导入 menu). */
@RunWith(RobolectricTestRunner.class)
public class CustomerImportTest {

	/** The phone's contacts: one row per number, as the contacts provider gives them. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row holds a contact id, a display name and a number. Contact 1 has two numbers. 老王
		 * has the same name as customer 5, which setUp inserts. 李四 has an empty number.
		 */
		static final Object[][] ROWS = { { 1, "张三", "13811112222" }, { 1, "张三", "13899990000" }, { 2, "老王", "13900000001" },
				{ 3, "李四", "" }, { 4, "王五", "13700000000" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns come from the caller's projection and values are added by position, so the
			// projection must name exactly three columns in the order id, name, number; addRow
			// throws when the counts differ.
			MatrixCursor cursor = new MatrixCursor(projection);
			// A null selection returns every row. Otherwise a row matches only when the selection
			// text is exactly the contact-id column, "=", and the id; any other selection gives an
			// empty cursor.
			for (Object[] row : ROWS)
				if (selection == null || selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + row[0]))
					cursor.addRow(row);
			return cursor;
		}

		/**
		 * onCreate returns true so the provider counts as started; the write and type methods are
		 * stubs that return null or 0.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		// Customer 5 shares its name with contact 老王, which keeps that contact out of the import
		// list; the later query excludes id 5 so that only imported rows are compared.
		DbUtil.execute("insert into t_customer (id,company,customerName,customerClass) values (5,'王记商行','老王','销售客户')", null);
		// Content-resolver queries on contacts URIs now reach Contacts.query instead of the real
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	/** The load and import threads close their dialog through the main looper. */
	private static void waitFor(Dialog dialog) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, so about 5 seconds; idling the main looper each
		// round runs the dismiss messages that the worker threads post.
		for (int i = 0; i < 500 && dialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the dialog is still showing when the limit runs out.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void checkedContactsBecomeCustomersWithSpellNames() throws Exception {
		frmCustomerList list = Robolectric.buildActivity(frmCustomerList.class,
				new Intent(RuntimeEnvironment.getApplication(), frmCustomerList.class).putExtra("frmTitle", "客户资料")).setup().get();
		// Menu.FIRST + 1 is the list's import item; the intent it starts is kept so its result can
		// be delivered back to the list later.
		shadowOf(list).clickMenuItem(Menu.FIRST + 1);
		Intent opened = shadowOf(list).getNextStartedActivity();
		frmCustomerImport screen = Robolectric.buildActivity(frmCustomerImport.class, opened).setup().get();
		waitFor(screen.loadingDialog);
		// The four rows are the header, 张三's two numbers, and 王五.
		assertEquals("header, 张三's two numbers and 王五; 老王 exists and 李四 has no number", 4, screen.listView.getCount());
		assertTrue(screen.importButton.isEnabled());

		// The first click has nothing checked, so it stops at a toast and shows no confirm dialog.
		screen.findViewById(R.id.btnImport).performClick();
		assertEquals("没有选择要导入的客户！", ShadowToast.getTextOfLatestToast());
		// Position 0 is the header, so 1 is 张三's first number 13811112222 and 3 is 王五.
		ParameterListTest.check(screen.listView, 1);
		ParameterListTest.check(screen.listView, 3);
		screen.findViewById(R.id.btnImport).performClick();
		// After confirming, the import still stops because no category radio is checked yet.
		confirm();
		assertEquals("请选择 导入后分类！", ShadowToast.getTextOfLatestToast());

		((RadioButton) screen.findViewById(R.id.radioSell)).setChecked(true);
		screen.findViewById(R.id.btnImport).performClick();
		confirm();
		// The import dialog closes first, then the list reloads behind the loading dialog again.
		waitFor(screen.importDialog);
		waitFor(screen.loadingDialog);
		// Rows are in id order, and spellName holds the lower-case initials of each name, for
		// example 张三 becomes zs.
		assertEquals("张三|zs|13811112222|销售客户,王五|ww|13700000000|销售客户", DbUtil.queryScalar(
				"select group_concat(customerName||'|'||spellName||'|'||mobilePhone||'|'||customerClass) from (select * from t_customer where id<>5 order by id)", null));
		// Only the header is left; 张三's second number drops out as well, because that name is now
		// a customer.
		assertEquals("imported names drop out of the list", 1, screen.listView.getCount());
		String lastId = DbUtil.queryScalar("select max(id) from t_customer", null);
		// After the import, the key table's next key is one past the largest id that was handed
		// out.
		assertEquals(Integer.valueOf(lastId) + 1, Integer.parseInt(DbUtil.queryScalar("select nextKey from t_key where tableName='t_customer'", null)));

		screen.findViewById(R.id.btnClose).performClick();
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("isUpdate", 0));

		// Delivering the close result (isUpdate 1) makes the list reload: customer 5 plus the two
		// imported rows.
		shadowOf(list).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(3, list.customerListView.getCount());
		shadowOf(list.customerListView).performItemClick(0);
		frmCustomer customer = Robolectric.buildActivity(frmCustomer.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// An imported customer opens with its name and phone filled in and an arrearage limit of
		// 0.
		assertEquals("张三|13811112222|0", ((EditText) customer.findViewById(R.id.txtCustomerName)).getText() + "|"
				+ ((EditText) customer.findViewById(R.id.txtMobilePhone)).getText() + "|" + ((EditText) customer.findViewById(R.id.txtArrearageUpper)).getText());
	}
}
