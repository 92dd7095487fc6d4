/*
 * Opens frmSearchCondition for the stock price list. One string describes three search fields and
 * the values already held in searchConditions. The current searchBound is passed alongside, and
 * the result returns to frmStockPriceList under request code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class SearchConditionClick implements View.OnClickListener {
    final frmStockPriceList owner;

    SearchConditionClick(frmStockPriceList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner, frmSearchCondition.class);
        // Entries are joined by commas, each as label:key:current value, where the key is the
        // searchConditions key. A key that is absent yields an empty value, so with only
        // productCode set to 123 the last entry ends productCode:123 while the other two end with
        // a bare colon.
        intent.putExtra("txtColumnNames",
                new StringBuilder()
                        .append("请填写 公司名称或主联系人:company|customerName:"
                                + (owner.searchConditions.containsKey("company|customerName") ? owner.searchConditions
                                .get("company|customerName").toString() : ""))
                        .append(",请填写 产品简码或产品名称:productInCode|productName:"
                                + (owner.searchConditions
                                .containsKey("productInCode|productName") ? owner.searchConditions
                                .get("productInCode|productName").toString() : ""))
                        .append(",点击启动条码扫描:productCode:"
                                + (owner.searchConditions.containsKey("productCode") ? owner.searchConditions
                                .get("productCode").toString() : ""))
                        .toString());
        intent.putExtra("searchBound", owner.searchBound);
        owner.startActivityForResult(intent, 2);
    }
}
