/*
 * Activity that lists sales per distributor and product between two dates, 50 rows a page, read
 * from phone data or remotely. onCreate scales the column widths, sets both date fields to today,
 * attaches one shared text watcher, and wires the paging, search and close buttons before the
 * first load. loadData greys out the controls, shows a spinner and starts
 * SaleCollectionLoadThread. The search window answers under request code 1; its condition string
 * becomes the filterSql fragment and searchParams, and the list reloads from page 1.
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

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStorageSaleCollection extends Activity
{
    PublicVariable app;
    // 列宽
    int[] colWidths;
    // 标题头 
    String[] headers;
	// 表格项
	ListView listView;
	// 记录分页信息
	TextView pageInfo;
	// 横竖屏切换
	TextView orientationBtn;
	// 前一页
	TextView preBtn;
	// 下一页
	TextView nextBtn;
	// 查询按钮
	TextView searchBtn;
	// 关闭
	TextView closeBtn;
	// 表格适配器
	GridAdapter reportAdapter;
	// 订单查询条件
    StringBuilder filterSql = new StringBuilder();
    // 保存查询条件
    Hashtable searchParams = new Hashtable();
    // 标示本地查询还是远程查询
    int searchBound = 2;
    // 分页信息
    String pageInfoText = "";
    // 每页显示行数
	int pageSize = 50;
	// 记录条数
	int recordCount = 0;
	// 总页数
	int pageCount = 0;
	// 当前页
	int currentPage = 0;
	// 进度条
	ProgressDialog progressDialog;
	
	/**
	 * Start and end of the date range; both open as today's date, and edits reach the shared
	 * dateWatcher.
	 */
	EditText startDate;
	EditText endDate;
	
	// 等待消息队列，生成列表窗口
	Handler handler = new ReportMessageHandler2(this);
	
	/**
	 * With a browse right of 0 this does nothing; otherwise the buttons stay greyed while the load
	 * thread runs.
	 */
	final void loadData(){
    	if(app.getBrowseRight() != 0){
    		// 准备页面，没做完之前，不允许进行其他操作 
			preBtn.setEnabled(false); preBtn.setTextColor(Color.GRAY); 
			nextBtn.setEnabled(false); nextBtn.setTextColor(Color.GRAY); 
			searchBtn.setEnabled(false); searchBtn.setTextColor(Color.GRAY); 
			// 加载进度条
			progressDialog = new ProgressDialog(this);  
			progressDialog.setMessage("正在" +(searchBound == 1 ? "远程":"手机")+"查询中，请稍等");  
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
			progressDialog.show();
	        // 生成报表线程
			new SaleCollectionLoadThread(this).start();
    	}
    }
	
	/**
	 * A single watcher instance is shared by both date fields.
	 */
	private TextWatcher dateWatcher = new SaleCollectionSearchTextWatcher(this);
	
	// 设置屏幕可横竖交替
	static void switchOrientation(frmStorageSaleCollection collection){
		if(collection.orientationBtn.getText().toString().trim().equals("竖屏")){
			collection.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			collection.orientationBtn.setText("横屏");
		}else{
			collection.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			collection.orientationBtn.setText("竖屏");
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
        	this.finish();
        }
        return false;  
    }

    // 查询条件窗口返回后重新查询
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data is handled; StorageSaleSearchListener opens the condition
        // window with that code.
        if(requestCode == 1 && data != null){
	        // 重新查询
			filterSql = new StringBuilder();
			Bundle bundle = data.getExtras();
			searchParams.clear();
			if(bundle.getString("searchCondition") != null){
				// Unlike the stock report there is no exact match: every column uses like, and
				// |-joined columns form one OR group. For example, productInCode|productName:ab
				// becomes and (productInCode like '%ab%' or productName like '%ab%').
				for(String str : bundle.getString("searchCondition").split(",")){
					// An entry such as productCode: splits to one part and is skipped, because
					// split drops the trailing empty string.
					if (str.split(":").length < 2) continue;
					String[] cols = str.split(":")[0].split("\\|");
					// 转义单引号，避免拼接出错误的SQL
					String value = str.split(":")[1].replace("'", "''");
					if(cols.length == 1){
						filterSql.append(" and " +str.split(":")[0] +" like '%" +value +"%'");
					}else{
						filterSql.append(" and (" +cols[0] +" like '%" +value +"%'");
						for(int i=1; i<cols.length; i++){
							filterSql.append(" or " +cols[i] +" like '%" +value +"%'");
						}
						filterSql.append(")");
					}
					// The raw, unescaped value is stored under the column text, which is the key
					// StorageSaleSearchListener reads back to prefill the form.
					searchParams.put(str.split(":")[0], str.split(":")[1]);
				}
			}
			// The returned bound replaces the current one, and paging restarts at page 1.
			searchBound =  bundle.getInt("searchBound");
			currentPage = 1;
	    	loadData();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        app = (PublicVariable)getApplicationContext();
		setContentView(R.layout.report_productcollectreport);
		headers = new String[]{"序号", "配送商名称", "产品名称","销售数量","销售金额"};
		colWidths = new int[]{45, 240, 240, 125, 125};
		// 获取屏幕分辨率
    	int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
    	// Here raw pixels are subtracted, one per column plus 8, with no dp conversion. For
    	// example, a 1080px screen gives 1067 against a sum of 775, so amp is about 1.377, 240
    	// becomes 329 and 45 becomes 60.
    	int tableWidth = screenWidth - colWidths.length -8;
    	int totalWidth = 0;
    	for(int i=0; i<colWidths.length; i++){
    		totalWidth += colWidths[i];
    	}
    	// 行宽低于屏幕宽度则等比扩大
		if(totalWidth < tableWidth){
			double amp = (double)tableWidth / (double) totalWidth * 1.0;
			for(int i=0; i<colWidths.length; i++){
				// No Math.max is needed, because every base width is positive and amp is above 1,
				// so each result stays above zero.
				colWidths[i] = (int) (colWidths[i] * amp) - 1; // 留出分割线空余
			}
		}
		startDate = (EditText)findViewById(R.id.dtStartDate);
		startDate.setText(CommonUtil.getCurrentDate());
		endDate = (EditText)findViewById(R.id.dtEndDate);
		// Both dates are filled before the watcher is attached, so setting the defaults does not
		// fire it.
		endDate.setText(CommonUtil.getCurrentDate());
		// 点击选择起始日期
		startDate.setOnClickListener(new StartDateClickListener3(frmStorageSaleCollection.this));
		// The same watcher goes on both fields, so editing either date reaches it.
		startDate.addTextChangedListener(dateWatcher);
		// 点击选择结束日期
		endDate.setOnClickListener(new EndDateClickListener4(frmStorageSaleCollection.this));
		endDate.addTextChangedListener(dateWatcher);
		// 初始化变量
		pageInfo = (TextView)findViewById(R.id.labPageInfo);
    	pageInfoText = getString(R.string.listview_pageinfo).replace("recordCount", recordCount +"").replace("pageCount", pageCount +"").replace("currentPage", currentPage +"");
		pageInfo.setText((searchBound == 1 ? "远程记录  ":"手机记录  ") + pageInfoText);
		orientationBtn = (TextView)findViewById(R.id.btnScreen);
		// 判断屏幕是否横屏
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			orientationBtn.setText("竖屏");
		else
			orientationBtn.setText("横屏");
		orientationBtn.setOnClickListener(new QueryClickListener3(this));
	    preBtn = (TextView)findViewById(R.id.btnPre);
		preBtn.setOnClickListener(new PrevPageClickListener5(this));
		nextBtn = (TextView)findViewById(R.id.btnNext);
		nextBtn.setOnClickListener(new StorageSaleNextListener(this));
		searchBtn = (TextView)findViewById(R.id.btnSearch);
		searchBtn.setOnClickListener(new StorageSaleSearchListener(this));
		closeBtn = (TextView)findViewById(R.id.btnClose);
		closeBtn.setOnClickListener(new StorageSaleCloseListener(this));
		// Rights are granted first; without browse right the search button is disabled and the
		// first load is skipped.
		app.grantRights();
		if(app.getBrowseRight()==0){
			searchBtn.setEnabled(false); searchBtn.setTextColor(Color.GRAY);
		}
		// 符合条件时改为远程查询
		if(app.getMenuItems().contains("1") && !app.getPriceVisible()){
			searchBound = 1;
		}
		// listView is looked up just before the first load and gets its item-click listener
		// afterwards.
		listView = (ListView)findViewById(R.id.listView);
		// 显示生成的数据
		if(app.getBrowseRight()>0)loadData();
		// 各个单元格点击事件
		listView.setOnItemClickListener(new StorageSaleItemListener(this));
	}
}
