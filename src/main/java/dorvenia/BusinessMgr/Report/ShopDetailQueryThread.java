/*
 * Runs the shop detail query off the UI thread. It counts the org and product sales groups within
 * the chosen dates and filters, and works out page size, page count and current page. It then
 * reads one page of rows plus a totals row into a GridAdapter. Results go onto fields of
 * frmShopDetailReport and are announced to its handler as 0 (no records), -1 (counting done) or
 * the record count (rows ready). Only orders with the approved orderState are counted.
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

final class ShopDetailQueryThread extends Thread {
	final frmShopDetailReport Context;
	
	ShopDetailQueryThread(frmShopDetailReport Context)
	{
    	this.Context = Context;
	}
	
	@Override
	public final void run() {
		// This message is sent at most once. The final result uses a fresh Message, because a
		// Message that has been sent should not be reused.
		Message msg=new Message();
		
		List<Record> records = new ArrayList<Record>();
		
		// 列头数据
		List<ReportCell> reportCells = new ArrayList<ReportCell>();
		for (int i = 0; i < Context.columnTitles.length; i++) {		
			// Header cells carry the widths that every data and totals cell reuses, so the columns
			// line up.
			reportCells.add(new ReportCell(Context.columnTitles[i], Context.columnWidths[i], -1, 0));	
		}
		records.add(new Record(-1, reportCells));
		
		
		StringBuilder strBuilder = new StringBuilder();
		Double sumQuantityTotal = 0.0;
		Double sumAmountTotal = 0.0;
		
		Context.appContext.grantRights();
		// The extra where text begins with PublicVariable.defaultText, and the org filter is
		// appended after it.
		strBuilder.append(PublicVariable.defaultText());
		// 从门店汇总进入时只看该门店
		String[] orgArgs = Context.orgId.equals("") ? null : new String[] { Context.orgId };
		// The placeholder is added only when orgArgs holds the id, so the bind arguments always
		// match the placeholders. An empty orgId means all orgs.
		if (orgArgs != null) strBuilder.append(" and o.id=?");
		// 查询语句：计算查询结果的总记录数
		String sql = "select count(1) from "
				+ "(select os.id from t_order_sale os join t_order_sales oss on os.id=oss.fid "
				+ "join t_org o on os.orgId=o.id join t_product p on oss.productId=p.id "
				+ "left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where 1=1 " + strBuilder.toString() 
				+ Context.searchWhere.toString()
				+ " and date(os.orderDate) >= date('" + Context.startDateEdit.getText().toString() + "') and date(os.orderDate) <= date('" + Context.endDateEdit.getText().toString() + "') and os.orderState='审核通过' group by o.id,p.id)";
		// The count query wraps the grouped select, so it counts org and product groups, the same
		// rows the page query returns. It runs only against the local database. When searchBound
		// is 1, recordCount keeps the value already on the report.
		if (Context.searchBound != 1) { // 手机：本地数据库
			String rstString = DbUtil.queryScalar(sql, orgArgs);
			if (!rstString.trim().equals(""))
				Context.recordCount = Integer.valueOf(rstString);
		}
				
		
		// Remote searches page by getCacheSize and local ones by getCacheLimit. The page count
		// then rounds recordCount up, so 45 records at 20 per page give 3 pages.
		if (Context.searchBound == 1)
			Context.pageSize = Context.appContext.getCacheSize();
		else
			Context.pageSize = Context.appContext.getCacheLimit();
		
		// 重新计算总页数
		Context.pageCount = (Context.recordCount % Context.pageSize == 0)? (Context.recordCount / Context.pageSize) : (Context.recordCount / Context.pageSize + 1); 
		
		// 有记录且当前页为0，则等于1
		if (Context.pageCount > 0) {
			// A first search starts on page 1, and a page already chosen by the page buttons is
			// kept. With no records the page is reset to 0.
			if (Context.currentPage == 0)
				Context.currentPage = 1;
		}
		// 无记录时当前页为0
		else {
			Context.currentPage = 0;
		}
		
	    // pageInfo is filled before any message is sent, because the handler reads it for the
	    // label.
	    Context.pageInfo = Context.getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(Context.recordCount)).replace("pageCount", String.valueOf(Context.pageCount)).replace("currentPage", String.valueOf(Context.currentPage));
		
		
		// Zero records: only message 0 is sent and the handler builds the header-only list itself.
		if (Context.recordCount == 0) {
			msg.what = 0;
			Context.handler.sendMessage(msg);
		}
		else {
	        // -1 lets the handler show the page info and counts while the rows are still being
	        // read.
	        msg.what = -1;
			Context.handler.sendMessage(msg);
			
			// 查询语句：取前面分页后的查询结果
			sql = "select o.orgName,case when p.assRate1 = 1 then '' when (round(sum(oss.quantity)/p.assRate1,2)) = 0 then '' else ifnull((round(sum(oss.quantity)/p.assRate1,2)) || p.assUnit1 || '-','') end || p.productName,'' ,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),sum(oss.quantity),sum(oss.sumTotal) from t_order_sale os join t_order_sales oss on os.id=oss.fid "
					+ "join t_org o on os.orgId=o.id join t_product p on oss.productId=p.id "
					+ "left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where 1=1 " + strBuilder.toString() 
					+ Context.searchWhere.toString()
					+ " and date(os.orderDate) >= date('" + Context.startDateEdit.getText().toString() + "') and date(os.orderDate) <= date('" + Context.endDateEdit.getText().toString() + "') and os.orderState='审核通过' group by o.id,p.id"
					+ " limit " + Context.pageSize + " offset " + (Context.pageSize * (Context.currentPage - 1));
			
			// The page query returns pageSize groups starting at offset pageSize*(currentPage-1),
			// so page 3 at 20 per page starts at 40. index numbers rows from 1 on each page.
			int index = 1;
			if (Context.searchBound != 1) { // 手机：本地数据库
				Cursor cursor = DbUtil.query(sql, orgArgs);
				while (cursor.moveToNext()) {
					List<ReportCell> rowCells = new ArrayList<ReportCell>();
					
					// The first cell is the row number. Since header widths are read up to
					// position 7, the header needs at least eight titles.
					rowCells.add(new ReportCell(index, reportCells.get(0).width, -1, 8));
					rowCells.add(new ReportCell(cursor.getString(0), reportCells.get(1).width, -1, 8));
					// Column 1 is the product name. When assRate1 isn't 1 and the rounded quantity
					// isn't zero, it is prefixed with the quantity divided by assRate1, then
					// assUnit1 and a dash: 24 with assRate1 12 puts 2 and the unit first.
					rowCells.add(new ReportCell(cursor.getString(1), reportCells.get(2).width, -1, 8));
					// Query column 2 is an empty placeholder and is skipped. Columns 3 to 5 hold
					// the trademark, spec and model names, blank when no parameter row matches.
					rowCells.add(new ReportCell(cursor.getString(3), reportCells.get(3).width, -1, 8));
					rowCells.add(new ReportCell(cursor.getString(4), reportCells.get(4).width, -1, 8));
					rowCells.add(new ReportCell(cursor.getString(5), reportCells.get(5).width, -1, 8));
					rowCells.add(new ReportCell(cursor.getString(6), reportCells.get(6).width, -1, 8));
					rowCells.add(new ReportCell(cursor.getString(7), reportCells.get(7).width, -1, 8));
					// Totals are summed in the same loop through DecimalUtil.add2 from the numeric
					// quantity and amount columns, not from the display strings.
					sumQuantityTotal = DecimalUtil.add2(sumQuantityTotal, cursor.getDouble(6));
					sumAmountTotal = DecimalUtil.add2(sumAmountTotal, cursor.getDouble(7));
					
					records.add(new Record(index, rowCells));
					index++;		
				}
				
				cursor.close();
			}
			
			// 合计
	        DecimalFormat df = new DecimalFormat("###############0.00");
	        
	    	// Totals row: the format keeps at least one integer digit and exactly two decimals, so
	    	// 1234.5 prints as 1234.50. In the remote scope no rows are read here, so both totals
	    	// print 0.00.
	    	List<ReportCell> sumCells = new ArrayList<ReportCell>();
	        sumCells.add(new ReportCell("", reportCells.get(0).width, 50, 2));
	    	sumCells.add(new ReportCell("合计：", reportCells.get(1).width, 50, 2));
	    	sumCells.add(new ReportCell("", reportCells.get(2).width, 50, 2));
	    	sumCells.add(new ReportCell("", reportCells.get(3).width, 50, 2));
	    	sumCells.add(new ReportCell("", reportCells.get(4).width, 50, 2));
	    	sumCells.add(new ReportCell("", reportCells.get(5).width, 50, 2));
	    	sumCells.add(new ReportCell(df.format(sumQuantityTotal) + "", reportCells.get(6).width, 50, 2));
	    	sumCells.add(new ReportCell(df.format(sumAmountTotal) + "", reportCells.get(7).width, 50, 2));  	
	    	records.add(new Record(-1, sumCells));
	    	
	    	// The adapter is built on this thread, but the handler attaches it to listView only
	    	// after the message below arrives.
	    	Context.conditions=new GridAdapter(Context,records,Context.listView); 
			
			Message msg2 = new Message();
			// what carries recordCount, which cannot be zero in this branch, so the handler takes
			// its final branch.
			msg2.what = Context.recordCount;
			Context.handler.sendMessage(msg2);
			
		}

	}
}
