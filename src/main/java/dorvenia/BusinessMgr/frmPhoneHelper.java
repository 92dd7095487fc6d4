/*
 * Shows one customer's details and a list of records tied to that customer, and looks up products
 * as a code is typed. The customer id and phone number arrive with the launch intent. onCreate
 * loads the logged-in user's settings into the shared application state, fills the customer labels
 * and builds the record grid. onTextChanged refreshes the product suggestions from either stock or
 * price data, and keeps the newest suggestion cursor in lastCursor. openCustomerById and
 * openCustomerForPhone open the customer form under request code 1, and onActivityResult reloads
 * the labels when that form reports an update.
 */
package dorvenia.BusinessMgr;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.DailyOffice.frmNotandum;
import dorvenia.BusinessMgr.DailyOffice.frmOrderQuote;
import dorvenia.BusinessMgr.Sale.frmCarSale;
import dorvenia.BusinessMgr.Sale.ProductNameCursorAdapter;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Registered as the text watcher of the product code input, so each edit reaches onTextChanged;
 * the other watcher callbacks and onClick do nothing.
 */
public class frmPhoneHelper extends Activity implements  TextWatcher,View.OnClickListener{
	PublicVariable appState;
	TextView customerNameLabel;
	TextView companyLabel;
    TextView areaLabel;
	TextView customerNoteLabel;
	AutoCompleteTextView productCodeInput;
	/**
	 * Cursor behind the current suggestion adapter, kept only so it can be closed once a newer
	 * query replaces it.
	 */
	private Cursor lastCursor;
	ListView lstView;
	GridAdapter adapter;
	TextView addButton;
	TextView editButton;
	TextView closeButton;
	RadioButton stockRadio;
	/**
	 * Set from the launch intent, then overwritten with the trimmed id read back from t_customer,
	 * so later queries use the stored form.
	 */
	String customerId="";
	RadioButton priceRadio;
	String[] columnTitles;
    int[] columnWidths;
    /**
     * Used to match quotes by phone or mobile phone and passed to the customer form when a
     * customer is created from this call.
     */
    String phoneNumber="";

	// Opens the form that belongs to the given record type
	void openRecord(String recordType,int id){
		// The id extra is set before the type is chosen, so each of the three target forms
		// receives it along with a title matching the record type.
		Intent intent=new Intent();
		intent.putExtra("id", id);
		if(recordType.equals("销售记录")){
			intent.setClass(this, frmCarSale.class);
			intent.putExtra("frmTitle","销售记录");
		}
		else if(recordType.equals("销售报价")){
			intent.setClass(this, frmOrderQuote.class);
			intent.putExtra("frmTitle","销售报价");
		}
		else if(recordType.equals("备忘录")){
			intent.setClass(this, frmNotandum.class);
			intent.putExtra("frmTitle","备忘录");
		}
		startActivity(intent);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
		
	}
	public void btnClear_OnClick(View view)
    {
        
        
        // The tag is cleared along with the text so no value set on the view earlier stays
        // attached to it.
        productCodeInput.setText("");
        productCodeInput.setTag(null);
        
    }
	
	public final void closeActivity(){
		finish();
	}

	/**
	 * Null becomes an empty string; anything else is trimmed, so "  abc " shows as "abc".
	 */
	private static String trimOrEmpty(String value){
		return value==null?"":value.trim();
	}
	
