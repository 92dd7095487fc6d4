/*
 * Runs the purchase (stock-in) order screen. The user first fixes a supplier, then adds products
 * by barcode scan, code lookup or list picker; each line is saved through StockSumUpdater, and the
 * item grid and sum total are rebuilt from t_order_stocks joined with t_product. Payment runs as a
 * chain of number dialogs: request 4 (discount) opens request 5 (amount paid), which writes the
 * payment row, the order header, the customer balance, the stock quantities and the customer
 * purchase prices in batches. The shared state is orderId (-1 until a header row exists),
 * currentProductId, scanCount, isPaid and orderSaved. The back key runs exitOrder, which deletes
 * an order that has no lines and returns an isUpdate flag to the caller.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmSPosStock extends Activity{
	/**
	 * Application object cast from getApplicationContext in onCreate; it supplies the session
	 * user, store, current customer and the mode flags (getPriceVisible, getScanDevice,
	 * getScanInputNumber) that choose between branches throughout the class.
	 */
	PublicVariable appVars;
	Button selectCustomerButton,selectProductButton;
	TextView addButton,noteButton,submitButton,closeButton,editListButton,storageLabel,storageIdView;
	AutoCompleteTextView companyInput,productCodeInput;
	EditText noteView,orderCodeView,auditUserView;
	Button stockUserButton, discountButton,paymentButton,quantityButton;
	TextView customerIdView,titleView,stockUserIdView;
	Button sumTotalButton;//合计金额按钮(总金额)
	GridAdapter listAdapter;
	ListView itemListView;
	/**
	 * Parallel to columnWidths: entry i of each describes grid column i, and refreshOrderList
	 * reads both by the same index.
	 */
	String columnTitles[];
	int[] columnWidths;
	
	/**
	 * -1 means no t_order_stock header row exists yet; saveOrder sets it to the inserted id
	 * (always above 0), and resetOrder puts it back to -1.
	 */
	public int orderId=-1;
	/**
	 * Set whenever the database was changed for this order; exitOrder and the cancelled request 7
	 * then return isUpdate=1 so the calling screen reloads.
	 */
	boolean orderSaved=false;
	/**
	 * An empty auditListId makes request 7 insert a new t_audit_list row instead of updating one;
	 * purchasePrice holds the price shown in the quantity dialog message.
	 */
	String auditListId="",costPrice="0",stockQuantity ="0",purchasePrice="";
	
	/**
	 * Running count of repeated scans of the same product when the quantity dialog is turned off;
	 * only resetOrder sets it back to zero.
	 */
	Double scanCount=0.0;
	/**
	 * currentProductId is the product of the line being built, and empty means none; serialId is
	 * the t_serial_code row id reserved for the order code, and it is advanced only after the
	 * header insert succeeds.
	 */
	String productId="",currentProductId ="",serialId="";
	int enterCount=0;
	/**
	 * Spinner shown while a line or the header is being saved; the field is shared by
	 * saveOrderLine and openEditList.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set after a successful payment; it blocks scanProduct and line deletion, and it makes
	 * openOrderItem pass orderState 1.
	 */
	boolean isPaid = false;
	/**
	 * Stays true while request 5 writes the payment, so that a second result arriving during that
	 * work returns early.
	 */
	boolean paymentInProgress = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    appVars = (PublicVariable)this.getApplicationContext();
	    
	    // The custom title feature must be requested before setContentView, and its layout set
	    // with setFeatureInt after it, or Android rejects the window feature.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.stock_lposstock);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sale_postitle);                        
	    titleView =(TextView)findViewById(R.id.labTitle);
	    
	    //切换仓库标签
	    storageLabel =(TextView)findViewById(R.id.labStorage);
	    storageLabel.setOnClickListener(new StorageSelectListener(this));
	    storageLabel.setText("入库仓库切换");
	    // When getPriceVisible is set the storage switch label starts hidden; resetOrder makes it
	    // visible again.
	    if(appVars.getPriceVisible())
	    	storageLabel.setVisibility(View.GONE);
	    
	    //初始化表格的列标题及宽度
	    columnTitles = new String[]{"序号","产品名称","单价","数量"};
	    // Base widths before fitting to the screen; the total of 465 units is compared with the
	    // space left on the display below.
	    columnWidths = new int[]{45,220,100,100};
	    
    	//为确保能全部显示纵向滚动条出现，要计算显示框的宽度是否有剩余，剩余的就分摊到每个列上
	    int itemResidual = this.getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dpToPx(this, columnWidths.length+16+GridAdapter.smallWidth);
	    int singleWidth = 0;
	    for(int i=0;i<columnWidths.length;i++){
	    	singleWidth += columnWidths[i];
	    }
	    // Widths are only scaled up, never shrunk. Example: with itemResidual 930 the factor is
	    // 930/465 = 2.0, and the widths become 89, 439, 199 and 199.
	    if(singleWidth < itemResidual){
	    	double per = (itemResidual*1.0/singleWidth*1.0);
	    	for(int i=0;i<columnWidths.length;i++){
	    		// Subtracting 1 after truncating keeps the scaled total just under itemResidual.
	    		columnWidths[i] =  (int)(columnWidths[i]*per)-1;
	    	}
	    }
	    
	    //传递的来的参数
	    Bundle bundleParam =this.getIntent().getExtras();
	    // The caller must pass extras that include an "id"; a missing Bundle would fail here
	    // before any view is set up.
	    orderId = bundleParam.getInt("id");
	    
	    //设置显示标题
    	setTitle(bundleParam.getString("frmTitle"));
    	titleView.setText(bundleParam.getString("frmTitle"));
    	
	    productCodeInput=(AutoCompleteTextView)findViewById(R.id.txtProductCode);	    
	    storageIdView=(TextView)findViewById(R.id.labStorageId);
	    noteView=(EditText)findViewById(R.id.txtNote);
	    companyInput=(AutoCompleteTextView)findViewById(R.id.txtCompany);
	    orderCodeView=(EditText)findViewById(R.id.labOrderCode);	  
	    auditUserView=(EditText)findViewById(R.id.txtAuditUser);
	    
	    customerIdView=(TextView)findViewById(R.id.labCustomerId);

	    sumTotalButton=(Button)findViewById(R.id.txtSumTotal);	    
	    stockUserButton=(Button)findViewById(R.id.txtStockUser);
	    stockUserIdView=(TextView)findViewById(R.id.labStockUserId);	
	    
	    //数量按钮
	    quantityButton=(Button)findViewById(R.id.txtQuantity);

	    discountButton=(Button)findViewById(R.id.txtDiscount);
	    paymentButton=(Button)findViewById(R.id.txtPayment);	    	    	    
        
	    addButton=(TextView)findViewById(R.id.btnAdd);
	    addButton.setOnClickListener(new AddItemListener(this));
	    
	    noteButton=(TextView)findViewById(R.id.btnNote);
	    noteButton.setOnClickListener(new ActionClickListener2(this));
	    
	    submitButton=(TextView)findViewById(R.id.btnSubmit);
	    // Submitting always goes through a confirmation dialog. The button is hidden unless
	    // getEncrypted is true, and it is disabled below until a payment succeeds.
	    submitButton.setOnClickListener(v -> confirmSubmit());
	    if(!appVars.getEncrypted())
	    	submitButton.setVisibility(View.GONE);
	    
	    //编辑明细列表按钮
	    editListButton=(TextView)findViewById(R.id.btnEditList);
	    editListButton.setOnClickListener(new ClearClickListener(this));
	    editListButton.setEnabled(false);
	    editListButton.setTextColor(Color.GRAY);
	    
	    closeButton=(TextView)findViewById(R.id.btnClose);
	    closeButton.setOnClickListener(new ReloadClickListener2(this));        
	    
	    //禁用btnAdd，btnSave，btnNote
	    if(bundleParam.getInt("hiddenBtnAdd")==1){
	    	addButton.setEnabled(false);
	    	addButton.setTextColor(Color.GRAY);
	    }
	    if(bundleParam.getInt("hiddenBtnSave")==1){
	    	submitButton.setEnabled(false);
	    	submitButton.setTextColor(Color.GRAY);
	    }
	    if(bundleParam.getInt("hiddenbtnNote")==1){
	    	noteButton.setEnabled(false);
	    	noteButton.setTextColor(Color.GRAY);
	    }
	    
	    //选择按钮
		selectCustomerButton=(Button)findViewById(R.id.btnSelectCustomer);
	    selectProductButton=(Button)findViewById(R.id.btnSelectProduct);
	    
	  //选择客户
	    companyInput.setOnKeyListener(new EnterKeyListener2(this));
	    companyInput.addTextChangedListener(new SupplierSearchWatcher(this));
	    companyInput.setOnClickListener(new ResetClickListener(this));
	    companyInput.setOnItemClickListener(new CustomerSelectListener(this));
	    
	    
        //选择产品
        productCodeInput.setOnClickListener(new ReloadStockClickListener(this));
        // The incremental product search watcher is attached only in scan mode 2, where products
        // are typed by name or short code instead of scanned.
        if(appVars.getScanDevice() == 2)
        	productCodeInput.addTextChangedListener(new ProductSearchWatcher(this));
		productCodeInput.setOnItemClickListener(new ProductPickListener(this));
	    productCodeInput.setOnKeyListener(new EnterKeyListener(this));

	    //输入模式2时改为名称或简码输入，隐藏选择按钮
        if(appVars.getScanDevice() == 2){
        	companyInput.setHint("请输入公司名称或简码");//供应商名称
        	productCodeInput.setHint("请输入产品名称或简码");//产品名称
        	selectCustomerButton.setVisibility(View.GONE);
			selectProductButton.setVisibility(View.GONE);
        }
        // Product entry stays locked until a supplier is present; a current customer name carried
        // in appVars unlocks it at once.
        selectProductButton.setEnabled(false);
        productCodeInput.setEnabled(false);//激活客户前，产品按钮是关闭状态
	    companyInput.setText(appVars.getCurrentCustomerName());
        customerIdView.setText(appVars.getCurrentCustomerId());
		if(!companyInput.getText().toString().trim().equals("")){   
	        selectProductButton.setEnabled(true);
	        productCodeInput.setEnabled(true);
		}
        
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.GRAY);		
		
        //生成单号
        if(appVars.getPriceVisible()){
		String captionNo;
		
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
		//取序列号
    	String[] code = CommonUtil.nextSerialCode(appVars, "CG"+CommonUtil.getCurrentDate()).split(",");
		serialId = code[0];//返回ID
		captionNo="CG"+(appVars.getPriceVisible()?"":appVars.getOrgCode())+dateFormat.format(new Date())+code[1];
		orderCodeView.setText(captionNo);
        }else{
        	orderCodeView.setText("");
        }

        stockUserButton.setText(appVars.getSureName());
	    stockUserIdView.setText(appVars.getLoginUserId());
	    storageIdView.setText(appVars.getStoreId());
	    // A store id of "0" or blank means no storage is chosen, so the user is prompted to pick
	    // one through StorageDialogListener before adding stock.
	    if(storageIdView.getText().toString().trim().equals("0") || storageIdView.getText().toString().trim().equals(""))//设置仓库
	    {
		   	new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage("请先选择要出库的仓库")
			.setPositiveButton("选择",new StorageDialogListener(this))
			.setNegativeButton(getString(R.string.no),null)       
			.show();
	    }
        
	    // The audit user is hidden and defaults to the logged-in user; the view's tag holds the
	    // user id that saveOrder writes as auditUserId.
	    auditUserView.setVisibility(View.GONE);
	    auditUserView.setText(appVars.getSureName());
	    auditUserView.setTag(appVars.getLoginUserId());
        
	    setTitle("产品采购");
	    titleView.setText("产品采购");
    	// Each of the three bottom buttons has its own listener class; the payment chain itself is
    	// driven by request codes 4, 5 and 6 in onActivityResult.
    	discountButton.setOnClickListener(new PayClickListener(this));
	    paymentButton.setOnClickListener(new PayableAmountClickListener(this));
	    quantityButton.setOnClickListener(new PurchaseAddClickListener(this));
		
	    itemListView=(ListView)findViewById(R.id.listView);//加入列表视图
	    // With orderId still -1 the grid shows only the header row and a zero total row.
	    refreshOrderList();//显示可滚行列表
	    
	    itemListView.setOnItemClickListener(new StockItemClickListener(this));
	    
		itemListView.setOnCreateContextMenuListener(new ContextMenuCreator(this));
    }
	/**
	 * Field initializers run when the object is built, before onCreate, so this handler already
	 * exists when any listener can post to it.
	 */
	Handler updateHandler = new SubmitResultHandler(this);
	

    
    //根据公司供应商简码取ID
    final void lookupCustomer()
    {
		if(companyInput.getText().toString().length()<3){
			return;
		}
		//小于3的返回不做任何动作,以等待再次激活
		Cursor c = DbUtil.query("select company,id from t_customer where memberCode=? and customerClass='供应客户'",
				new String[]{companyInput.getText().toString().trim()});
		if (c.moveToNext()) 
		{//接收客户ID
			companyInput.setText(c.getString(0));
			customerIdView.setText(c.getString(1));
			productCodeInput.requestFocus();
			selectProductButton.setEnabled(true);
			productCodeInput.setEnabled(true);
		}
		// The cursor is closed on both the match and no-match paths.
		c.close();
    }
    
    //打开明细行编辑
    void openOrderItem(int id){
		Intent intent =new Intent();
		intent.setClass(this, frmOrderStocks.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", orderId);
		intent.putExtra("customerId", customerIdView.getText().toString().trim());
		intent.putExtra("storageId", storageIdView.getText().toString());
		if(isPaid)
			intent.putExtra("orderState", 1);
		else
			intent.putExtra("orderState", 0);
		intent.putExtra("searchBound", 2);
	    startActivityForResult(intent,15);
    }
    
    //增加当前行
	final void saveOrderLine(boolean isWriteLastModifyDate){
		if(!currentProductId.trim().equals("")){
			//激活进度条，不能按多次保存
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.show();
	        
	        // A blank total becomes "0" so that code reading it as a number does not see an empty
	        // string.
	        if(sumTotalButton.getText().toString().equals(""))
	        	sumTotalButton.setText("0");
			String selectedProductId = currentProductId;//获取选中产品
			String inputCount = quantityButton.getText().toString();//获取录入数量
			String customerId = customerIdView.getText().toString().trim();//客户ID
			
			new StockSumUpdater(this,customerId,selectedProductId,inputCount,isWriteLastModifyDate).start();
		}
	}
	
	//产品简码取ID，扫描条形码 按数量自动累加
	final void lookupProduct(){
		if(productCodeInput.getText().toString().length()<3){
			return;
		}
		
        StringBuilder sql = new StringBuilder();//运行SQL语句
        // The label is the product name alone when the unit is blank, and "name-unit" otherwise.
        sql.append("select p.id,case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end from t_product p where p.productCode=?");
        // Outside getPriceVisible mode, disabled products are not found.
        sql.append(appVars.getPriceVisible()?"":" and p.isEnabled=1");

		//检查是否存在
		boolean checkOK = false;
		Cursor c = DbUtil.query(sql.toString(),new String[]{productCodeInput.getText().toString()});
		if (c.moveToNext()) 
		{//验证通过
			productId =c.getString(0);
			productCodeInput.setHint(c.getString(1));
			productCodeInput.setText("");
			checkOK=true;
		}
		c.close();
		
		if(checkOK){
            if(appVars.getScanInputNumber())//弹出数量输入框
            {
            	// The price is resolved in order: the supplier's last stockPrice for this product,
            	// then the storage's cost price, then "0".
            	purchasePrice = DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?",
            			new String[]{customerIdView.getText().toString(),productId}).trim();
            	if(purchasePrice.trim().equals("")){
            		purchasePrice = DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?",
            			new String[]{storageIdView.getText().toString(),productId}).trim();
            	}
            	if(purchasePrice.trim().equals("")){
            		purchasePrice = "0";
            	}
                Intent intent =new Intent();
	    		intent.setClass(this, frmSelectNumber.class);
	    		Bundle bundleParam=new Bundle();
    			bundleParam.putString("parentForm", "frmSPosStock");
    			bundleParam.putString("productId", productId);//交给后面子窗口继承
	    		bundleParam.putString("title", "采购数量");
	    		bundleParam.putString("msg", "采购价："+purchasePrice);
	    		bundleParam.putString("inputNumber","");
	    		bundleParam.putInt("isFloat", 1);//输入小数
	    		bundleParam.putInt("isPhoneCode", 0);
	    		intent.putExtras(bundleParam);
	    		startActivityForResult(intent,6);
            }
            else{
            	// Scan-counting mode. Example: scanning A, A, A shows 1.0, 2.0 and 3.0; then
            	// scanning B saves A's line with quantity 3.0 through saveOrderLine(true), after
            	// which B becomes current.
            	if(currentProductId.trim().equals(productId.trim()) || currentProductId.trim().equals(""))
            	{
            		scanCount++;
        			quantityButton.setText(""+scanCount);
        		}	
            	else if(!currentProductId.trim().equals(productId.trim()) && !currentProductId.trim().equals("")){
            		saveOrderLine(true);//切换产品时保存上条记录
            	}
            	if(appVars.getScanDevice() == 1)
    	    		paymentButton.setText("扫描结束");
            }
    		currentProductId = productId;
		}
	}
	
	//新建采购单，重置界面
	void resetOrder(){
		orderId=-1;
		if(appVars.getPriceVisible()){
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
			//取序列号
	    	String[] code = CommonUtil.nextSerialCode(appVars, "CG"+CommonUtil.getCurrentDate()).split(",");
			serialId = code[0];//返回ID
			orderCodeView.setText("CG"+(appVars.getPriceVisible()?"":appVars.getOrgCode())+dateFormat.format(new Date())+code[1]);
		}else{
			orderCodeView.setText("");
		}
		companyInput.setText(appVars.getCurrentCustomerName());
		customerIdView.setText(appVars.getCurrentCustomerId());
		sumTotalButton.setText("0.00");
		scanCount=0.0;
		discountButton.setText("");
		paymentButton.setText("");
		quantityButton.setText("");
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		noteButton.setEnabled(false);
		noteButton.setTextColor(Color.GRAY);
		if(!companyInput.getText().toString().trim().equals("")){
			selectProductButton.setEnabled(true);
			productCodeInput.setEnabled(true);
		}else{
			selectProductButton.setEnabled(false);
			productCodeInput.setEnabled(false);
		}
		editListButton.setEnabled(false);
		editListButton.setTextColor(Color.GRAY);
		// Because orderId is now -1, the grid comes back empty apart from its header and total
		// rows.
		refreshOrderList();
		if(appVars.getScanDevice() == 1)
			paymentButton.setText("扫描结束");
		companyInput.requestFocus();
		storageLabel.setVisibility(View.VISIBLE);
		stockUserButton.setVisibility(View.VISIBLE);
		isPaid=false;
	}

	//保存单据主表
	final void saveOrder()
	{
		StringBuilder message=new StringBuilder();
		if(companyInput.getText().toString().trim().equals(""))
			message.append("请选择 购买单位！");

        if(!message.toString().equals("")){
        	Toast.makeText(this,message.toString(),Toast.LENGTH_LONG).show();
        }else{
	        Hashtable<String, Object> orderValues=new Hashtable<String, Object>();
	        orderValues.put("orderDate",CommonUtil.getCurrentDate());//默认日期
	        orderValues.put("orderCode",orderCodeView.getText().toString().trim());
	        orderValues.put("paymentDate",CommonUtil.getCurrentDate());//结账日期
	        orderValues.put("customerId",customerIdView.getText().toString());
	        orderValues.put("storageId",storageIdView.getText().toString().trim());
	        orderValues.put("sumTotal",sumTotalButton.getText().toString().trim().equals("") ?  "0" : sumTotalButton.getText().toString().trim());//合计金额
	        orderValues.put("auditUser",auditUserView.getText().toString().trim());//审核人
	        orderValues.put("auditUserId",auditUserView.getTag().toString());//审核人
	        orderValues.put("note",noteView.getText().toString().trim());
	    	orderValues.put("lastModifyUser", appVars.getSureName());
			orderValues.put("lastModifyDate", CommonUtil.getCurrentDateTime());
	    	orderValues.put("isEnabled", 0);
			
			if(orderId==-1){
		        orderValues.put("stockUser",appVars.getSureName());//采购人
		        orderValues.put("stockUserId",appVars.getLoginUserId());//采购人
		        orderValues.put("orderState",appVars.getPriceVisible()?"未审核":"未提交");//当前状态
		        orderValues.put("transCost",0);
		        orderValues.put("transPayer",0);
		        // A new header starts with the whole sum owed: arrearage equals sumTotal until a
		        // payment is recorded.
		        orderValues.put("arrearage",sumTotalButton.getText().toString().trim().equals("") ?  "0" : sumTotalButton.getText().toString().trim());//欠款为合计金额
		        orderValues.put("createUserId",appVars.getLoginUserId());
		        orderValues.put("orgId",appVars.getCompanyCode());//公司ID
		        int newOrderId=DbUtil.insert(appVars, "t_order_stock", orderValues);//创建新采购单主表记录
				if(newOrderId>0){
					if(appVars.getPriceVisible()){
						// The serial counter is advanced only after the header insert succeeds, so
						// a failed insert does not use up a number.
						if(!serialId.equals(""))
						{
							DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?",
						        new String[]{CommonUtil.getCurrentDateTime(),serialId});//序列号更新	
						}
					}
					
					orderId = newOrderId;//记录新单ID
					orderSaved=true;
					// Posts what=0 to mainHandler once the new order id is known.
					Message m = new Message();
	                m.what = 0;
	    			mainHandler.sendMessage(m);
				}		
			}
        }
	}
	
	//显示备注
	void showNote(){
		noteView.setVisibility(View.VISIBLE);
	}
	
	//刷列表
	final void refreshOrderList(){
		List<Record> listData = new ArrayList<Record>();
		List<ReportCell> headerCells = new ArrayList<ReportCell>();
		for(int i=0;i<columnTitles.length;i++)//标题头
			headerCells.add(new ReportCell(columnTitles[i], columnWidths[i], -1, 0));
		listData.add(new Record(-1, headerCells));//写标题
		

		Double transCost=0.0,sc=0.0;//合计金额与合计数量
		
		StringBuilder sql = new StringBuilder();//运行SQL语句
		// The name column gets a prefix when assRate1 is not 1 and quantity/assRate1 is at least
		// 1. Example: quantity 24 with assRate1 12 puts round(24/12,2), the assUnit1 text and a
		// dash before the product name.
		sql.append("select s.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,s.price,s.quantity,s.sumTotal,case isLargess when 1 then '赠品' else '非赠品' end");
		sql.append(" from t_order_stocks s join t_product p on s.productId = p.id ");
		sql.append("where s.fid=? order by s.id desc");
		Cursor c =DbUtil.query(sql.toString(),
			new String[]{String.valueOf(orderId)});
		
		int count=1;
		while(c.moveToNext())
		{
			List<ReportCell> cellRecord = new ArrayList<ReportCell>();
			cellRecord.add(new ReportCell(count,headerCells.get(0).width,-1, 1));   
			cellRecord.add(new ReportCell(c.getString(1),headerCells.get(1).width,-1, 1));
			// The price cell uses style 20 when the price reads as integer 0, and style 1
			// otherwise.
			cellRecord.add(new ReportCell(c.getString(2),headerCells.get(2).width,-1, c.getInt(2)==0?20:1));
			cellRecord.add(new ReportCell(c.getString(3),headerCells.get(3).width,-1, 1));

			// Gift lines count toward the quantity total but not toward the money total. Example:
			// a line of 2 at 5 plus one gift line gives 3.0 and "10.0".
			sc=DecimalUtil.add2(sc,c.getDouble(3));//合计数量
			if(c.getString(5).trim().equals("非赠品")){
				transCost=DecimalUtil.add2(transCost,c.getDouble(4));//金额
			}
			listData.add(new Record(c.getInt(0),cellRecord));
			count++;			
		}
		c.close();

		//合计行==================
		List<ReportCell> bottomCells = new ArrayList<ReportCell>();
		
		bottomCells.add(new ReportCell("",headerCells.get(0).width,-1, 2));  
		bottomCells.add(new ReportCell("合计：",headerCells.get(1).width,-1, 2));   
		bottomCells.add(new ReportCell("",headerCells.get(2).width,-1, 2));  
		bottomCells.add(new ReportCell(""+sc,headerCells.get(3).width,-1, 2));  

		listData.add(new Record(-1,bottomCells));//合计行
		sumTotalButton.setText(""+transCost);
		    
	    // A new adapter is built on every refresh, so the grid always matches the current rows.
	    listAdapter=new GridAdapter(this, listData ,itemListView);
	    itemListView.setAdapter(listAdapter);
	}
	
	//保存当前行
	void commitOrderLine(){
		saveOrderLine(false);
	}
	
	//关闭时删除空单并回传更新标识
	final void exitOrder()
	{
		String orderId_tmp=DbUtil.queryScalar("select count(1) from t_order_stocks where fid="+orderId, null);
		
		//如果为空单,删除主表记录
		if(orderId_tmp.trim().equals("0"))
		{
			DbUtil.execute("delete from t_order_stock where id="+orderId, null);
			orderSaved=true;
		}
		
		//回传改变过销售表时刷新
        if(orderSaved)
		{
			Intent it=new Intent();
			it.putExtra("isUpdate",1);
			setResult(1,it);
		}
		finish();
	}
	
	//提交确认
	void confirmSubmit(){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.submitAlert))
		.setPositiveButton(getString(R.string.submit), new SubmitListener(this))
		.setNegativeButton(getString(R.string.no),null)
		.show();
	}
	
	//打开明细编辑列表，新单先保存主表
	void openEditList(){
		if(orderId==-1){
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.show();
	        saveOrder();
		}
		Intent intent =new Intent();
		intent.setClass(this, frmOrderStockEditList.class);
		intent.putExtra("fid", orderId);
		intent.putExtra("customerId", customerIdView.getText().toString().trim());
		intent.putExtra("storageId", storageIdView.getText().toString());
	    startActivityForResult(intent,10);
	}
	
	//扫描客户条码，未安装扫描程序时转到客户列表
	void scanCustomer(){
		if(appVars.getScanDevice() == 0){
			try{
				startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"),20);
			}catch(Exception e){
				Toast.makeText(this,"请先安装“摄像头条码扫描支持包”",Toast.LENGTH_LONG).show();
				Intent intent =new Intent();
				intent.putExtra("customerClass", "供应客户");
				intent.setClass(this, frmSelectCustomer.class);
			    startActivityForResult(intent,1);
			}
		}else if(appVars.getScanDevice() == 1){
			companyInput.requestFocus();
		}
	}
	
	//扫描产品条码，未安装扫描程序时转到产品列表
	void scanProduct(){
		if(isPaid){
			new AlertDialog.Builder(this)
			.setTitle("本单已付款！")
			.setPositiveButton("关闭", new NoOpListener(this))
			.show();
		}else if(appVars.getScanDevice() == 0){
			try{
				startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"),21);
			}catch(Exception e){
				Toast.makeText(this,"请先安装“摄像头条码扫描支持包”",Toast.LENGTH_LONG).show();
				Intent intent =new Intent();
				intent.setClass(this, frmSelectProduct.class);
			    startActivityForResult(intent,11);
			}
		}else if(appVars.getScanDevice() == 1){
			productCodeInput.requestFocus();
		}
	}

    //弹出输入框，添加新产品
    public void btnProduct_OnClick(View v){
		Intent intent =new Intent();
		intent.setClass(this, frmInputProduct.class);
	    startActivityForResult(intent,11);
    }
	
	/*录入供应客户*/
    public void btnSelectCustomer_OnClick(View v){
		Intent intent =new Intent();
		intent.putExtra("customerClass", "供应客户");
		intent.setClass(this, frmInputCustomer.class);
	    startActivityForResult(intent,1);
    }
    
	
    //1客户选择 2仓库选择 3经手人 4折扣 5付款 6数量 7审核人 10/15明细编辑 11产品选择 20/21条码扫描
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{							
		Bundle bundleReceive=null;
		if(requestCode==1)
		{//客户返回
			if(intent!=null)
		    {
				bundleReceive=intent.getExtras();
				companyInput.setText(bundleReceive.getString("company"));//客户				
				customerIdView.setText(bundleReceive.getString("customerId"));//客户id
                
				//激活按扭
                selectProductButton.setEnabled(true);
                productCodeInput.setEnabled(true);
                if(appVars.getScanDevice() == 1)
                	productCodeInput.requestFocus();
		    }
		}
		else if(requestCode==2){
			if(intent!=null)
			{
				bundleReceive=intent.getExtras();
				// The chosen storage is stored in appVars, in the screen, and as the user's
				// default in t_user, so it carries over to later sessions.
				appVars.setStorageName(bundleReceive.getString("storageName"));//设置当前仓库名
				appVars.setStorageId(bundleReceive.getString("storageId"));//设置当前仓库ID
				
				storageIdView.setText(bundleReceive.getString("storageId"));
				
				String newStorageId = bundleReceive.getString("storageId"); 
		        String newStorageName = bundleReceive.getString("storageName"); 
	        	DbUtil.execute("update t_user set defaultStorageId=?,defaultStorageName=? where id=?",
	        		new String[]{newStorageId,newStorageName,String.valueOf(appVars.getLoginUserId())});//记为用户默认仓库
	        	titleView.setText("产品采购");
			}

		}
		else if(requestCode==3)
		{//经手人返回
			if(intent!=null)
		    {
				bundleReceive=intent.getExtras();
				stockUserButton.setText(bundleReceive.getString("sureName"));
				stockUserIdView.setText(bundleReceive.getString("userId"));
		    }
		}
		else if(requestCode==4)
		{//整单折扣返回
			if(intent!=null)
			{
				// Takes the discount, then opens the amount-paid dialog (request 5) prefilled with
				// what is owed.
				bundleReceive=intent.getExtras();

				discountButton.setText(bundleReceive.getString("outNumber"));
				
		    	if(sumTotalButton.getText().toString().equals(""))
		    		sumTotalButton.setText("0");
				//弹出金额选框
		    	Intent intent1 =new Intent();
		  		intent1.setClass(this, frmSelectNumber.class);
		  		Bundle bundleParam1=new Bundle();
		  		bundleParam1.putString("title", "应付金额");
		  		Double inputNumber= 0.0,inputNumber1;
				// Amount owed = sum total - discount. Example: 100 - 10 = 90.
				inputNumber =DecimalUtil.subtract2(Double.valueOf(sumTotalButton.getText().toString()),
						Double.valueOf(discountButton.getText().toString()));
				
				if(appVars.getPriceVisible()){
					//取客户结余
			    	String[] ss = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where balance > 0 and customerId=?",
			    			new String[]{customerIdView.getText().toString().trim()}).split(",");
			    	if(ss.length>=2)
			    	{
			    		StringBuilder message = new StringBuilder();
			    		message.append("本单欠款："+sumTotalButton.getText().toString());
			    		if(ss.length>=2){
				    		message.append("\n上次结余："+ss[1]);
			    		}
			    		if(message.length()>0)
			    			bundleParam1.putString("msg", message.toString());

			    		inputNumber1 = Double.valueOf(ss[1]);//余额
			    		// The balance covers the amount first. Example: owed 90 with balance 30
			    		// prefills 60; with balance 120 it prefills 0.
			    		if(inputNumber1 >= inputNumber){
			    			bundleParam1.putString("inputNumber","0");//应付款
			    		}else{
					    	//按金额减余额得应付款
					    	bundleParam1.putString("inputNumber",""+DecimalUtil.subtract2(inputNumber, Double.valueOf(ss[1])));//应付款
			    		}
			    	}else{
				    	bundleParam1.putString("inputNumber",""+inputNumber);//应付款

			    	}
				}else{
			    	bundleParam1.putString("inputNumber",""+DecimalUtil.subtract2(Double.valueOf(sumTotalButton.getText().toString()),
							Double.valueOf(discountButton.getText().toString())));//应付款
				}
				
	  			bundleParam1.putInt("isFloat", 1);//输入小数
	  			bundleParam1.putInt("isPhoneCode", 0);
	    		intent1.putExtras(bundleParam1);
	    		startActivityForResult(intent1,5);								
			}
		}
		else if(requestCode==5)
		{//付款返回
			// Records the payment; the guard stops a second pass while the batches below are still
			// being written.
			if(intent!=null)
			{
				bundleReceive=intent.getExtras();
		        paymentButton.setText(bundleReceive.getString("outNumber"));

		    	if(!paymentButton.getText().toString().trim().equals(""))
		    	{
		    		if(paymentInProgress)//防止重复结算
		    			return;
		    		paymentInProgress=true;
		    		
		    		List<String> updates = new ArrayList<String>();
		    		StringBuilder message = new StringBuilder();
			    	Double arrearage=0.0,inputNumber= 0.0,inputNumber1=0.0,transCost=0.0;
			    	inputNumber = Double.valueOf(paymentButton.getText().toString());//实付款

			        // Change or debt is worked out against the sum total minus the discount.
			        // Example: total 100, discount 10, paid 100 gives change 10 and no debt; paid
			        // 50 gives a debt of 40.
			        if(!appVars.getPriceVisible()){
						//按支付金额，减扣除优惠的总金额得应找零或欠款
						inputNumber=DecimalUtil.subtract2(inputNumber,
								DecimalUtil.subtract2(Double.valueOf(sumTotalButton.getText().toString()),Double.valueOf(discountButton.getText().toString())));
						if (inputNumber>0.0) 
						{
							message.append("\r\n应找零 "+inputNumber+" 元");
							arrearage=0.0;
						}
						else if (inputNumber<0.0)
						{
							arrearage=Math.abs(inputNumber);//金额取正数

				    		message.append("\r\n本单欠款 "+arrearage+" 元");
							inputNumber=0.0;
						}
						// Turns the result back into cash actually kept. In the examples, 100 - 10
						// = 90 and 50 - 0 = 50.
						inputNumber=DecimalUtil.subtract2(Double.valueOf(paymentButton.getText().toString()),inputNumber);
						
				        String noteNumber=noteView.getText().toString();
				        //付款表
				    	if (inputNumber>0.0 || Double.valueOf(discountButton.getText().toString().trim())>0.0){
				    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
				    		//取序列号
				        	String[] seriCode = CommonUtil.nextSerialCode(appVars, "FK"+CommonUtil.getCurrentDate()).split(",");
				    		String paySerialId = seriCode[0];
				    		Hashtable<String, Object> values = new Hashtable<String, Object>();
				    		values.put("orderStockId", orderId);
				    		values.put("orderStockCode", orderCodeView.getText().toString().trim().equals("") ? "CG" : orderCodeView.getText().toString().trim());
				    		// The payment code is FK, then the printer name (or the org code when
				    		// the printer name is blank), then a dash, yyMMdd and the sequence.
				    		values.put("orderCode", "FK"+(this.appVars.getPriceVisible()?"":(this.appVars.getPrinterName().equals("")?this.appVars.getOrgCode():this.appVars.getPrinterName()))+"-"+dateFormat.format(new Date())+seriCode[1]);
				    		values.put("customerId", customerIdView.getText().toString().trim());
				    		values.put("payment", inputNumber>0?inputNumber:0.0);
				    		values.put("discount", discountButton.getText().toString().trim());
				    		values.put("orderDate", CommonUtil.getCurrentDate());
				    		values.put("state", "0");
				    		values.put("paymentUser", appVars.getSureName());
				    		values.put("paymentUserId", appVars.getLoginUserId());
				    		values.put("lastModifyUser", appVars.getSureName());
				    		values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
				    		values.put("note", "");
				    		values.put("createUserId", appVars.getLoginUserId());
				    		values.put("orgId", appVars.getCompanyCode());//公司ID
				    		updates.add(DbUtil.buildInsertSql(appVars, "t_order_payment", values));//新增付款记录
				    		updates.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+paySerialId);
				    	}

				    	//主表
				    	updates.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()
				    			+"',lastModifyUser='"+appVars.getSureName()
				    			+"',transMode='"+(inputNumber>0?"现金":"")+"',transCost="+(inputNumber>0?inputNumber:0.0)+",transPayer="+discountButton.getText().toString()
				    			+",isEnabled=0,arrearage="+arrearage+",note='"+noteNumber.replace("'", "''")+"' where id="+orderId);

			    	}else{
						//取客户结余
						String[] ss = DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?",
				    			new String[]{customerIdView.getText().toString().trim()}).split(",");

				    	// Any existing balance is applied to the net amount first. Example: total
				    	// 100, no discount, balance 30, paid 50 gives CBalance 30, remaining 70,
				    	// then a debt of 20 and transCost 50.
				    	Double CBalance = 0.0; String CBID="";
				    	Double sumOrder = DecimalUtil.subtract2(Double.valueOf(sumTotalButton.getText().toString()),Double.valueOf(discountButton.getText().toString()));
				    	if(ss.length>=2){
				    		CBID = ss[0];
				    		if(Double.valueOf(ss[1]) >= sumOrder){//结余大于或等于应付
				    			CBalance = sumOrder;
				    			sumOrder=0.0;//不欠款
				    		}else if(Double.valueOf(ss[1])>0){
				    			CBalance = Double.valueOf(ss[1]);
				    			sumOrder = DecimalUtil.subtract2(sumOrder, CBalance);//欠款-余额=欠款
				    		}else{
				    			// With a zero or negative balance, CBalance becomes paid minus the
				    			// net amount, and the balance update below changes the balance by
				    			// its absolute value.
				    			CBalance = 0 - DecimalUtil.subtract2(sumOrder,inputNumber);
				    		}
				    	}
				    	inputNumber1 =  DecimalUtil.subtract2(Double.valueOf(paymentButton.getText().toString()),sumOrder);
				    	
				    	if(inputNumber1 >0.0){
							message.append("\r\n应找零 "+inputNumber1+" 元");
							arrearage=0.0;
						}
						else if (inputNumber1<0.0)
						{
							arrearage=Math.abs(inputNumber1);//金额取正数
				    		message.append("\r\n本单欠款 "+arrearage+" 元");
				    		inputNumber1=0.0;
						}
						transCost = DecimalUtil.subtract2(Double.valueOf(paymentButton.getText().toString()),inputNumber1);

				        //保存备注并清除空产品明细
				        updates.add("update t_order_stock set note='"+noteView.getText().toString().trim().replace("'", "''")+"' where id="+orderId); 
				    	// This batch runs before the payment rows are built; it saves the note and
				    	// removes detail rows with an empty productId in any order, not only this
				    	// one.
				    	updates.add("delete from t_order_stocks where productId=''");
				    	DbUtil.executeBatch(updates);

						updates.clear();

				    	if(transCost >0 || Double.valueOf(discountButton.getText().toString().trim())>0){
				    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
				    		//取序列号
				        	String[] seriCode = CommonUtil.nextSerialCode(appVars, "FK"+CommonUtil.getCurrentDate()).split(",");
				    		String paySerialId = seriCode[0];
				    		Hashtable<String, Object> values = new Hashtable<String, Object>();
				    		values.put("orderStockId", orderId);
				    		values.put("orderStockCode", orderCodeView.getText().toString().trim());
				    		values.put("orderCode", "FK"+"-"+dateFormat.format(new Date())+seriCode[1]);
				    		values.put("customerId", customerIdView.getText().toString().trim());
				    		values.put("payment", paymentButton.getText().toString().trim());
				    		values.put("orderDate", CommonUtil.getCurrentDate());
				    		values.put("state", "0");
				    		values.put("discount", discountButton.getText().toString().trim());
				    		values.put("paymentUser", appVars.getSureName());
				    		values.put("paymentUserId", appVars.getLoginUserId());
				    		values.put("lastModifyUser", appVars.getSureName());
				    		values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
				    		values.put("note", noteView.getText().toString().trim());
				    		values.put("createUserId", appVars.getLoginUserId());
				    		values.put("orgId", appVars.getCompanyCode());//公司ID
				    		updates.add(DbUtil.buildInsertSql(appVars, "t_order_payment", values));//新增付款记录
				    		updates.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+paySerialId);
				    	}
				    	// With a balance row, the balance is reduced by CBalance, and the header
				    	// is marked as prepaid when CBalance covers the whole sum total, or as
				    	// cash otherwise.
				    	if(!CBID.equals("")){
				    	//扣减客户结余
				    	updates.add("update t_customer_balance set balance=balance-" + Math.abs(CBalance) +
				    			",lastBalanceDate='" + CommonUtil.getCurrentDateTime()+"' where id=" + CBID);
					    	//结余足够支付整单
					    	if(CBalance >= Double.valueOf(sumTotalButton.getText().toString())){
					    		updates.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()
					    			+"',lastModifyUser='"+appVars.getSureName()
					    			+"',orderState='审核通过',isEnabled=0,arrearage=0"
					    			+",transMode='预付款',transPayer="+discountButton.getText().toString()
					    			+" where id="+orderId);
					    	}else if(CBalance>0){
					    		updates.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()
						    			+"',lastModifyUser='"+appVars.getSureName()
						    			+"',orderState='审核通过',transMode='现金',transCost="+(transCost>0?transCost:0.0)+",transPayer="+discountButton.getText().toString()
						    			+",isEnabled=0,arrearage="+arrearage
						    			+" where id="+orderId);//扣除余额进现金部分	
					    	}else{
					    		updates.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()
					    			+"',lastModifyUser='"+appVars.getSureName()
				    				+"',orderState='审核通过',transMode='现金',transCost="+(transCost>0?transCost:0.0)+",transPayer="+discountButton.getText().toString()
				    				+",isEnabled=0,arrearage="+arrearage
				    				+" where id="+orderId);
					    	}
				    	}else{//无结余记录时新建客户结余
			    			updates.add("update t_order_stock set lastModifyDate='"+CommonUtil.getCurrentDateTime()
				    			+"',lastModifyUser='"+appVars.getSureName()
				    			+"',orderState='审核通过',transMode='现金',transCost="+(transCost>0?transCost:0.0)+",transPayer="+discountButton.getText().toString()
				    			+",isEnabled=0,arrearage="+arrearage
				    			+" where id="+orderId);
				    		String id =""+DbUtil.generateId(appVars, "t_customer_balance");
				    		updates.add("insert into t_customer_balance values ("+id+","+customerIdView.getText().toString()+","
				    				+(arrearage>0? ("-"+arrearage):0)+",'"+CommonUtil.getCurrentDateTime()+"')");//更新余额数据
				    	}
			    	
			    	}
					
			    	//更新库存及客户采购价
			    	List<String> rows = new ArrayList<String>();
			    	// The lines are copied into strings and the cursor is closed before the loop,
			    	// which issues further queries of its own.
			    	Cursor c = DbUtil.query("select productId,quantity,price,isLargess from t_order_stocks where fid=?", new String[]{String.valueOf(orderId)});
			    	while(c.moveToNext())
			    	{
				      	rows.add(c.getString(0).trim()+ ","+c.getString(1).trim()+","+c.getString(2).trim()+","+c.getString(3).trim());
					}
					c.close();
					for(String row: rows)
					{
						String[] data = row.split(",");
				    	// Stock on hand is increased by each line's quantity only in
				    	// getPriceVisible mode.
				    	if(appVars.getPriceVisible()){
					    	updates.add("update t_stock set quantity=quantity+"+data[1].trim()+",isEnabled=0,lastModifyDate='"+CommonUtil.getCurrentDateTime()
					    			+"' where productId="+data[0].trim()+" and storageId="+storageIdView.getText().toString());
				    	}
						// When history prices are enabled, each non-gift line saves its price as
						// the supplier's stockPrice: insert when no row exists, update otherwise;
						// continue skips the update after an insert.
						if(appVars.getSaveHistoryPrice()
								&& data[3].trim().equals("0")){//非赠品记录客户采购价
							String sqlPrice = DbUtil.queryScalar("select id from t_customer_price where customerId=? and productId=?",
								new String[]{customerIdView.getText().toString(),data[0].trim()}).trim();
							if(sqlPrice.equals(""))//不存在
							{
								int tmpId = DbUtil.generateId(appVars, "t_customer_price");
						    	updates.add("insert into t_customer_price " +
						    			"(id,customerId,productId,discount,stockPrice,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId,salePrice) values " +
						    			"(" +tmpId + "," + customerIdView.getText().toString()+","+data[0].trim()+ ",0,"+data[2].trim()
						    			+",'"+appVars.getSureName()+"','"+CommonUtil.getCurrentDateTime()+"',"+appVars.getLoginUserId()+",0,"+appVars.getCompanyCode()+",0)");
						    	continue;
							}
							//存在报价
							updates.add("update t_customer_price set isEnabled=0,stockPrice="+data[2].trim()
									+",lastModifyUser='"+appVars.getSureName()+"',lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+sqlPrice);
						}
					}
					// One batch writes the stock, balance, header, payment and price changes built
					// above; the screen then locks editing and marks the order paid.
					DbUtil.executeBatch(updates);
					orderSaved=true;
					
				    submitButton.setEnabled(true);
				    submitButton.setTextColor(Color.BLACK);
				    
					this.noteButton.setEnabled(false);
	        		this.noteButton.setTextColor(Color.GRAY);
					
					editListButton.setEnabled(false);//不能编辑
					editListButton.setTextColor(Color.GRAY);
		        	selectProductButton.setEnabled(false);
                    productCodeInput.setEnabled(false);
			    	
                    isPaid=true;
                    paymentInProgress=false;
                    Toast.makeText(frmSPosStock.this, "付款成功！"+message.toString(), Toast.LENGTH_LONG).show();
				}
			}
	    }
		//数量录入返回************************
		else if(requestCode==6)
		{
			// Accepts the quantity unless it is blank or exactly "0". It saves the line, clears
			// the current product and the entry fields, and forces the soft keyboard up for the
			// next product.
			if(intent!=null)
			{
				boolean checkOK = false;
				Bundle bundle =intent.getExtras();
				if(!bundle.getString("outNumber").trim().equals("")){
					if(!bundle.getString("outNumber").trim().equals("0"))
			    	{
			    		checkOK = true;
			    	}
				}
				if(checkOK){
					quantityButton.setText(bundle.getString("outNumber"));

					saveOrderLine(false);//保存当前行
					
					currentProductId = "";//清空当前产品
					
		    	    productCodeInput.setText("");
		    	    productCodeInput.setHint("");
		    	    quantityButton.setText("");
		    	    paymentButton.setText("实付金额");
					//弹出软键盘
	    			((InputMethodManager) productCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(productCodeInput, InputMethodManager.SHOW_FORCED);
				}
			}			
		}
		else if(requestCode==7)
		{//审核人返回
			// Sets the audit user, inserting or updating the t_audit_list row depending on
			// auditListId; a cancelled dialog closes the screen instead.
			if(intent!=null){
				bundleReceive=intent.getExtras();
				auditUserView.setText(bundleReceive.getString("sureName"));//审核人
				auditUserView.setTag(bundleReceive.getString("userId"));
				
				
				if(auditListId.trim().equals(""))
				{
					Hashtable<String, Object> values = new Hashtable<String, Object>();
					values.put("auditUser", auditUserView.getText().toString().trim());
					values.put("auditUserId", auditUserView.getTag().toString().trim());
					values.put("orderName", "产品采购");
					values.put("createUserId", appVars.getLoginUserId());
					DbUtil.insert(appVars, "t_audit_list", values);
				}
				else{
					DbUtil.execute("update t_audit_list set auditUser=?,auditUserId=? where id=?",
							new String[]{auditUserView.getText().toString(),auditUserView.getTag().toString(),auditListId});
				}
				Toast.makeText(this, "设置成功！" ,Toast.LENGTH_LONG).show();
			}
			else{
				if(orderSaved){
					Intent it=new Intent();
					it.putExtra("isUpdate",1);
					setResult(1,it);
				}
		        finish();
			}
		}
		else if(requestCode==10)
		{//子窗体返回
			if(intent!=null)
			{ 
				bundleReceive=intent.getExtras();
				if(bundleReceive.getInt("isUpdate")==1)
				{
					orderSaved=true;//明细有改动时更新合计
					// After the line editor reports changes, the header's sumTotal and arrearage
					// are both recomputed from the non-gift lines, and 0 is used when no lines are
					// left.
					DbUtil.execute("update t_order_stock set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="+orderId+"),arrearage=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="+orderId+") where id="+orderId, null);    
					refreshOrderList();//刷列表									
				}
			}			
		}
		//从列表中选定，然后直接进入数量录入
		else if(requestCode==11){//产品选择返回
			// A picked product becomes current directly, without a code lookup, and goes straight
			// to the quantity dialog prefilled with the current quantity text.
			if(intent!=null){
				bundleReceive=intent.getExtras();
				
				currentProductId = bundleReceive.getString("productId");//选中的产品ID
				productCodeInput.setHint(bundleReceive.getString("productName"));
	    	    productCodeInput.setText("");
	    	    costPrice = bundleReceive.getString("costPrice");//成本价
	    	    stockQuantity = bundleReceive.getString("quantity");//目前库存
	    	    purchasePrice = DbUtil.queryScalar("select stockPrice from t_customer_price where customerId=? and productId=?",
            			new String[]{customerIdView.getText().toString(),currentProductId}).trim();
            	if(purchasePrice.trim().equals("")){
            		purchasePrice = DbUtil.queryScalar("select costPrice from t_stock where storageId=? and productId=?",
                			new String[]{storageIdView.getText().toString(),currentProductId}).trim();
            	}
            	if(purchasePrice.trim().equals("")){
            		purchasePrice = "0";
            	}
				//弹出数量选框
		    	Intent intent1 =new Intent();
		  		intent1.setClass(this, frmSelectNumber.class);
		  		Bundle bundleParam1=new Bundle();
		  		bundleParam1.putString("parentForm", "frmSPosStock");
		  		bundleParam1.putString("productId", currentProductId);//交给后面子窗口继承
		  		bundleParam1.putString("title", "采购数量");
		  		bundleParam1.putString("msg", "采购价："+purchasePrice);
		  		bundleParam1.putString("inputNumber",quantityButton.getText().toString().trim());
		  		bundleParam1.putInt("isFloat", 1);//输入小数
		  		bundleParam1.putInt("isPhoneCode", 0);
		    	intent1.putExtras(bundleParam1);
		    	startActivityForResult(intent1,6);
			}
	    }
		else if(requestCode==15)
		{//子窗体返回
			if(intent!=null)
			{ 
				bundleReceive=intent.getExtras();
				if(bundleReceive.getInt("isUpdate")==1)
				{
					orderSaved=true;//明细有改动时更新合计
					DbUtil.execute("update t_order_stock set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="+orderId+"),arrearage=(select ifnull(sum(sumTotal),0) from t_order_stocks where isLargess=0 and fid="+orderId+") where id="+orderId, null);    
					refreshOrderList();//刷列表
				}
			}					
		}
        //客户条码扫描返回
		else if(requestCode==20)
		{
			// The scanned text is treated as the supplier's memberCode; lookupCustomer ignores
			// results shorter than 3 characters.
			if(intent!=null){
				bundleReceive=intent.getExtras();
				String barCode = bundleReceive.getString("SCAN_RESULT");
				companyInput.setText(barCode);
				lookupCustomer();
			}
		}
        else if(requestCode==21)//产品条码返回事件
        {
			// The scanned text goes through the same code lookup as typed product codes.
			if(intent!=null){
				bundleReceive=intent.getExtras();
				String barCode = bundleReceive.getString("SCAN_RESULT");
				productCodeInput.setText(barCode);
				lookupProduct();
			}
		}	
			
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){// 捕获返键事件
        int repeatCount = event.getRepeatCount();
        // Only the first back press runs exitOrder, which calls finish; returning false leaves the
        // key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
        	exitOrder();//送到返回事件集中处理
        }
        return false; 
    }
	
	//当屏幕方向改变时的事件处理
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    int itemResidual = this.getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dpToPx(this, columnWidths.length+16+GridAdapter.smallWidth);
	    int singleWidth = 0;
	    for(int i=0;i<columnWidths.length;i++){
	    	singleWidth += columnWidths[i];
	    }
	    if(singleWidth < itemResidual){
	    	double per = (itemResidual*1.0/singleWidth*1.0);
	    	for(int i=0;i<columnWidths.length;i++){
	    		columnWidths[i] =  (int)(columnWidths[i]*per)-1;
	    	}
	    }
	    //刷列表
	    refreshOrderList();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
			AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();//获得点击项
			// info.id is used as the list position; the header and total records carry rowId -1.
			Record record = (Record)itemListView.getItemAtPosition((int)info.id);				
			
			int fid = orderId;//单据ID
			int id=record.rowId;
			
        	switch(item.getItemId()){
				// Menu item 0 deletes a detail line after confirmation, with DeleteItemListener
				// receiving the line id and the order id; paid orders refuse deletion.
				case 0:// 删除明细行item
					if(isPaid){
        	            Toast.makeText(frmSPosStock.this, "已付款单据的产品不能删除！",Toast.LENGTH_LONG).show();
					}else{
						new AlertDialog.Builder(this)
						.setTitle(getString(R.string.promptMsg))
						.setMessage(getString(R.string.listDeleteAlert))
						.setPositiveButton(getString(R.string.delete), new DeleteItemListener(this,id,fid))
						.setNegativeButton(getString(R.string.no),null)
						.show();
					}
					 break;
				default:
					break;
				}
					
			return super.onContextItemSelected(item);
		}
	
	/**
	 * Receives the what=0 message that saveOrder posts after a new header is inserted.
	 */
	Handler mainHandler = new StockUpdateHandler(this);
	
}
