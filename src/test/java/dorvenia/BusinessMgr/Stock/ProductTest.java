/*
 * Robolectric tests for the product screens. The first covers the paged product list with search,
 * open, add, the context-menu price picker and delete. The second covers the product form saving
 * through class and number pickers, writing price and stock rows, attaching a photo, and deleting.
 * The third checks that a save without a name is refused. Each test starts from the database that
 * open() prepares, which the counts show holds one product, id 1.
 */
package dorvenia.BusinessMgr.Stock;

import static dorvenia.BusinessMgr.Stock.StockData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.CommonWindows.GalleryActivity;
import dorvenia.BusinessMgr.DailyOffice.frmTakePhoto;
import dorvenia.BusinessMgr.Sale.frmSelectPrice;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	@Test
	public void productListPagesSearchesOpensAddsDeletesAndShowsPrices() {
		// Adds ids 2 to 101, so with product 1 there are 101: the first page shows 100 and the
		// next page the last 1.
		for (int i = 2; i <= 101; i++)
			sql("insert into t_product (id,productName,productInCode,isEnabled) values (?,?,?,1)", i, "饼干" + (100 + i), "BG" + i);
		frmProductList list = start(frmProductList.class, menu(frmProductList.class, "产品资料"));
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(100, lv.getAdapter().getCount());
		assertTrue(((TextView) list.findViewById(R.id.labPageInfo)).getText().toString().contains("101"));
		list.findViewById(R.id.btnNext).performClick();
		assertEquals(1, lv.getAdapter().getCount());

		list.findViewById(R.id.btnSearch).performClick();
		// Searching KL over productInCode or productName with searchBound 2 leaves only product 1.
		answer(list, 1, extras("searchCondition", "productInCode|productName:KL").putExtra("searchBound", 2));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(1, ((Row) lv.getItemAtPosition(0)).rowId);

		// A row click opens frmProduct with the row's id, and Add opens it with id -1 for a new
		// product.
		shadowOf(lv).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(frmProduct.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));
		list.findViewById(R.id.btnAdd).performClick();
		assertEquals(-1, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));

		// Context item 2 opens the price picker for the product. Item 1 deletes the product after
		// confirmation, and the still-filtered list goes empty.
		list.onContextItemSelected(contextItem(2, lv, 0));
		Intent price = shadowOf(list).getNextStartedActivity();
		assertEquals(frmSelectPrice.class.getName(), price.getComponent().getClassName());
		assertEquals("1", price.getStringExtra("productId"));

		list.onContextItemSelected(contextItem(1, lv, 0));
		yes();
		assertEquals("0", one("select count(*) from t_product where id=1"));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void productFormCreatesEditsWithPickersTakesPhotoAndDeletes() throws Exception {
		frmProductList list = start(frmProductList.class, menu(frmProductList.class, "产品资料"));
		list.findViewById(R.id.btnAdd).performClick();
		frmProduct form = follow(list, frmProduct.class);
		((EditText) form.findViewById(R.id.txtProductName)).setText("雪碧");
		((EditText) form.findViewById(R.id.txtProductInCode)).setText("XB");
		// The class picker returns id 7 with its name, and the number picker supplies sale price
		// 4.5, quantity 12 and cost 3.
		form.findViewById(R.id.txtProductClass).performClick();
		answer(form, 1, extras("selectParameter", "饮料", "id", "7"));
		form.findViewById(R.id.txtSalePrice).performClick();
		answer(form, 1, extras("outNumber", "4.5"));
		form.findViewById(R.id.txtQuantity).performClick();
		answer(form, 1, extras("outNumber", "12"));
		form.findViewById(R.id.txtCostPrice).performClick();
		answer(form, 1, extras("outNumber", "3"));
		// Saving writes the class id to the product, the sale price to t_product_price, and a
		// stock row in storage 1 holding quantity and cost.
		form.findViewById(R.id.btnSave).performClick();
		yes();
		String id = one("select id from t_product where productName='雪碧'");
		assertEquals("7", one("select productClass from t_product where id=?", id));
		assertEquals("4.5", one("select salePrice from t_product_price where productId=?", id));
		assertEquals("12|3|1", one("select quantity||'|'||costPrice||'|'||storageId from t_stock where productId=?", id));

		((EditText) form.findViewById(R.id.txtQuantity)).setText("20");
		// Saving again with quantity 20 updates the same stock row rather than adding a second
		// one.
		form.findViewById(R.id.btnSave).performClick();
		yes();
		assertEquals("20", one("select quantity from t_stock where productId=?", id));
		assertEquals("1", one("select count(*) from t_stock where productId=?", id));

		// The photo button starts frmTakePhoto for this product id. The test writes a 2048-byte
		// image and its t_images row itself. It then returns code 2 with isUpdate, so the form
		// reloads its image list.
		form.findViewById(R.id.btnListAdd).performClick();
		Intent photo = shadowOf((android.app.Activity) form).getNextStartedActivityForResult().intent;
		assertEquals(frmTakePhoto.class.getName(), photo.getComponent().getClassName());
		assertEquals(id, photo.getStringExtra("fid"));
		File images = new File(CommonUtil.getAppDirectory() + "Images/");
		images.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(images, "p1.jpg"))) {
			out.write(new byte[2048]);
		}
		sql("insert into t_images (id,fid,imageName,imageSize,title,tableName,isEnabled,lastModifyDate) values (5,?,'p1.jpg',2048,'正面','t_product',1,'2024-01-01')", id);
		shadowOf((android.app.Activity) form).receiveResult(photo, 2, new Intent().putExtra("isUpdate", 1));
		idle();
		ListView images1 = form.findViewById(R.id.listView);
		assertEquals(1, images1.getAdapter().getCount());
		// Clicking an image opens the gallery on its file name. Context item 0 deletes both the
		// t_images row and the file on disk.
		shadowOf(images1).performItemClick(0);
		Intent gallery = shadowOf((android.app.Activity) form).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("p1.jpg", gallery.getStringExtra("imageName"));
		form.onContextItemSelected(contextItem(0, images1, 0));
		yes();
		assertEquals("0", one("select count(*) from t_images"));
		assertFalse(new File(images, "p1.jpg").exists());

		// Deleting the product also clears the form's fields.
		form.findViewById(R.id.btnDelete).performClick();
		yes();
		assertEquals("0", one("select count(*) from t_product where id=?", id));
		assertEquals("", ((EditText) form.findViewById(R.id.txtProductName)).getText().toString());
	}

	@Test
	public void saveWithoutProductNameIsRefused() {
		Intent in = menu(frmProduct.class, "产品资料").putExtra("id", -1);
		frmProduct form = start(frmProduct.class, in);
		((EditText) form.findViewById(R.id.txtProductInCode)).setText("XB");
		((EditText) form.findViewById(R.id.txtSalePrice)).setText("1");
		((EditText) form.findViewById(R.id.txtQuantity)).setText("1");
		// Without a name the save is refused with a toast, and only the product from open()
		// remains.
		form.findViewById(R.id.btnSave).performClick();
		assertEquals("请填写 产品名称！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", one("select count(*) from t_product"));
	}
}
