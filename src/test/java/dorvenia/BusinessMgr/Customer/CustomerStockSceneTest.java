/*
 * Exercises three customer screens that the tests open directly by intent. The first is the
 * customer stock list and form, backed by t_customer_stock. The second is the scene-photo form,
 * backed by t_customer_scene, a camera intent, and an image file. The third is the relation menu.
 * setUp provides customer 3 with member code M001 and product 7, whose box rate feeds the list's
 * unit text, plus one stock row. The stock test then adds a row through the customer, product and
 * number pickers, deletes it from the list, and deletes the seeded row from the form. The scene
 * test writes the photo file itself before it delivers the camera result.
 */
package dorvenia.BusinessMgr.Customer;

import static dorvenia.BusinessMgr.CommonWindows.InputPickersTest.pickSuggestion;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.confirm;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.contextItem;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.handBack;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Screens no code starts, reached by intent: customer stock list and form, customer scene photos, customer relation. */
@RunWith(RobolectricTestRunner.class)
public class CustomerStockSceneTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		// The member code M001 lets the customer picker find this customer by code.
		DbUtil.execute("insert into t_customer (id,company,customerName,spellName,customerClass,memberCode) values (3,'王记商行','老王','WJSH','销售客户','M001')", null);
		// Product 7 counts in 瓶, with 12 to a 箱; the list uses that rate to show stock in boxes.
		DbUtil.execute("insert into t_product (id,productName,productCode,productInCode,spellName,unit,assUnit1,assRate1,color,isEnabled) values (7,'可乐','690001','KL01','KL','瓶','箱',12,'红',1)", null);
		// The seeded stock row: 30 on the shelf and 12 as the display standard, with warning on.
		DbUtil.execute("insert into t_customer_stock (id,customerId,productId,quantity,lowerQuantity,isWarning,isEnabled) values (1,3,7,30,12,1,1)", null);
	}

	/**
	 * A short alias for shadowOf, used in place of repeated casts.
	 */
	private static ShadowActivity sh(Activity activity) {
		return shadowOf(activity);
	}

	/** Opens the number pad from the form's view, types the number and hands the result back. */
	private static void enter(frmCustomerStock form, int viewId, String title, int key) {
		// The pad's title names the field, which shows that the right view opened it.
		frmSelectNumber pad = open(form, form.findViewById(viewId), frmSelectNumber.class);
		assertEquals("请输入 " + title, pad.getTitle().toString());
		// Clears whatever the pad starts with, so the single key press becomes the whole number.
		pad.findViewById(R.id.btnClear).performClick();
		pad.findViewById(key).performClick();
		pad.findViewById(R.id.btnSave).performClick();
		// Hands the pad's result back to the form, which fills the field.
		handBack(form, pad);
	}

	@Test
	public void customerStockListAddsEditsAndDeletesDisplayRows() {
		frmCustomerStockList list = Robolectric.buildActivity(frmCustomerStockList.class,
				new Intent(RuntimeEnvironment.getApplication(), frmCustomerStockList.class).putExtra("frmTitle", "客户库存")).setup().get();
		assertEquals(1, list.listView.getCount());
		Row row = (Row) list.listView.getItemAtPosition(0);
		assertEquals("王记商行", row.cellAt(1).value);
		assertEquals("陈列库存：30", row.cellAt(2).value);
		// 30 bottles at 12 per 箱 show as 2箱; the 6 left over do not appear in this cell.
		assertEquals("2箱-可乐", row.cellAt(3).value);
		assertEquals("标准陈列：12", row.cellAt(4).value);

		frmCustomerStock form = open(list, list.findViewById(R.id.btnAdd), frmCustomerStock.class);
		assertEquals(-1, form.getIntent().getIntExtra("id", 0));
		form.findViewById(R.id.btnSave).performClick();
		// Saving with nothing picked reports both missing picks, one per line.
		assertEquals("请选择 公司名称！\n请选择 产品名称！", ShadowToast.getTextOfLatestToast());

		frmInputCustomer customer = open(form, form.companyText, frmInputCustomer.class);
		((EditText) customer.findViewById(R.id.txtCustomerCode)).setText("M001");
		// Pressing Enter in the code field looks up member code M001 and selects customer 3.
		customer.findViewById(R.id.txtCustomerCode).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		handBack(form, customer);
		frmInputProduct product = open(form, form.productNameText, frmInputProduct.class);
		// Typing the spell name KL offers product 7, which is then picked from the suggestions.
		pickSuggestion((AutoCompleteTextView) product.findViewById(R.id.txtSpellName), "KL", 1);
		handBack(form, product);
		// Handing the product back also fills in its product code.
		assertEquals("690001", form.productCodeLabel.getText().toString());
		// Sets quantity 8 and lower quantity 6, one pad key each.
		enter(form, R.id.txtQuantity, "货架库存", R.id.num8);
		enter(form, R.id.txtLowerQuantity, "标准陈列", R.id.num6);
		((RadioButton) form.findViewById(R.id.radioYes)).setChecked(true);
		form.findViewById(R.id.btnSave).performClick();
		confirm();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The new row stores customer 3 and product 7, quantities 8 and 6, warning 1 from the yes
		// radio, and isEnabled 0.
		assertEquals("3|7|8|6|1|0", DbUtil.queryScalar("select customerId||'|'||productId||'|'||quantity||'|'||lowerQuantity||'|'||isWarning||'|'||isEnabled from t_customer_stock where id=" + form.recordId, null));
		form.findViewById(R.id.btnClose).performClick();
		handBack(list, form);
		// Closing the form and handing its result back reloads the list, which now shows the
		// seeded row and the new one.
		assertEquals(2, list.listView.getCount());

		// The row id is read before deleting, because the list reloads and the row is gone
		// afterward.
		int listed = ((Row) list.listView.getItemAtPosition(1)).rowId;
		// Context item 1 on row 1 deletes the new row after the confirm dialog.
		contextItem(list, 1, 1);
		confirm();
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer_stock where id=" + listed, null));
		assertEquals(1, list.listView.getCount());

		// Clicking the remaining seeded row opens the form on it.
		shadowOf((ListView) list.listView).performItemClick(0);
		Intent edit = sh(list).getNextStartedActivity();
		frmCustomerStock existing = Robolectric.buildActivity(frmCustomerStock.class, edit).setup().get();
		assertEquals("王记商行", existing.companyText.getText().toString());
		assertEquals(DbUtil.queryScalar("select quantity from t_customer_stock", null), existing.quantityText.getText().toString());
		existing.findViewById(R.id.btnDelete).performClick();
		confirm();
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer_stock", null));
		// Deleting from the form leaves it open in the new-row state: recordId goes back to -1 and
		// the product field is cleared.
		assertEquals("the form is ready for a new row", -1, existing.recordId);
		assertEquals("", existing.productNameText.getText().toString());
	}

	@Test
	public void customerSceneSavesTakesPhotoAndDeletes() throws Exception {
		// An id of -1 makes a new scene; fid is the customer it belongs to.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmCustomerScene.class).putExtra("id", -1).putExtra("fid", 3);
		frmCustomerScene scene = Robolectric.buildActivity(frmCustomerScene.class, intent).setup().get();
		// The camera button starts an image-capture intent and puts the generated image name in a
		// label.
		scene.findViewById(R.id.btnCamer).performClick();
		Intent camera = sh(scene).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		String imageName = scene.imageNameLabel.getText().toString();
		// The test writes a real 64x48 PNG at the path the form reads, under the app directory's
		// Images/CustomerScene/ folder, because no camera runs under Robolectric.
		File photo = new File(CommonUtil.getAppDirectory() + "Images/CustomerScene/", imageName);
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		// With RESULT_OK and the file present, the preview button appears.
		sh(scene).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, scene.findViewById(R.id.btnPreview).getVisibility());

		((android.widget.EditText) scene.findViewById(R.id.txtNote)).setText("门头照片");
		scene.findViewById(R.id.btnSave).performClick();
		confirm();
		// The saved row holds fid 3, the generated image name, the note, and isEnabled 0.
		assertEquals("3|" + imageName + "|门头照片|0", DbUtil.queryScalar("select fid||'|'||imageName||'|'||note||'|'||isEnabled from t_customer_scene where id=" + scene.customerSceneId, null));
		int saved = scene.customerSceneId;

		// Reopening with the saved id loads the note back from the database.
		frmCustomerScene opened = Robolectric.buildActivity(frmCustomerScene.class,
				new Intent(RuntimeEnvironment.getApplication(), frmCustomerScene.class).putExtra("id", saved).putExtra("fid", 3)).setup().get();
		assertEquals("门头照片", opened.noteEdit.getText().toString());
		opened.findViewById(R.id.btnPreview).performClick();
		// Preview hands the image to a viewer through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, sh(opened).getNextStartedActivity().getAction());
		opened.findViewById(R.id.btnDelete).performClick();
		confirm();
		assertEquals("0", DbUtil.queryScalar("select count(*) from t_customer_scene", null));
		opened.findViewById(R.id.btnClose).performClick();
		// Closing after a delete returns isUpdate 1, so the caller knows to reload.
		assertEquals(1, sh(opened).getResultIntent().getIntExtra("isUpdate", 0));
	}

	@Test
	public void customerRelationListsItsFeatures() {
		frmCustomerRelation relation = Robolectric.buildActivity(frmCustomerRelation.class,
				new Intent(RuntimeEnvironment.getApplication(), frmCustomerRelation.class)).setup().get();
		ListView list = (ListView) relation.findViewById(R.id.listView);
		// The list holds a header row plus five feature rows.
		assertEquals("header and five features", 6, list.getCount());
		shadowOf(list).performItemClick(1);
		// Clicking a feature starts no activity.
		assertNull(sh(relation).getNextStartedActivity());
		relation.findViewById(R.id.btnClose).performClick();
		assertTrue(relation.isFinishing());
	}
}
