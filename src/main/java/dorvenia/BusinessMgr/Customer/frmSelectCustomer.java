/*
 * Lets the user pick a customer from a paged list read from the phone database and hands the
 * choice back to the caller. Optional extras fix a customer class and turn on the negative-balance
 * filter. Search results from request 2 rebuild searchClause and searchBound, and loadList
 * rebuilds the list from those fields, the checkbox and currentPage. Choosing context item 0
 * returns the customer id and company and finishes.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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

public class frmSelectCustomer extends Activity {
	
	PublicVariable appState;
	
	ListView listView;
	RecordAdapter adapter;
	
	TextView pageInfoLabel;
	 
	TextView prevButton;
	TextView nextButton;
	TextView searchButton;
	TextView closeButton;

	/**
	 * When checked, both queries keep only customers whose balance is below zero.
	 */
	CheckBox arrearageCheckBox;
	
	//筛选条件
	StringBuilder searchClause = new StringBuilder();
	Hashtable searchConditions = new Hashtable();
	int searchBound = 2;//1表示搜索远程，2表示搜索手机(默认都为手机)
	
	String pageInfo="";
			
	int pageSize = 30;		
	int recordCount = 0;	
	int pageCount = 0;		
	int currentPage = 0;    
	
	/**
	 * Empty means no class filter; otherwise both queries compare customerClass to it with quotes
	 * doubled.
	 */
	String customerClass = "";
	
	/**
	 * Becomes true only after the first load and the item click listener are in place.
	 */
	boolean listReady = false; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_selectcustomer);
        
        appState = ((PublicVariable)this.getApplicationContext());
        
        //欠款客户复选框
        arrearageCheckBox = (CheckBox)this.findViewById(R.id.chkArrearageCustomer);
        arrearageCheckBox.setOnCheckedChangeListener(new CustomerCheckedChangeListener(this));
        
        Bundle extras = getIntent().getExtras();        
        // Extras are optional here; any non-null arrearageCustomer value shows and checks the box,
        // which fires the already registered checked-change listener.
        if(extras != null){
           if(extras.getString("customerClass")!=null)
        	  customerClass=extras.getString("customerClass");
           if(extras.getString("arrearageCustomer")!=null){
        	   arrearageCheckBox.setVisibility(View.VISIBLE);
        	   arrearageCheckBox.setChecked(true);
           }
        }
        	
        //条数信息
		pageInfoLabel = (TextView)this.findViewById(R.id.labPageInfo);
		pageInfo = this.getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ") + pageInfo);
         
        //上一页按钮
        prevButton = (TextView)this.findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new CustomerPreviousPageClickListener(this));
        
	    //下一页按钮
	    nextButton = (TextView)this.findViewById(R.id.btnNext);
	    nextButton.setOnClickListener(new CustomerNextPageClickListener(this));
	    
	    //查询按钮
	    searchButton = (TextView)this.findViewById(R.id.btnSearch);
	    searchButton.setOnClickListener(new CustomerSearchConditionClickListener(this));
	    
	    //关闭按钮
	    closeButton = (TextView)this.findViewById(R.id.btnClose);
	    closeButton.setOnClickListener(new CustomerCloseClickListener(this));
		
	    appState.grantRights();
	    listView = (ListView)this.findViewById(R.id.listView);
	    
        // Unlike the stock list, the first load runs without checking the browse right.
        loadList();
	    listView.setOnItemClickListener(new CustomerItemClickListener(this));
	    listReady=true;
	    listView.setOnCreateContextMenuListener(new CustomerContextMenuListener(this));
	}
	
	/**
	 * 加载列表
	 */
	final void loadList() {	
	    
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
	    // The left join keeps customers that have no balance row in the count; the balance filter
	    // drops them, since a null balance is not below zero.
	    String sqlCnt = "select count(1) from t_customer c left join t_customer_balance cb on c.id=cb.customerId where 1=1 " + 
	    		        sbSQL.toString() +      
		   			    this.searchClause.toString() +
		   			    (customerClass.trim().equals("")?"":(" and customerClass='" + customerClass.replace("'", "''") + "'")) +
		   			    (arrearageCheckBox.isChecked()?(" and cb.balance < 0"):"");
	    //手机
	    if(searchBound!=1){
	    	recordCount = Integer.valueOf(DbUtil.queryScalar(sqlCnt, null));
	    }
	    
	    //分页
	    if(searchBound==1)
	       pageSize = appState.getCacheSize();
	    else
	    	pageSize = appState.getCacheLimit();
	    // Ceiling division, e.g. 31 customers at 30 per page give 2 pages; the clamp below keeps
	    // currentPage within 1..pageCount, or 0 when empty.
	    pageCount = (recordCount%pageSize==0)?(recordCount/pageSize):(recordCount/pageSize + 1);
	    if(pageCount>0){
	    	if(currentPage==0)
	    		currentPage = 1;
	    }else{
	    	currentPage = 0;
	    }
	    if(currentPage>pageCount)
	    	currentPage = pageCount;
	    
	    //列表框数据
	    StringBuilder sbDetail = new StringBuilder();
	    // A missing address shows as empty and a missing balance as 0, so the balance cell always
	    // has a number.
	    sbDetail.append("select c.id,c.company,c.customerName,ifnull(address,'') address,ifnull(cb.balance,0) balance ");
	    sbDetail.append("from t_customer c ");
	    sbDetail.append("left join t_customer_balance cb on c.id=cb.customerId ");	    	    
	    sbDetail.append("where 1=1 ");
	    sbDetail.append(sbSQL.toString());    
	    sbDetail.append(this.searchClause.toString());
	    sbDetail.append(customerClass.trim().equals("")?"":(" and customerClass='" + customerClass.replace("'", "''") + "'"));
	    sbDetail.append(arrearageCheckBox.isChecked()?(" and cb.balance < 0"):"");
	    sbDetail.append(" order by ");
	    // Page 2 at 30 per page reads limit 30 offset 30, ordered by spelling name then company.
	    sbDetail.append("spellname,company limit ");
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
    			cells.add(new Cell(cursor.getString(2), 1));
    			cells.add(new Cell(cursor.getString(3), 1));
    			//结余为负时使用另一种显示类型
    			cells.add(new Cell("结余：" + cursor.getString(4), cursor.getDouble(4)<0?20:1));
    			// The customer id becomes the row id read back by the context menu.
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
		    		// Each entry is column:text, with alternative columns joined by |, e.g.
		    		// c.company|c.customerName:ab matches either column with like '%ab%'.
		    		String[] conditions = extras.getString("searchCondition").split(",");
		    		for(String condition: conditions) {
		    			// Entries without a colon are skipped; quotes in the text are doubled
		    			// below.
		    			if (condition.split(":").length < 2)
		    				continue;
		    			String[] args = condition.split(":")[0].split("\\|");
		    			if(args.length!=1){
		    				searchClause.append(" and (" + args[0] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				for(int i = 1; i< args.length;i++)
		    					searchClause.append(" or " + args[i] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				searchClause.append(")");
		    			} else
		    				searchClause.append(" and " + condition.split(":")[0] + " like '%" + condition.split(":")[1].replace("'", "''") + "%'");
		    				// Outside the else, so it runs for every condition that passed the
		    				// colon check.
		    				searchConditions.put(condition.split(":")[0], condition.split(":")[1]);
		    		}
		    	}
		    	// Unlike the stock list, no button depends on the search bound here.
		    	searchBound = extras.getInt("searchBound");	
		    	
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
		// info.id is treated as a list position, which depends on RecordAdapter's item ids being
		// positions.
		Row row = (Row)listView.getItemAtPosition(Long.valueOf(info.id).intValue());
		int _customerId = row.rowId;
		// Cell 1 holds the company from query column 1; cell 0 is the sequence number.
		String _company = row.cellAt(1).value.toString();
		
		switch (item.getItemId()) {
	      case 0:
	    	   Intent intent = new Intent();       
	           intent.putExtra("customerId", _customerId+"");
	           intent.putExtra("company", _company);
	           // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller
	           // must check for 1; customerId travels as a String.
	           setResult(1,intent); 
	           finish();
	 	  	   break;
	    }	
		return super.onContextItemSelected(item);
	}	
}
