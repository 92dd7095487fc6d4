/*
 * Covers taking, storing, opening and deleting a product photo, plus the image settings screen.
 * The photo screen is opened with the same extras the product screen sends, and it starts the
 * camera screen with a target file path. Robolectric has no camera, so the test feeds that
 * screen's picture callback a generated JPEG. The camera's result code 4 is then delivered to the
 * photo screen, and a confirmed save writes a t_images row sized like the file. Each later action
 * is confirmed through NotandumTest.confirm.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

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

/** Photos: Stock's frmProduct → frmTakePhoto → frmCamera → a t_images row; frmImageSetting. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// The photo file is written under this folder, so it must exist before the camera screen
		// saves into it.
		new File(CommonUtil.getAppDirectory() + "Images/").mkdir(); // as frmLogin does at first start
	}

	/** frmTakePhoto as Stock/frmProduct.takePhoto starts it for product 7. */
	private frmTakePhoto openForProduct() {
		// id -1 stands for a new image, and tableName with fid names the owning product row. fid
		// is passed as a string and is expected as 7 in the stored row.
		Intent fromProduct = new Intent().putExtra("id", -1).putExtra("title", "产品图片").putExtra("tableName", "t_product").putExtra("fid", "7");
		return Robolectric.buildActivity(frmTakePhoto.class, fromProduct).setup().get();
	}

	/** The camera's picture, handed to frmCamera's own picture callback (Robolectric has no camera). */
	private static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 64 by 48 bitmap compressed at quality 90 yields valid JPEG bytes for the
		// callback to write.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void productPhotoIsTakenSavedOpenedAndDeleted() {
		frmTakePhoto photo = openForProduct();
		photo.findViewById(R.id.btnSignPhoto).performClick();
		Intent shoot = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(frmCamera.class.getName(), shoot.getComponent().getClassName());
		// The photo screen picks the file name before starting the camera and passes the full path
		// under Images/ to the camera screen.
		String name = ((TextView) photo.findViewById(R.id.labImageName)).getText().toString();
		File file = new File(CommonUtil.getAppDirectory() + "Images/" + name);
		assertEquals(file.getPath(), shoot.getStringExtra("photoPath"));

		frmCamera camera = Robolectric.buildActivity(frmCamera.class, shoot).setup().get();
		assertEquals("t_product", camera.tableName);
		// The camera argument is passed as null. The callback writes the bytes to the given path,
		// finishes and returns result code 4.
		camera.pictureCallback.onPictureTaken(jpeg(), null);
		assertTrue(camera.isFinishing());
		assertEquals(4, shadowOf(camera).getResultCode());
		assertTrue(file.exists());

		// Result code 4 with no data is how the camera's success reaches the photo screen, which
		// then asks to confirm the save.
		shadowOf(photo).receiveResult(shoot, 4, null);
		NotandumTest.confirm();
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_images where tableName='t_product' and fid=7 and title='产品图片' and imageName=?", new String[] { name }));
		// imageSize must equal the file's byte length.
		assertEquals(file.length() + "", DbUtil.queryScalar("select imageSize from t_images", null));

		// Tapping the image asks for confirmation, then fires an ACTION_VIEW intent whose data
		// path is the saved file.
		photo.findViewById(R.id.imgView).performClick();
		NotandumTest.confirm();
		Intent view = shadowOf(photo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(file.getPath(), view.getData().getPath());

		photo.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_images", null));
		// Deleting removes both the row and the file on disk.
		assertFalse(file.exists());
	}

	@Test
	public void cancelledRetakeKeepsTheSavedPhotoName() {
		// Row 3 already holds old.jpg, and the form is opened on it with id 3.
		DbUtil.execute("insert into t_images (id,fid,tableName,title,imageName,isEnabled,lastModifyDate,note,imageSize) values (3,7,'t_product','产品图片','old.jpg',0,'','',0)", null);
		frmTakePhoto photo = Robolectric.buildActivity(frmTakePhoto.class, new Intent().putExtra("id", 3).putExtra("tableName", "t_product").putExtra("fid", "7")).setup().get();
		photo.findViewById(R.id.btnSignPhoto).performClick();
		Intent shoot = shadowOf(photo).getNextStartedActivityForResult().intent;
		shadowOf(photo).receiveResult(shoot, Activity.RESULT_CANCELED, null);
		// After a cancelled camera result, the label must still show the stored name rather than
		// one made for the retake.
		assertEquals("old.jpg", ((TextView) photo.findViewById(R.id.labImageName)).getText().toString());
	}

	@Test
	public void imageSettingSavesRowOneAndTellsThePhotoScreen() {
		frmTakePhoto photo = openForProduct();
		// Menu item 1 opens the image settings screen.
		shadowOf(photo).clickMenuItem(1);
		Intent open = shadowOf(photo).getNextStartedActivityForResult().intent;
		frmImageSetting setting = Robolectric.buildActivity(frmImageSetting.class, open).setup().get();
		((EditText) setting.findViewById(R.id.txtImageWidth)).setText("800");
		((EditText) setting.findViewById(R.id.txtCompressRate)).setText("60");
		((RadioButton) setting.findViewById(R.id.radioLandscape)).setChecked(true);
		setting.findViewById(R.id.btnSave).performClick();
		// The settings live in a single row with id 1.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_image_setting where id=1 and imageWidth=800 and compressRate=60 and orientation='landscape'", null));
		setting.findViewById(R.id.btnClose).performClick();
		// Closing after a save returns result code 2 with isUpdate=1, and the photo screen takes
		// the new width from that reply.
		assertEquals(2, shadowOf(setting).getResultCode());
		assertEquals(1, shadowOf(setting).getResultIntent().getIntExtra("isUpdate", 0));
		shadowOf(photo).receiveResult(open, 2, shadowOf(setting).getResultIntent());
		assertEquals(800, photo.imageWidth);
	}
}
