/*
 * Shows a paged grid of per-customer sale, payment, discount and arrearage sums for orders with
 * outstanding arrearage whose payment date has arrived, with a totals row. onCreate fits column
 * widths to the screen, wires the buttons and loads when the user has browse rights.
 * onActivityResult turns returned search criteria into a SQL filter and reloads from page 1.
 * loadData counts customers, derives pageCount, clamps currentPage, then queries one page and
 * rebuilds the adapter. whereClause, searchBound and the paging fields carry state between these
 * calls and the listener classes.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmArrearageCollectReport extends Activity {

	PublicVariable app;
	ListView listView;
	TextView pageInfoView;
	TextView prevButton, nextButton, searchButton, closeButton, screenButton;

	/**
	 * Parallel to columnWidths: entry i of each describes column i.
	 */
	String[] headers;
	int[] columnWidths;
	/**
	 * Holds only " and ..." fragments appended after the fixed conditions; it is empty when no
	 * search is active.
	 */
	StringBuilder whereClause = new StringBuilder();
	Hashtable searchConditions = new Hashtable();
	GridAdapter adapter;

	/**
	 * 1 skips both local queries and takes the page size from getCacheSize; any other value,
	 * including the default 2, queries the local database.
	 */
	int searchBound = 2;
	String pageInfo = "";
	/**
	 * Overwritten by every loadData call; 50 holds only until then.
	 */
	int pageSize = 50;
	int recordCount = 0;
	int pageCount = 0;
	int currentPage = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with a result intent is handled; a result without data keeps the previous
		// filter.
		if (requestCode == 1 && data != null) {
			// The fragment and the map are both reset, so a new result replaces the old filter
			// instead of extending it.
			whereClause = new StringBuilder();
			Bundle re = data.getExtras();
			searchConditions.clear();
			if (re.getString("searchCondition") != null) {
				// Entries are comma-separated field:value pairs, and a field may list several
				// columns joined by "|". For example, a|b:x adds " and (a like '%x%' or b like
				// '%x%')".
				String[] whereConditions = re.getString("searchCondition").split(",");
				for (String cond : whereConditions) {
					// Entries without a value are skipped; text after a second colon is dropped,
					// since only index 1 is used.
					if (cond.split(":").length < 2)
						continue;
					String[] condKey = cond.split(":")[0].split("\\|");
					// 单引号转义，防止拼接的 SQL 出错
					String value = cond.split(":")[1].replace("'", "''");
					if (condKey.length == 1) {
						whereClause.append(" and " + cond.split(":")[0] + " like '%" + value + "%'");
					} else {
						whereClause.append(" and (" + condKey[0] + " like '%" + value + "%'");
						for (int i = 1; i < condKey.length; i++) {
							whereClause.append(" or " + condKey[i] + " like '%" + value + "%'");
						}
						whereClause.append(")");
					}

					// The map keeps the value as typed, before quote doubling.
					searchConditions.put(cond.split(":")[0], cond.split(":")[1]);
				}
			}
			// getInt returns 0 when the key is absent, which selects the local-query path.
			searchBound = re.getInt("searchBound");
			// A new filter can have fewer pages, so paging restarts at 1.
			currentPage = 1;
			loadData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PublicVariable) getApplicationContext();

		setContentView(R.layout.report_arrearagecollectreport);

		headers = new String[] { "序号", "购买单位", "销售金额", "实收金额", "优惠金额", "欠款金额" };
		columnWidths = new int[] { 45, 170, 125, 125, 125, 125 };
		// 自适应宽度
		int totalLen = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length - 8;
		int oldWidth = 0;
		for (int j = 0; j < columnWidths.length; j++) {
			oldWidth += columnWidths[j];
		}
		// The base widths sum to 715, so widths are only scaled up; on narrower screens the fixed
		// widths stay.
		if (oldWidth < totalLen) {
			double percent = totalLen * 1.0 / oldWidth * 1.0;
			for (int j = 0; j < columnWidths.length; j++) {
				// Every width is scaled by one ratio and then reduced by one. With 1066/715 ≈
				// 1.491, 170 becomes 252 and 45 becomes 66.
				columnWidths[j] = (int) (columnWidths[j] * percent) - 1;
			}
		}

		pageInfoView = (TextView) this.findViewById(R.id.labPageInfo);
		// The counts are still zero here; loadData refreshes this label.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount))
				.replace("pageCount", String.valueOf(pageCount)).replace("currentPage", String.valueOf(currentPage));
		pageInfoView.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

		screenButton = (TextView) this.findViewById(R.id.btnScreen);
		// The button names the orientation a tap switches to, which access$000 relies on.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenButton.setText("竖屏");
		} else {
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new ArrearageQueryClickListener(this));

		prevButton = (TextView) this.findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new ArrearagePrevPageClickListener(this));
		nextButton = (TextView) this.findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new ArrearageNextPageListener(this));
		searchButton = (TextView) this.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new CustomerSearchClickListener2(this));

		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ArrearageFinishListener(this));

		// Rights are granted before getBrowseRight is read; a right of 0 disables search and skips
		// the initial load.
		app.grantRights();
		if (app.getBrowseRight() == 0) {
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}

		// listView is looked up before loadData, which sets its adapter.
		listView = (ListView) this.findViewById(R.id.listView);
		if (app.getBrowseRight() > 0)
			loadData();
		listView.setOnItemClickListener(new ArrearageItemClickListener(this));
	}

	void loadData() {
		// All three buttons stay disabled during the load; search is re-enabled at the end and the
		// page buttons go to CommonUtil.updatePageButtons.
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList records = new ArrayList();
		ArrayList headerCells = new ArrayList();
		for (int i = 0; i < headers.length; i++) {
			headerCells.add(new ReportCell(headers[i], columnWidths[i], -1, 0));
		}
		records.add(new Record(-1, headerCells));

		StringBuilder xWhere = new StringBuilder();
		// defaultText is spliced straight into both queries after the date condition, ahead of
		// whereClause.
		xWhere.append(PublicVariable.defaultText());
		// Counts customers, not orders: the inner query groups matching orders by customer, so
		// three orders from one customer count once.
		String sql = "select count(1) from (select os.id from t_order_sale os,t_customer c where os.customerId=c.id and date('now','localtime') >= date(os.paymentDate) " + xWhere.toString()
				+ whereClause.toString() + " and os.orderState='审核通过' and os.arrearage > 0 group by c.id)";
		// With searchBound 1 no count runs and recordCount keeps its previous value, as it does on
		// an empty result.
		if (searchBound != 1) {
			String resultStr = DbUtil.queryScalar(sql, null);
			if (!resultStr.trim().equals(""))
				recordCount = Integer.valueOf(resultStr);
		}
		pageSize = searchBound == 1 ? app.getCacheSize() : app.getCacheLimit();
		// Ceiling division: 120 records at 50 per page give 3 pages. A pageSize of 0 would throw
		// here.
		pageCount = recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1;
		// currentPage becomes 1 only when it was 0 and pages exist, and 0 when there are none.
		if (pageCount > 0) {
			if (currentPage == 0) {
				currentPage = 1;
			}
		} else {
			currentPage = 0;
		}

		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount))
				.replace("pageCount", String.valueOf(pageCount)).replace("currentPage", String.valueOf(currentPage));
		pageInfoView.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

		Cursor cursor;
		int count = 1;
		Double sumSum = 0.0, sumPayment = 0.0, sumDiscount = 0.0, sumArrearage = 0.0;

		// Payments and discounts are first summed per order, so the left join adds one row per
		// order, and orders without gatherings count 0 through ifnull. The offset skips
		// pageSize*(currentPage-1) rows, so page 2 at 50 per page skips 50.
		sql = "select c.id,c.company,ifnull(sum(os.sumtotal),0) sumtotal,ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,ifnull(sum(os.arrearage),0) arrearage from t_order_sale os left join (select orderSaleId,sum(payment) payment,sum(discount) discount from t_order_gathering group by orderSaleId) g on os.id=g.orderSaleId join t_customer c on os.customerId=c.id where date('now','localtime') >= date(os.paymentDate) " + xWhere.toString()
				+ whereClause.toString() + " and os.orderState='审核通过' and os.arrearage > 0 group by c.id limit " + pageSize + " offset " + pageSize * (currentPage - 1);
		ArrayList rowCells;
		if (searchBound != 1) {
			cursor = DbUtil.query(sql, null);
			while (cursor.moveToNext()) {
				rowCells = new ArrayList();
				// Row numbers restart at 1 on every page, and each cell takes its header's width
				// so columns line up.
				rowCells.add(
						new ReportCell(Integer.valueOf(count), ((ReportCell) headerCells.get(0)).width, -1, 8));
				rowCells.add(new ReportCell(cursor.getString(1),
						((ReportCell) headerCells.get(1)).width, -1, 8));
				rowCells.add(new ReportCell(cursor.getString(2),
						((ReportCell) headerCells.get(2)).width, -1, 8));
				rowCells.add(new ReportCell(cursor.getString(3),
						((ReportCell) headerCells.get(3)).width, -1, 8));
				rowCells.add(new ReportCell(cursor.getString(4),
						((ReportCell) headerCells.get(4)).width, -1, 8));
				rowCells.add(new ReportCell(cursor.getString(5),
						((ReportCell) headerCells.get(5)).width, -1, 8));
				count += 1;
				// Totals cover only the rows on the current page.
				sumSum = DecimalUtil.add2(sumSum, cursor.getDouble(2));
				sumPayment = DecimalUtil.add2(sumPayment, cursor.getDouble(3));
				sumDiscount = DecimalUtil.add2(sumDiscount, cursor.getDouble(4));
				sumArrearage = DecimalUtil.add2(sumArrearage, cursor.getDouble(5));
				// Data rows carry the customer id from column 0; header and total rows use -1.
				records.add(new Record(cursor.getInt(0), rowCells));
			}
			cursor.close();
		}

		// Totals always show two decimals, so 1234.5 prints as 1234.50.
		DecimalFormat df = new DecimalFormat("###############0.00");
		rowCells = new ArrayList();
		// The totals row is appended even when no rows were read, showing zeros.
		rowCells.add(new ReportCell("", ((ReportCell) headerCells.get(0)).width, 50, 2));
		rowCells.add(new ReportCell("合计：", ((ReportCell) headerCells.get(1)).width, 50,
				2));
		rowCells.add(new ReportCell(df.format(sumSum), ((ReportCell) headerCells.get(2)).width, 50,
				2));
		rowCells.add(new ReportCell(df.format(sumPayment), ((ReportCell) headerCells.get(3)).width,
				50, 2));
		rowCells.add(new ReportCell(df.format(sumDiscount), ((ReportCell) headerCells.get(4)).width,
				50, 2));
		rowCells.add(new ReportCell(df.format(sumArrearage), ((ReportCell) headerCells.get(5)).width,
				50, 2));
		records.add(new Record(-1, rowCells));

		adapter = new GridAdapter(this, records, listView);
		listView.setAdapter(adapter);

		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);
		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}

	// 切换横竖屏，按钮显示另一种方向
	static void access$000(frmArrearageCollectReport report) {
		// Only the trimmed portrait label selects portrait; any other text requests landscape.
		if (report.screenButton.getText().toString().trim().equals("竖屏")) {
			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			report.screenButton.setText("横屏");
		} else {
			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			report.screenButton.setText("竖屏");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press finishes the activity; false is returned for
		// every key, so no key event is marked consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}
}
