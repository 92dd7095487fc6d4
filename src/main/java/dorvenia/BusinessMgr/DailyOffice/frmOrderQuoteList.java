/*
 * Shows a paged list of order quote rows from the local table t_order_quote, with controls to add,
 * open, delete, search, page and switch screen orientation. onCreate wires the buttons to listener
 * objects, applies the rights held by the application object and calls loadList. loadList counts
 * matching rows, derives pageCount, clamps currentPage and fills a new RecordAdapter with one
 * page. Search results return through onActivityResult with request code 2, which rebuilds
 * searchClause and resets to the first page. Request code 1 reloads the list after a child form
 * reports an update. loadList reads the shared fields searchClause, searchBound, currentPage and
 * recordCount, so callers set them before calling it.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class frmOrderQuoteList extends Activity {

	ListView listView;
	RecordAdapter adapter=null;
	PublicVariable app ;
	TextView pageInfoLabel,addButton,deleteButton,screenButton,prevButton,nextButton,searchButton,closeButton;
	/**
	 * Holds zero or more " and ..." conditions that loadList appends after "where 1=1"; when
	 * empty, no filter is applied.
	 */
	StringBuilder searchClause=new StringBuilder();
	/**
	 * Maps each accepted raw column key to its raw, unescaped value; it is cleared and refilled on
	 * every search result.
	 */
	Hashtable searchTerms=new Hashtable();
	/**
	 * When this is 1, loadList runs no local query, leaves recordCount as it was and takes
	 * pageSize from getCacheSize instead of getCacheLimit.
	 */
	int searchBound=2;//1-远程，其它-手机
	
	String pageInfo="";
	/**
	 * The initial 30 is overwritten in loadList before any use.
	 */
	int pageSize=30;
	int recordCount=0;
	int pageCount=0;
	/**
	 * One-based page number, where 0 means there are no pages; loadList clamps it into
	 * 1..pageCount.
	 */
	int currentPage=0;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add item is offered only with the add right; the ids 1 and 2 match the cases in
		// onOptionsItemSelected.
		if (app.getAddRight()==1){
			menu.add(0,1,0,getString(R.string.add)).setIcon(R.drawable.menuColor);
		}
		menu.add(0,2,1,getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()){
		
    		case 1:
    			newOrder();
    			break;  
    			
    		case 2:
    			finish();
    			break;
    	}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo;
		menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// menuInfo.id is used as a list position; the Row's rowId is the t_order_quote id read
		// from column 0 in loadList.
		Row r=(Row)listView.getItemAtPosition((int)menuInfo.id);
		
		switch (item.getItemId()){
			case 0:
				newOrder();
	    		break;
	    	case 1:
	    		DialogInterface.OnClickListener dangerListener=new OrderQuoteListDeleteListener(frmOrderQuoteList.this,r.rowId); 
	    		new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
	    		.setMessage(getString(R.string.listDeleteAlert))
	    		.setPositiveButton(getString(R.string.delete),dangerListener)
	    		.setNegativeButton(getString(R.string.no),null)
	    		.show();
	    		
	    		break;
	    	case 2:
	    		finish();
	    		break;
	    		
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Every key returns false; only the first, non-repeated back press finishes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		if (keyCode==KeyEvent.KEYCODE_BACK && msg.getRepeatCount()==0){
			finish();
		}
		return false;
	}
	
	void newOrder(){
		Intent i=new Intent();
		i.putExtra("frmTitle", getTitle());
		i.setClass(this, frmOrderQuote.class);
		// Passes id -1 instead of a row id; request code 1 sends the result to the reload branch
		// of onActivityResult.
		i.putExtra("id", -1);
		startActivityForResult(i, 1);
	}
	
	void openOrder(int id){
		Intent i=new Intent();
		i.setClass(this, frmOrderQuote.class);
		i.putExtra("frmTitle", getTitle());
		i.putExtra("id", id);
		i.putExtra("searchBound", searchBound);
		// A hidden-button flag is added only for a right that equals 0, so the child sees no flag
		// when the right is granted.
		if (app.getAddRight()==0){
			i.putExtra("hiddenBtnAdd", 1);
		}
		if (app.getSaveRight()==0){
			i.putExtra("hiddenBtnSave", 1);
		}
		if (app.getDeleteRight()==0){
			i.putExtra("hiddenBtnDelete", 1);
		}
		startActivityForResult(i, 1);
	}
	
	void toggleScreen(){
		// The current orientation is chosen from the button's own text, which onCreate sets from
		// the configuration; the text is swapped after each request.
		if (screenButton.getText().toString().trim().equals("竖屏")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenButton.setText("横屏");
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenButton.setText("竖屏");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1){//返回订单按钮
			if (data!=null){
				// Reloads only when the child returned isUpdate 1; rights are fetched again before
				// the reload.
				if (data.getExtras().getInt("isUpdate")==1){
					app.grantRights();
					loadList();//刷新
				}
			}
		}else if (requestCode==2){//查询返回
			if (data!=null){
				searchClause=new StringBuilder();
				Bundle b= data.getExtras();
				searchTerms.clear();
				// searchCondition is a comma-separated list of "columns:value" entries, with
				// columns joined by "|". For example, "productName|tradeMark:5%" becomes " and
				// (productName like '%5%' or tradeMark like '%5%')". Entries with an empty value,
				// such as "a:", split into one part and are skipped.
				if (b.getString("searchCondition")!=null)
				for (String s:b.getString("searchCondition").split(",")){	
					if (s.split(":").length < 2) continue;
					
						String[] sp=s.split(":")[0].split("\\|");//多列如productName|tradeMark:5%
						// Only the text between the first and second colon is used as the value,
						// and single quotes are doubled for the SQL literal.
						String value=s.split(":")[1].replace("'", "''");
						// An entry is dropped if any of its column names is not an identifier.
						if (!isColumnList(sp)) continue;
					
					if (sp.length==1){	
						searchClause.append(" and "+s.split(":")[0]+" like '%"+value+"%'");
					}else{
						searchClause.append(" and ("+sp[0]+" like '%"+value+"%'");
						for (int i=1;i<sp.length;i++){
							searchClause.append(" or "+sp[i]+" like '%"+value+"%'");
						}
						searchClause.append(")");
					}
					searchTerms.put(s.split(":")[0], s.split(":")[1]);
					
				}
		
				// A bound of 1 disables delete; any other value enables it again.
				searchBound=b.getInt("searchBound");
				if (searchBound==1){
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}
				// The search restarts at page 1, and loadList lowers it to 0 when nothing matches.
				currentPage=1;
				loadList();
			}
		}
	}
	
	/**
	 * Each trimmed entry must be an identifier with at most one dot qualifier: "ts.company"
	 * passes, while "a b" and "a.b.c" fail. An empty array returns true.
	 */
	private static boolean isColumnList(String[] columns) {
		for (String col : columns) {
			if (!col.trim().matches("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?")) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app=(PublicVariable)getApplicationContext();
		setContentView(R.layout.dailyoffice_orderquotelist);
		// Expects the starting intent to carry extras with frmTitle.
		setTitle(getIntent().getExtras().getString("frmTitle"));//展示窗口名称
		pageInfoLabel=(TextView)findViewById(R.id.labPageInfo);
		// The label starts with zeros, built by replacing the placeholder words in the string
		// resource.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);

		addButton=(TextView)findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new OrderQuoteListRefreshListener(this));
		deleteButton=(TextView)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new OrderQuoteListNoOpListener(this));
		
		screenButton=(TextView)findViewById(R.id.btnScreen);
		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			screenButton.setText("竖屏");
		}else {
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new OrderQuoteListReloadListener(this));

		prevButton=(TextView)findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new OrderQuotePrevPageListener(this));
		nextButton=(TextView)findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new OrderQuoteNextPageListener(this));
		searchButton=(TextView)findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new OrderQuoteSearchClickListener(this));
		closeButton=(TextView)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new OrderQuoteListCloseListener(this));

		// Rights are refreshed before the checks below read them.
		app.grantRights();
		

			if (app.getAddRight()==0){
				addButton.setEnabled(false);
				addButton.setTextColor(Color.GRAY);
			}
			if (app.getDeleteRight()==0){
				deleteButton.setEnabled(false);
				deleteButton.setTextColor(Color.GRAY);
			}
			if (app.getBrowseRight()==0){
				searchButton.setEnabled(false);
				searchButton.setTextColor(Color.GRAY);
			}
		

		listView=(ListView)findViewById(R.id.listView);
		
		// loadList also returns early when getBrowseRight() is 0, so the list stays empty in that
		// case.
		if (app.getBrowseRight()>0) loadList();

		listView.setOnItemClickListener(new OrderQuoteListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new OrderQuoteListContextMenuListener(this));
		
	}
	
	/**
	 * Paging and search are disabled while loading; search is re-enabled at the end, and
	 * CommonUtil sets prev and next from the new page state.
	 */
	final void loadList(){
		if (app.getBrowseRight()==0){
			return ;
		}else{
			prevButton.setEnabled(false);
			prevButton.setTextColor(Color.GRAY);
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.GRAY);
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
			ArrayList<Row> list=new ArrayList<Row>();
			String SQL="";
			StringBuilder sqlTmp=new StringBuilder();
			sqlTmp.append(PublicVariable.defaultText());
			String sql="select count(1) from t_order_quote ts where 1=1 "+sqlTmp.toString()+searchClause.toString();
			if (searchBound!=1){//不是仅仅远程
				String result=DbUtil.queryScalar(sql,null);
				// A blank count leaves recordCount unchanged.
				if (!result.trim().equals("")) recordCount=Integer.valueOf(result);
			}
			if (searchBound==1) pageSize=app.getCacheSize();
			else pageSize=app.getCacheLimit();
			// Ceiling division: 65 rows at 30 per page gives 3 pages, and 60 rows gives 2.
			pageCount=recordCount%pageSize==0?recordCount/pageSize:recordCount/pageSize+1;
			
			if (pageCount>0){
				if (currentPage==0) currentPage=1;
			}else{
				currentPage=0;
			}
			if (currentPage>pageCount) currentPage=pageCount;
			// The offset skips the earlier pages, so page 2 at size 30 starts at row 30, newest
			// orderDate first.
			SQL="select ts.id,ts.company,ts.customerName,ts.orderDate,ts.state from t_order_quote ts where 1=1 "+sqlTmp.toString()+searchClause.toString()+" order by ts.orderDate desc limit "+pageSize+" offset "+(pageSize*(currentPage-1));
			
			if (searchBound!=1){//不是仅仅远程
		
				Cursor cursor=DbUtil.query(SQL, null);
				ArrayList<Cell> row;
				int i=1;
				while(cursor.moveToNext()){
					row=new ArrayList<Cell>();
					// The first cell is a per-page sequence starting at 1, not a global row
					// number.
					row.add(new Cell(i,1));//序号
					row.add(new Cell(cursor.getString(1),1));
					row.add(new Cell(cursor.getString(2),1));
					row.add(new Cell(cursor.getString(3),1));
					row.add(new Cell(cursor.getString(4),1));
					list.add(new Row(cursor.getInt(0),row));
					i++;
				}
				cursor.close();
			}
			
			pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
			pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);

			// A new adapter is built on every load instead of updating the old one.
			adapter=new RecordAdapter(this,list,listView);
			listView.setAdapter(adapter);
			CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);//前页与后页按钮状态一起更新
			

				searchButton.setEnabled(true);
				searchButton.setTextColor(Color.BLACK);
			
		}
		
	}


	
}
