/*
 * Click handler that closes frmSalesList by finishing it, with no result set here.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SalesListCloseListener implements View.OnClickListener {

    final frmSalesList list;

    SalesListCloseListener(frmSalesList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
		list.finish();
	}

}
