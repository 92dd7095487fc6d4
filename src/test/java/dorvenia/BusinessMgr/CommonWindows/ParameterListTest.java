/*
 * Drives frmParameterList and frmClassList through Robolectric, opening each from a field of
 * customer 5 and checking the rows, database writes, toasts and the result each picker returns.
 * setUp seeds t_parameter, t_class and one t_customer row, then builds the customer screen, so
 * every test starts from the same data. The static helpers are also imported by other tests and
 * follow a fixed order: a field click starts the picker, the test acts on it, and the picker's own
 * result is then replayed into the caller so the caller's fields can be checked.
 */
package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The t_parameter picker (frmParameterList) and the class picker (frmClassList) opened from frmCustomer's fields. */
@RunWith(RobolectricTestRunner.class)
public class ParameterListTest {

	@Before
	public void setUp() throws Exception {
		// The inserts below rely on TestDb.open having prepared the tables first.
		TestDb.open(RuntimeEnvironment.getApplication());
		// Only one 信息来源 row exists, which is why the source picker counts a header plus one row;
		// the three 产品品牌 rows feed the multi-select test.
		DbUtil.execute("insert into t_parameter (id,fid,paraName,type,isEdit,isDelete) values (1,0,'电视广告','信息来源',1,1),"
				+ "(2,0,'品牌A','产品品牌',1,1),(3,0,'品牌B','产品品牌',1,1),(4,0,'品牌C','产品品牌',1,1)", null);
		DbUtil.execute("insert into t_class (id,className,isEnabled) values (1,'批发',1),(2,'零售',1)", null);
		// Customer 5 already has class 1 (批发) and brand 2 (品牌A), which the multi-select and class
		// tests expect to survive as preselection.
		DbUtil.execute("insert into t_customer (id,company,customerName,customerClass,isEnabled,classIds,classNames,multiTradeMarkIds,multiTradeMark,spellName,phone,mobilePhone,"
				+ "email,fax,qq,msn,webSite,identityCard,province,city,postcode,address,note,lastModifyUser,lastModifyDate,arrearageUpper,isSync) "
				+ "values (5,'王记商行','老王','销售客户',1,'1','批发','2','品牌A','','','','','','','','','','','','','','','','',0,1)", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmCustomer.class).putExtra("frmTitle", "客户资料").putExtra("id", 5).putExtra("searchBound", 2);
		customer = Robolectric.buildActivity(frmCustomer.class, intent).setup().get(); // as frmCustomerList opens a customer
	}

	/**
	 * Shared caller for all tests, rebuilt by setUp before each one.
	 */
	private frmCustomer customer;

