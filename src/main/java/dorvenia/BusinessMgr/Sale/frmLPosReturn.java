/*
 * Runs the sales-return screen, where the user picks a customer and a storage, scans or selects
 * products, enters return quantities and reviews the saved lines in a grid. A return header row in
 * t_order_return is inserted lazily by saveOrder, and its id is kept in orderId; orderId stays -1
 * until then. Product lines are written through ReturnItemSaveTask and read back by reloadItems,
 * which lists t_order_returns rows whose fid equals orderId. The click, key and text listeners are
 * constructed with this activity and drive the static helpers and instance methods here. Child
 * windows report back through onActivityResult by request code. Product entry stays disabled until
 * a customer is set.
 */
package dorvenia.BusinessMgr.Sale;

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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Holds all form state in package-visible fields so the listener classes, which receive this
 * activity, can read and change it directly.
 */
public class frmLPosReturn extends Activity{

	TextView titleLabel;
	TextView storageLabel;
	PublicVariable appVars;
	
	ListView itemListView;
	GridAdapter itemAdapter;
	int[] columnWidths;
	String[] columnTitles;
	

	TextView addButton;
	TextView noteButton;
	TextView submitButton;
	TextView editListButton;
	TextView printButton;
	TextView auditButton;
	TextView closeButton;
	EditText orderCodeField;
	TextView storageIdLabel;
	EditText noteField;
	Button auditUserField;
	TextView auditUserIdLabel;
	Button quantityField;
	AutoCompleteTextView companyField;
	AutoCompleteTextView productCodeField;
	TextView customerIdLabel;
	Button sumTotalField;
	RadioButton arrearageRadio;
	RadioButton paymentRadio;
	Button selectCustomerButton;
	Button selectProductButton;
	ProgressDialog progressDialog;
	
	/**
	 * -1 means no header row exists yet, and reloadItems then finds no lines. saveOrder replaces
	 * it with the inserted id, startNewOrder sets it back to -1, and closeForm deletes the header
	 * when it has no lines.
	 */
	public int orderId=-1;
	/**
	 * Set when a header is inserted, when lines change in a child window, or when closeForm
	 * deletes an empty header. closeForm then returns isUpdate=1 so the caller refreshes.
	 */
	boolean saved=false;
	
	/**
	 * Running quantity for repeated scans of a product when the scan-input-number setting is off.
	 * Each matching scan adds 1, and only startNewOrder resets it.
	 */
	Double itemCount=0.00;
	
