/*
 * Previous-page handler for the arrearage detail report that moves the owner's currentPage back,
 * rewrites the page label and then reloads the data.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class ArrearagePrevListener implements View.OnClickListener {
    final frmArrearageDetailReport owner;

    ArrearagePrevListener(frmArrearageDetailReport report) {
        owner = report;
    }

//上一页动作
    @Override
    public final void onClick(View view) {
        owner.currentPage --;
        // The placeholder words recordCount, pageCount and currentPage in the template are swapped
        // for the owner's numbers.
        owner.pageInfo = owner.getString(R.string.listview_pageinfo).replace("recordCount", owner.recordCount +"").replace("pageCount", owner.pageCount +"").replace("currentPage", owner.currentPage +"");
        // searchBound 1 shows the remote prefix, and any other value shows the phone prefix.
        owner.pageInfoLabel.setText((owner.searchBound == 1 ? "远程记录  ":"手机记录  ") + owner.pageInfo);
        // 生成报表线程
        owner.loadData();
    }
}
