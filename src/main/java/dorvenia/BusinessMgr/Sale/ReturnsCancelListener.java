/*
 * Dialog button handler that closes frmOrderReturns by finishing it, whatever button index is
 * passed.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class ReturnsCancelListener implements DialogInterface.OnClickListener {

    final frmOrderReturns returns;

    ReturnsCancelListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		returns.finish();
	}
}
