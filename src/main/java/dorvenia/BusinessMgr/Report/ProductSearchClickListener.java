/*
 * Opens frmSearchCondition for a result with request code 1. It describes two search fields,
 * product code or name and barcode product code, each prefilled from the report's
 * searchConditions.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ProductSearchClickListener implements View.OnClickListener {
    final frmProductCollectReport report;

    ProductSearchClickListener(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.report, frmSearchCondition.class);
        // Entries are comma-separated prompt:key:value triples; a key missing from
        // searchConditions gives an empty value.
        intent.putExtra("txtColumnNames", new StringBuilder(String.valueOf(new StringBuilder("请填写 产品简码或产品名称:productInCode|productName:").append(this.report.searchConditions.containsKey("productInCode|productName") ? this.report.searchConditions.get("productInCode|productName").toString() : "").toString())).append(new StringBuilder(",点击启动条码扫描:productCode:").append(this.report.searchConditions.containsKey("productCode") ? this.report.searchConditions.get("productCode").toString() : "").toString()).toString());
        // sourceMode travels along as the searchBound extra.
        intent.putExtra("searchBound", this.report.sourceMode);
        this.report.startActivityForResult(intent, 1);
    }
}
