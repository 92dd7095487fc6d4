/*
 * Opens the search-condition window for the storage sale collection and prefills it with the
 * owner's saved searchParams and searchBound.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StorageSaleSearchListener implements View.OnClickListener {
    final frmStorageSaleCollection frmPayment6;

    StorageSaleSearchListener(frmStorageSaleCollection owner) {
        frmPayment6 = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent();
        i.setClass(frmPayment6, frmSearchCondition.class);
        // Entries are prompt:column:value. productInCode|productName applies one value to both
        // columns as an OR group, and productCode is a single column. Missing keys give an empty
        // value.
        i.putExtra("txtColumnNames", "请填写 产品简码或产品名称:productInCode|productName:"
                +(frmPayment6.searchParams.containsKey("productInCode|productName")? frmPayment6.searchParams.get("productInCode|productName").toString():"")
                +",点击启动条码扫描:productCode:"
                +(frmPayment6.searchParams.containsKey("productCode")? frmPayment6.searchParams.get("productCode").toString():""));
        i.putExtra("searchBound", frmPayment6.searchBound);
        // Request code 1 matches frmStorageSaleCollection.onActivityResult, which rebuilds
        // filterSql from the returned searchCondition and reloads from page 1.
        frmPayment6.startActivityForResult(i,1);
    }
}
