package dorvenia.BusinessMgr.Sale;

import android.view.View;

//清空
final class ClearSaleClickListener implements View.OnClickListener {
	final frmLPosSale owner;
	ClearSaleClickListener(frmLPosSale owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		// A non-blank hint marks a loaded product, so add it to the sale before clearing the fields.
		if(!owner._txtProductCode.getHint().toString().trim().equals("")) {
			owner.submitCurrentItem();
		}
		owner.ProductId = "";
		owner._txtProductCode.setText("");
		owner._txtProductCode.setHint("");
		owner._txtQuantity.setText("");
	}
}
