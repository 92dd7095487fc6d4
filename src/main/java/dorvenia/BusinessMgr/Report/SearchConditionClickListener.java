/*
 * Opens frmSearchCondition for the sale detail bill, describing three search fields and prefilling
 * each with the value already held in bill.searchValues; the result returns to the bill under
 * request code 1.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchConditionClickListener implements View.OnClickListener
{
    SearchConditionClickListener(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }

    final frmSaleDetailBill bill;
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(bill, frmSearchCondition.class);
        // Each comma-separated entry is a prompt, a key and a current value joined by colons; a
        // key such as company|customerName names two columns joined by a bar, and a key missing
        // from searchValues leaves the entry ending in a bare colon.
        intent.putExtra("txtColumnNames",
                new StringBuilder()
                        .append(new StringBuilder("请填写 公司名称或主联系人:company|customerName:")
                                .append(bill.searchValues.containsKey("company|customerName") ?
                            bill.searchValues.get("company|customerName").toString() : "").toString())
                        .append(new StringBuilder(",请填写 产品简码或产品名称:productInCode|productName:")
                                .append(bill.searchValues.containsKey("productInCode|productName") ?
                            bill.searchValues.get("productInCode|productName").toString() : "").toString())
                        .append(new StringBuilder(",点击启动条码扫描:productCode:")
                                .append(bill.searchValues.containsKey("productCode") ?
                            bill.searchValues.get("productCode").toString() : "").toString()).toString());
        // The bill's searchMode is passed under the name searchBound.
        intent.putExtra("searchBound", bill.searchMode);
        bill.startActivityForResult(intent, 1);
    }
}
