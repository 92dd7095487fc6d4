/*
 * Reruns the product report query whenever the watched text changes, by calling startQuery from
 * afterTextChanged; the before-change and on-change callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

final class ProductSearchTextWatcher implements TextWatcher {
    final frmProductCollectReport report;

    ProductSearchTextWatcher(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.report.startQuery();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }
}
