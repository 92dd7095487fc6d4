/*
 * Edit screen for one expense order, with a header tab and a tab listing the order's detail lines.
 * onCreate reads the order id and searchBound from the launching intent and sets which buttons are
 * enabled or greyed. It then either loads the header from t_expense_account or prepares a new
 * order from the current date and login user. loadExpenses fills the list from t_expense_accounts
 * for the current orderId and, once sumChanged is set, writes the summed amount back to the header
 * row. Detail screens report back through onActivityResult with request code 4, which sets the
 * change flags and reloads; confirmExit passes those changes on to the caller.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * As a TabActivity it takes the layout inflated into the tab content view, and R.id.tab1 and
 * R.id.tab2 become the two tab bodies.
 */
public class frmExpense extends TabActivity {
	
	//定义变量
	PublicVariable publicVariable;
	
	//基础控件
	TextView addButton,deleteButton,saveButton,submitButton,downloadButton,closeButton,orderCode,expenseUser,expenseUserId,auditUserId,sumTotal,lastModifyUser,lastModifyDate,isEnabled,orderState,submitState;
	TextView listAddButton,listDeleteButton,listCloseButton;
	EditText orderDate,auditUser,note;
	ListView expenseList;
	RecordAdapter adapter;
	TableRow orderStateRow;
	
	/**
	 * A value of -1 means an order not yet saved. The id is used as the fid query parameter in
	 * loadExpenses and passed as fid to detail screens.
	 */
	public int orderId = -1;
	/**
	 * When 1, the screen is read-only: the edit buttons are greyed, download is shown, and
	 * onCreate and loadExpenses skip their database reads.
	 */
	int searchBound = 2;
	/**
	 * Id of this user's t_audit_list row for '费用管理', set only on the new-order path when
	 * getPriceVisible is false; if it stays empty, onActivityResult inserts a row instead of
	 * updating one.
	 */
	String auditId = "";
	/**
	 * updated makes confirmExit return isUpdate=1 to the caller, and sumChanged makes the next
	 * loadExpenses write the total back; both are set only by a request-code-4 result.
	 */
	boolean updated = false,sumChanged = false;
	/**
	 * Holds the first comma-separated part returned by CommonUtil.nextSerialCode.
	 */
	String orderNo = "";
	
	/**
	 * onCreate reads these columns by position, so index 0 is isEnabled, 1 is orderState, and so
	 * on up to 11 for lastModifyDate; reordering them breaks the reads.
	 */
	String orderQuery = "select isEnabled,orderState,orderCode,orderDate,ExpenseUser,ExpenseUserId,sumTotal,auditUser,auditUserId,note,lastModifyUser,lastModifyDate from t_expense_account where id=?";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        publicVariable = (PublicVariable) getApplicationContext();
        
        final TabHost tabHost = getTabHost();
        // Inflating into the tab content view must happen before addTab so that R.id.tab1 and
        // R.id.tab2 can be found.
        LayoutInflater.from(this).inflate(R.layout.dailyoffice_expense, tabHost.getTabContentView(), true);

        tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator("基础信息")
				.setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator("费用列表")
				.setContent(R.id.tab2));

        tabHost.setOnTabChangedListener(new ExpenseTabChangeListener(this));

        TabWidget tabIndicator = tabHost.getTabWidget();
        int tabCount = tabIndicator.getChildCount(); 
        // Each tab indicator gets a layout height of 70 pixels through its existing layout params.
        for(int i = 0; i < tabCount; i++) { 
        	View v = tabIndicator.getChildTabViewAt(i);
      	  	LayoutParams params = v.getLayoutParams();
      	  	params.height = 70;
        }
        
        //从列表获取参数
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing "id" opens order 0 and not a new
        // order; a new order needs an explicit -1.
        setTitle(bundle.getString("frmTitle"));
        orderId = bundle.getInt("id");
        searchBound = bundle.getInt("searchBound");
        
        //获取控件
        orderStateRow = (TableRow)findViewById(R.id.trOrderState);
        submitState = (TextView)findViewById(R.id.labSubmitState);
        isEnabled = (TextView)findViewById(R.id.labIsEnabled);
        orderState = (TextView)findViewById(R.id.labOrderState);
        orderCode = (TextView)findViewById(R.id.labOrderCode);
        orderDate = (EditText)findViewById(R.id.dtOrderDate);
        expenseUser = (TextView)findViewById(R.id.labExpenseUser);
        expenseUserId = (TextView)findViewById(R.id.labExpenseUserId);
        sumTotal = (TextView)findViewById(R.id.labSumTotal);
        auditUser = (EditText)findViewById(R.id.txtAuditUser);
        auditUserId = (TextView)findViewById(R.id.labAuditUserId);
        note = (EditText)findViewById(R.id.txtNote);
        lastModifyUser = (TextView)findViewById(R.id.labLastModifyUser);
        lastModifyDate = (TextView)findViewById(R.id.labLastModifyDate);
        TableRow trExpenseUser = (TableRow)findViewById(R.id.trExpenseUser);
        TableRow trAuditUser = (TableRow)findViewById(R.id.trAuditUser);

        //根据设置隐藏报销人与审核人
        if(publicVariable.getPriceVisible())
        {
        	// With getPriceVisible true, both the expense-user and audit-user rows are hidden; the
        	// same flag drives the serial code and the auditor choice further down.
        	trExpenseUser.setVisibility(View.GONE);
        	trAuditUser.setVisibility(View.GONE);
        }
        
        //添加单据
        addButton=(TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ExpenseAddPromptListener(this));
        
        //删除单据
        deleteButton=(TextView)findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new ExpenseRefreshListener(this));
        // The same searchBound==1 check recurs for submit, save and the list buttons and greys
        // each of them.
        if(searchBound==1){deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);}
        
        //提交单据
        if(!publicVariable.getPriceVisible())
        {
        	// When getPriceVisible is false, the submit state and isEnabled labels are hidden.
        	submitState.setVisibility(View.GONE);
        	isEnabled.setVisibility(View.GONE);
        }
        submitButton=(TextView)findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ExpenseSearchListener(this));
        if(searchBound==1){submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);}
        //如果需要打开上报系统，则显示或隐藏此字段
        if(!publicVariable.getEncrypted())
        {
        	// When getEncrypted is false, the submit button and the submit-state row are both
        	// hidden.
        	submitButton.setVisibility(View.GONE);
        	TableRow trSubmitState=(TableRow)findViewById(R.id.trSubmitState);
        	trSubmitState.setVisibility(View.GONE);
        }
        
        //下载单据
        downloadButton=(TextView)findViewById(R.id.btnDown);
        downloadButton.setOnClickListener(new ExpenseDeleteListener(this));
        // The download button is shown only in the searchBound 1 mode and is gone otherwise.
        if(searchBound==1){downloadButton.setVisibility(View.VISIBLE);downloadButton.setTextColor(Color.BLACK);}
        else{downloadButton.setVisibility(View.GONE);downloadButton.setTextColor(Color.GRAY);}
        
        //保存单据
        saveButton=(TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ExpenseLoadListener(this));
        if(searchBound==1){saveButton.setEnabled(false);saveButton.setTextColor(Color.GRAY);}
        
        closeButton=(TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ExpenseDisplayListener(this));
        
        //根据参数屏蔽按钮
  	  	if(bundle.getInt("hiddenBtnAdd")==1){addButton.setEnabled(false);addButton.setTextColor(Color.GRAY);}
  	  	// hiddenBtnSave greys both submit and save, but the header read below can re-enable
  	  	// submit.
  	  	if(bundle.getInt("hiddenBtnSave")==1){submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);saveButton.setEnabled(false);saveButton.setTextColor(Color.GRAY);}
  	  	if(bundle.getInt("hiddenBtnDelete")==1){deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);}
        
        //费用列表按钮
        listAddButton=(TextView)findViewById(R.id.btnListAdd);
        listAddButton.setOnClickListener(new ExpenseSettingsListener(this));
        if(searchBound==1){listAddButton.setEnabled(false);listAddButton.setTextColor(Color.GRAY);}
        listDeleteButton=(TextView)findViewById(R.id.btnListDelete);
        listDeleteButton.setOnClickListener(new ExpenseNoOpListener(this));
        if(searchBound==1){listDeleteButton.setEnabled(false);listDeleteButton.setTextColor(Color.GRAY);}
        listCloseButton=(TextView)findViewById(R.id.btnListClose);
        listCloseButton.setOnClickListener(new ExpenseActionClickListener(this));
        
        //设置日期控件监听
        orderDate.setOnClickListener(new ExpenseDateClickListener(this));
        
        //隐藏单据状态
	  	orderStateRow.setVisibility(View.GONE);
        
        // An existing order is read only when searchBound is not 1. Since the query matches on id,
        // the loop normally runs once, and if it matched more rows the last row's values would
        // win.
        if(orderId!=-1){
			//修改单据，读取单据信息
        	if(searchBound!=1)
			{
				Cursor cursorOrder = DbUtil.query(orderQuery,new String[]{orderId+""});
				while(cursorOrder.moveToNext())
				{	        	
					//判断是否已提交上报区
		        	if(cursorOrder.getInt(0)==0)
		        	{
		        		// Column 0 equal to 0 means not yet submitted; this enables submit, and
		        		// the orderState check below then settles the final button state.
		        		isEnabled.setText("未提交");
		        		submitButton.setEnabled(true);submitButton.setTextColor(Color.BLACK);
		        	}
		        	else
		        	{
		        		submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);
		        		isEnabled.setText("已提交");
		        	}
		        	//判断单据是否可变动
		        	if(cursorOrder.getString(1).toString().trim().equals("未提交"))
		        	{
		        		// Net rule: submit is enabled only if orderState is "未提交", isEnabled is 0
		        		// and hiddenBtnSave is not 1. For example, isEnabled 0 with hiddenBtnSave
		        		// 1 leaves submit grey, even though the first check turned it black.
		        		if(cursorOrder.getInt(0)==0 && bundle.getInt("hiddenBtnSave")!=1){submitButton.setEnabled(true);submitButton.setTextColor(Color.BLACK);}
		        		else{submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);}
		        	}
		        	else
		        	{
		        		// Any other order state locks the order: submit, save and both list
		        		// buttons are greyed, while delete keeps its earlier state.
		        		submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);
		        		saveButton.setEnabled(false);saveButton.setTextColor(Color.GRAY);
		        		listAddButton.setEnabled(false);listAddButton.setTextColor(Color.GRAY);
		        		listDeleteButton.setEnabled(false);listDeleteButton.setTextColor(Color.GRAY);
		        	}
		        	orderState.setText(cursorOrder.getString(1).toString().trim());
					orderCode.setText(cursorOrder.getString(2));
					orderDate.setText(cursorOrder.getString(3));
					expenseUser.setText(cursorOrder.getString(4));
					expenseUserId.setText(cursorOrder.getString(5));
					sumTotal.setText(cursorOrder.getString(6));
					auditUser.setText(cursorOrder.getString(7));
					auditUserId.setText(cursorOrder.getString(8));
					note.setText(cursorOrder.getString(9));
					lastModifyUser.setText(cursorOrder.getString(10));
					lastModifyDate.setText(cursorOrder.getString(11));
		       	}
				cursorOrder.close();
			}
        }
        else
        {
        	//新建单据
        	if(publicVariable.getPriceVisible())
      	  	{
	      	  	// Runs only when getPriceVisible is true, so the org-code part of the code is
	      	  	// always empty here. If nextSerialCode returned "7,003", then orderNo is "7" and
	      	  	// the code is "BX", then six yyMMdd digits, then "003". Otherwise the order code
	      	  	// stays blank.
	      	  	SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
				String[] serial = CommonUtil.nextSerialCode(publicVariable,"BX"+CommonUtil.getCurrentDate()).split(",");
		      	orderNo = serial[0];
		      	orderCode.setText("BX"+(publicVariable.getPriceVisible()?"":publicVariable.getOrgCode())+df.format(new Date())+serial[1]);
      	  	}
			orderDate.setText(CommonUtil.getCurrentDate());
			expenseUser.setText(publicVariable.getSureName());
			expenseUserId.setText(PublicVariable.getLoginUserId());
			lastModifyUser.setText(publicVariable.getSureName());
			lastModifyDate.setText(CommonUtil.getCurrentDate());
			
			if(!publicVariable.getPriceVisible())
			{
				// Looks up the default auditor that this login user saved for expense orders. The
				// last matching row fills auditId and the two auditor fields.
				Cursor cursor = DbUtil.query("select id,auditUser,auditUserId from t_audit_list where orderName='费用管理' and createUserId="+PublicVariable.getLoginUserId(),null);
				while(cursor.moveToNext()){
					auditId = cursor.getString(0);
					auditUser.setText(cursor.getString(1));
					auditUserId.setText(cursor.getString(2));
				}
				cursor.close();
			}
			else
			{
				// With getPriceVisible true, the login user is also set as the auditor.
				auditUser.setText(publicVariable.getSureName());
				auditUserId.setText(PublicVariable.getLoginUserId());
			}
			
			//屏蔽按钮
	    	submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);
	    	// A new order has no saved id to delete or to attach details to, so delete and both
	    	// list buttons stay grey until it is saved.
	    	deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);
	    	listAddButton.setEnabled(false);listAddButton.setTextColor(Color.GRAY);
	    	listDeleteButton.setEnabled(false);listDeleteButton.setTextColor(Color.GRAY);
        }
        
        expenseList = (ListView)findViewById(R.id.listView);
        //填充自定义对象
        loadExpenses();
        // Item clicks and the context menu both act on Row objects built in loadExpenses.
        expenseList.setOnItemClickListener(new ExpenseItemSelectListener(this));
        expenseList.setOnCreateContextMenuListener(new ExpenseContextMenuListener(this));
	}
	
	//锁定键盘返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first Back press calls confirmExit. super.onKeyDown is never called and false
		// is returned for every key, so closing depends on confirmExit.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			confirmExit();
		}
		return false;
	}
	
	//退出确认
	void confirmExit(){
    	//判断是否有变动
    	if(updated)
    	{
    		// Result code 1 with isUpdate=1 is set only when a detail change was reported;
    		// otherwise no result is set.
    		Intent intent = new Intent();        		
    		intent.putExtra("isUpdate", 1);
    		setResult(1, intent);
    	}
    	// An existing order closes at once. A new, unsaved order first shows a dialog whose
    	// positive button is handled by ExpenseExitListener.
    	if(orderId!=-1){this.finish();}
    	else
    	{
    		new AlertDialog.Builder(frmExpense.this).setTitle("系统提示").setMessage("确定要返回吗？")
	    	.setPositiveButton("返回",new ExpenseExitListener(frmExpense.this))
	    	.setNegativeButton("取消",null).show();
    	}
	}
	
	//保存确认
	void confirmSave(){
		StringBuilder msg=new StringBuilder();
		// An empty audit user is the only check; the StringBuilder gathers messages so that any
		// failure shows a toast instead of the save dialog.
		if(auditUser.getText().toString().trim().equals("")){msg.append("请选择 审核人员！");}
		if(!msg.toString().equals(""))
		{
			Toast.makeText(frmExpense.this, msg.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(frmExpense.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save),new SaveExpenseListener(frmExpense.this))
			.setNegativeButton(getString(R.string.no),null).show();
		}
	}
	
	//打开费用明细
	void openExpenseDetail(int id){
		// Request code 4 routes the result to the detail branch of onActivityResult; searchBound
		// is passed so the detail screen can apply the same mode.
		Intent intent = new Intent();
		intent.setClass(frmExpense.this, frmExpenses.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", orderId);
		intent.putExtra("searchBound", searchBound);
		startActivityForResult(intent, 4);
	}
	
	//重置为新单据
	void newOrder(){
		// Clears the order id so the form acts as a new order. The auditor fields and auditId are
		// left as they were.
		orderId=-1;
		isEnabled.setText("未提交");
		orderState.setText("未提交");
		if(publicVariable.getPriceVisible())
		{
			SimpleDateFormat df = new SimpleDateFormat("yyMMdd");
			String[] serial = CommonUtil.nextSerialCode(publicVariable,"BX"+CommonUtil.getCurrentDate()).split(",");
			orderNo = serial[0];
			orderCode.setText("BX"+(publicVariable.getPriceVisible()?"":publicVariable.getOrgCode())+df.format(new Date())+serial[1]);
		}
		orderDate.setText(CommonUtil.getCurrentDate());
		expenseUser.setText(publicVariable.getSureName());
		expenseUserId.setText(PublicVariable.getLoginUserId());
		note.setText("");
		// Reset as "0.00", while loadExpenses later writes the Double's text, for example "20.0".
		sumTotal.setText("0.00");
		lastModifyUser.setText(publicVariable.getSureName());
		lastModifyDate.setText(CommonUtil.getCurrentDate());
		
		//屏蔽按钮
		submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);
		deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);
		listAddButton.setEnabled(false);listAddButton.setTextColor(Color.GRAY);
		listDeleteButton.setEnabled(false);listDeleteButton.setTextColor(Color.GRAY);
		// Unlike the new-order path in onCreate, save is explicitly re-enabled here.
		saveButton.setEnabled(true);saveButton.setTextColor(Color.BLACK);
		loadExpenses();
	}
	
	//删除确认
	void confirmDelete(){
		new AlertDialog.Builder(frmExpense.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.deleteAlert))
		.setPositiveButton(getString(R.string.delete),new DeleteExpenseConfirmListener(frmExpense.this))
		.setNegativeButton(getString(R.string.no),null).show();
	}
	
	//提交确认
	void confirmSubmit(){
		StringBuilder msg=new StringBuilder();
		// Submitting requires at least one row in the expense list.
		if(expenseList.getCount()==0){msg.append("费用列表 没有维护！");}
		if(!msg.toString().equals(""))
		{
			Toast.makeText(frmExpense.this, msg.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(frmExpense.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.submitAlert))
			.setPositiveButton(getString(R.string.submit),new ExpenseSubmitListener(frmExpense.this))
			.setNegativeButton(getString(R.string.no),null).show();
		}
	}
	
	//下载确认
	void confirmDownload(){
		new AlertDialog.Builder(frmExpense.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.downloadAlert))
		.setPositiveButton(getString(R.string.download),new ExpenseDownloadFailListener(frmExpense.this))
		.setNegativeButton(getString(R.string.no),null).show();
	}
	
	//新增费用明细
	void addExpenseDetail(){
		// A detail id of -1 asks the detail screen for a new line under fid; unlike
		// openExpenseDetail, searchBound is not passed.
		Intent intent = new Intent();
		intent.setClass(frmExpense.this, frmExpenses.class);
		intent.putExtra("id", -1);
		intent.putExtra("fid", orderId);
		startActivityForResult(intent, 4);
	}
	
    //表格填充
	void loadExpenses(){
		// Each Row holds four cells: a running number from 1, the expense class, "金额：" plus the
		// amount, and the customer's company, or a single space when the left join finds none.
		final ArrayList<Row> rows=new ArrayList<Row>();
		Double sumExpense=0.0;
		
		if(searchBound!=1)
		{
			Cursor cursor = DbUtil.query(
			"select a.id,a.expenseClass,a.sumTotal,ifnull(c.company,' ') from t_expense_accounts a left join t_customer c on a.customerId=c.id where a.fid=?",
			new String[]{orderId+""});
		  	// The row counter is only a display number; the database id is kept separately in the
		  	// Row.
		  	int i=1;
		    while(cursor.moveToNext()){
		    	List<Cell> cells=new ArrayList<Cell>();
		    	cells.add(new Cell(i,1));
		    	
		    	cells.add(new Cell(cursor.getString(1),1));
		    	cells.add(new Cell("金额："+cursor.getString(2),1));
		    	cells.add(new Cell(cursor.getString(3),1));
		    	//累加总计
	        	sumExpense=DecimalUtil.add2(sumExpense, Double.valueOf(cursor.getString(2)));
		    	
		        // The Row id is the detail's database id, which onContextItemSelected reads back
		        // as rowId.
		        Row row=new Row(cursor.getInt(0),cells);
				rows.add(row);
				i++;
		    }
			
		  	cursor.close();
		}
	    // When flagged, the summed total is shown and written to the header with isEnabled reset
	    // to 0. The flag is cleared so plain reloads do not rewrite it. In searchBound 1 mode the
	    // sum stays 0.0.
	    if(sumChanged)
	    {
	    	sumTotal.setText(""+sumExpense);
	    	DbUtil.execute("update t_expense_account set isEnabled=0,sumTotal="+sumExpense+" where id=?",new String[]{orderId+""});
	    	sumChanged= false;
	    }
	    // A new adapter replaces the old one on every reload, so rows from a previous order are
	    // not kept.
	    adapter = new RecordAdapter(this,rows,expenseList);
	    expenseList.setAdapter(adapter);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Code 3 carries a chosen auditor in the "sureName" and "userId" extras; a null intent,
    	// such as a cancelled pick, changes nothing.
    	if(requestCode==3)
    	{
    		if(data==null){return;}
    		Bundle extras=data.getExtras();
            auditUser.setText(extras.getString("sureName"));
            auditUserId.setText(extras.getString("userId"));
            
            //设置默认审核人
            if(auditId.trim().equals(""))
            {
            	// With no stored auditId, a new default-auditor row is inserted for this user and
            	// order type; otherwise the existing row is updated by id.
            	Hashtable<String, String> values=new Hashtable<String, String>();
    			values.put("auditUser", auditUser.getText().toString().trim());
    			values.put("auditUserId", auditUserId.getText().toString().trim());
    			values.put("orderName", "费用管理");
    			values.put("createUserId", PublicVariable.getLoginUserId());
    			DbUtil.insert(publicVariable,"t_audit_list", values);
            }
            else
            {
            	DbUtil.execute("update t_audit_list set auditUser=?,auditUserId=? where id=?",new String[]{auditUser.getText().toString(),auditUserId.getText().toString(),auditId});
            }
    		Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
    	}
    	else if(requestCode==4)
    	{
    		// Null data means the detail screen closed without setting a result, so nothing is
    		// reloaded.
    		if(data==null){return;}
    		Bundle extras=data.getExtras();
            // Only isUpdate==1 triggers a reload, so the total is recomputed and saved only after
            // a real change.
            if(extras.getInt("isUpdate")==1)
            {
            	sumChanged=true;
            	updated=true;
            	loadExpenses();
            }
    	}
    }
    
    @Override
	public boolean onContextItemSelected(MenuItem item) {
    	// menuInfo.id is used as the list position, and the item there is cast to the Row built in
    	// loadExpenses to get the database id.
    	AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)item.getMenuInfo();
		int idValue = ((Row)expenseList.getItemAtPosition((int)menuInfo.id)).rowId; 
		switch (item.getItemId()) {
	    	// Only item id 0 is handled: after the user confirms, the row's database id goes to
	    	// DeleteExpenseListener.
	    	case 0:
	    		new AlertDialog.Builder(frmExpense.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert))
	    		.setPositiveButton(getString(R.string.delete),new DeleteExpenseListener(frmExpense.this,idValue))
	    		.setNegativeButton(getString(R.string.no),null).show();
	    		break;
    	}
		// Every item falls through to the superclass, and its result is returned.
		return super.onContextItemSelected(item);
	}
}
