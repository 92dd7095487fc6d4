/*
 * Shows a paged grid of sales totals per salesperson, filtered by a date range and optional search
 * conditions. onCreate fits the columns to the screen, fills both date fields with today, wires
 * the buttons and, if the user has browse rights, runs a first query. queryRecords greys out
 * paging and search, shows a spinner and starts a worker thread built from this activity.
 * Conditions returned under request code 1 are turned into LIKE fragments in whereClause, and the
 * query is rerun from page 1. Fields are package-private so the listener, thread and handler
 * objects given this activity can read and change them.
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

//销售人员销售汇总统计列表窗口
public class frmSaleUserCollectReport extends Activity {
    PublicVariable app;
    String[] columnTitles;
    int[] columnWidths;
    GridAdapter service;
    /**
     * Holds zero or more " and ..." LIKE fragments that onActivityResult rebuilds from scratch;
     * when empty, no extra filter is added.
     */
    StringBuilder whereClause = new StringBuilder();
    /**
     * Maps each field key to its search text as last returned; a repeated key keeps the later
     * value.
     */
    Hashtable<String, String> searchConditions = new Hashtable<String, String>();
    ListView listView;
    TextView pageInfoLabel,btnScreen,prevButton,nextButton,searchButton,btnClose;
    EditText startDateEdit,endDateEdit;
    ProgressDialog progressDialog;
    /**
     * 1 is labelled a remote query and any other value a phone query; here only the label and
     * dialog text branch on it.
     */
    int searchMode=2;//默认为手机查询
    String pageInfo="";
    /**
     * 50 rows per page; the counts start at zero, and currentPage is set to 1 whenever new
     * conditions arrive.
     */
    int pageSize=50,recordCount=0,pageCount=0,currentPage=0;
    /**
     * One watcher instance is shared by both date fields.
     */
    private TextWatcher dateWatcher = new SearchTextWatcher(this);
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(PublicVariable)this.getApplicationContext();
        setContentView(R.layout.report_shopcollectreport);
        // Without price browsing, the cost and gross-profit columns keep blank titles and zero
        // width, so every other column keeps its index.
        if(app.getPriceBrowse())
        {
        columnTitles = new String[]{"序号","销售人员","总成本","总金额","毛利润","实收金额","优惠金额","欠款金额"};
        columnWidths = new int[]{45,130,125,125,125,125,125,125};//设定列表的列宽度
        }else{
        	columnTitles = new String[]{"序号","销售人员","","总金额","","实收金额","优惠金额","欠款金额"};
        	columnWidths = new int[]{45,130,0,125,0,125,125,125};//设定列表的列宽度
        }
        // Usable width is the display width minus one pixel per column and 8 more; columns are
        // only stretched, never shrunk.
        int width=getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;
        int sumwidth=0;
        for(int i=0;i<columnWidths.length;i++){
        	sumwidth=sumwidth+columnWidths[i];
        }
        if(sumwidth<width){
        	// Example: on a 1080-pixel display, width = 1080 - 8 - 8 = 1064 and the full sum is
        	// 925, so percent is about 1.150.
        	double percent=1.0*(width*1.0/(sumwidth*1.0));
        	for(int i=0;i<columnWidths.length;i++){
        		// With percent 1.150, 45 becomes 50, 130 becomes 148 and 125 becomes 142; a hidden
        		// column gives 0 - 1, which the max clamps back to 0.
        		columnWidths[i]=Math.max((int)(columnWidths[i]*percent)-1,0); // 隐藏列(宽0)保持为0
        	}
        }
        startDateEdit=(EditText)findViewById(R.id.dtStartDate);
        startDateEdit.setText(CommonUtil.getCurrentDate());
        endDateEdit=(EditText)findViewById(R.id.dtEndDate);
        endDateEdit.setText(CommonUtil.getCurrentDate());
        startDateEdit.setOnClickListener(new StartDateClickListener(this));
        // The watcher is attached only after the date is filled, so the initial fill does not
        // trigger it.
        startDateEdit.addTextChangedListener(dateWatcher); 
        endDateEdit.setOnClickListener(new EndDateClickListener(this));
        endDateEdit.addTextChangedListener(dateWatcher);  
        pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);
        // Fills the placeholders named recordCount, pageCount and currentPage in the resource
        // text; all three are still zero at this point.
        pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount)).replace("pageCount",String.valueOf(pageCount) ).replace("currentPage", String.valueOf(currentPage));
        pageInfoLabel.setText((searchMode==1?"远程记录  ":"手机记录  ")+pageInfo);
        btnScreen=(TextView)findViewById(R.id.btnScreen);
        // The button is labelled with the orientation a tap will switch to, which is the opposite
        // of the current one.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
        { 
        	btnScreen.setText("竖屏");
        }else{
        	btnScreen.setText("横屏");
        }
        btnScreen.setOnClickListener(new QueryClickListener2(this)); //切换横竖屏
        prevButton=(TextView)findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new PrevPageClickListener2(this)); //上一页
        nextButton=(TextView)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new NextPageClickListener2(this));//下一页
        searchButton=(TextView)findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new SearchClickListener2(this));//查询记录
        btnClose=(TextView)findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new CloseClickListener3(this)); //关闭窗体
        app.grantRights();
        if(app.getBrowseRight()==0)
        {
        	searchButton.setEnabled(false);
        	searchButton.setTextColor(Color.GRAY);
        }
		// This runs after the label above is set, so the label still uses the default mode even
		// when this switches to remote.
		if(app.getMenuItems().contains("1") && !app.getPriceVisible()){ //无售价浏览权限
			searchMode=1;
		}
        listView = (ListView) findViewById(R.id.listView);
        // The first query runs only when browse rights are positive; with zero rights, the search
        // button is already greyed out.
        if(app.getBrowseRight()>0) queryRecords();
    }  
    //按按钮当前文字在横屏与竖屏之间切换
    static void changeScreenOrientation(frmSaleUserCollectReport report){
    	// The switch is chosen by the button text alone, and the text is then flipped so it again
    	// names the other orientation.
    	if(report.btnScreen.getText().toString().trim().equals("竖屏")){
    		report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		report.btnScreen.setText("横屏");
    	}else{
    		report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		report.btnScreen.setText("竖屏");
    	}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
    	 // Only request code 1 with a non-null Intent is handled; in that case the old filter and
    	 // condition map are discarded before parsing.
    	 if(requestCode==1&&data!=null){
    		 whereClause = new StringBuilder();
    		 Bundle extras = data.getExtras(); 
    		 searchConditions.clear();
    		 if(extras.getString("searchCondition")!=null){
    			 String conditions=extras.getString("searchCondition");
        		 // The input is a comma-separated list of key:value items, where a key may hold
        		 // several field names joined by "|".
        		 String[] arr=conditions.split(",");
        		 for(String item:arr){
        			 // An item with no value, such as "name:", splits into one part because
        			 // trailing empty strings are dropped, so it is skipped; text after a second
        			 // colon is ignored.
        			 if (item.split(":").length < 2) continue;
        			 String[] field=item.split(":")[0].split("\\|");
        			 if(field.length==1){
        			 // Single quotes in the value are doubled before it is put inside the quoted
        			 // LIKE pattern.
        			 whereClause.append(" and "+item.split(":")[0]+" like '%" + item.split(":")[1].replace("'", "''") + "%'");
        			 }else{
        				 // Example: "a|b:x" gives " and (a like '%x%' or b like '%x%')", so a row
        				 // matches if any listed field contains the text.
        				 whereClause.append(" and (" +field[0]+ " like '%" + item.split(":")[1].replace("'", "''") + "%'");
            			 for(int i=1;i<field.length;i++){
                			 whereClause.append(" or " +field[i]+ " like '%" + item.split(":")[1].replace("'", "''") + "%'"); 
            			 }
            			 whereClause.append(")");
        			 }
        			 searchConditions.put(item.split(":")[0], item.split(":")[1]);
        		 }
    		 }
    		 // Bundle.getInt returns 0 when the key is missing, and any value other than 1 counts
    		 // as a phone query.
    		 searchMode=extras.getInt("searchBound");
    		 currentPage=1;
   	         queryRecords();
    	 }
    }
    /**
     * Does nothing without browse rights; otherwise it greys out prev, next and search so a second
     * query cannot start while the worker runs, and leaves them disabled.
     */
    final void queryRecords(){
    	 if(app.getBrowseRight()==0) return;
    	 prevButton.setEnabled(false);prevButton.setTextColor(Color.GRAY);
    	 nextButton.setEnabled(false);nextButton.setTextColor(Color.GRAY);
    	 searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);
	     progressDialog = new ProgressDialog(frmSaleUserCollectReport.this);
	     progressDialog.setMessage("正在" +(searchMode==1?"远程":"手机")+ "查询中，请稍等");
	     progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     progressDialog.show();
	     Thread collectThread = new QueryThread(this);
	     collectThread.start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        // Returns false for every key, including Back after finish() is called, so no key is
        // reported as consumed.
        return false;
    }
	 /**
	  * Set during instance initialization, before onCreate, so it exists before queryRecords
	  * starts any worker.
	  */
	 Handler handler= new ReportHandler(this);
}
