/*
 * Deletes one product image once the dialog is confirmed: it removes the image file, then the
 * t_images row with the given id, then reloads frmProduct's images.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

import java.io.File;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ImageDeleteDialogListener implements DialogInterface.OnClickListener {
	final frmProduct a;

	private final int ID;

	ImageDeleteDialogListener(frmProduct frmproduct, int id) {
		this.a = frmproduct;
		this.ID = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The file name must be read before the row is deleted, because t_images is where it is
		// kept.
		String imageName = DbUtil
				.queryScalar(
						"select imageName from t_images where id = "
								+ this.ID, null);
		File file = new File(CommonUtil.getAppDirectory() + "Images/"
				+ imageName);
		// If the file is missing, it is simply skipped, and the row is still deleted.
		if (file.exists())
			file.delete();
		DbUtil.execute("delete from t_images where id=" + this.ID, null);
		// loadImages then rebuilds the display from the updated table.
		this.a.loadImages();
	}
}
