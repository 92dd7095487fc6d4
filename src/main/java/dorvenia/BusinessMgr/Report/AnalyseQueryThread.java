/*
 * Builds one page of the customer activity report for frmCustomerAnalyse on a background thread.
 * It counts the matching customers, derives page size, page count and current page on the owner,
 * and posts 0 for none or -1 for some to refreshHandler. With records it reads the page, adds a
 * row per customer and a total row, stores a GridAdapter on owner.adapter and posts recordCount.
 * Every figure is limited to the last N days, N being the text of startDateEdit, and to
 * owner.searchWhere.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class AnalyseQueryThread extends Thread {
	final frmCustomerAnalyse owner;

	AnalyseQueryThread(frmCustomerAnalyse frmcustomeranalyse) {
		super();
		owner = frmcustomeranalyse;
	}

	public final void run() {
		
		// Used only for the first notice; a Message that has been sent is in use, which is why the
		// final notice builds message1.
		Message message = new Message();
		List<Record> list = new ArrayList<Record>();
		List<ReportCell> cellList = new ArrayList<ReportCell>();
		// One header cell per entry of headers, each with the matching columnWidths entry; later
		// rows reuse these widths by index 0 to 10, so headers needs at least eleven entries.
		for (int i = 0; i < owner.headers.length; i++) {
			cellList.add(new ReportCell(owner.headers[i], owner.columnWidths[i],
					-1, 0));
		}
		// The header row gets id -1 so the item click handler skips it.
		list.add(new Record(-1, cellList));
		// These totals cover only the rows of the current page, not every matching customer.
		int duration=0;
		int smsCount=0;
		int visitCount=0;
		int noteCount=0;
		Double sumExpense=0.0;
		Double sumOrder=0.0;
		Double sumGathering=0.0;
		Double sumPayment=0.0;
		Double balance=0.0;
		
		// 刷新查询结果
		String sql = "";
		// The text is wrapped as an SQL literal with single quotes doubled. Each filter date(x,'+'
		// || N || ' day') >= today keeps the last N days: with N=7, a row from 5 days ago lands 2
		// days ahead and stays, one from 10 days ago lands 3 days back and is dropped.
		String startDays = "'" + owner.startDateEdit.getText().toString().replace("'", "''") + "'";
		// Each joined subquery has at most one row per customer and the outer group by c.id
		// collapses repeats from t_customer_balance, so this counts customers passing searchWhere.
		// searchWhere follows where 1=1, so it must be empty or start with and.
		sql = "select count(1) from (select 1 from t_customer c "
				+ "left join (select ch.customerId customerId,sum(duration) duration from t_contact_history ch where ch.type='call' and date(contactTime,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by ch.customerId) chCall on c.id=chCall.customerId "
				+ "left join (select ch.customerId customerId,count(1) chCount from t_contact_history ch where ch.type='sms' and date(contactTime,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by ch.customerId) chSms on c.id=chSms.customerId "
				+ "left join (select v.customerId customerId,count(1) vCount from t_customer_visit v where date(startDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime')  group by v.customerId) v on c.id=v.customerId "
				+ "left join (select n.customerId customerId,count(1) nCount from t_notandum n where date(createDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by n.customerId) n on c.id=n.customerId "
				+ "left join (select eas.customerId customerId,sum(eas.sumTotal) sumTotal from t_expense_account ea,t_expense_accounts eas where ea.id=eas.fid and date(ea.orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by eas.customerId) eas on c.id=eas.customerId "
				+ "left join (select os.customerId customerId,sum(os.sumTotal) sumTotal from t_order_sale os where date(orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by os.customerId) os on c.id=os.customerId "
				+ "left join (select g.customerId customerId,sum(g.payment)+sum(g.discount) sumTotal from t_order_gathering g where date(orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by g.customerId) g on c.id=g.customerId "
				+"left join (select p.customerId customerId,sum(p.payment) sumTotal from t_order_payment p where p.orderCode like 'TH%' and date(orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by p.customerId) p on c.id=p.customerId "
				+"left join t_customer_balance cb on c.id=cb.customerId "
				+ "where 1=1 "+ owner.searchWhere.toString()
				+ " group by c.id) a ";
		// With searchBound 1 the count is skipped and recordCount keeps whatever the owner already
		// held.
		if (owner.searchBound != 1) {
			String sqlCount = sql;
			Log.e("sqlCount", sqlCount);
			sqlCount = DbUtil.queryScalar(sqlCount, null);
			// A blank result leaves recordCount as it was; any other text must be an integer or
			// valueOf throws.
			if (!sqlCount.trim().equals("")) {
				owner.recordCount = Integer.valueOf(sqlCount).intValue();
			}
		}

		// pageSize must be above zero, or the division below throws.
		if (owner.searchBound == 1) {
			owner.pageSize = owner.appState.getCacheSize();
		} else {
			owner.pageSize = owner.appState.getCacheLimit();
		}

		// Ceiling division: 45 records at pageSize 20 leave remainder 5, giving 2 + 1 = 3 pages,
		// while 40 records give exactly 2.
		owner.pageCount = owner.recordCount % owner.pageSize == 0 ? owner.recordCount
				/ owner.pageSize
				: (owner.recordCount / owner.pageSize) + 1;

		// A first load moves page 0 to page 1 and no records give page 0; a currentPage above
		// pageCount is not pulled back.
		if (owner.pageCount > 0) {
			if (owner.currentPage == 0) {
				owner.currentPage = 1;
			}
		} else {
			owner.currentPage = 0;
		}

		// Replaces the literal words recordCount, pageCount and currentPage in the
		// listview_pageinfo text with their numbers, in that order.
		owner.pageInfo = owner.getString(R.string.listview_pageinfo)
				.replace("recordCount",
						(new StringBuilder(String
								.valueOf(owner.recordCount))).toString())
				.replace("pageCount",
						(new StringBuilder(String
								.valueOf(owner.pageCount))).toString())
				.replace("currentPage",
						(new StringBuilder(String
                                .valueOf(owner.currentPage))).toString());
		
		// An empty result sends 0 and nothing follows; otherwise -1 goes out before any row exists
		// and the count arrives at the end.
		if (owner.recordCount == 0) {
			message.what = 0; // 无记录
			owner.refreshHandler.sendMessage(message);
		} else {
			message.what = -1;// 有记录
			owner.refreshHandler.sendMessage(message);
			// 刷新单据列表
			sql = "select c.id,c.company,ifnull(chCall.duration,0) duration,ifnull(chSms.chCount,0) smsCount,ifnull(v.vCount,0) visitCount,ifnull(n.nCount,0) noteCount,ifnull(eas.sumTotal,0) sumExpense,ifnull(os.sumTotal,0) sumTotal,ifnull(g.sumTotal,0) sumGathering,ifnull(p.sumTotal,0) sumPayment,ifnull(cb.balance,0) balance from t_customer c "
					+ "left join (select ch.customerId customerId,sum(duration) duration from t_contact_history ch where ch.type='call' and date(contactTime,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by ch.customerId) chCall on c.id=chCall.customerId "
				+ "left join (select ch.customerId customerId,count(1) chCount from t_contact_history ch where ch.type='sms' and date(contactTime,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by ch.customerId) chSms on c.id=chSms.customerId "
				+ "left join (select v.customerId customerId,count(1) vCount from t_customer_visit v where date(startDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime')  group by v.customerId) v on c.id=v.customerId "
				+ "left join (select n.customerId customerId,count(1) nCount from t_notandum n where date(createDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by n.customerId) n on c.id=n.customerId "
				+ "left join (select eas.customerId customerId,sum(eas.sumTotal) sumTotal from t_expense_account ea,t_expense_accounts eas where ea.id=eas.fid and date(ea.orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by eas.customerId) eas on c.id=eas.customerId "
				+ "left join (select os.customerId customerId,sum(os.sumTotal) sumTotal from t_order_sale os where date(orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by os.customerId) os on c.id=os.customerId "
				+ "left join (select g.customerId customerId,sum(g.payment)+sum(g.discount) sumTotal from t_order_gathering g where date(orderDate,'+' || "
				+ startDays
				+ " || ' day') >= date('now','localtime') group by g.customerId) g on c.id=g.customerId "
				+"left join (select p.customerId customerId,sum(p.sumTotal) sumTotal from t_order_return p where orderState='审核通过' and date(orderDate,'+' || "
				+ startDays+ " || ' day') >= date('now','localtime') group by p.customerId) p on c.id=p.customerId "				
				+"left join t_customer_balance cb on c.id=cb.customerId "
                + "where 1=1 "+ owner.searchWhere.toString()
				+ " group by c.id  limit "
				+ owner.pageSize
				+ " offset "
				+ (owner.pageSize * (owner.currentPage - 1));
			
			// The page query returns id, company and nine figures in the order read below, taking
			// pageSize rows from offset pageSize × (currentPage − 1), so page 3 at 20 rows starts
			// at row 40. With searchBound 1 no page is read and the report holds only the header
			// and an all-zero total row.
			if (owner.searchBound != 1) {
				Cursor cursor = DbUtil.query(sql, null);
				// count1 numbers rows from 1 on every page instead of carrying on across pages.
				int count1 = 0;
				while (cursor.moveToNext()) {
					count1++;
					List<ReportCell> list1 = new ArrayList<ReportCell>();
					list1.add(new ReportCell(Integer.valueOf(count1),cellList.get(0).width, -1, 8));
					list1.add(new ReportCell(cursor.getString(1),cellList.get(1).width, -1, 8));
					// 时长显示为 分 秒
					String durationStr=(cursor.getLong(2)/60)+"分"+(cursor.getLong(2)%60)+"秒";
					// Column 2 is taken as seconds: 135 becomes 2分15秒.
					list1.add(new ReportCell(durationStr,cellList.get(2).width, -1, 8));
					list1.add(new ReportCell(cursor.getString(3),cellList.get(3).width, -1, 8));
					// 隐藏拜访次数时留空
                    if(owner.appState.getPriceVisible()){
                    	// When getPriceVisible() is true the visit cell is blank, yet visitCount
                    	// below still adds this row's visits, so the total row shows them.
                    	list1.add(new ReportCell("",cellList.get(4).width, -1, 8));
                    }else{
                    	list1.add(new ReportCell(cursor.getString(4),cellList.get(4).width, -1, 8)); // 客户拜访次数
                    }
                    
					list1.add(new ReportCell(cursor.getString(5),cellList.get(5).width, -1, 8)); // 备忘次数
					list1.add(new ReportCell(cursor.getString(6),cellList.get(6).width, -1, 8)); // 支出金额
					list1.add(new ReportCell(cursor.getString(7),cellList.get(7).width, -1, 8)); // 销售金额
					list1.add(new ReportCell(cursor.getString(8),cellList.get(8).width, -1, 8)); // 收款金额
					list1.add(new ReportCell(cursor.getString(9),cellList.get(9).width, -1, 8)); // 付款金额
					list1.add(new ReportCell(cursor.getString(10),cellList.get(10).width, -1, 8)); // 余额
					// These totals parse the column text with Integer.valueOf, so each count and
					// the duration sum must read as a plain integer; text such as 12.5 would
					// throw.
					duration+=Integer.valueOf(cursor.getString(2)).intValue();
					smsCount+=Integer.valueOf(cursor.getString(3)).intValue();
					visitCount+=Integer.valueOf(cursor.getString(4)).intValue();
					noteCount+=Integer.valueOf(cursor.getString(5)).intValue();
					// Money totals start at 0.0 and take one DecimalUtil.add2 step per row.
					sumExpense=DecimalUtil.add2(sumExpense, Double.valueOf(cursor.getString(6)));
					sumOrder=DecimalUtil.add2(sumOrder, Double.valueOf(cursor.getString(7)));
					sumGathering=DecimalUtil.add2(sumGathering, Double.valueOf(cursor.getString(8)));
					sumPayment=DecimalUtil.add2(sumPayment, Double.valueOf(cursor.getString(9)));
					balance=DecimalUtil.add2(balance, Double.valueOf(cursor.getString(10)));
					// The record id is the customer id from column 0, which the item click handler
					// opens.
					list.add(new Record(cursor.getInt(0), list1));
				}
				// The cursor is closed only after the loop has read every row.
				cursor.close();
			}

			// 统计行
			DecimalFormat df=new DecimalFormat("###############0.00");
			// Total row cells: a blank, the 合计： label, then the same nine figures, each in its
			// column's width with height 50 and type 2.
			List<ReportCell> list2 = new ArrayList<ReportCell>();
			list2.add(new ReportCell("",cellList.get(0).width, 50, 2));
			list2.add(new ReportCell("合计：",cellList.get(1).width, 50, 2));
			// The total duration uses the same split: 3725 seconds give 62分5秒.
			String durationStr=(duration/60)+"分"+(duration%60)+"秒";
			list2.add(new ReportCell(durationStr+"",cellList.get(2).width, 50, 2));
			list2.add(new ReportCell(smsCount+"",cellList.get(3).width, 50, 2));
			list2.add(new ReportCell(visitCount+"",cellList.get(4).width, 50, 2));
			list2.add(new ReportCell(noteCount+"",cellList.get(5).width, 50, 2));
			// df prints at least one integer digit and exactly two decimals with no grouping:
			// 1234.5 becomes 1234.50 and 0.0 becomes 0.00.
			list2.add(new ReportCell(df.format(sumExpense)+"",cellList.get(6).width, 50, 2));
			list2.add(new ReportCell(df.format(sumOrder)+"",cellList.get(7).width, 50, 2));
			list2.add(new ReportCell(df.format(sumGathering)+"",cellList.get(8).width, 50, 2));
			list2.add(new ReportCell(df.format(sumPayment)+"",cellList.get(9).width, 50, 2));
			list2.add(new ReportCell(df.format(balance)+"",cellList.get(10).width, 50, 2));
			// The total row also has id -1, so taps on it do nothing.
			list.add(new Record(-1, list2));
			// owner.adapter is set here, off the UI thread, before the final message, so the
			// handler finds the new adapter when that message arrives.
			owner.adapter = new GridAdapter(owner, list, owner.listView);
			Message message1 = new Message();
			// In this branch recordCount is not 0, so this what differs from the no-record code.
			message1.what = owner.recordCount;
			owner.refreshHandler.sendMessage(message1);
		}
	}
}
