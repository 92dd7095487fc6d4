/*
 * Lists expense claims from the t_expense_account table one page at a time, and lets the user
 * open, add, delete and filter them. loadList is the single path that counts matching rows, works
 * out the page range, queries the current page and rebuilds the adapter. It reads the shared
 * fields searchClause, searchBound and currentPage, which the search result handler and the paging
 * controls change before calling it again. Views must be bound in onCreate before loadList runs,
 * because it writes to the buttons and the label. Opened forms report back through
 * onActivityResult under request code 1, and searches under request code 2.
 */
package dorvenia.BusinessMgr.DailyOffice;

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

/**
 * <p>标题：费用报销列表</p>
 */

public class frmExpenseList extends Activity {

	PublicVariable app;
	ListView listView;
	RecordAdapter adapter;

	TextView pageInfoLabel;

	TextView addButton;
	TextView deleteButton;
	TextView screenButton;
	TextView	prevButton;
	TextView nextButton;
	TextView searchButton;
	TextView closeButton;

	/**
	 * SQL fragment of " and ..." conditions appended after "where 1=1"; it is rebuilt from scratch
	 * on each search result.
	 */
	StringBuilder searchClause = new StringBuilder();//查询条件
	/**
	 * Maps the raw field part of each search entry to its entered value, refilled together with
	 * searchClause.
	 */
	Hashtable searchValues = new Hashtable();//查询条件
	/**
	 * Only the value 1 is treated specially: it skips both local queries, switches the page size
	 * source and labels the page info as remote.
	 */
	int searchBound = 2;//查询边界 1 远程查询
	String pageInfoText = "";
	int pageSize = 30;
	int recordCount = 0;
	int pageCount = 0;
	int currentPage = 0;

	/**
	 * Paging and search are disabled while the load runs and re-enabled at the end, so a click
	 * cannot start an overlapping load; nothing happens at all when the browse right is 0.
	 */
	final void loadList() {
		if (app.getBrowseRight() != 0) {
			prevButton.setEnabled(false);
			prevButton.setTextColor(Color.GRAY);
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.GRAY);
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);

			ArrayList<Row> records = new ArrayList<Row>();

			String defaultClause = new StringBuilder().append(PublicVariable.defaultText()).toString();
			// The default clause and the search clause are appended unchanged after "where 1=1",
			// so each must be empty or begin with " and".
			StringBuilder sqlClause = new StringBuilder().append("select count(1) from t_expense_account ts where 1=1 ").append(defaultClause).append(searchClause.toString());
			if (searchBound != 1) {
				String numStr = DbUtil.queryScalar(sqlClause.toString(), null);
				// An empty count result leaves recordCount at its previous value instead of
				// failing in Integer.valueOf.
				if (!numStr.trim().equals(""))
					recordCount = Integer.valueOf(numStr).intValue();
			}
			if (searchBound==1){
                pageSize = app.getCacheSize();
            }else{
                pageSize = app.getCacheLimit();
            }
			// Ceiling division: 65 records with a page size of 30 gives 65 / 30 = 2, plus 1 for
			// the remainder of 5, so 3 pages; 60 records give exactly 2.
			pageCount = (recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1);
			// Keeps currentPage between 1 and pageCount when there are records, and at 0 when
			// there are none, so a smaller result set after a delete or a new search lands on its
			// last page.
			if (pageCount > 0) {
				if (currentPage == 0) currentPage = 1;
			} else currentPage = 0;
			if (currentPage > pageCount)
				currentPage = pageCount;

