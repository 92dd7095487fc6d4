/*
 * Opens frmParameterList so the user can choose a product brand (产品品牌) for frmProduct, with
 * trademarkInput's current text passed as the preselected value.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class BrandParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	BrandParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", "产品品牌");
		speicIntent.putExtra("selectParameter", this.a.trademarkInput
				.getText());
		// The product class tag is sent as fid only once a class has been picked; with no tag, the
		// list opens without an fid extra.
		if (this.a.productClassInput.getTag() != null)
			speicIntent.putExtra("fid",
					this.a.productClassInput.getTag().toString());
		// The brand is returned to frmProduct's result handler under request code 11.
		this.a.startActivityForResult(speicIntent, 11);
	}
}
