/*
 * Builds frmSearchCondition from a txtColumnNames extra and checks what it hands back as
 * searchCondition. Each comma-separated entry holds a hint, a field or |-joined fields, and a
 * saved value separated by colons, and becomes one input in conditionPanel. On save, non-blank
 * inputs come back as field:value pairs joined by commas, in entry order. setUp seeds one product
 * and one customer so the autocomplete fields have a single match, and every form is opened with
 * searchBound 2, which the result echoes.
 */
package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Stock.frmSelectStorage;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The search form (frmSearchCondition) with the fields the list screens pass in txtColumnNames. */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		DbUtil.execute("insert into t_product (id,productName,productInCode,productCode,spellName,unit) values (7,'可乐','KL01','690001','KL','瓶')", null);
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,customerClass) values (3,'王记商行','老王','WJSH','销售客户')", null);
	}

	private frmSearchCondition open(String columns) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmSearchCondition.class);
		intent.putExtra("txtColumnNames", columns);
		// The form returns this value unchanged in its result, as both tests assert.
		intent.putExtra("searchBound", 2);
		return Robolectric.buildActivity(frmSearchCondition.class, intent).setup().get();
	}

	@Test
	public void typedFieldsComeBackAsSearchCondition() {
		// as frmCustomerStockList's search button builds it, with a saved company value
		frmSearchCondition form = open("请填写 公司名称或主联系人:company|customerName:王,请填写 产品简码或产品名称:productInCode|productName:,点击启动条码扫描:productCode:");
		// One child per entry, the barcode field included.
		assertEquals(3, form.conditionPanel.getChildCount());
		// The saved value after the last colon pre-fills the company field.
		assertEquals("王", form.customerView.getText().toString());

		form.productSearchView.setText("KL");
		// KL matches only product 7, giving one suggestion.
		assertEquals("product suggestions", 1, form.productSearchView.getAdapter().getCount());
		form.customerView.setText("WJ");
		assertEquals("customer suggestions", 1, form.customerView.getAdapter().getCount());
		TextView picked = new TextView(form);
		picked.setTag("3");
		// Simulates choosing a suggestion: the clicked view's tag carries customer id 3, and the
		// field is then filled with that customer's company rather than the typed WJ.
		form.customerView.getOnItemClickListener().onItemClick(null, picked, 0, 3);
		assertEquals("王记商行", form.customerView.getText().toString());

		form.findViewById(R.id.btnSave).performClick();
		assertTrue(form.isFinishing());
		assertEquals(2, shadowOf(form).getResultCode());
		Intent result = shadowOf(form).getResultIntent();
		assertEquals(2, result.getIntExtra("searchBound", 0));
		// The blank barcode field is left out, and each pair keeps its field list with the |
		// intact.
		assertEquals("company|customerName:王记商行,productInCode|productName:KL", result.getStringExtra("searchCondition"));
	}

	@Test
	public void scannerStoragePickerAndEmptyForm() {
		frmSearchCondition form = open("请填写 单据编号:orderCode:,请填写 仓库名称:storageName:,点击启动条码扫描:productCode:");
		assertEquals(View.GONE, form.findViewById(R.id.radioRemote).getVisibility());
		form.productCodeView.performClick();
		Intent scan = shadowOf(form).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// A scan result fills the code and submits at once, so the result holds only productCode;
		// the blank order and storage fields are dropped.
		shadowOf(form).receiveResult(scan, 0, new Intent().putExtra("SCAN_RESULT", "690001"));
		assertEquals("productCode:690001", shadowOf(form).getResultIntent().getStringExtra("searchCondition"));

		form = open("请填写 单据编号:orderCode:,请填写 仓库名称:storageName:");
		form.storageNameView.performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(frmSelectStorage.class.getName(), pick.getComponent().getClassName());
		// The storage picker's storageName extra becomes the value and is likewise returned at
		// once.
		shadowOf(form).receiveResult(pick, 0, new Intent().putExtra("storageName", "总仓"));
		assertEquals("storageName:总仓", shadowOf(form).getResultIntent().getStringExtra("searchCondition"));

		form = open("点击启动条码扫描:productCode:");
		// An ACTION_DOWN Enter event alone is enough to submit.
		form.productCodeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue("Enter on the code field submits the form", form.isFinishing());
		assertFalse("blank fields give no searchCondition", shadowOf(form).getResultIntent().hasExtra("searchCondition"));
		// searchBound comes back even when there is no condition.
		assertEquals(2, shadowOf(form).getResultIntent().getIntExtra("searchBound", 0));
	}
}
