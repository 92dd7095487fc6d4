/*
 * Shows the lines of one sale order as a grid report and lets the user return a chosen row to the
 * calling screen. onCreate sets the column titles and widths and scales the widths to the screen.
 * It then reads the order id, hides the paging and search buttons, and calls loadList. loadList
 * puts a header record first, then adds one record per product and giveaway flag from the local
 * database, using GridAdapter to display them. When context item 0 is chosen,
 * onContextItemSelected copies the record's cells into an Intent, sets result code 1 and finishes.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmSalesList  extends Activity {
	PublicVariable appVars;
	ListView listView;
	GridAdapter adapter;	
	/**
	 * These two arrays are kept parallel: entry i of each describes grid column i. onCreate
	 * rescales the widths before loadList reads them.
	 */
	int[] columnWidths;
	String[] columnTitles;
	TextView pageInfoLabel,prevButton,nextButton,searchButton,closeButton;
	StringBuilder builder=new StringBuilder();
	Hashtable table = new Hashtable();
	//data source: 1 means server records, other values local records
	int  mode=2,pageSize=30,recordCount=0,pageCount=0,currentPage=0;
	String pageInfoText="",filter="",orderSaleId="";
	    
	/**
	 * Rebuilds the grid from scratch. With mode at its initial value of 2, the records come from
	 * the local database.
	 */
	private void loadList() {
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);	
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);

		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList<Record> records=new ArrayList<Record>();						

		//set report header		
		List<ReportCell> headerCells = new ArrayList<ReportCell>();
		for (int i = 0; i < columnTitles.length; i++) {
			// Header cells take their titles and widths from the parallel arrays. This requires
			// columnWidths to be at least as long as columnTitles.
			headerCells.add(new ReportCell(columnTitles[i],columnWidths[i],Color.WHITE,0));
		}
		// The header is record 0 with row id -1, so it always sits above the data rows.
		records.add(new Record(-1, headerCells));
		
		String sqlText="select count(1) from t_order_sales s join t_product p on s.productId = p.id where s.isReturn=0 and s.fid=?";
		if(mode!=1){
			// Counts only lines with isReturn=0, and Integer.valueOf needs a numeric string from
			// queryScalar.
			recordCount=Integer.valueOf(DbUtil.queryScalar(sqlText, new String[] {orderSaleId}));
		}
		if(mode==1){
			pageSize=appVars.getCacheSize();
		}else{
			pageSize=appVars.getCacheLimit();
		}
		// Ceiling division over a positive pageSize. For example, recordCount=61 and pageSize=30
		// gives 61%30=1, so pageCount=2+1=3.
		pageCount=recordCount%pageSize==0?recordCount/pageSize:(recordCount/pageSize+1);
		// currentPage becomes at least 1 when there are records, 0 when there are none, and never
		// more than pageCount.
		if(pageCount>0){
			if(currentPage==0){currentPage=1;}
		}else{
			currentPage=0;
		}
		if(currentPage>pageCount){currentPage=pageCount;}
		// Replaces the literal placeholder words in the resource template with the current counts.
		pageInfoText=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((mode==1?"远程记录  ":"手机记录  ")+pageInfoText);
		
		//load local records when not in server mode
		sqlText="select p.id,p.productName,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),s.price,sum(quantity),case s.isLargess when 1 then '赠品' else '非赠品' end,s.costPrice from t_order_sales s join t_product p on s.productId = p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.fid=? group by p.id,s.isLargess";
		// Rows are grouped by product and giveaway flag, with quantities summed. The case
		// expression turns the flag into one of two label texts.
		if(mode!=1){
			Cursor cursor = DbUtil.query(sqlText, new String[] {orderSaleId});	
			int i=1;				
			while (cursor.moveToNext()) {	
				List<ReportCell> recordCells=new ArrayList<ReportCell>();
				// Each data cell takes its width from the header cell at the same index, so a row
				// must not have more cells than columnTitles.
				recordCells.add(new ReportCell(i, headerCells.get(0).width,-1, 1));
				recordCells.add(new ReportCell(cursor.getString(1), headerCells.get(1).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(2), headerCells.get(2).width,50, 1));
				// Cells 3, 4, 5 and 8 hold empty text. Their header widths start at 0 in
				// columnWidths.
				recordCells.add(new ReportCell("", headerCells.get(3).width,50, 1));
				recordCells.add(new ReportCell("", headerCells.get(4).width,50, 1));
				recordCells.add(new ReportCell("", headerCells.get(5).width,50, 1));
				// Cell 6 is the summed quantity and cell 7 is the giveaway label from the query.
				recordCells.add(new ReportCell(cursor.getString(6), headerCells.get(6).width,50, 1));
				recordCells.add(new ReportCell(cursor.getString(7), headerCells.get(7).width,50, 1));
				recordCells.add(new ReportCell("", headerCells.get(8).width,50, 1));
				// Uses the product id as the row id, so onContextItemSelected can return it as
				// productId.
				records.add(new Record(cursor.getInt(0),recordCells));
				i++;
			}// end of while	
			cursor.close();
		}
		// A new GridAdapter replaces the previous one each time loadList runs.
		adapter=new GridAdapter(this,records,listView);
		listView.setAdapter(adapter);
		//updating page buttons
		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);

		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);
	}//end of loadList
	
	/**
	 * For item 0, the Intent extras are copied by index from the cells that loadList built. Every
	 * path then falls through to the superclass result.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.id is used as the list position, and position 0 is the header record.
        Record record=(Record) listView.getItemAtPosition((int) info.id); 	
		int rowId;
		String itemText;
		rowId=record.rowId;
		itemText=record.cellAt(1).value.toString();

		switch (item.getItemId()) {
    	case 0:
			Intent intent=new Intent();
			intent.putExtra("productId", rowId+"");
			intent.putExtra("productName", itemText);
			String tradeMark=record.cellAt(2).value.toString();
			intent.putExtra("tradeMark", tradeMark);
			String spec=record.cellAt(3).value.toString();
			intent.putExtra("spec", spec);
			String model=record.cellAt(4).value.toString();
			intent.putExtra("model", model);
			String salePrice=record.cellAt(5).value.toString();
			intent.putExtra("salePrice", salePrice);
			String quantity=record.cellAt(6).value.toString();
			intent.putExtra("quantity", quantity);
			// Holds the label text from the query's case expression, not the raw 0 or 1 flag.
			String isLargess=record.cellAt(7).value.toString();
			intent.putExtra("isLargess", isLargess);
			String costPrice=record.cellAt(8).value.toString();
			intent.putExtra("costPrice", costPrice);
			// Result code 1 signals a chosen product, and finish returns control to the caller.
			setResult(1,intent);
			finish();
    		break;    	
		}	
		return super.onContextItemSelected(item);
	}
	    
	/**
	 * Titles and widths must be set and scaled before loadList, which reads them to build the
	 * header. orderSaleId also comes from the intent extras, which must be present.
	 */
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        appVars=(PublicVariable)getApplicationContext();
	        
	        //set view
			setContentView(R.layout.sale_saleslist);
			
			//set report header columns
			columnTitles = new String[] { "序号","产品名称", "","","","","订货数量","是否赠品","" };
			// These are base widths. Zero-width entries scale to nothing, so only the four titled
			// columns get visible space.
			columnWidths = new int[] { 45, 260, 0, 0, 0, 0, 120,120,0};
			
			Bundle extras=getIntent().getExtras();
			orderSaleId=extras.getString("orderSaleId");
		    
			//set column width
			int tableWidth=getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;
			int sumWidth=0;
			for (int i = 0; i < columnWidths.length; i++) {
				sumWidth+=columnWidths[i];
			}
			// Widths are only stretched, never shrunk. For example, sum=45+260+120+120=545 and
			// k=703/545≈1.29 turn 45 into 58-1=57 and 260 into 335-1=334.
			if(sumWidth<tableWidth){
				double k=tableWidth*1.0/sumWidth*1.0;
				for (int i = 0; i < columnWidths.length; i++) {
					// Truncating and then subtracting 1 keeps the scaled widths' total at or below
					// tableWidth.
					columnWidths[i]=(int)(columnWidths[i]*k)-1;
				}
			}
			
	        //get label
	        pageInfoLabel=(TextView) findViewById(R.id.labPageInfo);
	        // Shows zero counts until loadList fills in the real ones.
	        pageInfoText=getString(R.string.listview_pageinfo).
					replace("recordCount", recordCount+"").
					replace("pageCount", pageCount+"").
					replace("currentPage", currentPage+"");
		    pageInfoLabel.setText((mode==1?"远程记录  ":"手机记录  ")+pageInfoText); 
	        
			prevButton=(TextView) findViewById(R.id.btnPre);
			// Paging and search stay hidden on this screen.
			prevButton.setVisibility(View.INVISIBLE);

			nextButton=(TextView) findViewById(R.id.btnNext);
			nextButton.setVisibility(View.INVISIBLE);

			searchButton=(TextView) findViewById(R.id.btnSearch);
			searchButton.setVisibility(View.INVISIBLE);

			closeButton=(TextView) findViewById(R.id.btnClose);
		    closeButton.setOnClickListener(new SalesListCloseListener(frmSalesList.this));
		    
		    //load list
	        listView = (ListView) findViewById(R.id.listView);	
			loadList();
			//add event listener
	        listView.setOnItemClickListener(new SalesListItemClickListener(frmSalesList.this));
	        listView.setOnCreateContextMenuListener(new SalesListContextMenuListener(frmSalesList.this));
    }

}
