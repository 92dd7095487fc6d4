package dorvenia.BusinessMgr.Sale;

import android.view.View;

final class ReturnOrientationListener implements View.OnClickListener {
    final frmOrderReturn activity;

    ReturnOrientationListener(frmOrderReturn activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to frmOrderReturn.toggleOrientation.
        frmOrderReturn.toggleOrientation(activity);
    }
}
