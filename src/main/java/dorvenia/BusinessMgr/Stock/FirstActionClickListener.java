/*
 * Wires the stock form's first action button to frmStock.confirmDelete, a static method that takes
 * the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    final frmStock activity;

    FirstActionClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStock.confirmDelete, passing this activity.
        frmStock.confirmDelete(this.activity);
    }
}
