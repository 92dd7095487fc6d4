/*
 * Next-page handler for the storage sale collection that advances currentPage, rebuilds the page
 * label text and reloads through loadData.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class StorageSaleNextListener implements View.OnClickListener {
    final frmStorageSaleCollection frmPayment7;

    StorageSaleNextListener(frmStorageSaleCollection owner) {
        frmPayment7 = owner;
    }

    @Override
    public final void onClick(View view) {
        frmPayment7.currentPage++;
        // The words recordCount, pageCount and currentPage in the listview_pageinfo template are
        // replaced by the owner's numbers and stored in pageInfoText.
        frmPayment7.pageInfoText = frmPayment7.getString(R.string.listview_pageinfo).replace("recordCount", frmPayment7.recordCount +"").replace("pageCount", frmPayment7.pageCount +"").replace("currentPage", frmPayment7.currentPage +"");
        // searchBound 1 prefixes the remote label, and other values prefix the phone label.
        frmPayment7.pageInfo.setText((frmPayment7.searchBound == 1 ? "远程记录  ":"手机记录  ") + frmPayment7.pageInfoText);
        // 生成报表线程
        frmPayment7.loadData();
    }
}
