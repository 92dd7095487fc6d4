/*
 * Lists memos from the local t_notandum table, joined to t_customer, one page at a time, and opens
 * frmNotandum to view or add one. onCreate and onActivityResult set the shared state (whereClause,
 * searchBound, currentPage), and refreshList uses it: it counts matching rows, derives pageSize
 * and the page count, clamps the current page and rebuilds the adapter. A search result (request
 * code 2) rewrites whereClause from a comma-separated condition string and returns to page 1; an
 * edit result (request code 1) carrying isUpdate refreshes the list. Buttons and menu entries
 * follow the rights held in the application-wide PublicVariable.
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
import android.widget.AdapterView.AdapterContextMenuInfo;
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

public class frmNotandumList extends Activity {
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

	/**
	 * SQL appended after "where 1=1" in both the count and page queries; every fragment added to
	 * it starts with " and ".
	 */
	StringBuilder whereClause = new StringBuilder();

	/**
	 * Rebuilt from the column-to-value pairs of each new search, alongside whereClause.
	 */
	Hashtable searchConditions = new Hashtable();

	/**
	 * 1 means remote records, in which case refreshList runs no local query and the list stays
	 * empty.
	 */
	int searchBound = 2;

	String pageInfo = "";

	/**
	 * Replaced on every refresh by the cache size (remote) or cache limit (local), so 30 holds
	 * only until refreshList first runs.
	 */
	int pageSize = 30;

	int recordCount = 0;

	int pageCount = 0;

	/**
	 * 1-based page number, or 0 when there are no records.
	 */
	int currentPage = 0;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		appState = ((PublicVariable) getApplicationContext());

		setContentView(R.layout.dailyoffice_notandumlist);

		setTitle(this.getIntent().getExtras().getString("frmTitle"));

		pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);

		// The placeholder words recordCount, pageCount and currentPage in the template are
		// replaced with numbers; before the first refresh all three are 0.
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",
				recordCount + "").replace("pageCount", pageCount + "").replace(
				"currentPage", currentPage + "");

		pageInfoLabel.setText((searchBound == 1 ? "远程记录" + "  "
				+ pageInfo : "手机记录" + "  " + pageInfo));

		addButton = (TextView) findViewById(R.id.btnAdd);

		addButton.setOnClickListener(new ReloadListListener(frmNotandumList.this));

		deleteButton = (TextView) findViewById(R.id.btnDelete);

		deleteButton.setOnClickListener(new NoOpListener(frmNotandumList.this));

		screenButton = (TextView) findViewById(R.id.btnScreen);

		// The button shows the orientation it would switch to, not the current one.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenButton.setText("竖屏");
		} else {
			screenButton.setText("横屏");
		}

		screenButton.setOnClickListener(new ListActionListener(
				frmNotandumList.this));

		prevButton = (TextView) findViewById(R.id.btnPre);

		prevButton.setOnClickListener(new PreviousPageListener(
				frmNotandumList.this));

		nextButton = (TextView) findViewById(R.id.btnNext);

		nextButton.setOnClickListener(new NextPageListener(frmNotandumList.this));

		searchButton = (TextView) findViewById(R.id.btnSearch);

		searchButton.setOnClickListener(new SearchListener(frmNotandumList.this));

		closeButton = (TextView) findViewById(R.id.btnClose);

		closeButton.setOnClickListener(new CloseListListener(
				frmNotandumList.this));

		// Rights are loaded here because the checks below and refreshList read them.
		appState.grantRights();

		if (appState.getAddRight() == 0) {
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}

		if (appState.getDeleteRight() == 0) {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}

		if (appState.getBrowseRight() == 0) {
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}

		listView = (ListView) findViewById(R.id.listView);

		if (appState.getBrowseRight() > 0) {
			refreshList();
		}

		listView.setOnItemClickListener(new ItemClickListener(
				frmNotandumList.this));

		listView.setOnCreateContextMenuListener(new ListContextMenuListener(
				frmNotandumList.this));
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {
		if (appState.getBrowseRight() == 0)
			return;

		// Paging and search are disabled while rebuilding. Search is re-enabled at the end, and
		// updatePageButtons decides the paging buttons from the new page numbers.
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);

		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);

		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList rows = new ArrayList();

		StringBuilder defaultText = new StringBuilder();

		defaultText.append(PublicVariable.defaultText());

		// The count and page queries must apply the same filter (default text, search clause,
		// optional current customer) so the page count matches the rows that can be shown.
		String countSql = "select count(1) from t_notandum n left join t_customer c on n.customerId=c.id where 1=1 "
				+ defaultText.toString()
				+ whereClause.toString()
				+ (appState.getCurrentCustomerId().equals("") ? "" : " and c.id="
						+ appState.getCurrentCustomerId());

		// 读取手机记录数
		if (searchBound != 1) {
			// In remote mode, or when the scalar is blank, recordCount keeps its previous value.
			String scalar = DbUtil.queryScalar(countSql, null);

			if (!scalar.trim().equals("")) {
				recordCount = Integer.valueOf(scalar);
			}
		}

		if (searchBound == 1) {
			pageSize = appState.getCacheSize();
		} else {
			pageSize = appState.getCacheLimit();
		}

		// 计算页数
		pageCount = (recordCount % pageSize == 0) ? (recordCount / pageSize)
				: (recordCount / pageSize + 1);

		// currentPage is kept within 1..pageCount, or 0 when empty; if a delete drops 61 records
		// to 60 while on page 3, the page becomes 2.
		if (pageCount > 0) {
			if (currentPage == 0) {
				currentPage = 1;
			}
		} else {
			currentPage = 0;
		}

		if (currentPage > pageCount) {
			currentPage = pageCount;
		}

		// 重新设置分页标签
		pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",
				recordCount + "").replace("pageCount", pageCount + "").replace(
				"currentPage", currentPage + "");

		pageInfoLabel.setText((searchBound == 1 ? "远程记录" + "  "
				+ pageInfo : "手机记录" + "  " + pageInfo));

		// Newest records come first. The offset skips earlier pages: page 2 with pageSize 30 skips
		// 30 rows.
		String pageAllSql = "select n.id,n.title,ifnull(c.company,''),n.isDispose from t_notandum n "
				+ "left join t_customer c on n.customerId=c.id where 1=1 "
				+ defaultText.toString()
				+ whereClause.toString()
				+ (appState.getCurrentCustomerId().equals("") ? "" : " and c.id="
						+ appState.getCurrentCustomerId())
				+ " order by n.id desc limit "
				+ pageSize
				+ " offset " + pageSize * (currentPage - 1);

		// 手机记录
		if (searchBound != 1) {
			Cursor cursor = DbUtil.query(pageAllSql, null);

			// 第一列为行号
			int rowNum = 1;

			while (cursor.moveToNext()) {
				ArrayList cols = new ArrayList();

				cols.add(new Cell(rowNum, 1));

				cols.add(new Cell(cursor.getString(1), 1));

				cols.add(new Cell("", 1));

				cols.add(new Cell(cursor.getString(2), 1));

				// The fifth cell's second argument is 20 when isDispose is 提醒 and 1 otherwise.
				cols.add(new Cell(cursor.getString(3), cursor.getString(3)
						.trim().equals("提醒") ? 20 : 1));

				// The record id stored in Row is read back as rowId by the context menu.
				rows.add(new Row(cursor.getInt(0), cols));

				rowNum += 1;
			}
			cursor.close();
		}

		// An adapter is installed even in remote mode, just with an empty row list.
		adapter = new RecordAdapter(frmNotandumList.this, rows, listView);

		listView.setAdapter(adapter);

		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton,
				nextButton);

		searchButton.setEnabled(true);

		searchButton.setTextColor(Color.BLACK);
	}

	/**
	 * 打开备忘录详情
	 */
	static void openNotandum(frmNotandumList list, int id) {
		// The list's title is passed on, so a title containing 备忘录提醒 would put the detail screen
		// into reminder mode; missing rights become hidden* flags that frmNotandum reads.
		Intent intent = new Intent();

		intent.putExtra("frmTitle", list.getTitle());

		intent.setClass(list, frmNotandum.class);

		intent.putExtra("id", id);

		intent.putExtra("searchBound", list.searchBound);

		// 控制权限
		if (list.appState.getAddRight() == 0) {
			intent.putExtra("hiddenBtnAdd", 1);
		}

		if (list.appState.getSaveRight() == 0) {
			intent.putExtra("hiddenBtnSave", 1);
		}

		if (list.appState.getDeleteRight() == 0) {
			intent.putExtra("hiddenBtnDelete", 1);
		}

		list.startActivityForResult(intent, 1);
	}

	/**
	 * 新增备忘录
	 */
	final void startAddNote() {
		// Unlike openNotandum, this passes no searchBound or hidden* flags, so frmNotandum reads
		// them as 0 and applies no rights restrictions of its own.
		Intent intent = new Intent();

		intent.putExtra("frmTitle", getTitle());

		intent.setClass(frmNotandumList.this, frmNotandum.class);

		intent.putExtra("id", -1);

		startActivityForResult(intent, 1);
	}

	/**
	 * 横竖屏切换
	 */
	static void toggleOrientation(frmNotandumList list) {
		// The button's label, not the actual orientation, decides which way to switch.
		if (list.screenButton.getText().toString().trim().equals("竖屏")) {
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list.screenButton.setText("横屏");
		} else {
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			list.screenButton.setText("竖屏");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) { // 返回值
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Only a result carrying isUpdate=1 reloads rights and the list; a cancelled or
				// unchanged edit leaves the page as it was.
				if (bundle.getInt("isUpdate") == 1) {
					appState.grantRights();
					refreshList();
				}
			}
		} else if (requestCode == 2) { // 查询
			if (data != null) {
				// For example, "n.title:abc,c.company|n.content:x" gives " and n.title like
				// '%abc%' and (c.company like '%x%' or n.content like '%x%')". Quotes in values
				// are doubled. A condition with no colon is skipped, and a value containing a
				// colon is cut at it.
				whereClause = new StringBuilder();

				Bundle bundle = data.getExtras();

				searchConditions.clear();

				if (bundle.getString("searchCondition") != null) {

					// 多个查询条件之间用逗号分隔。每个查询条件的格式为：列名+":"+查询值
					String[] conditions = bundle.getString("searchCondition")
							.split(",");

					// 列名部分可用|分隔多个字段，任一字段匹配即可
					for (String condition : conditions) {
						if (condition.split(":").length < 2)
							continue;
						String[] mulFeilds = (condition.split(":"))[0]
								.split("\\|");

						// 单字段
						if (mulFeilds.length == 1) {
							whereClause.append(" and "
									+ condition.split(":")[0] + " like '%"
									+ condition.split(":")[1].replace("'", "''") + "%'");
						} else { // 多字段
							whereClause
									.append(
											" and ("
													+ mulFeilds[0]
													+ " like '%"
													+ condition.split(":")[1].replace("'", "''")
													+ "%'");

							for (int i = 1; i < mulFeilds.length; i++) {
								whereClause
										.append(" or "
												+ mulFeilds[i]
												+ " like '%"
												+ condition.split(":")[1].replace("'", "''")
												+ "%'");
							}
							whereClause.append(")");
						}

						searchConditions.put(condition.split(":")[0],
								condition.split(":")[1]);
					}
				}

				// The search form also decides local or remote, and delete is enabled only for
				// local records.
				searchBound = bundle.getInt("searchBound");

				if (searchBound == 1) {
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				} else {
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}

				// Each new search restarts at page 1 before refreshing.
				currentPage = 1;

				refreshList();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 读取权限
		if (appState.getAddRight() == 1) {
			// Menu item id 1 adds a memo and id 2 closes, matching onOptionsItemSelected; the add
			// item appears only with add rights.
			menu.add(0, 1, 0, getString(R.string.add)).setIcon(
					R.drawable.menuColor);
		}

		menu.add(0, 2, 1, getString(R.string.close)).setIcon(
				R.drawable.menuColor);

		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startAddNote();
			break;
		case 2:
			finish();
			break;
		default:
			break;
		}

		return (super.onOptionsItemSelected(item));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();

		// info.id is used as the list position to find the Row. Context item 0 adds a memo, 1
		// confirms deleting that row's record through DeleteRecordListener, and 2 closes the list.
		Row row = (Row) listView.getItemAtPosition((int) info.id);

		int id = row.rowId;

		switch (item.getItemId()) {
		case 0:
			startAddNote();
			break;
		case 1:
			new AlertDialog.Builder(frmNotandumList.this).setTitle(
					getString(R.string.promptMsg)).setMessage(
					getString(R.string.listDeleteAlert)).setPositiveButton(
					getString(R.string.delete),
					new DeleteRecordListener(frmNotandumList.this, id))
					.setNegativeButton(getString(R.string.no), null).show();
			break;
		case 2:
			finish();
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the list directly with no confirmation; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	}
}
