/*
 * Shows a paged list of stock prices and lets the user open, add or delete entries and narrow the
 * list with search conditions, gated by the rights held in the shared PublicVariable application
 * object. queryData greys out the paging and search buttons, shows a spinner and starts a
 * StockPriceLoader thread to fetch records. Edits and additions open frmCustomerPrice under
 * request code 1, and search criteria come back under request code 2; both results end in a fresh
 * queryData. searchBound selects remote (1) or phone (2) records and is passed along when an entry
 * is opened for editing.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmStockPriceList extends Activity{
	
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
	ProgressDialog progressDialog;
	
	//查询语句生成器
	StringBuilder filter=new StringBuilder();
	
	//查询字段集合
	Hashtable searchConditions = new Hashtable();
	
	//查询标签[1-远程|2-手机]
	int searchBound=2;
	
	String pageInfo="";
	/**
	 * pageInfo's counters start at 0 and are only read here when the label is first built in
	 * onCreate.
	 */
	int pageSize=30;int recordCount=0;
	int pageCount=0;int currentPage=0;
	Handler handler=new StockPriceQueryHandler(this);
	
	/**
	 * Does nothing unless the browse right is nonzero, so no spinner appears and the buttons keep
	 * their state for users without that right. This method only disables prev, next and search;
	 * it never re-enables them.
	 */
	final void queryData(){
		if(appState.getBrowseRight()!=0){
			prevButton.setEnabled(false);prevButton.setTextColor(Color.GRAY);
			nextButton.setEnabled(false);nextButton.setTextColor(Color.GRAY);
			searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);
			progressDialog=new ProgressDialog(this);
			// The spinner text names remote or phone, following searchBound at the moment of the
			// call.
			progressDialog.setMessage("正在"+(searchBound==1?"远程":"手机")+"查询中，请稍等");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			StockPriceLoader lc=new StockPriceLoader(this);
			lc.start();
		}
	}
	
	//打开价格编辑窗口，按权限隐藏按扭
	void editPrice(int id){
		Intent intent=new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(this, frmCustomerPrice.class);
		intent.putExtra("id", id);
		intent.putExtra("priceClass", "stockPrice");
		intent.putExtra("searchBound", searchBound);
		// Each hidden flag is sent only when the matching right is exactly 0, so any nonzero right
		// sends no flag for that button.
		if(appState.getAddRight()==0){
			intent.putExtra("hiddenBtnAdd", 1);
		}
		if(appState.getSaveRight()==0){
			intent.putExtra("hiddenBtnSave", 1);
		}
		if(appState.getDeleteRight()==0){
			intent.putExtra("hiddenBtnDelete", 1);
		}
		startActivityForResult(intent,1);
	}
	
	final void addPrice(){
		Intent intent=new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.putExtra("priceClass", "stockPrice");
		intent.setClass(this, frmCustomerPrice.class);
		// An id of -1 asks for a new entry; unlike editPrice, no searchBound or hidden-button
		// flags are sent.
		intent.putExtra("id", -1);
		startActivityForResult(intent,1);
	}
	
	//切换横竖屏
	void toggleOrientation(){
		// The button label names the orientation a tap switches to, so after switching to portrait
		// it reads "横屏" and the next tap goes to landscape.
		if(screenButton.getText().toString().trim().equals("竖屏")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenButton.setText("横屏");
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenButton.setText("竖屏");
		}
	}
	
	@Override
	/**
	 * 当另一个窗口结束返回时
	 */
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		// Request code 1 comes from the price editor; a null Intent, as when it closes without
		// setting a result, leaves the list as it is.
		if(requestCode==1){
			if(data!=null){
				Bundle bundle=data.getExtras();
				// getInt returns 0 when "isUpdate" is absent, so only an explicit 1 triggers a
				// reload.
				if(bundle.getInt("isUpdate")==1){
					// Rights are read again before querying because queryData checks the browse
					// right.
					appState.grantRights();
					queryData();
				}
			}
		}else if(requestCode==2){
			if(data!=null){
				//清空或者重置查询条件
				filter=new StringBuilder();
				String q;
				Bundle extrasBundle;
				extrasBundle=data.getExtras();
				//清空查询字段集合
				searchConditions.clear();
				if(extrasBundle.getString("searchCondition")!=null){
					q=extrasBundle.getString("searchCondition");
					// The condition string is a comma-separated list of "fields:text" pairs, where
					// fields may join several column names with "|". Only the text between the
					// first and second colon is used as the search value.
					String[] conditions=q.split(",");
					for(String condition:conditions){
						// Pairs without a colon, or with nothing after it, are skipped and add no
						// filter or map entry.
						if (condition.split(":").length < 2) {
							continue;
						}
						String[] fields=condition.split(":")[0].split("\\|");
						if(fields.length!=1){
							// For "name|code:ab'c" this builds " and (name like '%ab''c%' or code
							// like '%ab''c%')"; single quotes in the value are doubled before it
							// goes into the pattern.
							filter.append(" and ("+fields[0]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");
							for(int i=1;i<fields.length;i++){
								filter.append(" or "+fields[i]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");
							}
							filter.append(")");
						}else{
							// A single field gives one clause, e.g. "name:abc" adds " and name
							// like '%abc%'".
							filter.append(" and "+condition.split(":")[0]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");	
						}
						searchConditions.put(condition.split(":")[0], condition.split(":")[1]);
					}
				}
				//更新查询标签
				searchBound=extrasBundle.getInt("searchBound");
				// Deleting is disabled while remote records are shown and re-enabled for any other
				// bound, regardless of the delete right.
				if(searchBound==1){
					deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);
				}else{
					deleteButton.setEnabled(true);deleteButton.setTextColor(Color.BLACK);
				}
				//开始查询并显示第一页数据
				currentPage=1;queryData();
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		// The menu info's id is cast to int and used as the list position to fetch the Row.
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Row record=(Row)listView.getItemAtPosition((int)info.id);
		// The row id is read before the switch, so a row is looked up even for add and close, and
		// it is final so the delete listener can hold it.
		final int gId=record.rowId;
		switch(item.getItemId()){
			case 0:
				addPrice();
				break;
			case 1:
				//删除记录
				AlertDialog.Builder alert=new AlertDialog.Builder(this);
				alert.setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert))
				.setPositiveButton(getString(R.string.delete),new StockPriceDeleteListener(this,gId)).
				setNegativeButton(getString(R.string.no), null)
				.show();
				break;
			case 2:
				finish();
				break;
		}
		// The superclass result is returned even after an item is handled here.
		return super.onContextItemSelected(item);
	}
	
	@Override
	/**
	 * 条目列表创建时
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is cast to PublicVariable; all rights checks in this activity go
		// through it.
		appState = ((PublicVariable)getApplicationContext());
		setContentView(R.layout.dailyoffice_productpricelist);
		Bundle extrasBundle;
		extrasBundle=this.getIntent().getExtras();
		this.setTitle(extrasBundle.getString("frmTitle"));
		pageInfoLabel=(TextView)this.findViewById(R.id.labPageInfo);
		// The page-info resource holds the tokens recordCount, pageCount and currentPage, replaced
		// in turn; on create all three are 0.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(recordCount));
		pageInfo=pageInfo.replace("pageCount", String.valueOf(pageCount));
		pageInfo=pageInfo.replace("currentPage", String.valueOf(currentPage));
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		addButton=(TextView)this.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new StockPriceRefreshClick(this));
		deleteButton=(TextView)this.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new NoOpClickListener2(this));
		screenButton=(TextView)this.findViewById(R.id.btnScreen);
		// The label is set from the current orientation so that it names the other one, matching
		// toggleOrientation.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			screenButton.setText("竖屏");
		}else{
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new StockPriceReloadClick(this));
		prevButton=(TextView)this.findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new StockPricePrevPageClick(this));
		nextButton=(TextView)this.findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new StockPriceNextPageClick(this));
		searchButton=(TextView)this.findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new SearchConditionClick(this));
		closeButton=(TextView)this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new StockPriceFinishClick(this));
		
		// Rights are granted before any button is checked, so the checks below see fresh values.
		appState.grantRights();
		if(appState.getAddRight()==0){
			addButton.setEnabled(false);addButton.setTextColor(Color.GRAY);
		}
		if(appState.getDeleteRight()==0){
			deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);
		}
		if(appState.getBrowseRight()==0){
			searchButton.setEnabled(false);searchButton.setTextColor(Color.GRAY);
		}
		
		listView=(ListView)this.findViewById(R.id.listView);
		// The first load runs on create only with browse right; otherwise the list stays empty and
		// search is disabled.
		if(appState.getBrowseRight()>0){
			queryData();
		}
		listView.setOnItemClickListener(new StockPriceItemClick(this));
		
		listView.setOnCreateContextMenuListener(new StockPriceContextMenu(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// The add item appears only when the add right equals exactly 1, while the close item is
		// always added.
		if(appState.getAddRight()==1){
			menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		}
		menu.add(0, 2, 1, getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat finishes the activity; false is returned for every key, so none is
		// reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	@Override
	/**
	 * 菜单动作
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
			case 1:
				addPrice();
				break;
			case 2:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
