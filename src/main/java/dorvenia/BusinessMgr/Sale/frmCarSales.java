/*
 * Edits one sale line of an order on a two-tab Android screen, covering product, prices, quantity,
 * total, the isLargess choice and a note. onCreate reads the order context from the launching
 * intent. When an existing line id is given, it loads that row from t_order_sales and the current
 * stock quantity. A product comes from a camera scan, a hardware scanner typing into the code
 * field, or a stock picker; each path fills the product fields, resolves a price, then opens a
 * number picker for the quantity. That quantity result recalculates the total and, while saving is
 * allowed, leads to validation and a save confirmation.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Extends TabActivity so both tab panes come from one inflated layout. Many fields are
 * package-visible because static helpers and listener classes receive this activity and read or
 * write them directly.
 */
public class frmCarSales extends TabActivity {

	/**
	 * -1 marks a new line; any other value is the t_order_sales id loaded in onCreate. clearInputs
	 * sets it back to -1.
	 */
	public int saleId = -1;
	public int fid = -1;
    /**
     * When true, handleBack sets result code 1 with isUpdate 1 for the launching screen.
     */
    boolean isUpdated=false;
    
    /**
     * The default 2 is replaced by the launching intent. A value of 1 disables add, delete and
     * save, and skips loading an existing line from the local database.
     */
    int searchBound=2;
    /**
     * 0 lets the name, price, quantity and total fields open pickers when tapped; 1 disables add,
     * delete and save.
     */
    int orderState = 0;
    int enterCount=0;
    PublicVariable appState;
    
    TextView addButton,deleteButton,saveButton,closeButton;
    RadioButton yesRadio,noRadio;
    TextView customerLabel,storageLabel;
    EditText productCodeInput,productNameInput,priceInput,quantityInput,sumTotalInput,noteInput;
    TextView productIdLabel,tradeMarkLabel,specLabel,modelLabel,defaultPriceLabel,costPriceLabel,stockQuantityLabel,discountLabel,isReturnLabel;
    TableRow colorRow;
    TextView colorLabel;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The application object is the shared PublicVariable that holds settings such as price
        // visibility, scanner type and history-price use.
        appState = ((PublicVariable)getApplicationContext());
        TabHost tabHost = getTabHost();
        
        // Inflating into the tab content view makes tab1 and tab2 exist as content ids before the
        // tabs that point at them are added.
        LayoutInflater.from(this)
        .inflate(R.layout.sale_carsales, 
        tabHost.getTabContentView(), 
        true);
        
        tabHost.addTab(tabHost.newTabSpec("tab1")
        		.setIndicator("\u57fa\u672c\u4fe1\u606f")
        		.setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
        		.setIndicator("\u5907\u6ce8\u4fe1\u606f")
        		.setContent(R.id.tab2));
        
        TableRow trCostPrice = (TableRow) findViewById(R.id.trCostPrice);
        // The cost price row is only ever made visible here, and only when prices are visible;
        // otherwise it keeps the visibility set in the layout.
        if(appState.getPriceVisible()) trCostPrice.setVisibility(View.VISIBLE);
        
        TabWidget tw=tabHost.getTabWidget();
        int count=tw.getChildCount();
        // Sets each tab indicator's layout height to a fixed 70 pixels.
        for(int i=0;i<count;i++)
        {
        	tw.getChildTabViewAt(i).getLayoutParams().height=70;

        }
        
        colorRow = (TableRow) findViewById(R.id.trColor);
        colorLabel = (TextView) findViewById(R.id.labColor);
        
        // The extras must be present. Only an id of exactly -1 marks a new line, and Bundle.getInt
        // yields 0 for an absent key.
        Bundle bunde=this.getIntent().getExtras();
        saleId=bunde.getInt("id");
        fid=bunde.getInt("fid");
        searchBound=bunde.getInt("searchBound");
        orderState=bunde.getInt("orderState");

