/*
 * Runs the shop summary query off the UI thread and reports back through the owner's handler. It
 * first counts the matching shops in the local database, then sets pageSize, pageCount,
 * currentPage and pageInfo on the owner. Next it reads one page of per-shop cost, sales, margin,
 * payment, discount and arrearage figures. These become ReportCell records under a header row,
 * followed by a totals row, all wrapped in a GridAdapter stored in owner.service. The messages go
 * out in order: 0 when there are no records, otherwise -1 and then the record count once the
 * adapter is ready.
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
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

//查询线程
final class ReportLoader extends Thread {
	final frmShopCollectReport owner;
	
	ReportLoader(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void run() {
		// The #.00 pattern keeps two decimals but has no required integer digit, so 0.5 prints as
		// ".50".
		DecimalFormat formator = new DecimalFormat("#.00");
		Message msg = new Message();			
		ArrayList<Object> gridRows = new ArrayList<Object>();
		
		//构建表头
		List<Object> cellTitle = new ArrayList<Object>();
		for(int j = 0; j < owner.columnTitles.length; j++) {
			Object obj = new ReportCell(owner.columnTitles[j], owner.columnWidths[j], -1, 0);
			cellTitle.add(obj);	            
		}
		Record header = new Record(-1, cellTitle);
		gridRows.add(header);
		
		//查询记录
		StringBuilder options = new StringBuilder();
		Double sumCostPrice = 0.0;
		Double sumTotal = 0.0;
		Double sumGainTotal = 0.0;
		Double sumPayment = 0.0;
		Double sumDiscount = 0.0;
		Double sumArrearage = 0.0;
		// Rights are granted before PublicVariable.defaultText is read; that text is spliced into
		// every WHERE clause below, ahead of owner.whereClause.
		owner.app.grantRights();
		options.append(PublicVariable.defaultText());
		String startDate = owner.startDateEdit.getText().toString();
		String endDate = owner.endDateEdit.getText().toString();
		// Counts the shops (one group per o.id) that have approved orders (审核通过) dated within the
		// inclusive range; the two ? take startDate and endDate.
		String sql = "select count(1) from (select os.id from t_order_sale os,t_org o where 1=1 "+options.toString()+owner.whereClause.toString()
		  +" and os.orgId=o.id and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?) and os.orderState='审核通过' group by o.id)";
		// In remote mode (1) no count is queried, so recordCount keeps whatever value the owner
		// already holds.
		if (owner.searchMode != 1) {
			String cnt = DbUtil.queryScalar(sql,new String[] { startDate, endDate });
			// A blank result leaves recordCount unchanged; any other text is parsed as an integer,
			// and non-numeric text would throw.
			if(!cnt.trim().equals("")) {
				owner.recordCount = Integer.valueOf(cnt);
			}
		}		
		//分页处理
		if (owner.searchMode == 1) {
			// Remote mode pages by the app's cache size, and local mode pages by its cache limit.
			owner.pageSize = owner.app.getCacheSize();
		} else {
			owner.pageSize = owner.app.getCacheLimit();
		}
		//总页数
		owner.pageCount = (owner.recordCount % owner.pageSize == 0) ? owner.recordCount / owner.pageSize : owner.recordCount / owner.pageSize + 1;
		//当前页
		if (owner.pageCount > 0) {
			if (owner.currentPage == 0) {
				owner.currentPage = 1;
			}
		} else {
			owner.currentPage = 0;
		}
		owner.pageInfo = owner.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder()
												 .append(owner.recordCount)
												 .toString())
									   .replace("pageCount", new StringBuilder()
											   	 .append(owner.pageCount)
											   	 .toString())
									   .replace("currentPage", new StringBuilder()
											       .append(owner.currentPage)
											       .toString());		
		// With no records only code 0 is sent, and the handler builds its own header-only grid.
		if (owner.recordCount == 0) {
			msg.what = 0;
			owner.handler.sendMessage(msg);
		} else {
			// Code -1 lets the UI show the totals before the slower row query runs.
			msg.what = -1;
			owner.handler.sendMessage(msg);
			// Subquery a groups sale lines by shop, product and cost price, rounds cost×quantity
			// to two places, then sums cost, sales and margin per shop. Subquery b sums per-shop
			// payments and discounts from t_order_gathering (0 when there are none) and the
			// arrearage. Both are joined to t_org for the name, which gives cursor columns 0 to 7.
			sql = "select a.orgid,o.orgName,a.costPrice,a.sumTotal,a.gainSumTotal,b.payment,b.discount,round(b.arrearage,2) from ("+
				  "select orgid,sum(costPrice) costPrice,sum(sumTotal) sumTotal,sum(gainSumTotal) gainSumTotal from "+
				  "(select os.orgid orgid,round(oss.costPrice*sum(oss.quantity),2) costPrice,sum(oss.sumTotal) sumTotal,"+
				  "sum(oss.sumTotal)-round(oss.costPrice*sum(oss.quantity),2) gainSumTotal from t_order_sale os,t_order_sales oss "+
				  "where os.id=oss.fid "+options.toString()+owner.whereClause.toString()
				  +" and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?) and os.orderState='审核通过'"+
				  " group by os.orgid,oss.productId,oss.costPrice) b group by orgid) a,"+
				  "(select os.orgid orgid,ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,sum(os.arrearage) arrearage from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering group by orderSaleId) g on os.id=g.orderSaleId "+
				  "where 1=1 "+options.toString()+owner.whereClause.toString()
				  +" and date(os.orderDate) >= date(?) and date(os.orderDate) <= date(?) and os.orderState='审核通过'"+
				  " group by os.orgid) b,t_org o "+
				  "where a.orgid=b.orgid and a.orgid=o.id";
			// The offset is pageSize×(currentPage−1): page 3 at pageSize 20 skips 40 rows. The
			// dates are bound four times, twice for each subquery.
			sql += " limit "+ owner.pageSize + " offset " + owner.pageSize * (owner.currentPage - 1);
			int orderNo = 1;
			// Remote mode skips reading rows, so only the totals row, showing 0.00 everywhere,
			// follows the header.
			if(owner.searchMode != 1) {
				//查询记录
				Cursor cursor = DbUtil.query(sql,new String[] { startDate, endDate, startDate, endDate });
				//读取记录
				while(cursor.moveToNext()) {
					List<Object> cells = new ArrayList<Object>();
					//序号
					Integer dispOrderNo = orderNo;
					Object rptCell = new ReportCell(dispOrderNo, ((ReportCell)cellTitle.get(0)).width , -1, 8);
					cells.add(rptCell);
					//门店名称
					String dispName = cursor.getString(1);
					Object cell1 = new ReportCell(dispName, ((ReportCell)cellTitle.get(1)).width , -1, 8);
					cells.add(cell1);
					// Without price browsing, the cost and margin cells (titles 2 and 4) are left
					// out, so later cells shift left against the title order.
					if (owner.app.getPriceBrowse()) {
						//成本
						String dispCostPrice = formator.format(Double.valueOf(cursor.getString(2)));
						Object cell2 = new ReportCell(dispCostPrice, ((ReportCell)cellTitle.get(2)).width , -1, 8);
						cells.add(cell2);
						//总销售金额
						String dispTotal = cursor.getString(3);
						Object cell3 = new ReportCell(dispTotal, ((ReportCell)cellTitle.get(3)).width , -1, 8);
						cells.add(cell3);
						//总毛利
						String dispGainTotal = cursor.getString(4);
						Object cell4 = new ReportCell(dispGainTotal, ((ReportCell)cellTitle.get(4)).width , -1, 8);
						cells.add(cell4);
					} else {
						//总销售金额
						String dispTotal = cursor.getString(3);
						Object cell3 = new ReportCell(dispTotal, ((ReportCell)cellTitle.get(3)).width , -1, 8);
						cells.add(cell3);
					}
					//已回款金额
					String dispPayment = cursor.getString(5);
					Object cell5 = new ReportCell(dispPayment, ((ReportCell)cellTitle.get(5)).width , -1, 8);
					cells.add(cell5);
					
					//优惠金额
					String dispDiscount = cursor.getString(6);
					Object cell6 = new ReportCell(dispDiscount, ((ReportCell)cellTitle.get(6)).width , -1, 8);
					cells.add(cell6);
					
					//欠款金额
					String dispArrearage = cursor.getString(7);
					Object cell7 = new ReportCell(dispArrearage, ((ReportCell)cellTitle.get(7)).width , -1, 8);
					cells.add(cell7);
					
					// The totals accumulate through DecimalUtil.add2 over every column, including
					// cost and margin even when those are hidden.
					sumCostPrice = DecimalUtil.add2(sumCostPrice, cursor.getDouble(2));
					sumTotal = DecimalUtil.add2(sumTotal, cursor.getDouble(3));
					sumGainTotal = DecimalUtil.add2(sumGainTotal, cursor.getDouble(4));
					sumPayment = DecimalUtil.add2(sumPayment, cursor.getDouble(5));
					sumDiscount = DecimalUtil.add2(sumDiscount, cursor.getDouble(6));
					sumArrearage = DecimalUtil.add2(sumArrearage, cursor.getDouble(7));
					
					// The rowId is the shop id from column 0, which ReportItemClickListener
					// forwards to the detail report.
					Record gridRow = new Record(cursor.getInt(0),cells);
					gridRows.add(gridRow);
					orderNo++;						
				}
				cursor.close();
			}
			// This pattern always prints an integer digit, so a zero total shows as 0.00.
			DecimalFormat formatSumator = new DecimalFormat("###############0.00");
			List<Object> sums = new ArrayList<Object>();
			// Totals cells use 50 and 2 where data cells use -1 and 8; rowId -1 keeps the row from
			// opening a detail view.
			Object cellSum1 = new ReportCell("", ((ReportCell)cellTitle.get(0)).width , 50, 2);
			sums.add(cellSum1);
			Object cellSum2 = new ReportCell("合计：", ((ReportCell)cellTitle.get(1)).width , 50, 2);
			sums.add(cellSum2);
			if (owner.app.getPriceBrowse()) {
				Object cellSum3 = new ReportCell(new StringBuilder().append(formatSumator.format(sumCostPrice)).toString(), ((ReportCell)cellTitle.get(2)).width , 50, 2);
				sums.add(cellSum3);
				Object cellSum4 = new ReportCell(new StringBuilder().append(formatSumator.format(sumTotal)).toString(), ((ReportCell)cellTitle.get(3)).width , 50, 2);
				sums.add(cellSum4);
				Object cellSum5 = new ReportCell(new StringBuilder().append(formatSumator.format(sumGainTotal)).toString(), ((ReportCell)cellTitle.get(4)).width , 50, 2);
				sums.add(cellSum5);
			} else {
				Object cellSum4 = new ReportCell(new StringBuilder().append(formatSumator.format(sumTotal)).toString(), ((ReportCell)cellTitle.get(3)).width , 50, 2);
				sums.add(cellSum4);
			}
			Object cellSum6 = new ReportCell(new StringBuilder().append(formatSumator.format(sumPayment)).toString(), ((ReportCell)cellTitle.get(5)).width , 50, 2);
			sums.add(cellSum6);
			Object cellSum7 = new ReportCell(new StringBuilder().append(formatSumator.format(sumDiscount)).toString(), ((ReportCell)cellTitle.get(6)).width , 50, 2);
			sums.add(cellSum7);
			Object cellSum8 = new ReportCell(new StringBuilder().append(formatSumator.format(sumArrearage)).toString(), ((ReportCell)cellTitle.get(7)).width , 50, 2);
			sums.add(cellSum8);
			
			Record sumRecord = new Record(-1, sums);
			gridRows.add(sumRecord);
			// The adapter is built on this worker thread; the handler only attaches it to the
			// list.
			owner.service = new GridAdapter(owner,gridRows,owner.listView);
			Message msg2 = new Message();
			// recordCount is nonzero in this branch, so the handler takes its non-zero path and
			// finishes the UI update.
			msg2.what = owner.recordCount;
			owner.handler.sendMessage(msg2);			
		}
	}
}
