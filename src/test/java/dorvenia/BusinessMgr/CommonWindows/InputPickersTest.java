package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** Finding a customer (frmInputCustomer) or a product (frmInputProduct, frmInputStockProduct) by code, spell name or list. */
@RunWith(RobolectricTestRunner.class)
public class InputPickersTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,memberCode,city,province,address,customerClass) values "
				+ "(3,'王记商行','老王','WJSH','M001','苏州','江苏','人民路1号','销售客户'),(4,'李家超市','老李','LJCS','M002','','','','供应客户')", null);
		DbUtil.execute("insert into t_parameter (id,fid,paraName,type) values (2,0,'品牌A','产品品牌')", null);
		DbUtil.execute("insert into t_product (id,productName,productInCode,productCode,spellName,unit,tradeMark,color,isEnabled) values "
				+ "(7,'可乐','KL01','690001','KL','瓶',2,'红',1),(8,'雪碧','XB01','690002','XB','',0,'',1)", null);
		DbUtil.execute("insert into t_stock (id,productId,storageId,quantity,costPrice) values (1,7,1,24,2.5)", null);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Types into a suggestion box and taps its first suggestion, as a user does. */
	private static void pickSuggestion(AutoCompleteTextView box, String typed, int expectedCount) {
		box.setText(typed);
		assertEquals(expectedCount, box.getAdapter().getCount());
		View item = ((android.widget.CursorAdapter) box.getAdapter()).getView(0, null, null);
		box.getOnItemClickListener().onItemClick(null, item, 0, 0);
	}

	@Test
	public void customerFoundByMemberCodeSpellNameOrList() {
		frmInputCustomer byCode = open(frmInputCustomer.class, new Intent());
		byCode.customerCodeInput.setText("M001");
		byCode.customerCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, shadowOf(byCode).getResultCode());
		assertEquals("3", shadowOf(byCode).getResultIntent().getStringExtra("customerId"));
		assertEquals("王记商行", shadowOf(byCode).getResultIntent().getStringExtra("company"));

		frmInputCustomer scanned = open(frmInputCustomer.class, new Intent());
		scanned.customerCodeInput.performClick();
		Intent scan = shadowOf(scanned).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(scanned).receiveResult(scan, 0, new Intent().putExtra("SCAN_RESULT", "M002"));
		assertEquals("4", shadowOf(scanned).getResultIntent().getStringExtra("customerId"));

		frmInputCustomer bySpell = open(frmInputCustomer.class, new Intent().putExtra("customerClass", "销售客户"));
		bySpell.spellNameInput.setText("CS");
		assertEquals("the class filter leaves out the supplier", 0, bySpell.spellNameInput.getAdapter().getCount());
		pickSuggestion(bySpell.spellNameInput, "WJ", 1);
		assertEquals("3", shadowOf(bySpell).getResultIntent().getStringExtra("customerId"));
		assertEquals("苏州", bySpell.cityLabel.getText().toString());

		frmInputCustomer byList = open(frmInputCustomer.class, new Intent().putExtra("customerClass", "销售客户"));
		byList.companyInput.performClick();
		Intent list = shadowOf(byList).getNextStartedActivity();
		assertEquals(frmSelectCustomer.class.getName(), list.getComponent().getClassName());
		assertEquals("销售客户", list.getStringExtra("customerClass"));
		shadowOf(byList).receiveResult(list, 1, new Intent().putExtra("customerId", "4").putExtra("company", "李家超市"));
		assertEquals("李家超市", shadowOf(byList).getResultIntent().getStringExtra("company"));
	}

	@Test
	public void customerCodeRulesGrantAndCancel() {
		frmInputCustomer form = open(frmInputCustomer.class, new Intent());
		form.customerCodeInput.setText("M0");
		form.customerCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse("codes under 3 characters are ignored", form.isFinishing());

		((PublicVariable) form.getApplication()).setDbPort("1");
		form.customerCodeInput.setText("M001");
		form.customerCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("an ungranted customer is not found", "", shadowOf(form).getResultIntent().getStringExtra("customerId"));

		frmInputCustomer cancelled = open(frmInputCustomer.class, new Intent());
		cancelled.findViewById(R.id.btnClose).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void productFoundByCodeInCodeSpellNameOrList() {
		frmInputProduct byCode = open(frmInputProduct.class, new Intent());
		pickSuggestion(byCode.productCodeInput, "6900", 2);
		Intent result = shadowOf(byCode).getResultIntent();
		assertEquals(1, shadowOf(byCode).getResultCode());
		assertEquals("7", result.getStringExtra("productId"));
		assertEquals("可乐-瓶", result.getStringExtra("productName"));
		assertEquals("品牌A", result.getStringExtra("tradeMark"));
		assertEquals("红", result.getStringExtra("color"));

		frmInputProduct byInCode = open(frmInputProduct.class, new Intent());
		pickSuggestion(byInCode.productInCodeInput, "XB", 1);
		assertEquals("690002", shadowOf(byInCode).getResultIntent().getStringExtra("productCode"));
		assertEquals("雪碧", shadowOf(byInCode).getResultIntent().getStringExtra("productName"));

		frmInputProduct bySpell = open(frmInputProduct.class, new Intent());
		pickSuggestion(bySpell.spellNameInput, "KL", 1);
		assertEquals("7", shadowOf(bySpell).getResultIntent().getStringExtra("productId"));

		frmInputProduct byList = open(frmInputProduct.class, new Intent());
		byList.findViewById(R.id.btnSave).performClick();
		assertEquals("没有选择产品！", ShadowToast.getTextOfLatestToast());
		byList.productNameInput.performClick();
		Intent list = shadowOf(byList).getNextStartedActivity();
		assertEquals(frmSelectProduct.class.getName(), list.getComponent().getClassName());
		shadowOf(byList).receiveResult(list, 1, new Intent().putExtra("productId", "8").putExtra("productName", "雪碧").putExtra("productCode", "690002"));
		assertEquals("8", shadowOf(byList).getResultIntent().getStringExtra("productId"));
		assertEquals("690002", shadowOf(byList).getResultIntent().getStringExtra("productCode"));
	}

	@Test
	public void stockProductOnlyFromTheStorageWithQuantityAndCost() {
		frmInputStockProduct form = open(frmInputStockProduct.class, new Intent().putExtra("storageId", "1"));
		form.productCodeView.setText("6900");
		assertEquals("only 可乐 is stocked in storage 1", 1, form.productCodeView.getAdapter().getCount());
		form.spellNameView.setText("XB");
		assertEquals(0, form.spellNameView.getAdapter().getCount());
		pickSuggestion(form.productInCodeView, "KL", 1);
		Intent result = shadowOf(form).getResultIntent();
		assertEquals("7", result.getStringExtra("productId"));
		assertEquals("24", result.getStringExtra("quantity"));
		assertEquals("2.5", result.getStringExtra("costPrice"));

		frmInputStockProduct byList = open(frmInputStockProduct.class, new Intent().putExtra("storageId", "1"));
		byList.findViewById(R.id.btnSave).performClick();
		assertEquals("没有选择产品！", ShadowToast.getTextOfLatestToast());
		byList.productNameView.performClick();
		Intent list = shadowOf(byList).getNextStartedActivity();
		assertEquals(frmSelectStock.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("storageId"));
		shadowOf(byList).receiveResult(list, 1, new Intent().putExtra("productId", "7").putExtra("quantity", "24").putExtra("costPrice", "2.5"));
		assertEquals("24", shadowOf(byList).getResultIntent().getStringExtra("quantity"));
		byList = open(frmInputStockProduct.class, new Intent().putExtra("storageId", "1"));
		byList.findViewById(R.id.btnClose).performClick();
		assertNull(shadowOf(byList).getResultIntent());
	}
}
