/*
 * Runs off the UI thread to build one page of the per-customer product sales report. It adds a
 * header row, counts grouped records, derives the page count and the page-info text, then reports
 * progress to report.handler. It sends 0 when there are no records. Otherwise it sends -1 before
 * the row query and the record count after a GridAdapter holding data rows plus a totals row is
 * stored in report.adapter.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class LoadReportThread extends Thread
{
	final frmCustomerCollectReport report;

	LoadReportThread(frmCustomerCollectReport report)
	{
		this.report = report;
	}

	@Override
	public final void run()
	{
		// Used only for the cost column; "#.00" drops the leading zero below one, so 0.5 prints as
		// ".50".
		DecimalFormat format = new DecimalFormat("#.00");
		Message msg = new Message();
		ArrayList<Record> result = new ArrayList<Record>();
		List<ReportCell> headerList = new ArrayList<ReportCell>();
		// 添加表头
		for (int i = 0; i < report.columnTitles.length; i++)
		{
			headerList.add(new ReportCell(report.columnTitles[i],
					report.columnWidths[i], -1, 0));
		}
		// The header row is numbered -1, as the totals row is, while data rows are numbered from
		// 1.
		result.add(new Record(-1, headerList));
		String szResult;
		StringBuilder szTerm = new StringBuilder();
		double dTotalQuantity = 0, dTotalSales = 0, dTotalCostTotal = 0, dTotalGain = 0;
		report.app.grantRights();
		// This term is spliced into both queries ahead of whereClause, so the count and the page
		// query filter rows the same way.
		szTerm.append("" + PublicVariable.defaultText() + "");
		// 手机记录时获取记录总数
		if (report.sourceMode != 1)
		{
			// Counts customer/product groups of approved sales in the date range, the unit the
			// page query pages over; when sourceMode is 1, recordCount keeps its earlier value.
			String szSql = "select count(1) from (select s.id from t_customer c,t_order_sale s,t_order_sales os,t_product p where c.id=s.customerId and s.id=os.fid and os.productId=p.id "
					+ szTerm.toString()
					+ report.whereClause.toString()
					+ " and date(s.orderDate) >= date('"
					+ report.startDateEdit.getText().toString()
					+ "') and date(s.orderDate) <= date('"
					+ report.endDateEdit.getText().toString()
					+ "') and orderState='审核通过' group by c.id,p.productName)";
			szResult = DbUtil.queryScalar(szSql, null);
			// An empty scalar result leaves recordCount unchanged instead of failing to parse.
			if (!szResult.trim().equals(""))
			{
				report.recordCount = Integer.valueOf(szResult);
			}
		}
		if (report.sourceMode == 1)
			report.pageSize = report.app.getCacheSize();
		else
			report.pageSize = report.app.getCacheLimit();
		// Ceiling division: 25 records with page size 10 gives 2 full pages plus a remainder, so 3
		// pages; a page size of zero throws ArithmeticException.
		report.pageCount = report.recordCount % report.pageSize == 0 ? report.recordCount
				/ report.pageSize
				: report.recordCount / report.pageSize + 1;
		// With pages, a page of 0 is moved to 1 so the offset below is never negative; without
		// records the page resets to 0.
		if (report.pageCount > 0)
		{
			if (report.currentPage == 0)
				report.currentPage = 1;
		}
		else
			report.currentPage = 0;
		// The resource text holds the literal words recordCount, pageCount and currentPage, which
		// are replaced with the numbers.
		report.pageInfo = report.getString(R.string.listview_pageinfo);
		report.pageInfo = report.pageInfo.replace("recordCount", report.recordCount
				+ "");
		report.pageInfo = report.pageInfo.replace("pageCount", report.pageCount + "");
		report.pageInfo = report.pageInfo.replace("currentPage", report.currentPage
				+ "");
		// 如果数据库中没有数据
		if (report.recordCount == 0)
		{
			// 向handler发送消息
			msg.what = 0;
			// Message 0 makes the handler build a header-only grid itself, since no adapter is
			// made on this path.
			report.handler.sendMessage(msg);
		}
		else
		{
			int nNo = 1;
			String szTemp = "";
			// 向handler发送消息
			msg.what = -1;
			// Sent before the slow row query so the handler can show the page and record counts in
			// the progress dialog.
			report.handler.sendMessage(msg);
			// The inner query groups by customer, product and cost price, so each price lot's cost
			// is rounded before the outer query sums per company and product. When assRate1 is not
			// 1 and the quotient is non-zero, the product label starts with quantity divided by
			// assRate1, then assUnit1 and a dash. Column 2 is an unread placeholder. Page 3 with
			// size 10 gives offset 20.
			String szSql = "select company,case when assRate1 = 1 then '' when (round(sum(quantity)/assRate1,2)) = 0 then '' else ifnull((round(sum(quantity)/assRate1,2)) || assUnit1 || '-','') end || productName,'',sum(quantity),sum(costPrice),sum(sumTotal),sum(gainSumTotal) from "
					+ "(select c.company company,p.productName productName,'' productInCode,sum(os.quantity) quantity,round(os.costPrice*sum(os.quantity),2)costPrice,sum(os.sumTotal) sumTotal,sum(os.sumTotal)-round(os.costPrice*sum(os.quantity),2) gainSumTotal,p.assUnit1 assUnit1,p.assRate1 assRate1 from t_customer c,t_order_sale s,t_order_sales os,t_product p where c.id=s.customerId and s.id=os.fid and os.productId=p.id "
					+ szTerm.toString()
					+ report.whereClause.toString()
					+ " and date(s.orderDate) >= date('"
					+ report.startDateEdit.getText().toString()
					+ "') and date(s.orderDate) <= date('"
					+ report.endDateEdit.getText().toString()
					+ "')  and orderState='审核通过' group by c.id,p.productName,os.costPrice"
					+ ") group by company,productName order by company limit "
					+ report.pageSize
					+ " offset "
					+ report.pageSize
					* (report.currentPage - 1);
			// 查询并生成结果行
			if (report.sourceMode != 1)
			{
				// Rows are read only when sourceMode is not 1; otherwise the totals row below
				// stays at zero.
				Cursor cursor = DbUtil.query(szSql, null);
				// 如果包含数据
				while (cursor.moveToNext())
				{
					List<ReportCell> rowList = new ArrayList<ReportCell>();
					rowList.add(new ReportCell(Integer.valueOf(nNo),
							headerList.get(0).width, -1, 8));
					// 同一客户的连续行只显示一次客户名称
					if (szTemp.equals(cursor.getString(0).trim()))
					{
						rowList.add(new ReportCell("",
								headerList.get(1).width, -1, 8));
					}
					else
					{
						rowList.add(new ReportCell(cursor.getString(0),
								headerList.get(1).width, -1, 8));
					}
					rowList.add(new ReportCell(cursor.getString(1), headerList.get(2).width,
							-1, 8));
					rowList.add(new ReportCell(cursor.getString(3),
							headerList.get(3).width, -1, 8));
					// Without price browsing only the sales value is added, under header slot 5,
					// so the row has fewer cells than the header.
					if (report.app.getPriceBrowse())
					{
						rowList.add(new ReportCell(format.format(Double
								.valueOf(cursor.getString(4))), headerList.get(4).width, -1, 8));
						rowList.add(new ReportCell(cursor.getString(5), headerList.get(5).width, -1, 8));
						rowList.add(new ReportCell(cursor.getString(6), headerList.get(6).width, -1, 8));
					}
					else
					{
						rowList.add(new ReportCell(cursor.getString(5), headerList.get(5).width, -1, 8));
					}
					// 计算合计
					dTotalQuantity = DecimalUtil.add2(dTotalQuantity, cursor.getDouble(3));
					dTotalCostTotal = DecimalUtil.add2(dTotalCostTotal, cursor.getDouble(4));
					dTotalSales = DecimalUtil.add2(dTotalSales, cursor.getDouble(5));
					dTotalGain = DecimalUtil.add2(dTotalGain, cursor.getDouble(6));
					result.add(new Record(nNo, rowList));
					szTemp = cursor.getString(0).trim();
					nNo++;
				}
				cursor.close();
			}
			// 显示列合计
			DecimalFormat df = new DecimalFormat("###############0.00");
			List<ReportCell> rowList = new ArrayList<ReportCell>();
			rowList.add(new ReportCell("", headerList.get(0).width, 50, 2));
			rowList.add(new ReportCell("合计：",
					headerList.get(1).width, 50, 2));
			rowList.add(new ReportCell("",
					headerList.get(2).width, 50, 2));
			rowList.add(new ReportCell(df.format(dTotalQuantity) + "",
					headerList.get(3).width, 50, 2));
			if (report.app.getPriceBrowse())
			{
				rowList.add(new ReportCell(df.format(dTotalCostTotal) + "",
						headerList.get(4).width, 50, 2));
				rowList.add(new ReportCell(df.format(dTotalSales) + "",
						headerList.get(5).width, 50, 2));
				rowList.add(new ReportCell(df.format(dTotalGain) + "",
						headerList.get(6).width, 50, 2));
			}
			else
			{
				rowList.add(new ReportCell(df.format(dTotalSales) + "",
						headerList.get(5).width, 50, 2));
			}
			result.add(new Record(-1, rowList));
			// The adapter is built here but attached to the list only by the handler on the UI
			// thread.
			report.adapter = new GridAdapter(report, result, report.listView);
			// 向handler发送消息
			msg = new Message();
			// recordCount is positive here, which selects the handler's final branch.
			msg.what = report.recordCount;
			report.handler.sendMessage(msg);
		}
	}
}
