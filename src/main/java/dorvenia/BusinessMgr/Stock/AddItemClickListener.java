/*
 * Shows a confirmation dialog on click; the add button hands this listener to
 * AddItemConfirmListener, which resets the form for a new order, while the negative button has no
 * listener and only dismisses the dialog.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

// 添加订单明细项目点击事件
final class AddItemClickListener implements View.OnClickListener {
	final frmOrderStock orderStock;

	AddItemClickListener(frmOrderStock fos) {
		orderStock = fos ;
	}
    public final void onClick(View arg0) {
        new AlertDialog.Builder(orderStock).setTitle(orderStock.getString(R.string.promptMsg))
        .setMessage(orderStock.getString(R.string.addAlert))
        .setPositiveButton(orderStock.getString(R.string.add), new AddItemConfirmListener(this))
        .setNegativeButton(orderStock.getString(R.string.no), null)
        .show();
    }
}