	public final void openCustomerById(){
		Intent intent=new Intent();
		intent.setClass(frmPhoneHelper.this, frmCustomer.class);			
		intent.putExtra("frmTitle","客户资料");
		// customerId must be an integer string here; anything else makes Integer.valueOf throw
		// NumberFormatException.
		intent.putExtra("id", Integer.valueOf(customerId));
		intent.putExtra("searchBound", 2);	
		startActivityForResult(intent, 1);	
	}
	public final void openCustomerForPhone(){
		Intent intent=new Intent();
		intent.setClass(frmPhoneHelper.this, frmCustomer.class);			
		// An id of -1 together with the caller's phone number asks the customer form for a new
		// record rather than an existing one.
		intent.putExtra("id", -1);
		intent.putExtra("frmTitle","客户资料");		
		intent.putExtra("phoneNumber", phoneNumber);
		startActivityForResult(intent, 1);	
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Both customer-form launches use request code 1, so either one can refresh the labels; a
    	// null result intent is ignored.
    	if(requestCode==1&&data!=null){
			Bundle result=data.getExtras();
			int isNew =result.getInt("isUpdate");
			if(isNew==1){
				// The id returned by the customer form replaces the current one before the labels
				// are reloaded from t_customer.
				this.customerId=result.getString("customerId");
				
				Cursor cursor=DbUtil.query("select id,customerName,company,province||city,note from t_customer where id=?",new String[]{customerId});
				while(cursor.moveToNext())
				{
				
					// A NULL text column is shown as empty. In SQLite,
					// province||city is NULL if either part is NULL.
					customerId=cursor.getString(0).trim();
					customerNameLabel.setText(trimOrEmpty(cursor.getString(1)));
					companyLabel.setText(trimOrEmpty(cursor.getString(2)));
					areaLabel.setText(trimOrEmpty(cursor.getString(3)));
					customerNoteLabel.setText(trimOrEmpty(cursor.getString(4)));
				}
				cursor.close();
			}
			
		}
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
		
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appState = (PublicVariable)getApplicationContext();
        this.setContentView(R.layout.phonehelper);
        this.getWindow().setGravity(Gravity.TOP);
        this.columnTitles=new String[]{"业务名称", "记录日期"}; 
                
        this.columnWidths=new int[]{120,120};
        // Stretch the columns to fill the screen width
        Display display=this.getWindowManager().getDefaultDisplay();
        // Columns expand only when their total is below the screen width minus 100. For a
        // 580-pixel display, diff is 480 and allSize is 240, so rate is 2.0 and both columns
        // become 240; on a display 340 pixels wide or narrower they stay at 120.
        int  diff=display.getWidth()-100;
        int allSize=0;
        for(int i=0;i<this.columnWidths.length;i++){
        	allSize=allSize+this.columnWidths[i];
        }
        if(allSize<diff){
        	double rate=((diff*1.0)/allSize)*1.0;
        	for(int i=0;i<this.columnWidths.length;i++){
        		this.columnWidths[i]=(int) (this.columnWidths[i]*rate);
            }
        }
        // The launching intent must carry extras, or getExtras returns null and the next line
        // fails.
        Bundle extras=this.getIntent().getExtras();
        this.customerId=extras.getString("customerId");
        this.phoneNumber=extras.getString("phoneNumber");   
        // Load the settings of the locally logged-in user
        Cursor cursor=DbUtil.query("select u.id,u.sureName,u.orgId,o.orgCode,o.orgLevel,o.orgName,u.groupIds,u.groupNames,u.isSound,u.emailAccountName,u.emailPassword, u.emailSMTP,u.isPriceBrowse,u.defaultStorageName,u.defaultStorageId,u.receiveInterval from t_user u,t_org o where u.orgId=o.id and u.loginName=(select loginName from t_local_config) and u.isEnabled=1",null);
        // Copies the settings of the enabled user whose login name is stored in t_local_config
        // into the application state.
        while(cursor.moveToNext())
        { 
        	appState.setUserId(cursor.getString(0).trim());
        	appState.setSureName(cursor.getString(1).trim());
        	appState.setOrgId(cursor.getString(2).trim());
        	appState.setOrgCode(cursor.getString(3).trim());
        	appState.setOrgLevel(cursor.getString(4).trim());
        	appState.setOrgName(cursor.getString(5).trim());
        	appState.setGroupIds(cursor.getString(6).trim());   
        	// The untrimmed group id list is split on commas, so "3,7" adds "3" and "7" to the
        	// menu items.
        	for(String right:cursor.getString(6).split(",")){          	   
               appState.getMenuItems().add(right);
            } 
            
            appState.setGroupNames(cursor.getString(7).trim());     
            appState.setSoundEnabled(cursor.getInt(8)==1);
            appState.setReportMode(cursor.getInt(9)==1); 
            appState.setStrictMode(cursor.getInt(11) ==1); 
            appState.setPriceBrowse(cursor.getInt(12)==1);
            appState.setStorageName(cursor.getString(13).trim());
            appState.setStorageId(cursor.getString(14).trim());
            // The stored interval is multiplied by 60000, so a value of 5 becomes 300000.
            appState.setReceiveInterval(cursor.getInt(15)*1000*(1*60));           
        }
        cursor.close();  
        customerNameLabel=(TextView)this.findViewById(R.id.labCustomerName);
        companyLabel=(TextView)this.findViewById(R.id.labCompany);
        areaLabel=(TextView)this.findViewById(R.id.labArea);
        customerNoteLabel=(TextView)this.findViewById(R.id.labCustomerNote);
        this.productCodeInput=(AutoCompleteTextView) this.findViewById(R.id.txtProductInCode);
        this.productCodeInput.addTextChangedListener(this);
        this.stockRadio=(RadioButton) this.findViewById(R.id.radioStock);
        this.priceRadio=(RadioButton) this.findViewById(R.id.radioPrice);
        // Looks the customer up again by the id from the intent; with no match the labels keep
        // their layout text and the current customer in the application state is left unchanged.
        Cursor customerCursor=DbUtil.query("select id,customerName,company,province||city,note from t_customer where id=?",new String[]{customerId});
   	 	while(customerCursor.moveToNext())
   	 	{
   	 	   
   	 	   customerId=customerCursor.getString(0).trim();
   	 	   customerNameLabel.setText(trimOrEmpty(customerCursor.getString(1)));
   	 	   companyLabel.setText(trimOrEmpty(customerCursor.getString(2)));
   	 	   areaLabel.setText(trimOrEmpty(customerCursor.getString(3)));
   	 	   customerNoteLabel.setText(trimOrEmpty(customerCursor.getString(4)));
   	 	   
   	 	   appState.setCurrentCustomerName(trimOrEmpty(customerCursor.getString(1))); 	   
   	 	   appState.setCurrentCustomerId(customerId);
   	 	}
   	 	customerCursor.close();  
        this.productCodeInput.addTextChangedListener(this);
        this.productCodeInput.setOnItemClickListener(new ProductItemClickListener(this));
        RadioGroup rgSearchBound=(RadioGroup)this.findViewById(R.id.rgSearchBound);
        rgSearchBound.setOnCheckedChangeListener(new SearchBoundChangeListener(this));
        addButton=(TextView)findViewById(R.id.btnAdd);
    	addButton.setOnClickListener(new AddClickListener(this));
    	editButton=(TextView)findViewById(R.id.btnEdit);
    	editButton.setOnClickListener(new EditClickListener(this));
    	closeButton=(TextView)findViewById(R.id.btnClose);
    	closeButton.setOnClickListener(new CloseClickListener(this));
    	lstView=(ListView)this.findViewById(R.id.listView);
    	List<Record> records=new ArrayList<Record>();
        List<ReportCell> row1=new ArrayList<ReportCell>();
        for(int i=0;i<this.columnTitles.length;i++){
        	row1.add(new ReportCell(this.columnTitles[i], this.columnWidths[i],-1,0));
        }
      
        // The header row uses record id -1 and its cells fix the column widths that every data row
        // below reuses, keeping the columns aligned.
        records.add(new Record(-1,row1));
       
        // At most one sale row for this customer is listed, since the query ends in limit 1.
        Cursor cursor1=DbUtil.query("select id,'销售记录',orderDate from t_order_sale where customerId=? limit 1",new String[]{this.customerId});
        while(cursor1.moveToNext())
        {
        	List<ReportCell> row=new ArrayList<ReportCell>();
        	row.add(new ReportCell(cursor1.getString(1),row1.get(0).width,50,1));
        	row.add(new ReportCell(cursor1.getString(2),row1.get(1).width,50,1));
            int id=cursor1.getInt(0);
            records.add(new Record(id, row));
            
        }
        cursor1.close();
        // Quotes are matched by phone number rather than customer id, against either phone column,
        // again limited to one row.
        Cursor cursor2=DbUtil.query("select id,'销售报价',orderDate from  t_order_quote where phone=? or mobilePhone=? limit 1",new String[]{this.phoneNumber,this.phoneNumber});
        while(cursor2.moveToNext())
        {
        	List<ReportCell> row=new ArrayList<ReportCell>();
        	row.add(new ReportCell(cursor2.getString(1),row1.get(0).width,50,1));
        	row.add(new ReportCell(cursor2.getString(2),row1.get(1).width,50,1));
            int id=cursor2.getInt(0);
            records.add(new Record(id, row));
            
        }
        cursor2.close();
        
        // Unlike sales and quotes, every note for the customer is listed, with its creation date
        // in the date column.
        Cursor cursor3=DbUtil.query("select id,'备忘录',createDate from t_notandum where customerId=?",new String[]{customerId});
        while(cursor3.moveToNext())
        {
        	List<ReportCell> row=new ArrayList<ReportCell>();
        	row.add(new ReportCell(cursor3.getString(1),row1.get(0).width,50,1));
        	row.add(new ReportCell(cursor3.getString(2),row1.get(1).width,50,1));
            int id=cursor3.getInt(0);
            records.add(new Record(id, row));
            
        }
        cursor3.close();

    	
    	// The grid is built only after all three queries have filled the record list.
    	adapter=new GridAdapter(frmPhoneHelper.this,records,lstView);
    	lstView.setAdapter(adapter);
    	lstView.setOnItemClickListener(new ListItemClickListener(this));
        
    }
	@Override
	public void onClick(View arg0) {
		
		
	}
	
