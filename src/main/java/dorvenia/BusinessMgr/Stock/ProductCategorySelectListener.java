/*
 * Opens the shared parameter list so the user can choose a product category. It passes the text
 * now in productClassInput as selectParameter.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductCategorySelectListener implements View.OnClickListener {
	final frmProduct product;

	ProductCategorySelectListener(frmProduct product) {
		this.product = product;
	}

	@Override
	public final void onClick(View pCategoryView) {
		Intent intent = new Intent();
		intent.setClass(this.product, frmParameterList.class);
		intent.putExtra("parameterType", "产品分类");
		intent.putExtra("selectParameter", this.product.productClassInput.getText());
		// The choice comes back to frmProduct's onActivityResult with request code 10.
		this.product.startActivityForResult(intent, 10);
	}
}
