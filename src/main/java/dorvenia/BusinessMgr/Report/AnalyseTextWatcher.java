/*
 * Text watcher that reruns the owning customer-analysis window's loadData after every edit, so
 * each change to a watched query field refreshes the list; the before and on callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

final class AnalyseTextWatcher implements TextWatcher {
    final frmCustomerAnalyse analyse;

    AnalyseTextWatcher(frmCustomerAnalyse owner) {
        analyse = owner;
    }

//查询条件站位监看文本变化
    @Override
    public final void afterTextChanged(Editable e) {
        analyse.loadData();
    }

    //无意义
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //无意义
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
