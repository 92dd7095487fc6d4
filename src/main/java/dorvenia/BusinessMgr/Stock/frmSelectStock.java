/*
 * Lists the stock rows of one storage, passed in as storageId, by joining t_stock with t_product.
 * The list is limited by the app's grants and by class and trademark picks returned from child
 * activities. Each pick rebuilds its filter, resets the page and calls reloadList, which loads
 * every matching row in one query ordered by quantity, highest first; the previous and next
 * buttons are hidden. Choosing context item 0 sends the product's details, stock quantity and cost
 * price back with result code 1 and closes the screen.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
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
 * 库存明细
 * 
 * 功能：按仓库查询并选择库存商品
 */
public class frmSelectStock extends Activity
{
	PublicVariable app;

	ListView listView;
	RecordAdapter adapter;

	EditText productClassInput, tradeMarkInput;
	TextView pageInfoLabel, prevButton, nextButton, searchButton, closeButton;
	/**
	 * Trademark fragment of the form " and p.tradeMark=id"; a trademark pick replaces it.
	 */
	StringBuilder strFilter = new StringBuilder();
	/**
	 * Class fragment; kept apart so that class and trademark picks combine.
	 */
	StringBuilder productClassFilter = new StringBuilder();
	Hashtable hsMatch = new Hashtable();
	/**
	 * Maps product id to {color, spec, model}; entries are added on every reload and never
	 * removed.
	 */
	Hashtable table = new Hashtable();
	/**
	 * 1 skips the local recount and uses getCacheSize; any other value counts rows with SQL and
	 * uses getCacheLimit.
	 */
	int matchFlag = 2;
	String pageInfo = "";
	String processStatus = "";
	int cacheLimit = 30;
	int rowCount = 0;
	int pageCount = 0;
	int pageIndex = 0;

	/**
	 * Inserted into both queries through quoteSqlText.
	 */
	String storageId = "";// 仓库id

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = ((PublicVariable) getApplicationContext());
		setContentView(R.layout.stock_stockproductlist);

		// The starting Intent must carry extras; without them, getExtras returns null and this
		// line throws.
		storageId = getIntent().getExtras().getString("storageId");

		pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
		pageInfo = this.getString(R.string.listview_pageinfo).replace("recordCount", rowCount + "")
				.replace("pageCount", pageCount + "").replace("currentPage", pageIndex + "");
		pageInfoLabel.setText((matchFlag == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

		prevButton = (TextView) findViewById(R.id.btnPre);
		prevButton.setVisibility(View.GONE);
		nextButton = (TextView) findViewById(R.id.btnNext);
		nextButton.setVisibility(View.GONE);
		productClassInput = (EditText) findViewById(R.id.txtProductClass);
		productClassInput.setOnClickListener(new StockClassClickListener(this));
		tradeMarkInput = (EditText) findViewById(R.id.txtTradeMark);
		tradeMarkInput.setOnClickListener(new SelectProductClickListener(this));
		searchButton = (TextView) findViewById(R.id.btnSearch);
		// INVISIBLE rather than GONE, so the button still takes up its place in the layout.
		searchButton.setVisibility(View.INVISIBLE);
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CloseSelectStockClickListener(this));

		listView = (ListView) findViewById(R.id.listView);
		reloadList();
		listView.setOnItemClickListener(new ProductItemClickListener2(this));
		listView.setOnCreateContextMenuListener(new ContextMenuCreateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Bundle bunde;
		// Only class (10) and trademark (11) picks are handled; other request codes are ignored.
		if (requestCode == 10)
		{// 选择分类
			if (data != null)
			{
				bunde = data.getExtras();
				productClassInput.setText(bunde.getString("selectParameter"));
				productClassInput.setTag(bunde.getString("id"));

				productClassFilter = new StringBuilder();
				// An id of "-1" means all classes: the filter stays empty and the tag is cleared.
				if (!productClassInput.getTag().toString().equals("-1"))
				{
					productClassFilter.append(" and p.productClass=" + productClassInput.getTag().toString());
				}
				else
				{
					productClassInput.setTag(null);
				}
				pageIndex = 1;
				reloadList();
			}
		}
		else if (requestCode == 11)
		{// 选择品牌
			if (data != null)
			{
				bunde = data.getExtras();
				tradeMarkInput.setText(bunde.getString("selectParameter"));
				tradeMarkInput.setTag(bunde.getString("id"));

				// Replacing strFilter drops the previous trademark condition, so only the latest
				// pick applies.
				strFilter = new StringBuilder();
				if (!tradeMarkInput.getTag().toString().equals("-1"))
				{
					strFilter.append(" and p.tradeMark=" + tradeMarkInput.getTag().toString());
				}
				else
				{
					tradeMarkInput.setTag(null);
				}
				pageIndex = 1;
				reloadList();
			}
		}
	}

	private void reloadList()
	{
		// With a browse right of 0 nothing is queried, and the list and label keep their current
		// contents.
		if (app.getBrowseRight() != 0)
		{
			prevButton.setEnabled(false);
			prevButton.setTextColor(Color.GRAY);
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.GRAY);
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);

			StringBuilder sqlBuilder = new StringBuilder();
			// A grant string longer than 2 characters becomes an IN list; a shorter one adds no
			// restriction.
			if (app.getProductClassGrant().length() > 2)
			{// 分类权限
				sqlBuilder.append(" and p.productClass in (" + app.getProductClassGrant() + ")");
			}
			if (app.getTradeMarkGrant().length() > 2)
			{// 品牌权限
				sqlBuilder.append(" and p.tradeMark in (" + app.getTradeMarkGrant() + ")");
			}

			ArrayList<Row> rows = new ArrayList<Row>();
			Cursor cursor;
			String countSql = "select count(1) from t_stock s join t_product p on s.productId = p.id where s.storageId="
					+ quoteSqlText(storageId) + strFilter.toString() + sqlBuilder.toString()
					+ productClassFilter.toString() + (app.getPriceVisible() ? "" : " and p.isEnabled=1");
			if (matchFlag != 1)
			{// 非远程查询时统计站点总笔数
				rowCount = Integer.valueOf(DbUtil.queryScalar(countSql, null));
			}
			if (matchFlag == 1)
			{
				cacheLimit = app.getCacheSize();
			}
			else
			{
				cacheLimit = app.getCacheLimit();
			}

			// Ceiling division, for example 45 rows with a size of 30 gives 2 pages. This only
			// feeds the label, because the query below has no limit or offset.
			pageCount = rowCount % cacheLimit == 0 ? rowCount / cacheLimit : (rowCount / cacheLimit) + 1;
			if (pageCount > 0)
			{
				if (pageIndex == 0)
				{
					pageIndex = 1;
				}
			}
			else
			{
				pageIndex = 0;
			}

			if (pageIndex > pageCount)
			{
				pageIndex = pageCount;
			}
			pageInfo = this.getString(R.string.listview_pageinfo).replace("recordCount", rowCount + "")
					.replace("pageCount", pageCount + "").replace("currentPage", pageIndex + "");
			pageInfoLabel.setText((matchFlag == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

			// Missing quantity and cost price default to '0' through ifnull. When prices are
			// hidden, only enabled products are included.
			String sql = "select p.id,case trim(unit) when '' then productName else productName || '-' || unit end," +
					"ifnull(p2.paraName,''),ifnull(p.color,''),ifnull(p3.paraName,''),ifnull(p4.paraName,'')," +
					"ifnull(s.quantity,'0'),ifnull(s.costPrice,'0'),p.productCode " +
					"from t_stock s " +
					"join t_product p on s.productId = p.id " +
					"left join t_parameter p2 on p.tradeMark=p2.id " +
					"left join t_parameter p3 on p.spec=p3.id " +
					"left join t_parameter p4 on p.model=p4.id " +
					"where s.storageId=" + quoteSqlText(storageId) + strFilter.toString() + sqlBuilder.toString()
					+ productClassFilter.toString()
					+ (app.getPriceVisible() ? "" : " and p.isEnabled=1")
					+ " order by s.quantity desc";
			cursor = DbUtil.query(sql, null);
			int index = 1;
			while (cursor.moveToNext())
			{
				ArrayList<Cell> arr = new ArrayList<Cell>();
				arr.add(new Cell(index, 1));// 序号
				arr.add(new Cell(cursor.getString(1), 1));// 商品名称
				arr.add(new Cell(cursor.getString(2), 1));// 品牌
				arr.add(new Cell(cursor.getString(3) + "-" + cursor.getString(4) + "-" + cursor.getString(5), 1));// 颜色-规格-型号
				// The quantity is shown with a label prefix, which onContextItemSelected strips
				// again before returning it.
				arr.add(new Cell("库存数量：" + cursor.getString(6), 1));// 库存数量
				arr.add(new Cell(cursor.getString(7), 1));// 成本价
				arr.add(new Cell(cursor.getString(8), 1));// 商品编号
				rows.add(new Row(cursor.getInt(0), arr));
				// Keeps color, spec and model separately, because cell 3 joins them with "-".
				table.put(cursor.getInt(0), new String[] { cursor.getString(3), cursor.getString(4), cursor.getString(5) });
				index++;
			}
			cursor.close();

			adapter = new RecordAdapter(frmSelectStock.this, rows, listView);
			listView.setAdapter(adapter);

			CommonUtil.updatePageButtons(pageIndex, pageCount, prevButton, nextButton);
			searchButton.setEnabled(true);
			searchButton.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so "a'b" becomes 'a''b'. A
	 * null value becomes 'null' through String.valueOf.
	 */
	private static String quoteSqlText(String value)
	{
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * 列表选中事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// info.id is used as the position for getItemAtPosition.
		Row row = (Row) listView.getItemAtPosition((int) info.id);
		int rowId = row.rowId;
		String productName = row.cellAt(1).value.toString();
		Intent intent;
		switch (item.getItemId())
		{
		case 0:
			intent = new Intent();
			intent.putExtra("productId", rowId + "");
			intent.putExtra("productName", productName);
			intent.putExtra("tradeMark", row.cellAt(2).value.toString());
			String[] paraNames = (String[]) table.get(rowId);
			intent.putExtra("color", paraNames[0]);
			intent.putExtra("spec", paraNames[1]);
			intent.putExtra("model", paraNames[2]);
			// Removes the label prefix added in reloadList so the caller receives the bare
			// quantity.
			intent.putExtra("quantity", row.cellAt(4).value.toString().replace("库存数量：", ""));
			intent.putExtra("costPrice", row.cellAt(5).value.toString());
			intent.putExtra("productCode", row.cellAt(6).value.toString());

			// Result code 1 tells the caller that a stock row was chosen.
			setResult(1, intent);
			finish();
			break;
		}
		return super.onContextItemSelected(item);
	}

}
