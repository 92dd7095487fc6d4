/*
 * Runs the sale price query for frmSalePriceList off the UI thread. It counts the matching
 * t_customer_price rows, derives the page size, page count and current page, then reads one page
 * into Rows for a RecordAdapter. Results travel only through shared activity fields, so each field
 * is written before the handler message that announces it: 0 for no records, -1 once totals are
 * known, then recordCount.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

final class SalePriceQueryThread extends Thread {
	final frmSalePriceList activity;

	SalePriceQueryThread(frmSalePriceList salePriceList) {
		activity = salePriceList;
	}

	@Override
	public final void run() {
		Message message = new Message();
		ArrayList rows = new ArrayList();

		// The filter is built once and reused by both the count query and the page query, so the
		// page always matches the counted set.
		StringBuilder filter = new StringBuilder();
		filter.append(PublicVariable.defaultText());
		// A grant string of two characters or fewer adds no restriction; a longer one is inserted
		// as written into an in clause.
		if(activity.publicVariables.getProductClassGrant().length() > 2)
			filter.append(" and p.productClass in (" + activity.publicVariables.getProductClassGrant() + ")");
		if(activity.publicVariables.getTradeMarkGrant().length() > 2)
			filter.append(" and p.tradeMark in (" + activity.publicVariables.getTradeMarkGrant() + ")");

		String sql = "select count(pp.id) from t_customer_price pp join t_product p on pp.productId=p.id "
				+ "join t_customer c on c.id=pp.customerId and c.customerClass='销售客户' where 1=1 "
				+ filter.toString()
				+ this.activity.searchFilter.toString()
				+ (activity.publicVariables.getCurrentCustomerId().equals("") ? "" : " and c.id="
						+ activity.publicVariables.getCurrentCustomerId())
				+ (activity.publicVariables.getPriceVisible() ? "" : " and p.isEnabled=1");
		// When searchBound is 1, no count query runs and no rows are read below, so recordCount
		// keeps the value the activity already holds.
		if (this.activity.searchBound != 1) {
			String countText = DbUtil.queryScalar(sql, null);
			if (!countText.trim().equals(""))
				activity.recordCount = Integer.valueOf(countText).intValue();
		}
		if (activity.searchBound == 1)
			activity.pageSize = activity.publicVariables.getCacheSize();
		else {
			activity.pageSize = activity.publicVariables.getCacheLimit();
		}

		// number of pages, rounded up
		activity.pageCount = (activity.recordCount % activity.pageSize == 0 ? activity.recordCount / activity.pageSize : activity.recordCount / activity.pageSize + 1);
		// For 45 records at pageSize 20, 45 % 20 is 5, so there are 45 / 20 + 1 = 3 pages.
		// pageSize is a divisor, so a cache size or limit of 0 throws. A page of 0 becomes 1 when
		// pages exist; with no pages the page is forced to 0.
		if (activity.pageCount > 0) {
			if (activity.currentPage == 0) {
				activity.currentPage = 1;
			}
		} else
			activity.currentPage = 0;

		activity.pageInfo = activity.getString(R.string.listview_pageinfo)
				.replace("recordCount", new StringBuilder(String.valueOf(activity.recordCount)).toString())
				.replace("pageCount", new StringBuilder(String.valueOf(activity.pageCount)).toString())
				.replace("currentPage", new StringBuilder(String.valueOf(activity.currentPage)).toString());
		if (activity.recordCount == 0) {
			activity.adapter = new RecordAdapter(activity, rows, activity.listView);
			message.what = 0;
			activity.handler.sendMessage(message);
		} else {
			message.what = -1;
			activity.handler.sendMessage(message);
			// Page n starts at pageSize * (n - 1), so page 3 of size 20 reads limit 20 offset 40,
			// ordered by customer id.
			sql = "select pp.id,c.company,pp.salePrice,p.productName,p.productCode from t_customer_price pp join "
					+ "t_product p on pp.productId=p.id join t_customer c on c.id=pp.customerId and c.customerClass='销售客户' where 1=1 "
					+ filter.toString()
					+ this.activity.searchFilter.toString()
					+ (activity.publicVariables.getCurrentCustomerId().equals("") ? "" : " and c.id="
							+ activity.publicVariables.getCurrentCustomerId())
					+ (activity.publicVariables.getPriceVisible() ? "" : " and p.isEnabled=1")
					+ " order by c.id limit " + activity.pageSize + " offset " + activity.pageSize
					* (activity.currentPage - 1);
			if (this.activity.searchBound != 1) {
				Cursor cursor = DbUtil.query(sql, null);
				// i numbers rows from 1 within the page for the first cell, while the Row id comes
				// from pp.id and is what item clicks open.
				int i = 1;
				while (cursor.moveToNext()) {
					ArrayList cells = new ArrayList();
					cells.add(new Cell(Integer.valueOf(i), 1));
					cells.add(new Cell(cursor.getString(1), 1));
					cells.add(new Cell("销售价格：" + cursor.getString(2), 1));
					cells.add(new Cell(cursor.getString(3), 1));
					cells.add(new Cell(cursor.getString(4), 1));

					rows.add(new Row(cursor.getInt(0), cells));

					i++;
				}

				cursor.close();
			}

			activity.adapter = new RecordAdapter(activity, rows, activity.listView);
			Message resultMessage = new Message();
			// recordCount is non-zero in this branch, so the message carries a code other than 0
			// or -1.
			resultMessage.what = activity.recordCount;
			activity.handler.sendMessage(resultMessage);
		}
	}
}
