package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final frmStock activity;

    SecondActionClickListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to frmStock.performSecondAction, passing this activity.
        frmStock.performSecondAction(this.activity);
    }
}
