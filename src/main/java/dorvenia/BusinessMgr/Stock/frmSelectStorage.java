/*
 * Lists the enabled storages linked to the current company in a paged grid so one can be picked.
 * onCreate scales the column widths to the screen, reads searchBound and the parent form from the
 * intent, binds the buttons to their listener classes, then calls refreshList. refreshList counts
 * the matching rows, works out the pages, and loads the current page with limit/offset.
 * onActivityResult rebuilds filterClause from a search result, or refreshes after an edit.
 * filterClause, searchBound, currentPage and pageSize are the state these methods share.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/*
 *仓库选择列表界面
 */
public class frmSelectStorage extends Activity {
	PublicVariable app;
	ListView listView;
	GridAdapter adapter;
	// 需要展示的表头
	String[] headers;
	// 表头对应的宽度
	int[] columnWidths;

	// 查找设置的过滤条件, 如 and field1 like '%value1%'
	StringBuilder filterClause = new StringBuilder();

	/**
	 * Filled by onActivityResult: the key is the field part of each search term (e.g.
	 * "storageName|storageCode") and the value is the text entered for it.
	 */
	Hashtable searchValues = new Hashtable();

	// 查询值的边界值：1为远程记录，默认查询本地记录
	int searchBound = 2;

	// 页码&记录条数控制
	TextView pageInfoLabel;
	/**
	 * Built from the listview_pageinfo string by replacing the literal words recordCount,
	 * pageCount and currentPage with the current numbers.
	 */
	String pageInfoText = "";
	// 每页显示的记录条数
	int pageSize = 30;
	// 记录总数
	int recordCount = 0;
	// 总页数
	int pageCount = 0;
	// 当前页码
	int currentPage = 0;

	// 分页控制：上一页，下一页
	TextView preButton;
	TextView nextButton;
	TextView searchButton;
	TextView closeButton;

	//父页面
	String parentForm="";
	/*
	 * 刷新列表界面
	 */
	final void refreshList() {
		// 操作控制：防止在短时间内多次操作
		preButton.setEnabled(false);
		preButton.setTextColor(Color.GRAY);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);
		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList<Record> records = new ArrayList<Record>(); // 保存所有的数据行
		// 加入标题
		List<ReportCell> header = new ArrayList<ReportCell>();
		// Assumes headers and columnWidths have the same length; each header cell takes the width
		// of its column.
		for (int i = 0; i < headers.length; i++)
			header.add(new ReportCell(headers[i], columnWidths[i], Color.WHITE,
					0));
		// The header row uses record id -1, which keeps it apart from real storage ids and from
		// the 0 of the "all storages" row.
		records.add(new Record(-1, header));
		// 页码：查询总记录条数
		StringBuilder sb = new StringBuilder();
			// 本地表记录查询
			sb.append("select count(1) from t_storage where isEnabled="
					+ 1 + " ");
		// 过滤条件
		String selectCountSql = sb.toString() + filterClause.toString()
		+ " and id in (select storageId from t_storageToOrg where orgId="+PublicVariable.getCompanyCode()+")";
		// When searchBound is 1 no count is run, so recordCount keeps its previous value.
		if (searchBound != 1)
			recordCount = Integer.valueOf(DbUtil.queryScalar(selectCountSql,
					null));
		// 页码
		if (searchBound == 1)
			pageSize = app.getCacheSize();
		else
			pageSize = app.getCacheLimit();
		// Ceiling division: 65 records with pageSize 30 gives 2 full pages plus a remainder of 5,
		// so 3 pages.
		pageCount = (recordCount % pageSize == 0) ? (recordCount / pageSize)
				: (recordCount / pageSize + 1);
		// currentPage 0 means there is nothing to show. It moves to 1 once at least one page
		// exists, and is kept otherwise so that paging is not lost.
		if (pageCount > 0) {
			if (currentPage == 0)
				currentPage = 1;
		} else
			currentPage = 0;
		
