/*
 * Shows a paged, filterable customer list for one of two customer classes, chosen by a radio
 * group, and opens a customer form for viewing, adding or deleting. reloadList builds one WHERE
 * fragment from the selected class, the user's rights and the current searchFilter, and uses it
 * for both a count query and a page query. It then rebuilds the adapter and the paging buttons.
 * The search, detail and import screens report back through onActivityResult, which rebuilds
 * searchFilter or reloads. Paging state (recordCount, pageCount, currentPage) persists between
 * reloads and is clamped each time.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmCustomerList extends Activity {
	
	/**
	 * SQL fragment of " and ..." clauses, appended verbatim after the class condition in both
	 * queries; rebuilt only in onActivityResult.
	 */
	StringBuilder searchFilter=new StringBuilder();
	Hashtable searchConditions=new Hashtable();
	/**
	 * When 1, both local queries are skipped and the page label uses a different prefix; any other
	 * value lists rows from the local database.
	 */
	int searchBound=2;
	
	PublicVariable app;
	ListView customerListView;
	dorvenia.BusinessMgr.Adapters.RecordAdapter listAdapter;
	
	TextView pageInfoLabel;
	RadioGroup customerClassGroup;
	RadioButton purveyorRadio;
	RadioButton sellRadio;
	TextView addButton;
	TextView deleteButton;
	TextView screenButton;
	TextView prevButton;
	TextView nextButton;
	TextView searchButton;
	TextView closeButton;

	String pageInfo="";
	int pageSize=30;
	int recordCount=0;
	int pageCount=0;
	int currentPage=0;
	
	/**
	 * Needs every view field assigned first, so onCreate calls it only after the findViewById
	 * lookups.
	 */
	final void reloadList() {
		StringBuilder cond=new StringBuilder();
		
		if (purveyorRadio.isChecked()){
			app.grantRights();
			if (app.getAddRight()==0) {
				addButton.setEnabled(false);
				addButton.setTextColor(Color.GRAY);
			}
			if (app.getDeleteRight()==0) {
				deleteButton.setEnabled(false);
				deleteButton.setTextColor(Color.GRAY);
			}
			if (app.getBrowseRight()==0) {
				searchButton.setEnabled(false);
				searchButton.setTextColor(Color.GRAY);
			}
			// The customerClass literal differs per radio branch, so the count and page queries
			// always filter by the checked class.
			cond.append(PublicVariable.defaultText()).append(" and customerClass='供应客户'");
		} else {
			app.grantRights();
			if (app.getAddRight()==0) {
				addButton.setEnabled(false);
				addButton.setTextColor(Color.GRAY);
			}
			if (app.getDeleteRight()==0) {
				deleteButton.setEnabled(false);
				deleteButton.setTextColor(Color.GRAY);
			}
			if (app.getBrowseRight()==0) {
				searchButton.setEnabled(false);
				searchButton.setTextColor(Color.GRAY);
			}
			cond.append(PublicVariable.defaultText()).append(" and customerClass='销售客户'");
			// A positive port value restricts the list to customers that t_customer_grant links to
			// the logged-in user.
			if (Integer.valueOf(app.getDbPort())>0){
				cond.append(" and id in (select customerId from t_customer_grant where userId="+PublicVariable.getLoginUserId()+")");
			}
		}
		// This adds a second customerClass equality with a different literal, so with no browse
		// right no row can match and the list is empty.
		if (app.getBrowseRight()==0) {
			cond.append(" and customerClass='无权限'");
		}
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);
		// The search button stays disabled while loading and is re-enabled at the end, whatever
		// the earlier rights check set.
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);
		
		ArrayList<Row> list = new ArrayList<Row>();
		int j=1;
		String sql="select count(1) from t_customer where 1=1 "+cond.toString()+searchFilter.toString();
		// With searchBound 1 the count is not re-queried, so recordCount keeps its previous value.
		if(searchBound!=1){
			String ct=DbUtil.queryScalar(sql, null);
			if (!ct.trim().equals("")) recordCount=Integer.valueOf(ct);
		}
		// Rounds up: 65 records at 30 per page gives 65%30=5, so 65/30+1 = 3 pages.
		pageCount=(recordCount%pageSize==0?recordCount/pageSize:recordCount/pageSize+1);
		if (pageCount>0){
			// Once records exist, a page of 0 becomes 1, and a page past the end is clamped to the
			// last one below.
			if (currentPage==0) currentPage=1;
		}else{
			currentPage=0;
		}
		if (currentPage>pageCount) currentPage=pageCount;
		// The string resource holds the literal tokens recordCount, pageCount and currentPage,
		// which are replaced by the current values.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"")
				.replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录":"手机记录  ")+pageInfo);
		// Customers without a t_customer_balance row still appear through the left join, with
		// balance 0. Page 3 uses offset 30*(3-1)=60.
		sql="select c.id,c.company,c.customerName,ifnull(c.mobilePhone,'') mobilePhone,ifnull(cb.balance,0) balance from t_customer c "
				+"left join t_customer_balance cb on c.id=cb.customerId "
				+"where 1=1 "
				+cond.toString()+searchFilter.toString()+" order by c.company "
				+"limit "+pageSize+" offset " + pageSize*(currentPage-1);

		if(searchBound!=1){
			Cursor c = DbUtil.query(sql,null);
			while (c.moveToNext()) {
				ArrayList<Cell> fields = new ArrayList<Cell>();
				// Column indexes follow the select list: 0 id, 1 company, 2 customerName, 3
				// mobilePhone, 4 balance. j is the 1-based row number within this page.
				fields.add(new Cell(j,1));
				fields.add(new Cell(c.getString(1),1));
				fields.add(new Cell(c.getString(2),1));
				fields.add(new Cell("手机："+c.getString(3),1));
				fields.add(new Cell("结余："+c.getString(4),1));
				// The row keeps the customer id, which onContextItemSelected reads back as rowId.
				list.add(new Row(c.getInt(0),fields));
				j++;
			}
			c.close();
		}
		listAdapter = new RecordAdapter(this, list,customerListView);
		customerListView.setAdapter(listAdapter);
		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton,nextButton);
		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}
	
	/**
	 * Forwards the list's rights as hidden-button flags and reuses request code 1, so a returned
	 * isUpdate of 1 reloads the list.
	 */
	final void openCustomer(int id){
		Intent intent = new Intent();
		intent.setClass(this, frmCustomer.class);
		intent.putExtra("frmTitle",this.getTitle());
		intent.putExtra("id", id);
		intent.putExtra("searchBound", searchBound);
		if (app.getAddRight()==0) intent.putExtra("hiddenBtnAdd", 1);
		if (app.getSaveRight()==0) intent.putExtra("hiddenBtnSave", 1);
		if (app.getDeleteRight()==0) intent.putExtra("hiddenBtnDelete", 1);
		startActivityForResult(intent,1);
	}
	
	/**
	 * id -1 marks a new record. No rights flags or searchBound are passed here.
	 */
	final void openNewCustomer(){
		Intent intent = new Intent();
		intent.setClass(this, frmCustomer.class);
		intent.putExtra("id", -1);
		intent.putExtra("frmTitle",this.getTitle());
		startActivityForResult(intent,1);
	}

	/**
	 * The button text names the orientation it switches to. 1 and 0 are the platform's portrait
	 * and landscape request values.
	 */
	final void toggleScreen(){
		if (screenButton.getText().toString().trim().equals("竖屏")){
			setRequestedOrientation(1);
			screenButton.setText("横屏");
		}else{
			setRequestedOrientation(0);
			screenButton.setText("竖屏");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 is the customer form, 2 supplies search conditions, 3 is the import screen. A
		// null result intent changes nothing.
		if(requestCode==1){
			if(data!=null){
				if(data.getExtras().getInt("isUpdate")==1) reloadList();
			}
		}else if(requestCode==2){
			if(data!=null){
				searchFilter =new StringBuilder();
				Bundle b = data.getExtras();
				searchConditions.clear();
				if(b.getString("searchCondition")!=null){
					// Each comma-separated entry is "columns:value", and entries without a colon
					// are skipped. For example, "company|customerName:ab" becomes " and (company
					// like '%ab%' or customerName like '%ab%')". Single quotes in the value are
					// doubled.
					for (String s:b.getString("searchCondition").split(",")){
						if (s.split(":").length < 2) continue;
						String[] cols=s.split(":")[0].split("\\|");
						if(cols.length!=1){
							searchFilter.append(" and (" +cols[0]+" like '%"+s.split(":")[1].replace("'", "''")+"%'");
							for (int i=1;i<cols.length;i++){
								searchFilter.append(" or "+cols[i]+" like '%"+s.split(":")[1].replace("'", "''")+"%'");
							}
							searchFilter.append(")");
						}else
							searchFilter.append(" and "+s.split(":")[0]+" like '%"+s.split(":")[1].replace("'", "''")+"%'");
						searchConditions.put(s.split(":")[0], s.split(":")[1]);
					}
				}
				// The delete button is disabled while searchBound is 1 and re-enabled otherwise. A
				// new search always restarts at page 1.
				searchBound=b.getInt("searchBound");
				if(searchBound==1){
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}
				currentPage=1;
				reloadList();
			}
		}else if(requestCode==3){
			if(data!=null){
				if(data.getExtras().getInt("isUpdate")==1) reloadList();
			}
		}
	}

	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The menu info id is used as the list position to find the Row, and its rowId is the
		// customer id.
		Row mine = (Row) customerListView.getItemAtPosition( (int) info.id );
		int id=mine.rowId;
		// Item ids 0, 1 and 2 mean add, delete after confirmation, and close. The delete itself
		// runs in CustomerListDeleteConfirm with the row's id.
		switch (item.getItemId()){
		case 0:
			openNewCustomer();
			break;
		case 1:
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.listDeleteAlert))
			.setPositiveButton(getString(R.string.delete), new CustomerListDeleteConfirm(this, id))
			.setNegativeButton(getString(R.string.no), null)
			.show();
			break;
		case 2:
			finish();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.customer_customerlist);
		app = (PublicVariable)this.getApplicationContext();

		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		// The launching intent must carry extras with frmTitle, otherwise b is null here.
		setTitle(b.getString("frmTitle"));
		if(app.getSessionTimeout()>20) {
			Toast.makeText(this,"本窗口有“导入”隐藏菜单，可以将手机通讯录直接导入至客户资料！",Toast.LENGTH_LONG).show();
		}
		pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);
		// All counters are still 0, so the label shows zero values until reloadList runs.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"")
				.replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		
		purveyorRadio=(RadioButton)findViewById(R.id.radioPurvery);
		sellRadio=(RadioButton)findViewById(R.id.radioSell);
		customerClassGroup=(RadioGroup)findViewById(R.id.rgCustomerClass);
		customerClassGroup.setOnCheckedChangeListener(new RadioCheckedChangeListener(this));
		addButton=(TextView)findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new CustomerListRefreshClick(this));
		
		deleteButton=(TextView)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new CustomerListNoOpClick(this));
		
		screenButton=(TextView)findViewById(R.id.btnScreen);
		// The initial button text is taken from the current orientation so that toggleScreen flips
		// correctly.
		if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			screenButton.setText("竖屏");
		}else{
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new CustomerListReloadClick(this));
		
		prevButton=(TextView)findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new CustomerListPrevPageClick(this));
		
		nextButton=(TextView)findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new CustomerListNextPageClick(this));
		
		searchButton=(TextView)findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new CustomerListSearchClick(this));
		
		closeButton=(TextView)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CustomerListCloseClick(this));
		
		customerListView=(ListView)findViewById(R.id.listView);
		
		// The first load happens before the item and context-menu listeners are attached.
		reloadList();
		customerListView.setOnItemClickListener(new CustomerListItemClick(this));
		customerListView.setOnCreateContextMenuListener(new CustomerListContextMenuCreator(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add and import entries appear only with the add right, and their ids must match the
		// cases in onOptionsItemSelected.
		if (app.getAddRight()==1) menu.add(Menu.NONE, Menu.FIRST+0, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		if (app.getAddRight()==1) menu.add(Menu.NONE, Menu.FIRST+1, 1, getString(R.string.input)).setIcon(R.drawable.menuColor);
		menu.add(Menu.NONE, Menu.FIRST+2, 2, getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) finishes the activity. Every key returns
		// false.
		if (keyCode ==KeyEvent.KEYCODE_BACK  && event.getRepeatCount()==0){
			finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST+0:
				openNewCustomer();
				break;
			case Menu.FIRST+1:
				Intent intent = new Intent();
				intent.setClass(this, frmCustomerImport.class);
				// Request code 3 makes the import screen's isUpdate result reload the list.
				startActivityForResult(intent,3);
				break;
			case Menu.FIRST+2:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
