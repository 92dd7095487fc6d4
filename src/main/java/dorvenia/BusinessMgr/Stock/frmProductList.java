/*
 * Shows a paged list of products from the local database, filtered by the product-class and
 * trademark grants and by a search clause built from the search screen's result. loadProductList
 * counts matching rows, derives the page count, clamps currentPage, then reads one page ordered by
 * product name into a RecordAdapter. The fields searchClause, searchBound and currentPage link the
 * result handler to the loader: request code 2 rebuilds the clause and restarts at page one, and
 * request code 1 reloads when the product screen reports an update. Button states and menu items
 * follow the rights read from the application object after grantRights.
 */
package dorvenia.BusinessMgr.Stock;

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

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.Sale.frmSelectPrice;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmProductList extends Activity {
	/**
	 * Application-wide object cast from getApplicationContext in onCreate; it supplies rights,
	 * grants, page sizes and price visibility.
	 */
	PublicVariable publicVariables;

	ListView listView;
	RecordAdapter adapter;

	TextView pageInfoLabel,addButton,deleteButton,screenButton,prevButton,nextButton,searchButton,closeButton;

	/**
	 * Holds " and ..." fragments appended after "where 1=1"; when empty, no search filter applies.
	 * It is rebuilt from scratch on each search result.
	 */
	StringBuilder searchClause=new StringBuilder();
	/**
	 * Maps each search field key, possibly pipe-joined, to its search text; it is cleared and
	 * refilled together with searchClause.
	 */
	Hashtable searchConditions=new Hashtable();
	/**
	 * The value 1 marks remote records and any other value reads local tables; starting at 2 makes
	 * the first load query local data.
	 */
	int searchBound=2;

	//数据加载每次读取记录条数
	String pageInfo="";
	/**
	 * Each load overwrites this with the cache size or the cache limit, so 30 only stands until
	 * the first load.
	 */
	int pageSize=30;
	int recordCount=0;
	int pageCount=0;
	/**
	 * One-based page number; 0 means there are no pages.
	 */
	int currentPage=0;

	//加载数据
	void loadProductList(){
		// Without a browse right nothing is queried and the list keeps whatever it showed before.
		if(publicVariables.getBrowseRight()!=0){
			//初始化“上一页”、“下一页”按钮
			prevButton.setEnabled(false);
			prevButton.setTextColor(Color.GRAY);
			nextButton.setEnabled(false);
			nextButton.setTextColor(Color.GRAY);
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);

			ArrayList<Row> rowArr=new ArrayList<Row>();
			StringBuilder _sql=new StringBuilder();
			// A grant string of length two or less adds no filter; a longer one is pasted as is
			// inside an in (...) list.
			if(publicVariables.getProductClassGrant().length()>2){
				_sql.append(" and p.productClass in ("+publicVariables.getProductClassGrant()+")"); //产品类别
			}
			if(publicVariables.getTradeMarkGrant().length()>2){
				_sql.append(" and p.tradeMark in ("+publicVariables.getTradeMarkGrant()+")");
			}

			// When prices are hidden, only enabled products are counted.
			String _sql_1=publicVariables.getPriceVisible()?"":" and p.isEnabled=1";

			String _sql1="select count(1) from t_product p where 1=1 "+ _sql.toString()+searchClause.toString()+_sql_1;
			// For the remote bound no count query runs, so recordCount keeps its previous value.
			if (searchBound!=1)
			{
				String temp=DbUtil.queryScalar(_sql1, null);
				// A blank result leaves recordCount unchanged.
				if (!temp.trim().equals(""))
				{
					recordCount=Integer.valueOf(temp);
				}
			}

			pageSize=(searchBound==1)?publicVariables.getCacheSize():publicVariables.getCacheLimit();
			// Ceiling division: 61 records with a page size of 30 gives 2 with remainder 1, so 3
			// pages.
			pageCount=recordCount%pageSize==0?recordCount/pageSize:recordCount/pageSize+1;
			// A fresh list starts at page 1, and an empty result forces page 0; a page past the
			// end is pulled back to the last, so page 4 of 3 becomes 3.
			if (pageCount>0){
				if (this.currentPage==0)this.currentPage=1;
			}
			else{
				this.currentPage=0;
			}
			if (this.currentPage>pageCount)this.currentPage=pageCount;
			// The resource string holds the placeholder words recordCount, pageCount and
			// currentPage, which are replaced with the current values.
			pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", this.currentPage+"");
			pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);

			String _sqlSelect="";
			// With prices visible the query also joins stock and price and yields seven columns;
			// otherwise it yields five. The row-building loop reads columns by these positions, so
			// the select list and the loop must change together.
			if (publicVariables.getPriceVisible()){
				_sqlSelect="select p.id,p.productName,ifnull(s.quantity,0) quantity,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(pp.salePrice,0) salePrice from t_product p "
						+"left join t_stock s on p.id=s.productId "
						+"left join t_product_price pp on p.id=pp.productId "
						+"left join t_parameter p2 on p.tradeMark=p2.id "
						+"left join t_parameter p3 on p.spec=p3.id "
						+"left join t_parameter p4 on p.model=p4.id "
						+"where 1=1 "+_sql.toString()+searchClause.toString();
			}else{
				_sqlSelect="select p.id,p.productName,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,'') from t_product p "
						+"left join t_parameter p2 on p.tradeMark=p2.id "
						+"left join t_parameter p3 on p.spec=p3.id "
						+"left join t_parameter p4 on p.model=p4.id "
						+"where 1=1 "+_sql.toString()+searchClause.toString()+(publicVariables.getPriceVisible()?"":" and p.isEnabled=1");
			}
			// The offset is pageSize times (currentPage - 1): page 3 with a size of 30 skips 60
			// rows.
			String _sql_2=_sqlSelect+" order by p.productName limit " + pageSize + " offset " + pageSize * (this.currentPage - 1);
			if (searchBound!=1)
			{
				Cursor c=DbUtil.query(_sql_2, null);
				// Numbers rows within the current page from 1, not across pages.
				int ii=1;
				while (c.moveToNext()) {
					if(publicVariables.getPriceVisible()){
						ArrayList<Cell> cellArr=new ArrayList<Cell>();
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(ii,1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(1),1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell("库存："+c.getString(2),1));
						// Joins trademark, spec and model names with dashes; ifnull turns a
						// missing name into an empty string, giving forms like "A--B".
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(3)+"-"+c.getString(4)+"-"+c.getString(5),1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell("价格："+c.getString(6),1));
						// The row id is the product id, which is later read back as rowId for the
						// detail, delete and price actions.
						Row row=new Row(c.getInt(0),cellArr);
						rowArr.add(row);
						ii++;
					}else{
						ArrayList<Cell> cellArr=new ArrayList<Cell>();
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(ii,1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(1),1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(2),1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(3),1));
						cellArr.add(new dorvenia.BusinessMgr.Adapters.Cell(c.getString(4),1));
						Row row=new Row(c.getInt(0),cellArr);
						rowArr.add(row);
						ii++;
					}
				}
				c.close();
			}
			// For the remote bound the adapter gets an empty row list.
			adapter=new RecordAdapter(this,rowArr,listView);
			listView.setAdapter(adapter);
			CommonUtil.updatePageButtons(this.currentPage,pageCount, prevButton, nextButton);//控制“上一页”、“下一页”按钮状态

			searchButton.setEnabled(true);
			searchButton.setTextColor(Color.BLACK);
		}
	}
	//打开商品详情窗口，按权限隐藏对应按钮
	static void openProductDetail(frmProductList list,int id){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", list.getTitle());
		intent.setClass(list, frmProduct.class);
		intent.putExtra("id", id);
		intent.putExtra("searchBound", list.searchBound);
		if(list.publicVariables.getAddRight()==0){
			intent.putExtra("hiddenBtnAdd", 1);
		}
		if(list.publicVariables.getSaveRight()==0){
			intent.putExtra("hiddenBtnSave", 1);
		}
		if(list.publicVariables.getDeleteRight()==0){
			intent.putExtra("hiddenBtnDelete", 1);
		}
		list.startActivityForResult(intent,1);
	}
	/**
	 * Id -1 opens the product screen for a new record, under the same request code 1, so an update
	 * result reloads the list.
	 */
	void openAddProduct(){
		Intent intent = new Intent();
		intent.putExtra("frmTitle", getTitle());
		intent.setClass(frmProductList.this, frmProduct.class);
		intent.putExtra("id", -1);
		startActivityForResult(intent,1);
	}
	//切换横屏、竖屏
	static void toggleScreenOrientation(frmProductList list){
		// The button label names the orientation it switches to, so it is flipped after each
		// request; onCreate sets the first label from the current configuration.
		if(list.screenButton.getText().toString().trim().equals("竖屏")){
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list.screenButton.setText("横屏");
		}else{
			list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			list.screenButton.setText("竖屏");
		}
	}
	//处理商品窗口和查询窗口的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1){
			if(data!=null){
				int isUpdate=data.getExtras().getInt("isUpdate");
				if(isUpdate==1){
					// Rights are re-read before reloading, so the buttons and query filters use
					// the current grants.
					publicVariables.grantRights();
					loadProductList();
				}
			}
		}else	if(requestCode==2){
			if(data!=null)
			{
				searchClause=new StringBuilder();
				Bundle bd=data.getExtras();
				searchConditions.clear();
				if(bd.getString("searchCondition")!=null){
					// Entries are comma-separated "field:text" pairs, and a field written as "a|b"
					// searches several columns with or. For example, "p.productName|p.code:ab"
					// yields " and (p.productName like '%ab%' or p.code like '%ab%')". Entries
					// without a colon are skipped, and single quotes in the text are doubled.
					String[] conditions=bd.getString("searchCondition").split(",");
					for (String condition : conditions){
						if (condition.split(":").length < 2) continue;
						String[] fields=condition.split(":")[0].split("\\|");
						if(fields.length!=1){
							searchClause.append(" and ("+fields[0]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");
							for(int ii=1;ii<fields.length;ii++){
								searchClause.append(" or "+fields[ii]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");
							}
							searchClause.append(")");
						}else{
							searchClause.append(" and "+condition.split(":")[0]+" like '%"+condition.split(":")[1].replace("'", "''")+"%'");
						}
						searchConditions.put(condition.split(":")[0], condition.split(":")[1]);
					}
				}
				// The remote bound disables the delete button, and any other value enables it.
				searchBound=bd.getInt("searchBound");
				if (searchBound==1)
				{
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
				}
				else{
					deleteButton.setEnabled(true);
					deleteButton.setTextColor(Color.BLACK);
				}
				// Every new search restarts at page 1 before reloading.
				this.currentPage=1;
				loadProductList();
			}

		}
	}
	//长按窗口
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The menu info id is used as the list position, and that row's rowId gives the product
		// id.
		int lastIndex=(int)info.id;
		Row rr=(Row)listView.getItemAtPosition(lastIndex);
		int selectId=rr.rowId;
		switch(item.getItemId()){
			case 0://新增
				openAddProduct();
				break;
			case 1:
				//删除
				new AlertDialog.Builder(frmProductList.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert))
						.setPositiveButton(getString(R.string.delete), new ProductDeleteConfirmListener(frmProductList.this,selectId))
						.setNegativeButton(getString(R.string.no), null).show();
				break;
			case 2://查看价格
				Intent intent = new Intent();
				intent.setClass(frmProductList.this, frmSelectPrice.class);
				intent.putExtra("customerId", "-1"); //设置客户信息
				intent.putExtra("productId", selectId+"");
				// orgId is the company code when the version is "-1", and the version value
				// otherwise.
				intent.putExtra("orgId", PublicVariable.getVersion().equals("-1")?PublicVariable.getCompanyCode():PublicVariable.getVersion());
				startActivity(intent);
				break;
			case 3://退出
				finish();
				break;
			default:
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws unless the application object is a PublicVariable.
		publicVariables=(PublicVariable)frmProductList.this.getApplicationContext();
		setContentView(R.layout.stock_productlist);
		// Requires the launching intent to carry extras, because getExtras returns null when there
		// are none.
		setTitle(frmProductList.this.getIntent().getExtras().getString("frmTitle"));

		// 添加按钮的响应事件
		pageInfoLabel=(TextView) findViewById(R.id.labPageInfo);
		// Before any load, this shows zero for all three counts.
		pageInfo=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", this.currentPage+"");
		pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
		
		addButton=(TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ProductListRefreshListener(frmProductList.this));
		
		deleteButton=(TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new ProductListNoOpClickListener(frmProductList.this));
		
		screenButton=(TextView) findViewById(R.id.btnScreen);
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			screenButton.setText("竖屏");
		}else{
			screenButton.setText("横屏");
		}
		screenButton.setOnClickListener(new ProductListAccessClickListener(frmProductList.this));

		prevButton=(TextView) findViewById(R.id.btnPre);
		prevButton.setOnClickListener(new PageDecrementClickListener(frmProductList.this));

		nextButton=(TextView) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(new PageIncrementClickListener(frmProductList.this));
		
		searchButton=(TextView) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new ProductSearchClickListener(frmProductList.this));
		
		closeButton=(TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ProductListCloseClickListener(frmProductList.this));
		
		//初始化按钮状态
		publicVariables.grantRights();
		if(publicVariables.getAddRight()==0){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		if(publicVariables.getDeleteRight()==0){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		if(publicVariables.getBrowseRight()==0){
			searchButton.setEnabled(false);
			searchButton.setTextColor(Color.GRAY);
		}
		// Hiding prices also hides the add button, even when the add right is present.
		if(!publicVariables.getPriceVisible()){
			addButton.setVisibility(View.GONE);
		}
		
		listView=(ListView)findViewById(R.id.listView);
		// loadProductList checks the browse right again itself.
		if(publicVariables.getBrowseRight()>0){
			loadProductList();
		}
		listView.setOnItemClickListener(new ProductListItemClickListener(frmProductList.this));
		listView.setOnCreateContextMenuListener(new ProductListContextMenuListener(frmProductList.this));
	}
	//对应每个菜单选项的响应
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1://新增
				openAddProduct();
				break;
			case 2://退出
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	//生成选项菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add item appears only when the add right is exactly 1.
		if(publicVariables.getAddRight()==1) menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
		menu.add(0, 2, 1, getString(R.string.close)).setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 有按键按下，且是返回键，且按键次数为0 */
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

}
