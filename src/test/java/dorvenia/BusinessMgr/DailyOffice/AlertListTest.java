/*
 * Checks the two alert lists that frmMain starts when it launches. The contact alert lists
 * customers whose last visible contact is older than the alert window. The birthday alert lists
 * customers whose birthday, stored as MM-dd, is today. The tests launch frmMain, then take the
 * matching started intent off its queue and build the alert screen from it. They then check the
 * listed rows, the customer form that an item click opens, and the hiding of reminders.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.frmMain;
import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The contact and birthday alerts frmMain opens at start when customers are due. */
@RunWith(RobolectricTestRunner.class)
public class AlertListTest {
	/**
	 * The Robolectric application that opens the test database.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// The birthday is stored as month and day only, so formatting today's date with MM-dd
		// makes customer 6 due today.
		String today = new SimpleDateFormat("MM-dd").format(new Date());
		// Customer 5 has an empty birthday, so only customer 6 can appear in the birthday alert.
		DbUtil.execute("insert into t_customer (id,company,customerName,isEnabled,birthday) values (5,'宏达商行','王五',1,'')", null);
		DbUtil.execute("insert into t_customer (id,company,customerName,isEnabled,birthday) values (6,'新华书店','赵六',1,?)", new String[] { today });
		// contactAlertDays is 30: customer 5 was last called 35 days ago, customer 6 yesterday.
		DbUtil.execute("insert into t_contact_history (id,customerId,type,title,isVisible,contactTime) values (31,5,'call','来电',1,datetime('now','localtime','-35 day'))", null);
		// A contact one day old falls inside the window, so customer 6 is not due for a call.
		DbUtil.execute("insert into t_contact_history (id,customerId,type,title,isVisible,contactTime) values (32,6,'sms','短信',1,datetime('now','localtime','-1 day'))", null);
	}

	/**
	 * Drains frmMain's started intents in order and returns the first one aimed at the screen.
	 * Intents before it are consumed and only listed in the failure message.
	 */
	private Intent startedBy(frmMain main, Class<?> screen) {
		List<String> seen = new ArrayList<String>();
		for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(screen.getName()))
				return i;
			seen.add(i.getComponent().getClassName());
		}
		fail(screen.getSimpleName() + " not started; started " + seen);
		// fail throws, so this line never runs; it is there only because the method must return a
		// value.
		return null;
	}

	@Test
	public void contactAlertListsTheDueCustomerOpensItAndStopsRemindingIt() {
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		// Starting frmMain is enough to queue the alert, because customer 5 is due.
		frmContactAlertList alert = Robolectric.buildActivity(frmContactAlertList.class, startedBy(main, frmContactAlertList.class)).setup().get();
		ListView rows = (ListView) alert.findViewById(R.id.listView);
		assertEquals(1, rows.getAdapter().getCount());

		// A null view is enough here; the list only needs the position.
		rows.performItemClick(null, 0, 0);
		// The customer form is started for a result, so it shows up in the for-result queue.
		Intent open = shadowOf(alert).getNextStartedActivityForResult().intent;
		assertEquals(frmCustomer.class.getName(), open.getComponent().getClassName());
		assertEquals(5, open.getIntExtra("id", 0));

		// Context item 0 on row 0, once confirmed, hides the customer's history by setting
		// isVisible to 0 instead of deleting it. With no rows left, the screen then finishes.
		alert.onContextItemSelected(ContactHistoryTest.contextItem(0, 0));
		NotandumTest.confirm();
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_contact_history where customerId=5 and isVisible=0", null));
		assertEquals(0, rows.getAdapter().getCount());
		assertTrue(alert.isFinishing());
	}

	@Test
	public void birthdayAlertListsTodaysBirthdayAndOpensTheCustomer() {
		frmMain main = Robolectric.buildActivity(frmMain.class).setup().get();
		frmBirthDayAlertList alert = Robolectric.buildActivity(frmBirthDayAlertList.class, startedBy(main, frmBirthDayAlertList.class)).setup().get();
		ListView rows = (ListView) alert.findViewById(R.id.listView);
		// Only customer 6 has today's birthday.
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(alert).getNextStartedActivityForResult().intent;
		assertEquals(frmCustomer.class.getName(), open.getComponent().getClassName());
		assertEquals(6, open.getIntExtra("id", 0));
	}
}
