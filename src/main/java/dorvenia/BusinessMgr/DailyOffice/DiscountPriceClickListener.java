/*
 * Opens the frmSelectNumber picker to edit the discounted price field of frmProductPrice. The
 * picker is prefilled with the field's trimmed text and flagged as decimal, non-phone input. It
 * starts for a result with request code 4, which tells the owner which field the returned number
 * belongs to.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class DiscountPriceClickListener implements View.OnClickListener {
    DiscountPriceClickListener(frmProductPrice fe1)
    {
        this.owner = fe1;
    }
    final frmProductPrice owner;

    @Override
    public final void onClick(View view) {
        // The picker stays closed while the sale price is blank or only whitespace, so this field
        // can only be edited after a sale price exists.
        if(this.owner.salePriceInput.getText().toString().trim().equals(""))
            return;
        Intent i = new Intent();
        i.setClass(this.owner, frmSelectNumber.class);
        i.putExtra("title",	"折后单价");
        i.putExtra("inputNumber",this.owner.discountPriceInput.getText().toString().trim());
        i.putExtra("isFloat", 1);
        i.putExtra("isPhoneCode", 0);
        this.owner.startActivityForResult(i, 4);
    }
}
