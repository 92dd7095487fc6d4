/*
 * Click listener that opens the frmSelectNumber picker for the discount of a frmProductPrice, with
 * float input and request code 3, so the reply reaches that activity's onActivityResult.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class DiscountClickListener
        implements android.view.View.OnClickListener {

    DiscountClickListener(final frmProductPrice enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View v) {
        // The picker opens only once a sale price is entered; if the sale price input trims to
        // empty, the click does nothing.
        if (!activity.salePriceInput.getText().toString()
                .trim().equals("")) {
            final Intent i = new Intent();
            i.setClass(activity, frmSelectNumber.class);
            i.putExtra("title", "平时折扣");
            i.putExtra("inputNumber", activity.discountInput.getText().toString().trim());
            i.putExtra("isFloat", 1);
            i.putExtra("isPhoneCode", 0);
            activity.startActivityForResult(i, 3);
        }
    }

    private final frmProductPrice activity;
}