	/**
	 * Id of the t_serial_code row returned by nextSerialCode. saveOrder increments that row's
	 * nextCode only after a header insert succeeds, so a shown number is consumed only when an
	 * order is actually created.
	 */
	String serialCodeId="";
	String productId="";
	/**
	 * Product waiting to be saved as a line. saveItem does nothing while this is blank, and the
	 * quantity result handler clears it after saving.
	 */
	String lastProductId="";
	/**
	 * Cost price of the current product, filled from the stock query in addProductByCode or from
	 * the product-selection result.
	 */
	String costPrice="0";
	String salePrice="";
	int enterCount=0;
	/**
	 * Both handlers are bound to this activity. saveOrder sends saveHandler a what=0 message after
	 * a successful header insert.
	 */
	Handler saveHandler = new RefreshHandler(this);
	Handler mHandler = new SubmitResultHandler2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        appVars=(PublicVariable)this.getApplicationContext();
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        setContentView(R.layout.sale_lposreturn);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sale_postitle);
        titleLabel=(TextView)findViewById(R.id.labTitle);
        storageLabel=(TextView)findViewById(R.id.labStorage);
        storageLabel.setText("退货仓库切换");
        storageLabel.setOnClickListener(new StorageSelectClickListener(frmLPosReturn.this));
        if(appVars.getPriceVisible())
        {
        	storageLabel.setVisibility(View.GONE);
        }
        
		columnTitles=new String[] {"序号","产品名称","单价","数量"};
		columnWidths=new int[] {45,220,100,100};
		
		
		// Usable width in pixels: the display width minus a dp margin converted from the column
		// count plus 16 plus GridAdapter.smallWidth.
		int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth()-CommonUtil.dpToPx(this, columnWidths.length+16+GridAdapter.smallWidth);
		int gridWidth = 0;
		for (int i=0;i<columnWidths.length;i++)
		{
			gridWidth+=columnWidths[i];
		}
		
		//格子长度不足
		if(gridWidth<screenWidth)
		{
			// Example: widths totalling 465 against a screenWidth of 930 give a gain of 2.0.
			double gain=(screenWidth*1.00/gridWidth)*1.00;

			for(int i=0;i<columnWidths.length;i++)
			{
				// Truncating and subtracting 1 keeps the scaled total below screenWidth. With a
				// gain of 2.0, 45/220/100/100 become 89/439/199/199.
				columnWidths[i]=(int) (columnWidths[i]*gain)-1;
			}
		}
        
        Bundle extras=getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a caller that omits "id" leaves
        // orderId at 0 rather than -1.
        orderId=extras.getInt("id");
        
        setTitle(extras.getString("frmTitle"));
        titleLabel.setText(extras.getString("frmTitle"));
        
        //初始化控件
        productCodeField=((AutoCompleteTextView) frmLPosReturn.this.findViewById(R.id.txtProductCode));
        storageIdLabel=(TextView) frmLPosReturn.this.findViewById(R.id.labStorageId);
        noteField=(EditText) frmLPosReturn.this.findViewById(R.id.txtNote);
        companyField=(AutoCompleteTextView) frmLPosReturn.this.findViewById(R.id.txtCompany);
        orderCodeField=(EditText) frmLPosReturn.this.findViewById(R.id.labOrderCode);
        customerIdLabel=(TextView) frmLPosReturn.this.findViewById(R.id.labCustomerId);
        sumTotalField=(Button) frmLPosReturn.this.findViewById(R.id.txtSumTotal);
        auditUserField=(Button) frmLPosReturn.this.findViewById(R.id.txtAuditUser);
        auditUserIdLabel=(TextView) frmLPosReturn.this.findViewById(R.id.labAuditUserId);
        quantityField=(Button) frmLPosReturn.this.findViewById(R.id.txtQuantity);
        arrearageRadio=(RadioButton) frmLPosReturn.this.findViewById(R.id.radioArrearage);
        paymentRadio=(RadioButton) frmLPosReturn.this.findViewById(R.id.radioPayment);
        
        //初始化按钮
        addButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new AddConfirmClickListener(frmLPosReturn.this));
        
        noteButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnNote);
        noteButton.setOnClickListener(new NoteClickListener(frmLPosReturn.this));
                
        submitButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ConfirmClickListener(frmLPosReturn.this));
        // The submit button is removed entirely unless the application reports encryption is on.
        if(!appVars.getEncrypted())
        {
        	submitButton.setVisibility(View.GONE);
        }
        
        editListButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnEditList);
        editListButton.setOnClickListener(new RefreshClickListener(frmLPosReturn.this));
        editListButton.setEnabled(false);
        editListButton.setTextColor(Color.GRAY);
        
        printButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnPrint);
        printButton.setOnClickListener(new ResetClickListener2(frmLPosReturn.this));
        
        auditButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnAudit);
        auditButton.setOnClickListener(new ClearClickListener2(frmLPosReturn.this));
        
        closeButton=(TextView) frmLPosReturn.this.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ActionClickListener(frmLPosReturn.this));
        
        // Each launch flag set to 1 greys out and disables the matching button for this session.
        if(extras.getInt("hiddenBtnAdd")==1)
        {
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);
        }
        
        if(extras.getInt("hiddenbtnAudit")==1)
        {
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        }
        
        if(extras.getInt("hiddenbtnNote")==1)
        {
        	noteButton.setEnabled(false);
        	noteButton.setTextColor(Color.GRAY);
        }
        
        selectCustomerButton=(Button) frmLPosReturn.this.findViewById(R.id.btnSelectCustomer);
        selectProductButton=(Button) frmLPosReturn.this.findViewById(R.id.btnSelectProduct);
        
        companyField.setOnKeyListener(new EnterKeyListener(frmLPosReturn.this));
        companyField.addTextChangedListener(new CustomerSearchWatcher(frmLPosReturn.this));
        companyField.setOnClickListener(new ClearClickListener(frmLPosReturn.this));
        companyField.setOnItemClickListener(new CustomerItemClickListener(frmLPosReturn.this));
        
        productCodeField.setOnClickListener(new ResetClickListener(frmLPosReturn.this));
        // getScanDevice() picks the input style. 2 means type-ahead search, with the select
        // buttons hidden. 1 means focusing the text field for keyed or scanner entry. 0 means the
        // camera scan intent.
        if(appVars.getScanDevice()==2)
        {
        	productCodeField.addTextChangedListener(new ProductSearchWatcher(frmLPosReturn.this));
        }
        productCodeField.setOnItemClickListener(new ProductItemClickListener(frmLPosReturn.this));
        productCodeField.setOnKeyListener(new BarcodeKeyListener(frmLPosReturn.this));
        
        if(appVars.getScanDevice()==2)
        {
        	companyField.setHint("请输入公司名称或简码");
        	productCodeField.setHint("请输入产品名称或简码");
        	selectCustomerButton.setVisibility(View.GONE);
        	selectProductButton.setVisibility(View.GONE);
        }
        
        // Product entry starts disabled and is opened only once a customer name is present. The
        // check just below, lookupCustomer, the customer result and startNewOrder all re-enable
        // it.
        selectProductButton.setEnabled(false);
        productCodeField.setEnabled(false);
        
    	
    	companyField.setText(appVars.getCurrentCustomerName());
    	customerIdLabel.setText(appVars.getCurrentCustomerId());
    	if(!companyField.getText().toString().trim().equals(""))
    	{
    		selectProductButton.setEnabled(true);
            productCodeField.setEnabled(true);
    	}
        
        //生成单据编号
        SimpleDateFormat myFmt=new SimpleDateFormat("yyMMdd");
        // nextSerialCode returns "id,code". The id goes to serialCodeId and the code is appended
        // to the order number.
        String serialKey="TH"+CommonUtil.getCurrentDate();
        String[] serialCode=CommonUtil.nextSerialCode(appVars,serialKey).split(",");
        serialCodeId=serialCode[0];
        // Order code is "TH", then nothing when prices are visible, otherwise the printer name (or
        // the org code when the printer name is empty), then "-", the yyMMdd date and the serial
        // code. Example: org code "A1", no printer name and serial "003" give "THA1-<yyMMdd>003".
        orderCodeField.setText("TH"+(appVars.getPriceVisible()?"":(appVars.getPrinterName().equals("")?appVars.getOrgCode() : appVars.getPrinterName()))+"-"+myFmt.format(new Date())+serialCode[1]);
    	
        // The print button's enabled state serves as the "order audited" flag for scanProduct,
        // openReturnItem and the delete menu, so it starts disabled.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.GRAY);
        printButton.setEnabled(false);
        printButton.setTextColor(Color.GRAY);
        auditButton.setEnabled(false);
        auditButton.setTextColor(Color.GRAY);
        
		
		auditUserField.setText(appVars.getSureName());
        auditUserIdLabel.setText(appVars.getLoginUserId());
        storageIdLabel.setText(appVars.getStoreId());
        
        // A storage id of "0" means no storage has been chosen yet, so the user is asked to pick
        // one before adding products.
        if(storageIdLabel.getText().toString().trim().equals("0"))
		{
			new AlertDialog.Builder(frmLPosReturn.this).setTitle(getString(R.string.promptMsg)).setMessage("请先选择要出库的仓库").setPositiveButton("选择",new StorageDialogClickListener(frmLPosReturn.this))
	       			.setNegativeButton(getString(R.string.no),null)
					.show();
		}
        
        if(appVars.getPriceVisible())
        {
        	auditUserField.setVisibility(View.GONE);
        }
        
		setTitle(getTitle()+"");
		if(!appVars.getPriceVisible())
		{
			titleLabel.setText("销售退货");
		}
        
        // Quantity, row-click and context-menu handlers are attached after reloadItems, so they
        // act on a grid that already has its header and total rows.
        quantityField.setOnClickListener(new ReturnQuantityClickListener(frmLPosReturn.this));
        
        itemListView=(ListView)findViewById(R.id.listView);
        reloadItems();
        itemListView.setOnItemClickListener(new ProductItemClickListener2(frmLPosReturn.this));
        itemListView.setOnCreateContextMenuListener(new ContextMenuCreateListener(frmLPosReturn.this));
	}
	
	///查找客户
	final void lookupCustomer()
	{
		// Codes shorter than 3 characters are ignored. On no match, the typed text is left as is
		// and product entry stays as it was.
		if(companyField.getText().toString().length()>=3)
		{
			// Matches the trimmed text exactly against memberCode, and only the first matching row
			// is used.
			Cursor myCursor=DbUtil.query("select company,id from t_customer where memberCode=?", new String[]{companyField.getText().toString().trim()});
			if(myCursor.moveToNext())
			{
				companyField.setText(myCursor.getString(0));
				customerIdLabel.setText(myCursor.getString(1));
				editListButton.setEnabled(true);
				editListButton.setTextColor(Color.BLACK);
				
				//在自动跳转到扫描产品
				productCodeField.requestFocus();
				selectProductButton.setEnabled(true);
	            productCodeField.setEnabled(true);
			}
			myCursor.close();
		}
	}
	
	//打开退货明细
	static void openReturnItem(frmLPosReturn form,int id)
	{
		// Opens a single return line for viewing or editing. Request code 15 brings back isUpdate,
		// and orderState 1 tells the child the order is already audited.
		Intent myIntent=new Intent();
		myIntent.setClass(form,frmOrderReturns.class);
		myIntent.putExtra("id", id);
		myIntent.putExtra("fid", form.orderId);
		myIntent.putExtra("customerId", form.customerIdLabel.getText().toString().trim());
		myIntent.putExtra("storageId", form.storageIdLabel.getText().toString());
		if(form.printButton.isEnabled())
		{
			myIntent.putExtra("orderState", 1);
		}
		else
		{
			myIntent.putExtra("orderState", 0);
		}
		myIntent.putExtra("searchBound", 2);
		form.startActivityForResult(myIntent, 15);
	}
	
	//保存上一个产品
	final void saveItem(boolean isRefresh)
	{
		// Nothing is saved while no product is pending. The spinner is shown here before the
		// background task starts.
		if(!lastProductId.trim().equals(""))
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			
			// An empty total is set to "0" before the task runs.
			if(sumTotalField.getText().toString().equals(""))
			{
				sumTotalField.setText("0");
			}
			
			// The line is written with the customer, the pending product and whatever text the
			// quantity field holds at this moment. isRefresh is passed through unchanged.
			new ReturnItemSaveTask(frmLPosReturn.this,customerIdLabel.getText().toString().trim(),lastProductId,quantityField.getText().toString(),isRefresh).start();
		}
	}
	
	//扫描产品
	final void addProductByCode()
	{
		// Codes shorter than 3 characters are ignored.
		if(productCodeField.getText().toString().length()>=3)
		{
			boolean isFind=false;
			// When the audit user is the logged-in user, only products with a stock row in the
			// current storage match. Otherwise any product with that code matches. When prices are
			// hidden, disabled products are also excluded. The second column appends "-unit" when
			// the unit is not blank, for example "Cola" and "box" give "Cola-box".
			Cursor myCursor=DbUtil.query(auditUserIdLabel.getText().equals(appVars.getLoginUserId())?"select p.id,case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end from t_product p,t_stock s where p.id=s.productId and s.storageId="+storageIdLabel.getText().toString()+" and p.productCode=?"+(appVars.getPriceVisible()?"":" and p.isEnabled=1"):"select p.id,case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end from t_product p where p.productCode=?"+(appVars.getPriceVisible()?"":" and p.isEnabled=1"),new String[]{productCodeField.getText().toString()});
			if(myCursor.moveToNext())
			{
				isFind=true;
				productId=myCursor.getString(0);
				// The matched name becomes the hint and the field is cleared, ready for the next
				// scan.
				productCodeField.setHint(myCursor.getString(1));
				productCodeField.setText("");
			}
			myCursor.close();
			
			if(isFind)
			{
				//是否扫码模式
				if(appVars.getScanInputNumber())
				{
					Intent myIntent=new Intent();
					myIntent.setClass(frmLPosReturn.this,frmSelectNumber.class);
					myIntent.putExtra("parentForm", "frmLPosReturn");
					myIntent.putExtra("productId", productId);
					myIntent.putExtra("title", "退货数量");
					
					if(appVars.getPriceVisible())
					{
						// The left join keeps the product row even when it has no stock row in
						// this storage, and ifnull then reports a cost of '0'.
						myCursor=DbUtil.query("select ifnull(s.costPrice,'0') costPrice from t_product p left join t_stock s on s.productId = p.id and s.storageId=? where p.id=?", new String[]{storageIdLabel.getText().toString(),productId});
						if(myCursor.moveToNext())
						{
							costPrice=myCursor.getString(0);
						}
						myCursor.close();
						
						myIntent.putExtra("msg", "成本单价："+costPrice);
					}
					
					myIntent.putExtra("inputNumber", "");
					myIntent.putExtra("isFloat", 1);
					myIntent.putExtra("isPhoneCode", 0);
			        startActivityForResult(myIntent, 6);
				}
				else if(lastProductId.trim().equals(productId.trim())||lastProductId.trim().equals(""))
				{
					itemCount=itemCount+1;
					quantityField.setText(itemCount+"");
				}
				else if(!lastProductId.trim().equals(productId.trim())&&!lastProductId.trim().equals(""))
				{
					//先保存上个产品
					saveItem(true);
				}
					
				// Reached in every found branch, so the just-scanned product becomes the pending
				// one.
				lastProductId = productId;
			}
		}
	}
	
	//开启新单
	static void startNewOrder(frmLPosReturn form)
	{
		// Returning orderId to -1 makes the next saveOrder insert a fresh header. reloadItems then
		// shows only the header and total rows.
		form.orderId=-1;
		SimpleDateFormat myFmt=new SimpleDateFormat("yyMMdd");
		String serialKey="TH"+CommonUtil.getCurrentDate();
		String[] serialCode=CommonUtil.nextSerialCode(form.appVars,serialKey).split(",");
		form.serialCodeId=serialCode[0];
		form.orderCodeField.setText("TH"+(form.appVars.getPriceVisible()?"":(form.appVars.getPrinterName().equals("")?form.appVars.getOrgCode() : form.appVars.getPrinterName()))+"-"+myFmt.format(new Date())+serialCode[1]);
		form.companyField.setText(form.appVars.getCurrentCustomerName());
		form.customerIdLabel.setText(form.appVars.getCurrentCustomerId());
		form.sumTotalField.setText("0.00");
		form.itemCount=0.00;
		form.quantityField.setText("");
		form.submitButton.setEnabled(false);
		form.submitButton.setTextColor(Color.GRAY);
		form.noteButton.setEnabled(false);
		form.noteButton.setTextColor(Color.GRAY);
		form.printButton.setEnabled(false);
		form.printButton.setTextColor(Color.GRAY);
		if(!form.companyField.getText().toString().trim().equals(""))
		{
			form.selectProductButton.setEnabled(true);
			form.productCodeField.setEnabled(true);
		}
		else
		{
			form.selectProductButton.setEnabled(false);
			form.productCodeField.setEnabled(false);
		}
		form.editListButton.setEnabled(false);
		form.editListButton.setTextColor(Color.GRAY);
		form.reloadItems();
		form.companyField.requestFocus();
		form.auditUserField.setVisibility(View.VISIBLE);
	}
	
	//保存订单
	final void saveOrder()
	{
		// Only the customer is validated. Any message is shown as a toast and nothing is written.
		StringBuilder sb = new StringBuilder();
		if(companyField.getText().toString().trim().equals(""))
		{
			sb.append("请选择 购买单位！");
		}
		
		if(!sb.toString().equals(""))
		{
			Toast.makeText(frmLPosReturn.this, sb.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			Hashtable<String,Object> hashItem=new Hashtable<String,Object>();
			hashItem.put("orderSaleId", "");
			hashItem.put("orderSaleCode", "");					//销售单号
			hashItem.put("orderDate",  CommonUtil.getCurrentDate());				//退货日期
			hashItem.put("orderCode", orderCodeField.getText().toString().trim());						//退货单号
			hashItem.put("paymentDate",  CommonUtil.getCurrentDate());				//付款日期
			hashItem.put("customerId", customerIdLabel.getText().toString());		//客户ID
			hashItem.put("storageId", storageIdLabel.getText().toString());		//仓库ID
			// The header starts with a total of 0. The request 10 and 15 results later recompute
			// it from non-gift lines.
			hashItem.put("sumTotal",  "0");
			hashItem.put("auditUser", auditUserField.getText().toString().trim());								//验收人
			hashItem.put("auditUserId", auditUserIdLabel.getText().toString().trim());							//验收人ID
			// A blank note is replaced with a default note text.
			hashItem.put("note", noteField.getText().toString().trim().length()>0?noteField.getText().toString().trim():"POS销售退货");																//备注
			hashItem.put("lastModifyUser", appVars.getSureName());
			hashItem.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			hashItem.put("isEnabled", 0);
			hashItem.put("saleUser",  appVars.getSureName());
			hashItem.put("saleUserId",  appVars.getLoginUserId());					//销售员ID
			// The settlement text depends only on the arrearage radio, so leaving both radios
			// unchecked stores the cash-refund value.
			hashItem.put("transPayer", arrearageRadio.isChecked()?"充抵销售欠款":"现款退货");
			
			// Only inserts. When a header already exists, this method writes nothing.
			if(orderId==-1)
			{
				hashItem.put("orderState", "未审核");					//单据状态
				hashItem.put("transCost",  0);								//运输费
				hashItem.put("createUserId", appVars.getLoginUserId());		//记录创建人
				hashItem.put("orgId", appVars.getCompanyCode());		//机构ID
				hashItem.put("isSync", 0);
				int newId=DbUtil.insert(appVars,"t_order_return",hashItem);
				
				// The serial counter is advanced and orderId updated only on a positive insert id,
				// so a failed insert leaves the form unchanged.
				if(newId>0)
				{
					if(!serialCodeId.equals(""))
					{
						DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?", new String[]{CommonUtil.getCurrentDateTime(),serialCodeId});
					}
					
					orderId=newId;
					saved=true;
					
					Message msg = new Message();
					msg.what = 0;
					saveHandler.sendMessage(msg);
				}
			}
		}
	}
	
	//显示备注
	static void showNoteField(frmLPosReturn form)
	{
		form.noteField.setVisibility(View.VISIBLE);
	}
	
	//刷新订单列表
	final void reloadItems()
	{
		// Builds the grid as a title row, one row per line and a total row. The title and total
		// rows have rowId -1, so getCount() is the line count plus 2.
		List<Record> records=new ArrayList<Record>();
		List<ReportCell> cells = new ArrayList<ReportCell>();
		
		for (int i=0;i<columnTitles.length;i++)
		{
			cells.add(new ReportCell(columnTitles[i], columnWidths[i], Color.WHITE, 0));
		}
		records.add(new Record(-1, cells));

		List<ReportCell> tmpCells;
		int i=1;
		Double totalMoney=0.00;
		Double totalCount=0.00;
		// Name is prefixed with the quantity in the assist unit and "-" unless assRate1 is 1 or
		// the quantity is under one assist unit. For example, quantity 6 with assRate1 12 gives no
		// prefix. Rows are listed newest first.
		Cursor myCursor=DbUtil.query("select s.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,s.price,s.quantity,s.sumTotal,case isLargess when 1 then '赠品' else '非赠品' end from t_order_returns s join t_product p on s.productId = p.id where s.fid=? order by s.id desc", new String[]{orderId+""});
		while(myCursor.moveToNext())
		{
			tmpCells = new ArrayList<ReportCell>();
			tmpCells.add(new ReportCell(i, cells.get(0).width, Color.WHITE, 1));
			tmpCells.add(new ReportCell(myCursor.getString(1), cells.get(1).width, Color.WHITE, 1));
			// Price cells whose integer value is 0 get style 20 instead of 1.
			tmpCells.add(new ReportCell(myCursor.getString(2), cells.get(2).width, Color.WHITE, myCursor.getInt(2)==0?20:1));
			tmpCells.add(new ReportCell(myCursor.getString(3), cells.get(3).width, Color.WHITE, 1));
			// The quantity total includes gift lines, but the money total below skips them.
			totalCount=DecimalUtil.add2(totalCount, myCursor.getDouble(3));
			
			//判断是否是赠品
			if(myCursor.getString(5).trim().equals("非赠品"))
			{
				totalMoney=DecimalUtil.add2(totalMoney, myCursor.getDouble(4));
			}
			
			records.add(new Record(myCursor.getInt(0), tmpCells));
			
			i++;
		}
		myCursor.close();
		
		tmpCells = new ArrayList<ReportCell>();
		tmpCells.add(new ReportCell("", cells.get(0).width, Color.WHITE, 2));
		tmpCells.add(new ReportCell("合计：", cells.get(1).width, Color.WHITE, 2));
		tmpCells.add(new ReportCell("", cells.get(2).width, Color.WHITE, 2));
		tmpCells.add(new ReportCell(totalCount+"", cells.get(3).width, Color.WHITE, 2));
		records.add(new Record(-1, tmpCells));
		
		// The total button shows only the non-gift money sum.
		sumTotalField.setText(totalMoney+"");
		itemAdapter=new GridAdapter(this,records,itemListView);
		itemListView.setAdapter(itemAdapter);
	}
	
	//保存当前产品
	static void saveCurrentItem(frmLPosReturn form)
	{
		form.saveItem(false);
	}
	
	//关闭
	final void closeForm()
	{
		//获取本单是否有单品
		if(DbUtil.queryScalar("select count(1) from t_order_returns where fid="+orderId, null).trim().equals("0"))
		{
			DbUtil.execute("delete from t_order_return where id="+orderId, null);
			saved=true;
		}
		
		//刷新到主窗口
		if(saved)
		{
			Intent myIntent=new Intent();
			myIntent.putExtra("isUpdate", 1);
			setResult(1,myIntent);
		}

		// Finishes in every case, with or without a result.
		this.finish();
	}
	
	//提交确认
	static void confirmSubmit(frmLPosReturn form)
	{
		StringBuilder sb = new StringBuilder();
		// A count of 2 means only the title and total rows exist, so there are no lines.
		if(form.itemListView.getCount()==2)
		{
			sb.append("产品列表 没有维护！");
		}
		
		if(!sb.toString().equals(""))
		{
			Toast.makeText(form, sb.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(form).setTitle(form.getString(R.string.promptMsg)).setMessage(form.getString(R.string.submitAlert)).setPositiveButton(form.getString(R.string.submit),new SubmitClickListener(form))
				.setNegativeButton(form.getString(R.string.no),null)
				.show();
		}
	}
	
	//编辑产品列表
	static void openEditList(frmLPosReturn form)
	{
		// With no header yet, one is inserted first. saveOrder runs on this thread, so a
		// successful insert sets orderId before fid is read below.
		if(form.orderId==-1)
		{
			form.progressDialog = new ProgressDialog(form);
			form.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			form.progressDialog.show();
			form.saveOrder();
		}
		
		Intent myIntent=new Intent();
		myIntent.setClass(form,frmOrderReturnEditList.class);
		myIntent.putExtra("fid", form.orderId);
		myIntent.putExtra("storageId", form.storageIdLabel.getText().toString());
		myIntent.putExtra("orderSaleId", "");
		myIntent.putExtra("customerId", form.customerIdLabel.getText().toString().trim());
		// isProduct is 1 when the audit user differs from the logged-in user.
		myIntent.putExtra("isProduct", !form.auditUserIdLabel.getText().toString().trim().equals(form.appVars.getLoginUserId().trim())?1:0);
		form.startActivityForResult(myIntent, 10);
	}
	
	//打印确认
	static void confirmPrint(frmLPosReturn form)
	{
		StringBuilder sb = new StringBuilder();
		if(form.itemListView.getCount()==2)
		{
			sb.append("产品列表 没有维护！");
		}
		
		if(!sb.toString().equals(""))
		{
			Toast.makeText(form, sb.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(form).setTitle(form.getString(R.string.promptMsg)).setMessage(form.getString(R.string.printAlert)).setPositiveButton(form.getString(R.string.print),new PrintOrderClickListener(form))
				.setNegativeButton(form.getString(R.string.no),null)
				.show();
		}
	}
	
	//审核确认
	static void confirmAudit(frmLPosReturn form)
	{
		StringBuilder sb = new StringBuilder();
		if(form.itemListView.getCount()==2)
		{
			sb.append("产品列表 没有维护！");
		}
		
		// Auditing also needs a settlement method. When both messages apply, they are joined by a
		// newline.
		if(!form.arrearageRadio.isChecked()&&!form.paymentRadio.isChecked())
		{
			if(sb.length()!=0)
			{
				sb.append("\n");
			}
			sb.append("请选择 结算方式！");
		}
		
		if(!sb.toString().equals(""))
		{
			Toast.makeText(form, sb.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(form).setTitle(form.getString(R.string.promptMsg)).setMessage(form.getString(R.string.auditAlert)).setPositiveButton(form.getString(R.string.audit),new ApproveReturnDialogListener(form))
				.setNegativeButton(form.getString(R.string.no),null)
				.show();
		}
	}
	
	//扫描客户条码
	static void scanCustomer(frmLPosReturn form)
	{
		// Device 0 launches the external barcode scanner with request 20. If launching throws, the
		// user is told to install it and the customer selector opens instead. Device 1 focuses the
		// text field, and device 2 does nothing here.
		if(form.appVars.getScanDevice()==0)
		{
			try
			{
				form.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 20);
			}
			catch(Exception e)
			{
				Toast.makeText(form, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
				
				Intent myIntent=new Intent();
				myIntent.putExtra("customerClass", "销售客户");
				myIntent.setClass(form,frmSelectCustomer.class);
				form.startActivityForResult(myIntent, 1);
			}
		}
		else if(form.appVars.getScanDevice()==1)
		{
			form.companyField.requestFocus();
		}
	}
	
	//扫描产品条码
	static void scanProduct(frmLPosReturn form)
	{
		// Audited orders accept no new products.
		if(form.printButton.isEnabled())
		{
			new AlertDialog.Builder(form).setTitle("本单已审核通过！").setPositiveButton("关闭",new NoOpClickListener(form)).show();
		}
		else if(form.appVars.getScanDevice()==0)
		{
			try
			{
				form.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 21);
			}
			catch(Exception e)
			{
				Toast.makeText(form, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
				
				// Fallback chooser when the camera scanner cannot start. It mirrors
				// btnProduct_OnClick but uses the stock list for the storage.
				if(form.auditUserIdLabel.getText().toString().trim().equals(form.appVars.getLoginUserId().trim()))
				{
					Intent myIntent=new Intent();
					myIntent.putExtra("storageId", form.storageIdLabel.getText().toString());
					myIntent.setClass(form,frmSelectStock.class);
					form.startActivityForResult(myIntent, 11);
				}
				else if(form.appVars.getScanDevice()==2)
				{
					Intent myIntent= new Intent();
					myIntent.setClass(form,frmSelectProduct.class);
					form.startActivityForResult(myIntent,11);
				}
				else
				{
					Intent myIntent= new Intent();
					myIntent.setClass(form,frmInputProduct.class);
					form.startActivityForResult(myIntent,11);
				}
			}
		}
		else if(form.appVars.getScanDevice()==1)
		{
			form.productCodeField.requestFocus();
		}
	}
	
	///选择产品按钮响应事件
	public void btnProduct_OnClick(View v) {
		// When the audit user is the logged-in user, products are picked from stock in the current
		// storage. Every branch returns through request 11.
		if(auditUserIdLabel.getText().toString().trim().equals(appVars.getLoginUserId().trim()))
		{
			Intent myIntent=new Intent();
			myIntent.putExtra("storageId", storageIdLabel.getText().toString());
			myIntent.setClass(frmLPosReturn.this,frmInputStockProduct.class);
	    	this.startActivityForResult(myIntent, 11);
		}
		else
		{
			if(appVars.getScanDevice()==2)
			{
				//打开窗口
				Intent myIntent= new Intent();
				myIntent.setClass(frmLPosReturn.this,frmSelectProduct.class);
				this.startActivityForResult(myIntent,11);
			}
			else
			{
				//打开窗口
				Intent myIntent= new Intent();
				myIntent.setClass(frmLPosReturn.this,frmInputProduct.class);
				this.startActivityForResult(myIntent,11);
			}
		}
	}
	
	///选择客户按钮响应事件
	public void btnSelectCustomer_OnClick(View v) {
		// Result arrives as request code 1 with company and customerId.
		Intent myIntent=new Intent();
		myIntent.putExtra("customerClass", "销售客户");
        myIntent.setClass(frmLPosReturn.this,frmInputCustomer.class);
        this.startActivityForResult(myIntent, 1);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		// Request codes: 1 customer, 2 storage, 3 audit user, 6 quantity, 10 edit list, 11 product
		// pick, 15 single line, 20 and 21 camera scans. A null data intent is ignored for each
		// code.
		if(requestCode==1)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();
				
				companyField.setText(extras.getString("company"));	
				customerIdLabel.setText(extras.getString("customerId"));
				selectProductButton.setEnabled(true);
		    	productCodeField.setEnabled(true);
		    	
		    	if(appVars.getScanDevice()==1)
		    	{
		    		productCodeField.requestFocus();
		    	}
			}
		}
		else if(requestCode==2)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();
				
				// The chosen storage is also stored application-wide, so later screens and new
				// orders use it.
				appVars.setStorageName(extras.getString("storageName"));
				appVars.setStorageId(extras.getString("storageId"));
				storageIdLabel.setText(extras.getString("storageId"));
				
				if(!appVars.getPriceVisible())
				{
					titleLabel.setText("销售退货");
				}
			}
		}
		else if(requestCode==3)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();
				
				auditUserField.setText(extras.getString("sureName"));	
				auditUserIdLabel.setText(extras.getString("userId"));
				
				// Audit and submit are mutually exclusive. A different audit user enables submit,
				// and the logged-in user enables audit.
				if(!auditUserIdLabel.getText().equals(appVars.getLoginUserId()))
				{
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.BLACK);
					auditButton.setEnabled(false);
					auditButton.setTextColor(Color.GRAY);
				}
				else
				{
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					auditButton.setEnabled(true);
					auditButton.setTextColor(Color.BLACK);
				}
			}
		}
		else if(requestCode==6)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();
				
				// An empty or "0" quantity is ignored and the product stays pending. Otherwise the
				// line is saved and the pending product, hint and quantity are cleared for the
				// next scan.
				if(!extras.getString("outNumber").trim().equals("")&&!extras.getString("outNumber").trim().equals("0"))
				{
		    		quantityField.setText(extras.getString("outNumber"));
					saveItem(false);
					lastProductId = "";
					productCodeField.setText("");
		    		productCodeField.setHint("");
		    		quantityField.setText("");
		    		
		    		//弹出软键盘
		    		InputMethodManager imm = (InputMethodManager)productCodeField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    		imm.showSoftInput(productCodeField, InputMethodManager.SHOW_FORCED);
				}
			}
		}
		else if(requestCode==10)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();

				if(extras.getInt("isUpdate")==1)
				{
					saved=true;
					// Recomputes the header total from non-gift lines only. ifnull makes an order
					// with no such lines total 0.
					DbUtil.execute("update t_order_return set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_returns where isLargess=0 and fid="+orderId+") where id="+orderId,null);
					reloadItems();
				}
			}
		}
		// This starts a separate if chain, so every code is tested again here. Only 11 matches,
		// and the codes handled above fall past it.
		if(requestCode==11) {
			if(data!=null)
	       	{
	    		Bundle extras=data.getExtras();
	    		
	    		// The picked product becomes pending, and the quantity dialog opens immediately
	    		// with the current quantity as its starting value.
	    		lastProductId = extras.getString("productId");
	    		productCodeField.setHint(extras.getString("productName"));
	    		productCodeField.setText("");
	    		costPrice = extras.getString("costPrice");
		        
		        Intent myIntent=new Intent();
				myIntent.setClass(frmLPosReturn.this,frmSelectNumber.class);
				myIntent.putExtra("parentForm", "frmLPosReturn");
				myIntent.putExtra("productId", lastProductId);
				myIntent.putExtra("title", "退货数量");
				myIntent.putExtra("inputNumber", quantityField.getText().toString().trim());
				myIntent.putExtra("isFloat", 1);
				myIntent.putExtra("isPhoneCode", 0);
		        startActivityForResult(myIntent, 6 );
	       	}
		}
		else if(requestCode==15)
		{
			if(data!=null)
			{
				Bundle extras=data.getExtras();
				
				//更新金额并刷新列表
				if(extras.getInt("isUpdate")==1)
				{
					saved=true;
					DbUtil.execute("update t_order_return set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_returns where isLargess=0 and fid="+orderId+") where id="+orderId,null);
					reloadItems();
				}
			}
		}
		else if(requestCode==20)
		{
			if(data!=null)
	       	{
	    		Bundle extras=data.getExtras();
	    		
	    		// The scanned text is treated as a member code and resolved by lookupCustomer.
	    		companyField.setText(extras.getString("SCAN_RESULT"));
	    		
	    		lookupCustomer();
	       	}
		}
		else if(requestCode==21)
		{
			if(data!=null)
	       	{
	    		Bundle extras=data.getExtras();
	    		
	    		// The scanned text goes through the same path as a typed product code.
	    		productCodeField.setText(extras.getString("SCAN_RESULT"));
	    		
	    		addProductByCode();
	       	}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Scales the current widths, which onCreate may already have scaled, and then rebuilds the
		// grid so the new widths take effect.
		int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth()-CommonUtil.dpToPx(this, columnWidths.length+16+GridAdapter.smallWidth);
		int gridWidth = 0;
		for (int i=0;i<columnWidths.length;i++)
		{
			gridWidth+=columnWidths[i];
		}
		
		//格子长度不足
		if(gridWidth<screenWidth)
		{
			double gain=(screenWidth*1.00/gridWidth)*1.00;

			for(int i=0;i<columnWidths.length;i++)
			{
				columnWidths[i]=(int) (columnWidths[i]*gain)-1;
			}
		}
		
		reloadItems();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    	
    	// The menu info id is used as the list position to fetch the clicked Record.
    	Record record = (Record)itemListView.getItemAtPosition((int)info.id);
    	int currentForm=orderId;
    	// Title and total rows carry rowId -1, so the delete listener receives -1 for them.
    	int currentItemRowId=record.rowId;
	    switch (item.getItemId()) {
	        // Item 0 is delete. It is refused once the order is audited and otherwise asks for
	        // confirmation first.
	        case 0:
	        	
	        	if(printButton.isEnabled())
	        	{
	        		Toast.makeText(frmLPosReturn.this, "已审核单据的产品不能删除！", Toast.LENGTH_LONG).show();
	        	}
	        	else
	        	{
	        		new AlertDialog.Builder(frmLPosReturn.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert)).setPositiveButton(getString(R.string.delete),new DeleteConfirmListener(frmLPosReturn.this,currentItemRowId,currentForm))
		       			.setNegativeButton(getString(R.string.no),null)
						.show();
	        	}
	        	
	        	break;
	    }
    	
        return super.onContextItemSelected(item);
    }

	//当按下返回键时，取消窗口 
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Checking for zero repeats means holding back runs closeForm only once. closeForm itself
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
        { 
        	closeForm();
        } 
        return false; 
    }
	
	

}
