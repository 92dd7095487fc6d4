/*
 * Builds one page of the order-line detail report on a background thread and hands the result to
 * the owner's handler. It counts matching lines, derives pageSize, pageCount and a clamped
 * currentPage on the owner, and then queries the current page. Each cursor row becomes a numbered
 * row of cells while quantities are summed, and a total row is appended at the end. Messages go
 * out in order: 0 for no records; otherwise -1 before the page query, then recordCount once
 * owner.service holds the adapter.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

final class ReportLoadThread extends Thread {
	final frmSaleUserDetail owner;

	ReportLoadThread(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}

	@Override
	public final void run() {
		// 参数设置
		DecimalFormat df = new DecimalFormat("#.00");// 保留两位小数
		Message m = new Message();
		ArrayList<Record> rows = new ArrayList<Record>();
		List<ReportCell> headCells = new ArrayList<ReportCell>();
		for (int i = 0; i < owner.columnTitles.length; i++) {
			headCells.add(new ReportCell(owner.columnTitles[i],owner.columnWidths[i], Color.WHITE, Gravity.NO_GRAVITY));
		}
		// The header row is row 0, and every later row copies column widths from it, so at least
		// ten titles and widths are needed.
		rows.add(new Record(Color.WHITE, headCells));
		Double total = .0d;
		
		// 生成查询 SQL语句
		StringBuilder sqlGroupCondition = new StringBuilder();
		owner.app.grantRights();
		// PublicVariable's condition text and then owner.whereClause are appended directly after
		// the date range, so each must begin with its own connector such as and.
		sqlGroupCondition.append(PublicVariable.defaultText());
		//总记录数 SQL语句
		String orderCountSql = "select count(1) from (select os.saleUser from t_order_sale os,t_order_sales oss,t_customer c,t_storage s,t_product p where os.id=oss.fid and os.customerId=c.id " +
        		"and os.storageId=s.id " +
        		"and oss.productId=p.id " +
        		"and date(os.orderDate) >= date('"
				+ owner.startDateEdit.getText().toString()
				+ "') and date(os.orderDate) <= date('"
				+ owner.endDateEdit.getText().toString() + "') " 
				+ sqlGroupCondition.toString() + owner.whereClause.toString() + ")";
		// Only the local database path counts records; in mode 1, recordCount keeps the value the
		// owner already holds, and an empty scalar also leaves it unchanged.
		if (owner.searchMode != 1) {
			String queryScalar = DbUtil.queryScalar(orderCountSql, null);
			if (!queryScalar.trim().equals("")) {
				owner.recordCount = Integer.valueOf(queryScalar);
			}
		}
		//生成分页 SQL语句
		if (owner.searchMode == 1) {
			// Mode 1 takes the cache size and other modes take the cache limit; a page size of
			// zero would make the division below throw.
			owner.pageSize = owner.app.getCacheSize();
		} else {
			owner.pageSize =  owner.app.getCacheLimit();
		}
		// Ceiling division: 25 records at size 10 leave remainder 5, giving 3 pages, while 20
		// records give exactly 2.
		owner.pageCount = owner.recordCount % owner.pageSize == 0 ? owner.recordCount / owner.pageSize : (owner.recordCount / owner.pageSize) + 1;
		// With records, page 0 becomes page 1 and any other value is kept; with none, the page is
		// 0.
		if (owner.pageCount > 0) {
			owner.currentPage = owner.currentPage == 0 ? 1 : owner.currentPage;
		} else {
			owner.currentPage = 0;
		}
		owner.pageInfo = owner
				.getString(R.string.listview_pageinfo)
				.replace("recordCount", owner.recordCount + "")
				.replace("pageCount", owner.pageCount + "")
				.replace("currentPage", owner.currentPage + "");

		if (owner.recordCount == 0) {
			m.what = 0;
			owner.handler.sendMessage(m);
		} else {
			// The -1 message lets the handler show the counts while the page query runs.
			m.what = -1;
			owner.handler.sendMessage(m);
			
			//要查询的表头内容
			String sql = "select os.saleUser,os.orderCode,c.company,s.storageName,p.productName,oss.quantity,"
					       + "case oss.isLargess when 1 then '赠品' else '非赠品' end largess,case os.isEnabled when 1 then '已提交' else '未提交' end largess,"
					       + "os.orderState"
					       + " from t_order_sale os,t_order_sales oss,t_customer c,t_storage s,t_product p where os.id=oss.fid and os.customerId=c.id "
					       + "and os.storageId=s.id "
					       + "and oss.productId=p.id "
					       + "and date(os.orderDate) >= date('"
					       + owner.startDateEdit.getText().toString()
					       + "') and date(os.orderDate) <= date('"
					       + owner.endDateEdit.getText().toString() + "')"
					       + sqlGroupCondition.toString() + owner.whereClause.toString() 
					       + " order by os.id limit "
					       + owner.pageSize
					       + " offset "
					       + owner.pageSize
					       * (owner.currentPage - 1);

			// In mode 1 no rows are read, so the report holds only the header and a total of 0.00.
			if (owner.searchMode != 1) {
				Cursor cursor = DbUtil.query(sql, null);
				// The row number fills the first cell and is also the Record's first argument,
				// where the header and total rows pass Color.WHITE.
				int number = 1;
				while (cursor.moveToNext()) {
					List<ReportCell> cells = new ArrayList<ReportCell>();
					
					cells.add(new ReportCell(number, headCells.get(0).width,
							Color.WHITE, 8));// 编号
					cells.add(new ReportCell(cursor.getString(0), headCells.get(1).width,
							Color.WHITE, 8));// 业务员
					cells.add(new ReportCell(cursor.getString(1), headCells.get(2).width,
							Color.WHITE, 8));// 单据编号
					cells.add(new ReportCell(cursor.getString(2), headCells.get(3).width,
							Color.WHITE, 8));// 客户名称
					
					cells.add(new ReportCell(cursor.getString(3), headCells.get(4).width,
							Color.WHITE, 8));// 仓库名
					cells.add(new ReportCell(cursor.getString(4), headCells.get(5).width,
							Color.WHITE, 8));// 产品名称
					// Quantity is added as a double through DecimalUtil.add2, while the cell shows
					// the column's raw text.
					total = DecimalUtil.add2(total, cursor.getDouble(5));
					cells.add(new ReportCell(cursor.getString(5) , headCells.get(6).width,
							Color.WHITE, 8));// 数量
					cells.add(new ReportCell(cursor.getString(6) , headCells.get(7).width,
							Color.WHITE, 8));// 是否赠品
					cells.add(new ReportCell(cursor.getString(7) , headCells.get(8).width,
							Color.WHITE, 8));// 是否提交
					cells.add(new ReportCell(cursor.getString(8) , headCells.get(9).width,
							Color.WHITE, 8));// 订单状态
					rows.add(new Record(number, cells));
					number++;
				}
				cursor.close();
			}
			
			//生成数据汇总行
			 DecimalFormat df2=new DecimalFormat("###############0.00");//保留两位小数
			 // The total row is blank except for a label in column 1 and the quantity total in
			 // column 6; df2 always prints two decimals, so 12.5 prints 12.50 and 0 prints 0.00.
			 List<ReportCell> sumcells = new ArrayList<ReportCell>();
			 sumcells.add(new ReportCell("", headCells.get(0).width, 50,
						2));// 编号
				sumcells.add(new ReportCell("合计：", headCells.get(1).width, 50,
						2));// 业务员
				sumcells.add(new ReportCell("", headCells.get(2).width, 50,
						2));// 单据编号
				sumcells.add(new ReportCell("", headCells.get(3).width, 50,
						2));// 客户名称
				sumcells.add(new ReportCell("", headCells.get(4).width, 50,
						2));// 仓库名
				sumcells.add(new ReportCell("" , headCells.get(5).width, 50,
						2));// 产品名称
				sumcells.add(new ReportCell(df2.format(total) + "" , headCells.get(6).width, 50,
						2));// 数量
				sumcells.add(new ReportCell("" , headCells.get(7).width, 50,
						2));// 是否赠品
				sumcells.add(new ReportCell("" , headCells.get(8).width, 50,
						2));// 是否提交
				sumcells.add(new ReportCell("" , headCells.get(9).width, 50,
						2));// 订单状态
				 rows.add(new Record(Color.WHITE, sumcells));							
			// The adapter is built here, off the handler's thread, and is only attached to the
			// list by the handler.
			owner.service = new GridAdapter(owner, rows, owner.listView);

			// A queued Message must not be sent again, so a fresh one is needed for this second
			// send.
			m = new Message();
			// recordCount is nonzero on this branch, and the handler treats any positive code as a
			// finished adapter.
			m.what = owner.recordCount;
			owner.handler.sendMessage(m);
		}

	}
}
