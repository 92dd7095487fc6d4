/*
 * Background thread that builds one page of the return query report. It first counts the
 * organisation-product groups that match the default conditions, searchFilter and date range. From
 * that count it sets pageSize, pageCount and currentPage on the shared report. After posting -1 to
 * the handler, it queries one page with LIMIT/OFFSET, appends a totals row and builds a
 * GridAdapter. It posts 0 when there are no records, and otherwise posts the record count so the
 * handler binds the adapter on the UI thread.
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
 * 退货查询数据加载
 *
 */
final class ReturnDetailLoader extends Thread{
	private final frmReturnDetailReport	returnReport;
	
	ReturnDetailLoader(frmReturnDetailReport report){
		this.returnReport=report;
	}
	/**
	 * 加载表格数据
	 */
	public void run()
	{
		// A Message is queued only once, so the final result later goes out in a second, fresh
		// Message.
		Message message=new Message();//用于子线程和UI线程通讯
		ArrayList<Record> data=new ArrayList<Record>();//用于数据绑定的对象
		ArrayList<ReportCell> rowDataList=null;
		ArrayList<ReportCell> rowDataList2=null;
		// The header cells also set each column's width, and data rows copy widths by index.
		// columnTitles and columnWidths must therefore hold at least eight entries.
		List<ReportCell> rowHeaderDataList = new ArrayList<ReportCell>();//表头行对象
		for(int i=0;i<returnReport.columnTitles.length;i++){//创建表头
			ReportCell headerCell=new ReportCell(returnReport.columnTitles[i], returnReport.columnWidths[i],-1,0);
			rowHeaderDataList.add(headerCell);
		}
		data.add(new Record(-1,rowHeaderDataList));
		Double quantityTotal1=0.0;
		Double amountTotal1=0.0;
		StringBuilder whereString=new StringBuilder();
		returnReport.app.grantRights();
		whereString.append(PublicVariable.defaultText());//默认条件
		StringBuilder sqlReport=new StringBuilder();
		// Counting the grouped subquery gives the number of organisation-product pairs, which is
		// the number of report rows rather than the number of return lines.
		sqlReport.append("select count(1) from (select os.id ");
		sqlReport.append("from t_order_return os ");
		sqlReport.append("join t_order_returns oss on os.id=oss.fid ");
		sqlReport.append("join t_org o on os.orgId=o.id ");
		sqlReport.append("join t_product p on oss.productId=p.id ");
		sqlReport.append("left join t_parameter p2 on p.tradeMark=p2.id ");
		sqlReport.append("left join t_parameter p3 on p.spec=p3.id ");
		sqlReport.append("left join t_parameter p4 on p.model=p4.id ");
		sqlReport.append("where 1=1 ");
		sqlReport.append(whereString.toString());
		sqlReport.append(returnReport.searchFilter.toString());
		// Both bounds go through SQLite date(), so the edit texts must hold a form date() accepts,
		// such as the year-month-day text the pickers write.
		sqlReport.append(" and date(os.orderDate) >= date('");
		sqlReport.append(returnReport.startDateEdit.getText().toString());
		sqlReport.append("') and date(os.orderDate) <= date('");
		sqlReport.append(returnReport.endDateEdit.getText().toString());
		sqlReport.append("') and orderState='审核通过' group by o.id,p.id)");
		// In remote mode (searchMode 1), no local count is taken and recordCount keeps its earlier
		// value.
		if(returnReport.searchMode!=1){
			String result=DbUtil.queryScalar(sqlReport.toString(),null);
			// An empty scalar result leaves recordCount unchanged.
			if(!result.trim().equals(""))
				returnReport.recordCount=Integer.valueOf(result);
		}
		if(returnReport.searchMode==1){
			returnReport.pageSize=returnReport.app.getCacheSize();//初始化时每页显示的行数
		}else{
			returnReport.pageSize=returnReport.app.getCacheLimit();//初始化时每页显示的行数
		}
		// This is ceiling division: 45 records with pageSize 20 give 2 remainder 5, so pageCount
		// is 3, while 40 records give exactly 2. A pageSize of 0 would throw ArithmeticException.
		returnReport.pageCount=returnReport.recordCount%returnReport.pageSize==0?returnReport.recordCount/returnReport.pageSize:returnReport.recordCount/returnReport.pageSize+1;
		// currentPage becomes 1 only when it is 0, so a page already chosen survives the reload.
		// Without pages it is forced to 0.
		if(returnReport.pageCount>0){
			if(returnReport.currentPage==0)
				returnReport.currentPage=1;
		}else{
			returnReport.currentPage=0;
		}
		// The caption is computed on this thread, but only the handler puts it on screen.
		returnReport.pageInfo=returnReport.getString(R.string.listview_pageinfo).replace("recordCount",String.valueOf(returnReport.recordCount)).replace("pageCount",String.valueOf(returnReport.pageCount)).replace("currentPage",String.valueOf(returnReport.currentPage));
		if(returnReport.recordCount==0){
			// Code 0 makes the handler show a header-only grid.
			message.what=0;//没有数据
			returnReport.uiHandler.sendMessage(message);
		}else{
			// Code -1 lets the handler update the progress text before the slower page query runs.
			message.what=-1;//生成中
			returnReport.uiHandler.sendMessage(message);
			StringBuilder sqlReport2=new StringBuilder();
			sqlReport2.append("select o.orgName,");
				// Prefixes the product name with the summed quantity in the auxiliary unit, for
				// example 24 with assRate1 12 giving about 2 units of assUnit1 and a dash. There
				// is no prefix when the rate is 1 or the rounded value is 0, and ifnull turns a
				// null concatenation into empty text.
				sqlReport2.append("case when p.assRate1 = 1 then '' when (round(sum(oss.quantity)/p.assRate1,2)) = 0 then '' else ifnull((round(sum(oss.quantity)/p.assRate1,2)) || p.assUnit1 || '-','') end || ");
			sqlReport2.append("p.productName,");
			// Result column 2 is a placeholder; the row loop skips it and reads columns 3 to 7.
			sqlReport2.append("'',");
			sqlReport2.append("ifnull(p2.paraName,''),");
			sqlReport2.append("ifnull(p3.paraName,''),");
			sqlReport2.append("ifnull(p4.paraName,''),");
			sqlReport2.append("sum(oss.quantity),");
			sqlReport2.append("sum(oss.sumTotal)");
			sqlReport2.append(" from t_order_return os ");
			sqlReport2.append("join t_order_returns oss on os.id=oss.fid ");
			sqlReport2.append("join t_org o on os.orgId=o.id ");
			sqlReport2.append("join t_product p on oss.productId=p.id ");
			sqlReport2.append("left join t_parameter p2 on p.tradeMark=p2.id ");
			sqlReport2.append("left join t_parameter p3 on p.spec=p3.id ");
			sqlReport2.append("left join t_parameter p4 on p.model=p4.id ");
			sqlReport2.append("where 1=1 ");
			sqlReport2.append(whereString.toString());
			sqlReport2.append(returnReport.searchFilter.toString());
			sqlReport2.append(" and date(os.orderDate) >= date('");
			sqlReport2.append(returnReport.startDateEdit.getText().toString());
			sqlReport2.append("') and date(os.orderDate) <= date('");
			sqlReport2.append(returnReport.endDateEdit.getText().toString());
			sqlReport2.append("') and os.orderState='审核通过' group by o.id,p.id");
			// The offset is pageSize*(currentPage-1), so page 3 with size 20 skips the first 40
			// groups.
			String sqlPart=" limit "+returnReport.pageSize+" offset "+(returnReport.pageSize*(returnReport.currentPage-1));
			sqlReport2.append(sqlPart);
			// In remote mode no local rows are read, so the grid gets only the header and a totals
			// row of zeros.
			if(returnReport.searchMode!=1){
			Cursor cursor=DbUtil.query(sqlReport2.toString(),null);
			// sequence numbers rows from 1 on every page, and i steps through the header widths
			// and is reset after each row.
			int sequence=1;
			int i=0;
			while(cursor.moveToNext()){
				rowDataList=new ArrayList<ReportCell>();
				rowDataList.add(new ReportCell(sequence, rowHeaderDataList.get(i).width, -1,8));
				i++;rowDataList.add(new ReportCell(cursor.getString(0), rowHeaderDataList.get(i).width, -1,8)); //客户名称
				i++;rowDataList.add(new ReportCell(cursor.getString(1), rowHeaderDataList.get(i).width, -1,8)); //商品名称
				i++;rowDataList.add(new ReportCell(cursor.getString(3), rowHeaderDataList.get(i).width, -1,8)); //品牌
				i++;rowDataList.add(new ReportCell(cursor.getString(4), rowHeaderDataList.get(i).width, -1,8)); //规格
				i++;rowDataList.add(new ReportCell(cursor.getString(5), rowHeaderDataList.get(i).width, -1,8)); //型号
				i++;rowDataList.add(new ReportCell(cursor.getString(6), rowHeaderDataList.get(i).width, -1,8)); //数量
				i++;rowDataList.add(new ReportCell(cursor.getString(7), rowHeaderDataList.get(i).width, -1,8)); //总金额
				// The running totals cover only the rows of this page, summed through
				// DecimalUtil.add2.
				quantityTotal1=DecimalUtil.add2(quantityTotal1,cursor.getDouble(6));
				amountTotal1=DecimalUtil.add2(amountTotal1,cursor.getDouble(7));
				i=0;
				data.add(new Record(sequence,rowDataList));
				sequence++;
			}
			cursor.close();
			} 
			//合计行
			DecimalFormat formatter = new DecimalFormat("###############0.00");//货币格式化
			rowDataList2=new ArrayList<ReportCell>();
			rowDataList2.add(new ReportCell("",rowHeaderDataList.get(0).width, 50,2));
			rowDataList2.add(new ReportCell("合计：", rowHeaderDataList.get(1).width, 50,2));
			rowDataList2.add(new ReportCell("", rowHeaderDataList.get(2).width, 50,2));    //商品名称
				rowDataList2.add(new ReportCell("", rowHeaderDataList.get(3).width, 50,2)); //品牌
				rowDataList2.add(new ReportCell("", rowHeaderDataList.get(4).width, 50,2));        //规格
				rowDataList2.add(new ReportCell("", rowHeaderDataList.get(5).width, 50,2));        //型号	
				rowDataList2.add(new ReportCell(formatter.format(quantityTotal1)+"", rowHeaderDataList.get(6).width, 50,2));
				rowDataList2.add(new ReportCell(formatter.format(amountTotal1)+"", rowHeaderDataList.get(7).width, 50,2));
			
			// The totals row uses id -1, the same as the header row.
			data.add(new Record(-1,rowDataList2));
			// The adapter is built on this thread, but the handler is what attaches it to the
			// list.
			returnReport.adapter=new GridAdapter(returnReport, data,returnReport.listView);
			Message msg=new Message();
			// The record count doubles as the message code, and because it is positive it selects
			// the handler's result branch.
			msg.what=returnReport.recordCount;
			returnReport.uiHandler.sendMessage(msg);
		}
	}
}
