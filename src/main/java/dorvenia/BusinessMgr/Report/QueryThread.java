/*
 * Builds the sales-user summary grid off the UI thread. It counts qualifying salespeople and
 * derives the paging values. For searchMode other than 1, it reads one page of per-salesperson
 * cost, sales, gross profit, payment, discount and arrearage figures from the local database.
 * Results go straight onto the report's fields: recordCount, pageSize, pageCount, currentPage,
 * pageInfo and service. Progress is signalled to report.handler with what codes: 0 when nothing
 * matched, -1 before the detail query, then recordCount once the adapter is ready. ReportHandler
 * reads those fields after each message.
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
 * 查询线程
 */
final class QueryThread extends Thread {// 查询线程
	final frmSaleUserCollectReport report;

	QueryThread(frmSaleUserCollectReport report) {
		super();
		this.report = report;
	}

	@Override
	public final void run() {
		// Used for the per-row cost cell only. Because "#" suppresses a leading zero, 0.5 formats
		// as ".50" and 12.5 as "12.50".
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		Message message = new Message();
		ArrayList<Record> records = new ArrayList();
		List<ReportCell> headerCells = new ArrayList();
		int i;
		// The header row holds one cell per column title with its matching width. It goes first
		// with index -1.
		for (i = 0; i < this.report.columnTitles.length; ++i)
			headerCells.add(new ReportCell(this.report.columnTitles[i],
					this.report.columnWidths[i], -1, 0));

		records.add(new Record(-1, headerCells));

		// condition starts as PublicVariable.defaultText(). Both queries append it and
		// report.whereClause right after other predicates, so each must be empty or begin with a
		// connective such as "and".
		StringBuilder condition = new StringBuilder();
		Double costPriceSum = 0d;// 成本价
		Double sumTotalSum = 0d;// 销售总额
		Double gainSumTotal = 0d;// 毛利
		Double paymentSum = 0d;// 货款回收
		Double discountSum = 0d;// 优惠
		Double arrearageSum = 0d;// 累计欠款
		String sql = null;
		condition.append(PublicVariable.defaultText());// 条件基础SQL
		// This counts saleUserId groups among approved ("审核通过") orders in the date range.
		// recordCount is therefore the number of salespeople, not orders. The two placeholders
		// take the start and end text, compared through SQLite date().
		sql = "select count(1) from (select os.id from t_order_sale os where 1=1 "
				+ condition.toString()
				+ this.report.whereClause.toString()
				+ " and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?)"
				+ " and os.orderState='审核通过' group by os.saleUserId)";
		String startDate = this.report.startDateEdit.getText().toString();
		String endDate = this.report.endDateEdit.getText().toString();

		// In searchMode 1 the count is skipped and recordCount keeps its earlier value. A blank
		// result also leaves it unchanged.
		if (this.report.searchMode != 1) {
			String result = DbUtil.queryScalar(sql, new String[] { startDate,
					endDate });
			if (!result.trim().equals(""))
				this.report.recordCount = Integer.valueOf(result);
		}

		// 关于分页的处理（总页数，当前页)
		if (this.report.searchMode == 1)
			this.report.pageSize = this.report.app.getCacheSize(); // 记录数
		else
			this.report.pageSize = this.report.app.getCacheLimit(); // 记录数

		// This is ceiling division: 45 records with pageSize 20 give 45/20+1 = 3 pages, while 40
		// records give exactly 2.
		if (this.report.recordCount % this.report.pageSize == 0)
			this.report.pageCount = (this.report.recordCount / this.report.pageSize);
		else
			this.report.pageCount = (this.report.recordCount
					/ this.report.pageSize + 1);
		// A first query (page 0) moves to page 1 when pages exist. A page set by the Next/Prev
		// listeners is kept, and with no pages the page resets to 0.
		if (this.report.pageCount > 0) {
			if (this.report.currentPage == 0)
				this.report.currentPage = 1;
		} else
			this.report.currentPage = 0;

		// pageInfo is written here, on the worker thread, before any message is sent.
		// ReportHandler then shows it.
		this.report.pageInfo = this.report
				.getString(R.string.listview_pageinfo)
				.replace("recordCount",
						new StringBuilder(String.valueOf(this.report.recordCount))
								.toString())
				.replace("pageCount",
						new StringBuilder(String.valueOf(this.report.pageCount))
								.toString())
				.replace("currentPage",
						new StringBuilder(String.valueOf(this.report.currentPage))
								.toString());

		// With no records only code 0 is sent. No adapter is built here; the handler makes its own
		// header-only grid.
		if (this.report.recordCount == 0) {
			message.what = 0;
			this.report.handler.sendMessage(message);
		} else {
			// Sent before the slow detail query so the handler can show the page and record counts
			// in the progress dialog.
			message.what = -1;
			this.report.handler.sendMessage(message);

			// Subquery a takes each product line's cost as costPrice times summed quantity,
			// rounded to 2 places, and gross profit as sales minus that cost. It groups by product
			// and cost price, then rolls up per salesperson. Subquery b left-joins summed payments
			// and discounts from t_order_gathering, with ifnull making missing ones 0, and sums
			// arrearage. The paging offset is pageSize*(currentPage-1): page 3 with size 20 skips
			// 40.
			sql = "select a.saleUser,a.costPrice,a.sumTotal,a.gainSumTotal,b.payment,b.discount,round(b.arrearage,2) from (select saleUserId,saleUser,sum(costPrice) costPrice,sum(sumTotal) sumTotal,sum(gainSumTotal) gainSumTotal from (select os.saleUserId saleUserId,os.saleUser saleUser,round(oss.costPrice*sum(oss.quantity),2) costPrice,sum(oss.sumTotal) sumTotal,round(sum(oss.sumTotal)-round(oss.costPrice*sum(oss.quantity),2),2) gainSumTotal "
					+ "from t_order_sale os,t_order_sales oss "
					+ "where os.id=oss.fid "
					+ condition.toString()
					+ this.report.whereClause.toString()
					+ " and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?) "
					+ " and os.orderState='审核通过' "
					+ "group by os.saleUserId,os.saleUser,oss.productId,oss.costPrice) b group by saleUserId,saleUser) a,(select os.saleUserId saleUserId,os.saleUser saleUser,ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,sum(os.arrearage) arrearage "
					+ "from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering group by orderSaleId) g on os.id=g.orderSaleId where 1=1 "
					+ condition.toString()
					+ this.report.whereClause.toString()
					+ " and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?)"
					+ " and os.orderState='审核通过' group by os.saleUserId,os.saleUser)b where a.saleUserId=b.saleUserId limit "
					+ this.report.pageSize + " offset "
					+ this.report.pageSize * (this.report.currentPage - 1);

			// The four parameters bind start and end for subquery a, then start and end for
			// subquery b. In searchMode 1 no rows are read, so only the header and an all-zero
			// totals row are produced.
			if (this.report.searchMode != 1) {
				Cursor cursor = DbUtil.query(sql, new String[] { startDate,
						endDate, startDate, endDate });
				// Sequence numbers restart at 1 on every page.
				i = 1;

				while (cursor.moveToNext()) {
					List<ReportCell> rowCells = new ArrayList();
					// 序号
					rowCells.add(new ReportCell(Integer.valueOf(i),
							((ReportCell) headerCells.get(0)).width, -1, 8));

					rowCells.add(new ReportCell(
							cursor.getString(0), ((ReportCell) headerCells
									.get(1)).width, -1, 8));

					// When getPriceBrowse is false, the cost and gross-profit cells are left out,
					// so header widths 2 and 4 go unused. headerCells must still hold at least
					// eight entries, because index 7 is always read.
					if (this.report.app.getPriceBrowse()) {
						// 成本价合计
						rowCells.add(new ReportCell(
								decimalFormat.format(Double
										.valueOf(cursor.getString(1))),
								((ReportCell) headerCells.get(2)).width, -1, 8));

						// 销售总额
						rowCells.add(new ReportCell(cursor
								.getString(2), ((ReportCell) headerCells.get(3)).width, -1,
								8));

						// 毛利
						rowCells.add(new ReportCell(cursor
								.getString(3), ((ReportCell) headerCells.get(4)).width, -1,
								8));
					} else {
						// 销售总额
						rowCells.add(new ReportCell(cursor
								.getString(2), ((ReportCell) headerCells.get(3)).width, -1,
								8));
					}

					// 货款回收
					rowCells.add(new ReportCell(
							cursor.getString(4),
							((ReportCell) headerCells.get(5)).width, -1, 8));

					// 优惠
					rowCells.add(new ReportCell(
							cursor.getString(5),
							((ReportCell) headerCells.get(6)).width, -1, 8));

					// 累计欠款
					rowCells.add(new ReportCell(
							cursor.getString(6),
							((ReportCell) headerCells.get(7)).width, -1, 8));

					// All six totals accumulate whether or not price columns are shown. They read
					// the raw doubles, not the formatted text.
					costPriceSum = DecimalUtil.add2(costPriceSum, cursor.getDouble(1));
					sumTotalSum = DecimalUtil.add2(sumTotalSum, cursor.getDouble(2));
					gainSumTotal = DecimalUtil.add2(gainSumTotal, cursor.getDouble(3));
					paymentSum = DecimalUtil.add2(paymentSum, cursor.getDouble(4));
					discountSum = DecimalUtil.add2(discountSum, cursor.getDouble(5));
					arrearageSum = DecimalUtil.add2(arrearageSum, cursor.getDouble(6));

					records.add(new Record(i, rowCells));
					i += 1;
				}
				// The cursor is closed once every row of the page is read.
				cursor.close();
			}
			// This format keeps a leading zero, so 0.5 prints as "0.50", unlike the row format.
			DecimalFormat totalFormat = new DecimalFormat("###############0.00");
			List<ReportCell> totalCells = new ArrayList();
			// The totals row mirrors the data rows' column choice so its cells line up under the
			// same headers.
			totalCells.add(new ReportCell("",
					((ReportCell) headerCells.get(0)).width, 50, 2));
			totalCells.add(new ReportCell("合计：",
					((ReportCell) headerCells.get(1)).width, 50, 2));

			// 成本价合计
			if (this.report.app.getPriceBrowse()) {
				totalCells.add(new ReportCell(
						new StringBuilder(String.valueOf(totalFormat
								.format(costPriceSum))).toString(),
						((ReportCell) headerCells.get(2)).width, 50, 2));

				// 销售总额
				totalCells.add(new ReportCell(
						new StringBuilder(String.valueOf(totalFormat
								.format(sumTotalSum))).toString(),
						((ReportCell) headerCells.get(3)).width, 50, 2));

				// 毛利
				totalCells.add(new ReportCell(
						new StringBuilder(String.valueOf(totalFormat
								.format(gainSumTotal))).toString(),
						((ReportCell) headerCells.get(4)).width, 50, 2));
			} else {
				// 销售总额
				totalCells.add(new ReportCell(
						new StringBuilder(String.valueOf(totalFormat
								.format(sumTotalSum))).toString(),
						((ReportCell) headerCells.get(3)).width, 50, 2));
			}

			// 货款回收
			totalCells.add(new ReportCell(
					new StringBuilder(String.valueOf(totalFormat
							.format(paymentSum))).toString(),
					((ReportCell) headerCells.get(5)).width, 50, 2));

			// 优惠
			totalCells.add(new ReportCell(
					new StringBuilder(String.valueOf(totalFormat
							.format(discountSum))).toString(),
					((ReportCell) headerCells.get(6)).width, 50, 2));

			// 累计欠款
			totalCells.add(new ReportCell(
					new StringBuilder(String.valueOf(totalFormat
							.format(arrearageSum))).toString(),
					((ReportCell) headerCells.get(7)).width, 50, 2));

			// The totals row is appended last, with index -1 like the header.
			records.add(new Record(-1, totalCells));
			// The adapter is built on this thread and only stored. ReportHandler attaches it to
			// listView on the UI thread.
			this.report.service = new GridAdapter(this.report, records,
					this.report.listView);
			// A fresh Message is needed because the first one has already been sent. what is set
			// to recordCount, which is positive here, so the handler takes its ready branch.
			Message doneMessage = new Message();
			doneMessage.what = this.report.recordCount;
			this.report.handler.sendMessage(doneMessage);
		}
	}
}
