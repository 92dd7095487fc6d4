/*
 * Shows the product sales summary report as a paged grid, built much like the customer report but
 * with column widths scaled to the screen. onCreate picks the column set from the price-browse
 * right and stretches the widths to fill the display. It then sets up the date fields and buttons,
 * chooses a phone or remote source, and runs a first query when the browse right is non-zero.
 * startQuery greys out the paging and search buttons, shows a spinner and starts
 * ProductQueryThread with this activity. onActivityResult turns a returned search string into SQL
 * conditions plus a key-to-value map, resets to page 1 and queries again.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;

/**
 * 产品销售汇总表
 */
public class frmProductCollectReport extends Activity {
	PublicVariable app;
	ListView listView;
	GridAdapter adapter;
	int[] columnWidths;
	String[] columnTitles;
	TextView pageInfoLabel, screenButton, prePageButton, nextPageButton, searchButton, closeButton;
	EditText	startDateEdit, endDateEdit;
	ProgressDialog progressDialog;
	/**
	 * SQL fragment of " and ..." conditions. It is replaced wholesale on each search result.
	 */
	StringBuilder whereClause = new StringBuilder();
	/**
	 * Raw search key to value for the current search, without quote doubling.
	 */
	Hashtable searchConditions = new Hashtable();

	int sourceMode = 2;//数据源模式，1=远程，其他=手机
	String pageInfo = "";
	/**
	 * All counters are 0 when the first page label is built.
	 */
	int pageSize = 50, recordCount = 0, pageCount = 0, currentPage = 0;
	
	/**
	 * One watcher instance is shared by both date fields.
	 */
	private TextWatcher dateWatcher = new ProductSearchTextWatcher(this);
	
	Handler handler = new ProductResultHandler(this);
    
	/** 运行 */ 
	final void startQuery() {
	    float decimalPlace = app.getBrowseRight();
		// A browse right of 0 leaves the buttons untouched and starts no query.
		if(decimalPlace==0) return;
		
		// Paging and search are disabled before the worker starts, so these buttons cannot start
		// an overlapping query. This method does not turn them back on.
		prePageButton.setEnabled(false);
		prePageButton.setTextColor(Color.GRAY);
		nextPageButton.setEnabled(false);
		nextPageButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);
		
