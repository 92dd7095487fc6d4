/*
 * Acts on the message codes that ReportLoader posts to owner.handler. Code 0 means no records, and
 * a grid holding only the header row is installed. Code -1 arrives before rows are read and
 * updates the summary and progress text. A positive code carries the record count after the loader
 * has already stored a full adapter in owner.service. Codes 0 and positive both refresh the page
 * buttons, re-enable the search button and dismiss the progress dialog; -1 leaves the dialog open.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class ReportHandler2 extends Handler {
	final frmShopCollectReport owner;
	
	ReportHandler2(frmShopCollectReport w) {
		owner = w;
	}

	//查询结果处理器
	@Override
	public final void handleMessage(Message msg) {
		// The header cells take their widths from columnWidths and the same -1, 0 arguments the
		// loader uses, so the empty grid keeps the column layout.
		if (msg.what == 0) {
			ArrayList<Object> gridRows = new ArrayList<Object>();
			//构建表头
			List<Object> cellTitle = new ArrayList<Object>();
			for(int j = 0; j < owner.columnTitles.length; j++) {
				Object obj = new ReportCell(owner.columnTitles[j], owner.columnWidths[j], -1, 0);
				cellTitle.add(obj);	            
			}
			Record header = new Record(-1, cellTitle);
			gridRows.add(header);
			
	    	owner.service = new GridAdapter(owner,gridRows,owner.listView);
	    	owner.listView.setAdapter(owner.service);
	    	//更新查询结果概要信息
			owner.pageInfoLabel.setText((owner.searchMode == 1 ? "远程记录  " : "手机记录  ") + owner.pageInfo);
	    	CommonUtil.updatePageButtons(owner.currentPage, owner.pageCount, owner.prevButton, owner.nextButton);
			//恢复查询按钮的可用性
	    	owner.searchButton.setEnabled(true);
			owner.searchButton.setTextColor(Color.BLACK);
			owner.progressDialog.dismiss();
		} else if (msg.what == -1) {
			//更新查询结果概要信息
			owner.pageInfoLabel.setText((owner.searchMode == 1 ? "远程记录  " : "手机记录  ") + owner.pageInfo);
	    	// The progress text shows page and record totals (共N页M条记录) while the rows are still
	    	// being generated.
	    	owner.progressDialog.setMessage("共" + owner.pageCount + "页" + owner.recordCount + "条记录\n正在生成查询结果");
		} else if (msg.what > 0) {
			// The loader built owner.service before sending this code, so this branch only
			// attaches it; the summary label was already set by the -1 message.
			owner.listView.setAdapter(owner.service);
	    	//更新查询结果概要信息
	    	CommonUtil.updatePageButtons(owner.currentPage, owner.pageCount, owner.prevButton, owner.nextButton);
			//恢复查询按钮的可用性
	    	owner.searchButton.setEnabled(true);
			owner.searchButton.setTextColor(Color.BLACK);
			owner.progressDialog.dismiss();
		}
	}
}
