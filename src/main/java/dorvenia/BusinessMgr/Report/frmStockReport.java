/*
 * Activity that shows a paged stock table of products, barcodes, quantities and costs, read from
 * phone data or remotely depending on searchBound. onCreate scales the column widths to the
 * screen, wires the buttons and list to listener objects, and loads only when the browse right
 * allows it. loadData greys out the paging and search buttons, shows a spinner and starts
 * StockReportLoadThread. Results under request code 2 carry a condition string that becomes the
 * SQL fragment in filterSql plus searchParams, and the report then reloads from page 1. Request
 * code 1 follows openStock and reloads when the stock window reports a change.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmStock;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStockReport extends Activity
{
    /**
     * Application object cast to PublicVariable; it supplies rights, price visibility, menu items,
     * network state and the session timeout used throughout.
     */
    PublicVariable app;
    // 库存报表，最后一列放库存成本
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
	// 打印按钮
	TextView printBtn;
	// 库存预警
	CheckBox warningCheck;
	// 查询按钮
	TextView searchBtn;
	// 关闭
	TextView closeBtn;
	// 表格适配器
	GridAdapter reportAdapter;
	// 库存查询条件
    StringBuilder filterSql = new StringBuilder();
    // 保存查询条件
    Hashtable searchParams = new Hashtable();
    // 标示本地查询还是远程查询
    int searchBound = 2;
    // 分页信息
    String pageInfoText = "";
    // 每页显示行数
	int pageSize = 30;
	// 记录条数
	int recordCount = 0;
	// 总页数
	int pageCount = 0;
	// 当前页
	int currentPage = 0;
	String lastQuery = "";
	// 进度条
	ProgressDialog progressDialog;
	Handler handler = new StockReportHandler(this);
	
	// 生成数据
    final void loadData(){
    	// 远程查询时隐藏打印按钮
    	if(searchBound == 1) printBtn.setVisibility(View.GONE);
    	// A browse right of 0 loads nothing, but for remote searches the print button has already
    	// been hidden above.
    	if(app.getBrowseRight() != 0){
    		// 准备页面，没做完之前，不允许进行其他操作 
			preBtn.setEnabled(false); preBtn.setTextColor(Color.GRAY); 
			nextBtn.setEnabled(false); nextBtn.setTextColor(Color.GRAY); 
			searchBtn.setEnabled(false); searchBtn.setTextColor(Color.GRAY); 
			// 加载进度条
			progressDialog = new ProgressDialog(this);  
			// For example, searchBound 1 shows 正在远程查询中，请稍等, and any other value shows the 手机
			// wording.
			progressDialog.setMessage("正在" +(searchBound == 1 ? "远程":"手机")+"查询中，请稍等");  
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
			progressDialog.show();
			// 生成数据
			new StockReportLoadThread(this).start();
    	}
    }
    
    // 打开库存详情窗口
    static void openStock(frmStockReport report, int id){
    	// Opens frmStock for one item id with the add and delete buttons hidden, and passes the
    	// current searchBound along.
    	Intent intent = new Intent();
    	intent.setClass(report, frmStock.class);
    	intent.putExtra("frmTitle", "");
    	intent.putExtra("id", id);
    	intent.putExtra("searchBound", report.searchBound);
    	intent.putExtra("hiddenBtnAdd", 1);
    	// The save button stays visible only when prices are visible.
    	if(report.app.getPriceVisible())
    		intent.putExtra("hiddenBtnSave", 0);
    	else
    		intent.putExtra("hiddenBtnSave", 1);
    	intent.putExtra("hiddenBtnDelete", 1);
    	// Request code 1 leads to the isUpdate check in onActivityResult.
    	report.startActivityForResult(intent, 1);
    }
    
    // 切换横竖屏
    static void switchOrientation(frmStockReport report){
    	// The button text names the target orientation. 竖屏 requests portrait and relabels the
    	// button 横屏; any other text requests landscape and relabels it 竖屏.
    	if(report.orientationBtn.getText().toString().trim().equals("竖屏")){
    		report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		report.orientationBtn.setText("横屏");
    	}else{
    		report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		report.orientationBtn.setText("竖屏");
    	}
    }
    
    // 打印前确认
    static void confirmPrint(frmStockReport report){
    	StringBuilder msg = new StringBuilder();
    	// A list of exactly one row counts as having nothing to print; every other count,
    	// including 0, goes on to the confirmation dialog.
    	if(report.listView.getCount() == 1){
    		msg.append("没有要打印的库存！");
    	}
    	if(!msg.toString().equals("")){
    		Toast.makeText(report, msg.toString(), Toast.LENGTH_LONG).show();
    	}else{
    		// StockPrintClickListener runs on the print button, and the negative button only
    		// dismisses the dialog.
    		new AlertDialog.Builder(report).setTitle(report.getString(R.string.promptMsg))
    			.setMessage(report.getString(R.string.printAlert))
    			.setPositiveButton(report.getString(R.string.print), new StockPrintClickListener(report))
    			.setNegativeButton(report.getString(R.string.no), null).show();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Only the first, non-repeated back press closes the window. Returning false reports every
        // key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
        	this.finish();
        }
        return false;  
    }
    
    // 启动其他Activity返回时执行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Code 1 is the return from the stock detail window opened by openStock; code 2 carries a
    	// new search condition.
    	switch (requestCode) {
    	case 1: 
		    // Reloads only when the stock window returned isUpdate 1. Rights are granted again
		    // before the reload.
		    if(intent != null && intent.getExtras().getInt("isUpdate") == 1){
		    	app.grantRights();
		    	loadData();
		    }
		   break;
    	case 2: 
    		if(intent != null){
    			// 重新查询
    			filterSql = new StringBuilder();
				Bundle bundle = intent.getExtras();
				searchParams.clear();
				if(bundle.getString("searchCondition") != null){
					// searchCondition is a comma list of column:value pairs. For example,
					// productName|productCode:ab appends and (productName like '%ab%' or
					// productCode like '%ab%'), while storageName:Main appends and storageName =
					// 'Main'.
					for(String str : bundle.getString("searchCondition").split(",")){
						// Java's split drops trailing empty strings, so an entry like col: has one
						// part and is skipped.
						if (str.split(":").length < 2) continue;
						String[] cols = str.split(":")[0].split("\\|");
						// 转义单引号，避免拼接出错误的SQL
						String value = str.split(":")[1].replace("'", "''");
						if(cols.length == 1){
							if(cols[0].equals("storageName"))
								filterSql.append(" and " +str.split(":")[0] +" = '" +value +"'");
							else
								filterSql.append(" and " +str.split(":")[0] +" like '%" +value +"%'");
						}else{
							// Inside an OR group only a leading storageName is matched exactly;
							// the remaining columns still use like.
							if(cols[0].equals("storageName"))
								filterSql.append(" and (" +cols[0] +" = '" +value +"'");
							else
								filterSql.append(" and (" +cols[0] +" like '%" +value +"%'");
							for(int i=1; i<cols.length; i++){
								filterSql.append(" or " +cols[i] +" like '%" +value +"%'");
							}
							filterSql.append(")");
						}
						// searchParams keeps the raw, unescaped value keyed by the whole column
						// text.
						searchParams.put(str.split(":")[0], str.split(":")[1]);
					}
				}
				// The bound chosen in the search window replaces the current one, and paging
				// restarts at page 1 before the reload.
				searchBound =  bundle.getInt("searchBound");
				currentPage = 1;
		    	loadData(); 
    		}
    		break;
    	}
    }
    
    // 屏幕旋转时调用此方法
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	// The column widths are rescaled and the data reloaded only when the app reports a
    	// network.
    	if(app.getHasNetwork()){
	    	// 获取屏幕分辨率
	    	int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
	    	// The subtracted dp amount is one per column plus 8 plus GridAdapter.smallWidth,
	    	// converted to pixels.
	    	int tableWidth = screenWidth - CommonUtil.dpToPx(frmStockReport.this, (colWidths.length +8 +GridAdapter.smallWidth));
	    	int totalWidth = 0;
	    	for(int i=0; i<colWidths.length; i++){
	    		totalWidth += colWidths[i];
	    	}
	    	// 行宽低于屏幕宽度则等比扩大
			if(totalWidth < tableWidth){
				// For example, with prices visible the widths sum to 720, so a 1440px table gives
				// an amp of 2.0. 250 becomes 499, and the zero-width column stays 0 through
				// Math.max.
				double amp = (double)tableWidth / (double) totalWidth * 1.0;
				for(int i=0; i<colWidths.length; i++){
					colWidths[i] = Math.max((int) (colWidths[i] * amp) - 1, 0); // 留出分割线空余
				}
			}
			// The load starts with the scaled widths. colWidths is then replaced by unscaled base
			// widths, with the product name at 300 rather than onCreate's 250, and the next
			// rotation scales those.
			loadData();
			// 列宽
			if(app.getPriceVisible()){
				colWidths = new int[]{45,0, 300, 150,125,150}; 
			}else{
				colWidths = new int[]{45,125, 300, 150,125,150}; 
			}
		}
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        app = (PublicVariable)getApplicationContext();
		setContentView(R.layout.report_stockreport);

		// With prices visible, the storage column gets an empty header and zero width.
		if(app.getPriceVisible()){
			headers = new String[]{"序号", "", "产品名称", "产品条码", "库存数量","库存成本"};
			colWidths = new int[]{45,0, 250, 150,125,150}; 
		}else{
			headers = new String[]{"序号", "仓库名称", "产品名称", "产品条码", "库存数量","库存成本"};
			colWidths = new int[]{45,125, 250, 150,125,150}; 
		}
		// The red-means-low-stock hint appears only when the session timeout is above 20.
		if(app.getSessionTimeout() > 20){
			Toast.makeText(this, "红色产品说明库存低于下限数量！", Toast.LENGTH_LONG).show();
		}
		// 获取屏幕分辨率
    	int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); 
    	// Same sizing as on rotation: the dp padding for the dividers, the margin and the small
    	// column is taken off the screen width.
    	int tableWidth = screenWidth - CommonUtil.dpToPx(frmStockReport.this, (colWidths.length +8 +GridAdapter.smallWidth));
    	int totalWidth = 0;
    	for(int i=0; i<colWidths.length; i++){
    		totalWidth += colWidths[i];
    	}
    	// 行宽低于屏幕宽度则等比扩大
		if(totalWidth < tableWidth){
			double amp = (double)tableWidth / (double) totalWidth * 1.0;
			for(int i=0; i<colWidths.length; i++){
				// Math.max stops the minus one from turning a zero-width column into -1.
				colWidths[i] = Math.max((int) (colWidths[i] * amp) - 1, 0); // 留出分割线空余
			}
		}
		// 初始化变量
		pageInfo = (TextView)findViewById(R.id.labPageInfo);
    	// At this point recordCount, pageCount and currentPage are all 0, so the label starts with
    	// zeros.
    	pageInfoText = getString(R.string.listview_pageinfo).replace("recordCount", recordCount +"").replace("pageCount", pageCount +"").replace("currentPage", currentPage +"");
		pageInfo.setText((searchBound == 1 ? "远程记录  ":"手机记录  ") + pageInfoText);
		warningCheck = (CheckBox)findViewById(R.id.chkWarningStock);  
		warningCheck.setOnCheckedChangeListener(new StockReportCheckedListener(this));
		orientationBtn = (TextView)findViewById(R.id.btnScreen);
		// 判断屏幕是否横屏
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			orientationBtn.setText("竖屏");
		else
			orientationBtn.setText("横屏");
		orientationBtn.setOnClickListener(new StockReportRefreshClickListener(this));
	    preBtn = (TextView)findViewById(R.id.btnPre);
		preBtn.setOnClickListener(new StockReportPrevPageClickListener(this));
		nextBtn = (TextView)findViewById(R.id.btnNext);
		nextBtn.setOnClickListener(new StockReportNextPageClickListener(this));
		printBtn = (TextView)findViewById(R.id.btnPrint);
		printBtn.setOnClickListener(new StockReportReloadClickListener(this));
		printBtn.setVisibility(View.VISIBLE);
		searchBtn = (TextView)findViewById(R.id.btnSearch);
		searchBtn.setOnClickListener(new StockSearchConditionClickListener(this));
		closeBtn = (TextView)findViewById(R.id.btnClose);
		closeBtn.setOnClickListener(new StockReportCloseClickListener(this));
		// Rights are granted before browse right is read; without browse right the search button
		// is disabled and no load starts.
		app.grantRights();
		if(app.getBrowseRight()==0){
			searchBtn.setEnabled(false); searchBtn.setTextColor(Color.GRAY);
		}
		// 符合条件时改为远程查询
		if(app.getMenuItems().contains("1") && !app.getPriceVisible()){
			searchBound = 1;
		}
		listView = (ListView)findViewById(R.id.listView);
		// Loading requires a browse right above 0, while loadData itself only checks for non-zero.
		if(app.getBrowseRight()>0)loadData();
		// 各个单元格点击事件
		listView.setOnItemClickListener(new StockReportItemClickListener(this));  
		listView.setOnCreateContextMenuListener(new StockReportContextMenuListener(this));
	}
}
