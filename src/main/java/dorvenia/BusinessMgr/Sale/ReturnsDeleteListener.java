/*
 * Dialog handler that deletes the current return from t_order_returns by its returnId. It then
 * shows a toast, marks the form as changed and clears it for the next entry.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ReturnsDeleteListener implements DialogInterface.OnClickListener {

    final frmOrderReturns returns;

    ReturnsDeleteListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		
		// The row is removed by returnId before the form is cleared, because clearForm resets that
		// id.
		DbUtil.deleteById("t_order_returns", returns.returnId);
		Toast.makeText(returns, "删除成功！", Toast.LENGTH_LONG).show();
		// clearForm below resets returnId to -1 for a new entry.
		returns.isChanged = true;
		returns.clearForm();
	}
}
