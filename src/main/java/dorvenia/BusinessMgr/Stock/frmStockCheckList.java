/*
 * Lists stock check orders from the local database one page at a time and opens them for viewing
 * or entry. loadPage counts the matching orders, works out the page count and clamps the current
 * page, then fills the list with one row per order. The search screen returns "field:value" pairs
 * that onActivityResult turns into SQL conditions and a search scope (searchBound). A new search
 * resets to page one and reloads. The application's rights decide which buttons and menu items are
 * enabled and which buttons the detail screen hides. Child screens that report a change cause the
 * rights to be re-read and the page to be reloaded.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

public class frmStockCheckList extends Activity{
	PublicVariable			app;				// 应用程序共用变量
	// ListView Components-----------------
	ListView		     	listView;			// 列表
	RecordAdapter	 		adapter;			// 适配器
	// Button Components ------------------
	TextView 				pageInfoLabel;
	TextView				addButton;			// 添加
	TextView    			deleteButton;		// 删除
	TextView				screenButton;		// 切换屏幕
	TextView				prevButton;			// 前一页
	TextView				nextButton;			// 后一页
	TextView				searchButton;		// 搜索
	TextView				closeButton;		// 关闭

	// 查询语句及控制变量------------------
	StringBuilder		 	searchCondition=new StringBuilder(); 	   		// 查询条件
	/**
	 * Maps each field expression from the last search to its value; it is cleared and refilled on
	 * every search result.
	 */
	Hashtable				searchMap = new Hashtable(); 	           		// 查询条件映射
	/**
	 * A value of 1 means remote records: no local count or rows are read and deletion is disabled.
	 * Any other value, including the default 2, reads the phone's database.
	 */
	int						searchBound=2;								// 查询范围







	String					pageInfo = "";						// 分页信息





	/**
	 * Only an initial value; loadPage replaces it with the cache size or the cache limit before it
	 * is used, and it must be nonzero for the page arithmetic.
	 */
	int						pageSize = 30;						// 分页大小
	int						recordCount = 0;					// 总记录数
	int						pageCount = 0;						// 总页数
	int						currentPage = 0;					// 当前页数
	
	final void loadPage(){
		// Without browse rights nothing is loaded and the buttons keep their current state.
		if(app.getBrowseRight() == 0)
			return;

		// Paging and search stay disabled while the page loads. updatePageButtons and the lines
		// after it enable them again afterwards.
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);


		ArrayList<Row> entityList=new ArrayList<Row>();
		StringBuilder s0 = new StringBuilder();

		s0.append(PublicVariable.defaultText());
		String cmdCount="select count(1) from"
				+" t_stock_check ts,t_storage s"
				+" where ts.storageId=s.id "
				+ s0.toString() +searchCondition.toString();
		// The total is counted only for the local scope. With scope 1, recordCount keeps whatever
		// value it already had.
		if (searchBound != 1) {
			String count=DbUtil.queryScalar(cmdCount, null);
			if(!count.trim().equals("")){
				recordCount = Integer.valueOf(count);
			}
		}
		pageSize = searchBound == 1 ? app.getCacheSize() : app.getCacheLimit();
		// Ceiling division. For example, 65 records with a page size of 30 give 65/30 = 2 plus one
		// for the remainder, so 3 pages.
		pageCount = (recordCount % pageSize ==0) ? recordCount/pageSize : (recordCount/pageSize)+1;
		// With any pages, a current page of 0 becomes 1; with none, it becomes 0. It is then
		// capped at the last page.
		if(pageCount > 0){if(currentPage == 0) currentPage = 1;}else currentPage = 0;
		if(currentPage > pageCount) currentPage = pageCount;
		
		// The resource text holds the literal words recordCount, pageCount and currentPage, which
		// are replaced by the numbers.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",new StringBuilder(String.valueOf(recordCount)).toString());
		pageInfo = pageInfo.replace("pageCount",new StringBuilder(String.valueOf(pageCount)).toString());
		pageInfo = pageInfo.replace("currentPage",new StringBuilder(String.valueOf(currentPage)).toString());
		pageInfoLabel.setText((searchBound == 1 ? "远程记录  ":"手机记录  ")+pageInfo);
		


		String cmdSql ="select ts.id,ts.orderDate,s.storageName storageName,ifnull(ts.orderCode,''),ts.orderState from t_stock_check ts,t_storage s"
			+" where ts.storageId=s.id "
			+ s0.toString() +searchCondition.toString()
			+" order by ts.orderDate desc limit "+pageSize+" offset "+(pageSize*(currentPage-1));
		// The offset skips the earlier pages: page 2 of size 30 reads rows 31 to 60. Rows are only
		// read for the local scope; otherwise an empty list is installed.
		if (searchBound != 1) {
		Cursor c=DbUtil.query(cmdSql, null);
		int serial = 1;
		while (c.moveToNext()) {
			ArrayList<Cell> cells=new ArrayList<Cell>();
			// The serial number counts from 1 within the page, not across all pages.
			cells.add(new Cell(serial, 1));
			// When prices are hidden, the date cell gets style 20 for "未提交" orders and the storage
			// name follows. Otherwise style 20 marks "未审核" orders and the order state follows.
			// Both layouts end with the order code.
			if(!app.getPriceVisible()){
				cells.add(new Cell(c.getString(1),c.getString(4).trim().equals("未提交") ? 20:1));
				cells.add(new Cell(c.getString(2),1));
			}else{
				cells.add(new Cell(c.getString(1),
						   c.getString(4).trim().equals("未审核") ? 20:1));
				cells.add(new Cell(c.getString(4),1));
			}
			cells.add(new Cell(c.getString(3),1));

			// The row id is the order id, which the item click and the context menu pass on to
			// other screens.
			Row entity=new Row(c.getInt(0), cells);
			entityList.add(entity);
			serial++;
		}
		
		c.close();
		}
		adapter =new RecordAdapter(this, entityList,listView);
		listView.setAdapter(adapter);
		CommonUtil.updatePageButtons(currentPage, pageCount, this.prevButton, this.nextButton);
		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}
	// 打开盘点单明细
	static void openCheck(frmStockCheckList activity, int id){
		// Opens the selected order in frmStockCheck with request code 1, passing the title, order
		// id and scope, plus a flag for each missing right so that screen can hide its add, save
		// and delete buttons.
		Intent intent = new Intent();
		intent.setClass(activity, frmStockCheck.class);
		intent.putExtra("frmTitle", activity.getTitle());
		intent.putExtra("id", id);
		intent.putExtra("searchBound", activity.searchBound);
		if(activity.app.getAddRight() == 0)
			intent.putExtra("hiddenBtnAdd", 1);
		if(activity.app.getSaveRight() == 0)
			intent.putExtra("hiddenBtnSave", 1);
		if(activity.app.getDeleteRight() == 0)
			intent.putExtra("hiddenBtnDelete", 1);
		activity.startActivityForResult(intent,1);
	}
	/**
	 * Starts frmSPosCheck with id -1 under the same request code 1, so its result goes through the
	 * same reload path.
	 */
	final void openNewCheck(){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(this, frmSPosCheck.class);
    	intent.putExtra("id", -1);
    	startActivityForResult(intent,1);
	}
	// 横竖屏切换
	static void toggleScreen(frmStockCheckList activity){
		// The button text names the orientation it will switch to, and it is flipped after each
		// request.
		if(activity.screenButton.getText().toString().trim().equals("竖屏")){
			activity.setRequestedOrientation(1);
			activity.screenButton.setText("横屏");
		}else{
			activity.setRequestedOrientation(0);
			activity.screenButton.setText("竖屏");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 1){
		   // Only a result whose "isUpdate" extra is 1 re-reads the rights and reloads; cancelled
		   // or unchanged results leave the page alone.
		   if(intent!=null && intent.getExtras().getInt("isUpdate")==1){
				   app.grantRights();
				   loadPage();
		   }
		}else if(requestCode==2){ // 当搜索完成后，将值返回当前页面使用
			// Request 2 is the search result. The condition and map are rebuilt from scratch, so
			// filters from earlier searches never pile up.
			if( intent!=null){
				searchCondition = new StringBuilder();
				Bundle bundle = intent.getExtras();
				searchMap.clear();

				// 条件叠加
				if(bundle.getString("searchCondition")!=null){
					// Each comma-separated entry is "field:value", and the field may list
					// alternatives joined by "|". For example, "a|b:x" adds " and (a like '%x%' or
					// b like '%x%')". Quotes in the value are doubled.
					String[] searchCons = bundle.getString("searchCondition").split(",");
					for (String cons : searchCons) {
						// Entries without a colon and value are skipped and are not recorded in
						// searchMap.
						if (cons.split(":").length < 2) continue;
						String container = cons.split(":")[0];
						String[] containers = container.split("\\|");
						if(containers.length != 1){
							searchCondition.append(" and (" + containers[0] + " like '%" + cons.split(":")[1].replace("'", "''") + "%'");
							for (int i = 1; i < containers.length; i++) {
								searchCondition.append(" or " + containers[i] + " like '%" + cons.split(":")[1].replace("'", "''") + "%'");
							}
							searchCondition.append(")");
						}else
						searchCondition.append(" and "+cons.split(":")[0]+" like '%"+cons.split(":")[1].replace("'", "''")+"%'");
					    searchMap.put(cons.split(":")[0], cons.split(":")[1]);
					}
				}
				// The scope comes with the search result. Delete is disabled for the remote scope
				// and re-enabled for the local one.
				searchBound = bundle.getInt("searchBound");
				if(searchBound == 1){
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}
				else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}
				// 设置页为第一页
				currentPage = 1;
				// The page is reset to 1 before reloading, so a narrower search never starts past
				// its last page.
				loadPage();
			}
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		// The menu info id is used as the list position to find the Row whose rowId is the order
		// id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
		int position = (int)info.id;
		int id = ((Row)listView.getItemAtPosition(position)).rowId;
		// Item 0 opens a new check, item 1 asks before deleting through
		// StockCheckListDeleteConfirmListener with the order id, and item 2 closes the screen.
		switch (menuItem.getItemId()) {
		case 0:openNewCheck();break;
		case 1:
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.listDeleteAlert))
			.setPositiveButton(getString(R.string.delete),new StockCheckListDeleteConfirmListener(this,id))
			.setNegativeButton(getString(R.string.no),null)
			.show();break;
		case 2:finish();break;
		}
		return super.onContextItemSelected(menuItem);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(PublicVariable) this.getApplicationContext();
		setContentView(R.layout.stock_stockchecklist);
		// The launching intent must supply "frmTitle". The title is passed on to the screens
		// opened from here.
		setTitle(this.getIntent().getExtras().getString("frmTitle"));
		
		// 分页信息
		pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);
		// Shows the zero counts before the first load so the label never appears with the raw
		// placeholder words.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",new StringBuilder(String.valueOf(recordCount)).toString());
		pageInfo = pageInfo.replace("pageCount",new StringBuilder(String.valueOf(pageCount)).toString());
		pageInfo = pageInfo.replace("currentPage",new StringBuilder(String.valueOf(currentPage)).toString());
		pageInfoLabel.setText((searchBound == 1 ? "远程记录  ":"手机记录  ")+pageInfo);
		// 添加记录
		addButton=(TextView)findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ListBackListener(this));
		// 删除记录
		deleteButton=(TextView)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new NoOpClickListener2(this));
		// 转换视图
		screenButton=(TextView)findViewById(R.id.btnScreen);
		// 判断屏幕方向
		if(this.getResources().getConfiguration().orientation==2)
			screenButton.setText("竖屏");
		else
		 	screenButton.setText("横屏");
		screenButton.setOnClickListener(new StockCheckListReloadListener(this));
		// 前一页
		prevButton=(TextView)findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new StockCheckListPrevPageListener(this));
		// 后一页
		nextButton=(TextView)findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new StockCheckListNextPageListener(this));
		// 查询记录
    	searchButton=(TextView)findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new StockCheckListSearchListener(this));
		// 关闭按钮
		closeButton=(TextView)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new StockCheckListCloseListener(this));
		// The rights are refreshed before they decide which buttons are enabled and whether the
		// first page loads.
		app.grantRights();
		if(app.getAddRight() == 0){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		if(app.getDeleteRight() == 0){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		if(app.getBrowseRight() == 0){
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}
		
		listView =(ListView)findViewById(R.id.listView);
		// The first page loads only with browse rights; otherwise the list stays empty.
		if(app.getBrowseRight() > 0)this.loadPage();
		listView.setOnItemClickListener(new StockCheckListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new StockCheckListContextMenuListener(this));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add item appears only when the add right is exactly 1. Item ids 1 and 2 match the
		// cases in onOptionsItemSelected.
		if(app.getAddRight()==1)
		menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		menu.add(0, 2, 1, getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back finishes the screen, but false is returned for every key, so the event is not
			// marked as handled.
			finish();
		}
		return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case 1:openNewCheck();break;
		case 2:finish();break;
		}
		return super.onOptionsItemSelected(item);
	}
}
