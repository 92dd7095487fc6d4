/*
 * Shows the customer sales summary report as a paged grid, with date fields and buttons for
 * paging, search, orientation and close, all wired up in onCreate. onCreate picks the column
 * layout from the price-browse right and chooses a phone or remote source. It runs a first query
 * only when the browse right is non-zero. startQuery greys out the paging and search buttons,
 * shows a spinner and starts LoadReportThread with this activity, so the thread can reach handler
 * and the paging fields. Filters come back from a search screen through onActivityResult, which
 * rebuilds whereClause and searchConditions, resets to page 1 and queries again.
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
 * 客户销售汇总表
 */
public class frmCustomerCollectReport extends Activity {
	PublicVariable app;
	ListView listView;
	GridAdapter adapter;
	int[] columnWidths;
	String[] columnTitles;
	TextView pageInfoLabel, screenButton, prePageButton, nextPageButton, searchButton, closeButton;
	EditText  startDateEdit, endDateEdit;
	ProgressDialog progressDialog;
	/**
	 * SQL fragment of extra conditions, each beginning with " and ". It is empty until a search
	 * result arrives and is rebuilt from scratch on each one.
	 */
	StringBuilder whereClause = new StringBuilder();
	/**
	 * Maps each search key to its raw value, without the quote doubling used in whereClause. It is
	 * cleared and refilled on each search result.
	 */
	Hashtable searchConditions = new Hashtable();
	
	/**
	 * Starts in phone mode. onCreate may switch it to 1, and each search result overwrites it.
	 */
	int sourceMode = 2;//数据源模式，1=远程，其他=手机
	String pageInfo = "";
	/**
	 * All counters are 0 when onCreate first builds the page label. currentPage is set to 1 before
	 * any search-triggered query.
	 */
	int pageSize = 50, recordCount = 0, pageCount = 0, currentPage = 0;
	
	/**
	 * One watcher instance is shared by both date fields.
	 */
	private TextWatcher dateWatcher = new SearchTextWatcher5(this);
	
	Handler handler = new ReportHandler3(this);
    
	/** 运行 */ 
	final void startQuery() {
		// A browse right of 0 means no query: the buttons keep their state and no dialog is shown.
		float decimalPlace = app.getBrowseRight();
		if(decimalPlace==0) return;
		
		// Paging and search are disabled before the worker starts, so these buttons cannot launch
		// a second query while one runs. This method does not re-enable them.
		prePageButton.setEnabled(false);
		prePageButton.setTextColor(Color.GRAY);
		nextPageButton.setEnabled(false);
		nextPageButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);
		
		// A new dialog is created for every query, and the field now points to it instead of any
		// earlier one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在" + (sourceMode==1?"远程":"手机") + "查询中，请稍等");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        new LoadReportThread(this).start();
	}
	
	/** 切换横竖屏 */
	static void switchScreenOrientation(frmCustomerCollectReport report) {
		// The button text names the orientation a tap switches to. When it reads 竖屏, the screen
		// goes portrait and the label flips to 横屏. Any other text takes the landscape branch.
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
    	// Only request code 1 with a returned Intent is handled. resultCode is not consulted.
    	if (requestCode==1 && data!=null) {
    		whereClause = new StringBuilder();
    		Bundle bunde = data.getExtras();
			searchConditions.clear();
			if(bunde.getString("searchCondition") != null){
				// searchCondition is a comma-separated list of key:value pairs.
				for(String condition : bunde.getString("searchCondition").split(",")){
					// A pair with no colon, or with an empty value such as "name:", is skipped,
					// because split drops the trailing empty string. A skipped pair reaches
					// neither the clause nor the map.
					if (condition.split(":").length < 2) continue;
					// A key such as name|code lists alternative columns, so "name|code:ab" becomes
					// " and (name like '%ab%' or code like '%ab%')". A single column gives " and
					// name like '%ab%'". Single quotes in the value are doubled so it stays inside
					// the SQL literal.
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
					// The key is stored as given, including any | form.
					searchConditions.put(condition.split(":")[0],condition.split(":")[1]);
				}
			}
			
			// Bundle.getInt returns 0 when searchBound is absent, which selects phone mode.
			sourceMode = bunde.getInt("searchBound");//1=远程
			currentPage = 1;
			startQuery();
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PublicVariable) getApplicationContext();
        setContentView(R.layout.report_customercollectreport);
        
		// 列标题与列宽
		if (app.getPriceBrowse()){
			columnTitles = new String[] { "序号", "购买单位", "产品名称", "销售数量", "总成本", "总金额", "毛利润" };
			columnWidths = new int[] { 45, 240, 250, 125, 125, 125, 125 };
		}else{
			columnTitles = new String[] { "序号", "购买单位", "产品名称", "销售数量", "", "总金额", "" };
			columnWidths = new int[] { 45, 240, 250, 125, 0, 125, 0 };
		}

		// 开始日期
		startDateEdit = (EditText) findViewById(R.id.dtStartDate);
		// Both dates default to the current date.
		startDateEdit.setText(CommonUtil.getCurrentDate());

		// 结束日期
		endDateEdit = (EditText) findViewById(R.id.dtEndDate);
		endDateEdit.setText(CommonUtil.getCurrentDate());
		
		startDateEdit.setOnClickListener(new DateFieldClickListener(
				frmCustomerCollectReport.this));
		startDateEdit.addTextChangedListener(dateWatcher);

		endDateEdit.setOnClickListener(new CustomerEndDateClickListener(this));
		endDateEdit.addTextChangedListener(dateWatcher);

		pageInfoLabel = (TextView) this.findViewById(R.id.labPageInfo);
		// The placeholder words in the page-info template are replaced by the current counters.
		pageInfo = getString(R.string.listview_pageinfo)
				.replace("recordCount", recordCount+"")
				.replace("pageCount", pageCount+"")
				.replace("currentPage", currentPage+"");
		pageInfoLabel.setText((sourceMode==1?"远程记录  ":"手机记录  ")+pageInfo);
	
		screenButton = (TextView) this.findViewById(R.id.btnScreen);
		// Holds the orientation constant. The button starts by offering the orientation the screen
		// is not in.
		int screenWidth = getResources().getConfiguration().orientation;
		if (screenWidth == Configuration.ORIENTATION_LANDSCAPE) {
			screenButton.setText("竖屏");
		} else {
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new CustomerQueryClickListener(this));
		prePageButton = (TextView) this.findViewById(R.id.btnPre);
		prePageButton.setOnClickListener(new CustomerPrevPageClickListener(
				frmCustomerCollectReport.this));
		nextPageButton = (TextView) this.findViewById(R.id.btnNext);
		nextPageButton.setOnClickListener(new CustomerNextPageClickListener(
				frmCustomerCollectReport.this));
		searchButton = (TextView) this.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new CustomerSearchClickListener(
				frmCustomerCollectReport.this));
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CustomerCloseClickListener(
				frmCustomerCollectReport.this));
		app.grantRights();
		// Without browse rights the search button is greyed out, and the check below also skips
		// the initial query.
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
		listView.setOnItemClickListener(new CustomerItemClickListener(this));
	}
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity; repeats from a held key are
		// ignored. False is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
