/*
 * Shows the products recorded on one sale order so the user can pick one, then returns that
 * product's details to the calling screen. onCreate reads the order id from the launching intent,
 * hides the paging and search buttons, and calls loadList. loadList counts the order's lines,
 * works out the page numbers for the label, and fills a RecordAdapter with one row per product and
 * giveaway flag from the local database. It also fills table, keyed by product id, which
 * onContextItemSelected reads when context item 0 is chosen. That handler then packs the row into
 * an Intent, sets result code 1 and finishes the activity.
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

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmSaleProductList extends Activity {
	PublicVariable appVars;
	ListView listView;
	RecordAdapter adapter;	
	TextView pageInfoLabel,prevButton,nextButton,searchButton,closeButton;
	StringBuilder builder=new StringBuilder();
	/**
	 * Maps a product id (Integer) to its trademark, spec and model names. loadList fills it, and
	 * onContextItemSelected reads it to rebuild the separate values.
	 */
	Hashtable table = new Hashtable();
	//data source: 1 means server records, other values local records
	int  mode=2,pageSize=30,recordCount=0,pageCount=0,currentPage=0;
	String pageInfoText="",filter="",orderSaleId="";
	    
	/**
	 * Recomputes the counts and the page label, then rebuilds the whole list. With mode at its
	 * initial value of 2, the records come from the local database.
	 */
	private void loadList() {
		// Paging and search are greyed out while loading. At the end, updatePageButtons sets the
		// paging buttons and search is turned back on.
		prevButton.setEnabled(false);
		prevButton.setTextColor(Color.GRAY);	
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.GRAY);

		searchButton.setEnabled(false);
		searchButton.setTextColor(Color.GRAY);

		ArrayList<Row> rows=new ArrayList<Row>();						

		String sqlText="select count(1) from t_order_sales s join t_product p on s.productId = p.id where s.isReturn=0 and s.fid=?";
		if(mode!=1){
			// Counts only lines with isReturn=0, and Integer.valueOf needs queryScalar to return a
			// numeric string.
			recordCount=Integer.valueOf(DbUtil.queryScalar(sqlText, new String[] {orderSaleId}));
		}
		if(mode==1){
			pageSize=appVars.getCacheSize();
		}else{
			pageSize=appVars.getCacheLimit();
		}
		// Ceiling division, which relies on pageSize being positive. For example, recordCount=65
		// and pageSize=30 gives 65%30=5, so pageCount=2+1=3.
		pageCount=recordCount%pageSize==0?recordCount/pageSize:(recordCount/pageSize+1);
		if(pageCount>0){
			// Keeps currentPage between 1 and pageCount when there are records, and at 0 when
			// there are none.
			if(currentPage==0){currentPage=1;}
		}else{
			currentPage=0;
		}
		if(currentPage>pageCount){currentPage=pageCount;}
		// Fills the resource template by replacing the literal words recordCount, pageCount and
		// currentPage with their current values.
		pageInfoText=getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage+"");
		pageInfoLabel.setText((mode==1?"远程记录  ":"手机记录  ")+pageInfoText);
		ArrayList<Cell> recordCells;
		
		//load local records when not in server mode
		sqlText="select p.id,p.productName,s.price,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),sum(quantity),s.isLargess,s.costPrice,p.productCode from t_order_sales s join t_product p on s.productId = p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.fid=? group by p.id,s.isLargess";
		// Grouping by product and giveaway flag gives one row per pair, with quantities summed.
		// The ifnull calls turn missing parameter names into empty strings.
		if(mode!=1){
			Cursor cursor = DbUtil.query(sqlText, new String[] {orderSaleId});	
			int i=1;				
			while (cursor.moveToNext()) {	
				recordCells=new ArrayList<Cell>();
				// Cell layout: 0 running number, 1 name, 2 prefixed price, 3 joined names, 4
				// prefixed quantity, 5 giveaway flag, 6 cost price, 7 product code.
				// onContextItemSelected reads the cells by these indexes.
				recordCells.add(new Cell(i,1));
				recordCells.add(new Cell(cursor.getString(1),1));
				recordCells.add(new Cell("销售单价："+cursor.getString(2),1));
				recordCells.add(new Cell(cursor.getString(3)+"-"+cursor.getString(4)+"-"+cursor.getString(5),1));
				recordCells.add(new Cell("可退货数量："+cursor.getString(6),1));
				recordCells.add(new Cell(cursor.getString(7),1));
				recordCells.add(new Cell(cursor.getString(8),1));
				recordCells.add(new Cell(cursor.getString(9),1));
				// The row id is the product id, not the running number.
				rows.add(new Row(cursor.getInt(0),recordCells));
				// A product listed both as a giveaway and as a sale line puts the same key twice,
				// but with the same names, since they depend only on the product.
				table.put(cursor.getInt(0), new String[] {cursor.getString(3),cursor.getString(4),cursor.getString(5)});
				i++;
			}// end of while	
			cursor.close();
		}
		// A new adapter is built on every call, which replaces the previous list.
		adapter=new RecordAdapter(this,rows,listView);
		listView.setAdapter(adapter);
		//updating page buttons
		CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);

		searchButton.setEnabled(true);
		searchButton.setTextColor(Color.BLACK);		
	}//end of loadList
	
	/**
	 * Item 0 returns the long-pressed row to the caller. Every path then falls through to the
	 * superclass result.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.id is used as the list position.
        Row row=(Row) listView.getItemAtPosition((int) info.id); 	
		int rowId;
		String itemText;
		rowId=row.rowId;
		itemText=row.cellAt(1).value.toString();
		
		switch (item.getItemId()) {
    	case 0:
			Intent intent=new Intent();
			intent.putExtra("productId", rowId+"");
			intent.putExtra("productName", itemText);
			// Removes the label prefix that loadList added, leaving only the price text.
			String salePrice=row.cellAt(2).value.toString().replace("销售单价：", "");
			intent.putExtra("salePrice", salePrice);
			// Cell 3 only shows trademark, spec and model joined by "-"; the separate values are
			// kept in table by product id, since the names themselves may contain "-".
			String[] paraNames=(String[]) table.get(rowId);
			String tradeMark=paraNames[0];
			intent.putExtra("tradeMark", tradeMark);
			String spec=paraNames[1];
			intent.putExtra("spec", spec);
			String model=paraNames[2];
			intent.putExtra("model", model);
			String quantity=row.cellAt(4).value.toString().replace("可退货数量：", "");
			intent.putExtra("quantity", quantity);
			String isLargess=row.cellAt(5).value.toString();
			intent.putExtra("isLargess", isLargess);
			String costPrice=row.cellAt(6).value.toString();
			intent.putExtra("costPrice", costPrice);
			String productCode=row.cellAt(7).value.toString();
			intent.putExtra("productCode", productCode);
			// Result code 1 tells the caller that a product was chosen. finish then closes this
			// screen.
			setResult(1,intent);
			finish();
    		break;    	
		}
		return super.onContextItemSelected(item);
	}
	  
	/**
	 * Setup order matters. orderSaleId, the label and the buttons must exist before loadList runs,
	 * because it reads and updates them.
	 */
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        appVars=(PublicVariable)getApplicationContext();
	        
	        //set view
			setContentView(R.layout.sale_saleproductlist);
			
			Bundle extras=getIntent().getExtras();
			// The activity must be started with extras that contain orderSaleId. Otherwise
			// getExtras or the lookup fails here.
			orderSaleId=extras.getString("orderSaleId");

	        //get label
	        pageInfoLabel=(TextView) findViewById(R.id.labPageInfo);
	        // Shows the template with zero counts until loadList replaces it.
	        pageInfoText=getString(R.string.listview_pageinfo).
					replace("recordCount", recordCount+"").
					replace("pageCount", pageCount+"").
					replace("currentPage", currentPage+"");
		    pageInfoLabel.setText((mode==1?"远程记录  ":"手机记录  ")+pageInfoText); 
	        
			prevButton=(TextView) findViewById(R.id.btnPre);
			// Paging and search stay hidden on this screen, even though loadList enables them.
			prevButton.setVisibility(View.INVISIBLE);

			nextButton=(TextView) findViewById(R.id.btnNext);
			nextButton.setVisibility(View.INVISIBLE);

			searchButton=(TextView) findViewById(R.id.btnSearch);
			searchButton.setVisibility(View.INVISIBLE);

			closeButton=(TextView) findViewById(R.id.btnClose);
		    closeButton.setOnClickListener(new SaleProductListCloseListener(frmSaleProductList.this));
		    
		    //load list
	        listView = (ListView) findViewById(R.id.listView);	
			// listView is looked up before loadList, because loadList sets the adapter on it.
			loadList();
			//add event listener
	        listView.setOnItemClickListener(new SaleProductItemClickListener(frmSaleProductList.this));
	        listView.setOnCreateContextMenuListener(new SaleProductContextMenuListener(frmSaleProductList.this));
    }

}
