/*
 * Shows and edits one sale-payment (gathering) record on the sale_gathering layout. onCreate reads
 * the record id, parent id, search bound and sale totals from the launching Intent. An existing
 * record is loaded from t_order_gathering joined to t_order_sale; a new one gets a generated order
 * code and defaults. Button and field clicks go to separate listener classes that are given this
 * activity. Number and selection screens report back through onActivityResult, where the discount
 * result leads to a payment prompt and then to confirmSave; back handling returns result code 5
 * when isUpdated is set.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * 
 *         销售收款信息
 * 
 */
public class frmGathering extends Activity 
{
	/**
	 * Application object cast from the context; it supplies the encryption flag, price visibility,
	 * printer name, org code and the current user's name.
	 */
	PublicVariable publicVariable;
	
	TextView orderCodeLabel;
	TextView sumTotalLabel;
	TextView inSumTotalLabel;
	TextView outSumTotalLabel;
	EditText orderDateInput;
	EditText paymentInput;
	EditText discountInput;
	EditText discountClassInput;
	EditText gatheringUserInput;
	EditText noteInput;
	TextView lastModifyUserLabel;
	TextView lastModifyDateLabel;
	/**
	 * A value of -1 marks a new, unsaved record; any other value makes onCreate load from the
	 * database and lets handleBack close without asking.
	 */
	public int gatheringId=-1;// 收款清单信息编号
	public int parentId = -1;
	TextView customerIdLabel;
	TextView orderSaleCodeLabel;
	TextView gatheringUserLabel;
	public boolean isCarSale=false;
	TextView addButton;
	TextView deleteButton;
	TextView submitButton;
	TextView saveButton;
	TextView closeButton;
	/**
	 * When true, handleBack returns result code 5 with isUpdate=1 so the caller can refresh.
	 */
	boolean isUpdated = false;
	/**
	 * A value of 1 means view-only: add, delete, submit and save are greyed out and the database
	 * load is skipped.
	 */
	int searchBound=2;
	/**
	 * Filled from the stored payment when an existing record is loaded.
	 */
	double paidAmount=0;//本单已付款数量
	/**
	 * Set to 1 only when the extra hiddenBtnSubmit is 1.
	 */
	int submitHidden=0;
	
	/**
	 * Holds the first comma-separated part of the nextSerialCode result; the displayed code uses
	 * the second part.
	 */
	String newOrderCode="";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		publicVariable=(PublicVariable) getApplicationContext();
		setContentView(R.layout.sale_gathering);	
		
		// Bundle.getInt returns 0 for a missing key, so a missing "id" loads record 0 rather than
		// starting a new one.
		Bundle bundle = this.getIntent().getExtras();
		gatheringId=bundle.getInt("id");
		parentId = bundle.getInt("fid");
		searchBound=bundle.getInt("searchBound");
		isCarSale=bundle.getBoolean("isCarSale");

		
		orderCodeLabel = (TextView) findViewById(R.id.labOrderCode);
		sumTotalLabel = (TextView) findViewById(R.id.labSumTotal);
		inSumTotalLabel = (TextView) findViewById(R.id.labInSumTotal);
		outSumTotalLabel = (TextView) findViewById(R.id.labOutSumTotal);
		
		
		orderDateInput = (EditText) findViewById(R.id.dtOrderDate);
		paymentInput = (EditText) findViewById(R.id.txtPayment);
		discountInput = (EditText) findViewById(R.id.txtDiscount);
		discountClassInput=(EditText)findViewById(R.id.txtDiscountClass);
		gatheringUserInput = (EditText) findViewById(R.id.txtGatheringUser);
		noteInput = (EditText) findViewById(R.id.txtNote);
		customerIdLabel = (TextView) findViewById(R.id.labCustomerId);
		orderSaleCodeLabel = (TextView) findViewById(R.id.labOrderSaleCode);
		gatheringUserLabel=(TextView) findViewById(R.id.labGatheringUserId);
		
		
		lastModifyUserLabel = (TextView) findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel = (TextView) findViewById(R.id.labLastModifyDate);
		
