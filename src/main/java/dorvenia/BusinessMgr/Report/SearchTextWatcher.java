/*
 * Re-runs the sales-user summary report's query after every edit to the watched search box; the
 * before and during change callbacks are empty.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框监视器
 *
 */
final class SearchTextWatcher implements TextWatcher
{
    SearchTextWatcher(frmSaleUserCollectReport report)
    {
        this.report = report;
    }
    final frmSaleUserCollectReport report;
    /**
     * Fires once per change, so each typed character triggers a full queryRecords call.
     */
    public final void afterTextChanged(Editable s) {
        report.queryRecords();
    }
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
