/*
 * Shows a paged list of sale orders stored on the device, with a totals row, and opens, adds,
 * voids or deletes them. refreshList rebuilds the SQL from the fixed conditions, the text filter
 * built in onActivityResult, searchBound, the current customer and showAll, then fills the
 * ListView. The fields searchFilter, searchBound, currentPage and showAll hold the list state
 * between calls. onCreate must bind every view before the first refreshList, because refreshList
 * writes to the page label and the buttons.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmCarSaleList extends Activity {
	PublicVariable appState;	
	TextView pageInfoView;
	TextView addButton;				
	TextView deleteButton;			
	TextView screenButton;			
	TextView prevButton;			
	TextView nextButton;		
	TextView searchButton;		
	TextView closeButton;
	ListView listView;
	RecordAdapter adapter;	
	/**
	 * SQL fragment of " and ..." clauses, rebuilt from scratch on every search result and appended
	 * to both the count query and the row query.
	 */
	StringBuilder searchFilter = new StringBuilder();
	Hashtable searchValues=new Hashtable();
	/**
	 * When 1 the label reads "远程记录" and no local query runs; any other value queries local
	 * car-sale orders (isCarSale=1).
	 */
	int searchBound = 2;
	String pageInfo="";
	int pageSize=30;
	int recordCount=0,pageCount=0;
	int currentPage=0;
	boolean showAll=false;
	
	//刷新列表
	final void refreshList(){					
		// Without browse right the list is left untouched, so a later refresh shows nothing new.
		if (appState.getBrowseRight()==0) return;
		// Paging and search are disabled while loading; search is re-enabled at the end and paging
		// is set by updatePageButtons.
		prevButton.setEnabled(false);prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);		
		String strSQL;
		List<Row> items = new ArrayList<Row>();  
		List<Cell> rowItems;
		int i=0;
		String strCondition=PublicVariable.defaultText();
		// The count query uses the same conditions as the row query below, so the page count
		// matches the rows the query can return.
		strSQL="select count(1) from t_order_sale os,t_customer c where os.customerId=c.id and os.orderCode <> '隐藏' "+strCondition+searchFilter.toString()+
				((searchBound==1)?"":" and os.isCarSale=1 ")+
				(appState.getCurrentCustomerId().equals("")?"":" and c.id="+appState.getCurrentCustomerId())+
				(showAll?"":" and (os.orderState='未审核' or os.orderDate='"+CommonUtil.getCurrentDate()+"')");
		// When searchBound is 1, recordCount keeps its earlier value because no count query runs.
		if (searchBound!=1){
			String strVal=DbUtil.queryScalar(strSQL,null);
			if (!strVal.trim().equals(""))
				recordCount=Integer.valueOf(strVal);
		}
		
		//生成分页信息
		pageSize=(searchBound==1)?appState.getCacheSize():appState.getCacheLimit();	
		// Ceiling division, e.g. 61 records with pageSize 30 gives 2 + 1 = 3 pages; pageSize must
		// not be zero.
		pageCount=(recordCount % pageSize==0)?recordCount / pageSize:(recordCount / pageSize) + 1;
		// Keeps currentPage within 1..pageCount, or at 0 when there are no records.
		if (pageCount>0){
			if (currentPage==0)currentPage=1;
		}else currentPage=0;
		if (currentPage>pageCount){
			currentPage=pageCount;
		}		
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount))
											.replace("pageCount", String.valueOf(pageCount))
											.replace("currentPage", String.valueOf(currentPage));				
		pageInfoView.setText(((searchBound==1)?"远程记录  ":"手机记录  ")+ pageInfo); 
		
		//生成明细信息
		Double sumTotal=0d,arrears=0d;
		// Column order matters: 0 id, 1 company, 2 date, 3 code, 4 total, 5 state, 6 arrearage, as
		// read by index below.
		strSQL="select os.id,ifnull(c.company,''),os.orderDate,ifnull(os.orderCode,''),ifnull(os.sumTotal,0),os.orderState,os.arrearage from t_order_sale os,t_customer c where os.customerId=c.id and os.orderCode <> '隐藏' ";
		strSQL=strSQL+strCondition+searchFilter.toString()+
				((searchBound==1)?"":" and os.isCarSale=1 ")+
				(appState.getCurrentCustomerId().equals("")?"":" and c.id="+appState.getCurrentCustomerId())+
				(showAll?"":" and (os.orderState='未审核' or os.orderDate='"+CommonUtil.getCurrentDate()+"')")+						
				" order by datetime(os.lastModifyDate) desc limit "+pageSize+
				" offset "+pageSize*(currentPage-1);
		if (searchBound!=1){
			Cursor c = DbUtil.query(strSQL,null);
			while (c.moveToNext()) {
	        	   rowItems = new ArrayList<Cell>();
	        	   rowItems.add(new Cell(i+1,1));
	        	   // The customer cell gets style 20 for orders still "未审核", otherwise 1.
	        	   rowItems.add(new Cell(c.getString(1),c.getString(5).trim().equals("未审核")?20:1));
	        	   rowItems.add(new Cell(c.getString(2),1));
	        	   rowItems.add(new Cell(c.getString(3),1));
	        	   rowItems.add(new Cell("单据金额："+c.getString(4),1));
	        	   // The row id is the order id, which the click and context-menu handlers read
	        	   // back.
	        	   items.add(new Row(c.getInt(0), rowItems));
	        	   i=i+1;
	        	   // The totals cover only the rows on this page, not every matching record.
	        	   sumTotal=DecimalUtil.add2(sumTotal,c.getDouble(4));
	        	   arrears=DecimalUtil.add2(arrears,c.getDouble(6));
	        }
	        c.close();
		}
		      
		//插入统计行
		rowItems = new ArrayList<Cell>();
		rowItems.add(new Cell("",1));
		rowItems.add(new Cell("合计金额："+sumTotal+"，欠款金额："+arrears,20));
 	    rowItems.add(new Cell("",1));
 	    rowItems.add(new Cell("",1));
 	    rowItems.add(new Cell("",1));
 	    // The totals row goes at index 0 with id -1, so it is always the first item and carries no
 	    // order id.
 	    items.add(0,new Row(-1, rowItems)); 
 	    
		adapter = new RecordAdapter(this,items,listView);					
		listView.setAdapter(adapter);
	        
	    CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);
	    searchButton.setEnabled(true);searchButton.setTextColor(Color.BLACK);
	}
	//打开记录
	static void openRecord(frmCarSaleList list, int id){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", list.getTitle());  
		intent.setClass(list,frmCarSale.class);  
		intent.putExtra("id",id);
		intent.putExtra("searchBound",list.searchBound);
		if (list.appState.getSaleAddRight()==0){
			intent.putExtra("hiddenBtnAdd",1);
		}
		if (list.appState.getSaveRight()==0){
			intent.putExtra("hiddenBtnSave",1);
		}
		if (list.appState.getDeleteRight()==0){
			intent.putExtra("hiddenBtnDelete",1);
		}
		list.startActivityForResult(intent, 1);
	}
	//新增记录
	final void addRecord(){		
		// Car-sale model 1 opens frmCarSale, any other value opens frmLPosSale; id -1 asks for a
		// new record.
		if (appState.getCarSaleModel()==1){
			Intent intent = new Intent();
			intent.putExtra("frmTitle", getTitle());  
			intent.setClass(this,frmCarSale.class);  
			intent.putExtra("id",-1);				
			startActivityForResult(intent, 1);
		}else{
			Intent intent = new Intent();
			intent.putExtra("frmTitle", getTitle());  
			intent.setClass(this,frmLPosSale.class);  
			intent.putExtra("id",-1);				
			startActivityForResult(intent, 1);
		}		
	}
	//切换横竖屏
	static void toggleScreen(frmCarSaleList list){
		// The button text names the orientation it will switch to, so it is swapped after each
		// change.
		if (list.screenButton.getText().toString().trim().equals("竖屏")){
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list.screenButton.setText("横屏");
		}else{
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			list.screenButton.setText("竖屏");
		}
	}
	//添加返回处理
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    // Request 1 comes back from the order screen; the list is reloaded only when it reports
	    // isUpdate 1, after rights are granted again.
	    if (requestCode==1){
	    	if ((data!=null) && (data.getExtras().getInt("isUpdate")==1)){
	    	   appState.grantRights();
	    	   refreshList();
	    	}
	    }else if (requestCode==2){
	    	// Request 2 carries the search result: "searchCondition" is comma-separated
	    	// "field:value" entries.
	    	if (data != null) {
        		searchFilter= new StringBuilder(); 
	    		Bundle b = data.getExtras();
	    		searchValues.clear();	    		
		   		if (b.getString("searchCondition")!=null)	    			
		   			for (String s:b.getString("searchCondition").split(",")){
			   			// Entries without a colon are skipped; only the text between the first and
			   			// second colon is used as the value.
			   			if (s.split(":").length < 2) continue;
			   			String[] sList=s.split(":")[0].split("\\|");
			   			// Single quotes are doubled so the value stays inside the SQL string
			   			// literal.
			   			String likeValue=s.split(":")[1].replace("'","''");
			   			if (sList.length==1){
			   				searchFilter.append(" and "+s.split(":")[0]+" like '%"+likeValue+"%'");
			   			}else{
			   				// A field list like "c.company|os.orderCode:ab" becomes " and
			   				// (c.company like '%ab%' or os.orderCode like '%ab%')".
			   				searchFilter.append(" and ("+sList[0]+" like '%"+likeValue+"%'");
			   				for(int j=1;j<sList.length;j++){
			   					searchFilter.append(" or "+sList[j]+" like '%"+likeValue+"%'");
			   				}
			   				searchFilter.append(")");
			   			}
			   			// searchValues keeps the raw, unescaped value under its field key.
			   			searchValues.put(s.split(":")[0],s.split(":")[1]);
		   			}

		   		searchBound=b.getInt("searchBound");
		        // Delete is disabled when the search targets remote records.
		        if (searchBound==1) {
		           deleteButton.setEnabled(false);
		           deleteButton.setTextColor(Color.GRAY);
		        }else{
		           deleteButton.setEnabled(true);
		           deleteButton.setTextColor(Color.BLACK);
		        } 
		        // A new filter always restarts from the first page.
		        currentPage=1;
		        refreshList();
	    	}
	    }
	}	
	@Override  
    public boolean onContextItemSelected(android.view.MenuItem item) { 
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();  
		// info.id is used as the list position; the totals row yields rowId -1.
		final Row row = (Row)listView.getItemAtPosition((int)(info.id));  		
        final int orderId=row.rowId;
		switch (item.getItemId()) {  
		   case 0://新增 
			  addRecord();
		   break;
		   case 1://作废	
			   // Void needs two checks: an order with isEnabled "1" cannot be voided here, and
			   // only an order in state "审核通过" can be voided.
			   if (DbUtil.queryScalar("select isEnabled from t_order_sale where id="+orderId,null).trim().equals("1")){
				   Toast.makeText(this,"已提交的销售单只能在电脑版作废！", Toast.LENGTH_LONG).show(); 	
				   // Returning false here skips the superclass call.
				   return false;
			   }
			   if (!DbUtil.queryScalar("select orderState from t_order_sale where id="+orderId,null).trim().equals("审核通过")){
				   Toast.makeText(this,"未审核的销售单不需要作废！", Toast.LENGTH_LONG).show(); 	
				   return false;
			   }
			   AlertDialog.Builder builder3 = new AlertDialog.Builder(frmCarSaleList.this).setTitle(getString(R.string.promptMsg))
					.setMessage("确定要作废当前记录吗？") ;
				builder3.setPositiveButton("作废",new CarSaleVoidListener(this,orderId))
				.setNegativeButton(getString(R.string.no), null);
				builder3.show();
		   break;
		   case 2://删除
			   AlertDialog.Builder builder4 = new AlertDialog.Builder(frmCarSaleList.this).setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.listDeleteAlert)) ;
				builder4.setPositiveButton(getString(R.string.delete),new DeleteSaleConfirmListener(this,orderId))
				.setNegativeButton(getString(R.string.no), null);
				builder4.show();
		   break;
		   case 3://返回
		       finish();
		   break;
		}
		// Item ids 0 to 3 match the entries the context-menu listener is expected to add.
		return super.onContextItemSelected(item);  
    }
    @Override  
    public void onCreate(Bundle savedInstanceState){  
        super.onCreate(savedInstanceState);
        appState=((PublicVariable)getApplicationContext());
        setContentView(R.layout.sale_carsalelist);        
        
        //初始化标题
        Intent intent=getIntent();
        Bundle b=intent.getExtras();
        // The caller must supply extras with "frmTitle"; a missing Bundle makes getString fail.
        String frmTitle=b.getString("frmTitle"); 
        setTitle(frmTitle);
        if(appState.getSessionTimeout()>20){
        	Toast.makeText(this,"默认只显示未审核的记录！", Toast.LENGTH_LONG).show(); 
        } 
        if(appState.getPriceVisible()){
        	// showAll turns off the filter that keeps only unapproved orders or orders dated
        	// today.
        	showAll=true;
        } 
        //页头分页信息
        pageInfoView=(TextView)findViewById(R.id.labPageInfo);      
        // The label starts from zeros, since refreshList has not run yet.
        pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount))
                                                      .replace("pageCount", String.valueOf(pageCount))
                                                      .replace("currentPage", String.valueOf(currentPage));
        pageInfoView.setText(((searchBound==1)?"远程记录  ":"手机记录  ")+ pageInfo);           
         
        // 新增 
        addButton = (TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new SaleListRefreshListener(this));
        // 删除 
        deleteButton = (TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new EmptyClickListener(this));
        // 横屏
        screenButton = (TextView) findViewById(R.id.btnScreen);
        if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
        	screenButton.setText("竖屏");
        }else{
        	screenButton.setText("横屏");
        }
        screenButton.setOnClickListener(new SaleListActionListener(this));
        // 上翻 
        prevButton = (TextView) findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new PageBackListener(this));
        // 下翻 
        nextButton = (TextView) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new PageForwardListener(this));        
        // 搜索 
        searchButton = (TextView) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new SearchClickListener(this));
        // 关闭 
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new SaleListExitListener(this));
        //权限设置       
        appState.grantRights();
        
        if (appState.getSaleAddRight()==0){
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);
        }
        if (appState.getDeleteRight()==0){
        	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
        }
        if (appState.getBrowseRight()==0){
        	searchButton.setEnabled(false);
        	searchButton.setTextColor(Color.GRAY);        	
        }
        //如果是手工考勤，强制先访销考勤登记
        if (appState.getMustVisitSign() && appState.getCurrentCustomerId().equals("")){
        	Toast.makeText(this,"必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG).show();
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);	        	
        }
              
        // 绑定到ListView
        listView = (ListView) findViewById(R.id.listView);
        // The list is loaded only after listView is bound, because refreshList sets its adapter.
        if (appState.getBrowseRight()>0){
        	refreshList();
        }
        listView.setOnItemClickListener(new CarSaleItemClickListener(this));
        //绑定上下文菜单操作           
        listView.setOnCreateContextMenuListener(new SaleListContextMenuListener(this));
    }  
    /**Called when the user selects the menu button to create the options menu.*/ 
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
        // Menu ids 1, 2 and 3 are the ones handled in onOptionsItemSelected.
        if (appState.getSaleAddRight()==1){
            menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);  
        }  
        if (appState.getBrowseRight()>0){
        	menu.add(0, 2, 1, "显示所有记录").setIcon(R.drawable.menuColor);        	
        } 
        menu.add(0, 3, 2, getString(R.string.close)).setIcon(R.drawable.menuColor);                         
        return super.onCreateOptionsMenu(menu);  
    }
    /**
    * Called when the user selects a menu item. 
    * @param item The menu item that was selected.
    * @return boolean Return false to allow normal menu processing to proceed,
    *         true to consume it here.
    */
	@Override  
    public boolean onOptionsItemSelected(MenuItem item){  
		switch (item.getItemId()) {   
		   case 1://新增
			  addRecord();
	       break;
		   case 2://显示所有记录
			  // Once set, showAll stays true for the life of this activity.
			  showAll=true;
		      refreshList();
		   break;
		   case 3://返回		   
		      finish();
		   break;
		}
        return super.onOptionsItemSelected(item);  
    } 
	/**
   * Called when a key was pressed down and not handled by any of the views
   * inside of the activity. Finishes the activity when the back key is pressed.
   * 
   * @return Always <code>false</code>, so the event continues to be propagated.
   * @see android.view.KeyEvent
   */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {        
		// Only the first back-key event finishes; repeated events are ignored, and false is
		// returned in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0){
			finish();
		}
		return false;
	}
}