	@Override  
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
       String sql=""; 
       
      
       // The checked radio button picks the suggestion source: stock quantities per storage, or
       // sale prices.
       if(this.stockRadio.isChecked())
       {
      	 // The id is aliased as _id, the column name Android cursor adapters look for. Stock rows
      	 // are limited to storages linked to the current company code in t_storageToOrg.
      	 sql="select p.id _id,s.storageName || '-' || p.productName  || '-' ||  s1.quantity || ifnull(p.unit,'') from t_storage s join t_stock s1 on s.id=s1.storageId join t_product p on s1.productId=p.id"
           		+" where 1=1 and p.productInCode like '%' || ? || '%' and s1.storageId in (select storageId from t_storageToOrg where orgId="+this.appState.getCompanyCode()+")";
       }
       else
       {
    	   // The price organisation is the app version value unless that value is "-1", in which
    	   // case the company code is used.
    	   sql="select p.id _id,p.productName || '-' || pp.salePrice || '元' from t_product p join t_product_price pp on p.id=pp.productId"
             	  +" where 1=1 and p.productInCode like '%' || ? || '%' and pp.orgId="+((appState.getVersion().equals("-1"))?appState.getCompanyCode():appState.getVersion());
       }
      // The typed text is bound as a parameter and matched anywhere inside productInCode, so
      // typing "A12" matches a code such as "XA123".
      Cursor cursor=DbUtil.query(sql,new String[]{s.toString()});
 
      ProductNameCursorAdapter adapter=new ProductNameCursorAdapter(this,this,cursor);
      this.productCodeInput.setAdapter(adapter);
      // The old cursor is closed only after the new adapter is set, so the input never keeps an
      // adapter reading a closed cursor.
      if (lastCursor != null)
          lastCursor.close();
      lastCursor = cursor;
      
    }     
   
}