		// A new dialog is created for every query.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在" + (sourceMode==1?"远程":"手机") + "查询中，请稍等");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        new ProductQueryThread(this).start();
	}
	
	/** 切换横竖屏 */
	static void switchScreenOrientation(frmProductCollectReport report) {
		// The button text names the target orientation. 竖屏 switches to portrait and relabels the
		// button 横屏. Any other text switches to landscape.
		if (report.screenButton.getText().toString().trim().equals("竖屏")) {
			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			report.screenButton.setText("横屏");
		} else {
			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			report.screenButton.setText("竖屏");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with a returned Intent starts a new search. resultCode is not
		// checked.
		if (requestCode==1 && data!=null) {
			whereClause = new StringBuilder();
			Bundle bunde = data.getExtras();
			searchConditions.clear();
			if(bunde.getString("searchCondition") != null){
				// The extra holds comma-separated key:value pairs.
				for(String condition : bunde.getString("searchCondition").split(",")){
					// Pairs without a value, including "key:" with nothing after the colon, are
					// skipped entirely.
					if (condition.split(":").length < 2) continue;
					// "a|b:x" becomes " and (a like '%x%' or b like '%x%')", and a single key
					// gives " and a like '%x%'". Single quotes in the value are doubled.
					String[] columns = condition.split(":")[0].split("\\|");
					if(columns.length != 1){
						whereClause.append(" and (" + columns[0] + " like '%" + condition.split(":")[1].replace("'", "''") +"%'");
						for(int i=1;i<columns.length;i++){
							whereClause.append(" or " + columns[i] + " like '%" + condition.split(":")[1].replace("'", "''") +"%'");
						}
						whereClause.append(")");
					}else{
						whereClause.append(" and " + condition.split(":")[0] + " like '%" + condition.split(":")[1].replace("'", "''") +"%'");
					}
					searchConditions.put(condition.split(":")[0],condition.split(":")[1]);
				}
			}
			// A missing searchBound reads as 0, which is phone mode.
			sourceMode = bunde.getInt("searchBound");
			// Results of a new search always start at page 1.
			currentPage = 1;
			startQuery();
		}
	}
	    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PublicVariable) getApplicationContext();
        setContentView(R.layout.report_productcollectreport);
		// 算出列宽
		if (app.getPriceBrowse()){
			// Without price-browse rights, the cost and profit columns are kept with an empty
			// title and width 0, so there are always 6 columns.
			columnTitles = new String[] { "序号", "产品名称", "销售数量", "总成本", "总金额", "毛利润" };
			columnWidths = new int[] { 45, 250, 125, 125, 125, 125 };
		}else{
			columnTitles = new String[] { "序号", "产品名称", "销售数量", "", "总金额", "" };
			columnWidths = new int[] { 45, 250, 125, 0, 125, 0 };
		}
		int fullWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Reserves one pixel per column plus 8 before scaling.
		int totalWidth = fullWidth - columnWidths.length - 8;
		int allWidth = 0;
		for(int i = 0;i < columnWidths.length;i++){
			allWidth += columnWidths[i];
		}
		// Widths are stretched only when they sum to less than the available width; on a narrow
		// screen they stay as given.
		if(allWidth < totalWidth){
			// Example in price mode on a 1080-wide display: totalWidth 1066, allWidth 795,
			// coefficient about 1.341. The widths become 59, 334 and 166 for each 125-wide column,
			// summing to 1057.
			double coefficient = totalWidth * 1.0d / allWidth * 1.0d;
			for(int i = 0;i < columnWidths.length;i++){
				// The extra -1 per column keeps the scaled sum under totalWidth. Math.max stops a
				// 0 width from becoming -1.
				columnWidths[i] = Math.max((int)(columnWidths[i] * coefficient)-1, 0); // 隐藏列(宽0)保持为0
			}
		}
		// 开始日期
		startDateEdit = (EditText) findViewById(R.id.dtStartDate);
		// Both dates default to the current date.
		startDateEdit.setText(CommonUtil.getCurrentDate());

		// 结束日期
		endDateEdit = (EditText) findViewById(R.id.dtEndDate);
		endDateEdit.setText(CommonUtil.getCurrentDate());

		startDateEdit.setOnClickListener(new ProductStartDateClickListener(this));
		startDateEdit.addTextChangedListener(dateWatcher);

		endDateEdit.setOnClickListener(new ProductEndDateClickListener(this));
		endDateEdit.addTextChangedListener(dateWatcher);

		pageInfoLabel = (TextView) this.findViewById(R.id.labPageInfo);
		// The template's placeholder words are replaced by the counters, all 0 here.
		pageInfo = getString(R.string.listview_pageinfo)
				.replace("recordCount", recordCount+"")
				.replace("pageCount", pageCount+"")
				.replace("currentPage", currentPage+"");
		pageInfoLabel.setText((sourceMode==1?"远程记录  ":"手机记录  ")+pageInfo);
	
		screenButton = (TextView) this.findViewById(R.id.btnScreen);
		// Holds the orientation constant. The button offers the other orientation.
		int screenWidth = getResources().getConfiguration().orientation;
		if (screenWidth == Configuration.ORIENTATION_LANDSCAPE) {
			screenButton.setText("竖屏");
		} else {
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new ProductQueryClickListener(this));
		prePageButton = (TextView) this.findViewById(R.id.btnPre);
		prePageButton.setOnClickListener(new ProductPrevPageClickListener(this));
		nextPageButton = (TextView) this.findViewById(R.id.btnNext);
		nextPageButton.setOnClickListener(new ProductNextPageClickListener(this));
		searchButton = (TextView) this.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new ProductSearchClickListener(this));
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ProductCloseClickListener(this));
		app.grantRights();
		// Without browse rights the search button is greyed out, and no query runs below.
		if(app.getBrowseRight() == 0){
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}
		
		// 切换为远程查询
		if(app.getMenuItems().contains("1") && app.getPriceVisible()==false)
			sourceMode = 1;
	
		listView = (ListView) this.findViewById(R.id.listView);
		if(app.getBrowseRight() > 0) startQuery();
	
		// 列表Item点击事件
		listView.setOnItemClickListener(new ProductItemClickListener(this));
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity; held-key repeats are ignored. Every
		// key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
