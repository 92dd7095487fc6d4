/*
 * Covers the paged customer list and the customer picker against 35 sales customers, one supplier,
 * and one negative balance. The list test runs in a fixed order: paging, class switch, search,
 * add, open, delete, then import. Each step builds on the state left by the step before it,
 * because the search filter stays in force through the later steps, and the closing reload shows
 * that the list reruns that search. The picker test checks class filtering, the arrears filter,
 * and the extras returned by item click and by context item.
 */
package dorvenia.BusinessMgr.Customer;

import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.confirm;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.contextItem;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The customer list (客户资料 in frmMain's grid) and the customer picker frmSelectCustomer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		StringBuilder rows = new StringBuilder();
		// Builds customers 1 to 35 as one multi-row insert. Company and spellName are zero-padded
		// below 10, so customer 3 becomes 客户03 and KH03, and customer 12 becomes 客户12. All are
		// 销售客户, with the mobile number 1390000 followed by the id.
		for (int i = 1; i <= 35; i++)
			rows.append(i == 1 ? "" : ",").append("(").append(i).append(",'客户").append(i < 10 ? "0" : "").append(i)
					.append("','联系人").append(i).append("','KH").append(i < 10 ? "0" : "").append(i).append("','销售客户','1390000").append(i).append("')");
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,customerClass,mobilePhone) values " + rows, null);
		// Customer 50 is the only 供应客户 row, so switching class to suppliers shows exactly this
		// row.
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,customerClass,mobilePhone) values (50,'供货商甲','老甲','GHSJ','供应客户','')", null);
		// Customer 1 is the only one with a balance, and it is negative; it appears as the 结余 cell
		// and is the only row the arrears filter keeps.
		DbUtil.execute("insert into t_customer_balance (id,customerId,balance) values (1,1,-120.5)", null);
	}

	/**
	 * Reads the page-info label that sits above the list.
	 */
	private static String label(Activity activity) {
		return ((TextView) activity.findViewById(R.id.labPageInfo)).getText().toString();
	}

	@Test
	public void listPagesSwitchesSearchesOpensAndDeletes() {
		Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), frmCustomerList.class).putExtra("frmTitle", "客户资料");
		frmCustomerList list = Robolectric.buildActivity(frmCustomerList.class, fromMenu).setup().get();
		assertEquals("客户资料", list.getTitle().toString());
		// 35 rows at 30 per page make 2 pages.
		assertEquals("手机记录  共2页，第1页，共35条记录", label(list));
		assertEquals(30, list.customerListView.getCount());
		Row first = (Row) list.customerListView.getItemAtPosition(0);
		assertEquals("客户01", first.cellAt(1).value);
		assertEquals("结余：-120.5", first.cellAt(4).value);

		// Page 2 holds the remaining 35 - 30 = 5 rows and disables the next button.
		list.findViewById(R.id.btnNext).performClick();
		assertEquals(5, list.customerListView.getCount());
		assertFalse(list.findViewById(R.id.btnNext).isEnabled());
		list.findViewById(R.id.btnPre).performClick();
		assertEquals(30, list.customerListView.getCount());

		((RadioButton) list.findViewById(R.id.radioPurvery)).setChecked(true);
		// The supplier radio reloads the list with only the 供应客户 row.
		assertEquals(1, list.customerListView.getCount());
		assertEquals("供货商甲", ((Row) list.customerListView.getItemAtPosition(0)).cellAt(1).value);
		((RadioButton) list.findViewById(R.id.radioSell)).setChecked(true);

		list.findViewById(R.id.btnSearch).performClick();
		Intent search = shadowOf(list).getNextStartedActivity();
		// The search button starts frmSearchCondition; that form's saved result is then fed back
		// to the list by hand.
		assertEquals(frmSearchCondition.class.getName(), search.getComponent().getClassName());
		frmSearchCondition form = Robolectric.buildActivity(frmSearchCondition.class, search).setup().get();
		((TextView) ((android.widget.LinearLayout) form.findViewById(R.id.panelSearchCondition)).getChildAt(0)).setText("客户1");
		form.findViewById(R.id.btnSave).performClick();
		shadowOf(list).receiveResult(search, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// "客户1" matches 客户10 to 客户19 only. 客户01 does not contain it, and 客户1 alone does not exist
		// because companies below 10 are zero-padded.
		assertEquals("客户10 to 客户19", 10, list.customerListView.getCount());

		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(frmCustomer.class.getName(), add.getComponent().getClassName());
		// Adding passes id -1 to mark a new record.
		assertEquals(-1, add.getIntExtra("id", 0));

		shadowOf(list.customerListView).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(frmCustomer.class.getName(), open.getComponent().getClassName());
		// The filtered list starts at customer 10.
		assertEquals(10, open.getIntExtra("id", 0));
		assertFalse("rights loaded: save allowed", open.hasExtra("hiddenBtnSave"));

		// Context item 1 on row 0 deletes that customer after the confirm dialog, leaving 9
		// filtered rows.
		contextItem(list, 1, 0);
		confirm();
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer where id=10", null));
		assertEquals(9, list.customerListView.getCount());

		shadowOf(list).clickMenuItem(android.view.Menu.FIRST + 1);
		Intent importing = shadowOf(list).getNextStartedActivity();
		assertEquals(frmCustomerImport.class.getName(), importing.getComponent().getClassName());
		// 客户100 also matches the search text, so a count of 10 after the result proves the reload
		// reran the saved search.
		DbUtil.execute("insert into t_customer (id,company,customerName,customerClass) values (60,'客户100','新','销售客户')", null);
		shadowOf(list).receiveResult(importing, 1, new Intent().putExtra("isUpdate", 1));
		assertEquals("reloaded after the import", 10, list.customerListView.getCount());
	}

	@Test
	public void selectCustomerReturnsIdAndCompany() {
		// The customerClass extra restricts the picker to the 35 sales customers.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmSelectCustomer.class).putExtra("customerClass", "销售客户");
		frmSelectCustomer pick = Robolectric.buildActivity(frmSelectCustomer.class, intent).setup().get();
		assertEquals(35, pick.listView.getCount());
		((android.widget.CheckBox) pick.findViewById(R.id.chkArrearageCustomer)).setChecked(true);
		// The arrears box keeps only customer 1, whose balance is -120.5.
		assertEquals("only customers in arrears", 1, pick.listView.getCount());
		shadowOf(pick.listView).performItemClick(0);
		// An item click finishes with result code 1 and returns the id and the company as string
		// extras.
		assertEquals(1, shadowOf(pick).getResultCode());
		assertEquals("1", shadowOf(pick).getResultIntent().getStringExtra("customerId"));
		assertEquals("客户01", shadowOf(pick).getResultIntent().getStringExtra("company"));

		// With no class extra, the picker lists all 36 customers.
		frmSelectCustomer all = Robolectric.buildActivity(frmSelectCustomer.class, new Intent(RuntimeEnvironment.getApplication(), frmSelectCustomer.class)).setup().get();
		assertEquals(36, all.listView.getCount());
		// Context item 0 also returns the row it is pressed on; here position 0 is supplier 50.
		contextItem(all, 0, 0);
		assertEquals("50", shadowOf(all).getResultIntent().getStringExtra("customerId"));
		assertEquals("供货商甲", shadowOf(all).getResultIntent().getStringExtra("company"));
	}
}
