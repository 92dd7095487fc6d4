package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class AddConfirmClickListener implements View.OnClickListener {
    final frmStock activity;

    AddConfirmClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only the positive button runs frmStock.resetForm. The negative button has no listener,
        // so it just closes the dialog.
        new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.promptMsg)).setMessage(this.activity.getString(R.string.addAlert)).setPositiveButton(this.activity.getString(R.string.add), new AddConfirmDialogListener2(this)).setNegativeButton(this.activity.getString(R.string.no), null).show();
    }
}
