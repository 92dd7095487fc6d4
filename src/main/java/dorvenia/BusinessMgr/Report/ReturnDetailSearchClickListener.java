/*
 * Opens frmSearchCondition to edit the return report's filters. The fields to show are sent as
 * comma-separated "prompt:key:current value" entries, with the values taken from searchValues. The
 * chosen conditions come back through startActivityForResult.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

/**
 * 退货查询条件单击事件
 *
 */
final class ReturnDetailSearchClickListener implements View.OnClickListener {
	private final frmReturnDetailReport returnReport;
	ReturnDetailSearchClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(returnReport, frmSearchCondition.class);
		StringBuilder txtColumnNames=new StringBuilder();
		//查询输入框显示
		if(returnReport.app.getPriceVisible()){
			// A key missing from searchValues yields an empty value, so with no stored orderCode
			// the entry ends in "orderCode:".
			txtColumnNames.append("请填写 单据编号:orderCode:"+(returnReport.searchValues.containsKey("orderCode")
					?returnReport.searchValues.get("orderCode").toString():""));
			txtColumnNames.append(",请填写 产品简码或产品名称:productInCode|productName:"+(returnReport.searchValues.containsKey("productInCode|productName")
					?returnReport.searchValues.get("productInCode|productName").toString():""));
			txtColumnNames.append(",点击启动条码扫描:productCode:"+(returnReport.searchValues.containsKey("productCode")
					?returnReport.searchValues.get("productCode").toString():""));
		}else{
			txtColumnNames.append("请填写 机构名称或机构简码:orgName|orgCode:"+(returnReport.searchValues.containsKey("orgName|orgCode")
					?returnReport.searchValues.get("orgName|orgCode").toString():""));
			txtColumnNames.append(",请填写 单据编号:orderCode:"+(returnReport.searchValues.containsKey("orderCode")
					?returnReport.searchValues.get("orderCode").toString():""));
			txtColumnNames.append(",请填写 产品简码或产品名称:productInCode|productName:"+(returnReport.searchValues.containsKey("productInCode|productName")
					?returnReport.searchValues.get("productInCode|productName").toString():""));
			txtColumnNames.append(",点击启动条码扫描:productCode:"+(returnReport.searchValues.containsKey("productCode")
					?returnReport.searchValues.get("productCode").toString():""));
		}
		intent.putExtra("txtColumnNames", txtColumnNames.toString());
		// searchMode travels under the extra name searchBound.
		intent.putExtra("searchBound",returnReport.searchMode);
		// Request code 1 tags the result that comes back from the condition screen.
		returnReport.startActivityForResult(intent,1);
	}
}
