/*
 * Clickable text span that opens GalleryActivity for a product image. It does so only when the
 * file under the app directory's Images folder exists and its length matches the size recorded at
 * construction.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.File;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class GalleryLinkSpan extends ClickableSpan {
	final frmSelectNumber selectNumber;
	private final String fileName;
	private final long fileSize;
	private final String title;

	GalleryLinkSpan(frmSelectNumber frm, String name, long size, String t) {
		selectNumber = frm;
		fileName = name;
		fileSize = size;
		title = t;
	}

	public final void onClick(View widget) {
		File file = new File(CommonUtil
				.getAppDirectory()
				+ "Images/"
				+ fileName);
		// A missing file, or one whose size differs (for example 2048 bytes on disk against a
		// recorded 4096), makes the click do nothing.
		if (file.exists() && fileSize == file.length()) {
			Intent i = new Intent();
			i.putExtra("imageName", fileName);
			i.putExtra("fid", Integer.valueOf(selectNumber.productId));
			i.putExtra("frmTitle", title);
			i.putExtra("tableName", "t_product");
			i.setClass(selectNumber, GalleryActivity.class);
			selectNumber.startActivity(i);
		}
	}
}
