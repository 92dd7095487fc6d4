/*
 * Wires the stock form's fourth action button to frmStock.validateAndConfirmSave, a static method
 * that takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class FourthActionClickListener implements View.OnClickListener {
    final frmStock activity;

    FourthActionClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStock.validateAndConfirmSave, passing this activity.
        frmStock.validateAndConfirmSave(this.activity);
    }
}
