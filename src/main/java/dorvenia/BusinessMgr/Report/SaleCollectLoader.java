/*
 * Builds one page of the sales collection report on a background thread. It counts the matching
 * customers, derives the page size, page count and current page, then queries that page's
 * per-customer amounts and appends a totals row. Results and paging state are written into fields
 * of the shared frmSaleCollectReport. Progress reaches uiHandler in order: 0 when there are no
 * records, otherwise -1 before the page query and then recordCount once report.adapter is ready.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Everything computed here is stored on report. The UI thread should read it only after the
 * matching message arrives through uiHandler.
 */
final class SaleCollectLoader extends Thread {
	
	final frmSaleCollectReport report;
	
	SaleCollectLoader(frmSaleCollectReport report){
		this.report = report;
	}
	
	@Override
	public final void run() {
		// Formats each row's sales amount with two decimals and no forced leading zero: 0.5
		// becomes ".50" and 1234.5 becomes "1234.50".
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		// Carries only the first status message. The final message uses a new Message, because a
		// Message already sent cannot be queued again.
		Message threadMessage = new Message();
		
		ArrayList<Record> listData = new ArrayList<Record>();
		
		// 标题
		List<ReportCell> row0 = new ArrayList<ReportCell>();
		
        // The header cells come from columnTitles and columnWidths, so columnWidths must be at
        // least as long as columnTitles. Data and totals rows copy their widths from row0.
        for(int i = 0;i<report.columnTitles.length; i++){
        	row0.add(new ReportCell(report.columnTitles[i], report.columnWidths[i], -1, 0));
        }
		
		// Header and totals rows use Record id -1, while data rows are numbered from 1 by index.
		listData.add(new Record(-1, row0));
		
		// 数据
        int index = 1;
        // These totals cover only the rows of the current page, not every matching record.
        Double returnBalance = Double.valueOf("0"), returnCash = Double.valueOf("0"), balance = Double.valueOf("0"), sales = Double.valueOf("0"), gatherings = Double.valueOf("0"), discounts = Double.valueOf("0");
        
		// Read once so that every subquery gets the same text. It is appended with searchFilter
		// after each date range, so both must be empty or start with a joining condition.
		final String defaultText = PublicVariable.defaultText();
		
		// 设置查询SQL
		String countSql = "select count(1) from (select c.company company,"
                +"ifnull(sum(os.sumtotal),0) sumtotal,"
                +"ifnull(sum(r1.returnBalance),0) returnBalance,"
                +"ifnull(sum(r2.returnCash),0) returnCash,"
                +"ifnull(sum(g.gathering),0) gathering,"
                +"ifnull(sum(g.discount),0) discount,"
                +"ifnull(b.balance,0) balance,"
                +"c.id "
                +"from (select company,id from t_customer where customerClass='销售客户') c "
                +"left join (select os.customerId customerId,ifnull(sum(os.sumtotal),0) sumtotal from t_order_sale os where os.orderState='审核通过' and os.orderCode <> '隐藏'  and date(os.orderDate) >= date('"
                +report.startDateEdit.getText().toString()
                +"') and date(os.orderDate) <= date('"
                +report.endDateEdit.getText().toString()
                +"')"
                +defaultText+report.searchFilter.toString()+" group by os.customerId) os on os.customerId=c.id "
                +"left join (select g.customerId customerId,ifnull(sum(g.payment),0) gathering,ifnull(sum(g.discount),0) discount from t_order_gathering g "
                +"join t_order_sale os on os.id=g.orderSaleId and os.orderState='审核通过'  and date(os.orderDate) >= date('"
                +report.startDateEdit.getText().toString()
                +"') and date(os.orderDate) <= date('"
                +report.endDateEdit.getText().toString()
                +"')"
                +defaultText+report.searchFilter.toString()+" group by g.customerId) g on c.id=g.customerId "
                +"left join (select os.customerId customerId,ifnull(sum(os.sumTotal),0) returnBalance from t_order_return os where os.orderState='审核通过'  and date(os.orderDate) >= date('"
                +report.startDateEdit.getText().toString()
                +"') and date(os.orderDate) <= date('"
                +report.endDateEdit.getText().toString()+"')"
                +defaultText+report.searchFilter.toString()+" and os.transPayer like '充抵%' group by customerId) r1 on c.id=r1.customerId "
                +"left join (select os.customerId customerId,ifnull(sum(os.payment),0) returnCash from t_order_payment os where orderStockCode like 'TH%'  and date(os.orderDate) >= date('"
                +report.startDateEdit.getText().toString()
                +"') and date(os.orderDate) <= date('"
                +report.endDateEdit.getText().toString()+"')"
		        +defaultText+report.searchFilter.toString()+" group by customerId) r2 on c.id=r2.customerId "
                +"left join t_customer_balance b on c.id=b.customerId "
                +"group by c.id) aaa where sumtotal+returnBalance+returnCash+gathering <> 0";
		
		// 查询总记录数
        if(report.searchMode != 1){  // 手机查询
            // The count query counts sales customers whose sales, return credit, return cash and
            // gatherings in the inclusive date range add up to nonzero. Each sum comes from a
            // left-joined subquery, with ifnull turning missing rows into 0. Remote mode skips
            // this query and keeps recordCount's existing value.
            String result = DbUtil.queryScalar(countSql,null);
            // A blank result leaves recordCount as it was.
            if(!result.trim().equals(""))
                report.recordCount = Integer.valueOf(result);
        }
		
		// Remote mode pages by the app's cache size, and local mode by its cache limit.
		if(report.searchMode == 1){
			report.pageSize = report.app.getCacheSize();
		}else{
			report.pageSize = report.app.getCacheLimit();
		}
		// Ceiling division: 45 records at page size 20 give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages,
		// while 40 records give exactly 2.
		report.pageCount = report.recordCount  % report.pageSize == 0 ? (report.recordCount / report.pageSize) : (report.recordCount / report.pageSize + 1);
		if(report.pageCount > 0) {
			// A page already chosen by the paging buttons is kept, and only an unset page 0 moves
			// to the first page.
			if(report.currentPage == 0){
                report.currentPage = 1;
            }
        }else{
			// With no pages the current page is forced to 0, so the page info shows 0 of 0.
			report.currentPage = 0;
		}
		// The resource string's placeholder words are replaced literally with the three numbers.
		report.pageInfo = report.getString(R.string.listview_pageinfo).replace("recordCount", report.recordCount+"").replace("pageCount", report.pageCount+"").replace("currentPage", report.currentPage+"");
		
		// 无数据
		if(report.recordCount == 0){
			// A what of 0 makes the handler show an empty grid, and the loader builds no adapter
			// on this path.
			threadMessage.what = 0;
			report.uiHandler.sendMessage(threadMessage);
		}else{
			// 消息头，初始化PageInfo ListView
			threadMessage.what = -1;
            // A what of -1 lets the UI show the counts in the progress dialog while the slower
            // page query runs.
            report.uiHandler.sendMessage(threadMessage);
			
	        // 查询，并显示
			String listSql = "select * from (select c.company company,ifnull(sum(os.sumtotal),0) sumtotal,ifnull(sum(g.discount),0) discount,ifnull(sum(g.gathering),0) gathering,ifnull(sum(r1.returnBalance),0) returnBalance,ifnull(sum(r2.returnCash),0) returnCash,ifnull(b.balance,0) balance,c.id "
	          		+"from (select company,id from t_customer where customerClass='销售客户') c "
	          		+"left join (select os.customerId customerId,ifnull(sum(os.sumtotal),0) sumtotal from t_order_sale os where os.orderState='审核通过' and os.orderCode <> '隐藏'  and date(os.orderDate) >= date('"
	          		+report.startDateEdit.getText().toString()
	          		+"') and date(os.orderDate) <= date('"
	          		+report.endDateEdit.getText().toString()
	          		+"')"
	          		+defaultText+report.searchFilter.toString()+" group by os.customerId) os on os.customerId=c.id "
	          		+"left join (select g.customerId customerId,ifnull(sum(g.payment),0) gathering,ifnull(sum(g.discount),0) discount from t_order_gathering g "
	          		+"join t_order_sale os on os.id=g.orderSaleId and os.orderState='审核通过'  and date(os.orderDate) >= date('"
	          		+report.startDateEdit.getText().toString()
	          		+"') and date(os.orderDate) <= date('"
	          		+report.endDateEdit.getText().toString()
	          		+"')"
	          		+defaultText+report.searchFilter.toString()+" group by g.customerId) g on c.id=g.customerId "
	          		+"left join (select os.customerId customerId,ifnull(sum(os.sumTotal),0) returnBalance from t_order_return os where os.orderState='审核通过'  and date(os.orderDate) >= date('"
	          		+report.startDateEdit.getText().toString()
	          		+"') and date(os.orderDate) <= date('"
	          		+report.endDateEdit.getText().toString()+"')"
	          		+defaultText+report.searchFilter.toString()+" and os.transPayer like '充抵%' group by customerId) r1 on c.id=r1.customerId "
	          		+"left join (select os.customerId customerId,ifnull(sum(os.payment),0) returnCash from t_order_payment os where orderStockCode like 'TH%'  and date(os.orderDate) >= date('"
	          		+report.startDateEdit.getText().toString()
	          		+"') and date(os.orderDate) <= date('"
	          		+report.endDateEdit.getText().toString()+"')"
			        +defaultText+report.searchFilter.toString()+" group by customerId) r2 on c.id=r2.customerId "
	          		+"left join t_customer_balance b on c.id=b.customerId "
	          		+"group by c.id) aaa where sumtotal+returnBalance+returnCash+gathering <> 0 order by company";
	          	// The offset skips earlier pages: page 3 at size 20 gives offset 20 * 2 = 40. With
	          	// a positive recordCount, currentPage is at least 1 here.
	          	listSql += " limit "+report.pageSize+" offset "+ report.pageSize * (report.currentPage - 1);
			
			// Only local mode reads rows. In remote mode the grid holds just the header and a
			// totals row of zeros.
			if(report.searchMode != 1){ // 手机查询
	          	// Cursor columns follow the select list: 0 company, 1 sumtotal, 2 discount, 3
	          	// gathering, 4 returnBalance, 5 returnCash, 6 balance, 7 id.
	          	Cursor dataCursor = DbUtil.query(listSql, null);
	          	// The row number restarts at 1 on every page, unlike offset-based numbering.
	          	int threadIndex = 1;
	          	
	          	while(dataCursor.moveToNext()){
	          		
	          		// 显示行
	          		List<ReportCell> rowData = new ArrayList<ReportCell>();
	          		
	          		rowData.add(new ReportCell(threadIndex++,row0.get(0).width,-1,8)); // 序号
	          		rowData.add(new ReportCell(dataCursor.getString(0),row0.get(1).width,-1,8));
	          		// Only the sales amount is reformatted, and the other amount columns are shown
	          		// as the cursor's text.
	          		rowData.add(new ReportCell(decimalFormat.format(Double.valueOf(dataCursor.getString(1))),row0.get(2).width,-1,8));
	          		
	          		rowData.add(new ReportCell(dataCursor.getString(2),row0.get(3).width,-1,8));
	          		rowData.add(new ReportCell(dataCursor.getString(3),row0.get(4).width,-1,8));
	          		rowData.add(new ReportCell(dataCursor.getString(4),row0.get(5).width,-1,8));
	          		
	          		rowData.add(new ReportCell(dataCursor.getString(5),row0.get(6).width,-1,8));
	          		rowData.add(new ReportCell(dataCursor.getString(6),row0.get(7).width,-1,8));
	          		
	          		// 计算合计
	          		sales = DecimalUtil.add2(sales, dataCursor.getDouble(1));
	          		// Each total adds the column's double value through DecimalUtil.add2, starting
	          		// from 0.
	          		discounts = DecimalUtil.add2(discounts, dataCursor.getDouble(2));
	          		gatherings = DecimalUtil.add2(gatherings, dataCursor.getDouble(3));
	          		returnBalance = DecimalUtil.add2(returnBalance, dataCursor.getDouble(4));
	          		returnCash = DecimalUtil.add2(returnCash, dataCursor.getDouble(5));
	          		balance = DecimalUtil.add2(balance, dataCursor.getDouble(6));
	          		
	          		listData.add(new Record(index++,rowData));
	          	}
	          	// The cursor is closed once the page's rows are copied into listData.
	          	dataCursor.close();
			}
				
          	// 合计
          	DecimalFormat df = new DecimalFormat("###############0.00");
            
          	// The totals row keeps at least one integer digit, so 0.5 shows as "0.50". Its amounts
          	// follow the data row order: sales, discount, gathering, return credit, return cash,
          	// balance.
          	List<ReportCell> row2 = new ArrayList<ReportCell>();
          	row2.add(new ReportCell("",row0.get(0).width,50,2));
          	row2.add(new ReportCell("合计：",row0.get(1).width,50,2));
          	row2.add(new ReportCell(df.format(sales)+"",row0.get(2).width,50,2));
          	row2.add(new ReportCell(df.format(discounts)+"",row0.get(6).width,50,2));
          	row2.add(new ReportCell(df.format(gatherings)+"",row0.get(3).width,50,2));
          	row2.add(new ReportCell(df.format(returnBalance)+"",row0.get(4).width,50,2));
          	row2.add(new ReportCell(df.format(returnCash)+"",row0.get(5).width,50,2));
          	row2.add(new ReportCell(df.format(balance)+"",row0.get(7).width,50,2));
          	listData.add(new Record(-1,row2));
            
            // The adapter is built and stored before the final message is sent, so the handler's
            // setAdapter finds it ready.
            report.adapter = new GridAdapter(report,listData,report.listView);
            
            // 消息头，完成数据加载
            Message m = new Message();
            // The message carries recordCount, so a positive count sends the handler to its list
            // branch.
            m.what = report.recordCount;
            report.uiHandler.sendMessage(m);
    	}
	}
}
