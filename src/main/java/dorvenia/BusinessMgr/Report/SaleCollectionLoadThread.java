/*
 * Builds one page of a sales summary grouped by storage and product on a background thread, for
 * the frmStorageSaleCollection screen. It reads the date range and filter text from the screen and
 * counts the grouped rows to set recordCount, pageCount and currentPage. It then queries the
 * current page and wraps a header row, the data rows and a totals row in a new GridAdapter stored
 * in reportAdapter. The screen's handler gets what=0 when there are no records, what=-1 before the
 * page is built, and the record count once reportAdapter has been assigned.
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
final class SaleCollectionLoadThread   extends   Thread {

	final frmStorageSaleCollection collection;
	
	SaleCollectionLoadThread(frmStorageSaleCollection frm) {
		super();
		collection = frm;
	}
	
    public final void run() {
		DecimalFormat df = new DecimalFormat("#.00");
    	
        Message msgMessage = new Message();
   		ArrayList<Record> lstRecord = new ArrayList<Record>();
   		List<ReportCell> lstCell = new ArrayList<ReportCell>();
   		 
   		//添加表头
   		for(int i=0; i<collection.headers.length;i++)
   			lstCell.add(new ReportCell(collection.headers[i], collection.colWidths[i],-1,0));
   		// The header Record uses rowId -1. Its cells supply the widths that every data and totals
   		// cell reuses, so headers and colWidths need at least five entries, because indexes 0 to 4
   		// are read below.
   		lstRecord.add(new Record(-1, lstCell));
   		
   		//创建查询对象
		StringBuilder sbSQL = new StringBuilder(256);
		String strRecordCount,strSQL;
		Cursor cursorTemp;
		
		//分页，获取页记录数
		double iQuantity,iCost;
		iQuantity=iCost=0;

		collection.app.grantRights();
		sbSQL.append(PublicVariable.defaultText());
		// Both queries bind the start and end date texts to the two ? placeholders. Wrapping both
		// sides in date() compares by calendar day, so a range starting and ending on the same day
		// covers every order on that day.
		String[] dateArgs = new String[] { collection.startDate.getText().toString(), collection.endDate.getText().toString() };
		// Only lines with isLargess=0 in orders whose orderState is '审核通过' are summed per storage
		// and product. Quantity and sumTotal are rounded to two decimals in SQL.
		strSQL="select s.storageName,p.productName,round(sum(oss.quantity),2) quantity,round(sum(oss.sumTotal),2) sumTotal from t_order_sale os,t_order_sales oss,t_storage s,t_product p where os.id=oss.fid and oss.isLargess=0 and os.storageId=s.id and oss.productId=p.id and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?) "
    		+ sbSQL.toString() + collection.filterSql.toString()
    		+ " and os.orderState='审核通过' group by s.id,p.id";

		StringBuilder sbCountSQL = new StringBuilder(256);
		// Wrapping the grouped query in count(1) counts groups, not order lines. For example, 3
		// storages each selling 4 products give a count of 12.
		sbCountSQL.append("select count(1) from (").append(strSQL).append(")");
		// When searchBound is 1, no count query runs and recordCount keeps its previous value. A
		// blank scalar result also leaves it unchanged.
		if(collection.searchBound!=1){
			strRecordCount = dorvenia.BusinessMgr.UtilClass.DbUtil.queryScalar(sbCountSQL.toString(),dateArgs);
			if (!strRecordCount.trim().equals(""))
				collection.recordCount = Integer.valueOf(strRecordCount);
		}
    	
    	//分页，获取总页数
		if(collection.searchBound==1)
			collection.pageSize = collection.app.getCacheSize();
		else
			collection.pageSize = collection.app.getCacheLimit();
		// Ceiling division. With recordCount 45 and pageSize 20, 45%20 is 5, so the result is
		// 45/20+1 = 3 pages, while 40 records give exactly 2. A pageSize of 0 would make this
		// throw ArithmeticException.
		collection.pageCount =(collection.recordCount % collection.pageSize == 0) ? (collection.recordCount / collection.pageSize)	: ((collection.recordCount / collection.pageSize) + 1);
		// On a first load, currentPage 0 becomes page 1 once there is data. With no data it is
		// forced to 0.
		if (collection.pageCount > 0) {
			if (collection.currentPage == 0)
				collection.currentPage =1;
		}else
			collection.currentPage = 0;
		
		// The localized template contains the literal words recordCount, pageCount and
		// currentPage, which are replaced with the current numbers.
		collection.pageInfoText = collection.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(collection.recordCount)).toString())
		              .replace("pageCount", new StringBuilder(String.valueOf(collection.pageCount)).toString())
		              .replace("currentPage",new StringBuilder(String.valueOf(collection.currentPage)).toString());
		
    	
    	//生成页表
		if(collection.recordCount==0){
			// what=0 signals an empty result. No adapter is built in this branch.
			msgMessage.what=0;
     		collection.handler.sendMessage(msgMessage);
		}
		else{
			//发送显示列表框消息
			msgMessage.what=-1;
			collection.handler.sendMessage(msgMessage);
		    // The offset is pageSize*(currentPage-1), so page 3 with pageSize 20 skips 40 groups.
		    // Ordering by s.id keeps the rows of one storage consecutive, which the storage-name
		    // blanking below relies on.
		    strSQL="select s.storageName,p.productName,round(sum(oss.quantity),2) quantity,round(sum(oss.sumTotal),2) sumTotal from t_order_sale os,t_order_sales oss,t_storage s,t_product p where os.id=oss.fid and oss.isLargess=0 and os.storageId=s.id and oss.productId=p.id and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?)"
	    		+ sbSQL.toString() + collection.filterSql.toString()
	    		+ " and os.orderState='审核通过' group by s.id,p.id order by s.id limit " + collection.pageSize + " offset " + (collection.pageSize * (collection.currentPage - 1));

			//创建数据记录表
			int i=1;
			String sStorageName;
			sStorageName="";
			if(collection.searchBound!=1){
				cursorTemp = dorvenia.BusinessMgr.UtilClass.DbUtil.query(strSQL, dateArgs);
				while (cursorTemp.moveToNext()) {
					List<ReportCell> lstRowCell = new ArrayList<ReportCell>();
					// The first cell is a running number that restarts at 1 on every page.
					lstRowCell.add(new ReportCell(i, lstCell.get(0).width,-1,8));
					// 同一仓库的连续行只显示一次仓库名称
		 			if(sStorageName.equals(cursorTemp.getString(0).trim())){
		 				lstRowCell.add(new ReportCell("", lstCell.get(1).width,-1,8));
		 			}else
		 				lstRowCell.add(new ReportCell(cursorTemp.getString(0), lstCell.get(1).width,-1,8));
		 			lstRowCell.add(new ReportCell(cursorTemp.getString(1), lstCell.get(2).width,-1,8));
		 			lstRowCell.add(new ReportCell(cursorTemp.getString(2), lstCell.get(3).width,-1, 8));
		 			lstRowCell.add(new ReportCell(cursorTemp.getString(3), lstCell.get(4).width,-1, 8));
		 			// The totals cover only the rows of this page, not every matching record.
		 			iQuantity=DecimalUtil.add2(iQuantity,cursorTemp.getDouble(2));
		 			iCost=DecimalUtil.add2(iCost,cursorTemp.getDouble(3));
		 			lstRecord.add(new Record(i,lstRowCell));
		 			sStorageName=cursorTemp.getString(0).trim();
		 			i++;
				}
				cursorTemp.close();
			}
			
			//添加合计记录到表格里
			DecimalFormat df2 = new DecimalFormat("###############0.00");//金额保留两位小数
  			List<ReportCell> lstTotalCell = new ArrayList<ReportCell>();
  			lstTotalCell.add(new ReportCell("", lstCell.get(0).width,50,2));
  			lstTotalCell.add(new ReportCell("合计：", lstCell.get(1).width,50,2));
 			lstTotalCell.add(new ReportCell("", lstCell.get(2).width,50, 2));
 			lstTotalCell.add(new ReportCell(df2.format(iQuantity), lstCell.get(3).width,50, 2));
 			lstTotalCell.add(new ReportCell(df2.format(iCost), lstCell.get(4).width,50, 2));
 			// The totals row uses rowId -1, and its cells pass 50 and 2 where data cells pass -1
 			// and 8.
 			lstRecord.add(new Record(-1,lstTotalCell));
 			
 			//显示分页表
  			collection.reportAdapter = new GridAdapter(collection,lstRecord,collection.listView);
    		// A fresh Message is needed because the earlier one was already handed to sendMessage,
    		// and Android refuses to send a message that is still in use.
    		msgMessage=new Message();
    		msgMessage.what =collection.recordCount;
     		collection.handler.sendMessage(msgMessage);
		}
        
    }
   
}
