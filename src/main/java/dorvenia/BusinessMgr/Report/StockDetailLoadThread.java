/*
 * Background thread that builds one page of the per-order overdue-arrears detail, limited to one
 * customer when customerId is non-empty. It follows the summary loader's order: count, then derive
 * pageSize, pageCount, currentPage and pageInfo on the activity, then post what=-1 or what=0. It
 * then runs the page query, builds a GridAdapter with header, order rows and a totals row, and
 * posts recordCount. The handler reads these activity fields, so they are set before each message
 * is sent.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

// 加载查询结果
final class StockDetailLoadThread extends Thread {
	final frmStockDetailReport innerClass;

	StockDetailLoadThread(frmStockDetailReport object) {
		super();
		innerClass = object;
	}

	@Override
	public final void run() {
		// 通知画面线程修改
		Message msg = new Message();
		 
		// 定义数据集
		ArrayList<Record> recordList = new ArrayList<Record>();

		// The rows below read widths at indexes 0..9, so the title and width arrays need at least
		// ten entries.
		List<ReportCell> rc = new ArrayList<ReportCell>();
		//表头ID为-1，减去其它明细ID（1、2、3...）
		for (int i = 0; i < innerClass.columnTitles.length; i++) {
			rc.add(new ReportCell(innerClass.columnTitles[i], innerClass.columnWidths[i], -1, 0));
		}

		recordList.add(new Record(-1, rc));

		double sumtotalAll = 0, paymentAll = 0, discountAll = 0, arrearageAll = 0;

		innerClass.appContext.grantRights();
		String orconditions = PublicVariable.defaultText();

		// Without a group by, this counts one row per order, so recordCount here is the number of
		// orders. The "?" placeholder is appended only for a non-empty customerId.
		String sqlCount = "select count(1) from (" + "select os.id "
				+ "from t_order_stock os,t_customer c " + "where os.customerId=c.id "
				+ "and date('now','localtime') >= date(os.paymentDate) " + orconditions + innerClass.searchWhere.toString() + " and os.orderState='"
				+ "审核通过" + "' and os.arrearage > 0" + (innerClass.customerId.equals("") ? "" : " and os.customerId=?") + ")"; 

		if (innerClass.searchBound != 1) {
			// A bind array is passed only when the SQL contains the placeholder; an empty
			// customerId passes null arguments to match.
			String countValue = DbUtil.queryScalar(sqlCount, innerClass.customerId.equals("") ? null : new String[] { innerClass.customerId });
			if (!countValue.trim().equals("")) {
				innerClass.recordCount = Integer.valueOf(countValue);
			}
		}

		// 加载数据库数据并生成列表
		if (innerClass.searchBound == 1) {
			innerClass.pageSize = innerClass.appContext.getCacheSize();// 每页记录数
		} else {
			innerClass.pageSize = innerClass.appContext.getCacheLimit();// 每页记录数
		}

		// Ceiling division: 21 records with pageSize 10 gives 2 + 1 = 3 pages; a pageSize of 0
		// would throw ArithmeticException.
		innerClass.pageCount = (innerClass.recordCount % innerClass.pageSize == 0 ? innerClass.recordCount / innerClass.pageSize
				: (int) (innerClass.recordCount / innerClass.pageSize + 1));// 总页数

		// 初始页（恢复前次页码）
		if (innerClass.pageCount > 0) {
			if (innerClass.currentPage == 0) {
				innerClass.currentPage = 1;
			}
		} else {
			innerClass.currentPage = 0;
		}

		// 初始化页号提示信息
		innerClass.pageInfo = innerClass.getString(R.string.listview_pageinfo);
		innerClass.pageInfo = innerClass.pageInfo.replace("recordCount", String.valueOf(innerClass.recordCount));
		innerClass.pageInfo = innerClass.pageInfo.replace("pageCount", String.valueOf(innerClass.pageCount));
		innerClass.pageInfo = innerClass.pageInfo.replace("currentPage", String.valueOf(innerClass.currentPage));

		// With no records the handler builds the header-only grid itself, so this thread stops
		// without creating an adapter.
		if (innerClass.recordCount == 0) {
			msg.what = 0;
			// 通知画面线程修改
			innerClass.handler.sendMessage(msg);
			return;
		}

		msg.what = -1;
		// 通知画面线程修改
		innerClass.handler.sendMessage(msg);

		// 加载记录，把每条数据包装成Record数据类
		String sql = ""; 

		// Payment rows are joined one by one and folded by "group by os.id". sumtotal and
		// arrearage are therefore single order values, while payment and discount are summed over
		// that order's 'CG%' rows. The offset follows the same rule as the count: page 2 with size
		// 10 skips 10 rows.
		sql = "select os.id,os.orderCode,c.company,os.orderDate,os.paymentDate,"
				+ "ifnull(os.sumtotal,0) sumtotal," + "ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,"
				+ "ifnull(os.arrearage,0) arrearage," + "os.stockUser "
				+ "from t_order_stock os left join t_order_payment g on os.id=g.orderStockId and g.orderStockCode like 'CG%' join t_customer c on os.customerId=c.id "
				+ "where date('now','localtime') >= date(os.paymentDate) " + orconditions + innerClass.searchWhere.toString() + " and os.orderState='"
				+ "审核通过"
				+ "' and os.arrearage > 0 "
				+ (innerClass.customerId.equals("") ? "" : " and os.customerId=" + innerClass.customerId)
				+ " group by os.id "
				+ "limit " + innerClass.pageSize + " offset " + (innerClass.pageSize * (innerClass.currentPage - 1)); 

		if (innerClass.searchBound != 1) {
			int no = 1;

			// Cursor indexes 0..9 follow the select list; column 0 (os.id) becomes the rowId that
			// the item click listener passes to showOrder.
			Cursor cursor = DbUtil.query(sql, null);
			while (cursor.moveToNext()) {
				List<ReportCell> row = new ArrayList<ReportCell>();

				// The sequence number restarts at 1 on every page.
				row.add(new ReportCell(no, rc.get(0).width, -1, 8));
				row.add(new ReportCell(cursor.getString(1), rc.get(1).width, -1, 8));
				row.add(new ReportCell(cursor.getString(2), rc.get(2).width, -1, 8));
				row.add(new ReportCell(cursor.getString(3), rc.get(3).width, -1, 8));
				row.add(new ReportCell(cursor.getString(4), rc.get(4).width, -1, 8));
				row.add(new ReportCell(cursor.getString(5), rc.get(5).width, -1, 8));
				row.add(new ReportCell(cursor.getString(6), rc.get(6).width, -1, 8));
				row.add(new ReportCell(cursor.getString(7), rc.get(7).width, -1, 8));
				row.add(new ReportCell(cursor.getString(8), rc.get(8).width, -1, 8));
				row.add(new ReportCell(cursor.getString(9), rc.get(9).width, -1, 8));

				// Columns 5 to 8 are the amounts; the totals cover only the rows of the current
				// page.
				sumtotalAll = DecimalUtil.add2(sumtotalAll, cursor.getDouble(5));
				paymentAll = DecimalUtil.add2(paymentAll, cursor.getDouble(6));
				discountAll = DecimalUtil.add2(discountAll, cursor.getDouble(7));
				arrearageAll = DecimalUtil.add2(arrearageAll, cursor.getDouble(8));

				recordList.add(new Record(cursor.getInt(0), row));

				no++;
			}
			cursor.close();
		}

		// 最后一行，合计
		DecimalFormat formats = new DecimalFormat("###############0.00");
		// Cells 2 to 4 and 9 stay blank so each sum sits under its own amount column, at indexes 5
		// to 8.
		List<ReportCell> total = new ArrayList<ReportCell>();
		total.add(new ReportCell("", rc.get(0).width, 50, 2));
		total.add(new ReportCell("合计：", rc.get(1).width, 50, 2));
		total.add(new ReportCell("", rc.get(2).width, 50, 2));
		total.add(new ReportCell("", rc.get(3).width, 50, 2));
		total.add(new ReportCell("", rc.get(4).width, 50, 2));
		total.add(new ReportCell(formats.format(sumtotalAll), rc.get(5).width, 50, 2));
		total.add(new ReportCell(formats.format(paymentAll), rc.get(6).width, 50, 2));
		total.add(new ReportCell(formats.format(discountAll), rc.get(7).width, 50, 2));
		total.add(new ReportCell(formats.format(arrearageAll), rc.get(8).width, 50, 2));
		total.add(new ReportCell("", rc.get(9).width, 50, 2));

		recordList.add(new Record(-1, total));

		// The adapter is only stored here; the handler attaches it on the main thread when it
		// receives the positive message.
		innerClass.conditions = new GridAdapter(innerClass, recordList, innerClass.listView);

		// 通知画面线程修改
		Message msg1 = new Message();
		// The value is positive because the zero case returned earlier, so this selects the
		// handler's "show adapter" branch.
		msg1.what = innerClass.recordCount;
		innerClass.handler.sendMessage(msg1);
	}
}
