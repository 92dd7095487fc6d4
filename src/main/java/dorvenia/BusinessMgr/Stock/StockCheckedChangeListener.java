/*
 * Reacts to the warning radio group. When the yes button is checked, both limit fields get the
 * same hint text. Otherwise their hints are cleared.
 */
package dorvenia.BusinessMgr.Stock;

import android.widget.RadioGroup;

final class StockCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final frmStock activity;

    StockCheckedChangeListener(frmStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is not used here; the state is read from warningYesButton, so the result
        // follows that button whichever change fired.
        if (this.activity.warningYesButton.isChecked()) {
            this.activity.upperQuantityInput.setHint("\u6b64\u4fe1\u606f\u4e3a\u5fc5\u586b\u9879");
            this.activity.lowerQuantityInput.setHint("\u6b64\u4fe1\u606f\u4e3a\u5fc5\u586b\u9879");
            return;
        }
        this.activity.upperQuantityInput.setHint("");
        this.activity.lowerQuantityInput.setHint("");
    }
}
