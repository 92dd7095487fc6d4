/*
 * Drives the contact history form and its list. The form can be opened from a customer with the
 * customer already filled in, cleared for a new entry that picks its own customer, or opened from
 * the list on an existing record. Saving validates the title and the content, then writes a
 * t_contact_history row after a confirm dialog. The list shows only visible rows, reloads when the
 * form's result comes back, and deletes through its context menu. contextItem is shared with
 * AlertListTest.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Contact history: 历史记录 → frmContactHistoryList → frmContactHistory, and the form opened from a customer. */
@RunWith(RobolectricTestRunner.class)
public class ContactHistoryTest {
	/**
	 * The Robolectric application that opens the test database.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// Customer 5 is the only customer, and both tests attach history to it.
		DbUtil.execute("insert into t_customer (id,company,customerName,isEnabled) values (5,'宏达商行','王五',1)", null);
	}

	/**
	 * Sets the title and the content, then presses save; when a field is empty the save stops at a
	 * toast before any confirm dialog.
	 */
	private static void fill(frmContactHistory form, String title, String content) {
		((EditText) form.findViewById(R.id.txtTitle)).setText(title);
		((EditText) form.findViewById(R.id.txtContent)).setText(content);
		form.findViewById(R.id.btnSave).performClick();
	}

	/** The list's context-menu choice for the row at position. */
	static MenuItem contextItem(int itemId, final int position) {
		// A fake menu item whose menu info carries the position both as the position and as the
		// id, with no target view; the screen's context handler reads the row from it.
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	@Test
	public void customerScreenOpensItForThatCustomerAndTheFormAddsAnother() {
		// A new record (id -1) opened from a customer arrives with the customer id and the company
		// already set.
		Intent fromCustomer = new Intent().putExtra("id", -1).putExtra("frmTitle", "联系历史记录").putExtra("customerId", 5).putExtra("company", "宏达商行");
		frmContactHistory form = Robolectric.buildActivity(frmContactHistory.class, fromCustomer).setup().get();
		fill(form, "", "");
		// Both empty fields are reported together, one per line.
		assertEquals("请填写 联系标题！\n请填写 联系备注！", ShadowToast.getTextOfLatestToast());
		((RadioButton) form.findViewById(R.id.radioCall)).setChecked(true);
		fill(form, "来电", "询价");
		NotandumTest.confirm();
		// The type comes from the checked radio, and a new record is saved as visible.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_contact_history where customerId=5 and type='call' and title='来电' and isVisible=1", null));

		// Add, once confirmed, clears the form, including the company carried in by the opening
		// intent.
		form.findViewById(R.id.btnAdd).performClick();
		NotandumTest.confirm();
		assertEquals("", ((EditText) form.findViewById(R.id.txtCompany)).getText().toString());
		// Clicking the company field starts the customer picker for a result.
		form.findViewById(R.id.txtCompany).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(frmInputCustomer.class.getName(), pick.getComponent().getClassName());
		// The picker returns the customerId as a string extra.
		shadowOf(form).receiveResult(pick, 1, new Intent().putExtra("company", "宏达商行").putExtra("customerId", "5"));
		((RadioButton) form.findViewById(R.id.radioSMS)).setChecked(true);
		fill(form, "催款", "短信提醒付款");
		NotandumTest.confirm();
		// The second save is a new row for the same customer, with type sms.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_contact_history where customerId=5 and type='sms' and title='催款'", null));
	}

	@Test
	public void listOpensARecordThatKeepsItsCustomerWhenEditedAndDeletesIt() {
		DbUtil.execute("insert into t_contact_history (id,customerId,type,title,content,isVisible,isEnabled,contactTime) values (21,5,'call','来电','询价',1,0,'2026-01-01 10:00:00')", null);
		// Row 22 has isVisible 0, so the list leaves it out and shows one row.
		DbUtil.execute("insert into t_contact_history (id,customerId,type,title,content,isVisible,isEnabled,contactTime) values (22,5,'call','不再提醒','',0,0,'2026-01-01 10:00:00')", null);
		frmContactHistoryList list = Robolectric.buildActivity(frmContactHistoryList.class, new Intent().putExtra("frmTitle", "历史记录")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		assertEquals(1, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		frmContactHistory form = Robolectric.buildActivity(frmContactHistory.class, open).setup().get();
		// Opening row 21 looks up its customer's company.
		assertEquals("宏达商行", ((EditText) form.findViewById(R.id.txtCompany)).getText().toString());
		fill(form, "来电回访", "已报价");
		NotandumTest.confirm();
		form.findViewById(R.id.btnClose).performClick();
		shadowOf(list).receiveResult(open, 1, shadowOf(form).getResultIntent());
		// Editing updates row 21 in place and keeps customer 5.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_contact_history where id=21 and customerId=5 and title='来电回访'", null));
		assertEquals(1, rows.getAdapter().getCount());

		// Context item 0 on row 0 deletes row 21 after the confirm dialog, and the list reloads
		// empty.
		list.onContextItemSelected(contextItem(0, 0));
		NotandumTest.confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_contact_history where id=21", null));
		assertEquals(0, rows.getAdapter().getCount());
	}
}
