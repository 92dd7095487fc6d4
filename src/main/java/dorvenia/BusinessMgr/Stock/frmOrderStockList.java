/*
 * Shows a paged list of stock orders joined with their customers, with search, open, add and
 * delete actions. refreshList counts the matching rows, takes the page size from settings in
 * PublicVariable, and loads one page into a RecordAdapter. It reads searchClause, searchBound and
 * currentPage, which the search result handler and the paging listeners change before calling it.
 * Opening or creating a record starts another activity with request code 1, and a reported update
 * reloads the rights and the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

@SuppressWarnings("rawtypes")
public class frmOrderStockList extends Activity {
	PublicVariable appState;

	ListView listView;

	RecordAdapter adapter;

	/**
	 * Extra WHERE text built from the last search; searchValues keeps the raw column-to-value
	 * pairs from the same search.
	 */
	StringBuilder searchClause = new StringBuilder();
	Hashtable searchValues = new Hashtable();
	/**
	 * 1 selects the remote source and any other value the records on the phone; it starts at 2,
	 * the phone.
	 */
	int searchBound = 2;

	TextView pageInfoLabel;
	TextView addButton,deleteButton,screenButton,prePageButton,nextPageButton,searchButton,closeButton;

	String pageInfo = "";
	/**
	 * Starting value only; refreshList overwrites pageSize from the cache settings on every call.
	 */
	int pageSize = 30;
	int recordCount = 0;
	int pageCount = 0;
	int currentPage = 0;

	final void refreshList(){
		// Without browse right nothing is loaded and the buttons keep their current state.
		if(appState.getBrowseRight() == 0) return;

		// The paging and search buttons are greyed while loading; search is enabled again at the
		// end, and the paging buttons are set from the new page numbers.
		prePageButton.setEnabled(false);
		prePageButton.setTextColor(Color.GRAY);
		nextPageButton.setEnabled(false);
		nextPageButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList<Row> records = new ArrayList<Row>();

		ArrayList<Cell> cells;

		StringBuilder condition = new StringBuilder();

		condition.append(PublicVariable.defaultText());
		
		String countText;
		String selectString = "select count(1) from t_order_stock os,t_customer c where os.customerId=c.id " + condition.toString() + searchClause.toString();

		// For the remote source no count is run, so recordCount keeps whatever the last local
		// count left.
		if(searchBound != 1){
			countText = DbUtil.queryScalar(selectString, null);
			if(!countText.trim().equals("")) recordCount = Integer.valueOf(countText);
		}

		if(searchBound == 1){
			pageSize = appState.getCacheSize();
		}else{
			pageSize = appState.getCacheLimit();
		}
		
		// Page count is the ceiling of records over page size: 61 records at 30 per page give 3
		// pages, 60 give 2. currentPage then moves to 1 when it was 0 and pages exist, to 0 when
		// there are none, and down to the last page when it is past the end.
		pageCount = recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1;
		if(pageCount > 0){
			if(currentPage == 0) currentPage = 1;
		}else{
			currentPage = 0;
		}
		if(currentPage > pageCount) currentPage = pageCount;

		// The string resource is a template whose words recordCount, pageCount and currentPage are
		// replaced by the numbers.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

		// Most recently modified first; page 2 at 30 rows uses offset 30 and so reads rows 31 to
		// 60.
		selectString = "select os.id,ifnull(c.company,''),os.orderDate,ifnull(os.orderCode,''),ifnull(os.sumTotal,0),os.orderState from t_order_stock os,t_customer c where os.customerId=c.id " 
				+ condition.toString() + searchClause.toString()
				+ " order by datetime(os.lastModifyDate) desc limit " + pageSize + " offset " + pageSize * (currentPage - 1);

		Cursor c;

		// A remote search leaves the list empty here; only the phone database is queried.
		if(searchBound != 1){
			c = DbUtil.query(selectString, null);

			// The first cell is a running number that restarts at 1 on every page.
			int i = 1;
			while(c.moveToNext()){
				cells = new ArrayList<Cell>();
				cells.add(new Cell(i,1));
				
				// The company cell gets style 20 for orders in state "未审核" when prices are
				// visible, and for state "未提交" otherwise.
				if(appState.getPriceVisible()){
					cells.add(new Cell(c.getString(1),(c.getString(5).trim().equals("未审核") ? 20 : 1)));
				}else{
					cells.add(new Cell(c.getString(1),(c.getString(5).trim().equals("未提交") ? 20 : 1)));
				}
				
				cells.add(new Cell(c.getString(2),1));
				cells.add(new Cell(c.getString(3),1));
				cells.add(new Cell("单据金额：" + c.getString(4),1));

				records.add(new Row(c.getInt(0),cells));

				i++;
			}
			c.close();
		}

		adapter = new RecordAdapter(this,records,listView);
		listView.setAdapter(adapter);

		CommonUtil.updatePageButtons(currentPage, pageCount, prePageButton, nextPageButton);

		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}
	
	/**
	 * Request code 1 makes onActivityResult refresh the list when the opened form reports
	 * isUpdate=1.
	 */
	static void openRecord(frmOrderStockList form, int id){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", form.getTitle());
		intent.setClass(form, frmOrderStock.class);
		intent.putExtra("id", id);
		intent.putExtra("searchBound", form.searchBound);
		
		// hide the buttons the user has no right to use
		if(form.appState.getAddRight() == 0){
			intent.putExtra("hiddenBtnAdd", 1);
		}
		if(form.appState.getSaveRight() == 0){
			intent.putExtra("hiddenBtnSave", 1);
		}
		if(form.appState.getSaleAddRight() == 0){
			intent.putExtra("hiddenBtnDelete", 1);
		}
		
		form.startActivityForResult(intent,1);
	}
	
	/**
	 * Id -1 opens frmSPosStock for a new record; its result also arrives under request code 1.
	 */
	final void openNewStock(){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(this, frmSPosStock.class);
		intent.putExtra("id",-1);
		
		this.startActivityForResult(intent,1);
	}
	
	static void switchScreen(frmOrderStockList form){
		// Same label rule as in the edit form: the text names the orientation the button switches
		// to.
		if(form.screenButton.getText().toString().trim().equals("竖屏")){
			form.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			form.screenButton.setText("横屏");
		}else{
			form.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			form.screenButton.setText("竖屏");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(requestCode == 1){

			if(data != null){
				Bundle extras = data.getExtras();
				// grantRights runs before the refresh, so the browse check inside refreshList uses
				// the rights as they are after the change.
				if(extras.getInt("isUpdate") == 1){
					
					appState.grantRights();

					this.refreshList();
				}
			}

		}else if(requestCode == 2){
			if(data != null){
				searchClause = new StringBuilder();
				
				Bundle extras = data.getExtras();
				
				searchValues.clear();
				if(extras.getString("searchCondition") != null){
					// Each comma-separated entry has the form columns:value, where columns may
					// list several names separated by "|". "c.company|os.orderCode:ab" appends "
					// and (c.company like '%ab%' or os.orderCode like '%ab%')"; a single name
					// gives one LIKE without parentheses, and an entry with no value part is
					// skipped.
					for(String condition : extras.getString("searchCondition").split(",")){
						if (condition.split(":").length < 2) continue;
						String[] columns = condition.split(":")[0].split("\\|");
						// quotes are doubled so the value stays inside the SQL literal
						String likeValue = condition.split(":")[1].replace("'", "''");
						
						if(columns.length == 1){
							searchClause.append(" and " + condition.split(":")[0] + " like '%" + likeValue + "%'");
						}else{
							searchClause.append(" and (" + columns[0] + " like '%" + likeValue + "%'");
							
							for(int i = 1;i < columns.length;i++){
								searchClause.append(" or " + columns[i] + " like '%" + likeValue + "%'");
							}
							
							searchClause.append(")");
						}
						
						searchValues.put(condition.split(":")[0], condition.split(":")[1]);
					}
				}
				
				// A remote search disables delete and any other bound enables it again; paging
				// restarts at page 1 for every new search.
				searchBound = extras.getInt("searchBound");
				if(searchBound == 1){
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}
				
				currentPage = 1;
				refreshList();
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The rowId stored on the Row is the order id handed to the delete listener.
		int sid = ((Row)listView.getItemAtPosition((int)info.id)).rowId;

		// Context item 0 opens a new record, 1 asks before deleting the pressed order and 2 closes
		// the form.
		switch(item.getItemId()) {
		case 0:
			openNewStock();
			break;

		case 2:
			finish();
			break;
		case 1:
			new AlertDialog.Builder(this)
			.setTitle( getString(R.string.promptMsg) )
			.setMessage( getString(R.string.listDeleteAlert) )
			.setPositiveButton( getString(R.string.delete), new StockListDeleteConfirmListener(this, sid))
			.setNegativeButton( getString(R.string.no), null)
			.show();
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appState = (PublicVariable)getApplicationContext();

		setContentView(R.layout.stock_orderstocklist);

		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("frmTitle"));

		pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
		// The label is shown before any query, so it starts with zero records and pages.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);
		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new StockListRefreshListener(this));
		deleteButton = (TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new StockListNoOpListener(this));
		screenButton = (TextView) findViewById(R.id.btnScreen);
		if(this.getResources().getConfiguration().orientation == 2){
			screenButton.setText("竖屏");
		}else{
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new StockListPageActionListener(this));
		prePageButton = (TextView) findViewById(R.id.btnPre);
		prePageButton.setOnClickListener(new StockListPrevPageListener(this));
		nextPageButton = (TextView) findViewById(R.id.btnNext);
		nextPageButton.setOnClickListener(new StockListNextPageListener(this));
		searchButton = (TextView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new StockListSearchListener(this));
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new StockListCloseListener(this));
		
		// Rights are loaded before the buttons are checked against them.
		appState.grantRights();
		
		//控制按钮状态
		if(appState.getAddRight() == 0){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		if(appState.getSaleAddRight() == 0){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		if(appState.getBrowseRight() == 0){
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}
		
		listView = (ListView) findViewById(R.id.listView);
		
		// The list loads only with browse right; the item and context-menu listeners are attached
		// afterwards.
		if(appState.getBrowseRight() > 0) this.refreshList();
		
		listView.setOnItemClickListener(new StockListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new StockListContextMenuListener(this));
	}
	/**
	 * 创建主菜单    
	 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The add item appears only when the add right is exactly 1; close is always offered, and
		// the ids match onOptionsItemSelected.
		if(appState.getAddRight() == 1) menu.add(0,  1, 0,  getString(R.string.add)).setIcon(R.drawable.menuColor);
		menu.add(0,  2, 1,  getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);

	}
	/** 
	 * 主菜单事件注册     
	 **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			openNewStock();
			break;
		case 2:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Back finishes the form straight away, with no confirmation; returning false leaves the
		// key not marked as handled.
		if (keyCode== KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
