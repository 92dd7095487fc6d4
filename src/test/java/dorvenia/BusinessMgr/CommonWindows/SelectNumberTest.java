package dorvenia.BusinessMgr.CommonWindows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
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
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** The number pad (frmSelectNumber) as the credit-limit and quantity listeners open it, and the product gallery behind it. */
@RunWith(RobolectricTestRunner.class)
public class SelectNumberTest {

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
	}

	private frmSelectNumber open(String inputNumber, int isFloat, int isPhoneCode, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmSelectNumber.class);
		intent.putExtra("title", "信用额度");
		intent.putExtra("inputNumber", inputNumber);
		intent.putExtra("isFloat", isFloat);
		intent.putExtra("isPhoneCode", isPhoneCode);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return Robolectric.buildActivity(frmSelectNumber.class, intent).setup().get();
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
		frmSelectNumber pad = open("0", 1, 0, "key", "3-4");
		press(pad, R.id.num1, R.id.num2, R.id.btnPoint, R.id.num5);
		assertEquals("12.5", text(pad));
		press(pad, R.id.btnBackspace, R.id.btnBackspace);
		assertEquals("12", text(pad));
		press(pad, R.id.btnMultiply);
		assertEquals("0", text(pad));
		assertEquals("等于", pad.btnSave.getText().toString());
		press(pad, R.id.num3, R.id.btnSave);
		assertEquals("36.0", text(pad));
		assertFalse(pad.isFinishing());
		press(pad, R.id.btnSave);
		assertTrue(pad.isFinishing());
		assertEquals(3, shadowOf(pad).getResultCode());
		assertEquals("36.0", shadowOf(pad).getResultIntent().getStringExtra("outNumber"));
		assertEquals("3-4", shadowOf(pad).getResultIntent().getStringExtra("key"));
	}

	@Test
	public void integerPhoneAndEmptyInputRules() {
		frmSelectNumber pad = open("0", 0, 0);
		assertFalse(pad.btnPoint.isEnabled());
		press(pad, R.id.num0, R.id.num7);
		assertEquals("7", text(pad));
		press(pad, R.id.btnClear, R.id.btnSave);
		assertEquals("", text(pad));
		assertFalse("an empty number is not returned", pad.isFinishing());
		press(pad, R.id.btnClose);
		assertTrue(pad.isFinishing());
		assertNull(shadowOf(pad).getResultIntent());

		frmSelectNumber phone = open("", 0, 1);
		press(phone, R.id.num0, R.id.num1, R.id.num8);
		assertEquals("phone codes keep the leading zero", "018", text(phone));
		press(phone, R.id.btnSave);
		assertFalse(shadowOf(phone).getResultIntent().hasExtra("key"));
	}

	@Test
	public void assistantUnitConvertsQuantityAndIsRememberedPerForm() {
		DbUtil.execute("insert into t_product (id,productName,unit,assUnit1,assRate1) values (7,'可乐','瓶','箱',12)", null);
		frmSelectNumber pad = open("0", 1, 0, "productId", "7", "stockQuantity", "25", "parentForm", "frmCarSales");
		assertEquals(View.VISIBLE, pad.rgUnitList.getVisibility());
		RadioButton box = (RadioButton) pad.findViewById(R.id.radioAssUnit1);
		assertEquals("库存25瓶", ((RadioButton) pad.findViewById(R.id.radioBaseUnit)).getText().toString());
		assertEquals("库存2.08箱", box.getText().toString());
		box.setChecked(true);
		press(pad, R.id.num2, R.id.btnSave);
		assertEquals("24.0", shadowOf(pad).getResultIntent().getStringExtra("outNumber"));
		assertEquals("箱", DbUtil.queryScalar("select parameterValue from t_value_parameter where parameterName='frmCarSales'", null));

		frmSelectNumber again = open("5", 1, 0, "productId", "7", "parentForm", "frmCarSales");
		assertTrue(((RadioButton) again.findViewById(R.id.radioAssUnit1)).isChecked());
		assertEquals("瓶", ((RadioButton) again.findViewById(R.id.radioBaseUnit)).getText().toString());
		press(again, R.id.btnSave);
		assertEquals("a given number is not converted", "5", shadowOf(again).getResultIntent().getStringExtra("outNumber"));
	}

	@Test
	public void productImageLinkOpensGalleryOfTheProductImages() throws Exception {
		File images = new File(CommonUtil.getAppDirectory() + "Images/");
		images.mkdirs();
		File first = new File(images, "p7a.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", first);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(images, "p7b.png"));
		DbUtil.execute("insert into t_product (id,productName,unit,assUnit1,assRate1) values (7,'可乐','','',1)", null);
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (1,7,'p7a.png',?,'t_product')", new String[] { first.length() + "" });
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (2,7,'p7b.png',1,'t_product')", null);
		DbUtil.execute("insert into t_images (id,fid,imageName,imageSize,tableName) values (3,7,'gone.png',1,'t_product')", null);
		frmSelectNumber pad = open("0", 1, 0, "productId", "7");
		TextView link = (TextView) pad.findViewById(R.id.labBrowseImages);
		assertEquals(View.VISIBLE, link.getVisibility());
		assertEquals(View.GONE, pad.rgUnitList.getVisibility());
		assertTrue(link.getText().toString().startsWith("共有 3 张图片"));
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
		Intent shown = shadowOf(pad).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), shown.getComponent().getClassName());

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shown).setup().get();
		assertEquals("可乐", gallery.getTitle().toString());
		assertEquals("the opening image and the other existing file", 2, ((Gallery) gallery.findViewById(R.id.gallery)).getAdapter().getCount());
		assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.twill)).getChildCount());
	}
}
