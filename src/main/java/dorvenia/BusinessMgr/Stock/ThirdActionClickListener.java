/*
 * Wires the stock form's third action button to frmStock.confirmDownload, a static method that
 * takes the form as its argument.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ThirdActionClickListener implements View.OnClickListener {
    final frmStock activity;

    ThirdActionClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStock.confirmDownload, passing this activity.
        frmStock.confirmDownload(this.activity);
    }
}
