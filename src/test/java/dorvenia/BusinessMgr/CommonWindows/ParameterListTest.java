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
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The t_parameter picker (frmParameterList) and the class picker (frmClassList) as frmCustomer's pickers open them. */
@RunWith(RobolectricTestRunner.class)
public class ParameterListTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		DbUtil.execute("insert into t_parameter (id,fid,paraName,type,isEdit,isDelete) values (1,0,'电视广告','信息来源',1,1),"
				+ "(2,0,'品牌A','产品品牌',1,1),(3,0,'品牌B','产品品牌',1,1),(4,0,'品牌C','产品品牌',1,1)", null);
	}

	public static void confirm() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void contextItem(Activity activity, int itemId, int position) {
		final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
		activity.onContextItemSelected(new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	public static void check(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		findCheckBox(row).setChecked(true);
	}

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

	private frmParameterList open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), frmParameterList.class);
		return Robolectric.buildActivity(frmParameterList.class, intent).setup().get();
	}

	@Test
	public void addRenameDeleteAndPickOneParameter() {
		frmParameterList list = open(new Intent().putExtra("parameterType", "信息来源").putExtra("selectParameter", ""));
		assertEquals("信息来源选择", list.getTitle().toString());
		assertEquals(View.GONE, list.findViewById(R.id.btnSelect).getVisibility());
		assertEquals("header and one row", 2, list.listView.getCount());

		list.findViewById(R.id.btnAdd).performClick();
		list.paraNameView.setText("朋友介绍");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, list.listView.getCount());
		String newId = DbUtil.queryScalar("select id from t_parameter where paraName='朋友介绍' and type='信息来源' and isEdit=1", null);
		assertFalse(newId.equals(""));

		contextItem(list, 0, 2);
		list.paraNameView.setText("老客户介绍");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("老客户介绍", DbUtil.queryScalar("select paraName from t_parameter where id=" + newId, null));

		contextItem(list, 1, 2);
		confirm();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_parameter where id=" + newId, null));

		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("请填写 参数名称！", ShadowToast.getTextOfLatestToast());

		shadowOf(list.listView).performItemClick(1);
		assertEquals(10, shadowOf(list).getResultCode());
		assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("id"));
		assertEquals("电视广告", shadowOf(list).getResultIntent().getStringExtra("selectParameter"));
	}

	@Test
	public void multiSelectKeepsPreselectionAndHonoursProductGrant() {
		DbUtil.execute("insert into t_product_grant (parameterIds,type,userId) values ('2,3','tradeMark',1)", null);
		frmParameterList list = open(new Intent().putExtra("isMultiSelect", true).putExtra("parameterType", "产品品牌")
				.putExtra("selectIds", "2").putExtra("selectParameters", "品牌A"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.btnSelect).getVisibility());
		assertEquals("品牌C is not granted", 3, list.listView.getCount());
		check(list.listView, 2);
		list.findViewById(R.id.btnSelect).performClick();
		assertEquals(10, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals(new HashSet<>(Arrays.asList("2", "3")), new HashSet<>(Arrays.asList(result.getStringExtra("selectIds").split(","))));
		assertEquals(new HashSet<>(Arrays.asList("品牌A", "品牌B")), new HashSet<>(Arrays.asList(result.getStringExtra("selectParameters").split(","))));

		frmParameterList closed = open(new Intent().putExtra("parameterType", "联系次数"));
		assertEquals(1, closed.listView.getCount());
		closed.findViewById(R.id.btnClose).performClick();
		assertEquals("-1", shadowOf(closed).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void classListAddsCheckedClassesAndReturnsThem() {
		DbUtil.execute("insert into t_class (id,className,isEnabled) values (1,'批发',1),(2,'零售',1)", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmClassList.class)
				.putExtra("selectIds", "1").putExtra("selectClassNames", "批发");
		frmClassList list = Robolectric.buildActivity(frmClassList.class, intent).setup().get();
		assertEquals(3, list.listView.getCount());
		list.paraNameInput.setText("超市");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.listView.getCount());
		String newId = DbUtil.queryScalar("select id from t_class where className='超市'", null);

		contextItem(list, 0, 3);
		assertEquals("超市", list.paraNameInput.getText().toString());
		list.paraNameInput.setText("大卖场");
		list.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("大卖场", DbUtil.queryScalar("select className from t_class where id=" + newId, null));

		check(list.listView, 3);
		list.findViewById(R.id.btnSelect).performClick();
		assertEquals(10, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals(new HashSet<>(Arrays.asList("1", newId)), new HashSet<>(Arrays.asList(result.getStringExtra("selectIds").split(","))));
		assertEquals(new HashSet<>(Arrays.asList("批发", "大卖场")), new HashSet<>(Arrays.asList(result.getStringExtra("selectClassNames").split(","))));
	}
}
