/*
 * Click listener that opens frmSelectNumber for a frmProductPrice's sale price under request code
 * 2, seeding the picker with the current trimmed input text.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class SalePriceClickListener
        implements android.view.View.OnClickListener {

    SalePriceClickListener(final frmProductPrice enclosing) {
        super();
        activity = enclosing;
    }

    @Override
    public final void onClick(final View v) {
        final Intent i = new Intent();
        i.setClass(activity, frmSelectNumber.class);
        i.putExtra("title", "默认单价");
        i.putExtra("inputNumber", activity.salePriceInput.getText().toString().trim());
        // Float input on and phone-code mode off, the same two flags the discount picker sends.
        i.putExtra("isFloat", 1);
        i.putExtra("isPhoneCode", 0);
        activity.startActivityForResult(i, 2);
    }

    private final frmProductPrice activity;
}
