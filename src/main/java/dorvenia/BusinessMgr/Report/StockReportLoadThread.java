/*
 * Builds one page of the stock report on a background thread for frmStockReport. It combines
 * filterSql, the low-stock checkbox, the company's storages and, in report mode, the current store
 * into the same conditions for a count query and a page query. The count sets pageCount and keeps
 * currentPage in range. The page becomes rows between a header and a totals row in a new
 * GridAdapter. The page SQL is kept in lastQuery for printing, and the handler gets what=0 for no
 * data, -1 before building, and the record count after reportAdapter is set.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

//装载页面
final class StockReportLoadThread extends Thread {
    final frmStockReport report;

	StockReportLoadThread(frmStockReport _pframmfrmStockReport) {
		super();
		report = _pframmfrmStockReport;
		
	}
	
	public final void run() {
        Message msgMessage = new Message();
   		ArrayList<Record> lstRecord = new ArrayList<Record>();
   		List<ReportCell> lstCell = new ArrayList<ReportCell>();
   		 
   		//添加表头
   		for(int i=0; i<report.headers.length;i++)
   			lstCell.add(new ReportCell(report.headers[i], report.colWidths[i],-1,0));
   		// The header Record uses rowId -1, and its cells give the widths reused below. headers and
   		// colWidths need at least six entries, because index 5 is read.
   		lstRecord.add(new Record(-1, lstCell));
   		
   		//创建查询对象
		StringBuilder sbSQL = new StringBuilder(256);
		StringBuilder sbCondition = new StringBuilder(256);
		
    	//分页，获取页记录数   		
		double dBillQuantity=0;double dSumTotal=0;
		// The count query must apply the same conditions in the same order as the page query, or
		// pageCount will not match the rows that get paged. The warning filter keeps rows below
		// their lower limit that are flagged isWarning=1. For example, quantity 3 with
		// lowerQuantity 5 gives -2 and passes.
		sbSQL.append("select count(1) from t_storage s join t_stock s1 on s.id=s1.storageId join t_product p on s1.productId=p.id where 1=1 ")
			 .append(sbCondition.toString()).append(report.filterSql.toString())
			 .append(report.warningCheck.isChecked()?" and s1.quantity-s1.lowerQuantity < 0 and s1.isWarning=1":"")
			 .append(" and s1.storageId in (select storageId from t_storageToOrg where orgId=").append(PublicVariable.getCompanyCode()).append(")")
			 .append((report.app.getReportMode())?" and s.id="+PublicVariable.getStoreId():"");
		// The local count runs only when searchBound is not 1. A blank result leaves recordCount
		// unchanged.
		if(report.searchBound!=1){
			String strRecordCount = dorvenia.BusinessMgr.UtilClass.DbUtil.queryScalar(sbSQL.toString(),null);
			if (!strRecordCount.trim().equals(""))
				report.recordCount = Integer.valueOf(strRecordCount);
		}
		
    	//分页，获取总页数
		if(report.searchBound==1)
			report.pageSize=report.app.getCacheSize();
		else
			report.pageSize=report.app.getCacheLimit();
		// Ceiling division. For example, 101 rows with pageSize 50 give 101/50+1 = 3 pages.
		report.pageCount =(report.recordCount % report.pageSize == 0) ? (report.recordCount / report.pageSize)	: ((report.recordCount / report.pageSize) + 1);
		if (report.pageCount > 0) {
			if (report.currentPage == 0)
				report.currentPage = 1;
		} else
			report.currentPage = 0;
    		
		//分页，移动到当前页
		if (report.currentPage > report.pageCount)
			report.currentPage = report.pageCount;
		report.pageInfoText = report.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(report.recordCount)).toString())
		                 .replace("pageCount", new StringBuilder(String.valueOf(report.pageCount)).toString())
		                   .replace("currentPage",new StringBuilder(String.valueOf(report.currentPage)).toString());
    	//生成页表		
		if(report.recordCount==0){
			msgMessage.what=0;
     		report.handler.sendMessage(msgMessage);
		}
		else{
			//发送显示列表框消息
			msgMessage.what=-1;
			report.handler.sendMessage(msgMessage);
			sbSQL = new StringBuilder(256);
			// The product column joins three parts. First comes a prefix of quantity/assRate1,
			// assUnit1 and '-', which is skipped when assRate1 is 1 or the quotient is 0. Then
			// come the product name and the t_parameter spec name, or '' if there is none. For
			// example, quantity 24 with assRate1 12 and assUnit1 "box" puts "2box-" before the
			// name. Column 6 is quantity minus lowerQuantity and column 7 is isWarning.
			sbSQL.append("select s1.id,s.storageName,case when p.assRate1 = 1 then '' when (s1.quantity/p.assRate1) = 0 then '' else ifnull((s1.quantity/p.assRate1) || p.assUnit1 || '-','') end || p.productName || ifnull(p3.paraName,''),ifnull(p.productCode,''),s1.quantity,round(s1.quantity*s1.costPrice,2) costPrice,round(s1.quantity-s1.lowerQuantity,2) subQuantity,s1.isWarning from t_storage s join t_stock s1 on s.id=s1.storageId join t_product p on s1.productId=p.id left join t_parameter p3 on p.spec=p3.id where 1=1 ")
				 .append(sbCondition.toString()).append(report.filterSql.toString())
				 .append(report.warningCheck.isChecked()?" and s1.quantity-s1.lowerQuantity < 0 and s1.isWarning=1":"")
				 .append(" and s1.storageId in (select storageId from t_storageToOrg where orgId=").append(PublicVariable.getCompanyCode()).append(")")
				 .append((report.app.getReportMode())?" and s.id="+PublicVariable.getStoreId():"")
				 .append(" order by p.productInCode limit ").append(report.pageSize).append(" offset ").append(report.pageSize*(report.currentPage-1));
			//创建数据记录表
			int iCount=1;
			if(report.searchBound!=1){
				Cursor cursorTemp = null;
				// The SQL is saved before it runs, and StockPrintClickListener passes this string
				// to the print screen.
				report.lastQuery = sbSQL.toString();
				cursorTemp = dorvenia.BusinessMgr.UtilClass.DbUtil.query(sbSQL.toString(), null);
				while (cursorTemp.moveToNext()) {
					List<ReportCell> lstRowCell = new ArrayList<ReportCell>();
					lstRowCell.add(new ReportCell(iCount, lstCell.get(0).width,-1,8));
					// The storage-name cell is added only when getPriceVisible() returns false.
					if(!report.app.getPriceVisible())
						lstRowCell.add(new ReportCell(cursorTemp.getString(1), lstCell.get(1).width,-1,8));
					// The name cell gets 20 instead of 8 when the warning filter is off and the
					// row is below its lower limit with isWarning 1. This flags low stock within
					// the unfiltered list.
					lstRowCell.add(new ReportCell(cursorTemp.getString(2), lstCell.get(2).width,-1,
						(!report.warningCheck.isChecked() && cursorTemp.getInt(6)<0 && cursorTemp.getInt(7)==1)?20:8));
		 			lstRowCell.add(new ReportCell(cursorTemp.getString(3), lstCell.get(3).width,-1, 8));
		 			lstRowCell.add(new ReportCell(cursorTemp.getString(4), lstCell.get(4).width,-1, 8));
		 			// Without the price-browse right, the cost cell shows "0", so the cost total
		 			// also stays 0.
		 			String strCost=(report.app.getPriceBrowse())?cursorTemp.getString(5).trim():"0";
		 			lstRowCell.add(new ReportCell(strCost, lstCell.get(5).width,-1, 8));
		 			// An empty quantity string counts as 0, so Double.valueOf does not throw
		 			// NumberFormatException.
		 			String strQuantity=cursorTemp.getString(4);if(strQuantity.equals(""))strQuantity="0";
		 			dBillQuantity=DecimalUtil.add2(dBillQuantity,Double.valueOf(strQuantity));
		 			dSumTotal=DecimalUtil.add2(dSumTotal,Double.valueOf(strCost));
		 			// rowId is the t_stock id from column 0, which StockReportItemClickListener
		 			// hands to openStock.
		 			lstRecord.add(new Record(cursorTemp.getInt(0),lstRowCell));
		 			iCount++;
				}
				cursorTemp.close();
			}

			//金额保留两位小数
			DecimalFormat df2 = new DecimalFormat("###############0.00");
			
			//添加合计记录到表格里
  			List<ReportCell> lstTotalCell = new ArrayList<ReportCell>();
  			// The number, name and code columns stay empty in the totals row. The totals cover the
  			// current page only.
  			lstTotalCell.add(new ReportCell("", lstCell.get(0).width,50,2));
  			lstTotalCell.add(new ReportCell("合计：", lstCell.get(1).width,50,2));
 			lstTotalCell.add(new ReportCell("", lstCell.get(2).width,50, 2));
 			lstTotalCell.add(new ReportCell("", lstCell.get(3).width,50,2));
 			//金额保留两位小数
 			lstTotalCell.add(new ReportCell(df2.format(dBillQuantity), lstCell.get(4).width,50, 2));
 			lstTotalCell.add(new ReportCell(df2.format(dSumTotal), lstCell.get(5).width,50, 2));
 			lstRecord.add(new Record(-1,lstTotalCell));
 			
 			//显示分页表
  			report.reportAdapter = new GridAdapter(report,lstRecord,report.listView);
    		// A fresh Message is needed because the first one has already been sent.
    		msgMessage=new Message();
    		msgMessage.what =report.recordCount;
     		report.handler.sendMessage(msgMessage);
		}
        
    }
}
