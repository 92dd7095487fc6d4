/*
 * Lists the products that can be added to one stock order, lets the user enter a requested
 * quantity per product, then save or leave. onCreate reads the order id, storage and customer from
 * the intent, scales the column widths to the screen and calls refreshList, which rebuilds a
 * GridAdapter from a SQL query each time a filter changes. Quantities entered on rows come back
 * through onActivityResult with request code 1 and are kept in the adapter's inputs map, which
 * saveRecords and closeForm consult. The class and trade-mark pickers return with codes 10 and 11,
 * store a SQL fragment in classCondition or tradeMarkCondition, and refresh the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmOrderStockEditList extends Activity {
	PublicVariable appState;
	ListView listView;
	
	GridAdapter adapter;
	
	/**
	 * Pixel widths of the three columns, parallel to columnTitles; refreshList copies them into
	 * every row's cells, so both arrays must keep the same length.
	 */
	int[] columnWidths;
	String[] columnTitles;
	
	EditText productCodeEdit;
	EditText productClassEdit;
	EditText tradeMarkEdit;
	
	TextView screenButton,saveButton,closeButton;
	boolean updated = false;
	
	/**
	 * SQL fragments appended as they are to the product query; empty means no trade-mark or class
	 * filter, otherwise they hold an equality test on p.tradeMark or p.productClass built from the
	 * picker ids.
	 */
	StringBuilder tradeMarkCondition = new StringBuilder();
	StringBuilder classCondition = new StringBuilder();
	int viewMode = 2;
	
	public int orderId = -1;
	
	String storageId = "";
	String customerId = "";
	
	final void refreshList(){
		// The adapter's static activity reference is set before a new adapter is built, so it
		// points at the form now showing.
		GridAdapter.activity = this;
		
		final ArrayList<Record> records = new ArrayList<Record>();
		
		List<ReportCell> cells = new ArrayList<ReportCell>();
		
		StringBuilder condition = new StringBuilder();
		
		// Grant lists are spliced into an IN clause; a value of two characters or fewer is treated
		// as no restriction.
		if(appState.getProductClassGrant().length() > 2){
			condition.append(" and p.productClass in (" + appState.getProductClassGrant() + ")");
		}
		if(appState.getTradeMarkGrant().length() > 2){
			condition.append(" and p.tradeMark in (" + appState.getTradeMarkGrant() + ")");
		}
		// The storage id fills the first placeholder, which sits in the stock join; the two LIKE
		// values must follow it because their placeholders come later, in the WHERE clause.
		String[] queryArgs = new String[]{storageId};
		//query condition
				if(productCodeEdit.getText().toString().length() > 0){
					condition.append(" and (p.productName like ? or p.productInCode like ?)");
					queryArgs = new String[]{storageId, "%" + productCodeEdit.getText().toString() + "%", "%" + productCodeEdit.getText().toString() + "%"};
				}
		
		for(int i = 0;i < columnTitles.length;i++){
			cells.add(new ReportCell(columnTitles[i],columnWidths[i],-1,0));
		}
		// The first record, with id -1, is the header row built from the column titles; its cells
		// also supply the widths used for every data row below.
		records.add(new Record(-1,cells));
		
		//取得客户多个商标信息
		String multiTradeMarkIds = DbUtil.queryScalar("select ifnull(multiTradeMarkIds,'') from t_customer where id=" + customerId, null).trim();
		
		// The product name gets a prefix with the stock in the auxiliary unit when assRate1 is not
		// 1 and the ratio reaches 1: with assRate1 12 and 24 in stock the prefix is the ratio 2,
		// then assUnit1 and a dash, while 6 in stock gives no prefix. A product with no stock row
		// in this storage has a null quantity, so the prefix falls to '' and the quantity column
		// to 0. Products already in t_order_stocks for this order are left out, and a non-empty
		// multiTradeMarkIds keeps only the customer's trade marks.
		Cursor c = DbUtil.query("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0),s.quantity-s.lowerQuantity,s.isWarning " +
				"from t_product p left join t_stock s on p.id=s.productId and s.storageId=? left join t_parameter p3 on p.spec=p3.id " +
				"where 1=1" + tradeMarkCondition.toString() + classCondition.toString() + condition.toString()
				+ " and p.id not in (select productId from t_order_stocks where fid=" + orderId + ")"
				+ (multiTradeMarkIds.equals("") ? "" : " and p.tradeMark in (" + multiTradeMarkIds + ")")
				+ " order by p.productInCode", queryArgs);
		
		while(c.moveToNext()){
			ArrayList<ReportCell> rowCells = new ArrayList<ReportCell>();
			// Style 20 marks a row whose stock minus lower limit is negative and whose isWarning
			// is 1; other name cells use style 1, the empty middle cell style 1 and the quantity
			// cell style 9.
			rowCells.add(new ReportCell(c.getString(1) + c.getString(2),cells.get(0).width,-1,(c.getInt(4) < 0 && c.getInt(5) == 1 ? 20 : 1)));
			rowCells.add(new ReportCell("",cells.get(1).width,-1,1));
			rowCells.add(new ReportCell(c.getString(3),cells.get(2).width,-1,9));
			
			// The product id becomes the record id, which sets data rows apart from the header's
			// -1.
			records.add(new Record(c.getInt(0),rowCells));
		}
		c.close();
		
		adapter = new GridAdapter(this,records,listView);
		listView.setAdapter(adapter);
	}
	
	static void switchScreen(frmOrderStockEditList form){
		// The label names the orientation the button will switch to: "竖屏" requests portrait and
		// then shows "横屏", and the reverse, so label and orientation stay paired.
		if(form.screenButton.getText().toString().trim().equals("竖屏")){
			form.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			form.screenButton.setText("横屏");
		}else{
			form.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			form.screenButton.setText("竖屏");
		}
	}
	
	static void saveRecords(frmOrderStockEditList form){
		// A count of one means only the header row exists, so there is nothing to save and only a
		// toast is shown.
		if(form.listView.getCount() == 1){
			Toast.makeText(form, "产品列表 没有维护！", Toast.LENGTH_LONG).show();
		}else{
			// The save itself happens in EditListSaveConfirmListener, which receives the adapter
			// holding the entered quantities; the negative button does nothing.
			GridAdapter gridAdapter = (GridAdapter)form.listView.getAdapter();
			new AlertDialog.Builder(form)
			.setTitle( form.getString(R.string.promptMsg) )
			.setMessage( "确定要保存当前所有记录吗？" )
			.setPositiveButton( form.getString(R.string.save), new EditListSaveConfirmListener(form, gridAdapter))
			.setNegativeButton( form.getString(R.string.no), null)
			.show();
		}
	}
	
	static void closeForm(frmOrderStockEditList form){
		// Result code 10 with isUpdate=1 is set before any confirmation, so it is in place
		// whichever way the form later finishes.
		if(form.updated){
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			form.setResult(10, intent);
		}
		// ask before leaving when quantities have been entered
		if(((GridAdapter)form.listView.getAdapter()).inputs.size() > 0){
			new AlertDialog.Builder(form)
			.setTitle( "系统提示" )
			.setMessage( "确定要返回吗？" )
			.setPositiveButton( "返回", new EditListCancelListener(form))
			.setNegativeButton( "取消", null)
			.show();
		}else{
			form.finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 1 carries a quantity for one row: the "key" extra (empty when absent) names
    	// the row, and "outNumber" replaces any earlier value for it before the grid is redrawn.
    	if(requestCode == 1){
    		if(data != null){
				Bundle extras = data.getExtras();
				String key = "";
				if(extras.getString("key") != null) key = extras.getString("key");
				
				if(adapter.inputs.containsKey(key)){
					adapter.inputs.remove(key);
				}
				
				adapter.inputs.put(key, extras.getString("outNumber"));
				
				adapter.notifyDataSetChanged();
			}
    	}else if(requestCode == 10){
    		if(data != null){
				Bundle extras = data.getExtras();
				
				productClassEdit.setText(extras.getString("selectParameter"));
				productClassEdit.setTag(extras.getString("id"));
				
				classCondition = new StringBuilder();
				// An id of "-1" from the picker means no class filter: the condition stays empty
				// and the tag is set to null.
				if(!productClassEdit.getTag().toString().equals("-1")){
					classCondition.append(" and p.productClass=" + productClassEdit.getTag().toString());
				}else{
					productClassEdit.setTag(null);
				}
				refreshList();
			}
    	}else if(requestCode == 11){
    		if(data != null){
				Bundle extras = data.getExtras();
				
				tradeMarkEdit.setText(extras.getString("selectParameter"));
				tradeMarkEdit.setTag(extras.getString("id"));
				
				tradeMarkCondition = new StringBuilder();
				// Same rule as the class picker: "-1" clears the trade-mark filter and the tag.
				if(!tradeMarkEdit.getTag().toString().equals("-1")){
					tradeMarkCondition.append(" and p.tradeMark=" + tradeMarkEdit.getTag().toString());
				}else{
					tradeMarkEdit.setTag(null);
				}
				refreshList();
			}
    	}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(appState.getHasNetwork()){
			// Same width scaling as in onCreate, recomputed for the new display width after the
			// configuration change.
			int columnsWidth = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length - 8;
			
			int tempWidth = 0;
			for(int i = 0;i < columnWidths.length;i++){
				tempWidth += columnWidths[i];
			}	
			
			if(tempWidth < columnsWidth){
				double rate = columnsWidth * 1.0 / tempWidth * 1.0;
				for(int i = 0;i < columnWidths.length;i++){
					columnWidths[i] = (int)(columnWidths[i] * rate) - 1;
				}
			}
			
			refreshList();
			
			// The widths go back to their base values after the list is rebuilt, so the next
			// change scales from 350 and 100 again rather than compounding the last rate.
			columnWidths = new int[]{350,0,100};
		}
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        appState = (PublicVariable)getApplicationContext();
        
        setContentView(R.layout.stock_orderstock_editlist);
        
        columnTitles = new String[]{"产品名称","","申请量"};
        columnWidths = new int[]{350,0,100};
        
        Bundle extras = getIntent().getExtras();
        orderId = extras.getInt("fid");
        storageId = extras.getString("storageId");
        customerId = extras.getString("customerId");
        
        if(appState.getSessionTimeout() > 20){
        	Toast.makeText(this, "红色产品说明库存低于下限数量！", Toast.LENGTH_LONG).show();
        }
        
        // The display width, less one pixel per column and 8 more, is the space to fill; the
        // columns are stretched only when their sum is smaller. On a 1080-pixel display with three
        // columns that space is 1069, the sum is 450, the rate about 2.376, and 350 and 100 become
        // 830 and 236 after the minus-one.
        int columnsWidth = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length - 8;
		
		int tempWidth = 0;
		for(int i = 0;i < columnWidths.length;i++){
			tempWidth += columnWidths[i];
		}	
		
		if(tempWidth < columnsWidth){
			double rate = columnsWidth * 1.0 / tempWidth * 1.0;
			for(int i = 0;i < columnWidths.length;i++){
				columnWidths[i] = (int)(columnWidths[i] * rate) - 1;
			}
		}
		
        productCodeEdit = (EditText)findViewById(R.id.txtProductCode);
        productCodeEdit.addTextChangedListener(new EditListTextWatcher(this));
        
        productClassEdit = (EditText)findViewById(R.id.txtProductClass);
        productClassEdit.setOnClickListener(new ProductClassPickerListener(this));
        tradeMarkEdit = (EditText)findViewById(R.id.txtTradeMark);
        tradeMarkEdit.setOnClickListener(new TradeMarkPickerListener(this));
        
        
        screenButton = (TextView) findViewById(R.id.btnScreen);
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, so in landscape the button
        // offers "竖屏" as its target.
        if(this.getResources().getConfiguration().orientation == 2){
			screenButton.setText("竖屏");
		}else{
			screenButton.setText("横屏");
		}
        screenButton.setOnClickListener(new EditListFirstClickListener(this));
        saveButton = (TextView) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new EditListSecondClickListener(this));
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new EditListThirdClickListener(this));
        
        listView = (ListView) findViewById(R.id.listView);
        
        // The list is filled only after all views have been looked up, including listView and the
        // filter fields that refreshList reads.
        this.refreshList();
    }
    
    @Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Only the first back press, not a repeat, goes through closeForm, so the check for
		// entered quantities runs; returning true stops the system from finishing the activity
		// itself.
		if (keyCode== KeyEvent.KEYCODE_BACK
			&& event.getRepeatCount() == 0) {
			closeForm(this);
			return true;
		}
		return false;
	}
}
