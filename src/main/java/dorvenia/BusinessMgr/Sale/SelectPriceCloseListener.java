/*
 * Click handler that closes frmSelectPrice by finishing it, with no result set here.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class SelectPriceCloseListener implements View.OnClickListener {

    final frmSelectPrice price;

    SelectPriceCloseListener(frmSelectPrice price) {
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
		price.finish();
	}

}
