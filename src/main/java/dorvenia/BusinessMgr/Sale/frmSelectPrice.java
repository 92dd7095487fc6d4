/*
 * Lists the prices that apply to one product for one customer at one organisation, and returns the
 * price the user chooses. onCreate reads the customer, product and organisation ids from the
 * intent. It sizes the five grid columns to the screen and shows either the manual price entry and
 * save button or the server checkbox, depending on getPriceVisible. loadPrices then runs one union
 * query. The query combines the customer's last price with up to five active price kinds from
 * t_product_price, and shows each row with a default price read from the customer's price-group
 * column. When context item 0 is chosen on a data row, onContextItemSelected returns its discount
 * and actual price with result code 2. onActivityResult fills the price field from another
 * screen's result.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmSelectPrice extends Activity {
	PublicVariable appVars;
	ListView listView;
	GridAdapter adapter;	
	int[] columnWidths;
	String[] columnTitles;
	EditText priceEdit;
	TextView saveButton,closeButton;
	CheckBox serverCheckBox;
	public String discountText="";
	public String customerId="";
	public String orgId="";
	public String productId="";	

	/**
	 * Wraps the name in double quotes and doubles any quote inside it. For example, my"col becomes
	 * "my""col".
	 */
	private static String quoteIdentifier(String name){
		return "\""+name.replace("\"", "\"\"")+"\"";
	}

	/**
	 * Only the header row is shown when the server checkbox is ticked, because the query runs only
	 * when it is unticked.
	 */
	final void loadPrices(){
		ArrayList<Record> records=new ArrayList<Record>();						
		//set report header		
		List<ReportCell> headerCells = new ArrayList<ReportCell>();
		for (int i = 0; i < columnTitles.length; i++) {
			headerCells.add(new ReportCell(columnTitles[i],columnWidths[i],Color.WHITE,0));
		}
		
		// The customer's priceGroup value is used as a column name in t_product_price.
		String priceGroup=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",new String[] {customerId}); 
		// Anything shorter than 5 characters, including the empty string from ifnull, falls back
		// to the salePrice column.
		if (priceGroup.length()<5){priceGroup="salePrice";};
		priceGroup=quoteIdentifier(priceGroup);
		
		// The header is record 0 with row id -1. onContextItemSelected ignores it through its
		// rowId>0 check.
		records.add(new Record(-1, headerCells));		
		// Each union branch yields four columns in the same order: default price, discount, actual
		// price and a label. The first branch uses the customer's own salePrice for both prices.
		String sqlText="select salePrice,discount,salePrice,'上次销售价' note from t_customer_price where customerId=?"
				+" and productId=? and salePrice is not null"
				+" union all select "+priceGroup+",memberDiscount,memberPrice,'会员价' note from t_product_price"
				+" where orgId=? and productId=? and state='生效' and memberPrice > 0"
				+" union all select "+priceGroup+",tradeDiscount,tradePrice,'批发价' note from t_product_price"
				+" where orgId=? and productId=? and state='生效' and tradePrice > 0"
				+" union all select "+priceGroup+",specialDiscount,specialPrice,'周末促销价' note from t_product_price"
				+" where isWeekSpecial=1 and orgId=? and productId=? and state='生效' and specialPrice > 0"
				+" union all select "+priceGroup+",specialDiscount,specialPrice,'档期促销价' note from t_product_price"
				+" where (ifnull(startDate,'2000-01-01') <= date('now','localtime') and ifnull(endDate,'2000-01-01') >= date('now','localtime') and isSpecial=1)"
				+" and orgId=? and productId=? and state='生效' and specialPrice > 0"
				+" union all select "+priceGroup+",discount,discountPrice,'直销单价' note from t_product_price"
				+" where orgId=? and productId=?"
				+" and state='生效' and discountPrice > 0";				
		
		if(!serverCheckBox.isChecked()){
			//load local records
			Cursor cursor = DbUtil.query(sqlText, new String[] {customerId,productId,orgId,productId,orgId,productId,orgId,productId,orgId,productId,orgId,productId});	
			// i counts only the rows actually added, so the displayed numbers and row ids stay 1,
			// 2, 3 with no gaps.
			int i=1;				
			while (cursor.moveToNext()) {	
				List<ReportCell> recordCells=new ArrayList<ReportCell>();
				recordCells.add(new ReportCell(i, headerCells.get(0).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(0), headerCells.get(1).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(1), headerCells.get(2).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(2), headerCells.get(3).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(3), headerCells.get(4).width,50, 1));
				// The weekend-promotion row is kept only when getWeekdayName for today matches one
				// of the two names compared. All other labels are always kept.
				if (cursor.getString(3).equals("周末促销价")){
					if (CommonUtil.getWeekdayName(new Date()).equals("星期六") ||
						CommonUtil.getWeekdayName(new Date()).equals("星期日")){
						records.add(new Record(i,recordCells));
						i++;	
					}
				}else{
					records.add(new Record(i,recordCells));
					i++;		
				}
			}// end of while
			cursor.close();
		}//end of if check box
		// A new GridAdapter replaces the previous list each time prices are loaded.
		adapter=new GridAdapter(this,records,listView);
		listView.setAdapter(adapter);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only results for request code 1 are handled. A null data Intent leaves the price field
		// unchanged.
		if(requestCode==1){
			if(data!=null){
				Bundle extras=data.getExtras();
				priceEdit.setText(extras.getString("outNumber"));				
			}
		}
	}
		
	/**
	 * Cell 2 is the discount and cell 3 is the actual price. Both are returned as text with result
	 * code 2.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Record record=(Record) listView.getItemAtPosition((int) info.id); 	
		int rowId=0;
		String discount,selectPrice;
		rowId=record.rowId;
		discount=record.cellAt(2).value.toString();
		selectPrice=record.cellAt(3).value.toString();
		
		switch (item.getItemId()) {
    	case 0:
    		// Row ids of 1 or more are data rows. The header's -1 does nothing here.
    		if(rowId>0){
    			Intent intent=new Intent();
    			intent.putExtra("discount", discount);
    			intent.putExtra("selectPrice", selectPrice);
    			setResult(2,intent);
    			finish();
    		}
    		break;
		}	
		return super.onContextItemSelected(item);
	}
	      
	/**
	 * columnTitles and columnWidths, the ids and serverCheckBox must all be set before loadPrices,
	 * since it reads each of them.
	 */
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        appVars=(PublicVariable)getApplicationContext();
	        
	        //set view
			setContentView(R.layout.sale_selectprice);
			
			//set report header columns
			columnTitles = new String[] { "", "默认单价", "折扣率", "实际单价","备注" };
			// Base widths total 480. On a 720-pixel screen, tableWidth=720-5-8=707 and k≈1.47, so
			// 110 becomes 162-1=161 and 150 becomes 220-1=219.
			columnWidths = new int[] { 0, 110, 110, 110,150 };
			
			//set column width
			int tableWidth=getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;
			int sumWidth=0;
			for (int i = 0; i < columnWidths.length; i++) {
				sumWidth+=columnWidths[i];
			}
			// Widths are only stretched to fill wider screens, never shrunk. Truncating and
			// subtracting 1 keeps their total at or below tableWidth.
			if(sumWidth<tableWidth){
				double k=tableWidth*1.0/sumWidth*1.0;
				for (int i = 0; i < columnWidths.length; i++) {
					columnWidths[i]=(int)(columnWidths[i]*k)-1;
				}
			}
			
			Bundle extras=getIntent().getExtras();
			// The activity must be started with extras holding customerId, productId and orgId,
			// because loadPrices binds all three.
			customerId=extras.getString("customerId");
			productId=extras.getString("productId");
			orgId=extras.getString("orgId");

			priceEdit=(EditText) findViewById(R.id.txtPrice);
			priceEdit.setOnClickListener(new SelectPriceInputListener(frmSelectPrice.this));

			saveButton=(TextView) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new SelectPriceConfirmListener(frmSelectPrice.this));
			
			serverCheckBox=(CheckBox) findViewById(R.id.chkToServer);
			// Exactly one mode is visible. Either manual entry with save, or the server checkbox
			// when getPriceVisible is false.
			if (!appVars.getPriceVisible()){
				priceEdit.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
			}else{
				serverCheckBox.setVisibility(View.GONE);				
			}
			serverCheckBox.setOnCheckedChangeListener(new SelectPriceCheckedListener(frmSelectPrice.this));	
					
			closeButton=(TextView) findViewById(R.id.btnClose);
		    closeButton.setOnClickListener(new SelectPriceCloseListener(frmSelectPrice.this));
		    
		    //load list
	        listView = (ListView) findViewById(R.id.listView);	
	        loadPrices();
			//add event listener
	        listView.setOnItemClickListener(new SelectPriceItemClickListener(frmSelectPrice.this));
	        listView.setOnCreateContextMenuListener(new SelectPriceContextMenuListener(frmSelectPrice.this));
    }
}
