/*
 * Opens the shared frmSearchCondition screen for the stock report and waits for its result under
 * request code 2. It describes the fields to show as one comma-separated string of
 * label:column:value entries, where value is the current searchParams entry or empty, so earlier
 * input comes back prefilled. The storage-name field is offered only when prices are hidden and
 * report mode is off.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

//显示条件窗口
final class StockSearchConditionClickListener implements android.view.View.OnClickListener {
	final frmStockReport report;
    
    StockSearchConditionClickListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onClick(View view)
    {
    	Intent intent = new Intent();
		intent.setClass(report, frmSearchCondition.class);
		// Each entry's column part, such as productInCode|productName or productCode, is also the
		// searchParams key read for its value. For example, a stored productCode of 6901 makes the
		// barcode entry end with ":productCode:6901", and with no stored value it ends with
		// ":productCode:".
		StringBuilder sbTxtColumn=new StringBuilder();
		// The price-visible and report-mode branches build the same two entries. Only the last
		// branch adds the storage-name entry first.
		if(report.app.getPriceVisible()){
			sbTxtColumn.append(new StringBuilder("请填写 产品简码或产品名称:productInCode|productName:")
	        		.append(report.searchParams.containsKey("productInCode|productName")?report.searchParams.get("productInCode|productName").toString():"").toString());
			sbTxtColumn.append(new StringBuilder(",点击启动条码扫描:productCode:")
				.append(report.searchParams.containsKey("productCode")?report.searchParams.get("productCode").toString():"").toString());
		}else if(report.app.getReportMode()){
			sbTxtColumn.append(new StringBuilder("请填写 产品简码或产品名称:productInCode|productName:")
	        		.append(report.searchParams.containsKey("productInCode|productName")?report.searchParams.get("productInCode|productName").toString():"").toString());
			sbTxtColumn.append(new StringBuilder(",点击启动条码扫描:productCode:")
				.append(report.searchParams.containsKey("productCode")?report.searchParams.get("productCode").toString():"").toString());
		}else{
			sbTxtColumn.append(new StringBuilder("请填写 仓库名称:storageName:")
				.append(report.searchParams.containsKey("storageName")?report.searchParams.get("storageName").toString():"").toString());
			// Only the first entry in a branch has no leading comma, and every later entry starts
			// with one. Any reordering has to keep that pattern.
			sbTxtColumn.append(new StringBuilder(",请填写 产品简码或产品名称:productInCode|productName:")
	        		.append(report.searchParams.containsKey("productInCode|productName")?report.searchParams.get("productInCode|productName").toString():"").toString());
			sbTxtColumn.append(new StringBuilder(",点击启动条码扫描:productCode:")
				.append(report.searchParams.containsKey("productCode")?report.searchParams.get("productCode").toString():"").toString());
		}
		intent.putExtra("txtColumnNames",sbTxtColumn.toString());
		intent.putExtra("searchBound", report.searchBound);
		// Request code 2 identifies this request when the result returns to the report screen.
		// searchBound is forwarded unchanged.
		report.startActivityForResult(intent, 2);
    }

}
