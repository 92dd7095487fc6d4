/*
 * Shows a paged, read-only grid of sales quantities and amounts per organisation and product for a
 * date range, with the query run off the UI thread. onCreate reads the launch extras (orgId,
 * dates, searchBound), wires the header buttons and the list, checks rights and runs the first
 * query. The search screen returns to onActivityResult, which rebuilds the shared searchWhere
 * filter and searchConditions map and queries again from page 1. startQuery greys out paging and
 * search, shows a spinner and starts ShopDetailQueryThread; it never re-enables those buttons
 * itself. The listener, thread and handler classes all receive this activity and work on its
 * package-visible fields.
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
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmShopDetailReport extends Activity 
{	
	PublicVariable appContext;
	ListView listView;
	GridAdapter conditions;
	int[] columnWidths;
	String[] columnTitles;
	TextView pageInfoLabel,screenButton,preButton,nextButton,searchButton,closeButton;
	EditText startDateEdit,endDateEdit;
    ProgressDialog progressDialog;
    StringBuilder searchWhere=new StringBuilder();
	/**
	 * Raw field-to-value pairs from the last search, keyed by the field text as typed, pipes
	 * included; it is cleared before each new search result is parsed.
	 */
	Hashtable searchConditions=new Hashtable();
	/**
	 * A value of 1 selects the remote wording in the spinner and page label; any other value
	 * selects the handset wording.
	 */
	int searchBound=2;
	String pageInfo="";
	int pageSize=50;
	/**
	 * currentPage stays 0 until a search result resets it to 1.
	 */
	int recordCount=0,pageCount=0,currentPage=0;

    String orgId="";

	/**
	 * One watcher instance is shared by both date fields.
	 */
	private TextWatcher dateWatcher=new SearchTextWatcher4(this);


    Handler handler=new ShopDetailHandler(this);

    //从后台或者本地数据库读取数据
 	final void startQuery()
    {
        // This guard also covers the call from onActivityResult, so without browse right nothing
        // is disabled and no spinner is shown.
        if(appContext.getBrowseRight()!=0)   //有查询权限
    	{
	    	preButton.setEnabled(false);preButton.setTextColor(Color.GRAY);
		    nextButton.setEnabled(false);nextButton.setTextColor(Color.GRAY);
            searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);

			progressDialog=new ProgressDialog(this);
	        progressDialog.setMessage("正在"+(searchBound==1?"远程":"手机")+"查询中，请稍等");
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
	        progressDialog.show();

            ShopDetailQueryThread queryThread=new ShopDetailQueryThread(frmShopDetailReport.this);  //开辟新线程
	        queryThread.start();
    	}
    }

 	//横竖屏切换
 	static void switchScreen(frmShopDetailReport report)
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

 	 @Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
     {
		    // Only request code 1 is handled and resultCode is not checked, so any return that
		    // still carries an intent starts a new query.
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
		            // joined by |; "a|b:x" appends " and (a like '%x%' or b like '%x%')" while
		            // "name:ab" appends " and name like '%ab%'". Items without a colon are
		            // skipped, and text after a second colon is dropped.
		            temp1=searchCondition.split(",");
		            for (String item:temp1)
		            {
		            	if (item.split(":").length < 2)
		            		continue;
		            	searchField=item.split(":")[0];
		            	temp2=searchField.split("\\|");
	                	// In both branches, single quotes in the value are doubled before the
	                	// value goes inside the quoted like pattern.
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
	        	
	        	//清屏并从新开始查询
				currentPage=1;
	            startQuery();
		    }
     }

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

        Bundle bundle;
		appContext=(PublicVariable)getApplicationContext();
			
	    setContentView(R.layout.report_shopdetailreport);
	    
	    // The launching intent is expected to carry extras; orgId keeps its empty default when the
	    // extra is not supplied.
	    bundle=this.getIntent().getExtras();
	    if (bundle.getString("orgId")!=null)
        	orgId=bundle.getString("orgId");

        //列表title标头
        columnTitles=new String[]{"序号","机构名称", "产品名称","产品品牌", appContext.getProductSpec(),appContext.getProductModel(), "销售数量","总金额"};
        columnWidths=new int[]{45, 130, 250, 125, 125, 125, 125,125};
        
        startDateEdit=(EditText)findViewById(R.id.dtStartDate);
		startDateEdit.setText(CommonUtil.getCurrentDate());
		endDateEdit=(EditText)findViewById(R.id.dtEndDate);
		endDateEdit.setText(CommonUtil.getCurrentDate());
		// The current date is written first and then replaced by the startDate and endDate extras;
		// the watcher is attached only afterwards, so these initial values do not trigger it.
		startDateEdit.setText(bundle.getString("startDate"));
		endDateEdit.setText(bundle.getString("endDate"));
		startDateEdit.setOnClickListener(new BeginDateClickListener(this));
		startDateEdit.addTextChangedListener(dateWatcher);
		endDateEdit.setOnClickListener(new EndDateClickListener3(this));
		endDateEdit.addTextChangedListener(dateWatcher);
	    
        //翻页事件
        pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);//共0页，第0页，共0条记录
     	// The resource's placeholders are replaced with the counters, all still 0 here;
     	// searchBound has not yet been read from the extras, so the label starts with the handset
     	// prefix.
     	pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
     	pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);  //页面显示 
     	
 	    //页眉的几个按钮
	    screenButton=(TextView)findViewById(R.id.btnScreen);
	    // The button shows the orientation it will switch to, matching switchScreen, which flips
	    // both the requested orientation and this label.
	    if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
	    	screenButton.setText("竖屏");
	    else
	    	screenButton.setText("横屏");
	    screenButton.setOnClickListener(new ShopDetailRefreshListener(this));
	    
	    preButton=(TextView) findViewById(R.id.btnPre);
	    preButton.setOnClickListener(new ShopDetailPrevPageListener(this));
	    nextButton=(TextView) findViewById(R.id.btnNext);
	    nextButton.setOnClickListener(new ShopDetailNextPageListener(this));
	    searchButton=(TextView) findViewById(R.id.btnSearch);
	    searchButton.setOnClickListener(new ShopDetailSearchListener(this));

	    closeButton=(TextView)findViewById(R.id.btnClose);
	    closeButton.setOnClickListener(new ShopDetailFinishListener(this));

        // Rights must be granted before the browse check here and before startQuery runs below.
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
        {
        	startQuery();
        	
        }
	   
	   //listView中的记录单击事件
	   listView.setOnItemClickListener(new ShopDetailItemClickListener(this));
	}

    //当点击返回键时候执行的方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:// 监控/拦截/屏蔽返回键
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
