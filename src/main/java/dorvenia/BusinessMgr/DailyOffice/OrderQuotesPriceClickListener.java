/*
 * Opens frmSelectNumber to enter the sales unit price, starting from the trimmed text of
 * priceEdit, under request code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class OrderQuotesPriceClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesPriceClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(quotes, frmSelectNumber.class);
        // isFloat 1 and isPhoneCode 0 are passed as flags; request code 2 keeps this result apart
        // from the product picker's 1 and the quantity picker's 3.
        localIntent.putExtra("title", "销售单价");
        localIntent.putExtra("inputNumber", quotes.priceEdit
                .getText().toString().trim());
        localIntent.putExtra("isFloat", 1);
        localIntent.putExtra("isPhoneCode", 0);
        quotes.startActivityForResult(localIntent, 2);
    }
}
