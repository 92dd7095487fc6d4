/*
 * Opens frmParameterList to choose a product model, using the parameter type from
 * appVars.getProductModel and preselecting modelInput's text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class TradeMarkParameterClickListener implements View.OnClickListener {
	final frmProduct a;

	TradeMarkParameterClickListener(frmProduct a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		Intent speicIntent = new Intent();
		speicIntent.setClass(this.a, frmParameterList.class);
		speicIntent.putExtra("parameterType", this.a.appVars.getProductModel());
		speicIntent.putExtra("selectParameter", this.a.modelInput
				.getText());
		// fid is added only when productClassInput has a tag, so choosing a model before a class
		// sends no fid.
		if (this.a.productClassInput.getTag() != null)
			speicIntent.putExtra("fid",
					this.a.productClassInput.getTag().toString());
		// The model comes back under request code 13, and SaveProductDialogListener saves
		// modelInput's tag as model.
		this.a.startActivityForResult(speicIntent, 13);
	}
}