		pageInfoText = this.getString(R.string.listview_pageinfo)
				.replace("recordCount", recordCount + "")
				.replace("pageCount", pageCount + "")
				.replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound == 1) ? "远程记录  "
				+ pageInfoText
				: "手机记录  " + pageInfoText);
		
		// Sale forms get an extra first row with id 0 labelled "所有仓库". The caller can then choose
		// every storage at once. Its other cells are blank.
		if((parentForm.equals("frmOrderSale"))||(parentForm.equals("frmSPosSale")))
		{
			List<ReportCell> row = new ArrayList<ReportCell>();
			row.add(new ReportCell(0, header.get(0).width,
					Color.WHITE, 1));
			row.add(new ReportCell("所有仓库", header.get(1).width,
					50, 1));
			
			row.add(new ReportCell("", header.get(2).width,
					50, 1));
			
			row.add(new ReportCell("", header.get(3).width,
					50, 1));
			
			row.add(new ReportCell("", header.get(4).width,
					50, 1));
			records.add(new Record(0, row));
		}
		// 记录：当前页记录
		sb = new StringBuilder();
			// 本地表记录查询
			sb.append("select id,storageName,ifnull(storageCode,''),grantToUserName,ifnull(mobilePhone,'') from t_storage where isEnabled="
							+ 1 + " ");
		// 过滤条件
		String selectRecordSql = sb.toString() + filterClause.toString()
				// 排序
				+ " and id in (select storageId from t_storageToOrg where orgId="+PublicVariable.getCompanyCode()+") order by storageCode"
				// 分页
				+ " limit " + pageSize + " offset " + (pageSize * (currentPage-1));
		// 手机记录
		if (searchBound != 1) {
			// The query above skips pageSize*(currentPage-1) rows. For example, page 3 with size
			// 30 skips 60 rows and shows rows 61–90.
			Cursor c = DbUtil.query(selectRecordSql, null);
			// The number in the first cell starts again at 1 on each page. The storage id from
			// column 0 becomes the record id.
			int i = 1;
			while (c.moveToNext()) {
				List<ReportCell> row = new ArrayList<ReportCell>();
				row.add(new ReportCell(i++, header.get(0).width,
						Color.WHITE, 1));
				row.add(new ReportCell(c.getString(1),
						header.get(1).width, 50, 1));
				
				row.add(new ReportCell(c.getString(2),
						header.get(2).width, 50, 1));
				
				row.add(new ReportCell(c.getString(3),
						header.get(3).width, 50, 1));
				
				row.add(new ReportCell(c.getString(4),
						header.get(4).width, 50, 1));
				records.add(new Record(c.getInt(0), row));
			}
			c.close();
		}
		// A new adapter is built on each refresh, which replaces the previous rows entirely.
		adapter = new GridAdapter(this, records, listView);
		listView.setAdapter(adapter);

		// 操作控制：防止在短时间内多次操作
		CommonUtil.updatePageButtons(currentPage, pageCount, preButton,
				nextButton);
		// Only search is turned back on here; previous and next were set above from currentPage
		// and pageCount.
		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}

	/*
	 * Activity回调
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 查找
		if (requestCode == 2) {
			// A search screen closed without a result leaves the current filter and page
			// unchanged.
			if (data == null)
				return;
			// 过滤条件
			filterClause = new StringBuilder();
			Bundle bundle = data.getExtras();
			searchValues.clear();
			if (bundle.getString("searchCondition") != null)
				for (String s : bundle.getString("searchCondition").split(",")) {
					// Terms have the form fields:text, with terms separated by commas. For
					// example, "storageName|storageCode:A1" appends " and (storageName like '%A1%'
					// or storageCode like '%A1%')". A term with no colon is skipped, and single
					// quotes in the text are doubled.
					if (s.split(":").length < 2)
						continue;
					// s:string1|string2:string3
					String[] fields = s.split(":")[0].split("\\|");
					if (fields.length != 1) {
						filterClause
								.append(" and ("
										+ fields[0]
										+ " like '%"
										+ s.split(":")[1].replace("'", "''")
										+ "%'");
						for (int i = 1; i < fields.length; i++) {
							filterClause
									.append(" or " + fields[i] + " like '%"
											+ s.split(":")[1].replace("'", "''") + "%'");
						}
						filterClause.append(")");
					} else
						filterClause.append(" and " + s.split(":")[0]
								+ " like '%" + s.split(":")[1].replace("'", "''") + "%'");

					searchValues.put(s.split(":")[0], s.split(":")[1]);
				}
			// A new search always restarts at page 1 with the bound returned by the search screen.
			searchBound = bundle.getInt("searchBound");
			currentPage = 1;
			refreshList();
		} else if (requestCode == 1) {
			// 数据修改与新建
			if (data == null)
				return;
			// Only an edit result with isUpdate 1 triggers a reload.
			if (data.getExtras().getInt("isUpdate") == 1)
				refreshList();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PublicVariable) this.getApplicationContext();
		setContentView(R.layout.stock_selectstorage);
		
		// 表头设置
		headers = new String[]{"序号", "仓库名称", "仓库编号",
				"管理人员", "手机号码" };
		
		columnWidths = new int[] { 45, 160, 125, 125, 125 };
		// 表体、表头宽度自适应
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		// 单元格间隔最少为1
		int minWidth = width - columnWidths.length - 8;
		// 列宽总和
		int step = 0;
		for (int i = 0; i < columnWidths.length; i++) {
			step += columnWidths[i];
		}
		// Columns are only ever widened, never narrowed. With a width of 720, minWidth is 707 and
		// the sum is 580, so the factor is about 1.219. That turns 45 into 53, 160 into 194 and
		// 125 into 151, each after subtracting 1.
		if (step < minWidth) {
			// 按比例放大列宽以占满空余宽度
			double avgWidth = minWidth * 1.0 / (step) * 1.0;
			for (int i = 0; i < columnWidths.length; i++)
				columnWidths[i] = (int) (columnWidths[i] * avgWidth) - 1;
		}

		// Bundle.getInt returns 0 when searchBound is absent, which the code treats as a local
		// search, the same as 2.
		if (this.getIntent().getExtras() != null) {
			Bundle bundle = this.getIntent().getExtras();
			searchBound = bundle.getInt("searchBound");
			if (bundle.getString("frmParent") != null) {
				parentForm = bundle.getString("frmParent");
			}
		}
		
		// 页码信息
		pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
		// Shows zero counts until refreshList replaces the label.
		pageInfoText = this.getString(R.string.listview_pageinfo)
				.replace("recordCount", recordCount + "")
				.replace("pageCount", pageCount + "")
				.replace("currentPage", currentPage + "");
		pageInfoLabel.setText((searchBound == 1) ? "远程记录  "
				+ pageInfoText
				: "手机记录  " + pageInfoText);

		// 上一页
		preButton = (TextView) findViewById(R.id.btnPre);
		preButton.setOnClickListener(new PreviousPageClickListener(this));
		// 下一页
		nextButton = (TextView) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		// 查找
		searchButton = (TextView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new StorageSearchClickListener(this));
		// 关闭
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CloseSelectStorageClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		
		// Must run after every view is found above, because refreshList uses the buttons, the
		// label and the list.
		refreshList();
		listView.setOnItemClickListener(new StorageItemClickListener(this));
	}
}
