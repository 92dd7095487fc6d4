/*
 * Opens frmSelectNumber the way a sale grid's quantity cell and a product's conversion-rate field
 * do, presses its keys, and checks the number, result code and extras it returns. The result is
 * then handed back to the caller, and the value the caller shows is the final check. setUp seeds
 * two products in storage 1, 可乐 with a 12-per-箱 assistant unit and 雪碧 with none, and builds
 * frmCarSaleEditList over them. Keys are pressed by view id in the given order and the pad's text
 * is read through txtInputNumber. The gallery test adds image rows and files for product 7 to
 * reach GalleryActivity through the pad.
 */
package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.handBack;
import static dorvenia.BusinessMgr.CommonWindows.ParameterListTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Sale.frmCarSaleEditList;
import dorvenia.BusinessMgr.Stock.frmProduct;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The number pad (frmSelectNumber) as the sale grid's stock cells (frmCarSaleEditList) and frmProduct's conversion rate open it, and the product gallery behind it. */
@RunWith(RobolectricTestRunner.class)
public class SelectNumberTest {
	/**
	 * Rebuilt in setUp; every pad in the sale tests is opened from its cells.
	 */
	private frmCarSaleEditList grid;

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		// 雪碧 has an empty unit and rate 1; 可乐's rate of 12 drives the conversion test.
		DbUtil.execute("insert into t_product (id,productName,unit,assUnit1,assRate1,isEnabled) values (7,'可乐','瓶','箱',12,1),(8,'雪碧','','',1,1)", null);
		// 25 in stock for product 7 gives the 库存25瓶 and 库存2.08箱 labels: 25 / 12 ≈ 2.083, shown to
		// two places.
		DbUtil.execute("insert into t_stock (id,productId,storageId,quantity,costPrice) values (1,7,1,25,2),(2,8,1,10,2)", null);
		// as frmCarSale's quick-entry button opens the grid of its order's storage
		grid = Robolectric.buildActivity(frmCarSaleEditList.class, new Intent(RuntimeEnvironment.getApplication(), frmCarSaleEditList.class)
				.putExtra("fid", 1).putExtra("customerId", "3").putExtra("storageId", "1")).setup().get();
	}

	/** The quantity cell of a grid row: 1 is 可乐 (25 in stock), 2 is 雪碧. */
	private EditText cell(int row) {
		ListView list = (ListView) grid.findViewById(R.id.listView);
		// The row is rebuilt from the adapter on each call, so a later cell(row) reads the value
		// the grid holds after handBack.
		ViewGroup view = (ViewGroup) list.getAdapter().getView(row, null, list);
		// Returns the first direct child of the row that is an EditText.
		for (int i = 0;; i++)
			if (view.getChildAt(i) instanceof EditText)
				return (EditText) view.getChildAt(i);
	}

	private frmSelectNumber pad(int row) {
		// Clicking the cell itself starts the pad.
		return open(grid, cell(row), frmSelectNumber.class);
	}

	private static String text(frmSelectNumber pad) {
		return pad.txtInputNumber.getText().toString();
	}

	private static void press(frmSelectNumber pad, int... ids) {
		for (int id : ids)
			pad.findViewById(id).performClick();
	}

	@Test
	public void keysDecimalBackspaceAndMultiplyReturnOutNumberAndKey() {
		frmSelectNumber pad = pad(2);
		// Digits and the point append to the text: 1, 2, ., 5 gives 12.5.
		press(pad, R.id.num1, R.id.num2, R.id.btnPoint, R.id.num5);
		assertEquals("12.5", text(pad));
		// Each backspace drops one character: 12.5 → 12. → 12.
		press(pad, R.id.btnBackspace, R.id.btnBackspace);
		assertEquals("12", text(pad));
		// Multiply keeps 12 as the first operand, resets the text to 0 and relabels the save key.
		press(pad, R.id.btnMultiply);
		assertEquals("0", text(pad));
		assertEquals("等于", pad.btnSave.getText().toString());
		// 3 then save computes 12 × 3 = 36.0 and keeps the pad open; only the second save returns.
		press(pad, R.id.num3, R.id.btnSave);
		assertEquals("36.0", text(pad));
		assertFalse(pad.isFinishing());
		press(pad, R.id.btnSave);
		assertTrue(pad.isFinishing());
		assertEquals(3, shadowOf(pad).getResultCode());
		// The test expects key 8-2 for row 2, whose product id is 8.
		assertEquals("8-2", shadowOf(pad).getResultIntent().getStringExtra("key"));
		handBack(grid, pad);
		assertEquals("36.0", cell(2).getText().toString());
	}

	@Test
	public void emptyInputCloseAndPhoneCodeRules() {
		frmSelectNumber pad = pad(2);
		// Pressing 0 then 7 gives 7, not 07.
		press(pad, R.id.num0, R.id.num7);
		assertEquals("a leading zero is replaced", "7", text(pad));
		// Clear empties the text, and save on an empty number neither returns nor closes.
		press(pad, R.id.btnClear, R.id.btnSave);
		assertEquals("", text(pad));
		assertFalse("an empty number is not returned", pad.isFinishing());
		press(pad, R.id.btnClose);
		assertTrue(pad.isFinishing());
		// Close finishes with no result intent; handBack passes that null along and the cell stays
		// empty.
		assertNull(shadowOf(pad).getResultIntent());
		handBack(grid, pad);
		assertEquals("", cell(2).getText().toString());

		// frmProduct's conversion rate is the one field that opens the pad for phone codes
		frmProduct product = Robolectric.buildActivity(frmProduct.class, new Intent(RuntimeEnvironment.getApplication(), frmProduct.class)
				.putExtra("frmTitle", "产品资料").putExtra("id", -1)).setup().get();
		frmSelectNumber phone = open(product, product.findViewById(R.id.txtAssRate1), frmSelectNumber.class);
		// Here 0, 1, 8 keeps the leading zero, unlike the grid pad.
		press(phone, R.id.btnClear, R.id.num0, R.id.num1, R.id.num8);
		assertEquals("phone codes keep the leading zero", "018", text(phone));
		press(phone, R.id.btnSave);
		// The pad opened from frmProduct returns no key extra.
		assertFalse(shadowOf(phone).getResultIntent().hasExtra("key"));
		handBack(product, phone);
		assertEquals("018", ((TextView) product.findViewById(R.id.txtAssRate1)).getText().toString());
	}

	@Test
	public void assistantUnitConvertsQuantityAndIsRememberedPerForm() {
		frmSelectNumber pad = pad(1);
		// Row 1 is 可乐, whose assistant unit makes the unit choice visible.
		assertEquals(View.VISIBLE, pad.rgUnitList.getVisibility());
		RadioButton box = (RadioButton) pad.findViewById(R.id.radioAssUnit1);
		assertEquals("库存25瓶", ((RadioButton) pad.findViewById(R.id.radioBaseUnit)).getText().toString());
		assertEquals("库存2.08箱", box.getText().toString());
		box.setChecked(true);
		// With 箱 chosen, 2 is converted to base units: 2 × 12 = 24.0, returned as outNumber.
		press(pad, R.id.num2, R.id.btnSave);
		assertEquals("24.0", shadowOf(pad).getResultIntent().getStringExtra("outNumber"));
		// The chosen unit is stored in t_value_parameter under the calling form's name.
		assertEquals("箱", DbUtil.queryScalar("select parameterValue from t_value_parameter where parameterName='frmCarSaleEditList'", null));
		handBack(grid, pad);
		assertEquals("24.0", cell(1).getText().toString());

		// Reopening the same cell restores 箱 and shows the cell's 24.0.
		frmSelectNumber again = pad(1);
		assertTrue(((RadioButton) again.findViewById(R.id.radioAssUnit1)).isChecked());
		assertEquals("24.0", text(again));
		press(again, R.id.btnSave);
		assertEquals("a given number is not converted", "24.0", shadowOf(again).getResultIntent().getStringExtra("outNumber"));
	}

	@Test
	public void productImageLinkOpensGalleryOfTheProductImages() throws Exception {
		File images = new File(CommonUtil.getAppDirectory() + "Images/");
		// mkdirs creates the Images folder if it does not already exist, so the PNG writes below
		// have somewhere to go.
		images.mkdirs();
		File first = new File(images, "p7a.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", first);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(images, "p7b.png"));
		// Row 1's imageSize is the real file length, passed as a bind argument; rows 2 and 3 use
		// size 1, and gone.png has no file on disk.
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (1,7,'p7a.png',?,'t_product')", new String[] { first.length() + "" });
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (2,7,'p7b.png',1,'t_product')", null);
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (3,7,'gone.png',1,'t_product')", null);
		frmSelectNumber pad = pad(1);
		TextView link = (TextView) pad.findViewById(R.id.labBrowseImages);
		assertEquals(View.VISIBLE, link.getVisibility());
		// The count comes from the three t_images rows, not from the files on disk.
		assertTrue(link.getText().toString().startsWith("共有 3 张图片"));
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
		Intent shown = shadowOf(pad).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), shown.getComponent().getClassName());

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shown).setup().get();
		assertEquals("可乐", gallery.getTitle().toString());
		assertEquals("the opening image and the other existing file", 2, ((Gallery) gallery.findViewById(R.id.gallery)).getAdapter().getCount());
		// The test expects exactly one child in the twill layout.
		assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.twill)).getChildCount());
	}
}
