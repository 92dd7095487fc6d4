/*
 * Shows a paged list of purchase orders with supplier, dates and purchase, paid, discount and owed
 * amounts, optionally for a customerId passed by the caller, and lets the user open an order.
 * onCreate reads the extras, sizes the columns to the screen, wires the header buttons and the
 * list and queries when browse right is granted. onActivityResult rebuilds the shared searchWhere
 * filter and searchConditions map from the search screen and queries again from page 1. startQuery
 * greys out paging and search, shows a spinner and starts StockDetailLoadThread; showOrder opens
 * frmOrderStock with its buttons hidden according to the user's rights.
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
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Stock.frmOrderStock;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStockDetailReport extends Activity 
{	
	PublicVariable appContext;
	ListView listView;
	GridAdapter conditions;
	int[] columnWidths;
	String[] columnTitles;
	TextView pageInfoLabel,screenButton,preButton,nextButton,searchButton,closeButton;
	
    ProgressDialog progressDialog;
    StringBuilder searchWhere=new StringBuilder();
	Hashtable searchConditions=new Hashtable();
	int searchBound=2;
	String pageInfo="";
	int pageSize=50;
	int recordCount=0,pageCount=0,currentPage=0;
	
	/**
	 * Stays empty when the launch extras do not supply customerId.
	 */
	String customerId="";

    Handler handler=new StockDetailReportHandler(this);

    //从后台或者本地数据库读取数据
 	final void startQuery()
    {
	    // No browse-right check happens here, and this method never re-enables the buttons it
	    // greys out.
	    preButton.setEnabled(false);preButton.setTextColor(Color.GRAY);
	    nextButton.setEnabled(false);nextButton.setTextColor(Color.GRAY);
        searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);

		progressDialog=new ProgressDialog(frmStockDetailReport.this);
		progressDialog.setMessage("正在"+(searchBound==1?"远程":"手机")+"查询中，请稍等");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
		progressDialog.show();

		StockDetailLoadThread loadThread=new StockDetailLoadThread(frmStockDetailReport.this);
		loadThread.start();
     }

 	//横竖屏切换
 	static void switchScreen(frmStockDetailReport report)
 	{
 		if (report.screenButton.getText().toString().trim().equals("竖屏"))
 		{
 			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 			report.screenButton.setText("横屏");
 		}
 		else
 		{
 			report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
 			report.screenButton.setText("竖屏");
 		}
 	}

 	//打开单据，按权限隐藏新增、保存、删除按钮
 	static void showOrder(frmStockDetailReport report,int id)
 	{
 		// Each missing right adds its own hidden flag set to 1; a granted right adds no extra at
 		// all. The current searchBound is sent along with the order id.
 		Intent intent=new Intent();
 		intent.setClass(report, frmOrderStock.class);
 		intent.putExtra("id", id);
 		intent.putExtra("searchBound", report.searchBound);
 		if (report.appContext.getAddRight()==0)
 			intent.putExtra("hiddenBtnAdd", 1);
 		if (report.appContext.getSaveRight()==0)
 			intent.putExtra("hiddenBtnSave", 1);
 		if (report.appContext.getDeleteRight()==0)
 			intent.putExtra("hiddenBtnDelete", 1);
 		// Request code 2 is ignored by onActivityResult, which reacts only to 1, so returning from
 		// the order screen does not query again.
 		report.startActivityForResult(intent, 2);
 	}

 	 @Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
	    // resultCode is not checked, so any return that still carries an intent starts a new
	    // query.
	    if (requestCode==1 && data!=null)  //有结果返回
	    {
            searchWhere = new StringBuilder();
	    	Bundle bundle=data.getExtras();
	    	String searchCondition,searchField;
	    	String[] temp1,temp2;
	    	
    		searchConditions.clear();
        	if (bundle.getString("searchCondition")!=null)
        	{
        		searchCondition=bundle.getString("searchCondition");
	            // Each comma-separated item is field:value, and a field may list alternatives
	            // joined by |; "a|b:x" appends " and (a like '%x%' or b like '%x%')". Items
	            // without a colon are skipped, text after a second colon is dropped, and single
	            // quotes in the value are doubled.
	            temp1=searchCondition.split(",");
	            for (String item:temp1)
	            {
	            	if (item.split(":").length < 2)
	            		continue;
	            	searchField=item.split(":")[0];
	            	temp2=searchField.split("\\|");
                	if (temp2.length==1)
                		searchWhere.append(" and "+item.split(":")[0]+" like '%"+item.split(":")[1].replace("'", "''")+"%'");
            	    else
            	    {
            	    	searchWhere.append(" and ("+temp2[0]+" like '%"+item.split(":")[1].replace("'", "''")+"%'");
            	    	for (int i=1;i<temp2.length;i++)
            	    	{
            	    		searchWhere.append(" or "+temp2[i]+" like '%"+item.split(":")[1].replace("'", "''")+"%'");
            	    	}
            	    	searchWhere.append(")");
            	    }
	            	            	
	            	// A repeated field overwrites the earlier value here, while both of its
	            	// clauses remain in searchWhere.
	            	searchConditions.put(item.split(":")[0], item.split(":")[1]);
	            }
        	}
	        	
        	// getInt yields 0 when the extra is absent, which selects the handset wording.
        	searchBound=bundle.getInt("searchBound");
        	
        	currentPage=1;
            startQuery();  //从后台线程或者本地数据库读取数据
	    }
     }
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		appContext=(PublicVariable)getApplicationContext();
			
	    setContentView(R.layout.report_arrearageorderreport);
	    
	    // The launching intent is expected to carry extras.
	    Bundle bundle=this.getIntent().getExtras();
	    if (bundle.getString("customerId")!=null)
        	customerId=bundle.getString("customerId");
	    
	    columnTitles=new String[]{"序号","单据编号", "供货单位","采购日期","付款期限", "采购金额", "实付金额", "优惠金额","欠款金额", "采购人员"};
	    // The second column is 170 wide when prices are visible and 200 otherwise.
	    columnWidths=new int[]{45, appContext.getPriceVisible()?170:200,170, 125, 125, 125, 125, 125, 125, 125};
	    int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;
	    
	    int total=0;
	    for (int i=0;i<columnWidths.length;i++)
	    	total+=columnWidths[i];
	    // Columns are only stretched, never shrunk. On a 1440-wide display screenWidth is
	    // 1440-10-8=1422 against a total of 1260, ratio about 1.129, so 45 becomes 49, 170 becomes
	    // 190 and each 125 becomes 140; with prices hidden the total is 1290.
	    if (total<screenWidth)
	    {
	    	double ratio=screenWidth*1.0/total*1.0;
	    	for (int i=0;i<columnWidths.length;i++)
	    		columnWidths[i]=(int)(columnWidths[i]*ratio)-1;  //取整,强制转换
	    }
	 	
        pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);//共0页，第0页，共0条记录
     	// The counters are all 0 here, and searchBound is not read from the extras until later, so
     	// the label starts with the handset prefix.
     	pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
     	pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);  //页面显示
     	
	    screenButton=(TextView)findViewById(R.id.btnScreen);
	    // The button shows the orientation it will switch to, matching switchScreen, which flips
	    // both the requested orientation and this label.
	    if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
	    	screenButton.setText("竖屏");
	    else
	    	screenButton.setText("横屏");
	    screenButton.setOnClickListener(new StockDetailRefreshListener(this));
	    preButton=(TextView) findViewById(R.id.btnPre);
	    preButton.setOnClickListener(new StockDetailPrevPageListener(this));
	    nextButton=(TextView) findViewById(R.id.btnNext);
	    nextButton.setOnClickListener(new StockDetailNextPageListener(this));
	    searchButton=(TextView) findViewById(R.id.btnSearch);
	    searchButton.setOnClickListener(new StockDetailSearchListener(this));
	    closeButton=(TextView)findViewById(R.id.btnClose);
	    closeButton.setOnClickListener(new StockDetailCloseListener(this));

        // Rights must be granted before the browse checks here and below.
        appContext.grantRights();
        if (appContext.getBrowseRight()==0)
        {
        	searchButton.setEnabled(false);
        	searchButton.setTextColor(Color.GRAY);
        }
		
		searchBound=bundle.getInt("searchBound");
		// When the menu-item check holds and prices are hidden, the query is forced to the remote
		// source whatever the extra said.
		if (appContext.getMenuItems().contains("1") && !appContext.getPriceVisible()) //未开启价格显示
			searchBound=1;
		
		listView=(ListView) this.findViewById(R.id.listView);
        if (appContext.getBrowseRight()>0)   //有查询权限
        	startQuery();
	   
	   //listView中的单击事件
	   listView.setOnItemClickListener(new StockDetailItemClickListener(this));
	}
	
	//当点击返回键时候执行的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
            // Holding back repeats the key event; only the first press finishes the activity.
            if (event.getRepeatCount() == 0) {
            	this.finish();
            }
            break;

        default:
            break;
        }
        // false is returned for every key, so no key is reported as consumed.
        return false;
    }
}
