/*
 * Exercises frmCustomer as frmCustomerList opens it: id -1 for a new customer, or an existing id
 * with searchBound 2 for editing. setUp seeds customer 5 with a balance, source, birthday, one
 * memo and one contact record, plus the parameters and classes the pickers list. The tests type
 * into fields, reach the pickers through ParameterListTest's helpers and hand their results back.
 * They save or delete behind the confirmation dialog, then check the t_customer,
 * t_customer_balance and t_customer_grant rows and the result the form returns. The last two tests
 * cover the memo and contact tabs and the required-field and unsaved-input rules.
 */
package dorvenia.BusinessMgr.Customer;

import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.check;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.confirm;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.handBack;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmClassList;
import dorvenia.BusinessMgr.CommonWindows.frmParameterList;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.DailyOffice.frmContactHistory;
import dorvenia.BusinessMgr.DailyOffice.frmNotandum;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** The customer form (frmCustomer) as frmCustomerList opens it: new, edit, delete, pickers and the memo/contact tabs. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFormTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		// Only brands 2 and 3 are seeded, so row 2 of the brand picker is 品牌B.
		DbUtil.execute("insert into t_parameter (id,fid,paraName,type) values (1,0,'电视广告','信息来源'),(2,0,'品牌A','产品品牌'),(3,0,'品牌B','产品品牌')", null);
		// source 1 makes the form show 电视广告, and birthday 03-08 is shown as stored.
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,customerClass,isEnabled,isSync,phone,mobilePhone,email,fax,qq,msn,webSite,identityCard,province,city,postcode,address,note,lastModifyUser,lastModifyDate,arrearageUpper,birthday,source) "
				+ "values (5,'王记商行','老王','WJSH','销售客户',1,1,'0512-1','13900000001','','','','','','','江苏','苏州','','','','管理员','2026-01-01',500,'03-08',1)", null);
		// The balance is kept in its own table; the edit test expects it updated in place, not
		// duplicated.
		DbUtil.execute("insert into t_customer_balance (id,customerId,balance) values (1,5,88)", null);
		DbUtil.execute("insert into t_class (id,className,isEnabled) values (1,'批发',1),(2,'零售',1)", null);
		DbUtil.execute("insert into t_notandum (id,customerId,title,remindTime,isDispose) values (1,5,'回访','2026-02-01','提醒')", null);
		DbUtil.execute("insert into t_contact_history (id,customerId,title,lastModifyDate,type,isVisible) values (1,5,'电话','2026-02-02','call',1)", null);
	}

	private static frmCustomer open(int id) {
		// as frmCustomerList.openCustomer / openNewCustomer put it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmCustomer.class).putExtra("frmTitle", "客户资料").putExtra("id", id);
		// A new customer is opened without searchBound.
		if (id != -1)
			intent.putExtra("searchBound", 2);
		return Robolectric.buildActivity(frmCustomer.class, intent).setup().get();
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static <T extends Activity> T pick(frmCustomer form, int viewId, Class<T> type) {
		// Calls the shared helper by its full name, since this class's own open builds the form
		// instead.
		return dorvenia.BusinessMgr.CommonWindows.ParameterListTest.open(form, form.findViewById(viewId), type);
	}

	@Test
	public void newCustomerIsSavedWithBalanceAndGrantAndReturned() {
		frmCustomer form = open(-1);
		((PublicVariable) form.getApplication()).setDbPort("1");
		// A new form defaults the birthday to 01-01 and keeps delete disabled until a save.
		assertEquals("01-01", ((EditText) form.findViewById(R.id.txtBirthDay)).getText().toString());
		assertFalse(form.findViewById(R.id.btnDelete).isEnabled());

		// Moving focus from the company field to the contact field generates the spell initials:
		// 李家超市 gives ljcs.
		form.company.requestFocus();
		type(form, R.id.txtCompany, "李家超市");
		form.customerName.requestFocus();
		assertEquals("spell initials of the company", "ljcs", form.spellName.getText().toString());
		type(form, R.id.txtCustomerName, "老李");
		type(form, R.id.txtMobilePhone, "13800000000");
		// A negative opening balance is saved as typed.
		type(form, R.id.txtBalance, "-30");

		frmParameterList source = pick(form, R.id.txtSource, frmParameterList.class);
		// Row 1 is 电视广告, saved as source id 1.
		shadowOf((android.widget.ListView) source.findViewById(R.id.listView)).performItemClick(1);
		handBack(form, source);
		assertEquals("电视广告", form.source.getText().toString());

		frmParameterList brands = pick(form, R.id.txtMultiTradeMark, frmParameterList.class);
		check((android.widget.ListView) brands.findViewById(R.id.listView), 2);
		brands.findViewById(R.id.btnSelect).performClick();
		handBack(form, brands);
		assertEquals("品牌B", form.multiTradeMark.getText().toString());

		// Pressing 5 then 0 gives 50 for the arrearage limit.
		frmSelectNumber pad = pick(form, R.id.txtArrearageUpper, frmSelectNumber.class);
		pad.findViewById(R.id.num5).performClick();
		pad.findViewById(R.id.num0).performClick();
		pad.findViewById(R.id.btnSave).performClick();
		handBack(form, pad);
		assertEquals("50", form.arrearageUpper.getText().toString());

		frmClassList classes = pick(form, R.id.txtClassNames, frmClassList.class);
		// Checking rows 1 and 2 selects both seeded classes, saved as 批发,零售 and 1,2.
		check((android.widget.ListView) classes.findViewById(R.id.listView), 1);
		check((android.widget.ListView) classes.findViewById(R.id.listView), 2);
		classes.findViewById(R.id.btnSelect).performClick();
		handBack(form, classes);

		form.findViewById(R.id.txtBirthDay).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based in DatePickerDialog, so month 2, day 5 shows as 03-05; the year
		// is not shown.
		birthday.updateDate(2000, 2, 5);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle so the date listener has written the field before the assert.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("03-05", form.birthDay.getText().toString());

		form.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// customerId is filled in by the save.
		String id = form.customerId + "";
		// customerClass 销售客户 comes from the sale type being checked by default; brand id 3 and
		// classes 1,2 come from the pickers above.
		assertEquals("李家超市|老李|ljcs|销售客户|13800000000|1|品牌B|3|50|03-05|批发,零售|1,2", DbUtil.queryScalar(
				"select company||'|'||customerName||'|'||spellName||'|'||customerClass||'|'||mobilePhone||'|'||source||'|'||multiTradeMark||'|'||multiTradeMarkIds||'|'||arrearageUpper||'|'||birthday||'|'||classNames||'|'||classIds from t_customer where id=" + id, null));
		assertEquals("-30", DbUtil.queryScalar("select balance from t_customer_balance where customerId=" + id, null));
		// One grant row ties the new customer to user 1.
		assertEquals("1", DbUtil.queryScalar("select count(*) from t_customer_grant where userId=1 and customerId=" + id, null));
		assertTrue(form.findViewById(R.id.btnDelete).isEnabled());

		form.findViewById(R.id.btnClose).performClick();
		// Closing after a save reports result code 1 with isUpdate 1 and the new id.
		assertEquals(1, shadowOf((Activity) form).getResultCode());
		assertEquals(1, shadowOf((Activity) form).getResultIntent().getIntExtra("isUpdate", 0));
		assertEquals(id, shadowOf((Activity) form).getResultIntent().getStringExtra("customerId"));
	}

	@Test
	public void existingCustomerIsEditedThenDeleted() {
		frmCustomer form = open(5);
		assertEquals("王记商行", form.company.getText().toString());
		assertEquals("88", form.balance.getText().toString());
		assertEquals("电视广告", form.source.getText().toString());
		assertEquals("03-08", form.birthDay.getText().toString());
		assertTrue(form.sellRadio.isChecked());
		type(form, R.id.txtAddress, "人民路1号");
		type(form, R.id.txtBalance, "100");
		form.findViewById(R.id.btnSave).performClick();
		confirm();
		// Saving an edit sets isSync from 1 to 2 and updates the balance in place, as the count
		// below confirms.
		assertEquals("人民路1号|2|100", DbUtil.queryScalar("select address||'|'||isSync||'|'||cb.balance from t_customer c join t_customer_balance cb on c.id=cb.customerId where c.id=5", null));
		assertEquals("1", DbUtil.queryScalar("select count(*) from t_customer_balance where customerId=5", null));

		form.findViewById(R.id.btnDelete).performClick();
		confirm();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer where id=5", null));
		// Deleting the customer also removes its memo rows.
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_notandum where customerId=5", null));
		assertTrue(form.isFinishing());
		assertEquals(1, shadowOf((Activity) form).getResultIntent().getIntExtra("isUpdate", 0));
	}

	@Test
	public void memoAndContactTabsOpenDailyOfficeScreens() {
		frmCustomer form = open(5);
		assertEquals(1, form.notandumList.getCount());
		assertEquals(1, form.historyList.getCount());
		// Tab 2 holds the memo list; a row click opens frmNotandum with that memo's id.
		form.getTabHost().setCurrentTab(2);
		shadowOf(form.notandumList).performItemClick(0);
		Intent memo = shadowOf((Activity) form).getNextStartedActivity();
		assertEquals(frmNotandum.class.getName(), memo.getComponent().getClassName());
		assertEquals(1, memo.getIntExtra("id", 0));
		// The add button passes id -1 and the customer id as a string.
		form.findViewById(R.id.btnListAdd).performClick();
		memo = shadowOf((Activity) form).getNextStartedActivity();
		assertEquals(-1, memo.getIntExtra("id", 0));
		assertEquals("5", memo.getStringExtra("customerId"));
		// A second memo is inserted directly so the reload after the returned isUpdate 1 shows two
		// rows.
		DbUtil.execute("insert into t_notandum (id,customerId,title,remindTime,isDispose) values (2,5,'送货','2026-03-01','')", null);
		shadowOf((Activity) form).receiveResult(memo, 1, new Intent().putExtra("isUpdate", 1));
		assertEquals(2, form.notandumList.getCount());

		form.getTabHost().setCurrentTab(3);
		shadowOf(form.historyList).performItemClick(0);
		Intent history = shadowOf((Activity) form).getNextStartedActivity();
		assertEquals(frmContactHistory.class.getName(), history.getComponent().getClassName());
		assertEquals(1, history.getIntExtra("id", 0));
		form.findViewById(R.id.btnListAdd1).performClick();
		history = shadowOf((Activity) form).getNextStartedActivity();
		// The contact add passes customerId as an int, unlike the memo add, together with the
		// company name.
		assertEquals(5, history.getIntExtra("customerId", 0));
		assertEquals("王记商行", history.getStringExtra("company"));
	}

	@Test
	public void requiredFieldsAndNewFormRules() {
		frmCustomer form = open(-1);
		form.findViewById(R.id.btnSave).performClick();
		// Both missing required fields are reported in one toast, one per line, and nothing is
		// inserted.
		assertEquals("请填写 公司名称！\n请填写 主联系人！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer where id<>5", null));

		frmCustomer edited = open(5);
		// Add on a loaded customer asks for confirmation, then resets to a new form: id -1, empty
		// company, no memos.
		edited.findViewById(R.id.btnAdd).performClick();
		confirm();
		assertEquals(-1, edited.customerId);
		assertEquals("", edited.company.getText().toString());
		assertEquals(0, edited.notandumList.getCount());
		// Unchecking the sale type and clearing the contact gives two errors, with the class
		// message first.
		edited.sellRadio.setChecked(false);
		type(edited, R.id.txtCompany, "新店");
		type(edited, R.id.txtCustomerName, "");
		edited.findViewById(R.id.btnSave).performClick();
		assertEquals("请选择 客户分类！\n请填写 主联系人！", ShadowToast.getTextOfLatestToast());

		// With unsaved input, close asks first; confirming then finishes without a result intent.
		edited.findViewById(R.id.btnClose).performClick();
		assertFalse("unsaved input asks first", edited.isFinishing());
		confirm();
		assertTrue(edited.isFinishing());
		assertNull("nothing changed", shadowOf((Activity) edited).getResultIntent());
		// btnSubmit stays hidden on this form.
		assertEquals(View.GONE, edited.findViewById(R.id.btnSubmit).getVisibility());
	}
}
