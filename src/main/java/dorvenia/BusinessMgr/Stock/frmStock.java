/*
 * Runs a two-tab form for one stock record: the first tab holds storage, quantity, cost price and
 * warning limits, and the second shows read-only product details. onCreate reads the launching
 * intent's extras (title, id, searchBound, hidden-button flags) and binds the views. It then sets
 * button states from the price permissions and those flags, and either loads the record by id or
 * fills new-record defaults. Picker results come back through onActivityResult under request codes
 * 1 to 6, which refill fields and recompute the total. Delete, submit, download and save each pass
 * through a confirmation dialog, and the updated flag decides what finishWithResult reports to the
 * caller.
 */
package dorvenia.BusinessMgr.Stock;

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
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Extends TabActivity so that getTabHost supplies the host that onCreate fills with two tabs cut
 * from one inflated layout.
 */
public class frmStock extends TabActivity {
	/*
	 * 声明对象变量
	 */
	PublicVariable appVars;
	/**
	 * The action buttons are TextViews, so availability is shown by setting the enabled state and
	 * the text colour together: gray when off, black when on.
	 */
	TextView addButton;
	TextView deleteButton;
	TextView submitButton;
	TextView downloadButton;
	TextView saveButton;
	TextView closeButton;
	EditText storageInput;
	EditText productNameInput;
	EditText quantityInput;
	EditText costPriceInput;
	TextView sumTotalLabel;
	RadioButton warningYesButton;
	RadioButton warningNoButton;
	EditText upperQuantityInput;
	EditText lowerQuantityInput;
	TextView statusLabel;
	/**
	 * Product detail labels for the second tab, filled either from the stock query in onCreate or
	 * from the product query after a product is picked.
	 */
	TextView productCodeLabel;
	TextView productInCodeLabel;
	TextView productClassLabel;
	TextView producingAreaLabel;
	TextView trademarkLabel;
	TextView specLabel;
	TextView modelLabel;
	TextView unitLabel;
	TextView colorLabel;
	TextView currencyLabel;
	TextView lastModifyUserLabel;
	TextView lastModifyDateLabel;
	/**
	 * Storage and product ids are kept as label text; the product lookup in onActivityResult reads
	 * productIdLabel right after setting it.
	 */
	TextView storageIdLabel;
	TextView productIdLabel;
	/*
	 * 声明变量
	 */
	public int stockId = -1;
	/**
	 * Read only by finishWithResult: when true, the caller receives result code 1 with extra
	 * isUpdate=1.
	 */
	boolean updated = false;
	/**
	 * Overwritten from the "searchBound" extra; the value 1 disables delete, submit and save,
	 * shows download, and skips loading the record in onCreate.
	 */
	int searchBound = 2;
	/*
	 * 二次单价/金额计算
	 */
	private void updateSumTotal(){
		// The total is worked out only when appVars.getPriceBrowse() is true. onCreate puts the
		// no-permission text into the cost price field under the same flag, so that text never
		// reaches Double.valueOf here. If either field is empty, the method returns and the label
		// keeps its previous value.
		if(appVars.getPriceBrowse()){
			// With cost 12.5 and quantity 4, both fields are non-empty, so the label shows
			// DecimalUtil.multiply2(12.5, 4.0) as Double text.
			if(costPriceInput.getText().toString().trim().equals("")||quantityInput.getText().toString().trim().equals("")){
				return;
			}
			Double sumTotal=DecimalUtil.multiply2(Double.valueOf(costPriceInput.getText().toString().trim()),Double.valueOf(quantityInput.getText().toString().trim()));
			sumTotalLabel.setText(sumTotal+"");
		}else
			sumTotalLabel.setText("无权限查看");
	}
	/*
	 * 清空表单，准备新增记录
	 */
	static void resetForm(frmStock stock){
		// Returns the form to the same state onCreate sets up for stockId -1, and also zeroes
		// price, total and both limits and turns the warning flag off.
		stock.stockId=-1;
		stock.statusLabel.setText("未提交");
		stock.storageIdLabel.setText(PublicVariable.getStoreId());
		stock.storageInput.setText(stock.appVars.getStorageName());
		stock.productNameInput.setText("");
		stock.quantityInput.setText("");
		stock.costPriceInput.setText("0");
		stock.sumTotalLabel.setText("0");
		stock.warningYesButton.setChecked(false);
		stock.warningNoButton.setChecked(true);
		stock.upperQuantityInput.setText("0");
		stock.lowerQuantityInput.setText("0");
		stock.productCodeLabel.setText("");
		stock.productInCodeLabel.setText("");
		stock.productClassLabel.setText("");
		stock.producingAreaLabel.setText("");
		stock.trademarkLabel.setText("");
		stock.specLabel.setText("");
		stock.modelLabel.setText("");
		stock.unitLabel.setText("");
		stock.colorLabel.setText("");
		stock.currencyLabel.setText("");
		stock.lastModifyUserLabel.setText(stock.appVars.getSureName());
		stock.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		//新增时禁用提交与删除，启用保存
		stock.submitButton.setEnabled(false);
		stock.submitButton.setTextColor(Color.GRAY);
		stock.deleteButton.setEnabled(false);
		stock.deleteButton.setTextColor(Color.GRAY);
		// Re-enables Save even if onCreate disabled it for missing price permission or the
		// hiddenBtnSave flag.
		stock.saveButton.setEnabled(true);
		stock.saveButton.setTextColor(Color.BLACK);
	}
	/*
	 * 返回前先给出结果
	 */
	final void finishWithResult() {
		// Without the updated flag no result is set, so the caller gets the Activity default
		// (RESULT_CANCELED) after finish.
		if(updated){
			Intent intent=new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(1,intent);
		}
		finish();
	}
	/*
	 * 删除确认
	 */
	static void confirmDelete(frmStock stock){
		// The positive button hands this form to DeleteStockConfirmListener; the negative button
		// has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(stock).setTitle(stock.getString(R.string.promptMsg))
				.setMessage(stock.getString(R.string.deleteAlert))
				.setPositiveButton(stock.getString(R.string.delete), new DeleteStockConfirmListener(stock))
				.setNegativeButton(stock.getString(R.string.no), null).show();
	}
	/*
	 * 提交确认
	 */
	static void confirmSubmit(frmStock stock){
		// Same dialog pattern as confirmDelete, with the submit text and SubmitFailedListener on
		// the positive button.
		new AlertDialog.Builder(stock).setTitle(stock.getString(R.string.promptMsg))
				.setMessage(stock.getString(R.string.submitAlert))
				.setPositiveButton(stock.getString(R.string.submit), new SubmitFailedListener(stock))
				.setNegativeButton(stock.getString(R.string.no), null).show();
	}
	/*
	 * 下载确认
	 */
	static void confirmDownload(frmStock stock){
		// Same dialog pattern again, with the download text and DownloadFailedListener2 on the
		// positive button.
		new AlertDialog.Builder(stock).setTitle(stock.getString(R.string.promptMsg))
				.setMessage(stock.getString(R.string.downloadAlert))
				.setPositiveButton(stock.getString(R.string.download), new DownloadFailedListener2(stock))
				.setNegativeButton(stock.getString(R.string.no), null).show();
	}
	/*
	 * 保存前校验必填项，通过后确认保存
	 */
	static void validateAndConfirmSave(frmStock stock){
		// Gathers every missing field into one message instead of stopping at the first. Example:
		// with storage and quantity empty it holds two lines joined by "\n", shown in a single
		// long toast. The save dialog opens only when no field is missing.
		StringBuilder msg=new StringBuilder();
		if(stock.storageInput.getText().toString().trim().equals("")){
			msg.append("请选择 仓库名称！");
		}
		if(stock.productNameInput.getText().toString().trim().equals("")){
			if(msg.length()!=0)
				msg.append("\n");
			msg.append("请选择 产品名称！");
		}
		if(stock.quantityInput.getText().toString().trim().equals("")){
			if(msg.length()!=0)
				msg.append("\n");
			msg.append("请填写 库存数量！");
		}
		//启用警戒值时需填写上下限
		if(stock.warningYesButton.isChecked()){
			if(stock.upperQuantityInput.getText().toString().trim().equals("")){
				if(msg.length()!=0)
					msg.append("\n");
				msg.append("请填写 上限数量！");
			}
			if(stock.lowerQuantityInput.getText().toString().trim().equals("")){
				if(msg.length()!=0)
					msg.append("\n");
				msg.append("请填写 下限数量！");
			}
		}
		// An empty message means every check passed, including the limit fields when the warning
		// flag is on.
		if(!msg.toString().equals("")){
			Toast.makeText(stock, msg.toString(), Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(stock).setTitle(stock.getString(R.string.promptMsg))
					.setMessage(stock.getString(R.string.saveAlert))
					.setPositiveButton(stock.getString(R.string.save), new SaveStockClickListener(stock))
					.setNegativeButton(stock.getString(R.string.no), null).show();
		}
	}
	/*
	 * 截获返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press (repeat count 0) goes through finishWithResult so the caller can
		// learn of an update. Every path returns false, and super.onKeyDown is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
			return false;
		}
		return false;
	}
	/*
	 * 活动回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		Cursor c;
		// Request codes: 1 product, 2 storage, 3 quantity, 4 lower limit, 5 upper limit, 6 cost
		// price. The numeric pickers return their value in the "outNumber" extra. A null data
		// intent returns early and leaves the fields unchanged.
		switch (requestCode) {
		case 1:
			//产品
			if(data==null)
				return;
			bundle=data.getExtras();
			productIdLabel.setText(bundle.getString("productId"));
			productNameInput.setText(bundle.getString("productName"));
			//通过产品ID查找产品详细资料
			c=DbUtil.query("select p.productCode,p.productInCode,p1.paraName productClass,producingArea,p2.paraName tradeMark,p3.paraName spec,p4.paraName model,p.unit,ifnull(p.color,''),p.currency,p.note,p.lastModifyUser,p.lastModifyDate from t_product p left join t_parameter p1 on p.productClass=p1.id left join t_parameter p2 " +
					  "on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.id=?", new String[]{productIdLabel.getText().toString().trim()});
			// If no row matches, the labels keep their earlier values; if several match, the last
			// row's values remain.
			while(c.moveToNext()){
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
			break;
		case 2:
			//仓库
			if(data==null)
				return;
			bundle=data.getExtras();
			storageInput.setText(bundle.getString("storageName"));
			storageIdLabel.setText(bundle.getString("storageId"));
			break;
		case 3:
			//库存数量
			if(data==null)
				return;
			bundle=data.getExtras();
			// Quantity is one factor of the total, so the total is recomputed as soon as it
			// changes; case 6 does the same for cost price.
			quantityInput.setText(bundle.getString("outNumber"));
			//二次在这里单价*数量
			updateSumTotal();
			break;
		case 4:
			//下限库存量
			if(data==null)
				return;
			bundle=data.getExtras();
			lowerQuantityInput.setText(bundle.getString("outNumber"));
			break;
		case 5:
			//上限库存量
			if(data==null)
				return;
			bundle=data.getExtras();
			upperQuantityInput.setText(bundle.getString("outNumber"));
			break;
		case 6:
			//成本单价
			if(data==null)
				return;
			bundle=data.getExtras();
			costPriceInput.setText(bundle.getString("outNumber"));
			//二次在这里单价*数量
			updateSumTotal();
			break;
		}
	}
	/*
	 * 页面对象的生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取公共变量
		appVars = (PublicVariable)this.getApplicationContext();
		
		final TabHost tabHost = getTabHost();
		// The layout is attached to the tab content view so that R.id.tab1 and R.id.tab2 exist
		// when the tabs below name them as content.
		LayoutInflater.from(this).inflate(R.layout.stock_stock,tabHost.getTabContentView(),true);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("库存信息").setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品资料").setContent(R.id.tab2));
		//改变标签的高度
		TabWidget tw=tabHost.getTabWidget();
		// Forces the height of each tab indicator to 70 pixels through its layout params.
		int count = tw.getChildCount();
		for(int i=0; i<count;i++){
			tw.getChildTabViewAt(i).getLayoutParams().height=70;
		}
		// Bundle.getInt returns 0 for a missing key, so a caller must pass id -1 explicitly to
		// open a new record, and missing hidden flags count as not hidden.
		Bundle bundle=this.getIntent().getExtras();
		setTitle(bundle.getString("frmTitle"));
		
		//声明对象
		stockId=bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");
		statusLabel=(TextView) findViewById(R.id.labIsEnabled);
		storageInput=(EditText) findViewById(R.id.txtStorage);
		productNameInput=(EditText) findViewById(R.id.txtProductName);
		quantityInput=(EditText) findViewById(R.id.txtQuantity);
		costPriceInput=(EditText) findViewById(R.id.txtCostPrice);
		sumTotalLabel=(TextView) findViewById(R.id.labSumTotal);
		warningYesButton=(RadioButton) findViewById(R.id.radioYes);
		warningNoButton=(RadioButton) findViewById(R.id.radioNo);
		upperQuantityInput=(EditText) findViewById(R.id.txtUpperQuantity);
		lowerQuantityInput=(EditText) findViewById(R.id.txtLowerQuantity);
		productCodeLabel=(TextView) findViewById(R.id.labProductCode);
		productInCodeLabel=(TextView) findViewById(R.id.labProductInCode);
		productClassLabel=(TextView) findViewById(R.id.labProductClass);
		producingAreaLabel=(TextView) findViewById(R.id.labProducingArea);
		trademarkLabel=(TextView) findViewById(R.id.labTrademark);
		specLabel=(TextView) findViewById(R.id.labSpec);
		modelLabel=(TextView) findViewById(R.id.labModel);
		unitLabel=(TextView) findViewById(R.id.labUnit);
		colorLabel=(TextView) findViewById(R.id.labColor);
		currencyLabel=(TextView) findViewById(R.id.labCurrency);
		lastModifyUserLabel=(TextView) findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel=(TextView) findViewById(R.id.labLastModifyDate);
		storageIdLabel=(TextView) findViewById(R.id.labStorageId);
		productIdLabel=(TextView) findViewById(R.id.labProductId);
		//声明按钮对象
		addButton=(TextView) findViewById(R.id.btnAdd);
		// Without price visibility, Add, Delete and Save are disabled here; later Add and Submit
		// are also hidden, and the storage field becomes clickable.
		addButton.setOnClickListener(new AddConfirmClickListener(this));
		//增加按钮的价格查看权限
		if(!appVars.getPriceVisible()){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		deleteButton=(TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new FirstActionClickListener(this));
		if(!appVars.getPriceVisible()){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		if(searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		submitButton=(TextView) findViewById(R.id.btnSubmit);
		// Submit always starts disabled; only loading a record whose isEnabled is 0, without
		// hiddenBtnSave, enables it again.
		submitButton.setOnClickListener(new SecondActionClickListener(this));
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		//searchBound为1时不提交
		if(searchBound==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		downloadButton=(TextView) findViewById(R.id.btnDown);
		// Download appears only when searchBound is 1; otherwise it is removed from the layout
		// with GONE.
		downloadButton.setOnClickListener(new ThirdActionClickListener(this));
		//searchBound为1时显示下载
		if(searchBound==1){
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		}else{
			downloadButton.setVisibility(View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}
		saveButton=(TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new FourthActionClickListener(this));
		if(!appVars.getPriceVisible()){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		if(searchBound==1){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		closeButton=(TextView) findViewById(R.id.btnClose);
		// Close uses ReloadStockClickListener2, not finishWithResult directly.
		closeButton.setOnClickListener(new ReloadStockClickListener2(this));
		
		//按钮的隐藏
		if(bundle.getInt("hiddenBtnAdd")==1){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		if(bundle.getInt("hiddenBtnSave")==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		if(bundle.getInt("hiddenBtnDelete")==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		//判断是否可查看价格
		if(!appVars.getPriceVisible()){
			addButton.setVisibility(View.GONE);
		}
		//价格不可见时可点选仓库，并隐藏提交按钮
		if(!appVars.getPriceVisible()){
			// The storage click listener is attached only when prices are hidden, so otherwise the
			// storage field has no click handler here.
			storageInput.setOnClickListener(new StorageSelectClickListener2(this));
			submitButton.setVisibility(View.GONE);
		}
			
		productNameInput.setOnClickListener(new ProductInputClickListener(this));
		quantityInput.setOnClickListener(new QuantityClickListener(this));
		lowerQuantityInput.setOnClickListener(new LowerLimitClickListener(this));
		upperQuantityInput.setOnClickListener(new UpperLimitClickListener(this));
		costPriceInput.setOnClickListener(new CostPriceClickListener2(this));
		//是否警戒值的选择切换
		RadioGroup rgIsWarning=(RadioGroup) findViewById(R.id.rgIsWarning);
		rgIsWarning.setOnCheckedChangeListener(new StockCheckedChangeListener(this));
		// Any id other than -1, including 0 from a missing extra, takes the load path.
		if(stockId!=-1){
			//根据数据库类型选择拼接语法
			String sCmd="select s1.isEnabled,s.storageName," +
					(appVars.getDbType().equals("sqlite")||searchBound!=1?
					"case when p.assRate1 = 1 then '' when (s1.quantity/p.assRate1) = 0 then '' else ifnull((s1.quantity/p.assRate1) || p.assUnit1 || '-','') end || ":
					"case when p.assRate1=1 then '' when (s1.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s1.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+
					"p.productName,s1.quantity,s1.isWarning,s1.upperQuantity,s1.lowerQuantity,s1.costPrice,s1.lastModifyUser,s1.lastModifyDate,p.productCode,p.productInCode,ifnull(p1.paraName,'')"+
					",p.producingArea,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),p.unit,ifnull(p.color,''),p.currency,s1.storageId,s1.productId" +
					" from t_storage s join t_stock s1 on s.id=s1.storageId join t_product p on s1.productId=p.id "+
					"left join t_parameter p1 on p.productClass=p1.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s1.id=?";
			//更新库存记录时，数据填充
			//searchBound为1时不执行sql查询操作
			if(searchBound==1)
				return;
			// Passing the id as a bound argument keeps it out of the SQL text.
			Cursor c = DbUtil.query(sCmd,new String[]{String.valueOf(stockId)});
			while(c.moveToNext()){
				// isEnabled 0 means not yet submitted and enables Submit, unless hiddenBtnSave
				// disabled it above.
				if(c.getInt(0)==0){
					statusLabel.setText("未提交");
					if(bundle.getInt("hiddenBtnSave")!=1){
						submitButton.setEnabled(true);
						submitButton.setTextColor(Color.BLACK);
					}
				}else{
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					statusLabel.setText("已提交");
				}
				// Each column is trimmed before display; index order follows the select list
				// above.
				storageInput.setText(c.getString(1).trim());
				productNameInput.setText(c.getString(2).trim());
				quantityInput.setText(c.getString(3).trim());
				// Both radio buttons come from the same column, so a value other than 0 or 1
				// leaves both unchecked.
				warningYesButton.setChecked(c.getInt(4)==1);
				warningNoButton.setChecked(c.getInt(4)==0);
				upperQuantityInput.setText(c.getString(5).trim());
				lowerQuantityInput.setText(c.getString(6).trim());
				//判断是否可显示成本
				if(appVars.getPriceBrowse())
					costPriceInput.setText(c.getString(7).trim());
				else
					costPriceInput.setText("无权限查看");
				lastModifyUserLabel.setText(c.getString(8).trim());
				lastModifyDateLabel.setText(c.getString(9).trim());
				productCodeLabel.setText(c.getString(10).trim());
				productInCodeLabel.setText(c.getString(11).trim());
				productClassLabel.setText(c.getString(12).trim());
				producingAreaLabel.setText(c.getString(13).trim());
				trademarkLabel.setText(c.getString(14).trim());
				specLabel.setText(c.getString(15).trim());
				modelLabel.setText(c.getString(16).trim());
				unitLabel.setText(c.getString(17).trim());
				colorLabel.setText(c.getString(18).trim());
				currencyLabel.setText(c.getString(19).trim());
				storageIdLabel.setText(c.getString(20).trim());
				productIdLabel.setText(c.getString(21).trim());
				//在更新时，计算金额
				updateSumTotal();
			}
			c.close();
			
		}else{
			//新增记录时填充
			storageIdLabel.setText(PublicVariable.getStoreId());
			storageInput.setText(appVars.getStorageName());
			lastModifyUserLabel.setText(appVars.getSureName());
			lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
			//初始时禁用提交与删除按钮
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
	}
}
