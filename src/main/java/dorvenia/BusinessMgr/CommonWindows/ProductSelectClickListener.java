/*
 * Click handler that opens frmSelectProduct for result with request code 1 from the product input
 * form, passing no extras.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectProduct;

final class ProductSelectClickListener implements View.OnClickListener{
	final frmInputProduct productForm;
	
	ProductSelectClickListener(frmInputProduct frminputproduct) {
		productForm = frminputproduct;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(productForm, frmSelectProduct.class);
		productForm.startActivityForResult(intent, 1);
	}
}
