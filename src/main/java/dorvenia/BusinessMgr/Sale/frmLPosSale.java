/*
 * Runs a point-of-sale order screen. The user picks or scans a customer, adds products by scan,
 * search or picker, then takes payment, which approves the order. Each product entry loads prices
 * and stock into fields, asks for a quantity through a number dialog, and hands the line to
 * AddItemThread; child screens and scanners report back through onActivityResult, keyed by request
 * code. The order header row is created only when needed, so orderId stays -1 until then, and
 * blChange records any database change so the caller is told on exit. Payment settles against the
 * customer's balance row, writes a receipt, reduces stock and records customer prices in one
 * batch.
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmLPosSale extends Activity{
	PublicVariable _Session;
	/**
	 * Id of the t_order_sale header; -1 means no header row exists yet. onCreate takes it from the
	 * launching intent and resetOrder sets it back to -1.
	 */
	public int orderId=-1;
	/**
	 * Set to true after any write to the order or its lines; discardEmptyOrder uses it to return
	 * isUpdate=1 to the calling screen.
	 */
	boolean blChange=false;
	GridAdapter order_gridadapter;
	Button _btnCustomer,_btnStock;
	ProgressDialog progressDialog;
	TextView _labStorage,_btnAdd,_btnSubmit,_btnSave,_btnEdit,_btnPrint,_btnClose,_labTitle,_btnNote;
	EditText _txtRemark,_txtOrderNum;
	AutoCompleteTextView _txtCompany,_txtProductCode;
	Button _txtQuantity,_txtDiscount,_txtSaleUser,_txtGathering,_txtSumTotal;
	TextView _txtStorageId,_labCustomerId,_labSaleUserId;
	ListView _lv; 
	
	/**
	 * Pixel widths of the four list columns, matched by index to _ColumnHead; onCreate and
	 * onConfigurationChanged stretch them to the screen, and bindData reads them for every cell.
	 */
	int[] _ColumnWidth;
	String[] _ColumnHead;
	//扫码模式变量
	Double db_quantity=0d;
	/**
	 * Id of the t_serial_code row whose counter createOrder advances once the header is saved; an
	 * empty value skips that update.
	 */
	String serialCodeId="";
	/**
	 * scanProductId holds the product just matched by code, while ProductId is the product
	 * currently being entered; addProductByCode compares the two to decide between counting one
	 * more and sending the previous line.
	 */
	String scanProductId="";
	String ProductId="";
	/**
	 * Cost, stock and sale price of the last product looked up, shown in the quantity dialog;
	 * stockQuantity is also checked against the entered quantity in the request-6 result.
	 */
	String costPrice="0";
	String stockQuantity="0";
	String salePrice="";
	int quantityInt=0;
	/**
	 * Stops the payment handling in onActivityResult from running again while a run is in
	 * progress; it is cleared only at the end of that handling.
	 */
	boolean isSubmit=false;
	
	Handler salehandler=new SaleResultHandler(this);
	Handler sh=new SaleResultHandler(this);
	Handler refreshHandler=new SubmitResultHandler3(this);
	
	void lookupCustomer(){
		// Resolves a scanned or typed member code of at least three characters: the first matching
		// t_customer row replaces the text with the company name, stores the id and unlocks
		// product entry. With no match nothing changes.
		if(_txtCompany.getText().toString().length()<3){return;}
    	
    	Cursor cur=DbUtil.query("select company,id from t_customer where memberCode=?", new String[] {_txtCompany.getText().toString().trim() });
		if(cur.moveToNext()){
			_txtCompany.setText(cur.getString(0));
			_labCustomerId.setText(cur.getString(1));
        	_txtProductCode.requestFocus();	
			_btnStock.setEnabled(true);
			_txtProductCode.setEnabled(true);
		}
		cur.close();
	}
	
	//打开明细编辑
	void openItemEditor(int id){
		// Opens the line editor for item id of this order with request code 15; orderState is 1
		// when the print button is enabled, which happens only after payment has approved the
		// order, and 0 otherwise.
		Intent intent=new Intent();
		intent.setClass(this, frmCarSales.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", orderId);
		intent.putExtra("customerId", _labCustomerId.getText().toString().trim());
		intent.putExtra("storageId", _txtStorageId.getText().toString());
		if(_btnPrint.isEnabled()){
			intent.putExtra("orderState", 1);
		}else{
			intent.putExtra("orderState", 0);
		}
		intent.putExtra("searchBound", 2);
		startActivityForResult(intent, 15);
	}
	
	void startSaleSync(boolean needScanStop){
		// Nothing is sent without a current product. The product, quantity and customer are read
		// here, before callers clear those fields, and passed to AddItemThread; needScanStop is
		// true only from the continuous-scan branch of addProductByCode.
		if (ProductId.trim().equals("")){return;}
		
		progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
		
		// An empty total becomes 0 before the thread starts.
		if(_txtSumTotal.getText().toString().equals("")){_txtSumTotal.setText("0");}
		String p=ProductId;
		String q=_txtQuantity.getText().toString();
		String c=_labCustomerId.getText().toString().trim();
		
		AddItemThread thread = new AddItemThread(this,c,p,q,needScanStop);
		thread.start();
	}
	
	void addProductByCode(){
		// Codes shorter than three characters are ignored. The product must have a stock row in
		// the current storage, and when prices are hidden disabled products are excluded as well.
		if(_txtProductCode.getText().toString().length()<3){return;}
    	boolean blFlag=false;
		Cursor cur = DbUtil.query("select p.id,case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end from t_product p,t_stock s where p.id=s.productId and s.storageId=? and p.productCode=?"+(_Session.getPriceVisible()?"":" and p.isEnabled=1"), new String[] { _txtStorageId.getText().toString(), _txtProductCode.getText().toString() });
		if(cur.moveToNext()){
			scanProductId=cur.getString(0);
        	// The hint shows the product name, with the unit joined by a hyphen when the unit is
        	// not blank, and the code field is cleared for the next scan.
        	_txtProductCode.setHint(cur.getString(1));
        	_txtProductCode.setText("");
        	blFlag=true;
		}
		cur.close();
		
		if(blFlag){
			// With quantity input on, prices are looked up and a number dialog (request 6) asks
			// for the quantity; otherwise each scan adds one unit.
			if(_Session.getScanInputNumber()){				
				
				// priceGroup names the t_product_price column to read for this customer. Values
				// shorter than five characters fall back to salePrice, so an empty group reads the
				// standard price.
				String customerTier=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?", new String[] {_labCustomerId.getText().toString()});
	        	customerTier=(customerTier.length()<5) ? "salePrice" : customerTier;
	        	
	        	// The first row of the union holds cost price and stock quantity for this storage.
	        	// The next row gives the sale price: the customer's history price when that option
	        	// is on, else the active product price. Arguments must follow the placeholders:
	        	// storage, product, then customer and product only in history mode, then product
	        	// and org.
	        	String sql="select ifnull(s.costPrice,'0') costPrice,ifnull(s.quantity,0) quantity,p.productName from t_product p left join t_stock s on s.productId = p.id and s.storageId=? where p.id=?"+
					   		(_Session.getUseHistoryPrice()?" union all select salePrice,1,'' from t_customer_price where customerId=? and productId=?":"")+
					   		" union all select "+customerTier+",1,'' from t_product_price where productId=? and orgId=? and state='生效'";
	        	List<String> sqlArgs=new ArrayList<String>();
	        	sqlArgs.add(_txtStorageId.getText().toString());
	        	sqlArgs.add(this.scanProductId);
	        	if(_Session.getUseHistoryPrice()){
	        		sqlArgs.add(_labCustomerId.getText().toString());
	        		sqlArgs.add(this.scanProductId);
	        	}
	        	sqlArgs.add(this.scanProductId);
	        	// The price org is the company code when the version is -1, otherwise the version
	        	// value.
	        	sqlArgs.add(String.valueOf(PublicVariable.getVersion().equals("-1")?PublicVariable.getCompanyCode():PublicVariable.getVersion()));
	        	// counter 0 takes cost and stock; counter 1 takes the sale price and stops. If the
	        	// union yields only the first row, salePrice keeps its earlier value and becomes 0
	        	// only if blank.
	        	int counter=0;
				Cursor cur2=DbUtil.query(sql,sqlArgs.toArray(new String[0]));
				while(cur2.moveToNext()){
					if(counter==0){
						costPrice=cur2.getString(0);
						stockQuantity=cur2.getString(1);
					}else if(counter>0){
						salePrice = cur2.getString(0);
						break;
					}
					counter++;
				}
				cur2.close();
				
				if(salePrice.trim().equals("")){salePrice="0";}
				Intent intent=new Intent();			
				intent.setClass(this, frmSelectNumber.class);
				intent.putExtra("parentForm", "frmLPosSale");
				intent.putExtra("productId", scanProductId);
				intent.putExtra("stockQuantity", stockQuantity);
				intent.putExtra("title", "销售数量，库存"+stockQuantity);
				if(_Session.getPriceVisible()){
					intent.putExtra("msg", "成本价："+costPrice+"，销售价："+salePrice);
				}else{
					intent.putExtra("msg", "销售价："+salePrice);
				}
				intent.putExtra("inputNumber", "");	
				intent.putExtra("isFloat", 1);
				intent.putExtra("isPhoneCode", 0);
				startActivityForResult(intent, 6); 
			}else{
				//换了产品时先提交上一个产品，否则累加数量
				if(!ProductId.trim().equals(scanProductId.trim()) && !ProductId.trim().equals("")){
					startSaleSync(true);
	        	}else{
	        		db_quantity=db_quantity+1;
	        		_txtQuantity.setText(""+db_quantity);
	        	}
				if(_Session.getScanDevice()==1){
					_txtGathering.setText("扫描结束");
				}
			}
			
			// ProductId now follows the scanned product, both for the next comparison and for
			// startSaleSync.
			ProductId=scanProductId;
		}
	}
	
	//重新开单
	void resetOrder(){
		// Starts a fresh order on the same screen; with orderId at -1 the next save inserts a new
		// header.
		orderId=-1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
		String seqCode="XS"+CommonUtil.getCurrentDate();
		// nextSerialCode returns 'id,sequence'. The id is kept for the counter update in
		// createOrder. The order number is XS, then the org code or printer name when prices are
		// hidden, a hyphen, the yyMMdd date and the sequence.
		String codeData=CommonUtil.nextSerialCode(_Session, seqCode);
		String[] seqDetail=codeData.split(",");
		serialCodeId=seqDetail[0];
		_txtOrderNum.setText("XS"+(_Session.getPriceVisible()?"":(_Session.getPrinterName().equals("")?_Session.getOrgCode():_Session.getPrinterName()))+"-"+formatter.format(new Date())+seqDetail[1]);
		_txtCompany.setText(_Session.getCurrentCustomerName());
		_labCustomerId.setText(_Session.getCurrentCustomerId());
		_txtSumTotal.setText("0.00");
		db_quantity=0d;
		_txtDiscount.setText("");
		_txtGathering.setText("");
		_txtQuantity.setText("");
		_btnSubmit.setEnabled(false);
		_btnSubmit.setTextColor(Color.GRAY);
		_btnNote.setEnabled(false);
		_btnNote.setTextColor(Color.GRAY);
		_btnPrint.setEnabled(false);
		_btnPrint.setTextColor(Color.GRAY);
		// Product entry stays locked until a customer is set, here the session's current customer.
		if(!_txtCompany.getText().toString().trim().equals("")){
			_btnStock.setEnabled(true);
			_txtProductCode.setEnabled(true);
		}else{
			_btnStock.setEnabled(false);
			_txtProductCode.setEnabled(false);
		}
		_btnEdit.setEnabled(false);
		_btnEdit.setTextColor(Color.GRAY);
		// With orderId at -1 the list shows only the header and total rows, and the total is
		// rewritten from that empty result.
		bindData();
		if(_Session.getScanDevice()==1){
			_txtGathering.setText("扫描结束");
		}
		_txtCompany.requestFocus();
		_labStorage.setVisibility(View.VISIBLE);
		_txtSaleUser.setVisibility(View.VISIBLE);
	}
	
	//新建销售单主表
	void createOrder(){
		StringBuilder sb=new StringBuilder();
		// A customer is required. Any text collected in sb blocks the insert and is shown as a
		// toast.
		if(_txtCompany.getText().toString().trim().equals("")){
			sb.append("请选择 购买单位！");
		}
		if(!sb.toString().equals("")){
			Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
		}else{
			Hashtable<String, Object> data = new Hashtable<String, Object>();
			data.put("orderDate", CommonUtil.getCurrentDate());
			data.put("orderCode", _txtOrderNum.getText().toString().trim());
			data.put("paymentDate", CommonUtil.getCurrentDate());
			data.put("customerId", _labCustomerId.getText().toString());
			data.put("storageId", _txtStorageId.getText().toString());
			data.put("sumTotal", "0");
			data.put("auditUser", _Session.getSureName());
			data.put("auditUserId", PublicVariable.getLoginUserId());
			data.put("note", _txtRemark.getText().toString().trim().length()>0?_txtRemark.getText().toString().trim():"POS销售开单");
			data.put("lastModifyUser", _Session.getSureName());
			data.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			data.put("isEnabled", 0);
			data.put("saleUser", _txtSaleUser.getText().toString().trim());
			data.put("saleUserId", _labSaleUserId.getText().toString().trim());
			// The header is inserted only when none exists; with orderId already set nothing is
			// written. New headers start unapproved, with zero arrearage and transport cost,
			// flagged as car sales.
			if(orderId==-1){
				data.put("orderState", "未审核");
				data.put("transCost", 0);
				data.put("arrearage", 0);
				data.put("isCarSale", 1);
				data.put("createUserId", PublicVariable.getLoginUserId());
				data.put("orgId", PublicVariable.getCompanyCode());
				data.put("isSync", 0);
				data.put("isChoose", 1);
				int returnId=DbUtil.insert(_Session, "t_order_sale", data);
				if(returnId>0){
					// The serial counter advances only after a successful insert.
					if(!serialCodeId.equals("")){
						DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?", new String[] {CommonUtil.getCurrentDateTime(), serialCodeId});
					}
					orderId=returnId;
					blChange=true;
					// what=0 goes to salehandler once the header row exists and orderId holds its
					// id.
					Message message=new Message();
					message.what=0;
					salehandler.sendMessage(message);
				}
			}
		}
	}
	
	void showNote(){
		_txtRemark.setVisibility(View.VISIBLE);
	}
	
	void bindData()
	{ 	 
	     // Builds the grid as a header row, one row per order line (newest first, with a running
	     // number) and a total row; header and total rows use record id -1 so they never match an
	     // order line.
	     ArrayList<Record> arrayList = new ArrayList<Record>();		     
	     List<ReportCell> list=new ArrayList<ReportCell>();
	     for(int h=0 ; h< _ColumnHead.length;h++){
	    	 // The last ReportCell argument is 0 for header cells, 1 for line cells, 2 for
	    	 // total-row cells and 20 for a price cell whose price is zero.
	    	 ReportCell reportCell=new ReportCell(_ColumnHead[h],_ColumnWidth[h],-1,0);
	    	 list.add(reportCell);
	     }
	     arrayList.add(new Record(-1,list));
	     
	     Double db_sum_total=0d;
	     Double db_count_article=0d;
	     //读取数据表
	     Cursor cur=DbUtil.query("select s.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,s.price,s.quantity,s.sumTotal,case isLargess when 1 then '赠品' else '非赠品' end from t_order_sales s join t_product p on s.productId = p.id where s.fid=? order by s.id desc", new String[] { orderId+"" });
	     int countId=1;
	     while(cur.moveToNext()){
	    	 List<ReportCell> list1=new ArrayList<ReportCell>();
	    	 ReportCell reportCell=new ReportCell(countId,list.get(0).width,-1,1);
	    	 list1.add(reportCell);
	    	 
	    	 reportCell=new ReportCell(cur.getString(1),list.get(1).width,-1,1);
	    	 list1.add(reportCell);
	    	 
	    	 reportCell=new ReportCell(cur.getString(2),list.get(2).width,-1,cur.getInt(2)==0?20:1);
	    	 list1.add(reportCell);
	    	 
	    	 reportCell=new ReportCell(cur.getString(3),list.get(3).width,-1,1);
	    	 list1.add(reportCell);
	    	 
	    	 //此时需要对合计品数与金额进行累加
	    	 db_count_article=DecimalUtil.add2(db_count_article, cur.getDouble(3));
	    	 // The quantity total includes gift lines, but only non-gift lines add to the money
	    	 // total.
	    	 if(cur.getString(5).trim().equals("非赠品")){
	    		 db_sum_total = DecimalUtil.add2(db_sum_total,cur.getDouble(4));	    		 
	    	 }	    	
	    	 
	    	 arrayList.add(new Record(cur.getInt(0),list1));
	    	 countId++;
	     }
	     cur.close();
	     
	     List<ReportCell> list2=new ArrayList<ReportCell>();
		 ReportCell reportCell=new ReportCell("",list.get(0).width,-1,2);
		 list2.add(reportCell);
    	 
    	 reportCell=new ReportCell("合计：",list.get(1).width,-1,2);
    	 list2.add(reportCell);
	     
    	 reportCell=new ReportCell("",list.get(2).width,-1,2);
    	 list2.add(reportCell);
    	
    	 reportCell=new ReportCell(db_count_article+"",list.get(3).width,-1,2);
    	 list2.add(reportCell);
	     arrayList.add(new Record(-1,list2));
	     
	     //写入合计金额
	     _txtSumTotal.setText(db_sum_total+"");
	     // A new adapter is built on every call and replaces the list's previous contents.
	     order_gridadapter = new GridAdapter(this,arrayList,_lv);
	     _lv.setAdapter(order_gridadapter);
	}
	
	void confirmSubmit(){
		// Only asks for confirmation; the submit action itself belongs to SubmitConfirmListener.
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.submitAlert))
		.setPositiveButton(getString(R.string.submit), new SubmitConfirmListener(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}
	
	void discardEmptyOrder(){
		// Called on the first back press. A header with no lines is deleted. If anything changed,
		// the caller gets result 1 with isUpdate=1 before the screen closes.
		String itemCount=DbUtil.queryScalar("select count(1) from t_order_sales where fid="+this.orderId,null);
		if(itemCount.trim().equals("0")){
			DbUtil.execute("delete from t_order_sale where id="+this.orderId,null);
			blChange=true;
		}
		if(blChange){
			Intent data = new Intent();
			data.putExtra("isUpdate", 1);		            
	        setResult(1, data);
		}
		this.finish();
	}
	
	void openEditList(){
		// The header is created first so the edit list (request 10) receives its fid.
		if(orderId==-1){
			progressDialog = new ProgressDialog(this);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDialog.show();
	        createOrder();
		}
		Intent intent=new Intent();
		intent.setClass(this, frmCarSaleEditList.class);
		intent.putExtra("fid", orderId);
		intent.putExtra("customerId", _labCustomerId.getText().toString().trim());
		intent.putExtra("storageId", _txtStorageId.getText().toString());
		startActivityForResult(intent, 10);
	}
	
	void confirmPrint(){
		StringBuilder sb=new StringBuilder();
		// Two list rows are only the header and total rows, so the order has no lines to print.
		if(_lv.getCount()==2){
			sb.append("产品列表 没有维护！");
		}
		if(!sb.toString().equals("")){
			Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.printAlert))
			.setPositiveButton(getString(R.string.print), new PrintDialogListener(this))
			.setNegativeButton(getString(R.string.no), null).show();
		}
	}
	
	void submitCurrentItem(){
		startSaleSync(false);
	}
	
	void scanCustomer(){
		// Device 0 scans with the camera through the ZXing scan intent (result 20); if that cannot
		// start, the customer picker opens instead as request 1. Device 1 is a hardware scanner
		// that types into the focused field, so only focus is needed.
		if(_Session.getScanDevice()==0){
			try{
				startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 20);
			}catch(Exception ex){
				Toast.makeText(this, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
				Intent intent=new Intent();
				intent.putExtra("customerClass", "销售客户");
				intent.setClass(this, frmSelectCustomer.class);
				startActivityForResult(intent, 1);
			}
		}else if(_Session.getScanDevice()==1){
			_txtCompany.requestFocus();
		}
	}
	
	void scanProduct(){
		// An enabled print button means the order is already approved, so adding products is
		// refused. The camera fallback here is the stock picker, request 11.
		if(_btnPrint.isEnabled()){
			new AlertDialog.Builder(this)
			.setTitle("本单已审核通过！")
			.setPositiveButton("关闭", new NoOpDialogListener(this)).show();
		}else if(_Session.getScanDevice()==0){
			try{
				startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 21);
			}catch(Exception ex){
				Toast.makeText(this, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
				Intent intent=new Intent();
				intent.putExtra("storageId", _txtStorageId.getText().toString());
				intent.setClass(this, frmSelectStock.class);
				startActivityForResult(intent, 11);
			}
		}else if(_Session.getScanDevice()==1){
			_txtProductCode.requestFocus();
		}
	}
	
	/**
	 * Manual product choice; the result arrives as request 11.
	 */
	public void btnProduct_OnClick(View view){
		Intent intent=new Intent();
		intent.putExtra("storageId", _txtStorageId.getText().toString());
		intent.setClass(this, frmInputStockProduct.class);
		startActivityForResult(intent, 11);
	}
	
	/**
	 * Manual customer choice; the result arrives as request 1.
	 */
	public void btnSelectCustomer_OnClick(View view){
		Intent intent=new Intent();
		intent.putExtra("customerClass", "销售客户");
		intent.setClass(this, frmInputCustomer.class);
		startActivityForResult(intent, 1);
	}
	   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		  
		// Results are dispatched on requestCode. Every branch ignores a null data intent, as when
		// a child screen closes without a result.
		if(requestCode==1){
			//客户
		    if (data != null) {   
			   	Bundle bundle =data.getExtras();
		         _txtCompany.setText(bundle.getString("company"));
		         _labCustomerId.setText(bundle.getString("customerId")); 
		         // A chosen customer unlocks product entry; with a hardware scanner, focus moves
		         // to the product code.
		         _btnStock.setEnabled(true);
		         _txtProductCode.setEnabled(true);
		         
		         if(_Session.getScanDevice()==1){
		        	 _txtProductCode.requestFocus();
		         }
		    }
		}else if(requestCode==2){
			//仓库
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();			    	
		    	// The chosen storage becomes the session storage and is also saved as the user's
		    	// default in t_user.
		    	_Session.setStorageName(bundle.getString("storageName"));
		    	_Session.setStorageId(bundle.getString("storageId"));
		        _txtStorageId.setText(bundle.getString("storageId")); 			        
		        DbUtil.execute("update t_user set defaultStorageId=?,defaultStorageName=? where id=?", new String[] {bundle.getString("storageId"), bundle.getString("storageName"), String.valueOf(PublicVariable.getLoginUserId())});
		        if(!_Session.getPriceVisible()){
		        	_labTitle.setText("销售开单");
		        }
		    }
		}else if(requestCode==3){
			//业务员
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();
		    	_txtSaleUser.setText(bundle.getString("sureName"));
		    	_labSaleUserId.setText(bundle.getString("userId"));
		    }
		}else if(requestCode==4){
			//优惠
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();		
		    	// The discount is stored, the amount due is computed, and a number dialog for the
		    	// amount received opens as request 5. Only positive balances count here. Example:
		    	// total 100, discount 10 and balance 30 give 90 due and a prefill of 60; a balance
		    	// of 120 prefills 0; no balance row prefills 90.
		    	_txtDiscount.setText(bundle.getString("outNumber"));
		    	if(_txtSumTotal.getText().toString().equals("")){_txtSumTotal.setText("0");}
		    	
		    	Intent intent=new Intent();			
				intent.setClass(this, frmSelectNumber.class);
				intent.putExtra("title", "应收金额");

				String leftSum=DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where balance > 0 and customerId=?", new String[] {_labCustomerId.getText().toString().trim()});
				String[] arrsum=leftSum.split(",");		
				Double db_neededSum=DecimalUtil.subtract2(Double.valueOf(_txtSumTotal.getText().toString()), Double.valueOf(_txtDiscount.getText().toString()));					
				if(arrsum.length>=2){
					
	 				StringBuilder sb=new StringBuilder();
	 				// The message shows the order total and the positive balance of the customer's
	 				// balance row.
	 				sb.append("本单欠款："+_txtSumTotal.getText().toString());
	 				if(arrsum.length>=2){
	 					sb.append("\n上次结余："+arrsum[1]);
	 				}
	 				if(sb.length()>0){
	 					intent.putExtra("msg", sb.toString());
	 				}	
	 				
	 				if(Double.valueOf(arrsum[1])>=db_neededSum){
	 					intent.putExtra("inputNumber", "0");
	 				}else{
	 					intent.putExtra("inputNumber", DecimalUtil.subtract2(db_neededSum, Double.valueOf(arrsum[1]))+"");
	 				}
	 			}else{
	 				intent.putExtra("inputNumber", db_neededSum+"");
	 			}	
				intent.putExtra("isFloat", 1);
				intent.putExtra("isPhoneCode", 0);
				startActivityForResult(intent, 5);  		
		    }
		}else if(requestCode==5){
			
			//收款
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();	
		    	_txtGathering.setText(bundle.getString("outNumber"));		    	
		    	// An empty amount stops here; isSubmit keeps a second result from running the
		    	// settlement twice.
		    	if(_txtGathering.getText().toString().trim().equals("")){return;}
		    	if(isSubmit){return;}
		    	isSubmit=true;
		    	
		    	Double db_paySum=0d;//实付
		    	Double db_debtSum=0d;//欠款
		    	Double db_transSum=0d;//收款
		    	Double db_neededSum=0d;//应收，后为结余抵扣额
				
				//计算实收和欠款
				db_transSum=Double.valueOf(_txtGathering.getText().toString());
				// This balance query has no balance>0 filter, so a zero or negative balance row
				// also takes part.
				String leftSum=DbUtil.queryScalar("select id || ',' || balance from t_customer_balance where customerId=?", new String[] {_labCustomerId.getText().toString().trim()});
				db_neededSum=DecimalUtil.subtract2(Double.valueOf(_txtSumTotal.getText().toString()), Double.valueOf(_txtDiscount.getText().toString()));
	 			String[] arrsum=leftSum.split(",");		
	 			String leftSum_Id="";
	 			// db_paySum becomes the cash still owed after using the balance, and db_neededSum
	 			// the amount taken from the balance. With 90 due: balance 120 gives pay 0 and
	 			// deduction 90; balance 50 gives pay 40 and deduction 50; balance -20 with 60
	 			// received gives pay 90 and deduction -30, applied as 30 below; no balance row
	 			// gives pay 90 and deduction 0.
	 			if(arrsum.length>=2){
	 				leftSum_Id=arrsum[0];
	 				if(Double.valueOf(arrsum[1])>=db_neededSum){
	 					db_paySum=0d;
	 				}else if(Double.valueOf(arrsum[1])>0){
	 					db_paySum=DecimalUtil.subtract2(db_neededSum, Double.valueOf(arrsum[1]));
	 					db_neededSum=Double.valueOf(arrsum[1]);
	 				}else{
	 					db_paySum=db_neededSum;
	 					db_neededSum=Math.min(0d, 0-DecimalUtil.subtract2(db_neededSum, db_transSum));
	 				}
	 			}else{
	 				db_paySum=db_neededSum;
	 				db_neededSum=0d;
	 			}
	 			
	 			//对欠款进行计算
    			Double db_changeSum=DecimalUtil.subtract2(db_transSum,db_paySum);//找零
    			StringBuilder sb=new StringBuilder();
	 			if(db_changeSum>0){
	 				sb.append("\r\n应找零 "+db_changeSum+" 元");
	 				db_debtSum=0d;
	 			}else if(db_changeSum<0){
	 				db_debtSum=Math.abs(db_changeSum);
	 				sb.append("\r\n本单欠款 "+db_debtSum+" 元");
	 				db_changeSum=0d;
	 			}
	 			
	 			// After change is removed, db_transSum is the amount actually kept; 50 received
	 			// with 10 change keeps 40.
	 			db_transSum=DecimalUtil.subtract2(db_transSum,db_changeSum);		 			
		    					
    			ArrayList<String> sql = new ArrayList<String>();
    			// The note is saved and lines with an empty productId are deleted, in a batch of
    			// their own before the settlement batch is built.
    			sql.add("update t_order_sale set note='"+_txtRemark.getText().toString().trim().replace("'", "''")+"' where id="+orderId);
    			sql.add("delete from t_order_sales where productId=''");
    			DbUtil.executeBatch(sql);
    			sql.clear();
    			
    			//生成sk单
    			if((db_transSum>0 || Double.valueOf(_txtDiscount.getText().toString().trim())>0)){
	    			SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
	    			String seqCode="SK"+CommonUtil.getCurrentDate();
	    			String codeData=CommonUtil.nextSerialCode(_Session, seqCode);
	    			String[] seqDetail=codeData.split(",");
	    			String seqId=seqDetail[0];
	
	 				Hashtable<String, Object> data2 = new Hashtable<String, Object>(); 		
	 				data2.put("orderSaleId", orderId);
	 				data2.put("orderSaleCode",_txtOrderNum.getText().toString().trim());
	 				data2.put("orderCode", "SK"+(_Session.getPriceVisible()?"":(_Session.getPrinterName().equals("")?_Session.getOrgCode():_Session.getPrinterName()))+"-"+formatter.format(new Date())+seqDetail[1]);
	 				data2.put("customerId", _labCustomerId.getText().toString().trim());
	 				data2.put("payment", db_transSum>0?db_transSum:0d);
	 				data2.put("discount", _txtDiscount.getText().toString().trim());
	 				data2.put("orderDate", CommonUtil.getCurrentDate());
	 				data2.put("state", "0");
	 				data2.put("gatheringUser", _Session.getSureName());
	 				data2.put("gatheringUserId", PublicVariable.getLoginUserId());
	 				data2.put("lastModifyUser", _Session.getSureName());
	 				data2.put("lastModifyDate", CommonUtil.getCurrentDateTime());
	 				data2.put("note", "");
	 				data2.put("createUserId", PublicVariable.getLoginUserId());
	 				data2.put("orgId", PublicVariable.getCompanyCode());
	 				sql.add(DbUtil.buildInsertSql(_Session,"t_order_gathering", data2));
	
	 				sql.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+seqId);	
    			}
    			
    			//更新客户余额
    			if(!leftSum_Id.equals("")){
    				sql.add("update t_customer_balance set balance=balance-"+Math.abs(db_neededSum)+",lastBalanceDate='"+CommonUtil.getCurrentDateTime()+"' where id="+leftSum_Id);
    				
    				if(db_neededSum>=Double.valueOf(_txtSumTotal.getText().toString())){
    					sql.add("update t_order_sale set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser='"+_Session.getSureName()+"',orderState='审核通过',isEnabled=0,arrearage=0,transMode='预付款',transPayer="+_txtDiscount.getText().toString()+" where id="+this.orderId);
    				}else if(db_neededSum>0){
    					sql.add("update t_order_sale set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser='"+_Session.getSureName()+"',orderState='审核通过',transMode='现金',transCost="+(db_transSum>0?db_transSum:0d)+",transPayer="+_txtDiscount.getText().toString()+",isEnabled=0,arrearage="+db_debtSum+" where id="+this.orderId);
    				}else{
    					sql.add("update t_order_sale set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser='"+_Session.getSureName()+"',orderState='审核通过',transMode='现金',transCost="+(db_transSum>0?db_transSum:0d)+",transPayer="+_txtDiscount.getText().toString()+",isEnabled=0,arrearage="+db_debtSum+" where id="+this.orderId);
    				}
    			}else{
		 			// Without a balance row, the order is approved as cash and a new balance row
		 			// is created holding minus the debt, or 0 when there is none.
		 			sql.add("update t_order_sale set lastModifyDate='"+CommonUtil.getCurrentDateTime()+"',lastModifyUser='"+_Session.getSureName()+"',orderState='审核通过',transMode='现金',transCost="+(db_transSum>0?db_transSum:0d)+",transPayer="+_txtDiscount.getText().toString()+",isEnabled=0,arrearage="+db_debtSum+" where id="+this.orderId);
    			
		 			//生成客户流水余额
		 			String customerBalanceId=DbUtil.generateId(_Session, "t_customer_balance")+"";
	 				sql.add("insert into t_customer_balance values ("+customerBalanceId+","+_labCustomerId.getText().toString()+","+(db_debtSum>0?"-"+db_debtSum:0)+",'"+CommonUtil.getCurrentDateTime()+"')");
    			}	    			
    			
    			//更新库存、客户价格与客户库存
    			List<String> listProduct=new ArrayList<String>();	 	
    			// Each line is joined as 'productId,quantity,discount,price,isLargess' and split
    			// back below, so these values must not contain commas.
    			Cursor cur=DbUtil.query("select productId,quantity,discount,price,isLargess from t_order_sales where fid=?", new String[] { this.orderId+"" });
    			while(cur.moveToNext()){
    				listProduct.add(cur.getString(0).trim()+","+cur.getString(1).trim()+","+cur.getString(2).trim()+","+cur.getString(3).trim()+","+cur.getString(4).trim());
    			}
    			cur.close();
    			
    			Hashtable<String,String> haspar = new Hashtable<String,String>();
    			Hashtable<String,String> hasCustomerStock = new Hashtable<String,String>();
    			for(String item:listProduct){
 		        	String[] arr=item.split(",");
 		        	// Stock in the current storage is reduced for every line, gifts included.
 		        	sql.add("update t_stock set quantity=quantity-"+arr[1].trim()+",isEnabled=0,lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where productId="+arr[0].trim()+" and storageId="+_txtStorageId.getText().toString());
 		        	
 		        	// For non-gift lines with history saving on, the customer's price row is
 		        	// inserted or updated. haspar remembers products inserted in this pass; a
 		        	// later line for such a product skips the rest of the loop body, including the
 		        	// customer-stock step.
 		        	if(_Session.getSaveHistoryPrice() && arr[4].trim().equals("0")){
 		        		if(haspar.containsKey(arr[0].trim())){continue;}		        			
 							 	
			        	String cp_id=DbUtil.queryScalar("select id from t_customer_price where customerId=? and productId=?", new String[] {_labCustomerId.getText().toString(),arr[0].trim()}).trim();
			        	if(cp_id.equals("")){
			  				int customerPriceId=DbUtil.generateId(_Session, "t_customer_price");
			 				sql.add("insert into t_customer_price (id,customerId,productId,discount,salePrice,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId,stockPrice) values ("+customerPriceId+","+_labCustomerId.getText().toString()+","+arr[0].trim()+","+arr[2].trim()+","+arr[3].trim()+",'"+_Session.getSureName()+"','"+CommonUtil.getCurrentDateTime()+"',"+PublicVariable.getLoginUserId()+",0,"+PublicVariable.getCompanyCode()+",0)");	
			 				haspar.put(arr[0].trim(), arr[0].trim());
			        	}else{		
			    			sql.add("update t_customer_price set isEnabled=0,discount="+arr[2].trim()+",salePrice="+arr[3].trim()+",lastModifyUser='"+_Session.getSureName()+"',lastModifyDate='"+CommonUtil.getCurrentDateTime()+"' where id="+cp_id);
			        	}    			
 		        	}
 		        	
 		        	// With sales stock on, a t_customer_stock row with quantity 1 is created for a
 		        	// non-gift product the customer does not have yet; existing rows are left
 		        	// unchanged.
 		        	if(_Session.getSalesStock() && arr[4].trim().equals("0")){
 		        		if(hasCustomerStock.containsKey(arr[0].trim())){continue;} 			
 		        		String cp_id=DbUtil.queryScalar("select id from t_customer_stock where customerId=? and productId=?", new String[] {_labCustomerId.getText().toString(),arr[0].trim()}).trim();
			        	if(cp_id.equals("")){	        		
				  				int customerStockId=DbUtil.generateId(_Session, "t_customer_stock");
				 				sql.add("insert into t_customer_stock (id,customerId,productId,quantity,isWarning,lowerQuantity,note,lastModifyUser,lastModifyDate,createUserId,isEnabled,orgId) values ("+customerStockId+","+_labCustomerId.getText().toString()+","+arr[0].trim()+",1,0,1,'','"+_Session.getSureName()+"','"+CommonUtil.getCurrentDateTime()+"',"+PublicVariable.getLoginUserId()+",0,"+PublicVariable.getCompanyCode()+")");	
				 				hasCustomerStock.put(arr[0].trim(), arr[0].trim());
			        	}       
 		        	}
    			}
    			// All settlement statements run in one executeBatch call, after which the order
    			// counts as approved.
    			DbUtil.executeBatch(sql);
    			
    			blChange=true;
    			// Submit and print become available while note, edit, save and product entry lock.
    			// Other methods test this approved state through _btnPrint.isEnabled().
    			_btnSubmit.setEnabled(true);
    			_btnSubmit.setTextColor(Color.BLACK);
    			_btnPrint.setEnabled(true);
    			_btnPrint.setTextColor(Color.BLACK);
    			
    			//设定控件不可用
    			_btnNote.setEnabled(false);
    			_btnNote.setTextColor(Color.GRAY);
    			_btnEdit.setEnabled(false);
    			_btnEdit.setTextColor(Color.GRAY);
    			_btnSave.setEnabled(false);
    			_btnSave.setTextColor(Color.GRAY);

    			_btnStock.setEnabled(false);
    			_txtProductCode.setEnabled(false);
    			isSubmit=false;
    			
				Toast.makeText(this, "审核成功！" + sb.toString(), Toast.LENGTH_LONG).show();				
		    }
		}else if(requestCode==6){
			//数量
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();
		    	// Blank or 0 quantities are ignored. The quantity is shown before startSaleSync
		    	// reads it, and the product fields are cleared only afterwards; if they were
		    	// cleared first, startSaleSync would return without sending anything.
		    	if(bundle.getString("outNumber").trim().equals("")){return;}
	        	if(bundle.getString("outNumber").trim().equals("0")){return;}
	
		    	_txtQuantity.setText(bundle.getString("outNumber"));
		    	// A quantity above stock only warns; the line is still sent.
		    	if(DecimalUtil.subtract2(Double.valueOf(stockQuantity), Double.valueOf(_txtQuantity.getText().toString()))<0){
		    		Toast.makeText(this, "提醒：库存数量小于销售数量！", Toast.LENGTH_LONG).show();	
		    	}								
				
				startSaleSync(false);
				
				ProductId="";
	        	 _txtProductCode.setText("");
	        	 _txtProductCode.setHint("");
	        	 _txtQuantity.setText("");			
	        	 // The payment button label is reset and the soft keyboard is forced open on the
	        	 // product code for the next entry.
	        	 _txtGathering.setText("实收金额");
	        	 InputMethodManager imm = (InputMethodManager) _txtProductCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//条码扫描
			     	imm.showSoftInput(_txtProductCode, InputMethodManager.SHOW_FORCED);   
		    }
		}else if(requestCode==10){
			if(data!=null){
				Bundle bundle =data.getExtras();
				int isUpdate=bundle.getInt("isUpdate");
				if(isUpdate==1){
					blChange=true;
					// When the edit list reports changes, the header total and arrearage are both
					// set to the sum of non-gift line totals, and the list is rebuilt.
					DbUtil.execute("update t_order_sale set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid="+this.orderId+"),arrearage=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid="+this.orderId+") where id="+this.orderId, null);
		    		bindData();
				}					
			}
		}
		// This starts a new if chain; the request codes are distinct, so only one branch runs.
		if(requestCode==11){
		    if (data != null) {   
		    	Bundle bundle =data.getExtras();	
		    	
		    	ProductId=bundle.getString("productId");
		    	_txtProductCode.setHint(bundle.getString("productName"));
		    	_txtProductCode.setText("");
		    	costPrice=bundle.getString("costPrice");
		    	stockQuantity=bundle.getString("quantity");
		    	
	        	// The sale price is the tier price from t_product_price. When history pricing is
	        	// on and the customer has a price, that price replaces it; if neither gives a
	        	// value, the price is 0. Example: an empty tier price and a history price of 12.5
	        	// give 12.5.
	        	String customerTier=DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?", new String[] {_labCustomerId.getText().toString()});
	        	customerTier=(customerTier.length()<5) ? "salePrice" : customerTier;
	        	salePrice=DbUtil.queryScalar("select "+customerTier+" from t_product_price where productId=? and orgId=? and state='生效'", new String[] {ProductId+"",(PublicVariable.getVersion().equals("-1")?PublicVariable.getCompanyCode():PublicVariable.getVersion())}).trim();		        	
	        	 
	        	String customerSalePrice="";
				if(_Session.getUseHistoryPrice()){
					customerSalePrice=DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?", new String[] {_labCustomerId.getText().toString(),ProductId+""}).trim(); 		 
				}
				if(salePrice.equals("")){salePrice="0";}
				if(!customerSalePrice.equals("")){salePrice=customerSalePrice;}		        	
				
		    	Intent intent=new Intent();			
				intent.setClass(this, frmSelectNumber.class);
				intent.putExtra("parentForm", "frmLPosSale");
				intent.putExtra("productId", ProductId);
				intent.putExtra("stockQuantity", stockQuantity);
				intent.putExtra("title", "销售数量，库存"+stockQuantity);				
				if(_Session.getPriceVisible()){
					intent.putExtra("msg", "成本价："+costPrice+"，销售价："+salePrice);
				}else{
					intent.putExtra("msg", "销售价："+salePrice);
				}
				
				// The dialog is prefilled with the current quantity text and returns as request 6.
				intent.putExtra("inputNumber", _txtQuantity.getText().toString().trim());	
				intent.putExtra("isFloat", 1);
				intent.putExtra("isPhoneCode", 0);
				startActivityForResult(intent, 6); 
				
		    }
		}else if(requestCode==15){
			if(data!=null){
				Bundle bundle =data.getExtras();
				int isUpdate=bundle.getInt("isUpdate");
				if(isUpdate==1){
					blChange=true;
					DbUtil.execute("update t_order_sale set sumTotal=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid="+this.orderId+"),arrearage=(select ifnull(sum(sumTotal),0) from t_order_sales where isLargess=0 and fid="+this.orderId+") where id="+this.orderId, null);
		    		bindData();
				}					
			}
		}else if(requestCode==20){
			if (data != null) {   			    	
		    	Bundle bundle =data.getExtras();
		    	// The camera result is treated as a member code.
		    	String strResult=bundle.getString("SCAN_RESULT");
		    	_txtCompany.setText(strResult);			    	
		    	lookupCustomer();
			}
			
		}else if(requestCode==21){
			if (data != null) {   			    	
		    	Bundle bundle =data.getExtras();
		    	// The camera result is treated as a product code.
		    	String strResult=bundle.getString("SCAN_RESULT");
		    	_txtProductCode.setText(strResult);			    	
		    	addProductByCode();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Widths are rescaled from their current values, only when their sum is below the
		// available width: the display width minus dpToPx of column count plus 16 plus
		// GridAdapter.smallWidth. Example: 930 available and the starting sum of 465 give a ratio
		// of 2, so 45, 220, 100, 100 become 89, 439, 199, 199.
		super.onConfigurationChanged(newConfig);
		
		//根据屏幕宽度自动调整列宽
		int listWidth=getWindowManager().getDefaultDisplay().getWidth()-CommonUtil.dpToPx(this,_ColumnWidth.length+16+GridAdapter.smallWidth);
		int sumWidth=0;
		for(int smallWidth:_ColumnWidth){
			sumWidth+=smallWidth;
		}
		if(sumWidth<listWidth){
			double ratio = listWidth*1.0 / sumWidth*1.0;  //求比率
			for(int j=0;j<_ColumnWidth.length;j++){
				_ColumnWidth[j]=(int)(_ColumnWidth[j]* ratio)-1;
			}
		}
		bindData();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// menuInfo.id is used as the list position to fetch the Record; its rowId is the
		// t_order_sales id, or -1 for header and total rows. Item 0 deletes a line after
		// confirmation, and is refused once the order is approved.
		AdapterView.AdapterContextMenuInfo menuInfo=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		Record record=(Record)_lv.getItemAtPosition((int)menuInfo.id);
		int fid=this.orderId;
		int itemId=record.rowId;
		switch(item.getItemId()){
		case 0:
			if(_btnPrint.isEnabled()){
				Toast.makeText(this, "已收款单据的产品不能删除！", Toast.LENGTH_LONG).show();
				break;
			}
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.listDeleteAlert))
			.setPositiveButton(getString(R.string.delete), new DeleteConfirmListener2(this, itemId, fid))
			.setNegativeButton(getString(R.string.no), null).show();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object serves as the session that holds settings and the current user.
		_Session = (PublicVariable) getApplicationContext();
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// called after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);			
        setContentView(R.layout.sale_lpossale);
        Window w = getWindow();
        w.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sale_postitle);
       
        _labTitle=(TextView)this.findViewById(R.id.labTitle);
        _labStorage=(TextView)this.findViewById(R.id.labStorage);
        _labStorage.setText("出库仓库切换");
        _labStorage.setOnClickListener(new StorageButtonListener(this));
        
        // When prices are visible, the storage switch is hidden.
        if(_Session.getPriceVisible()){        	
        	_labStorage.setVisibility(View.GONE);        	
        }
        
        this._ColumnHead=new String[]{"序号","产品名称","单价","数量"};		
		this._ColumnWidth=new int[]{45,220,100,100};
		
		//根据屏幕宽度自动调整列宽
		int listWidth=getWindowManager().getDefaultDisplay().getWidth()-CommonUtil.dpToPx(this,_ColumnWidth.length+16+GridAdapter.smallWidth);
		int sumWidth=0;
		for(int smallWidth:_ColumnWidth){
			sumWidth+=smallWidth;
		}
		if(sumWidth<listWidth){
			double ratio = listWidth*1.0 / sumWidth*1.0;  //求比率
			for(int j=0;j<_ColumnWidth.length;j++){
				_ColumnWidth[j]=(int)(_ColumnWidth[j]* ratio)-1;
			}
		}
		
		Bundle bundle =getIntent().getExtras();
		// A missing id reads as 0, not -1.
		orderId=bundle.getInt("id");  
		setTitle(bundle.getString("frmTitle"));
		_labTitle.setText(bundle.getString("frmTitle"));
		
		_txtProductCode=(AutoCompleteTextView)this.findViewById(R.id.txtProductCode);
		_txtStorageId=(TextView)this.findViewById(R.id.labStorageId);
		_txtRemark = (EditText)this.findViewById(R.id.txtNote);
		_txtCompany=(AutoCompleteTextView)this.findViewById(R.id.txtCompany);
		_txtOrderNum=(EditText)this.findViewById(R.id.labOrderCode);
		_labCustomerId=(TextView)this.findViewById(R.id.labCustomerId);
		
		_txtSumTotal=(Button)this.findViewById(R.id.txtSumTotal);
		_txtSaleUser=(Button)this.findViewById(R.id.txtSaleUser);
		_labSaleUserId=(TextView)this.findViewById(R.id.labSaleUserId);
		_txtQuantity=(Button)this.findViewById(R.id.txtQuantity);
		_txtDiscount=(Button)this.findViewById(R.id.txtDiscount);
		_txtGathering=(Button)this.findViewById(R.id.txtGathering);			
        
        _btnAdd=(TextView)this.findViewById(R.id.btnAdd);
        _btnAdd.setOnClickListener(new AddConfirmClickListener2(this)); 
        _btnNote=(TextView)this.findViewById(R.id.btnNote);
        _btnNote.setOnClickListener(new ToggleClickListener(this));         
        
		_btnSubmit=(TextView)this.findViewById(R.id.btnSubmit);
        _btnSubmit.setOnClickListener(new ResetClickListener3(this)); 
        // Submit stays hidden unless getEncrypted() is true.
        if(!_Session.getEncrypted()){_btnSubmit.setVisibility(View.GONE);}
        _btnEdit=(TextView)this.findViewById(R.id.btnEditList);
        _btnEdit.setOnClickListener(new SaveClickListener2(this));
        _btnEdit.setEnabled(false);
        _btnEdit.setTextColor(Color.GRAY);
        _btnPrint=(TextView)this.findViewById(R.id.btnPrint);
        _btnPrint.setOnClickListener(new SaleRefreshClickListener(this));
        _btnSave=(TextView)this.findViewById(R.id.btnSave);
        _btnSave.setOnClickListener(new ClearSaleClickListener(this));
        if(_Session.getScanDevice()==1)
        {
        	_txtGathering.setText("扫描结束");
        }
        
        _btnClose=(TextView)this.findViewById(R.id.btnClose);
        _btnClose.setOnClickListener(new SaveClickListener(this));  
        
        //隐藏按钮
    	if(bundle.getInt("hiddenBtnAdd")==1){
    		_btnAdd.setEnabled(false);
    		_btnAdd.setTextColor(Color.GRAY);
    	}
    	if(bundle.getInt("hiddenBtnSave")==1){
    		_btnSubmit.setEnabled(false);
    		_btnSubmit.setTextColor(Color.GRAY);
    	}
    	if(bundle.getInt("hiddenbtnNote")==1){
    		_btnNote.setEnabled(false);
    		_btnNote.setTextColor(Color.GRAY);
    	}
    	 
    	_btnCustomer=(Button)this.findViewById(R.id.btnSelectCustomer);
    	_btnStock=(Button)this.findViewById(R.id.btnSelectProduct);
		_txtCompany.setOnKeyListener(new EnterKeyListener2(this)); 		
		_txtCompany.addTextChangedListener(new CustomerSearchWatcher2(this));	
		_txtCompany.setOnClickListener(new PayClickListener(this));
		_txtCompany.setOnItemClickListener(new CustomerSelectListener(this));		
    	 _txtProductCode.setOnClickListener(new ActionClickListener2(this));	  
    	 // Scan device 2 means typed search: text watchers suggest matches, and the picker buttons
    	 // are hidden.
    	 if(_Session.getScanDevice()==2){
    		 _txtProductCode.addTextChangedListener(new ProductSearchWatcher2(this));
    	 }
    	 _txtProductCode.setOnItemClickListener(new ProductItemClickListener3(this));	 
    	 _txtProductCode.setOnKeyListener(new ScanKeyListener(this)); 
    	 
    	 if(_Session.getScanDevice()==2){
    		 _txtCompany.setHint("请输入公司名称或简码");
    		 _txtProductCode.setHint("请输入产品名称或简码");
    		 _btnCustomer.setVisibility(View.GONE);
    		 _btnStock.setVisibility(View.GONE);
    	 }
    	 
    	// Product entry stays locked until a customer is known; the session's current customer, if
    	// any, unlocks it right away.
    	_btnStock.setEnabled(false);
    	_txtProductCode.setEnabled(false);	 	
    	 
        _txtCompany.setText(_Session.getCurrentCustomerName());
        _labCustomerId.setText(_Session.getCurrentCustomerId());
        if(!_txtCompany.getText().toString().trim().equals("")){
        	_btnStock.setEnabled(true);
        	_txtProductCode.setEnabled(true);	 
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
		String seqCode="XS"+CommonUtil.getCurrentDate();
		// Same numbering as resetOrder; serialCodeId is kept for createOrder.
		String codeData=CommonUtil.nextSerialCode(_Session, seqCode);
		String[] seqDetail=codeData.split(",");
		serialCodeId=seqDetail[0];
		_txtOrderNum.setText("XS"+(_Session.getPriceVisible()?"":(_Session.getPrinterName().equals("")?_Session.getOrgCode():_Session.getPrinterName()))+"-"+formatter.format(new Date())+seqDetail[1]);  
      
		_btnSubmit.setEnabled(false);
		_btnSubmit.setTextColor(Color.GRAY);
		
		_btnPrint.setEnabled(false);
		_btnPrint.setTextColor(Color.GRAY);
		
		_btnSave.setEnabled(false);
		_btnSave.setTextColor(Color.GRAY);
		
		_txtSaleUser.setText(_Session.getSureName());
		_labSaleUserId.setText(PublicVariable.getLoginUserId());
		_txtStorageId.setText(PublicVariable.getStoreId());
	
		// A storage id of 0 prompts the user to choose a storage before selling.
		if(_txtStorageId.getText().toString().trim().equals("0")){
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage("请先选择要出库的仓库")
			.setPositiveButton("选择",
				new StorageSelectListener(this)).setNegativeButton(getString(R.string.no), null).show();
		}
		
		if(_Session.getPriceVisible()){
			_txtSaleUser.setVisibility(View.GONE);
		}
		setTitle(getTitle()+"");
		if(!_Session.getPriceVisible()){
			_labTitle.setText("销售开单");
		}
		
		_txtDiscount.setOnClickListener(new PayClickListener2(this));
		_txtGathering.setOnClickListener(new ScanToggleClickListener(this));
		_txtQuantity.setOnClickListener(new BarcodeScanListener(this));
		_lv=(ListView) this.findViewById(R.id.listView);
        // The first bind uses the orderId passed in, so an existing order's lines appear at once.
        bindData();
        _lv.setOnItemClickListener(new SaleItemClickListener(this));    
        _lv.setOnCreateContextMenuListener(new SaleContextMenuCreator(this));  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode)   
		{
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event acts, so a held key does not run discardEmptyOrder
			// repeatedly; returning false leaves the key unconsumed.
			if(event.getRepeatCount() == 0) {
				 discardEmptyOrder();
			}
		}
		return false;
	}
	
}
