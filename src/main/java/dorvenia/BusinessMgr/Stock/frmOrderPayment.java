/*
 * Activity for entering or viewing one payment against an order. onCreate reads id, fid and
 * searchBound from the intent. With an id other than -1 it loads the saved payment (unless
 * searchBound is 1) and disables saving; otherwise it generates a new voucher code and pre-fills
 * the amount with the order's arrearage. Picker results come back through onActivityResult, and a
 * discount result (code 3) opens the amount picker under code 1, whose result then runs
 * validateAndConfirm. Save, delete and close each go through a confirmation dialog whose buttons
 * are handled by separate listener classes.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmOrderPayment extends Activity {
	/**
	 * Application-wide settings object, obtained by casting the application context in onCreate.
	 */
	PublicVariable appState;
	/**
	 * -1 marks a new, unsaved payment; onCreate overwrites it from the intent's id extra.
	 */
	public int paymentId = -1;
	public int orderStockId = -1;
	/**
	 * When true, exitWithConfirm sets result code 5 with isUpdate=1 before closing.
	 */
	boolean isUpdated = false;
	/**
	 * 1 marks read-only browsing: add, delete, submit and save are greyed and no saved row is
	 * loaded.
	 */
	int searchBound = 2;
	/**
	 * Amount read from a saved payment row; stays 0 for a new payment.
	 */
	double paidAmount =0;
	/**
	 * Set to 1 when the intent's hiddenBtnSubmit extra is 1.
	 */
	int submitHidden = 0;
	

	//Button
	TextView addButton;
	TextView deleteButton;
	TextView submitButton;
	TextView saveButton;
	TextView closeButton;
	
	//Lable
	TextView orderCodeLabel;
	TextView sumTotalLabel;
    TextView inSumTotalLabel;
    TextView outSumTotalLabel;
	EditText orderDateEdit;
	EditText paymentEdit;
	EditText discountEdit;
	EditText paymentUserEdit;
	EditText noteEdit;
	TextView customerIdLabel;
	TextView orderStockCodeLabel;
	TextView paymentUserIdLabel;
	TextView lastModifyUserLabel;
	TextView lastModifyDateLabel;
	/**
	 * First part of the serial from nextSerialCode; the visible code uses the second part.
	 */
	String voucherCode ="";
	

	//重置为新付款单
	void resetForNewPayment()
	{
	  // The yyMMdd date sits between the prefix segment and the serial in the displayed code.
	  SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
	  //生成付款单号码
	  String codePrefix = "FK"+CommonUtil.getCurrentDate();
	  // nextSerialCode returns two comma-separated parts; index 0 is kept as voucherCode and index
	  // 1 is appended to the visible code.
	  String[] serialCode = CommonUtil.nextSerialCode(appState,codePrefix).split(",");
	  voucherCode = serialCode[0];
	  // The middle segment is empty when getPriceVisible is true, otherwise the printer name, or
	  // the org code when the printer name is empty; with an empty printer name and org code A1
	  // the code reads FKA1- plus yyMMdd plus the serial.
	  orderCodeLabel.setText("FK"+(appState.getPriceVisible()?"":(appState.getPrinterName().equals("") ? appState.getOrgCode():appState.getPrinterName()))+"-"+sdf.format(new Date())+serialCode[1]);
	  paymentId = -1;
	  orderDateEdit.setText(CommonUtil.getCurrentDate());

	  // A new payment cannot be deleted or submitted yet; only save is enabled.
	  deleteButton.setEnabled(false);
	  deleteButton.setTextColor(Color.GRAY);
	  submitButton.setEnabled(false);
	  submitButton.setTextColor(Color.GRAY);
	  saveButton.setEnabled(true);
	  saveButton.setTextColor(Color.BLACK);

	  orderDateEdit.setText(CommonUtil.getCurrentDate());
	  // The amount defaults to the full outstanding balance shown in outSumTotalLabel.
	  paymentEdit.setText(outSumTotalLabel.getText().toString());
	  discountEdit.setText("0");
	  paymentUserEdit.setText(appState.getSureName());
	  paymentUserIdLabel.setText(appState.getLoginUserId());
	  noteEdit.setText("");
	  lastModifyUserLabel.setText(appState.getSureName());
	  lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
	}

	final void exitWithConfirm()
	{
	  // The result is set before any dialog, so it is already in place whether the activity closes
	  // here or later.
	  if (isUpdated==true)
	  {
		Intent intent = new Intent();
		intent.putExtra("isUpdate", 1 );
		setResult(5, intent);		
	  }
		
	  // Only an unsaved payment with a typed amount asks first, and its confirm button goes to
	  // PaymentCloseListener; a saved payment or an empty amount finishes at once.
	  if (paymentId==-1  && this.paymentEdit.getText().toString().trim().length() > 0)
	  {	  
    	new AlertDialog.Builder(this)
    	.setTitle("系统提示")
    	// 设置显示的内容
    	.setMessage("确定要返回吗？")
    	// 添加确定按钮
    	.setPositiveButton("返回", new PaymentCloseListener(this))
    	// 添加返回按钮
    	.setNegativeButton("取消", null)
    	// 显示对话框
    	.show() ; 
	  }
	  else
	  {
		finish(); 
	  }
			
		
	}
	  
	  /**
	   * Only an empty amount or exactly "0" is rejected, so "0.0" passes. Payment plus discount
	   * may not exceed the outstanding amount: 90 + 15 against 100 is refused.
	   */
	  final void validateAndConfirm(){	  
      StringBuilder helpString = new StringBuilder();  		   
   	  //Validate数据
   	  if (paymentEdit.getText().toString().trim().equals("") || paymentEdit.getText().toString().trim().equals("0"))
   	  {
   		  helpString.append("请填写 付款金额！");
   	  }
   	  else if (DecimalUtil.add2(Double.valueOf(paymentEdit.getText().toString()),Double.valueOf(discountEdit.getText().toString()))>Double.valueOf(outSumTotalLabel.getText().toString()) )
   	  {
   		  helpString.append("付款与优惠合计值不能大于未付总额！");
   	  }

		
	  // An empty message means both checks passed; only then is the save prompt shown, with
	  // PaymentSaveClickListener on the positive button.
	  if (helpString.toString().equals(""))
	  { 
	    new AlertDialog.Builder(this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.saveAlert)+"保存后将不可以再修改！" )
		.setPositiveButton(getString(R.string.save), new PaymentSaveClickListener(this))
		.setNegativeButton(getString(R.string.no), null)
		.show() ;							
      
     }
     else
     {
	   Toast.makeText(frmOrderPayment.this, helpString.toString(), Toast.LENGTH_LONG).show();
     }	  
	  }

	//删除确认
	void confirmDelete()
	{
	  // Only the positive button acts, through PaymentDeleteConfirmListener; the negative button
	  // has no listener and just closes the dialog.
	  new AlertDialog.Builder(this)
	  .setTitle(getString(R.string.promptMsg))
	  .setMessage(getString(R.string.deleteAlert))
	  .setPositiveButton(getString(R.string.delete), new PaymentDeleteConfirmListener(this))
	  .setNegativeButton(getString(R.string.no), null)
	  .show() ;
	}
  
	  
	/**
	 * Request code 1 returns the payment amount, 2 the chosen payment user name and id, and 3 the
	 * discount; a null data intent leaves the fields unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				paymentEdit.setText(bundle.getString("outNumber"));
				// Validation runs as soon as the amount returns, so a valid amount leads straight
				// to the save prompt.
				validateAndConfirm();
			}																	
		}
		else if (requestCode == 2)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				paymentUserEdit.setText(bundle.getString("sureName"));
				paymentUserIdLabel.setText(bundle.getString("userId"));
			}																													
		}
		
		//折扣金额
		if (requestCode == 3)
		{
			if (data == null) return;
			Bundle bundle = data.getExtras();
			discountEdit.setText(bundle.getString("outNumber"));	
			// The suggested amount is the balance minus the discount: balance 100 and discount 15
			// pre-fill 85 in the picker.
			Double sumTotal = DecimalUtil.subtract2(Double.valueOf(outSumTotalLabel.getText().toString()), Double.valueOf(discountEdit.getText().toString()));
		
	    	Intent intent = new Intent();
	    	intent.setClass(this,frmSelectNumber.class);
	    	intent.putExtra("title", "收款金额");
	    	intent.putExtra("inputNumber", sumTotal+"");
	    	intent.putExtra("isFloat", 1);
	    	intent.putExtra("isPhoneCode", 0);			    	
				
	    	// Reusing request code 1 sends the returned amount through validateAndConfirm.
	    	startActivityForResult(intent,1);		
		}
		
		
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application class must be PublicVariable, or this cast fails.
		appState = ((PublicVariable)getApplicationContext());

		setContentView(R.layout.stock_orderpayment);
	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt gives 0 for a missing key, so a new payment needs id -1 passed explicitly.
		paymentId = bundle.getInt("id");
		orderStockId = bundle.getInt("fid");
		searchBound = bundle.getInt("searchBound");
		
		orderCodeLabel = (TextView) this.findViewById(R.id.labOrderCode);

		sumTotalLabel  = (TextView) this.findViewById(R.id.labSumTotal);
		inSumTotalLabel = (TextView) this.findViewById(R.id.labInSumTotal);
		outSumTotalLabel = (TextView) this.findViewById(R.id.labOutSumTotal);
		orderDateEdit = (EditText) this.findViewById(R.id.dtOrderDate);
		paymentEdit = (EditText) this.findViewById(R.id.txtPayment);
		discountEdit = (EditText) this.findViewById(R.id.txtDiscount);
		paymentUserEdit = (EditText) this.findViewById(R.id.txtPaymentUser);
		noteEdit = (EditText) this.findViewById(R.id.txtNote);
		customerIdLabel = (TextView) this.findViewById(R.id.labCustomerId);
		orderStockCodeLabel = (TextView) this.findViewById(R.id.labOrderStockCode);
		paymentUserIdLabel = (TextView) this.findViewById(R.id.labPaymentUserId);
		lastModifyUserLabel = (TextView) this.findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel = (TextView) this.findViewById(R.id.labLastModifyDate);
		customerIdLabel.setText(bundle.getString("customerId"));
		orderStockCodeLabel.setText(bundle.getString("orderStockCode"));


		addButton = (TextView) this.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new PaymentClickListener(this));
		// With searchBound 1 each action button is greyed in turn; close stays active.
		if (searchBound==1)
		{
		  addButton.setEnabled(false);
		  addButton.setTextColor(Color.GRAY);				
		}

		deleteButton = (TextView) this.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new OrderPaymentFirstClickListener(this));
		if (searchBound==1)
		{
		  deleteButton.setEnabled(false);
		  deleteButton.setTextColor(Color.GRAY);				
		}

		submitButton = (TextView) this.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new OrderPaymentSubmitListener(this));
		if (searchBound==1)
		{
		  submitButton.setEnabled(false);
		  submitButton.setTextColor(Color.GRAY);				
		}
		
		//隐藏复核按钮
		if (bundle.getInt("hiddenBtnSubmit")==1)
		{
		  submitButton.setEnabled(false);
		  submitButton.setTextColor(Color.GRAY);		
		  submitHidden  = 1;
		}
		// The submit button is hidden in every case, so the enabled state set above and below
		// matters only if it is shown again.
		submitButton.setVisibility(Button.GONE);
		      		

		saveButton = (TextView) this.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new ConfirmClickListener(this));
		if (searchBound==1)
		{
		  saveButton.setEnabled(false);
		  saveButton.setTextColor(Color.GRAY);				
		}
		
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CloseClickListener(this));

		this.orderDateEdit.setOnClickListener(new OrderPaymentDateClickListener(this));
		this.paymentEdit.setOnClickListener(new OrderPaymentAmountClickListener(this));
		this.discountEdit.setOnClickListener(new DiscountClickListener(this));
		
		// Existing payment: fields come from the saved row joined to its order, and saving is then
		// disabled whether or not a row was loaded.
		if (paymentId!=-1)
		{
			if (this.searchBound != 1)
			{
			  // The join keeps only orders whose code starts with CG; for any other order no row
			  // matches and the fields keep their layout values.
			  Cursor cur = DbUtil.query("select g.orderCode,s.sumTotal,ifnull(s.arrearage,0) arrearage,g.orderDate,g.payment,g.discount,g.paymentUser,g.PaymentUserId,g.note,g.lastModifyUser,g.lastModifyDate,g.state from t_order_payment g join t_order_stock s on g.orderStockId=s.id where orderStockCode like 'CG%' and g.id=?",	
			  		new String[] {paymentId+""});
			  while (cur.moveToNext()) 
			  {
				 orderCodeLabel.setText(cur.getString(0));
				 sumTotalLabel.setText(cur.getString(1).trim());
				 
				 outSumTotalLabel.setText(cur.getString(2).trim());
				 // The paid part is total minus outstanding: total 100 and arrearage 40 show 60.
				 inSumTotalLabel.setText(DecimalUtil.subtract2(Double.valueOf(sumTotalLabel.getText().toString()),Double.valueOf(outSumTotalLabel.getText().toString()))+"");
				 orderDateEdit.setText(cur.getString(3).trim());
				 paymentEdit.setText(cur.getString(4).trim());
				 paidAmount = Double.valueOf(cur.getString(4).trim());
				 discountEdit.setText(cur.getString(5).trim());
		  	 	 paymentUserEdit.setText(cur.getString(6).trim());
		  	 	 paymentUserIdLabel.setText(cur.getString(7).trim());
		  	 	 noteEdit.setText(cur.getString(8).trim());
		  	 	 lastModifyUserLabel.setText(cur.getString(9).trim());
		  	 	 lastModifyDateLabel.setText(cur.getString(10).trim());
				    			  	 
				 // State "1" greys the submit button; any other value leaves it as set earlier.
				 if (cur.getString(11).trim().equals("1"))
				 {
				   //禁用复核		    			  	 		 				   	
				   submitButton.setEnabled(false);
				   submitButton.setTextColor(Color.GRAY);	    			  	 	
				 }

			  }
		      cur.close(); 
			  
			}
 
            //拒绝改单
		    saveButton.setEnabled(false);
		    saveButton.setTextColor(Color.GRAY);					
		}
		else
		{
	 	  // New payment: the code is built as in resetForNewPayment, then the totals and the
	 	  // default amount come from the intent's sumTotal and arrearage extras.
	 	  SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
	 	  //生成付款单号码
	 	  String codePrefix = "FK"+CommonUtil.getCurrentDate();
		  String[] serialCode = CommonUtil.nextSerialCode(appState,codePrefix).split(",");
		  voucherCode = serialCode[0];
		  orderCodeLabel.setText("FK"+(appState.getPriceVisible()?"":(appState.getPrinterName().equals("") ? appState.getOrgCode():appState.getPrinterName()))+"-"+sdf.format(new Date())+serialCode[1]);
			    	  
		  //相应的设置
		  sumTotalLabel.setText(bundle.getString("sumTotal"));
		  outSumTotalLabel.setText(bundle.getString("arrearage"));
		  // The paid part is derived from the two labels rather than passed in the intent.
		  inSumTotalLabel.setText(DecimalUtil.subtract2(Double.valueOf(sumTotalLabel.getText().toString()),Double.valueOf(outSumTotalLabel.getText().toString()))+"");
		  paymentEdit.setText(bundle.getString("arrearage"));
		  discountEdit.setText("0");
		    			    
		  deleteButton.setEnabled(false);
		  deleteButton.setTextColor(Color.GRAY);	
		  submitButton.setEnabled(false);
		  submitButton.setTextColor(Color.GRAY);	
			  

		  orderDateEdit.setText(CommonUtil.getCurrentDate());
		  paymentUserEdit.setText(appState.getSureName());
		  paymentUserIdLabel.setText(appState.getLoginUserId());
		  lastModifyUserLabel.setText(appState.getSureName());
		  lastModifyDateLabel.setText(CommonUtil.getCurrentDate());

		}

	}
	
	
	//返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press goes to exitWithConfirm; repeated back events are
		// ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
		{	
			exitWithConfirm();
		}

		return false;
	}
	
}