	/** Presses the caller's view and starts the window it opened, with the intent the caller started. */
	public static <T extends Activity> T open(Activity caller, View button, Class<T> type) {
		button.performClick();
		// getNextStartedActivity consumes the started intent, so a later open on the same caller
		// reads the next start, not this one.
		Intent started = shadowOf(caller).getNextStartedActivity();
		// Fails here if the click started a different screen, before anything is built from that
		// intent.
		assertEquals(type.getName(), started.getComponent().getClassName());
		// Building from the started intent keeps its extras, so the picker sees exactly what the
		// caller put in.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands the window's own result back to the caller that started it. */
	public static void handBack(Activity caller, Activity window) {
		// The started intent is passed back so Robolectric can match the request code the caller
		// used; a null result intent, as after a plain close, is handed through as is.
		shadowOf(caller).receiveResult(window.getIntent(), shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
	}

	private String shown(int id) {
		return ((TextView) customer.findViewById(id)).getText().toString();
	}

	/**
	 * Splitting on commas into a set lets joined ids or names compare regardless of order.
	 */
	private static HashSet<String> set(String list) {
		return new HashSet<>(Arrays.asList(list.split(",")));
	}

	public static void confirm() {
		// Idle first so the dialog raised by the click is showing, then again after the positive
		// button so its posted work has run before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void contextItem(Activity activity, int itemId, int position) {
		// The position is passed as both position and id, so the screen sees the same number
		// whichever one it reads; the target view is null.
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
		// An anonymous subclass supplies the prepared menu info that the screen reads from the
		// selected item.
		activity.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	public static void check(ListView list, int position) {
		// Asks the adapter for a row view at position with nothing to recycle, then checks the
		// first CheckBox in it.
		View row = list.getAdapter().getView(position, null, list);
		findCheckBox(row).setChecked(true);
	}

	/**
	 * Depth-first search that returns the first CheckBox in the tree, or null when there is none.
	 */
	private static CheckBox findCheckBox(View view) {
		if (view instanceof CheckBox)
			return (CheckBox) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void addRenameDeleteAndPickOneParameter() {
		// The source field opens single-select mode: no select button, and a row click returns at
		// once.
		frmParameterList list = open(customer, customer.findViewById(R.id.txtSource), frmParameterList.class);
		assertEquals("信息来源选择", list.getTitle().toString());
		assertEquals(View.GONE, list.findViewById(R.id.btnSelect).getVisibility());
		assertEquals("header and one row", 2, list.listView.getCount());

		list.findViewById(R.id.btnAdd).performClick();
		list.paraNameView.setText("朋友介绍");
		list.findViewById(R.id.btnSave).performClick();
		// Saving asks for confirmation first; the row count and the new t_parameter row are only
		// checked after confirming.
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.listView.getCount());
		String newId = DbUtil.queryScalar("select id from t_parameter where paraName='朋友介绍' and type='信息来源' and isEdit=1", null);
		assertFalse(newId.equals(""));

		// Menu item 0 on position 2, the new row after the header and 电视广告, loads it for renaming;
		// item 1 below deletes the same row.
		contextItem(list, 0, 2);
		list.paraNameView.setText("老客户介绍");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("老客户介绍", DbUtil.queryScalar("select paraName from t_parameter where id=" + newId, null));

		contextItem(list, 1, 2);
		confirm();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_parameter where id=" + newId, null));

		// After the delete the name box is expected empty, so this save ends in the required-field
		// toast.
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("请填写 参数名称！", ShadowToast.getTextOfLatestToast());

		// Position 1 is 电视广告, the first row after the header; the test expects result code 10 with
		// its id and name as extras.
		shadowOf(list.listView).performItemClick(1);
		assertEquals(10, shadowOf(list).getResultCode());
		assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("id"));
		assertEquals("电视广告", shadowOf(list).getResultIntent().getStringExtra("selectParameter"));
	}

	@Test
	public void multiSelectKeepsPreselectionAndHonoursProductGrant() {
		// Granting only ids 2 and 3 for tradeMark to user 1 leaves the header plus 品牌A and 品牌B.
		DbUtil.execute("insert into t_product_grant (parameterIds,type,userId) values ('2,3','tradeMark',1)", null);
		frmParameterList list = open(customer, customer.findViewById(R.id.txtMultiTradeMark), frmParameterList.class);
		assertEquals(View.VISIBLE, list.findViewById(R.id.btnSelect).getVisibility());
		assertEquals("品牌C is not granted", 3, list.listView.getCount());
		// Row 2 is 品牌B; 品牌A at row 1 is already preselected from the customer, so both come back.
		check(list.listView, 2);
		list.findViewById(R.id.btnSelect).performClick();
		assertEquals(10, shadowOf(list).getResultCode());
		handBack(customer, list);
		assertEquals("the preselected brand stays", set("品牌A,品牌B"), set(shown(R.id.txtMultiTradeMark)));

		// setUp seeds no rows for this field, so its picker shows only the header.
		frmParameterList closed = open(customer, customer.findViewById(R.id.txtContactAmount), frmParameterList.class);
		assertEquals(1, closed.listView.getCount());
		// Close returns id -1, and after handBack the caller leaves the field empty.
		closed.findViewById(R.id.btnClose).performClick();
		assertEquals("-1", shadowOf(closed).getResultIntent().getStringExtra("id"));
		handBack(customer, closed);
		assertEquals("", shown(R.id.txtContactAmount));
	}

	@Test
	public void classListAddsCheckedClassesAndReturnsThem() {
		// Header plus the two seeded classes.
		frmClassList list = open(customer, customer.findViewById(R.id.txtClassNames), frmClassList.class);
		assertEquals(3, list.listView.getCount());
		// The class picker adds straight from its input box, with no separate add step before
		// saving.
		list.paraNameInput.setText("超市");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.listView.getCount());
		String newId = DbUtil.queryScalar("select id from t_class where className='超市'", null);

		// Menu item 0 at position 3, the new class, copies its name into the input for renaming.
		contextItem(list, 0, 3);
		assertEquals("超市", list.paraNameInput.getText().toString());
		list.paraNameInput.setText("大卖场");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("大卖场", DbUtil.queryScalar("select className from t_class where id=" + newId, null));

		// Only the renamed class is checked here; class 1 comes back too because the customer
		// already had it.
		check(list.listView, 3);
		list.findViewById(R.id.btnSelect).performClick();
		assertEquals(10, shadowOf(list).getResultCode());
		handBack(customer, list);
		assertEquals(set("1," + newId), set(shown(R.id.labClassIds)));
		assertEquals(set("批发,大卖场"), set(shown(R.id.txtClassNames)));
	}
}
