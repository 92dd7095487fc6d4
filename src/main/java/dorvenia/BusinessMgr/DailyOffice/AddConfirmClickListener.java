package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * Asks for confirmation before calling newOrder. The negative button has no listener, so it only
 * dismisses the dialog.
 */
final class AddConfirmClickListener implements View.OnClickListener {
    final frmOrderQuote form;

    AddConfirmClickListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(View paramView) {
        new AlertDialog.Builder(form)
                .setTitle(form.getString(R.string.promptMsg))
                .setMessage(form.getString(R.string.addAlert))
                .setPositiveButton(form.getString(R.string.add),
                        new AddConfirmOkListener(this))
                .setNegativeButton(form.getString(R.string.no), null).show();
    }
}
