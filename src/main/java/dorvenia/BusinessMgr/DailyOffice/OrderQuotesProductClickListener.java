package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;

final class OrderQuotesProductClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesProductClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        // A getScanDevice of 2 opens frmSelectProduct; any other value opens frmInputProduct.
        // Both return under request code 1, so the result handler cannot tell them apart.
        if (quotes.publicVariable.getScanDevice() == 2) {
            Intent localIntent2 = new Intent();
            localIntent2.setClass(quotes, frmSelectProduct.class);
            quotes.startActivityForResult(localIntent2, 1);
        } else {
            Intent localIntent1 = new Intent();
            localIntent1.setClass(quotes, frmInputProduct.class);
            quotes.startActivityForResult(localIntent1, 1);
        }
    }
}
