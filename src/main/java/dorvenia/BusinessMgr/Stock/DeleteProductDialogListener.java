package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteProductDialogListener implements DialogInterface.OnClickListener {
	final frmProduct a;

	DeleteProductDialogListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.deleteById("t_product", this.a.productId);
		Toast.makeText(this.a, "删除成功！", Toast.LENGTH_LONG).show();
		this.a.dataChanged = true;
		// Only the product row is deleted here; the form is then reset, the same call the add
		// confirmation makes.
		frmProduct.resetForm(this.a);
	}
}