			sqlClause = new StringBuilder().append("select ts.id,ifnull(ts.orderCode,''),ts.orderDate,ts.orderState,ts.sumTotal from t_expense_account ts");
			sqlClause.append(" where 1=1 ");
			sqlClause.append(defaultClause);
			sqlClause.append(searchClause.toString());
			// The offset skips the earlier pages: page 3 with 30 per page starts at row 60. The
			// newest orderDate comes first.
			sqlClause.append(" order by ts.orderDate desc limit " + pageSize + " offset " + (currentPage - 1) * (pageSize));
			if (searchBound != 1) {
				Cursor cur = DbUtil.query(sqlClause.toString(), null);
				// The serial number restarts at 1 on every page.
				int i = 1;
				while (cur.moveToNext()) {
					ArrayList<Cell> items = new ArrayList<Cell>();
					// Without encryption a row shows only serial, date and total; with it, order
					// code and state are added. Column indexes follow the select list above: 0 id,
					// 1 code, 2 date, 3 state, 4 total.
					if (!app.getEncrypted()) {
						items.add(new Cell(Integer.valueOf(i), 1));
						items.add(new Cell("单据日期：" + cur.getString(2), 1));
						items.add(new Cell("合计金额：" + cur.getString(4), 1));
					} else {
						items.add(new Cell(Integer.valueOf(i), 1));
						items.add(new Cell(cur.getString(1), 1));
						items.add(new Cell(cur.getString(2), 1));
						// The state cell gets style code 20 instead of 1 when its text is '未提交'.
						items.add(new Cell(cur.getString(3), cur.getString(3).trim().equals("未提交") && app.getEncrypted() ? 20 : 1));
						items.add(new Cell("合计金额：" + cur.getString(4), 1));
					}

					// The row carries ts.id, which onContextItemSelected later reads back as rowId
					// to target the record.
					records.add(new Row(cur.getInt(0), items));
					i++;
				}
				cur.close();
			}
			// The string resource holds the literal words recordCount, pageCount and currentPage
			// as placeholders, and each is replaced by its number.
			pageInfoText = getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder().append(recordCount).toString()).replace("pageCount", new StringBuilder().append(pageCount).toString()).replace("currentPage", new StringBuilder().append(currentPage).toString());
			pageInfoLabel.setText(new StringBuilder().append(searchBound == 1 ? "远程记录  " : "手机记录  ").append(pageInfoText).toString());
			adapter = new RecordAdapter(this, records, listView);
			listView.setAdapter(adapter);
			// Enables or disables previous and next from the final page numbers, undoing the
			// load-time disabling above.
			CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);
			searchButton.setEnabled(true);
			searchButton.setTextColor(Color.BLACK);
		}
	}

	// 打开单据，按权限隐藏新增、保存、删除按钮
	static void openExpense(frmExpenseList list, int id) {
		// Passes the list's title, the record id and the current searchBound. Each hiddenBtn extra
		// is added only when the matching right is 0, so its absence means the button stays. The
		// result comes back under request code 1.
		Intent intent = new Intent();
		intent.setClass(list, frmExpense.class);
		intent.putExtra("frmTitle", list.getTitle());
		intent.putExtra("id", id);
		intent.putExtra("searchBound", list.searchBound);
		if (list.app.getAddRight() == 0) {
			intent.putExtra("hiddenBtnAdd", 1);
		}
		if (list.app.getSaveRight() == 0) {
			intent.putExtra("hiddenBtnSave", 1);
		}
		if (list.app.getDeleteRight() == 0) {
			intent.putExtra("hiddenBtnDelete", 1);
		}
		list.startActivityForResult(intent, 1);
	}

	/**
	 * Starts the form with id -1 and no searchBound or hidden-button extras. It uses the same
	 * request code 1, so a returned isUpdate reloads the list.
	 */
	final void addExpense(){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(this, frmExpense.class);
		intent.putExtra("id", -1);
		startActivityForResult(intent, 1);
	}

	// 横屏、竖屏切换
	static void toggleOrientation(frmExpenseList list) {
		// The button text names the orientation it will switch to, so it is swapped after each
		// request; 1 and 0 are the platform's portrait and landscape request values.
		if (list.screenButton.getText().toString().trim().equals("竖屏")) {
			list.setRequestedOrientation(1);
			list.screenButton.setText("横屏");
		} else {
			list.setRequestedOrientation(0);
			list.screenButton.setText("竖屏");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 reloads only when the form returned isUpdate 1, and re-reads rights first
		// because loadList and the buttons depend on them.
		if (requestCode == 1) {
			if(data != null){
				if(data.getExtras().getInt("isUpdate") == 1){
					app.grantRights();
					loadList();
				}
			}
		}
		else if (requestCode == 2) {
			if (data != null) {
				searchClause = new StringBuilder();
				Bundle actions = data.getExtras();
				searchValues.clear();
				if (actions.getString("searchCondition") != null) {
					// searchCondition is a comma-separated list of field:value pairs, and a field
					// part such as "a|b" expands into an OR group. For example,
					// "ts.orderCode|ts.note:x" becomes " and (ts.orderCode like '%x%' or ts.note
					// like '%x%')".
					String[] field_SqlSyntax = actions.getString("searchCondition").split(",");
					for (String str : field_SqlSyntax) {
						// Entries with nothing after the colon are skipped, since split drops the
						// trailing empty part.
						if (str.split(":").length < 2) continue;
						String[] fieldName = str.split(":")[0].split("\\|");
						if (fieldName.length != 1) {
							// Single quotes in the value are doubled so it stays inside the SQL
							// string literal.
							searchClause.append(" and (" + fieldName[0] + " like '%" + str.split(":")[1].replace("'", "''") + "%'");
							for (int i = 1; i < fieldName.length; i++) {
								searchClause.append(" or " + fieldName[i] + " like '%" + str.split(":")[1].replace("'", "''") + "%'");
							}
							searchClause.append(")");
						} else {
							searchClause.append(" and " + str.split(":")[0] + " like '%" + str.split(":")[1].replace("'", "''") + "%'");
						}
						searchValues.put(str.split(":")[0], str.split(":")[1]);
					}
				}


				// Remote results grey out delete; any other bound enables it.
				searchBound = actions.getInt("searchBound");
				if (searchBound == 1) {
					this.deleteButton.setEnabled(false);
					this.deleteButton.setTextColor(Color.GRAY);
				} else {
					this.deleteButton.setEnabled(true);
					this.deleteButton.setTextColor(Color.BLACK);
				}
				// A new search always starts again at page 1.
				currentPage = 1;
				loadList();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		//得到当前被选中的item信息
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The menu info id is cast and used as the list position to fetch the Row.
		Row currentRow = (Row) listView.getItemAtPosition((int)menuInfo.id);
		final int id = currentRow.rowId;
		// Item 0 adds, item 1 asks for delete confirmation on this row's id, and item 2 closes the
		// screen.
		switch (item.getItemId()) {
			case 0:
				addExpense();
				break;
			case 1:
				new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert))
						.setPositiveButton(getString(R.string.delete), new ExpenseListDeleteConfirmListener(this,id))
						.setNegativeButton(getString(R.string.no), null).show();
				break;
			case 2:
				this.finish();
				break;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dailyoffice_expenselist);
		app = (PublicVariable) this.getApplicationContext();

		// onCreate needs an extras bundle that carries frmTitle.
		this.setTitle(getIntent().getExtras().getString("frmTitle"));
		pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
		// Shows the label with zero counts before any load, so it has text even when browsing is
		// not permitted.
		pageInfoText = getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder().append(recordCount).toString()).replace("pageCount", new StringBuilder().append(pageCount).toString()).replace("currentPage", new StringBuilder().append(currentPage).toString());
		pageInfoLabel.setText(new StringBuilder().append(searchBound == 1 ? "远程记录  " : "手机记录  ").append(pageInfoText).toString());

		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ExpenseListRefreshListener(this));
		deleteButton = (TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new ExpenseListNoOpListener(this));
		screenButton = (TextView) findViewById(R.id.btnScreen);
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == 2) {
			screenButton.setText("竖屏");
		} else {
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new ExpenseListLoadListener(this));
		prevButton = (TextView) findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new ExpenseListPrevPageListener(this));
		nextButton = (TextView) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new ExpenseListNextPageListener(this));
		searchButton = (TextView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new ExpenseListSearchListener(this));
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ExpenseListCloseListener(this));

		// Rights are refreshed before they are used to grey out the buttons.
		app.grantRights();
		if (app.getAddRight() == 0) {
			this.addButton.setEnabled(false);
			this.addButton.setTextColor(Color.GRAY);
		}
		if (app.getDeleteRight() == 0) {
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
		}
		if (app.getBrowseRight() == 0) {
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}

		listView = (ListView) findViewById(R.id.listView);
		// Loads the first page only with a positive browse right; the list listeners are attached
		// after this load.
		if (app.getBrowseRight() > 0) loadList();
		listView.setOnItemClickListener(new ExpenseListItemClickListener(this));
		listView.setOnCreateContextMenuListener(new ExpenseListContextMenuListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add entry appears only when the add right is exactly 1; the close entry is always
		// present.
		if(app.getAddRight() == 1){
			menu.add(Menu.NONE, Menu.FIRST, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		}

		menu.add(Menu.NONE, Menu.FIRST + 1, 1, getString(R.string.close)).setIcon(R.drawable.menuColor);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only on the first press and ignores auto-repeat; every key returns false
		// without passing to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST:
				addExpense();
				break;
			case Menu.FIRST + 1:
				this.finish();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

}
