/*
 * Shows a paged list of order-gathering records joined to their customers and read from the local
 * database, with a summary row of payment and discount totals at the top. onCreate wires the
 * buttons to listener classes, applies the user's rights from the shared application state and
 * calls loadList when browsing is allowed. loadList builds a count query and a page query from the
 * same filters. onActivityResult reloads the list when an edited order reports a change (request
 * 1), or rebuilds the search filter from the search screen (request 2). currentPage, pageSize,
 * searchBound, searchClause and showAllRecords are shared by these methods and decide which rows
 * are fetched.
 */
package dorvenia.BusinessMgr.Sale;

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

public class frmOrderGatheringList extends Activity {
	PublicVariable appState;
	TextView addButton,deleteButton,screenButton,prevButton,nextButton,searchButton,closeButton;
	TextView pageInfoLabel;
	ListView listView; 
	RecordAdapter orderAdapter;
	/**
	 * Extra " and ..." conditions appended to both queries; it is rebuilt only in
	 * onActivityResult, request 2.
	 */
	StringBuilder searchClause=new StringBuilder();
	/**
	 * Maps each condition's raw field spec to its raw value, before single quotes are doubled.
	 */
	Hashtable searchMap=new Hashtable();
	/**
	 * When searchBound is 1, loadList skips both local queries and shows only the summary row; any
	 * other value reads the local tables.
	 */
	int searchBound=2,pageSize=30,recordCount=0,pageCount=0,currentPage=0;
	String pageInfo="";
	/**
	 * When false, both queries keep only records with state '0' or an orderDate of today.
	 */
	boolean showAllRecords=false;
	
