/*
 * Click handler that asks for confirmation before starting a new contact record on the owning
 * frmContactHistory. Only the positive button acts, through ContactHistoryAddConfirmListener given
 * this prompt; the negative button just dismisses the dialog.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContactHistoryAddPrompt implements View.OnClickListener {

    ContactHistoryAddPrompt(frmContactHistory form) {
        this.history = form;
    }

    final frmContactHistory history;

    public void onClick(View v) {
        new AlertDialog.Builder(history)
                .setTitle(history.getString(R.string.promptMsg))
                .setMessage(history.getString(R.string.addAlert))
                .setPositiveButton(history.getString(R.string.add), new ContactHistoryAddConfirmListener(this))
                .setNegativeButton(history.getString(R.string.no), null)
                .show();
    }
}
