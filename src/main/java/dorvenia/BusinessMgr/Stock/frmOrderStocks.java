/*
 * Edits one purchase-order line in a two-tab form. The product is picked by camera scan, hardware
 * scanner or product list; its price and stock quantity are looked up; number-pad screens then
 * collect price and quantity. onActivityResult chains these steps by request code: 20 (scan) and 1
 * (list) fill the product, 2 sets the price, and 3 sets the quantity and opens the save
 * confirmation. Click and key handlers are separate listener classes that are each given this
 * activity instance. The extras read in onCreate decide whether an existing line is loaded and
 * whether adding, deleting and saving are allowed.
 */
package dorvenia.BusinessMgr.Stock;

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
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmOrderStocks extends TabActivity {

	/**
	 * Id of the order line being edited; -1 means a new line, which disables delete and may start
	 * product selection in onCreate.
	 */
	public int itemId=-1;
	public int parentId=-1;
	boolean dataUpdated=false;
	/**
	 * Set from the "searchBound" extra; the value 1 disables add, delete and save and skips
	 * loading the existing line.
	 */
	int searchBound=2;
	int orderState=0;//采购单中的项的状态
	int enterCount=0;
	
	/**
	 * The application object, cast in onCreate, which supplies scanner type, price visibility,
	 * auto-scan and database type settings.
	 */
	PublicVariable publicVariables;
	EditText productNameInput;
	TextView trademarkLabel;
	TextView specLabel;
	TextView modelLabel;
	TextView stockQuantityLabel;
	EditText priceInput;
	EditText quantityInput;
	TextView sumTotalLabel;
	EditText noteInput;
	TextView productIdLabel;
	TextView isReturnLabel;
	RadioButton yesRadio;
	RadioButton radioNo;
	TextView customerIdLabel;
	TextView storageIdLabel;
	EditText productCodeInput;
	TextView colorLabel;
	TableRow rowColor;
	
	TextView addButton;
	TextView deleteButton;
	TextView saveButton;
	TextView closeButton;


	/**
	 * Scanner type 0 starts the external barcode-scan intent (request 20). If starting it throws,
	 * for example because no app handles that action, a toast is shown and the product list opens
	 * instead (request 1).
	 */
	final void selectProduct(){
		if (publicVariables.getScanDevice()==0){
			try
			{
				Intent intent_open = new Intent("com.google.zxing.client.android.SCAN");
				startActivityForResult(intent_open, 20);
			}
			catch(Exception ex)
			{
				Toast.makeText(this, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();//新建一个Intent对象   
				intent.setClass(frmOrderStocks.this,frmSelectProduct.class);
				startActivityForResult(intent,1);
			}
		}else if (publicVariables.getScanDevice()==1){
			// Type 1 only focuses the code field so that a hardware scanner's key input lands
			// there.
			productCodeInput.requestFocus();
		}else if (publicVariables.getScanDevice()==2){
			Intent intent = new Intent();//新建一个Intent对象   
			intent.setClass(frmOrderStocks.this,frmSelectProduct.class);
			startActivityForResult(intent,1);
		}
	}
	
	//清空录入内容，准备新增
	static void resetInput(frmOrderStocks stocks){
		// Marks the form as holding a new line again, as an itemId of -1 does in onCreate, so
		// delete is disabled below.
		stocks.itemId=-1;
		stocks.productCodeInput.setText("");
		stocks.colorLabel.setText("");
		stocks.productIdLabel.setText("");
		stocks.productNameInput.setText("");
		stocks.trademarkLabel.setText("");
		stocks.specLabel.setText("");
		stocks.modelLabel.setText("");
		// Numeric fields go back to "0" rather than empty, but quantity is left empty so
		// confirmSave still requires it.
		stocks.stockQuantityLabel.setText("0");
		stocks.priceInput.setText("0");
		stocks.quantityInput.setText("");
		stocks.sumTotalLabel.setText("0");
		stocks.noteInput.setText("");
		stocks.yesRadio.setChecked(false);
		stocks.radioNo.setChecked(true);
		stocks.deleteButton.setEnabled(false);
		stocks.deleteButton.setTextColor(Color.GRAY);
	}
	
	final void loadProductByCode(){
		// Codes shorter than 3 characters are ignored. An unknown code leaves every field
		// unchanged and opens no number pad.
		if (productCodeInput.getText().toString().length()>=3)
		{
			boolean productLoaded=false;
			Cursor cursorProduct = DbUtil.query("select productName,p.id,productInCode,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,'') from t_product p left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.productCode=?", new String[] { productCodeInput.getText().toString() });
			// Only the first matching product row is used; the column order matches the indexes
			// read below.
			if (cursorProduct.moveToNext()){
				productNameInput.setText(cursorProduct.getString(0));
				productIdLabel.setText(cursorProduct.getString(1));
				trademarkLabel.setText(cursorProduct.getString(3));
				specLabel.setText(cursorProduct.getString(4));
				modelLabel.setText(cursorProduct.getString(5));
				productLoaded=true;
			}
			cursorProduct.close();
			
			if(productLoaded==true)
			{
				//读取单价
				String price="";
				// Price lookup order: the customer's own purchase price, then the storage's cost
				// price, and finally "0". For example, with no customer price and a cost price of
				// 3.5, the field shows 3.5.
				price=DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?", new String[] { customerIdLabel.getText().toString().trim(),productIdLabel.getText().toString().trim() }).trim();
				if (price.trim().equals(""))
				{
					price=DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?", new String[] { storageIdLabel.getText().toString().trim(),productIdLabel.getText().toString().trim() }).trim();
				}
				price=price.trim().equals("")?"0":price;
				this.priceInput.setText(price);
				//读取库存数量				
				String stockQuantity="";
				// Stock is read for this storage only; a missing t_stock row is shown as 0.
				stockQuantity=DbUtil.queryScalar("select quantity from t_stock where productId=? and storageId=?", new String[] { productIdLabel.getText().toString().trim(),storageIdLabel.getText().toString().trim() }).trim();
				stockQuantityLabel.setText(stockQuantity.equals("")?"0":stockQuantity);
				if (this.priceInput.getText().toString().trim().equals(""))
				{
					//弹出输入数字的窗口录入值
					Intent intent = new Intent();//新建一个Intent对象   
					intent.setClass(frmOrderStocks.this,frmSelectNumber.class);
					intent.putExtra("title","采购单价");
					intent.putExtra("inputNumber",this.priceInput.getText().toString().trim());
					intent.putExtra("isFloat",1);//小数
					intent.putExtra("isPhoneCode",0);
					// Request 2 returns to onActivityResult, which stores the price and then asks
					// for the quantity if it is still empty.
					startActivityForResult(intent,2);
				}else
				{
					//弹出输入数字的窗口录入值
					Intent intent = new Intent();//新建一个Intent对象   
					intent.setClass(frmOrderStocks.this,frmSelectNumber.class);
					intent.putExtra("parentForm","frmOrderStocks");
					intent.putExtra("productId",productIdLabel.getText().toString());
					intent.putExtra("title","采购数量");
					intent.putExtra("inputNumber",quantityInput.getText().toString().trim());
					intent.putExtra("isFloat",1);//小数
					intent.putExtra("isPhoneCode",0);
					// Request 3 returns the quantity, which recalculates the total and then shows
					// the save confirmation.
					startActivityForResult(intent,3);
				}
			}
		}
	}
	
	//删除前的确认对话框
	static void confirmDelete(frmOrderStocks stocks){
		// Only the positive button runs the delete listener; the negative button has no listener,
		// so it just closes the dialog.
		new AlertDialog.Builder(stocks)
		.setTitle(stocks.getString(R.string.promptMsg))
		.setMessage(stocks.getString(R.string.deleteAlert))
		.setPositiveButton(stocks.getString(R.string.delete), new StockDeleteConfirmListener(stocks))
		.setNegativeButton(stocks.getString(R.string.no), null)
		.show();
	}
	
	private void updateSumTotal(){
		// Skips the calculation while either field is empty. Non-numeric text would make
		// Double.valueOf throw NumberFormatException.
		if (!this.priceInput.getText().toString().trim().equals("") && !this.quantityInput.getText().toString().trim().equals("")){		
			Double sumTotal=0.0;
			sumTotal= DecimalUtil.multiply2(Double.valueOf(this.priceInput.getText().toString().trim()), Double.valueOf(this.quantityInput.getText().toString().trim()));
			// Shown through Double's string form, so a whole result appears with a trailing ".0".
			sumTotalLabel.setText(""+sumTotal);
		}
	}
	
	final void confirmSave(){
		StringBuilder strBuilder=new StringBuilder();
		// Collects every missing input into one toast, one message per line, instead of stopping
		// at the first.
		if (productNameInput.getText().toString().trim().equals(""))
		{
			strBuilder.append("请选择 产品名称！");
		}
		// A price of exactly "0" is accepted only when the yes radio is checked. Other zero
		// spellings such as "0.0" pass the text comparison.
		if (this.priceInput.getText().toString().trim().equals("") || (!yesRadio.isChecked() && this.priceInput.getText().toString().trim().equals("0")))
		{
			if(!(strBuilder.length()==0)){strBuilder.append("\n");}
			strBuilder.append("请填写 采购单价！");
		}
		if (quantityInput.getText().toString().trim().equals(""))
		{
			if(!(strBuilder.length()==0)){strBuilder.append("\n");}
			strBuilder.append("请填写 采购数量！");
		}
		
		if(!strBuilder.toString().equals(""))
		{
			Toast.makeText(this, strBuilder.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			// The save itself happens only in StockSaveConfirmListener, after the user confirms.
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save), new StockSaveConfirmListener(frmOrderStocks.this))
			.setNegativeButton(getString(R.string.no), null)
			.show();
		}
	}
	
	final void closeWithResult(){
		// Result code 1 with isUpdate=1 is set only when dataUpdated is true; otherwise finish()
		// runs with no result set.
		if (dataUpdated == true) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(1, intent);
		}
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		  if (requestCode==1)
		  {   
				// A null data Intent means the picker returned nothing, so the form is left
				// unchanged.
				if (data != null) {
					Bundle extras = data.getExtras();
					// Fills the product fields from the picker's extras, then repeats the same
					// price and stock lookup used by loadProductByCode.
					this.productIdLabel.setText(extras.getString("productId"));
					this.productNameInput.setText(extras.getString("productName"));
					this.trademarkLabel.setText(extras.getString("tradeMark"));
					this.specLabel.setText(extras.getString("spec"));
					this.modelLabel.setText(extras.getString("model"));
					this.productCodeInput.setText(extras.getString("productCode"));
			        //读取单价
					String price="";
					price=DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?", new String[] { customerIdLabel.getText().toString().trim(),productIdLabel.getText().toString().trim() }).trim();
					if (price.trim().equals(""))
					{
						price=DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?", new String[] { storageIdLabel.getText().toString().trim(),productIdLabel.getText().toString().trim() }).trim();
					}
					price=price.trim().equals("")?"0":price;
					this.priceInput.setText(price);
					//读取库存数量				
					String stockQuantity="";
					stockQuantity=DbUtil.queryScalar("select quantity from t_stock where productId=? and storageId=?", new String[] { productIdLabel.getText().toString().trim(),storageIdLabel.getText().toString().trim() }).trim();
					stockQuantityLabel.setText(stockQuantity.equals("")?"0":stockQuantity);
					if (this.priceInput.getText().toString().trim().equals(""))
					{
						//弹出输入数字的窗口录入值
						Intent intent = new Intent();//新建一个Intent对象   
						intent.setClass(frmOrderStocks.this,frmSelectNumber.class);
						intent.putExtra("title","采购单价");
						intent.putExtra("inputNumber",this.priceInput.getText().toString().trim());
						intent.putExtra("isFloat",1);//小数
						intent.putExtra("isPhoneCode",0);
						startActivityForResult(intent,2);
					}else
					{
						//弹出输入数字的窗口录入值
						Intent intent = new Intent();//新建一个Intent对象   
						intent.setClass(frmOrderStocks.this,frmSelectNumber.class);
						intent.putExtra("parentForm","frmOrderStocks");
						intent.putExtra("productId",productIdLabel.getText().toString());
						intent.putExtra("title","采购数量");
						intent.putExtra("inputNumber",quantityInput.getText().toString().trim());
						intent.putExtra("isFloat",1);//小数
						intent.putExtra("isPhoneCode",0);
						startActivityForResult(intent,3);
					}
				}
		  }else if (requestCode==2)
		  {   
				if (data != null) {
					Bundle extras = data.getExtras();
					this.priceInput.setText(extras.getString("outNumber"));
					// Asks for the quantity only if it is still empty. When a quantity already
					// exists, the total is simply refreshed.
					if (quantityInput.getText().toString().trim().equals(""))
					{
						//弹出输入数字的窗口录入值
						Intent intent = new Intent();//新建一个Intent对象   
						intent.setClass(frmOrderStocks.this,frmSelectNumber.class);
						intent.putExtra("parentForm","frmOrderStocks");
						intent.putExtra("productId",productIdLabel.getText().toString());
						intent.putExtra("title","采购数量");
						intent.putExtra("inputNumber",quantityInput.getText().toString().trim());
						intent.putExtra("isFloat",1);//小数
						intent.putExtra("isPhoneCode",0);
						startActivityForResult(intent,3);
					}
					updateSumTotal();
				}
		  }else if (requestCode==3)
		  {   
				if (data != null) {
					Bundle extras = data.getExtras();
					this.quantityInput.setText(extras.getString("outNumber"));
					updateSumTotal();
					// Entering a quantity always leads straight to the save confirmation, which
					// validates the inputs first.
					confirmSave();
				}
		  }else if(requestCode==20&& data!=null)
		  {
			   Bundle extras = data.getExtras();
			   this.productCodeInput.setText(extras.getString("SCAN_RESULT"));
			   loadProductByCode();
		  }
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application object must be a PublicVariable, or this cast throws.
		this.publicVariables = ((PublicVariable) getApplicationContext());
		
		TabHost tabHost = getTabHost();
	    // Both tabs are inflated from one layout; tab1 and tab2 are view ids inside it.
	    LayoutInflater.from(this).inflate(R.layout.stock_orderstocks, tabHost.getTabContentView(), true);
	    tabHost.addTab(tabHost.newTabSpec("tab1")
	                      .setIndicator("基本信息")
	                      .setContent(R.id.tab1));
	    tabHost.addTab(tabHost.newTabSpec("tab2")
	                      .setIndicator("备注信息")
	                      .setContent(R.id.tab2));
	    rowColor=(TableRow)findViewById(R.id.trColor);
	    colorLabel=(TextView)findViewById(R.id.labColor);
	    
	  //修改Tabhost标签的高度
        TabWidget tabWidget = tabHost.getTabWidget();
        int count = tabWidget.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tabWidget.getChildTabViewAt(i);
            // Sets each tab indicator to a fixed height of 70 pixels.
            view.getLayoutParams().height = 70;
        }

		Bundle bunde=this.getIntent().getExtras();//得到传过来的bundle
		// getInt returns 0 for a missing key, so a caller that omits "id" gets itemId 0 and the
		// load path below, not the new-line path.
		itemId=bunde.getInt("id");
		parentId=bunde.getInt("fid");
		searchBound=bunde.getInt("searchBound");
		orderState=bunde.getInt("orderState");
		
		//对已定义控件的引用
		productNameInput=(EditText)this.findViewById(R.id.txtProductName);
		trademarkLabel=(TextView)this.findViewById(R.id.labTrademark);
		specLabel=(TextView)this.findViewById(R.id.labSpec);
		modelLabel=(TextView)this.findViewById(R.id.labModel);
		stockQuantityLabel=(TextView)this.findViewById(R.id.labStockQuantity);
		priceInput=(EditText)this.findViewById(R.id.txtPrice);
		quantityInput=(EditText)this.findViewById(R.id.txtQuantity);
		sumTotalLabel=(TextView)this.findViewById(R.id.labSumTotal);
		noteInput=(EditText)this.findViewById(R.id.txtNote);
		productIdLabel=(TextView)this.findViewById(R.id.labProductId);
		isReturnLabel=(TextView)this.findViewById(R.id.labIsReturn);
		yesRadio=(RadioButton)this.findViewById(R.id.radioYes);
		radioNo=(RadioButton)this.findViewById(R.id.radioNo);
		customerIdLabel=(TextView)this.findViewById(R.id.labCustomerId);
		storageIdLabel=(TextView)this.findViewById(R.id.labStorageId);
		customerIdLabel.setText(bunde.getString("customerId"));
		storageIdLabel.setText(bunde.getString("storageId"));
		//库存数量权限设置
		TableRow trStockQuantity=(TableRow)this.findViewById(R.id.trStockQuantity);
		// When prices are hidden, the stock quantity row is hidden as well.
		if (!this.publicVariables.getPriceVisible())
		{
			trStockQuantity.setVisibility(View.GONE);
		}
		
		//添加
		this.addButton=(TextView)this.findViewById(R.id.btnAdd);
		this.addButton.setOnClickListener(new StockOrdersAddListener(this));
		// searchBound 1 or orderState 1 leaves the form read-only: add, delete and save are
		// disabled and grayed. Close stays active.
		if (searchBound==1 || orderState==1)
		{
			this.addButton.setEnabled(false);
			this.addButton.setTextColor(Color.GRAY);
		}
		//删除
		this.deleteButton=(TextView)this.findViewById(R.id.btnDelete);
		this.deleteButton.setOnClickListener(new StockOrdersSecondListener(this));
		if (searchBound==1 || orderState==1)
		{
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
		}
		//保存
		this.saveButton=(TextView)this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new StockOrdersSaveClickListener(this));
		if (searchBound==1 || orderState==1)
		{
			this.saveButton.setEnabled(false);
			this.saveButton.setTextColor(Color.GRAY);
		}
		//关闭
		this.closeButton=(TextView)this.findViewById(R.id.btnClose);
		this.closeButton.setOnClickListener(new StockOrdersCloseClickListener(this));
		
		productCodeInput=(EditText) this.findViewById(R.id.txtProductCode);
		productCodeInput.setOnClickListener(new OpenInputProductListener(this));
		productCodeInput.setOnKeyListener(new StockEnterKeyListener(frmOrderStocks.this));
		// TYPE_NULL keeps the soft keyboard from appearing, so the field takes only click and
		// key-listener input, as from a hardware scanner.
		productCodeInput.setInputType(InputType.TYPE_NULL);
		if (this.publicVariables.getScanDevice()==1)
		{
			productCodeInput.setHint("请扫描产品条码");
		}else if (this.publicVariables.getScanDevice()==2){
			productCodeInput.setHint("点击弹出产品列表");
		}
		
        // Product name, price and quantity open their pickers only while orderState is 0.
        if (orderState==0){
        	productNameInput.setOnClickListener(new StockOrdersRefreshListener(this));
		}
        
		//事件绑定
        
        if (orderState==0)this.priceInput.setOnClickListener(new PurchasePriceClickListener(this));
        
        if (orderState==0)quantityInput.setOnClickListener(new PurchaseQuantityClickListener(this));
        
		//读取已有数据记录
        if (itemId!=-1){
			Cursor cursor;
			// Columns 0 to 12 match the getString indexes below. In the SQLite form, the name is
			// prefixed with the quantity in the first auxiliary unit when assRate1 is not 1 and
			// the ratio is at least 1. For example, a quantity of 25 with assRate1 10 and unit
			// "box" gives "2.5box-" before the name. Because this query runs only when searchBound
			// is not 1, the || form is the one applied. Stock comes from the given storage, and 0
			// is used when there is no stock row.
			String sqlString="select p.id,"+(!this.publicVariables.getDbType().equals("sqlite") && searchBound==1? "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ":"case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ")+"p.productName,p2.paraName tradeMark,p3.paraName spec,p4.paraName model,s.price,s.quantity,s.sumTotal,isLargess,s.note,p.productCode,p.color,ifnull(st.quantity,0) stockQuantity from t_order_stocks s join t_product p on s.productId = p.id left join t_stock st on s.productId=st.productId and st.storageId=? left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.id=?";
			if (searchBound!=1)
			{
				// Parameters bind in order: the storage id for the stock join, then the line id.
				cursor=DbUtil.query(sqlString, new String[]{storageIdLabel.getText().toString(), itemId+""});
				
				while (cursor.moveToNext()){
					this.productIdLabel.setText(cursor.getString(0));
					this.productNameInput.setText(cursor.getString(1));
					this.trademarkLabel.setText(cursor.getString(2));
					this.specLabel.setText(cursor.getString(3));
					this.modelLabel.setText(cursor.getString(4));
					this.priceInput.setText(cursor.getString(5));
					this.quantityInput.setText(cursor.getString(6));
					this.sumTotalLabel.setText(cursor.getString(7));
					// Column 8 (isLargess) equal to 1 selects the yes radio; any other value
					// selects no.
					if (cursor.getInt(8)==1)
					{
						this.yesRadio.setChecked(true);
						this.radioNo.setChecked(false);
					}else
					{
						this.yesRadio.setChecked(false);
						this.radioNo.setChecked(true);
					}
					this.noteInput.setText(cursor.getString(9));
					this.productCodeInput.setText(cursor.getString(10));
					this.colorLabel.setText(cursor.getString(11));
					this.stockQuantityLabel.setText(cursor.getString(12));
				}
				
				cursor.close();
			}
        }else
		{
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
			// For a new line, the product picker or scanner can start immediately, depending on
			// the auto-scan setting.
			if (this.publicVariables.getAutoCodeScan()){
				selectProduct();
			}
		}
	}
	
	//重写按键按下
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the form through closeWithResult, so the update flag is
		// returned. Repeated key events are ignored.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			closeWithResult();
		}
		// Returns false for every key, so the event is never reported as handled here.
		return false;
	}
}
