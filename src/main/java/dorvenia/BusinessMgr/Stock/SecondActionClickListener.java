/*
 * Wires the stock form's second action button to frmStock.confirmSubmit, a static method that
 * takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final frmStock activity;

    SecondActionClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStock.confirmSubmit, passing this activity.
        frmStock.confirmSubmit(this.activity);
    }
}