	/**
	 * Loads one page: it counts matching rows, derives pageCount and clamps currentPage, then
	 * fetches that page and prepends a totals row; it returns at once when the browse right is 0.
	 */
	@SuppressWarnings("unchecked")
	final void loadList(){
		if (appState.getBrowseRight()==0)
			return;
		// Paging and search are disabled while loading; updatePageButtons and the last lines turn
		// them back on.
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);	
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);
		List<Row> rows=new ArrayList<Row>();
		String filter=PublicVariable.defaultText();
		StringBuilder sql=new StringBuilder();
		// The count uses the same WHERE text as the page query, so pageCount matches the rows that
		// can be fetched.
		sql.append("select count(1) from t_order_gathering g,t_customer c where g.customerId=c.id ").append(filter).append(searchClause.toString());
		if (!appState.getCurrentCustomerId().equals(""))
			sql.append(" and c.id=").append(appState.getCurrentCustomerId());
		if(!showAllRecords)
			sql.append(" and (g.state='0' or g.orderDate='").append(CommonUtil.getCurrentDate()).append("')");
		// With searchBound 1 the previous recordCount is kept; an empty scalar result also leaves
		// it unchanged.
		if (searchBound!=1){
			String count=DbUtil.queryScalar(sql.toString(), null);
			if (!count.trim().equals(""))
				recordCount = Integer.valueOf(count);
		}		
		// Page size comes from getCacheSize for bound 1 and from getCacheLimit otherwise.
		if (searchBound==1)
			pageSize=appState.getCacheSize();
		else
			pageSize=appState.getCacheLimit();
		// Ceiling division: 65 records with pageSize 30 give 65/30=2 with remainder 5, so 3 pages.
		pageCount=recordCount%pageSize==0?recordCount/pageSize:recordCount/pageSize+1;
		// Page 0 becomes page 1 once there are records; with no records it is forced to 0.
		if (pageCount>0)
			currentPage=currentPage==0?1:currentPage;
		else
			currentPage=0;
		// Clamps after the filter shrinks the result: a current page of 4 with only 3 pages
		// becomes page 3.
		if (currentPage>pageCount)
			currentPage=pageCount;
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		Double amount=0.0,amount2=0.0;
		sql.setLength(0);
		sql.append("select g.id,c.company,g.orderDate,g.orderCode,g.payment,g.state,g.discount from t_order_gathering g,t_customer c where g.customerId=c.id ").append(filter).append(searchClause.toString());
		if (!appState.getCurrentCustomerId().equals(""))
			sql.append(" and c.id=").append(appState.getCurrentCustomerId());
		if(!showAllRecords)			
			sql.append(" and (g.state='0' or g.orderDate='").append(CommonUtil.getCurrentDate()).append("')");
		// Newest-modified first; page 3 with pageSize 30 gives offset 60.
		sql.append(" order by datetime(g.lastModifyDate) desc limit ").append(pageSize).append(" offset ").append(pageSize*(currentPage-1));
		if (searchBound!=1){
			Cursor c=DbUtil.query(sql.toString(), null);
			int i=1;
			while (c.moveToNext()){
				List<Cell> cells=new ArrayList<Cell>();
				// Numbering restarts at 1 on each page.
				cells.add(new Cell(Integer.valueOf(i),1));
				// The company cell gets 20 instead of 1 only when the state is '0' and
				// getEncrypted is true.
				cells.add(new Cell(c.getString(1),c.getString(5).trim().equals("0")&&appState.getEncrypted()?20:1));
				cells.add(new Cell(c.getString(2),1));
				cells.add(new Cell(c.getString(3),1));
				cells.add(new Cell("收款金额："+c.getString(4),1));
				// The row id is g.id, which the click and context-menu handlers read back through
				// rowId.
				rows.add(new Row(c.getInt(0), cells));
				// amount totals the payment column and amount2 the discount column, for this page
				// only.
				amount=DecimalUtil.add2(amount, c.getDouble(4));
				amount2=DecimalUtil.add2(amount2, c.getDouble(6));
				i++;
			}
			c.close();
		}
		// Summary row shown at the top of the list
		List<Cell> cells=new ArrayList<Cell>();
		cells.add(new Cell("",1));
		cells.add(new Cell("收款金额："+amount+"，优惠金额："+amount2,20));
		cells.add(new Cell("",1));
		cells.add(new Cell("",1));
		cells.add(new Cell("",1));
		// The totals row has rowId -1 and goes to index 0, so every record sits one position below
		// its number.
		rows.add(0,new Row(-1, cells));
		// A new adapter is built on every load rather than refreshing the old one.
		orderAdapter=new RecordAdapter(this, rows, listView);
		listView.setAdapter(orderAdapter);
		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);
		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}
	
	// Opens an existing order, hiding the buttons the user has no right to use
	static void openOrder(frmOrderGatheringList list, int id){
		Intent intent=new Intent();
		intent.putExtra("frmTitle", list.getTitle());
		intent.setClass(list,frmOrderGathering.class);
		intent.putExtra("id", id);
		// The list's searchBound is passed along with the id.
		intent.putExtra("searchBound", list.searchBound);
		// Each hide flag is set only when that right is 0; otherwise the extra is absent.
		if (list.appState.getAddRight()==0)
			intent.putExtra("hiddenBtnAdd", 1);
		if (list.appState.getSaveRight()==0)
			intent.putExtra("hiddenBtnSave", 1);
		if (list.appState.getDeleteRight()==0)
			intent.putExtra("hiddenBtnDelete", 1);
		// Request code 1 routes the editor's result to the reload branch of onActivityResult.
		list.startActivityForResult(intent, 1);
	}
	
	/**
	 * Opens the editor with id -1 and no hide flags, unlike openOrder.
	 */
	final void addOrder(){
		Intent intent=new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(this,frmOrderGathering.class);
		intent.putExtra("id", -1);
		startActivityForResult(intent, 1);
	}
	
	// Toggles between portrait and landscape orientation
	static void switchScreen(frmOrderGatheringList list){
		// The label names the orientation the next tap switches to; 1 requests portrait and 0
		// landscape.
		if (list.screenButton.getText().toString().trim().equals("竖屏")){
			list.setRequestedOrientation(1);
			list.screenButton.setText("横屏");
		}else{
			list.setRequestedOrientation(0);
			list.screenButton.setText("竖屏");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode==1){
			if (intent!=null){
				Bundle bundle=intent.getExtras();
				// Reloads only when isUpdate is 1; rights are granted again first because loadList
				// checks the browse right.
				if (bundle.getInt("isUpdate")==1){
					appState.grantRights();
					loadList();
				}
			}
		}else if (requestCode==2){
			if (intent!=null){
				searchClause=new StringBuilder();
				Bundle bundle=intent.getExtras();
				searchMap.clear();
				if (bundle.getString("searchCondition")!=null){
					// The format is comma-separated "field:value"; the field may list alternatives
					// joined by "|", so "c.company|g.orderCode:ab" adds " and (c.company like
					// '%ab%' or g.orderCode like '%ab%')". Conditions without a value part are
					// skipped.
					for (String condition : bundle.getString("searchCondition").split(",")){			
						if (condition.split(":").length < 2)
							continue;
						String[] keywords=condition.split(":")[0].split("\\|");
						// Single quotes in the value are doubled so they stay inside the SQL
						// literal.
						String value=condition.split(":")[1].replace("'", "''");
						if (keywords.length==1)
							searchClause.append(" and ").append(condition.split(":")[0]).append(" like '%").append(value).append("%'");
						else{
							searchClause.append(" and (").append(keywords[0]).append(" like '%").append(value).append("%'");
							for (int k=1; k<keywords.length; k++){
								searchClause.append(" or ").append(keywords[k]).append(" like '%").append(value).append("%'");
							}
							searchClause.append(")");
						}
						searchMap.put(condition.split(":")[0], condition.split(":")[1]);
					}
				}
				searchBound=bundle.getInt("searchBound");
				// The delete button follows the new bound: it is disabled for bound 1 and enabled
				// otherwise.
				if (searchBound==1){
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}					
				// A new search always restarts at page 1; loadList clamps it to 0 when nothing
				// matches.
				currentPage=1;
				loadList();
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// info.id is used as the list position; on the totals row rowId is -1.
		int id=((Row) listView.getItemAtPosition((int)info.id)).rowId;
		switch(item.getItemId()){
			case 0:
				addOrder();
				break;
			case 1:
				new AlertDialog.Builder(frmOrderGatheringList.this)
				.setTitle(getString(R.string.promptMsg))
				.setMessage(getString(R.string.listPrintAlert))
				.setPositiveButton(getString(R.string.print), new GatheringPrintListener(this)).setNegativeButton(getString(R.string.no), null).show();
				break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState=(PublicVariable) getApplicationContext();
		setContentView(R.layout.sale_carsalelist);
		if (appState.getSessionTimeout()>20)
			Toast.makeText(frmOrderGatheringList.this, "默认只显示未提交的记录！", Toast.LENGTH_LONG).show();
		// With prices visible, open and older records are all listed from the start.
		if (appState.getPriceVisible())
			showAllRecords=true;
		setTitle(getIntent().getExtras().getString("frmTitle"));
		pageInfoLabel=(TextView) findViewById(R.id.labPageInfo);	
		// Before the first load the label shows the zero initial counts.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		addButton=(TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new OrderListClickListener(this));
		deleteButton=(TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new EmptyClickListener2(this));
		screenButton=(TextView) findViewById(R.id.btnScreen);
		if (getResources().getConfiguration().orientation == 2)
			screenButton.setText("竖屏");
		else
			screenButton.setText("横屏");
		screenButton.setOnClickListener(new GatheringRefreshListener2(this));
		prevButton=(TextView) findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new PrevPageGatheringListener(this));
		nextButton=(TextView) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new NextPageGatheringListener(this));
		searchButton=(TextView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new GatheringSearchListener(this));
		closeButton=(TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new GatheringCloseListener(this));
		// Rights are granted before any get*Right call below reads them.
		appState.grantRights();
		if (appState.getAddRight()==0){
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
		// Adding is blocked when a visit sign-in is required and no current customer is set.
		if (appState.getMustVisitSign()&&appState.getCurrentCustomerId().equals("")){
			Toast.makeText(this, "必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG).show();
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}			
		listView=(ListView) findViewById(R.id.listView);
		if (appState.getBrowseRight()>0)
			loadList();
		listView.setOnItemClickListener(new GatheringItemClickListener(this));
		listView.setOnCreateContextMenuListener(new GatheringContextMenuListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add appears only when the add right is exactly 1; browse-all appears when the browse
		// right is above 0.
		if (appState.getAddRight()==1)
			menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		if (appState.getBrowseRight()>0)
			menu.add(0, 2, 1, "显示所有记录").setIcon(R.drawable.menuColor);
		menu.add(0,3, 2,getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key returns false, so no key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 			
			this.finish();		
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case 1:
				addOrder();
				break;
			case 2:
				// Once set, showAllRecords stays true for the rest of this activity, and the
				// current page is kept but clamped by loadList.
				showAllRecords=true;
				loadList();
				break;	
			case 3:
				this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
