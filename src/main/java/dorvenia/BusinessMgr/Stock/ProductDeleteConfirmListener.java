/*
 * Runs when the product delete confirmation is accepted. It removes the t_product row with the id
 * captured at construction, shows a long toast, and reloads the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductDeleteConfirmListener implements DialogInterface.OnClickListener {
	final frmProductList productList;
	/**
	 * Holds the t_product id to delete. It is fixed when the dialog is built.
	 */
	private final int recordId;

	ProductDeleteConfirmListener(frmProductList productList, int rid) {
		this.productList = productList;
		this.recordId = rid;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_product", this.recordId);
		Toast.makeText(this.productList, "删除成功！", Toast.LENGTH_LONG).show();
		this.productList.loadProductList();
	}
}
