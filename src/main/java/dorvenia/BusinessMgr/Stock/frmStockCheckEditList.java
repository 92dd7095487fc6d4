/*
 * Shows the products stocked in one storage location that are not yet on a given stock check, so
 * that counted quantities can be entered for them. onCreate reads the check id and storage id from
 * the launching intent, scales the column widths to the screen, wires the filter boxes and
 * buttons, and calls loadProducts. loadProducts rebuilds the grid from the local database,
 * combining the user's grant lists, the search text and the class and brand filters. Quantities
 * come back from a child screen and are stored in the adapter's inputs map. Saving and closing
 * both check the grid or that map first.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStockCheckEditList extends Activity{
	PublicVariable		app;
	ListView			listView;			// 列表
	GridAdapter			adapter;			// 行适配器

	EditText			searchBox;			// 编码/名称查询
	EditText			classBox;			// 类别
	EditText			tradeMarkBox; 	    // 品牌

	TextView			screenButton;		// 屏幕切换
	TextView			saveButton;			// 保存
	TextView			closeButton;		// 关闭


	int					spanCount = 2;

	/**
	 * Taken from the "fid" extra; loadProducts uses it to leave out products already recorded on
	 * this check.
	 */
	public  int			checkId = -1;				// 订单主表Id

	/**
	 * Bound as the single query parameter, so only products with a stock row for this storage are
	 * listed.
	 */
	String				storageId = "";

	/**
	 * When true, confirmClose sets a result whose isUpdate extra is 1 before leaving.
	 */
	boolean				hasChanges = false;
	/**
	 * Both filters hold ready-made SQL fragments starting with " and ". onActivityResult rebuilds
	 * them from picker results, and loadProducts appends them unchanged.
	 */
	StringBuilder 		tradeMarkFilter = new StringBuilder();
	StringBuilder 		classFilter = new StringBuilder();

	/**
	 * Parallel to columnWidths. The middle column has an empty title and a default width of 0, so
	 * it takes no visible space until scaled.
	 */
	String[]			headers;		// 表头字符串
	int[] 				columnWidths;		// 列显宽度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(PublicVariable) this.getApplicationContext();
		setContentView(R.layout.stock_stockcheck_editlist);

		headers = new String[]{"产品名称","","盘点量"};
		columnWidths = new int[]{350,0,100};

		// The launching intent must carry extras with "fid" and "storageId"; without them the next
		// lines fail.
		Bundle bundle = this.getIntent().getExtras();
		checkId = bundle.getInt("fid");
		storageId = bundle.getString("storageId");

		// The column count and 8 extra pixels are taken from the display width. For example, a 720
		// px display gives a gridWidth of 720-3-8 = 709.
		int gridWidth = getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;

		// 计算列表各列的适合宽度
		int fullWidth = 0;	for (int i = 0; i < columnWidths.length; i++) fullWidth+=columnWidths[i];
		// Widths are only ever enlarged. With defaults summing to 450 and a gridWidth of 709, zoom
		// is about 1.576, so 350 becomes 550 and 100 becomes 156 after the minus one.
		if(fullWidth < gridWidth){
			double zoom = gridWidth*1.0/fullWidth*1.0;
			for (int i = 0; i < columnWidths.length; i++)
				columnWidths[i] =(int)(columnWidths[i] *zoom)-1;
		}

		// 查询一行
		searchBox= (EditText) findViewById(R.id.txtProductCode);
		searchBox.addTextChangedListener(new FilterTextWatcher(this));
		// 类别
		classBox= (EditText) findViewById(R.id.txtProductClass);
		classBox.setOnClickListener(new ProductClassPickListener(this));
		// 品牌
		tradeMarkBox=(EditText) findViewById(R.id.txtTradeMark);
		tradeMarkBox.setOnClickListener(new BrandPickListener(this));

		// 横竖屏切换
		screenButton = (TextView) findViewById(R.id.btnScreen);
		if(getResources().getConfiguration().orientation==2){
			screenButton.setText("竖屏");
		}else
			screenButton.setText("横屏");
		screenButton.setOnClickListener(new EditListActionListener100(this));

		// 保存按钮
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new EditListActionListener200(this));

		// 关闭按钮
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new EditListActionListener300(this));

		// 产品列表
		listView = (ListView)findViewById(R.id.listView);
		loadProducts();
	}

	/**
	 * Builds a fresh record list with the header row first, queries the matching products and
	 * installs a new adapter. It runs on create, after each class or brand pick and after a
	 * configuration change.
	 */
	final void loadProducts(){
		// The static activity reference is set before the adapter is built, so the adapter can
		// reach the current screen.
		GridAdapter.activity = this;
		ArrayList<Record> recordList = new ArrayList<Record>();

		// 产品头
		List<ReportCell> header0 = new ArrayList<ReportCell>();
		StringBuilder filter = new StringBuilder();
		// Grant strings of two characters or fewer are ignored. Longer ones are used as the body
		// of an SQL "in" list.
		if(app.getProductClassGrant().length() > 2){
			filter.append(" and p.productClass in ("+app.getProductClassGrant()+")");
		}
		if(app.getTradeMarkGrant().length() > 2)
			filter.append(" and p.tradeMark in ("+app.getTradeMarkGrant()+")");
		// Single quotes in the search text are doubled so the text stays inside the SQL string
		// literal. The text is matched against both the product name and the internal code.
		if(searchBox.getText().toString().length()>0)
			filter.append(" and (p.productName like '%" + searchBox.getText().toString().replace("'", "''") + "%' " +
					"or p.productInCode like '%"+searchBox.getText().toString().replace("'", "''")+"%')");
		for(int i = 0;i<headers.length;i++){
			ReportCell gu = new ReportCell(headers[i],columnWidths[i],Color.WHITE,Gravity.NO_GRAVITY);
			header0.add(gu);

		}
		// The header row uses id -1, which keeps it apart from product rows whose ids come from
		// the database.
		Record row0 = new Record(-1,header0);
		recordList.add(row0);

		// 只列出尚未加入本盘点单的产品
		Cursor c = DbUtil.query("select p.id,p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0) from t_product p join t_stock s on p.id=s.productId " +
				"and s.storageId=? " +
				"left join t_parameter p3 on p.spec=p3.id where 1=1"+
				tradeMarkFilter.toString()+
				classFilter.toString()+filter.toString()+(app.getPriceVisible() ? "" : " and p.isEnabled=1")+
				" and p.id not in (select productId from t_stock_checks where fid="+checkId+")" +
				" order by p.productInCode", new String[]{storageId});
		// Cursor columns are product id, name, spec name (empty when the spec has no parameter
		// row) and stock quantity. When prices are hidden, only enabled products are included.
		while (c.moveToNext()){
			List<ReportCell> row = new ArrayList<ReportCell>();
			// The first cell shows name and spec joined with no separator. Each cell takes the
			// width of the matching header cell.
			ReportCell gu = new ReportCell(c.getString(1)+c.getString(2),header0.get(0).width, Color.WHITE,1);
			row.add(gu);
			gu = new ReportCell("",header0.get(1).width, Color.WHITE,1);
			row.add(gu);
			// The count column starts empty; entered values are held in the adapter's inputs map,
			// not in the cell.
			gu = new ReportCell("",header0.get(2).width,Color.WHITE, 6);
			row.add(gu);
			// The record id is the product id, so later steps can map each row back to its
			// product.
			Record record = new Record(c.getInt(0), row);
			recordList.add(record);
		}
		c.close();

		adapter = new GridAdapter(this,recordList,listView);
		listView.setAdapter(adapter);
	}

	// 横竖屏切换
	static void toggleScreen(frmStockCheckEditList activity){
		// The button text shows the orientation it will switch to. "竖屏" requests portrait and sets
		// the text to "横屏", and the reverse.
		if(activity.screenButton.getText().toString().trim().equals("竖屏")){
			activity.setRequestedOrientation(1);
			activity.screenButton.setText("横屏");
		}else{
			activity.setRequestedOrientation(0);
			activity.screenButton.setText("竖屏");
		}
	}

	// 保存前确认，列表只有表头时提示
	static void confirmSave(frmStockCheckEditList activity){
		// A count of 1 means only the header row is present, so there are no products to save.
		if(activity.listView.getCount() == 1){
			Toast.makeText(activity, "产品列表 没有维护！", Toast.LENGTH_LONG).show();
		}else{
			GridAdapter gridAdapter = (GridAdapter) activity.listView.getAdapter();
			new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.promptMsg))
			.setMessage("确定要保存当前所有记录吗？")
			.setPositiveButton(activity.getString(R.string.save),new SaveEntriesListener(activity,gridAdapter))
			.setNegativeButton(activity.getString(R.string.no),null)
			.show();
		}
	}

	// 返回，有录入数据时先确认
	static void confirmClose(frmStockCheckEditList activity){
		// The result is set before any dialog appears, so it is already in place whichever way the
		// screen closes.
		if(activity.hasChanges){
			Intent intent = new Intent();
			intent.putExtra("isUpdate",1);
			activity.setResult(10,intent);
		}
		// Entered quantities trigger a confirmation, handled by CancelEditListener. An empty
		// inputs map finishes at once.
		if(((GridAdapter) activity.listView.getAdapter()).inputs.size() > 0){
			new AlertDialog.Builder(activity)
			.setTitle("系统提示")
			.setMessage("确定要返回吗？")
			.setPositiveButton("返回",new CancelEditListener(activity))
			.setNegativeButton("取消",null)
			.show();
		}else
			activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 1 returns a quantity. The "key" extra defaults to an empty string, and
		// "outNumber" replaces any earlier value under that key before the grid is redrawn.
		if(requestCode == 1 ){
			if(intent!=null){
				Bundle bundle = intent.getExtras();
				String key = "";
				if(bundle.getString("key")!=null)
				   key = bundle.getString("key");
				if(adapter.inputs.containsKey(key)){
					adapter.inputs.remove(key);
				}
				adapter.inputs.put(key,bundle.getString("outNumber"));
				adapter.notifyDataSetChanged();
			}
		}else if(requestCode == 10 ){
			if(intent!=null){
				Bundle bundle = intent.getExtras();
				classBox.setText(bundle.getString("selectParameter"));
				classBox.setTag(bundle.getString("id"));
				classFilter =  new StringBuilder();
				// An id of "-1" clears the class filter and the tag. The same rule applies to the
				// brand pick below.
				if(!classBox.getTag().toString().equals("-1"))
					classFilter.append(" and p.productClass="+classBox.getTag().toString());
				else
					classBox.setTag(null);
				loadProducts();
			}
		}else if(requestCode == 11 ){
			if(intent!=null){
				Bundle bundle = intent.getExtras();
				tradeMarkBox.setText(bundle.getString("selectParameter"));
				tradeMarkBox.setTag(bundle.getString("id"));
				tradeMarkFilter =  new StringBuilder();
				if(!tradeMarkBox.getTag().toString().equals("-1"))
					tradeMarkFilter.append(" and p.tradeMark="+tradeMarkBox.getTag().toString());
				else
					tradeMarkBox.setTag(null);
				loadProducts();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Widths are only recomputed and the grid only reloaded when the application reports a
		// network.
		if(this.app.getHasNetwork()){
			int gridWidth = getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;

			// 计算列表各列的适合宽度
			int fullWidth = 0;	for (int i = 0; i < columnWidths.length; i++) fullWidth+=columnWidths[i];
			if(fullWidth < gridWidth){
				double zoom = gridWidth*1.0/fullWidth*1.0;
				for (int i = 0; i < columnWidths.length; i++){
					columnWidths[i] =(int)(columnWidths[i] *zoom)-1;
				}
			}

			loadProducts();
			// Defaults are restored only after loadProducts has built its cells, so the next
			// configuration change scales from 350/0/100 again.
			columnWidths = new int[]{350,0,100};
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes through confirmClose and is consumed. All other keys return
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			confirmClose(this);
			return true;
		}
		return false;
	}
}
