/*
 * Confirm-button handler for frmInputProduct. It refuses to close while no product has been
 * picked. Otherwise it returns the product fields shown on the screen to the caller and finishes.
 * It uses the same extras keys and result code 1 (not Activity.RESULT_OK) as
 * ProductItemClickListener, so callers read both paths alike.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

// 确认按钮点击事件
final class ProductConfirmListener implements View.OnClickListener {
	final frmInputProduct owner;
	ProductConfirmListener(frmInputProduct owner) {
		this.owner = owner;
	}
	@Override public final void onClick(View v) {
		String productId = this.owner.productIdLabel.getText().toString().trim();
		// Only a blank or whitespace-only id is rejected; the id sent below is the untrimmed label
		// text.
		if (productId.equals("")) {
			Toast.makeText(this.owner, "没有选择产品！", Toast.LENGTH_LONG).show();
		} else {
	        Intent data = new Intent();
	        data.putExtra("productId", this.owner.productIdLabel.getText().toString());
	        data.putExtra("productName", this.owner.productNameInput.getText().toString());
	        data.putExtra("tradeMark", this.owner.trademarkLabel.getText().toString());
	        data.putExtra("spec", this.owner.specLabel.getText().toString());
	        data.putExtra("model", this.owner.modelLabel.getText().toString());
	        data.putExtra("color", this.owner.colorLabel.getText().toString());
	        data.putExtra("productCode", this.owner.productCodeInput.getText().toString());
	        this.owner.setResult(1,data);
			this.owner.finish();
		}
	}
}
