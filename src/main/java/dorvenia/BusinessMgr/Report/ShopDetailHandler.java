/*
 * Applies the results that ShopDetailQueryThread posts, keyed by msg.what: 0 means no records, -1
 * means counting is done and rows are being read, and a positive value means the adapter in
 * conditions is ready. It reads only fields the thread has already set on frmShopDetailReport, so
 * the thread must fill pageInfo, pageCount and conditions before sending. The handler is bound to
 * the looper of the thread that created it, so the list, labels and dialog are touched there and
 * not on the query thread.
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

final class ShopDetailHandler extends Handler {
	final frmShopDetailReport Context;
	
	ShopDetailHandler(frmShopDetailReport Context)
	{
		this.Context = Context;
	}
	
	@Override
	public final void handleMessage(Message msg) {   
        if(msg.what==0) {
        	// With no records only a header row is shown. It is built from columnTitles and
        	// columnWidths in the same way the thread builds it.
        	List<Record> records = new ArrayList<Record>();
			
			// 列头数据
			List<ReportCell> reportCells = new ArrayList<ReportCell>();
			for (int i = 0; i < Context.columnTitles.length; i++) {		
				reportCells.add(new ReportCell(Context.columnTitles[i], Context.columnWidths[i], -1, 0));	
			}
			records.add(new Record(-1, reportCells));
			
			Context.conditions=new GridAdapter(Context,records, Context.listView); 
			Context.listView.setAdapter(Context.conditions);
			
			Context.pageInfoLabel.setText((Context.searchBound == 1 ? "远程记录  " : "手机记录  ") + Context.pageInfo); // 记录条数、页数、当前页
			CommonUtil.updatePageButtons(Context.currentPage, Context.pageCount, Context.preButton, Context.nextButton);
			Context.searchButton.setEnabled(true);
			Context.searchButton.setTextColor(Color.BLACK);
			Context.progressDialog.dismiss();
			
		} else if (msg.what == -1) {
			// Progress step: the label shows the remote or phone scope and the page info, while
			// the dialog stays open and shows the page and record counts.
			Context.pageInfoLabel.setText((Context.searchBound == 1 ? "远程记录  " : "手机记录  ") + Context.pageInfo); // 记录条数、页数、当前页
			Context.progressDialog.setMessage("共" + Context.pageCount + "页" + Context.recordCount + "条记录\n正在生成查询结果");
		} else if(msg.what> 0) {
			// Final step: the adapter was already built on the query thread, so it is only
			// attached here, and the search button is turned back on.
			Context.listView.setAdapter(Context.conditions);
	        CommonUtil.updatePageButtons(Context.currentPage, Context.pageCount, Context.preButton, Context.nextButton);
			Context.searchButton.setEnabled(true);
			Context.searchButton.setTextColor(Color.BLACK);
		    Context.progressDialog.dismiss();
        } 
		
	}
}
