/*
 * Shows one customer-stock record as an Android tab screen, either blank for a new record or
 * filled from the t_customer_stock row whose id the caller passes. onCreate reads the launch
 * extras, binds the views, and sets which buttons are enabled from searchBound, the hiddenBtn
 * flags and appState. Company, product and quantity values come back from picker screens through
 * onActivityResult, keyed by request codes 1 to 4. Delete, submit, download and save each open a
 * confirmation dialog and pass the chosen action to a listener class. goBack sends an update flag
 * to the caller when modified is set, and asks for confirmation before leaving an unsaved new
 * record.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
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

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

// 销售产品增删改查
public class frmCustomerStock extends TabActivity {
	/**
	 * -1 marks a new, unsaved record. onCreate overwrites it with the "id" extra, and resetForm
	 * sets it back to -1.
	 */
	public int recordId = -1;
	/**
	 * Read by goBack. When true, the caller receives result code 1 with isUpdate=1.
	 */
	boolean modified=false;
	/**
	 * onCreate replaces this with the "searchBound" extra. A value of 1 disables delete, submit
	 * and save, shows download, and skips loading the record.
	 */
	int searchBound=2;
	TextView isEnabledLabel, lastModifyUserLabel, lastModifyDateLabel,
		customerIdLabel, productIdLabel;
	TableRow colorRow;
	PublicVariable appState;
	TextView addButton, deleteButton, submitButton, downloadButton, 
		saveButton, closeButton;
	EditText companyText, productNameText, quantityText,
	 	lowerQuantityText;
	RadioButton radioYes, radioNo;
	TextView productCodeLabel, productInCodeLabel, productClassLabel, 
		producingAreaLabel, trademarkLabel, specLabel, modelLabel, unitLabel, 
		colorLabel, currencyLabel;
	/**
	 * The result is set before any dialog appears, so the caller gets isUpdate=1 even if the user
	 * then chooses to stay.
	 */
	final void goBack(){
		if (modified){
			Intent mIntent = new Intent();
			mIntent.putExtra("isUpdate", 1);
			setResult(1, mIntent);
		}
		// Only a new record with a product name typed or picked asks for confirmation. A saved
		// record, or a new one with a blank name, closes at once.
		if (recordId==-1 && productNameText.getText().toString().trim().length()>0){
			new AlertDialog.Builder(frmCustomerStock.this)
			.setTitle("系统提示")
			.setMessage("确定要返回吗？")
			.setPositiveButton("返回", new CustomerStockCancelClick(this))
			.setNegativeButton("取消", null).show();
		}
		else finish();
	}
	// 清空表单，准备新增一条记录
	void resetForm(){
		// Back to new-record state, so goBack and the other handlers treat the form as unsaved.
		recordId = -1;
		isEnabledLabel.setText("未提交");
		// The same defaults as a new record in onCreate: company from getCurrentCustomerName, customer id
		// from getCurrentCustomerId, user from getSureName.
		companyText.setText(appState.getCurrentCustomerName());
		customerIdLabel.setText(appState.getCurrentCustomerId());
		productNameText.setText("");
		// The quantity fields are reset to "0", not empty, so confirmSave's empty-quantity check
		// passes unless the user clears the field.
		quantityText.setText("0");
		radioYes.setChecked(false);
		radioNo.setChecked(true);
		lowerQuantityText.setText("0");
		productCodeLabel.setText("");
		productInCodeLabel.setText("");
		productClassLabel.setText("");
		producingAreaLabel.setText("");
		trademarkLabel.setText("");
		specLabel.setText("");
		modelLabel.setText("");
		unitLabel.setText("");
		colorLabel.setText("");
		currencyLabel.setText("");
		lastModifyUserLabel.setText(appState.getSureName());
		lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		// Submit and delete need a saved record, so they are greyed out. Save is enabled again
		// even if onCreate disabled it through searchBound or hiddenBtnSave.
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		saveButton.setEnabled(true);
		saveButton.setTextColor(Color.BLACK);
	}
	void confirmDelete(){
		new AlertDialog.Builder(frmCustomerStock.this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.deleteAlert))
		.setPositiveButton(getString(R.string.delete), new CustomerStockDeleteConfirm(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}
	void confirmSubmit(){
		new AlertDialog.Builder(frmCustomerStock.this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.submitAlert))
		.setPositiveButton(getString(R.string.submit), new CustomerStockSubmitFailure(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}
	void confirmDownload(){
		new AlertDialog.Builder(frmCustomerStock.this)
		.setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.downloadAlert))
		.setPositiveButton(getString(R.string.download), new CustomerStockDownloadFailure(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}
	// 检查必填项，通过后确认保存
	void confirmSave(){
		// Each missing required field adds one line. For example, empty company and product names
		// give two lines joined by "\n". A quantity of "0" counts as filled.
		StringBuilder msg = new StringBuilder();
		if (companyText.getText().toString().trim().equals("")){
			msg.append("请选择 公司名称！");
		}
		if (productNameText.getText().toString().trim().equals("")){
			if (msg.length()!=0) msg.append("\n");
			msg.append("请选择 产品名称！");
		}
		if (quantityText.getText().toString().trim().equals("")){
			if (msg.length()!=0) msg.append("\n");
			msg.append("请填写 库存数量！");
		}
		// The save confirmation appears only when no field failed the check. Otherwise the
		// collected lines are shown as a long toast.
		if (!msg.toString().equals("")){
			Toast.makeText(frmCustomerStock.this, msg.toString(), Toast.LENGTH_LONG).show();
		}
		else{
			new AlertDialog.Builder(frmCustomerStock.this)
			.setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save), new CustomerStockSaveConfirm(this))
			.setNegativeButton(getString(R.string.no), null).show();
		}
	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode,Intent data) { 
		// Request code 1 returns the picked customer's display name and id. When data is null, for
		// example when the picker is closed without a choice, the form is left unchanged.
		if (requestCode==1){
			if (data!=null){
				Bundle bundle = data.getExtras();
				companyText.setText(bundle.getString("company"));
				customerIdLabel.setText(bundle.getString("customerId"));
			}  
		}
		else if (requestCode==2){
			if (data!=null){
				Bundle bundle = data.getExtras();
				productIdLabel.setText(bundle.getString("productId"));
				productNameText.setText(bundle.getString("productName"));
				// Loads the detail labels for the picked product, joining t_parameter four times
				// to turn the class, trademark, spec and model ids into names.
				Cursor c = DbUtil.query("select p.productCode,p.productInCode," +
						"p1.paraName productClass,producingArea,p2.paraName tradeMark," +
						"p3.paraName spec," +
						"p4.paraName model,p.unit,ifnull(p.color,''),p.currency," +
						"p.note,p.lastModifyUser,p.lastModifyDate " +
						"from t_product p left join t_parameter p1 on p.productClass=p1.id " +
						"left join t_parameter p2 on p.tradeMark=p2.id " +
						"left join t_parameter p3 on p.spec=p3.id " +
						"left join t_parameter p4 on p.model=p4.id " +
						"where p.id=?", new String[]{productIdLabel.getText()+""});
				// If several rows came back, the last one's values would stay. If none match, the
				// detail labels keep whatever they showed before.
				while (c.moveToNext()) {
					productCodeLabel.setText(c.getString(0));
					productInCodeLabel.setText(c.getString(1));
					productClassLabel.setText(c.getString(2));
					producingAreaLabel.setText(c.getString(3));
					trademarkLabel.setText(c.getString(4));
					specLabel.setText(c.getString(5));
					modelLabel.setText(c.getString(6));
					unitLabel.setText(c.getString(7));
					colorLabel.setText(c.getString(8));
					currencyLabel.setText(c.getString(9));
				}
				c.close();
			}
		}
		else if(requestCode==3){
			if (data!=null){ 
				Bundle bundle = data.getExtras(); 
				quantityText.setText(bundle.getString("outNumber"));
		    }
		}
		else if(requestCode==4){
			if (data!=null){ 
				Bundle bundle = data.getExtras(); 
				lowerQuantityText.setText(bundle.getString("outNumber"));
		    }
		}
	}
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        appState = ((PublicVariable) getApplicationContext());
        TabHost tabHost = getTabHost();//用tabHost存储所有TABPAGE页面 
        LayoutInflater mInflater = LayoutInflater.from(this);  
        mInflater.inflate(R.layout.customer_customerstock, tabHost.getTabContentView(), true); 
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("历史销售产品").setContent(R.id.tab1)); 
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品资料").setContent(R.id.tab2)); 
        // Sets each tab indicator to a fixed height of 70 pixels.
        for (int i = 0, count = tabHost.getTabWidget().getChildCount(); i < count; i++) {   
            TabWidget w = tabHost.getTabWidget();
            w.getChildTabViewAt(i).getLayoutParams().height = 70; 
        }
		colorRow = (TableRow)findViewById(R.id.trColor);
        Bundle bundle = this.getIntent().getExtras();
        setTitle(bundle.getString("frmTitle"));
		// Bundle.getInt returns 0 when the key is absent, so the form opens in new mode only when
		// the caller passes -1 explicitly.
		recordId = bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");
        isEnabledLabel = (TextView)findViewById(R.id.labIsEnabled);
		companyText = (EditText)findViewById(R.id.txtCompany);
		productNameText = (EditText)findViewById(R.id.txtProductName);
		quantityText = (EditText)findViewById(R.id.txtQuantity);
		radioYes = (RadioButton)findViewById(R.id.radioYes);
	    radioNo = (RadioButton)findViewById(R.id.radioNo);
		lowerQuantityText = (EditText)findViewById(R.id.txtLowerQuantity);
		productCodeLabel = (TextView)findViewById(R.id.labProductCode);
		productInCodeLabel = (TextView)findViewById(R.id.labProductInCode);
		productClassLabel = (TextView)findViewById(R.id.labProductClass);
		producingAreaLabel = (TextView)findViewById(R.id.labProducingArea);
		trademarkLabel = (TextView)findViewById(R.id.labTrademark);
		specLabel = (TextView)findViewById(R.id.labSpec);
		modelLabel = (TextView)findViewById(R.id.labModel);
		unitLabel = (TextView)findViewById(R.id.labUnit);
		colorLabel = (TextView)findViewById(R.id.labColor);
		currencyLabel = (TextView)findViewById(R.id.labCurrency);
		lastModifyUserLabel = (TextView)findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel = (TextView)findViewById(R.id.labLastModifyDate);
		customerIdLabel = (TextView)findViewById(R.id.labCustomerId);
		productIdLabel = (TextView)findViewById(R.id.labProductId);
		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new CustomerStockAddClick(this));
		deleteButton = (TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new CustomerStockAction1Click(this));
		if (searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new CustomerStockAction2Click(this));
		if (searchBound==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		// When appState reports no encryption, the submit button and the submit-state row are
		// hidden entirely.
		if (!appState.getEncrypted()){
			submitButton.setVisibility(View.GONE);
			((TableRow)findViewById(R.id.trSubmitState)).setVisibility(View.GONE);
		}
		downloadButton = (TextView) findViewById(R.id.btnDown);
		downloadButton.setOnClickListener(new CustomerStockAction3Click(this));
		// Download is visible only when searchBound is 1, the same case in which delete, submit
		// and save are disabled above.
		if (searchBound==1){
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		}
		else{
			downloadButton.setVisibility(View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new CustomerStockAction4Click(this));
		if (searchBound==1){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CustomerStockRefreshClick(this));
		// These launch flags are applied after the searchBound rules and can only disable buttons.
		// hiddenBtnSave disables both submit and save.
		if (bundle.getInt("hiddenBtnAdd")==1) {addButton.setEnabled(false);addButton.setTextColor(Color.GRAY);} 
		if (bundle.getInt("hiddenBtnSave")==1) {
			submitButton.setEnabled(false);submitButton.setTextColor(Color.GRAY);
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		} 
		if (bundle.getInt("hiddenBtnDelete")==1) {deleteButton.setEnabled(false);deleteButton.setTextColor(Color.GRAY);} 
		// Tapping these fields opens pickers rather than typing. Their results return through
		// onActivityResult.
		companyText.setOnClickListener(new CustomerStockAddCustomerClick(this));
		productNameText.setOnClickListener(new StockPickProductClickListener(this));
		quantityText.setOnClickListener(new StockInputNumberClickListener(this));
		lowerQuantityText.setOnClickListener(new CustomerStockSelectNumberClick(this));
		// A new record takes its company and customer id from the customer currently held in
		// appState, and the user and date from the session and today.
		if (recordId==-1) {
			companyText.setText(appState.getCurrentCustomerName());
			customerIdLabel.setText(appState.getCurrentCustomerId());
			lastModifyUserLabel.setText(appState.getSureName());
			lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		else {
			// Columns 0 to 19 are read in this order by the loop below. The product-name column
			// gets a prefix showing the quantity in the auxiliary unit. Example, assuming integer
			// values: quantity 30 and assRate1 12 give 30/12 = 2, so the prefix is 2, then
			// assUnit1, then "-", before productName. With quantity 5 the division gives 0, so the
			// prefix is empty, and it is also empty when assRate1 is 1. The branch after the
			// question mark uses ||, ifnull and integer text. The other branch uses +, isnull and
			// str.
			String commonSql=
				"select " +
				"cs.isEnabled,c.company," +
				(appState.getDbType().equals("sqlite") || searchBound!=1 ? 
				"case when p.assRate1 = 1 then '' when (cs.quantity/p.assRate1) = 0 then '' else ifnull((cs.quantity/p.assRate1) || p.assUnit1 || '-','') end || " :
				"case when p.assRate1=1 then '' when (cs.quantity/p.assRate1) = 0 then '' else isnull(ltrim(str(cs.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+
				"p.productName,cs.quantity,cs.isWarning,cs.lowerQuantity,cs.lastModifyUser,cs.lastModifyDate," +
				"p.productCode,p.productInCode,ifnull(p1.paraName,''),p.producingArea,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,'')," +
				"p.unit,ifnull(p.color,''),p.currency,cs.customerId,cs.productId " +
				"from t_customer c join t_customer_stock cs on c.id=cs.customerId " +
				"join t_product p on cs.productId=p.id " +
				"left join t_parameter p1 on p.productClass=p1.id " +
				"left join t_parameter p2 on p.tradeMark=p2.id " +
				"left join t_parameter p3 on p.spec=p3.id " +
				"left join t_parameter p4 on p.model=p4.id " +
				"where cs.id=?";
			// The row is loaded only when searchBound is not 1. With searchBound 1 and an existing
			// id, the query is built but not run, and the fields keep their layout defaults.
			if (searchBound!=1){
				Cursor c = DbUtil.query(commonSql, new String[]{recordId+""});
				while (c.moveToNext()) {
					// isEnabled 0 means not yet submitted, so Submit stays usable unless Save is
					// hidden; any other value shows it as submitted and locks Submit.
					if (c.getInt(0)==0) {
						isEnabledLabel.setText("未提交");
						if (bundle.getInt("hiddenBtnSave")!=1) {
							submitButton.setEnabled(true);
							submitButton.setTextColor(Color.BLACK);
						}
					}
					else{
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						isEnabledLabel.setText("已提交");
					}
					companyText.setText(c.getString(1));
					productNameText.setText(c.getString(2));
					quantityText.setText(c.getString(3));
    				// isWarning selects the radio buttons. A value other than 0 or 1 leaves both
    				// unchecked.
    				radioYes.setChecked(c.getInt(4)==1);
    				radioNo.setChecked(c.getInt(4)==0);
					lowerQuantityText.setText(c.getString(5));
					lastModifyUserLabel.setText(c.getString(6));
					lastModifyDateLabel.setText(c.getString(7));
					productCodeLabel.setText(c.getString(8));
					productInCodeLabel.setText(c.getString(9));
					productClassLabel.setText(c.getString(10));
					producingAreaLabel.setText(c.getString(11));
					trademarkLabel.setText(c.getString(12));
					specLabel.setText(c.getString(13));
					modelLabel.setText(c.getString(14));
					unitLabel.setText(c.getString(15));
					colorLabel.setText(c.getString(16));
					currencyLabel.setText(c.getString(17));
					customerIdLabel.setText(c.getString(18));
					productIdLabel.setText(c.getString(19));
				}
				c.close();
			}
		}
	}
	/**
	 * getRepeatCount()==0 makes a held back key call goBack only once. The method always returns
	 * false and never calls super.onKeyDown.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	    //返回键：按返回逻辑处理
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	goBack();
	    }
	    return false;
	}
}