		orderSaleCodeLabel.setText(bundle.getString("orderSaleCode"));
		customerIdLabel.setText(bundle.getString("customerId"));
		
		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new GatheringRefreshListener(this));
		// Each of the four action buttons repeats this check, so view-only mode greys them out one
		// by one.
		if (searchBound==1){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		
		deleteButton = (TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new GatheringLoadListener(this));
		if (searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new GatheringRebuildListener(this));
		if (searchBound==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		
		if(bundle.getInt("hiddenBtnSubmit")==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			submitHidden=1;
		}

		// The submit button is taken out of the layout in every case; its enabled and colour state
		// is still kept up to date.
		submitButton.setVisibility(View.GONE);
		if (!publicVariable.getEncrypted()){
			submitButton.setVisibility(View.GONE);
		}
		
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new GatheringRecalcListener(this));
		if (searchBound==1){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new GatheringUpdateListener(this));
		
		orderDateInput.setOnClickListener(new GatheringDatePickListener(this));
		paymentInput.setOnClickListener(new GatheringPaymentInputListener(this));
		discountInput.setOnClickListener(new GatheringDiscountInputListener(this));
		discountClassInput.setOnClickListener(new SelectDiscountClickListener(this));
 
		if (gatheringId != -1){	
			if (searchBound!=1){
				// The join gets the sale total and arrearage from the parent sale. ifnull turns a
				// null arrearage or discount into 0 and a null certificate code into '', so the
				// trim calls below get a value for those columns. The column order matches the
				// index reads below.
				String sql = "select g.orderCode,s.sumTotal,ifnull(s.arrearage,0) arrearage,g.orderDate,g.payment,ifnull(g.discount,0),g.gatheringUser,g.GatheringUserId,g.note,g.lastModifyUser,g.lastModifyDate,g.state,ifnull(g.certificateCode,'') from t_order_gathering g join t_order_sale s on g.orderSaleId=s.id where g.id=?";			
				Cursor c = DbUtil.query(sql, new String[] { "" + gatheringId });
				// Each returned row overwrites the views, so the last row wins; with no row the
				// views keep their layout text.
				while (c.moveToNext()) {
					orderCodeLabel.setText(c.getString(0));
					sumTotalLabel.setText(c.getString(1).trim());
					outSumTotalLabel.setText(c.getString(2).trim());
					// Amount already collected is the sale total minus the arrearage, e.g. 500 -
					// 120 = 380.
					inSumTotalLabel.setText(""+DecimalUtil.subtract2(Double.valueOf(sumTotalLabel.getText().toString()), Double.valueOf(outSumTotalLabel.getText().toString())));
					orderDateInput.setText(c.getString(3).trim());
					paymentInput.setText(c.getString(4).trim());
					paidAmount=Double.valueOf(c.getString(4).trim());
					discountInput.setText(c.getString(5).trim());
					gatheringUserInput.setText(c.getString(6).trim());
					gatheringUserLabel.setText(c.getString(7).trim());
					noteInput.setText(c.getString(8).trim());
					lastModifyUserLabel.setText(c.getString(9).trim());
					lastModifyDateLabel.setText(c.getString(10).trim());
					// State "1" greys out submit for a record already in that state.
					if (c.getString(11).trim().equals("1")){
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
					}
					
					discountClassInput.setText(c.getString(12).trim());
				}
				c.close();
			}

			// 已经确认后将不能在修改数据
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);

		}else{

			SimpleDateFormat orderSdf = new SimpleDateFormat("yyMMdd");
			// Serial lookup key is "SK" plus the current date from CommonUtil.
			String orderCode = "SK" + CommonUtil.getCurrentDate();
			
			String[] serialResult =CommonUtil.nextSerialCode(publicVariable,orderCode).split(",");
			newOrderCode=serialResult[0];
			// Display code is "SK", then nothing if prices are visible, else the printer name or
			// the org code when the printer name is empty, then "-", the yyMMdd date and the
			// serial part; org code "A1" and serial "003" give "SKA1-<yyMMdd>003".
			orderCodeLabel.setText("SK"+(publicVariable.getPriceVisible()?"":(publicVariable.getPrinterName().equals("")?publicVariable.getOrgCode():publicVariable.getPrinterName()))+"-" + orderSdf.format(new Date())+ serialResult[1]);
			sumTotalLabel.setText(bundle.getString("sumTotal"));
			outSumTotalLabel.setText(bundle.getString("arrearage"));
			inSumTotalLabel.setText(""+DecimalUtil.subtract2(Double.valueOf(sumTotalLabel.getText().toString()), Double.valueOf(outSumTotalLabel.getText().toString())));
			// New payments default to the full outstanding amount.
			paymentInput.setText(bundle.getString("arrearage"));
			
			// Delete and submit are greyed out because a new record has nothing stored to act on.
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			
			orderDateInput.setText(CommonUtil.getCurrentDate());
			gatheringUserInput.setText(publicVariable.getSureName());
			gatheringUserLabel.setText(PublicVariable.getLoginUserId());
			lastModifyUserLabel.setText(publicVariable.getSureName());
			lastModifyDateLabel.setText(CommonUtil.getCurrentDate());

		}
	}
	
	/**
	 * 重置为新的收款单
	 */
	void newGathering(){
		// Does the same code generation as the new-record branch of onCreate. It also sets the id
		// to -1, re-enables save and zeroes payment and discount. It leaves the total, collected
		// and outstanding labels as they are.
		SimpleDateFormat orderSdf = new SimpleDateFormat("yyMMdd");
		String orderCode = "SK" + CommonUtil.getCurrentDate();
		
		String[] serialResult =CommonUtil.nextSerialCode(publicVariable,orderCode).split(",");
		newOrderCode=serialResult[0];
		orderCodeLabel.setText("SK"+(publicVariable.getPriceVisible()?"":(publicVariable.getPrinterName().equals("")?publicVariable.getOrgCode():publicVariable.getPrinterName()))+"-" + orderSdf.format(new Date())+ serialResult[1]);
		gatheringId=-1;
		
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		saveButton.setEnabled(true);
		saveButton.setTextColor(Color.BLACK);
		
		orderDateInput.setText(CommonUtil.getCurrentDate());
		paymentInput.setText("0");
		discountInput.setText("0");
		gatheringUserInput.setText(publicVariable.getSureName());
		gatheringUserLabel.setText(PublicVariable.getLoginUserId());
		noteInput.setText("");
		lastModifyUserLabel.setText(publicVariable.getSureName());
		lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
	}
 
	/**
	 * Checks the input first and asks for confirmation only when there is no error; the save
	 * itself is left to GatheringSaveListener.
	 */
	final void confirmSave(){		
		StringBuilder msgBuffer = new StringBuilder();
		// Only a blank field or the exact text "0" counts as missing, so "0.0" gets past this
		// check.
		if (paymentInput.getText().toString().trim().equals("") || paymentInput.getText().toString().trim().equals("0")) {
			msgBuffer.append("请填写 收款金额！");			
		} else if (DecimalUtil.add2(Double.valueOf(paymentInput.getText().toString()),Double.valueOf(discountInput.getText().toString()))>Double.valueOf(outSumTotalLabel.getText().toString())){
			msgBuffer.append("收款与优惠合计值不能大于未收总额！");
		}
		if (!msgBuffer.toString().equals("")) {
			Toast.makeText(this, msgBuffer.toString(),Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(frmGathering.this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.saveAlert)+"保存后将不可以再修改！")
					.setPositiveButton(getString(R.string.save),new GatheringSaveListener(frmGathering.this))
					.setNegativeButton(getString(R.string.no), null)
					.show();
		}	
	}
	
	/**
	 * 删除确认
	 */
	void confirmDelete(){
		new AlertDialog.Builder(frmGathering.this)
				.setTitle(getString(R.string.promptMsg))
				.setMessage(getString(R.string.deleteAlert))
				.setPositiveButton(getString(R.string.delete),new GatheringDeleteListener(frmGathering.this))
				.setNegativeButton(getString(R.string.no), null)
				.show();
	}
	
	/**
	 * 执行后退操作
	 */
	final void handleBack(){
		// The result is set before finish or the dialog, so it is in place whichever way the
		// screen closes.
		if (isUpdated){
			Intent mIntent = new Intent();
			mIntent.putExtra("isUpdate", 1);
			frmGathering.this.setResult(5, mIntent);
		}
		
		// 保存时返回不提示
		if (gatheringId != -1 || paymentInput.getText().toString().trim().length()<=0){
			finish();
		}else{
			new AlertDialog.Builder(frmGathering.this).setTitle("系统提示").setMessage("确定要返回吗？")
				.setPositiveButton("返回",new GatheringExitListener(frmGathering.this))
				.setNegativeButton("取消",null).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; auto-repeat events are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			handleBack();
		}
		// Returns false for every key, including back after handleBack has run.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Request 1 is the payment amount from the number screen; the chosen value is written into
		// the field and validated at once through confirmSave.
		if (requestCode==1){//确认保存
			if (data != null) {
				Bundle extras = data.getExtras();
				paymentInput.setText(extras.getString("outNumber"));	
				confirmSave();
			}
		}else if (requestCode==2){//选择收银员
			// Request 2 returns the chosen cashier's name for display and their user id for the
			// hidden label.
			if (data != null) {
				Bundle extras = data.getExtras();
				gatheringUserInput.setText(extras.getString("sureName"));
				gatheringUserLabel.setText(extras.getString("userId"));
			}
		}
				
		// This check starts its own if-chain, apart from the request 1 and 2 checks above.
		if (requestCode==3){//选择留下的优惠金额
			if (data != null) {
				Bundle extras = data.getExtras();
				discountInput.setText(extras.getString("outNumber"));
				//留下优惠金额后重算本次收款金额
				Double realPayment = DecimalUtil.subtract2(Double.valueOf(outSumTotalLabel.getText().toString()), Double.valueOf(discountInput.getText().toString()));
				
				// After a discount is chosen, the number screen opens again for the payment,
				// prefilled with outstanding minus discount (100 - 15 = 85). Its result comes back
				// as request 1, so the order is discount, payment, then confirmSave.
				Intent mIntent = new Intent();
				/* 指定开启frmSelectNumber.class这个Activity */
				mIntent.setClass(frmGathering.this, frmSelectNumber.class);
				mIntent.putExtra("title", "收款金额");
				mIntent.putExtra("inputNumber", ""+realPayment);
				// isFloat=1 allows a decimal amount.
				mIntent.putExtra("isFloat", 1);
				mIntent.putExtra("isPhoneCode", 0);
				startActivityForResult(mIntent, 1);				
			}
		}else if(requestCode==14){// 选择优惠分类
			// Request 14 returns the selected discount class text.
			if (data != null) {
				Bundle extras = data.getExtras();
				discountClassInput.setText(extras.getString("selectParameter"));
			}
		}
		
	}
	

}
