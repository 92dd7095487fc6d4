/*
 * Opens the gallery for a tapped product image, but only when the image file exists locally and
 * matches the size shown in the list. It takes the row id and the third cell's size text from the
 * tapped Row. It then looks up the image name in t_images and compares the file's length in KB
 * with that text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import dorvenia.BusinessMgr.CommonWindows.GalleryActivity;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.Adapters.Row;

final class ProductImageItemClickListener implements AdapterView.OnItemClickListener {
	final frmProduct product;

	ProductImageItemClickListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String sql = "";
		int productId = this.product.productId;
		int rid = ((Row)this.product.imageList.getItemAtPosition(position)).rowId;
		// cellAt(2) is the third cell. Its text must have the same form as the check builds: a
		// whole number followed by " KB".
		String size = ((Row)this.product.imageList.getItemAtPosition(position)).cellAt(2).value.toString();

        // A rowId of 0 or less opens nothing.
        if (rid > 0) {
        	sql = "select imageName from t_images where id = " + rid;
        	String imageName = DbUtil.queryScalar(sql, null);
    		// The size check uses integer division. A 36,000-byte file gives 36000/1024 = 35, so
    		// it matches only a cell that reads "35 KB" after trimming.
    		File file = new File(CommonUtil.getAppDirectory() + "Images/" + imageName);
    		// open the gallery only when the local file matches the listed size
    		if (file.exists() && size.trim().equals(file.length()/1024 + " KB")) {
    			// Sends the gallery the image name, the product id as fid, the trimmed product
    			// name as the title, and t_product as the table name.
    			Intent intent = new Intent();
        		intent.putExtra("imageName", imageName);
        		intent.putExtra("fid", productId);
        		intent.putExtra("frmTitle", this.product.productNameInput.getText().toString().trim());
        		intent.putExtra("tableName", "t_product");
        		intent.setClass(this.product, GalleryActivity.class);
        		this.product.startActivity(intent);
    		}
        }
	}
}
