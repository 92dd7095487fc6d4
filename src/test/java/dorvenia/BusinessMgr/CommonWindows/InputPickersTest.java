package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.handBack;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Customer.frmCustomerStock;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.Sale.frmCarSales;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** Finding a customer (frmInputCustomer) or a product (frmInputProduct, frmInputStockProduct) by code, spell name or list, from the screens that open them. */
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

	/** frmCustomerStock as frmCustomerStockList's add opens it: its company and product fields open the input windows. */
	private static frmCustomerStock stockForm() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmCustomerStock.class).putExtra("frmTitle", "客户库存").putExtra("id", -1);
		return Robolectric.buildActivity(frmCustomerStock.class, intent).setup().get();
	}

	private static String shown(Activity caller, int id) {
		return ((TextView) caller.findViewById(id)).getText().toString();
	}

	/** Types into a suggestion box and taps its first suggestion, as a user does. */
	public static void pickSuggestion(AutoCompleteTextView box, String typed, int expectedCount) {
		box.setText(typed);
		assertEquals(expectedCount, box.getAdapter().getCount());
		View item = ((android.widget.CursorAdapter) box.getAdapter()).getView(0, null, null);
		box.getOnItemClickListener().onItemClick(null, item, 0, 0);
	}

	@Test
	public void customerFoundByScanSpellNameOrListReturnsToTheCaller() {
		frmCustomerStock caller = stockForm();
		View company = caller.findViewById(R.id.txtCompany);
		frmInputCustomer scanned = open(caller, company, frmInputCustomer.class);
		scanned.customerCodeInput.performClick();
		Intent scan = shadowOf(scanned).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(scanned).receiveResult(scan, 0, new Intent().putExtra("SCAN_RESULT", "M001"));
		assertEquals("3", shadowOf(scanned).getResultIntent().getStringExtra("customerId"));

		frmInputCustomer bySpell = open(caller, company, frmInputCustomer.class);
		bySpell.spellNameInput.setText("CS");
		assertEquals("the caller's class filter leaves out the supplier", 0, bySpell.spellNameInput.getAdapter().getCount());
		pickSuggestion(bySpell.spellNameInput, "WJ", 1);
		assertEquals("3", shadowOf(bySpell).getResultIntent().getStringExtra("customerId"));
		assertEquals("苏州", bySpell.cityLabel.getText().toString());

		frmInputCustomer byList = open(caller, company, frmInputCustomer.class);
		frmSelectCustomer list = open(byList, byList.companyInput, frmSelectCustomer.class);
		assertEquals("销售客户", list.getIntent().getStringExtra("customerClass"));
		ListView rows = (ListView) list.findViewById(R.id.listView);
		assertEquals("only the sales customer", 1, rows.getCount());
		shadowOf(rows).performItemClick(0);
		handBack(byList, list);
		handBack(caller, byList);
		assertEquals("王记商行", shown(caller, R.id.txtCompany));
		assertEquals("3", shown(caller, R.id.labCustomerId));
	}

	@Test
	public void customerCodeRulesGrantAndCancel() {
		frmCustomerStock caller = stockForm();
		frmInputCustomer form = open(caller, caller.findViewById(R.id.txtCompany), frmInputCustomer.class);
		form.customerCodeInput.setText("M0");
		form.customerCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertFalse("codes under 3 characters are ignored", form.isFinishing());

		((PublicVariable) form.getApplication()).setDbPort("1");
		form.customerCodeInput.setText("M001");
		form.customerCodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("an ungranted customer is not found", "", shadowOf(form).getResultIntent().getStringExtra("customerId"));

		frmInputCustomer cancelled = open(caller, caller.findViewById(R.id.txtCompany), frmInputCustomer.class);
		cancelled.findViewById(R.id.btnClose).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getResultIntent());
		handBack(caller, cancelled);
		assertEquals("", shown(caller, R.id.txtCompany));
	}

	@Test
	public void productFoundByCodeInCodeSpellNameOrListReturnsToTheCaller() throws Exception {
		frmCustomerStock caller = stockForm();
		View product = caller.findViewById(R.id.txtProductName);
		frmInputProduct byCode = open(caller, product, frmInputProduct.class);
		pickSuggestion(byCode.productCodeInput, "6900", 2);
		Intent result = shadowOf(byCode).getResultIntent();
		assertEquals(1, shadowOf(byCode).getResultCode());
		assertEquals("7", result.getStringExtra("productId"));
		assertEquals("可乐-瓶", result.getStringExtra("productName"));
		assertEquals("品牌A", result.getStringExtra("tradeMark"));
		assertEquals("红", result.getStringExtra("color"));
		handBack(caller, byCode);
		assertEquals("可乐-瓶", shown(caller, R.id.txtProductName));
		assertEquals("690001", shown(caller, R.id.labProductCode));

		frmInputProduct byInCode = open(caller, product, frmInputProduct.class);
		pickSuggestion(byInCode.productInCodeInput, "XB", 1);
		assertEquals("690002", shadowOf(byInCode).getResultIntent().getStringExtra("productCode"));
		assertEquals("雪碧", shadowOf(byInCode).getResultIntent().getStringExtra("productName"));

		frmInputProduct bySpell = open(caller, product, frmInputProduct.class);
		pickSuggestion(bySpell.spellNameInput, "KL", 1);
		assertEquals("7", shadowOf(bySpell).getResultIntent().getStringExtra("productId"));

		frmInputProduct byList = open(caller, product, frmInputProduct.class);
		byList.findViewById(R.id.btnSave).performClick();
		assertEquals("没有选择产品！", ShadowToast.getTextOfLatestToast());
		frmSelectProduct list = open(byList, byList.productNameInput, frmSelectProduct.class);
		TestDb.settle();
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		handBack(byList, list);
		assertEquals("8", shadowOf(byList).getResultIntent().getStringExtra("productId"));
		assertEquals("690002", shadowOf(byList).getResultIntent().getStringExtra("productCode"));
	}

	@Test
	public void stockProductOnlyFromTheStorageWithQuantityAndCost() throws Exception {
		// frmCarSales, a sale line as frmCarSale's items tab opens it, picks its product here; frmCarSaleList loaded the rights before
		((PublicVariable) RuntimeEnvironment.getApplication()).grantRights();
		DbUtil.execute("insert into t_stock (id,productId,storageId,quantity,costPrice) values (0,7,2,5,9)", null);
		Intent line = new Intent(RuntimeEnvironment.getApplication(), frmCarSales.class).putExtra("id", -1).putExtra("fid", 1)
				.putExtra("customerId", "3").putExtra("storageId", "1").putExtra("searchBound", 2);
		frmCarSales caller = Robolectric.buildActivity(frmCarSales.class, line).setup().get();
		View product = caller.findViewById(R.id.txtProductName);
		frmInputStockProduct form = open(caller, product, frmInputStockProduct.class);
		form.productCodeView.setText("6900");
		assertEquals("only 可乐 is stocked in storage 1", 1, form.productCodeView.getAdapter().getCount());
		form.spellNameView.setText("XB");
		assertEquals(0, form.spellNameView.getAdapter().getCount());
		pickSuggestion(form.productInCodeView, "KL", 1);
		Intent result = shadowOf(form).getResultIntent();
		assertEquals("7", result.getStringExtra("productId"));
		assertEquals("24", result.getStringExtra("quantity"));
		assertEquals("2.5", result.getStringExtra("costPrice"));
		handBack(caller, form);
		assertEquals("24", shown(caller, R.id.labStockQuantity));
		Intent pad = shadowOf((Activity) caller).getNextStartedActivity();
		assertEquals("the line goes on to the quantity", "7", pad.getStringExtra("productId"));

		frmInputStockProduct byList = open(caller, product, frmInputStockProduct.class);
		byList.findViewById(R.id.btnSave).performClick();
		assertEquals("没有选择产品！", ShadowToast.getTextOfLatestToast());
		frmSelectStock list = open(byList, byList.productNameView, frmSelectStock.class);
		assertEquals("1", list.getIntent().getStringExtra("storageId"));
		TestDb.settle();
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(0);
		handBack(byList, list);
		assertEquals("24", shadowOf(byList).getResultIntent().getStringExtra("quantity"));
		byList = open(caller, product, frmInputStockProduct.class);
		byList.findViewById(R.id.btnClose).performClick();
		assertNull(shadowOf(byList).getResultIntent());
	}
}
