/*
 * Click listener that closes its arrearage detail report by calling the report's finish; the only
 * state it holds is that report reference.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class ArrearageCloseListener implements View.OnClickListener {
    final frmArrearageDetailReport owner;

    ArrearageCloseListener(frmArrearageDetailReport report) {
        owner = report;
    }

//关闭按钮动作
    @Override
    public final void onClick(View view) {
        owner.finish();
    }
}