        productNameInput=(EditText)findViewById(R.id.txtProductName);
        tradeMarkLabel=(TextView)findViewById(R.id.labTrademark);
        specLabel=(TextView)findViewById(R.id.labSpec);
        modelLabel=(TextView)findViewById(R.id.labModel);
        discountLabel=(TextView)findViewById(R.id.labDiscount);
        stockQuantityLabel=(TextView)findViewById(R.id.labStockQuantity);
        priceInput=(EditText)findViewById(R.id.txtPrice);
        quantityInput=(EditText)findViewById(R.id.txtQuantity);
        sumTotalInput=(EditText)findViewById(R.id.txtSumTotal);
        noteInput=(EditText)findViewById(R.id.txtNote);
        defaultPriceLabel=(TextView)findViewById(R.id.labDefaultPrice);
        costPriceLabel=(TextView)findViewById(R.id.labCostPrice);
        productIdLabel=(TextView)findViewById(R.id.labProductId);
        isReturnLabel=(TextView)findViewById(R.id.labIsReturn);
        yesRadio=(RadioButton)findViewById(R.id.radioYes);
        noRadio=(RadioButton)findViewById(R.id.radioNo);
        customerLabel=(TextView)findViewById(R.id.labCustomerId);
        storageLabel=(TextView)findViewById(R.id.labStorageId);

        customerLabel.setText(bunde.getString("customerId"));
        storageLabel.setText(bunde.getString("storageId"));
        
        addButton=(TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new CarSalesRefreshListener(this));
        // searchBound 1 or orderState 1 makes the screen read-only: add, delete and save are
        // disabled and their text is greyed.
        if(searchBound==1||orderState==1){addButton.setEnabled(false);addButton.setTextColor(Color.GRAY);}

