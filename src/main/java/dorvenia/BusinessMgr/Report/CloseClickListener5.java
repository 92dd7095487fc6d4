/*
 * Closes the shop summary report: a click on the registered view calls finish on the owning
 * activity.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

/**
 * 注册关闭按钮事件的回调类
 */
final class CloseClickListener5 implements View.OnClickListener {
	final frmShopCollectReport owner;
	
	CloseClickListener5(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
