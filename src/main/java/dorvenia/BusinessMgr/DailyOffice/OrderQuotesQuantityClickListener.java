/*
 * Opens frmSelectNumber to enter the order quantity, starting from the trimmed text of
 * quantityEdit, under request code 3.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class OrderQuotesQuantityClickListener implements View.OnClickListener {
    final frmOrderQuotes quotes;

    OrderQuotesQuantityClickListener(frmOrderQuotes paramFrmOrderQuotes) {
        quotes = paramFrmOrderQuotes;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(quotes, frmSelectNumber.class);
        localIntent.putExtra("title", "订货数量");
        localIntent.putExtra("inputNumber", quotes.quantityEdit
                .getText().toString().trim());
        // It passes the same flags as the price picker, isFloat 1 and isPhoneCode 0; request code
        // 3 keeps this result apart from price (2) and product (1).
        localIntent.putExtra("isFloat", 1);
        localIntent.putExtra("isPhoneCode", 0);
        quotes.startActivityForResult(localIntent, 3);
    }
}
