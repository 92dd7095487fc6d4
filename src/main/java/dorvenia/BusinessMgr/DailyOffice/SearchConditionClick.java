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
        intent.putExtra("txtColumnNames",
                new StringBuilder()
                        .append("请填写 公司名称或主联系人:company|customerName:"
                                + (owner.searchParams.containsKey("company|customerName") ? owner.searchParams
                                .get("company|customerName").toString() : ""))
                        .append(",请填写 产品简码或产品名称:productInCode|productName:"
                                + (owner.searchParams
                                .containsKey("productInCode|productName") ? owner.searchParams
                                .get("productInCode|productName").toString() : ""))
                        .append(",点击启动条码扫描:productCode:"
                                + (owner.searchParams.containsKey("productCode") ? owner.searchParams
                                .get("productCode").toString() : ""))
                        .toString());
        intent.putExtra("searchBound", owner.mode);
        owner.startActivityForResult(intent, 2);
    }
}
