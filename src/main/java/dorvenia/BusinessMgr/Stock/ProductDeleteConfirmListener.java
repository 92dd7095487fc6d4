package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductDeleteConfirmListener implements DialogInterface.OnClickListener {
	final frmProductList productList;
	private final int recordId;

	ProductDeleteConfirmListener(frmProductList productList, int rid) {
		this.productList = productList;
		this.recordId = rid;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_product", this.recordId);
		// Duration 1 equals Toast.LENGTH_LONG.
		Toast.makeText(this.productList, "删除成功！", 1).show();
		// Reloads the list so the deleted product disappears.
		this.productList.loadProductList();
	}
}