        deleteButton=(TextView)findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new CarSalesLoadListener(this));
        if(searchBound==1||orderState==1){deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);}
        
        saveButton=(TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new CarSalesDispatchListener(this));
        if(searchBound==1||orderState==1){saveButton.setEnabled(false);saveButton.setTextColor(Color.GRAY);}

        closeButton=(TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new CarSalesReloadListener(this));
        
        productCodeInput=(EditText)findViewById(R.id.txtProductCode);
        productCodeInput.setOnClickListener(new CarSalesInitListener(this));
        productCodeInput.setOnKeyListener(new CarSalesEnterKeyListener(this));
        
        // TYPE_NULL keeps the soft keyboard from opening on the code field. Input arrives through
        // the click listener or through key events such as those a hardware scanner sends.
        productCodeInput.setInputType(InputType.TYPE_NULL);
        // Scanner types 1 and 2 only change the hint; any other type leaves the layout's hint.
        if(appState.getScanDevice()==1){
        	productCodeInput.setHint("\u8bf7\u626b\u63cf\u4ea7\u54c1\u6761\u7801");
        }else if(appState.getScanDevice()==2){
        	productCodeInput.setHint("\u70b9\u51fb\u5f39\u51fa\u4ea7\u54c1\u5217\u8868");
        }
        
        // Picker listeners attach only while orderState is 0. Price and total additionally require
        // visible prices, so otherwise tapping them opens nothing.
        if(orderState==0) productNameInput.setOnClickListener(new CarSalesStockPickListener(this));
        if(orderState==0&&appState.getPriceVisible()) priceInput.setOnClickListener(new CarSalesPriceInputListener(this));
        if(orderState==0) quantityInput.setOnClickListener(new CarSalesQuantityInputListener(this));
        if(orderState==0&&appState.getPriceVisible()) sumTotalInput.setOnClickListener(new CarSalesTotalInputListener(this));
        
        // For an existing line, the first selected column prefixes the product name with the
        // quantity in the auxiliary unit. For example, quantity 24 with assRate1 12 yields 2
        // followed by assUnit1 and a dash; a rate of 1 or a result below 1 gives no prefix.
        if(saleId!=-1){
        	// the auxiliary-unit prefix uses SQL Server syntax only when searching a non-SQLite database
        	String sql="select p.id,"+
    	      	 (appState.getDbType().equals("sqlite")||searchBound!=1 ? "case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || " : 
                   "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+ 
                 "p.productName,p2.paraName tradeMark,p3.paraName spec,p4.paraName model,s.costPrice,s.defaultPrice,s.discount,s.price,s.quantity,s.sumTotal,"+
                 "isLargess,s.note,isReturn,p.productCode,p.color from t_order_sales s join t_product p on s.productId = p.id "+
          		"left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.id=?";
        	
        	// The line is loaded only when searchBound is not 1. Cursor columns are read by
        	// position, so the select list and these indexes must change together.
        	if(searchBound!=1)
        	{
	        	Cursor c=DbUtil.query(sql,new String[] {saleId+""});
	
	        	while (c.moveToNext()) {
	        		productIdLabel.setText(c.getString(0));
	        		productNameInput.setText(c.getString(1));
	        		tradeMarkLabel.setText(c.getString(2));
	        		specLabel.setText(c.getString(3));
	        		modelLabel.setText(c.getString(4));
	        		costPriceLabel.setText(c.getString(5));
	        		defaultPriceLabel.setText(c.getString(6));
	        		discountLabel.setText(c.getString(7));
	        		priceInput.setText(c.getString(8));
	        		quantityInput.setText(c.getString(9));
	        		sumTotalInput.setText(c.getString(10));
	        		// Column 11 is isLargess. A value of 1 checks yes and anything else checks no,
	        		// so exactly one radio ends up selected.
	        		if(c.getInt(11)==1){yesRadio.setChecked(true);noRadio.setChecked(false);}
	        		else{yesRadio.setChecked(false);noRadio.setChecked(true);}
	        		noteInput.setText(c.getString(12));
	        		productCodeInput.setText(c.getString(14));
	            	colorLabel.setText(c.getString(15));
	        	}
	        	c.close();
	        	
	        	// Stock for this storage and product is fetched only while saving is still
	        	// allowed; otherwise the stock label keeps its layout value.
	        	if(saveButton.isEnabled()){
		        	String str=DbUtil.queryScalar("select quantity from t_stock where storageId=? and productId=?" 
		        			,new String[]{storageLabel.getText().toString(),productIdLabel.getText().toString()}).toString();
		        	stockQuantityLabel.setText(str);
	        	}
        	}
        }else{
        	// A new line has nothing to delete. With auto code scan on, product selection starts
        	// as soon as the screen opens.
        	deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);
        	if(appState.getAutoCodeScan()){
        		startProductLookup();
        	}
        }
	}
	
	// clears the entry fields so a new line can be entered
	static void clearInputs(frmCarSales sales){
		// Resetting saleId to -1 makes handleBack ask before leaving once a name is entered again.
		// Numeric labels get "0" so later Double parsing of stock and price succeeds, while
		// quantity stays blank so validation demands it.
		sales.saleId=-1;
		sales.productCodeInput.setText("");
		sales.colorLabel.setText("");
		sales.productIdLabel.setText("");
		sales.productNameInput.setText("");
		sales.tradeMarkLabel.setText("");
		sales.specLabel.setText("");
		sales.modelLabel.setText("");
		sales.costPriceLabel.setText("0");
		sales.stockQuantityLabel.setText("0");
		sales.defaultPriceLabel.setText("0");
		sales.discountLabel.setText("0");
		sales.priceInput.setText("0");
		sales.quantityInput.setText("");
		sales.sumTotalInput.setText("0");
		sales.noteInput.setText("");
		sales.yesRadio.setChecked(false);
		sales.noRadio.setChecked(true);
		sales.deleteButton.setEnabled(false);
		sales.deleteButton.setTextColor(Color.GRAY);
	}
	
	/**
	 * Asks before deleting. Only the positive button acts, through CarSalesDeleteListener; the
	 * negative button just dismisses.
	 */
	static void confirmDelete(frmCarSales sales){
		new AlertDialog.Builder(sales)
		.setTitle(sales.getString(R.string.promptMsg))
		.setMessage(sales.getString(R.string.deleteAlert))
		.setPositiveButton(sales.getString(R.string.delete),
			new CarSalesDeleteListener(sales))
		.setNegativeButton(sales.getString(R.string.no), null).show();
	}
		
    /**
     * Opens frmSelectPrice with default price, customer, product and organisation id. Its reply
     * returns under request code 2 carrying discount and selectPrice.
     */
    public void btnSelectPrice_OnClick(View v){
    	Intent intent = new Intent();
		Bundle bunde = new Bundle();
		bunde.putString("defaultPrice",defaultPriceLabel.getText().toString().trim());
		bunde.putString("customerId",customerLabel.getText().toString().trim());
		bunde.putString("productId",productIdLabel.getText().toString().trim());
		// The organisation id is the company code when the version is "-1", otherwise the version
		// itself; both price queries use the same rule.
		bunde.putString("orgId",(PublicVariable.getVersion().equals("-1") ? PublicVariable.getCompanyCode() : PublicVariable.getVersion()));
		
		intent.putExtras(bunde);
		
		intent.setClass(this, frmSelectPrice.class);
        startActivityForResult(intent,2);
    }
    

	@Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {        
        // Dispatches on request code. A null intent, such as a picker closed without a result, is
        // ignored in every branch.
        if (requestCode == 1) {  
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
        		
        		// Code 1 is the stock picker result, which fills the product fields and stock
        		// quantity.
        		productIdLabel.setText(bunde.getString("productId"));
	            productNameInput.setText(bunde.getString("productName"));
	            tradeMarkLabel.setText(bunde.getString("tradeMark"));
	            specLabel.setText(bunde.getString("spec"));
	            modelLabel.setText(bunde.getString("model"));
	            costPriceLabel.setText(bunde.getString("costPrice"));
	        	stockQuantityLabel.setText(bunde.getString("quantity"));
	        	productCodeInput.setText(bunde.getString("productCode"));
	        	 // Price resolution is shared with lookupProductByCode. A priceGroup shorter than
	        	 // 5 characters, including an empty one, falls back to salePrice. The chosen name
	        	 // is the column read from the product's t_product_price row for this organisation
	        	 // and a fixed state value.
	        	 String str_priceGroup=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",
	        			 new String[]{customerLabel.getText().toString().trim()});
	             if(str_priceGroup.length() < 5) str_priceGroup="salePrice";
	             String str_price=DbUtil.queryScalar("select "+str_priceGroup+" from t_product_price where productId=? and orgId=? and state='\u751f\u6548'",
	            		 new String[]{productIdLabel.getText().toString().trim(),(PublicVariable.getVersion().equals("-1") ? PublicVariable.getCompanyCode() : PublicVariable.getVersion())}).trim();
	             String str_customerPrice="";
	             // With history prices on, a non-empty last price for this customer and product
	             // replaces the list price in the price field. For example, list 15 with history
	             // 12.5 shows price 12.5 and default 15, and an empty list price shows default 0.
	             if(appState.getUseHistoryPrice()){
	            	 str_customerPrice=DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?",
		            		  new String[]{customerLabel.getText().toString().trim(),productIdLabel.getText().toString().trim()}).trim();
	             }
	             
	             defaultPriceLabel.setText(str_price.equals("")?"0":str_price);
		         priceInput.setText(!str_customerPrice.equals("")?str_customerPrice:str_price);
		         // Every freshly picked product starts with a discount of 10.
		         discountLabel.setText("10");
		         
		         // Chains straight into the quantity picker under request code 4, passing the
		         // product, stock quantity and current quantity, so picking a product always
		         // continues to entering its quantity.
		         Intent intent2 = new Intent();
       		     Bundle bundle1 = new Bundle();
       		  
       		     bundle1.putString("parentForm","frmCarSales");
       		     bundle1.putString("productId",productIdLabel.getText().toString());
       		     bundle1.putString("stockQuantity",stockQuantityLabel.getText().toString());
       		     bundle1.putString("title","\u9500\u552e\u6570\u91cf");
       		     bundle1.putString("inputNumber",quantityInput.getText().toString().trim());
       		     bundle1.putInt("isFloat",1);
       		     bundle1.putInt("isPhoneCode",0);
       		     
      		     intent2.putExtras(bundle1);
      		     intent2.setClass(this, frmSelectNumber.class);
      			 startActivityForResult(intent2,4);
	        }
        }else if (requestCode == 2) {
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
                // Code 2: the price picker returns both discount and chosen price, then the total
                // is recomputed.
                discountLabel.setText(bunde.getString("discount"));
                priceInput.setText(bunde.getString("selectPrice"));
	            recalcSumTotal();
        	}
        }else if (requestCode == 3) {
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
	            // Code 3 is a number picker result for the price, followed by a recomputed total.
	            priceInput.setText(bunde.getString("outNumber"));
	            recalcSumTotal();
        	}
        }else if (requestCode == 4) {
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
	            // Code 4 is the quantity picker result.
	            quantityInput.setText(bunde.getString("outNumber"));
	            // This only warns when the quantity exceeds stock, and the sale still proceeds.
	            // For example, stock 3 minus quantity 5 gives -2, which shows the toast. Both
	            // labels must hold parseable numbers here, unless the quantity is blank.
	            if(!quantityInput.getText().toString().trim().equals("")&&DecimalUtil.subtract2(Double.valueOf(stockQuantityLabel.getText().toString()),Double.valueOf(quantityInput.getText().toString()))<0){
	            	Toast.makeText(this, "\u63d0\u9192\uff1a\u5e93\u5b58\u6570\u91cf\u5c0f\u4e8e\u9500\u552e\u6570\u91cf\uff01", Toast.LENGTH_LONG).show();
	            }
	            recalcSumTotal();
	            // With saving allowed and a non-empty quantity, validation runs at once, so
	            // choosing a quantity leads directly to the save confirmation.
	            if(saveButton.isEnabled()&&!bunde.getString("outNumber").trim().equals(""))
	            	validateAndSave();
        	}
        }else if (requestCode == 5) {
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
	            // Code 5 sets the total as entered; unlike codes 2 to 4, it does not recompute it
	            // from price and quantity.
	            sumTotalInput.setText(bunde.getString("outNumber"));
        	}
        }
       
        // Code 20 is the camera scan result. Its SCAN_RESULT text becomes the product code, which
        // is then looked up.
        if (requestCode == 20) {
        	if(intent!=null){
        		Bundle bunde=intent.getExtras();
            	productCodeInput.setText(bunde.getString("SCAN_RESULT"));
            	lookupProductByCode();
        	}
        }
   }  
    
    /**
     * Starts product selection by scanner type. Type 0 launches the external barcode scanner, 1
     * focuses the code field for a hardware scanner, and 2 opens the stock picker; any other value
     * does nothing.
     */
    final void startProductLookup(){
		if(appState.getScanDevice()==0)
    	{
    		// If no installed app handles the scan action, startActivityForResult throws. The
    		// catch shows an install prompt and falls back to the stock picker under request code
    		// 1.
    		try{
    			Intent intent;
				intent = new Intent("com.google.zxing.client.android.SCAN");

        		this.startActivityForResult(intent, 20);
           			
        	}catch(Exception e){
        		Toast.makeText(this, "\u8bf7\u5148\u5b89\u88c5\u201c\u6444\u50cf\u5934\u6761\u7801\u626b\u63cf\u652f\u6301\u5305\u201d"  , Toast.LENGTH_LONG).show();	
          					        		
        		Intent intent = new Intent();
    			Bundle bunde = new Bundle();
    			bunde.putString("storageId",storageLabel.getText().toString());
    			intent.putExtras(bunde);
    			
    			intent.setClass(this, frmSelectStock.class);
                startActivityForResult(intent,1);
        	}
    	}else if(appState.getScanDevice()==1)
    	{
    		productCodeInput.requestFocus();
    	}else if(appState.getScanDevice()==2){
    		Intent intent = new Intent();
			Bundle bunde = new Bundle();
			bunde.putString("storageId",storageLabel.getText().toString());
			intent.putExtras(bunde);
			
			intent.setClass(this, frmSelectStock.class);
            startActivityForResult(intent,1);
    	}
	}
    
    /**
     * Looks up the code in this storage's stock. Codes shorter than 3 characters are ignored, so
     * "12" does nothing.
     */
    final void lookupProductByCode(){
		if(productCodeInput.getText().toString().length()>=3){
    		// With prices hidden, only products with isEnabled 1 match. Only the first matching
    		// row is read.
    		Cursor c=DbUtil.query("select p.id,p.productName,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(s.costPrice,'0'),s.quantity from t_stock s join t_product p on s.productId = p.id "+
              		"left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.storageId=? and p.productCode=?"+
              		(appState.getPriceVisible()?"":" and p.isEnabled=1"),new String[]{storageLabel.getText().toString(),productCodeInput.getText().toString()});
    		boolean isExist=false;
    		if(c.moveToNext()) {
            	isExist=true;
            	productIdLabel.setText(c.getString(0));
    		    productNameInput.setText(c.getString(1));
    		    tradeMarkLabel.setText(c.getString(2));
    		    specLabel.setText(c.getString(3));
    		    modelLabel.setText(c.getString(4));
    		    costPriceLabel.setText(c.getString(5));
    		    stockQuantityLabel.setText(c.getString(6));
            }
    		c.close();
            	
    		// On a miss nothing changes and no message appears. On a hit the same price resolution
    		// and quantity picker as request code 1 follow.
    		if(isExist){
    			String str_priceGroup=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?",
    					new String[]{customerLabel.getText().toString().trim()});
             	if(str_priceGroup.length() < 5) str_priceGroup="salePrice";
             	String str_price=DbUtil.queryScalar("select "+str_priceGroup+" from t_product_price where productId=? and orgId=? and state='\u751f\u6548'",
            	    	 new String[]{productIdLabel.getText().toString().trim(),(PublicVariable.getVersion().equals("-1") ? PublicVariable.getCompanyCode() : PublicVariable.getVersion())}).trim();
             	String str_customerPrice="";
             	if(appState.getUseHistoryPrice()){
             		str_customerPrice=DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?",
            	    	 new String[]{customerLabel.getText().toString().trim(),productIdLabel.getText().toString().trim()}).trim();
             	}
             	
            	defaultPriceLabel.setText(str_price.equals("")?"0":str_price);
            	priceInput.setText(!str_customerPrice.equals("")?str_customerPrice:str_price);
            	discountLabel.setText("10");
            	
            	Intent intent = new Intent();
           		Bundle bundle2 = new Bundle();
           		     
           		bundle2.putString("parentForm","frmCarSales");
           		bundle2.putString("productId",productIdLabel.getText().toString());
           		bundle2.putString("stockQuantity",stockQuantityLabel.getText().toString());
           		bundle2.putString("title","\u9500\u552e\u6570\u91cf");
           		bundle2.putString("inputNumber",quantityInput.getText().toString().trim());
           		bundle2.putInt("isFloat",1);
           		bundle2.putInt("isPhoneCode",0);
           		     
           		intent.putExtras(bundle2);
           		intent.setClass(this, frmSelectNumber.class);
           		startActivityForResult(intent,4);
    		}
    	}
	}
    
    /**
     * Collects each missing-field message, joined by newlines, and shows them in one toast. Only a
     * line with name, price and quantity reaches the save confirmation; for example, empty name
     * and quantity give two messages.
     */
    final void validateAndSave()
    {
    	StringBuilder str=new StringBuilder();
    	
    	if(productNameInput.getText().toString().trim().equals("")) str.append("\u8bf7\u9009\u62e9 \u4ea7\u54c1\u540d\u79f0\uff01");
    	// A blank price always fails. A price of exactly "0" fails unless yes is checked, so a
    	// zero price passes only for lines marked yes.
    	if(priceInput.getText().toString().trim().equals("")||(!yesRadio.isChecked()&&priceInput.getText().toString().trim().equals("0")))
    	{
    		if(str.length()!=0) str.append("\n");
    		str.append("\u8bf7\u586b\u5199 \u9500\u552e\u5355\u4ef7\uff01");
    	}
    	if(quantityInput.getText().toString().trim().equals(""))
    	{
    		if(str.length()!=0) str.append("\n");
    		str.append("\u8bf7\u586b\u5199 \u9500\u552e\u6570\u91cf\uff01");
    	}
    	
    	if(!str.toString().equals(""))
	  		Toast.makeText(this, str.toString(), Toast.LENGTH_LONG).show();
    	else{
    		// The positive button hands saving to CarSalesSaveListener; the negative one just
    		// closes the dialog.
    		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save),
		    	new CarSalesSaveListener(this))
		    .setNegativeButton(getString(R.string.no), null).show();
    	}
    }
    
    /**
     * Runs for the back key. The result is set before any finish, so the caller receives isUpdate
     * 1 whenever isUpdated is true, even when the exit is confirmed later.
     */
    final void handleBack(){
        if(isUpdated){
	        Intent intent = new Intent();
	        Bundle bundle = new Bundle();
	        bundle.putInt("isUpdate", 1);
	        intent.putExtras(bundle);
	        
	        setResult(1, intent);
        }
        
        // A new line with a product name entered asks for confirmation and leaves through
        // CarSalesExitListener; otherwise the screen closes at once.
        if(saleId==-1&&productNameInput.getText().toString().trim().length()>0){	               	
        	new AlertDialog.Builder(this)
    		.setTitle("\u7cfb\u7edf\u63d0\u793a")
    		.setMessage("\u786e\u5b9a\u8981\u8fd4\u56de\u5417\uff1f")
    		.setPositiveButton("\u8fd4\u56de",
    	    	new CarSalesExitListener(this))
    	    .setNegativeButton("\u53d6\u6d88", null).show();
        }else{
        	finish();
        }
    }
    
    /**
     * Updates the total only when price and quantity are both non-empty, and both must then hold
     * numbers because Double.valueOf throws on other text. The result is shown in Double string
     * form, so a product of 10 displays as 10.0.
     */
    private void recalcSumTotal() {
		if(!priceInput.getText().toString().trim().equals("")&&!quantityInput.getText().toString().trim().equals(""))
    	{
    		Double sumTotal=DecimalUtil.multiply2(Double.valueOf(priceInput.getText().toString().trim()),
    				Double.valueOf(quantityInput.getText().toString().trim()));
    		sumTotalInput.setText(sumTotal+"");
    	}
	}
    
    /**
     * Neither branch calls super, so this method skips the activity's default key handling; back
     * is routed to handleBack, which alone decides whether to finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A repeat count of 0 ignores auto-repeats while the back key is held.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
    	    handleBack();
    	    return false;
        }else{
        	return false;
        }
    }

}
