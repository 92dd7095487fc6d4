/*
 * Shows a paged list of contact-history records joined to their customers, read from the local
 * database. refreshList() counts the matching rows, works out the page count and current page,
 * loads one page with LIMIT/OFFSET and puts it into a new RecordAdapter. searchCondition and
 * searchBound are shared between onActivityResult and refreshList: a search result rebuilds the
 * SQL filter and the mode, then reloads from page 1. When searchBound is 1 (remote), no local
 * query runs. Opening a record starts frmContactHistory with request code 1, and a returned
 * isUpdate of 1 reloads the list in place.
 */
package dorvenia.BusinessMgr.DailyOffice;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

//通话记录表
public class frmContactHistoryList extends Activity
{
	//声明组建对象
	TextView closeButton;//关闭
	TextView deleteButton;//删除
	TextView addButton;//新建
	TextView screenButton;//横竖屏切换
	TextView pageInfoView;//当前结果
	TextView preButton;//上一页
	TextView nextButton;//下一页
	TextView searchButton;//搜索
	ListView listView;

	PublicVariable app;

	//查询条件
	StringBuilder searchCondition=new StringBuilder();
	/**
	 * Holds the field key and value of each item from the last search; it is cleared before each
	 * new search result is parsed.
	 */
	Hashtable searchItems=new Hashtable();
	//声明适配器对象
	RecordAdapter adapter;
	//其它变量
	int searchBound = 2;// 1-远程；其它-手机
	String pageInfo = "";
	/**
	 * Initial value only; refreshList overwrites it from the application settings on every call.
	 */
	int pageSize = 30;//页码大小
	int recordCount = 0;//总记录数
	int pageCount = 0;//总页数
	int currentPage = 0;//当前页

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailyoffice_contacthistorylist);
		
		//全局变量
		app = (PublicVariable)getApplicationContext();

		//获取控件对象
		pageInfoView = (TextView)this.findViewById(R.id.labPageInfo);
		// Fills the placeholder words recordCount, pageCount and currentPage in the resource
		// string; all three are still 0 here.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoView.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);

		addButton = (TextView)this.findViewById(R.id.btnAdd);//新建
		addButton.setOnClickListener(new ContactHistoryListPlaceholderListener(this));
		addButton.setVisibility(View.GONE);//默认不显示

		deleteButton = (TextView)this.findViewById(R.id.btnDelete);//删除
		deleteButton.setOnClickListener(new ContactHistoryListEmptyListener(this));

		screenButton=(TextView)this.findViewById(R.id.btnScreen);
		// The label names the orientation a tap would switch to, so it is the opposite of the
		// current one.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
			screenButton.setText("竖屏");
		else
			screenButton.setText("横屏");
		screenButton.setOnClickListener(new ContactHistoryListRefreshListener(this));
		
		preButton = (TextView)this.findViewById(R.id.btnPre);//上一页
		preButton.setOnClickListener(new ContactHistoryListPrevPageListener(this));

		nextButton = (TextView)this.findViewById(R.id.btnNext);//下一页
		nextButton.setOnClickListener(new ContactHistoryListNextPageListener(this));

		searchButton = (TextView)this.findViewById(R.id.btnSearch);//搜索
		searchButton.setOnClickListener(new ContactSearchClickListener(this));

		closeButton = (TextView)this.findViewById(R.id.btnClose);//关闭
		closeButton.setOnClickListener(new CloseClickListener(this));

		//获取列表
		listView = (ListView)findViewById(R.id.listView);
		// Must run after the buttons are looked up, because refreshList enables and disables them.
		refreshList();
		//单击事件
		listView.setOnItemClickListener(new ContactHistoryItemClickListener(this));

		//添加上下文菜单
		listView.setOnCreateContextMenuListener(new ContactHistoryContextMenuListener(this));
	}

	//刷新列表
	final void refreshList()
	{
		// Paging and search are greyed out while loading; updatePageButtons sets the pager again
		// and search is re-enabled at the end.
		preButton.setEnabled(false); preButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false); nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false); searchButton.setTextColor(Color.GRAY);
		
		List<Row> rows = new ArrayList<Row>();
		StringBuilder bString=new StringBuilder();

		//计算总记录数
		String sBottom="select count(1) from t_contact_history ch,t_customer c where ch.customerId=c.id "+bString.toString()+searchCondition.toString()+" and ch.isVisible=1";
		// In remote mode no count is run, so recordCount keeps whatever value it already had.
		if (searchBound != 1)
		{
			String count = DbUtil.queryScalar(sBottom, null);
			// An empty scalar result leaves recordCount unchanged instead of resetting it.
			if (!count.trim().equals(""))
				recordCount = Integer.valueOf(count);
		}

		//获取初始化参数
		if (searchBound == 1)
			pageSize = app.getCacheSize();
		else
			pageSize = app.getCacheLimit();

		//计算总页数
		pageCount = (recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1);
		//计算当前页
		if (pageCount > 0)
		{
			// Keeps currentPage within 1..pageCount, or 0 when nothing matches; for example, page
			// 3 becomes page 2 when deletions shrink pageCount to 2.
			if (currentPage == 0) currentPage = 1;
		} else
			currentPage = 0;
		if (currentPage > pageCount)
			currentPage = pageCount;

		//查询当前页的通话记录
		String sql = "select ch.id,ch.title,case ch.type when 'call' then '通话记录' else '短信息' end,c.company,ch.lastModifyDate from t_contact_history ch,t_customer c where ch.customerId=c.id " + bString.toString()
				+ searchCondition.toString()
				+ " and ch.isVisible=1 order by ch.lastModifyDate desc limit " + pageSize+" offset "+pageSize*(currentPage-1);
		if (searchBound != 1)
		{
			Cursor cursor = DbUtil.query(sql, null);

			// The numbering is 1-based within the current page only, so each page starts again at
			// 1.
			int index = 1;
			while (cursor.moveToNext())
			{
				List<Cell> cells = new ArrayList<Cell>();
				cells.add(new Cell(index,1));
				cells.add(new Cell(cursor.getString(1),1));
				cells.add(new Cell(cursor.getString(2),1));
				cells.add(new Cell(cursor.getString(3),1));
				cells.add(new Cell(cursor.getString(4),1));

				// Column 0 (ch.id) is not shown; it is kept as the Row's id so that the context
				// menu can find the record.
				rows.add(new Row(cursor.getInt(0),cells));
				index++;
			}
			cursor.close();
		}
		
		//组织分页信息
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", recordCount + "").replace("pageCount", pageCount + "").replace("currentPage", currentPage + "");
		pageInfoView.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		
		// A new adapter is built on each refresh instead of updating the old one.
		adapter = new RecordAdapter(this, rows, listView);
		listView.setAdapter(adapter);
		
		CommonUtil.updatePageButtons(currentPage, pageCount, preButton, nextButton);
		//搜索按钮始终可用
		searchButton.setEnabled(true); 
		searchButton.setTextColor(Color.BLACK);
	}

	//横竖屏切换
	void switchScreen()
	{
		// The decision is based on the button's label, not the real orientation; the label is
		// flipped to the opposite each time.
		if (screenButton.getText().toString().trim().equals("竖屏"))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenButton.setText("横屏");
		} else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenButton.setText("竖屏");
		}
	}

	//查看通话记录
	void showContactHistory(int id)
	{
		Intent intent = new Intent();
		intent.setClass(this, frmContactHistory.class);
		intent.putExtra("frmTitle", getTitle());
		intent.putExtra("id", id);
		intent.putExtra("searchBound", searchBound);
		// Request code 1 is handled by case 1 of onActivityResult.
		startActivityForResult(intent, 1);
	}

	//刷新返回事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1://查看结束
				// The current page is kept, so an edited record is redisplayed on the same page
				// after rights are granted again.
				if (data != null && data.getExtras().getInt("isUpdate") == 1)
				{
					app.grantRights();
					refreshList();
				}
				break;
			case 2://搜索结束
				if (data != null)
				{
					searchCondition = new StringBuilder();
					Bundle bundle = data.getExtras();
					searchItems.clear();
					if (bundle.getString("searchCondition") != null)
					{
						// The search string is comma-separated "field:value" items. A field
						// written as "a|b" becomes an OR group, for example "ch.title|c.company:x"
						// gives " and (ch.title like '%x%' or c.company like '%x%')". Single
						// quotes are doubled, and items without a colon are skipped.
						for (String item : bundle.getString("searchCondition").split(","))
						{
							if (item.split(":").length < 2) continue;
							//多字段搜索
							String[] fields = item.split(":")[0].split("\\|");
							if (fields.length == 1)
								searchCondition.append(" and " + item.split(":")[0] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
							else
							{
								searchCondition.append(" and (" + fields[0] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
								for (int i = 1; i < fields.length; i++)
									searchCondition.append(" or " + fields[i] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
								searchCondition.append(")");
							}
							searchItems.put(item.split(":")[0], item.split(":")[1]);
						}
					}

					// Remote mode disables delete; local mode enables it again.
					searchBound = bundle.getInt("searchBound");
					//远程记录时不允许删除
					if (searchBound == 1)
					{
						deleteButton.setEnabled(false);
						deleteButton.setTextColor(Color.GRAY);
					} else
					{
						deleteButton.setEnabled(true);
						deleteButton.setTextColor(Color.BLACK);
					}
					// Returning to page 1 makes the OFFSET start at the first matching row for the
					// new filter.
					currentPage = 1;//查询需要重置当前页
					refreshList();
				}
				break;
		}
	}

	//菜单事件
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The Menu.FIRST id is matched in onOptionsItemSelected to close the screen.
		menu.add(Menu.NONE, Menu.FIRST, 0, getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case Menu.FIRST://关闭
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	//上下文事件
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Reads the rowId (ch.id) that refreshList stored in the Row under the long-pressed item.
		int id = ((Row) (listView.getItemAtPosition((int) menuInfo.id))).rowId;

		switch (item.getItemId())
		{
			case 0://删除
				// Deletion happens only after confirmation; the record id is passed to the
				// listener.
				new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert))
				.setPositiveButton(getString(R.string.delete), new DeleteContactHistoryListener(this,id))
				.setNegativeButton(getString(R.string.no), null).show();
				break;
			case 1://关闭
				finish();
				break;
		}
		return super.onContextItemSelected(item);
	}

	//返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down of the back key closes the screen; auto-repeat events are
		// ignored.
		if(keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0)
	    {
			finish();
	    }
		return false;	
	}

}
