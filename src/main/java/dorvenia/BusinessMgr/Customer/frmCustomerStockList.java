/*
 * Shows customer stock records from the phone database as a paged list, filtered by the user's
 * rights, grants and search conditions, and opens frmCustomerStock to add or edit a record.
 * loadList is the single path that rebuilds the list: it reads searchClause, searchBound and
 * currentPage, recomputes recordCount and pageCount, and replaces the adapter. onActivityResult
 * feeds search results (request 2) and edit results (request 1) into those fields before calling
 * loadList again. onCreate must find every button before loadList runs, because loadList changes
 * their state.
 */
package dorvenia.BusinessMgr.Customer;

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

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmCustomerStockList extends Activity {
	
	PublicVariable appState;
	
	ListView listView;
	RecordAdapter adapter;
	
	TextView pageInfoLabel;
	 
	TextView addButton;
	TextView deleteButton;
	TextView screenButton;
	TextView prevButton;
	TextView nextButton;
	TextView searchButton;
	TextView closeButton;

	//筛选条件
	StringBuilder searchClause = new StringBuilder();
	Hashtable searchConditions = new Hashtable();
	/**
	 * Value 1 skips both local queries in loadList and disables the delete button; any other value
	 * queries the phone.
	 */
	int searchBound = 2;//1表示搜索远程，2表示搜索手机(默认都为手机)
	
	String pageInfo="";
			
	/**
	 * Initial value only; loadList replaces it with the cache size or cache limit from appState
	 * before paging.
	 */
	int pageSize = 30;		
	int recordCount = 0;	
	int pageCount = 0;		
	/**
	 * One-based page number; 0 means there are no records, and loadList clamps it into
	 * 1..pageCount.
	 */
	int currentPage = 0;    
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_customerstocklist);
        
        appState = ((PublicVariable)this.getApplicationContext());
        
        //更新标题
        Bundle extras = getIntent().getExtras();        
        // The launching intent must carry extras, since getExtras is dereferenced without a null
        // check.
        this.setTitle(extras.getString("frmTitle"));
        
        //条数信息
		pageInfoLabel = (TextView)this.findViewById(R.id.labPageInfo);
		// The template contains the literal words recordCount, pageCount and currentPage, each
		// replaced by its number; here all three are still 0.
		pageInfo = this.getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ") + pageInfo);
        
        //添加按钮
        addButton = (TextView)this.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new StockListRefreshClickListener(this));
        
        //删除按钮
        deleteButton = (TextView)this.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new EmptyClickListener(this));
        
        //屏幕切换按钮
  		screenButton = (TextView)this.findViewById(R.id.btnScreen);
  		// The label names the orientation a tap switches to, which switchScreen reads back to pick
  		// the direction.
  		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
  			screenButton.setText("竖屏");
  		} else {
  			screenButton.setText("横屏");
  		}
  		screenButton.setOnClickListener(new StockListReloadClickListener(this));
        
        //上一页按钮
        prevButton = (TextView)this.findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new StockPreviousPageClickListener(this));
        
	    //下一页按钮
	    nextButton = (TextView)this.findViewById(R.id.btnNext);
	    nextButton.setOnClickListener(new StockNextPageClickListener(this));
	    
	    //查询按钮
	    searchButton = (TextView)this.findViewById(R.id.btnSearch);
	    searchButton.setOnClickListener(new StockSearchConditionClickListener(this));
	    
	    //关闭按钮
	    closeButton = (TextView)this.findViewById(R.id.btnClose);
	    closeButton.setOnClickListener(new StockCloseClickListener(this));
		
	    appState.grantRights();
	    
	    //初始化按钮状态
	    if(appState.getAddRight() == 0){
	    	addButton.setEnabled(false);
	    	addButton.setTextColor(Color.GRAY);
	    }
	    if(appState.getDeleteRight() == 0){
	    	deleteButton.setEnabled(false);
	    	deleteButton.setTextColor(Color.GRAY);
	    }
	    if(appState.getBrowseRight() == 0){
	    	searchButton.setEnabled(false);
	    	searchButton.setTextColor(Color.GRAY);
	    }
        
	    //列表
	    listView = (ListView)this.findViewById(R.id.listView);
	    // Without browse right the list stays empty and the page label keeps its zero counts.
	    if(appState.getBrowseRight()>0)
	       loadList();
	    listView.setOnItemClickListener(new StockItemClickListener(this));
	    listView.setOnCreateContextMenuListener(new StockContextMenuListener(this));
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Only the add item depends on the right; the close item is added every time despite the
		// indentation.
		if(appState.getAddRight()==1)
             menu.add(Menu.NONE, Menu.FIRST, 0, this.getString(R.string.add)).setIcon(R.drawable.menuColor);
            menu.add(Menu.NONE, Menu.FIRST + 1, 1, this.getString(R.string.close)).setIcon(R.drawable.menuColor);
            return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
               case Menu.FIRST:
                   this.openAddStock();
                   break;
               case Menu.FIRST + 1:
                   finish();
                   break;
        }
         return super.onOptionsItemSelected(item);
    }
	
	/**
	 * 键盘事件监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; returning false leaves every key event, including
		// back, unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	
			finish();					
		}
		return false;
	}
	
	/**
	 * 加载列表
	 */
	final void loadList() {	
		if(appState.getBrowseRight() == 0)
			return;
	    
		//可用性设置
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);
		
		ArrayList<Row> viewRows = new ArrayList<Row>();
		
	    //统计件数和分页
	    StringBuilder sbSQL = new StringBuilder();
	    sbSQL.append(appState.getBrowseRight()==0?PublicVariable.defaultText():PublicVariable.defaultText());
	    // A positive database port limits rows to customers granted to the logged-in user.
	    if(Integer.valueOf(appState.getDbPort())>0)
	    	sbSQL.append(" and c.id in (select customerId from t_customer_grant where userId=" + PublicVariable.getLoginUserId() + ")");
	    // Grant strings of two characters or fewer add no filter; longer ones are placed into the
	    // IN list as they are.
	    if(appState.getProductClassGrant().length()>2)
	    	sbSQL.append(" and p.productClass in (" + appState.getProductClassGrant() + ")");
	    if(appState.getTradeMarkGrant().length()>2)
	    	sbSQL.append(" and p.tradeMark in (" + appState.getTradeMarkGrant() + ")");
	    // The count uses the same joins and filters as the detail query, so recordCount matches
	    // the rows that paging walks through; a blank current customer id adds no customer filter.
	    String sqlCnt = "select count(1) from t_customer c " +
	    		        "join t_customer_stock cs on c.id=cs.customerId " +
	    		        "join t_product p on cs.productId=p.id " +
	    		        "where 1=1 " +
	    		        sbSQL.toString() +      
		   			    this.searchClause.toString() + 
		   			    (appState.getCurrentCustomerId().equals("")?"":(" and c.id=" + appState.getCurrentCustomerId()));
	    //手机
	    if(searchBound!=1){
	    	String cnt = DbUtil.queryScalar(sqlCnt, null);
	    	// A blank result leaves recordCount at its previous value.
	    	if(!cnt.trim().equals(""))
	    	   recordCount = Integer.valueOf(cnt);
	    }
	    
	    //分页
	    if(searchBound==1)
	       pageSize = appState.getCacheSize();
	    else
	    	pageSize = appState.getCacheLimit();
	    // Ceiling division: 65 records at 30 per page give 2 full pages plus 1, so 3; 60 give 2; 0
	    // give 0.
	    pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize + 1);
	    // The first load moves page 0 to 1; with no records the page is forced to 0.
	    if(pageCount>0){
	    	if(currentPage==0)
	    		currentPage = 1;
	    }else{
	    	currentPage = 0;
	    }
	    // After records shrink, a stale page is pulled back, e.g. page 4 with pageCount 2 becomes
	    // 2.
	    if(currentPage>pageCount)
	    	currentPage = pageCount;
	    
	    //列表框数据
	    StringBuilder sbDetail = new StringBuilder();
	    sbDetail.append("select cs.id,c.company,cs.quantity,");
	    // The product cell is prefixed with quantity divided by assRate1, then assUnit1 and a
	    // dash, unless assRate1 is 1 or the quotient is 0; with integer columns, 25 and 12 give 2.
	    // ifnull turns a null prefix into an empty string.
	    sbDetail.append("case when p.assRate1 = 1 then '' when (cs.quantity/p.assRate1) = 0 then '' else ifnull((cs.quantity/p.assRate1) || p.assUnit1 || '-','') end || ");
	    sbDetail.append("p.productName,");
	    sbDetail.append("cs.lowerQuantity ");
	    sbDetail.append("from t_customer c ");
	    sbDetail.append("join t_customer_stock cs on c.id=cs.customerId ");	    	    
	    sbDetail.append("join t_product p on cs.productId=p.id ");
	    sbDetail.append("left join t_parameter p2 on p.tradeMark=p2.id ");
	    sbDetail.append("where 1=1 ");
	    sbDetail.append(sbSQL.toString());    
	    sbDetail.append(this.searchClause.toString());
	    sbDetail.append(appState.getCurrentCustomerId().equals("")?"":(" and c.id=" + appState.getCurrentCustomerId()));
	    sbDetail.append(" order by ");
	    sbDetail.append("c.spellName limit ");
	    // Page 3 at 30 per page gives limit 30 offset 60.
	    sbDetail.append(pageSize + " offset ");
	    sbDetail.append(pageSize*(currentPage-1));
	    //手机
	    if(searchBound!=1){
	    	Cursor cursor = DbUtil.query(sbDetail.toString(), null);   
		    int seq = 1;
	    	while (cursor.moveToNext()) {   
	    		ArrayList<Cell> cells = new ArrayList<Cell>();		    			    		
	    		cells.add(new Cell(seq, 1));
	    		cells.add(new Cell(cursor.getString(1), 1));
    			cells.add(new Cell("陈列库存：" + cursor.getString(2), 1));
    			cells.add(new Cell(cursor.getString(3), 1));
    			cells.add(new Cell("标准陈列：" + cursor.getString(4), 1));
    			// Column 0, the stock record id, becomes the row id that the context menu and
    			// delete confirmation use.
    			Row row = new Row(cursor.getInt(0), cells);
    			viewRows.add(row);
    			seq++;
	    	}	    	
	    	cursor.close();
	    }

		//分页信息
		pageInfo = this.getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ") + pageInfo);
		
	    //刷新
	    adapter = new RecordAdapter(this, viewRows, listView);
	    listView.setAdapter(adapter);
	    
	    //分页按钮可用性
	    CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);	    
	    searchButton.setEnabled(true);
	    searchButton.setTextColor(Color.BLACK);    
	}
	
	/**
	 * 开启编辑陈列窗体
	 */
	final void openEditStock(int id) {
		Intent intent = new Intent();
		intent.putExtra("frmTitle",this.getTitle());
	    intent.setClass(this, frmCustomerStock.class);
	    intent.putExtra("frmTitle",this.getTitle());
		intent.putExtra("id",id);
		// The edit form receives searchBound and a hide flag for each missing add, save or delete
		// right; the add form gets none of these.
		intent.putExtra("searchBound",searchBound);
		if(appState.getAddRight() == 0)
			intent.putExtra("hiddenBtnAdd",1);
		if(appState.getSaveRight() == 0)
			intent.putExtra("hiddenBtnSave",1);
		if(appState.getDeleteRight() == 0)
			intent.putExtra("hiddenBtnDelete",1);
	    this.startActivityForResult(intent, 1);
	}
	
	/**
	 * 开启添加维护陈列窗体
	 */
	final void openAddStock() {
		Intent intent = new Intent();
		intent.putExtra("frmTitle",this.getTitle());
	    intent.setClass(this, frmCustomerStock.class);
	    intent.putExtra("frmTitle",this.getTitle());
		intent.putExtra("id",-1);
	    this.startActivityForResult(intent, 1);
	}
	
	/**
	 * 横竖屏切换
	 */
	final void switchScreen() {
		// Portrait is requested when the label reads the portrait word, and the label then flips
		// to the other orientation.
		if(screenButton.getText().toString().trim().equals("竖屏")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenButton.setText("横屏");
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenButton.setText("竖屏");
		}
	}

	/**
	 * 从操作之后的返回处理
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored; only an isUpdate extra of 1 triggers a rights refresh and reload.
		if(requestCode == 1){
    		if(data != null){
    			Bundle bundle = data.getExtras();
    			if(bundle.getInt("isUpdate")==1){
    				appState.grantRights();
    				this.loadList();//重新加载列表
    			}
    		}
		} else if(requestCode == 2){ //筛选界面返回结果
    		if(data != null){
    			
    			//初始化
    			searchClause = new StringBuilder();
    			
    			//组装查询条件字符串
    			Bundle extras = data.getExtras();
    			searchConditions.clear();
		    	if(extras.getString("searchCondition")!=null){
		    		// Conditions arrive as column:text pairs separated by commas, with alternative
		    		// columns joined by |; e.g. c.company|c.customerName:ab becomes and (c.company
		    		// like '%ab%' or c.customerName like '%ab%').
		    		String[] conditions = extras.getString("searchCondition").split(",");
		    		for(String condition: conditions) {
		    			// Entries without a colon are skipped; text after a second colon is
		    			// dropped, since only part 1 is used.
		    			if (condition.split(":").length < 2)
		    				continue;
		    			String[] args = condition.split(":")[0].split("\\|");
		    			if(args.length!=1){
		    				// Single quotes in the search text are doubled to stay inside the SQL
		    				// literal.
		    				searchClause.append(" and (" + args[0] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				for(int i = 1; i< args.length;i++)
		    					searchClause.append(" or " + args[i] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				searchClause.append(")");
		    			} else
		    				searchClause.append(" and " + condition.split(":")[0] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				// This put is outside the else, so it runs for every condition that
		    				// passed the colon check, single or multi-column.
		    				searchConditions.put(condition.split(":")[0], condition.split(":")[1]);
		    		}
		    	}
		    	searchBound = extras.getInt("searchBound");	
		    	
		    	if(searchBound == 1){
		    		deleteButton.setEnabled(false);
		    		deleteButton.setTextColor(Color.GRAY);
		    	} else {
		    		deleteButton.setEnabled(true);
		    		deleteButton.setTextColor(Color.BLACK);
		    	}
		    	
		    	//重新加载列表
		    	currentPage = 1;
    			loadList();
    		}  
        }
    }   
	
	/**
	 * 列表项的上下文菜单
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		//选中列表项
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// info.id is used as a list position, so this depends on RecordAdapter returning positions
		// as item ids.
		Row row = (Row)listView.getItemAtPosition(Long.valueOf(info.id).intValue());
		final int recordId = row.rowId;
		
		// Item 0 opens the add form, 1 asks for confirmation before StockDeleteConfirmListener
		// gets the record id, and 2 closes the activity.
		switch (item.getItemId()) {
	      case 0:
			   this.openAddStock();
	 	  	   break;
	        
	      case 1:
	  		   new AlertDialog.Builder(this)
	  			.setTitle(this.getString(R.string.promptMsg))
	  			.setMessage(this.getString(R.string.listDeleteAlert))
	  			.setPositiveButton(this.getString(R.string.delete), new StockDeleteConfirmListener(this,recordId))
	  			.setNegativeButton(this.getString(R.string.no), null)
	  			.show();
				break;
				
	      case 2:
		       finish();
	  		   break;
		}	
		return super.onContextItemSelected(item);
	}	
}
