/*
 * Edits one product-return order across two tabs. The first tab is the header: customer, storage,
 * auditor, dates and settlement method. The second tab lists the order's lines from
 * t_order_returns. onCreate reads the launch extras, then either prepares a new order with a
 * generated code and user defaults or loads the stored header. It then enables or greys each
 * button according to submit state, audit state and who the auditor is. Button and dialog actions
 * go to separate listener classes, which call the static helpers here to validate and then confirm
 * or open child screens. Child screens report back through onActivityResult, where codes 4 and 10
 * make loadProductList rewrite the stored total.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmOrderReturn extends TabActivity
		implements
			TextWatcher,
			View.OnClickListener {
	
	EditText companyInput;
	/**
	 * Holds the chosen customer id as text. An empty string means no customer, and confirmSave and
	 * newOrder both test for it.
	 */
	TextView customerIdLabel;
	
	EditText orderDateInput;
	EditText storageNameInput;
	
	/**
	 * Application object that supplies the defaults (current customer, storage, user names) and
	 * the feature flags read in onCreate.
	 */
	PublicVariable app;
	
	TabHost tabHost;
	
	ListView productList;
	RecordAdapter productAdapter;
	ProgressDialog progressDialog;
	
	TextView labIsEnabled, labOrderState, labOrderSaleId, labOrderCode,
			labStorageId, labSaleUser, labSaleUserId, labSumTotal, labAuditUserId,
			labLastModifyUser, labLastModifyDate;
	
	TextView btnAdd, btnDelete, btnAudit, btnSubmit, btnDown, btnSave, btnClose, btnListAdd,
			btnEditList, btnListDelete, btnScreen, btnListClose, btnPrint;
	RadioButton radioPayment, radioArrearage;
	
	/**
	 * -1 marks an order that has not been saved yet. confirmExit and newOrder rely on this value,
	 * and it is passed as fid to the line screens.
	 */
	public int orderId = -1;
	/**
	 * Set once a child screen reports a change. confirmExit then returns isUpdate=1 with result
	 * code 1 to whoever started this activity.
	 */
	boolean updated = false;
	AutoCompleteTextView labOrderSaleCode;
	/**
	 * Cursor behind the current auto-complete adapter. It is kept so it can be closed when the
	 * next keystroke builds a replacement.
	 */
	private Cursor lastCursor;
    EditText txtAuditUser;
	EditText txtNote;
	/**
	 * Taken from the launch extras. Value 1 skips reading the stored header and lines, disables
	 * editing buttons and shows only the download button; it is also forwarded to frmOrderReturns.
	 */
	int searchBound = 2;	// 查询状态
	/**
	 * Id of the matching t_audit_list row for this user. It stays empty when the user has no
	 * stored default auditor.
	 */
	String auditListId = "";
	/**
	 * One-shot flag. When it is true, the next loadProductList writes the recomputed total back to
	 * t_order_return and then clears the flag.
	 */
	boolean needsReload = false;
	boolean reserved = false;
	
	/**
	 * First comma-separated part returned by nextSerialCode. The second part becomes the tail of
	 * the displayed order code.
	 */
	String codePrefix = "";
	
	Handler messageHandler = new ReturnSubmitHandler(this);
	
	/**
	 * Sets up the tabs and controls and loads the order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (PublicVariable) getApplicationContext();
		tabHost = this.getTabHost();
		// The layout must be inflated into the tab content view before addTab, because
		// setContent(R.id.tab1/tab2) looks those views up inside it.
		LayoutInflater.from(this).inflate(R.layout.sale_orderreturn, tabHost.getTabContentView(),true);

		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("退货单据").setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品列表").setContent(R.id.tab2));
			
		tabHost.setOnTabChangedListener(new ReturnTabChangeListener(this));
		
		// 设置tab的高度
		TabWidget tw = tabHost.getTabWidget();  
		int childCount = tw.getChildCount();  
		// Each tab indicator's existing LayoutParams is changed in place to a height of 70 raw
		// pixels, not dp.
		for (int i = 0; i < childCount; i++)  
		{  
			View vwTabWidget = tw.getChildTabViewAt(i);  
			final LayoutParams layoutParams = vwTabWidget.getLayoutParams();  
			layoutParams.height = 70;  
		}  
		
		// Extras must be present, or the bundle is null. Missing ints read as 0, so a caller must
		// pass id -1 explicitly to get a new order; an absent id loads order 0.
		final Bundle bundle = this.getIntent().getExtras();
		setTitle(bundle.getString("frmTitle"));
		
		orderId = bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");
		
		// labels
		labIsEnabled = (TextView) findViewById(R.id.labIsEnabled);
		labOrderState = (TextView) findViewById(R.id.labOrderState);
		labOrderSaleId = (TextView) findViewById(R.id.labOrderSaleId);
		labOrderCode = (TextView) findViewById(R.id.labOrderCode);
		orderDateInput = (EditText) findViewById(R.id.dtOrderDate);

		companyInput = (EditText) findViewById(R.id.txtCompany);
		customerIdLabel = (TextView) findViewById(R.id.labCustomerId);
		storageNameInput = (EditText) findViewById(R.id.txtStorage);
		labStorageId = (TextView) findViewById(R.id.labStorageId);
		labSaleUser = (TextView) findViewById(R.id.labSaleUser);
		labSaleUserId = (TextView) findViewById(R.id.labSaleUserId);
		labSumTotal = (TextView) findViewById(R.id.labSumTotal);
		txtAuditUser = (EditText) findViewById(R.id.txtAuditUser);
		labAuditUserId = (TextView) findViewById(R.id.labAuditUserId);
		txtNote = (EditText) findViewById(R.id.txtNote);
		labLastModifyUser = (TextView) findViewById(R.id.labLastModifyUser);
		labLastModifyDate = (TextView) findViewById(R.id.labLastModifyDate);
		radioArrearage = (RadioButton) findViewById(R.id.radioArrearage);
		radioPayment = (RadioButton) findViewById(R.id.radioPayment);
		
		labOrderSaleCode = (AutoCompleteTextView) findViewById(R.id.labOrderSaleCode);
		// Typing in the sale-order code field runs onTextChanged, which refills its suggestions
		// from approved sale orders.
		labOrderSaleCode.addTextChangedListener(this);
		labOrderSaleCode.setOnItemClickListener(new CustomerSelectListener3(this));
		
		TableRow trStorage = (TableRow) findViewById(R.id.trStorage);
		TableRow trSaleUser = (TableRow) findViewById(R.id.trSaleUser);
		TableRow trAuditUser = (TableRow) findViewById(R.id.trAuditUser);
		TableRow trLastModifyUser = (TableRow) findViewById(R.id.trLastModifyUser);
		
		// When getPriceVisible is true, these rows are hidden and the storage picker is not
		// attached further down.
		if (app.getPriceVisible()){
			trStorage.setVisibility(View.GONE);
			trSaleUser.setVisibility(View.GONE);
			trAuditUser.setVisibility(View.GONE);
			trLastModifyUser.setVisibility(View.GONE);
		}
		
		btnAdd = (TextView) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new AddConfirmClickListener3(this));
		
		btnDelete = (TextView) findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new OrderActionClickListener(this));
		// The searchBound == 1 checks that follow repeat one rule: in that mode nothing that
		// changes the order stays enabled.
		if (searchBound == 1){
			btnDelete.setEnabled(false);  
			btnDelete.setTextColor(Color.GRAY);
		}
		
		// 横屏/竖屏切换
		btnScreen = (TextView) findViewById(R.id.btnScreen);
		// The button label names the orientation it will switch to. In landscape it reads "竖屏",
		// and toggleOrientation then requests portrait.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			btnScreen.setText("竖屏");
		}else{
			btnScreen.setText("横屏");
		}
		btnScreen.setOnClickListener(new OrderReturnButtonListener400(this));
		
		btnAudit = (TextView) findViewById(R.id.btnAudit);
		btnAudit.setOnClickListener(new OrderReturnButtonListener500(this));
		if (searchBound == 1){
			btnAudit.setEnabled(false);  
			btnAudit.setTextColor(Color.GRAY);
		}
		
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new OrderReturnButtonListener600(this));
		if (searchBound == 1){
			btnSubmit.setEnabled(false);  
			btnSubmit.setTextColor(Color.GRAY);
		}
		// 屏蔽线上提交
		if(!app.getEncrypted()){
			btnSubmit.setVisibility(View.GONE);
			TableRow trSubmitState = (TableRow) findViewById(R.id.trSubmitState); 
			trSubmitState.setVisibility(View.GONE);
		}
		
		btnDown = (TextView) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(new OrderReturnButtonListener700(this));
		// Download is offered only in searchBound 1 mode and is hidden in every other mode.
		if (searchBound == 1){
			btnDown.setVisibility(View.VISIBLE);
			btnDown.setTextColor(Color.BLACK);
		}
		else{
			btnDown.setVisibility(View.GONE);
			btnDown.setTextColor(Color.GRAY);
		}
		
		btnPrint = (TextView) findViewById(R.id.btnPrint);
		btnPrint.setOnClickListener(new ReturnSaveClickListener(this));
		if (searchBound == 1){
			btnPrint.setVisibility(View.GONE);
		}
		
		btnSave = (TextView) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new ReturnOrientationListener(this));
		if (searchBound == 1){
			btnSave.setEnabled(false);  
			btnSave.setTextColor(Color.GRAY);
		}
		
		btnClose = (TextView) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new ReturnRefreshListener(this));
		
		// 隐藏按钮
		if (bundle.getInt("hiddenBtnAdd") ==  1){
			btnAdd.setEnabled(false);  
			btnAdd.setTextColor(Color.GRAY);
		}

		if (bundle.getInt("hiddenBtnSave") ==  1){
			btnSubmit.setEnabled(false);  
			btnSubmit.setTextColor(Color.GRAY);
			
			btnSave.setEnabled(false);  
			btnSave.setTextColor(Color.GRAY);
		}
		
		if (bundle.getInt("hiddenBtnDelete") ==  1){
			btnDelete.setEnabled(false);  
			btnDelete.setTextColor(Color.GRAY);
		}
		
		btnListAdd = (TextView) findViewById(R.id.btnListAdd);
		btnListAdd.setOnClickListener(new ReturnOpenListener(this));
		
		btnEditList = (TextView) findViewById(R.id.btnEditList);
		btnEditList.setOnClickListener(new ReturnClickListener(this));
		
		btnListDelete = (TextView) findViewById(R.id.btnListDelete);
		btnListDelete.setOnClickListener(new ReturnNoopListener(this));
		if (searchBound == 1){
			btnListDelete.setEnabled(false);  
			btnListDelete.setTextColor(Color.GRAY);
			
			btnListAdd.setEnabled(false);  
			btnListAdd.setTextColor(Color.GRAY);
			
			btnEditList.setEnabled(false);  
			btnEditList.setTextColor(Color.GRAY);
		}
		
		btnListClose = (TextView) findViewById(R.id.btnListClose);
		btnListClose.setOnClickListener(new ReturnCloseListener(this));
		
		orderDateInput.setOnClickListener(new ReturnDatePickerListener(this));
		companyInput.setOnClickListener(new ReturnCustomerPickListener(this));

		if (!app.getPriceVisible())
			storageNameInput.setOnClickListener(new ReturnStoragePickListener(this));

		// If a visit sign-in is required and no current customer is set, adding is blocked and a
		// toast explains why.
		if (app.getMustVisitSign() && app.getCurrentCustomerId().equals("")){
			Toast toast = Toast.makeText(this, "必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG);
			toast.show();
			btnAdd.setEnabled(false);
			btnAdd.setTextColor(Color.GRAY);
		}
		
		// 新建订单
		if (orderId == -1) {
			// 自动生成单据Code
			SimpleDateFormat sf=new SimpleDateFormat("yyMMdd");
			// The serial key combines "TH" with today's date. nextSerialCode must return at least
			// two comma-separated parts, or reading index 1 fails.
			String serialKey = "TH" + CommonUtil.getCurrentDate();
			String[] codeInfo = CommonUtil.nextSerialCode(app, serialKey).split(","); 
			codePrefix = codeInfo[0];
			// The code is "TH", then a middle part, then "-", yyMMdd and the serial tail. The
			// middle part is empty when price is visible, else the printer name, or the org code
			// when the printer name is empty. Example: org code "A1", no printer name and tail
			// "003" give "THA1-" + yyMMdd + "003".
			labOrderCode.setText("TH" + (app.getPriceVisible() ? "" : (app.getPrinterName().equals("") ? app.getOrgCode() : app.getPrinterName())) + "-" + sf.format(new Date()) + codeInfo[1]);
			
			// 查找审核人员 
			txtAuditUser.setText(app.getSureName());
			labAuditUserId.setText(PublicVariable.getLoginUserId());
			
			// The user id is concatenated into the SQL. If several rows match, the last row's
			// values win. If none match, the current user stays the auditor as set just above.
			Cursor mCursor = DbUtil.query("select id,auditUser,auditUserId from t_audit_list where orderName='产品退货' and createUserId=" + PublicVariable.getLoginUserId(), null);
			while (mCursor.moveToNext()) {
				auditListId = mCursor.getString(0);
				txtAuditUser.setText(mCursor.getString(1));
				labAuditUserId.setText(mCursor.getString(2));
			}
			mCursor.close();
			
			// 默认客户 
			companyInput.setText(app.getCurrentCustomerName());
			customerIdLabel.setText(app.getCurrentCustomerId());
			
			// 出货日期 
			orderDateInput.setText(CommonUtil.getCurrentDate());
			
			// 业务员工 
			labSaleUser.setText(app.getSureName());
			labSaleUserId.setText(PublicVariable.getLoginUserId());
			
			// 默认日期
			orderDateInput.setText(CommonUtil.getCurrentDate());
			
			// 默认仓库
			labStorageId.setText(PublicVariable.getStoreId());
			storageNameInput.setText(app.getStorageName());
			
			// 最后更新人员 
			labLastModifyUser.setText(app.getSureName());
			
			// 最后更新日期 
			labLastModifyDate.setText(CommonUtil.getCurrentDate());
			
			// 处理状态 
			btnAudit.setEnabled(false);  
			btnAudit.setTextColor(Color.GRAY);
			
			btnSubmit.setEnabled(false);  
			btnSubmit.setTextColor(Color.GRAY);
			
			btnDelete.setEnabled(false);  
			btnDelete.setTextColor(Color.GRAY);
			
			btnPrint.setEnabled(false);  
			btnPrint.setTextColor(Color.GRAY);
			
			btnListAdd.setEnabled(false);  
			btnListAdd.setTextColor(Color.GRAY);
			
			btnEditList.setEnabled(false);  
			btnEditList.setTextColor(Color.GRAY);
			
			btnListDelete.setEnabled(false);  
			btnListDelete.setTextColor(Color.GRAY);
			
			// With a default customer already set, the form opens straight on the product tab. The
			// list buttons stay disabled until the order has been saved.
			if (!customerIdLabel.getText().toString().trim().equals(""))
				tabHost.setCurrentTab(1);
		}
		else{
			// In searchBound 1 mode an existing order's header is not read, so its fields stay as
			// laid out.
			if (searchBound != 1){  
				// 读取订单 
				String sql = "select os.isEnabled,os.orderState,os.orderSaleId,os.orderSaleCode,os.orderCode,os.orderDate,c.company,os.customerId,os.storageId,s.storageName,saleUser,saleUserId,os.sumTotal,os.auditUser,os.auditUserId,os.note,os.lastModifyUser,os.lastModifyDate,os.createUserId,os.transPayer from t_order_return os,t_customer c,t_storage s where os.customerId=c.id and os.storageId=s.id and os.id=?";
				String[] params = { String.valueOf(orderId) };
				Cursor mCursor = DbUtil.query(sql, params);
				while (mCursor.moveToNext()) {
					// Column 0 is isEnabled: 0 shows "未提交", and any other value counts as
					// submitted and disables submit.
					if (mCursor.getInt(0) == 0)
						labIsEnabled.setText("未提交");
					else {
						btnSubmit.setEnabled(false);
						btnSubmit.setTextColor(Color.GRAY);
						
						labIsEnabled.setText("已提交");
					}
					
					// Audit is possible only for an order that is "未审核" and unsubmitted. Any other
					// combination locks the order: save and list editing are disabled, print is
					// enabled, and submit is enabled unless hiddenBtnSave is set.
					if (mCursor.getString(1).toString().trim().equals("未审核") && mCursor.getInt(0) == 0){
						btnAudit.setEnabled(true);
						btnAudit.setTextColor(Color.BLACK);
						
						btnPrint.setEnabled(false);
						btnPrint.setTextColor(Color.GRAY);
					}
					else{
						btnAudit.setEnabled(false);  
						btnAudit.setTextColor(Color.GRAY);
						
						if (bundle.getInt("hiddenBtnSave") != 1) {
							btnSubmit.setEnabled(true);  
							btnSubmit.setTextColor(Color.BLACK);
						}
						
						btnPrint.setEnabled(true);  
						btnPrint.setTextColor(Color.BLACK);
						
						btnSave.setEnabled(false);  
						btnSave.setTextColor(Color.GRAY);
						
						btnListAdd.setEnabled(false);  
						btnListAdd.setTextColor(Color.GRAY);
						
						btnEditList.setEnabled(false);  
						btnEditList.setTextColor(Color.GRAY);
						
						btnListDelete.setEnabled(false);  
						btnListDelete.setTextColor(Color.GRAY);
					}
					
					labOrderState.setText(mCursor.getString(1).toString().trim());
					labOrderSaleId.setText(mCursor.getString(2).toString().trim());
					labOrderSaleCode.setText(mCursor.getString(3).toString().trim());
					labOrderCode.setText(mCursor.getString(4));
					orderDateInput.setText(mCursor.getString(5));
					companyInput.setText(mCursor.getString(6));
					customerIdLabel.setText(mCursor.getString(7));
					labStorageId.setText(mCursor.getString(8));
					storageNameInput.setText(mCursor.getString(9));
					labSaleUser.setText(mCursor.getString(10));
					labSaleUserId.setText(mCursor.getString(11));
					labSumTotal.setText(mCursor.getString(12));
					txtAuditUser.setText(mCursor.getString(13));
					labAuditUserId.setText(mCursor.getString(14));
					txtNote.setText(mCursor.getString(15));
					labLastModifyUser.setText(mCursor.getString(16));
					labLastModifyDate.setText(mCursor.getString(17));
					
					// Column 19 selects the settlement radio. Any other text leaves both radios
					// unchecked, and confirmAudit and confirmSubmit then ask for a choice.
					if (mCursor.getString(19).trim().equals("充抵销售欠款"))
						radioArrearage.setChecked(true);
					
					if (mCursor.getString(19).trim().equals("现款退货"))
						radioPayment.setChecked(true);
					
					// The checks below run in order, and each can override the button states set
					// above. If someone other than the current user is the auditor and the order
					// is unsubmitted, print and, unless hiddenBtnSave is set, submit are turned back
					// on, even for an order still "未审核".
					if (!(labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId().trim())) 
							&& mCursor.getInt(0) == 0){
						if (bundle.getInt("hiddenBtnSave") != 1) {
							btnSubmit.setEnabled(true);
							btnSubmit.setTextColor(Color.BLACK);
						}

						btnPrint.setEnabled(true);  
						btnPrint.setTextColor(Color.BLACK);
					}
					
					// Whatever was set above, a submitted order ends with submit disabled. An
					// unsubmitted "未审核" order whose auditor is the current user also ends with
					// submit disabled.
					if(mCursor.getInt(0) != 1){
						if(labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId().trim())
								&& mCursor.getString(1).toString().trim().equals("未审核")){
							btnSubmit.setEnabled(false);  
							btnSubmit.setTextColor(Color.GRAY);
						}
					}
					else{
						btnSubmit.setEnabled(false);  
						btnSubmit.setTextColor(Color.GRAY);
					}
					
					// Audit stays available only when the assigned auditor is the logged-in user.
					if(!labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId())){
						btnAudit.setEnabled(false);  
						btnAudit.setTextColor(Color.GRAY);
					}
				}
				mCursor.close();
			}
		}
		
		// 产品列表
		productList = (ListView) findViewById(R.id.listView);
		// Loaded after the header, while needsReload is still false, so opening the screen never
		// writes the total back.
		loadProductList();
		productList.setOnItemClickListener(new OrderReturnItemClickListener(this));
		productList.setOnCreateContextMenuListener(new ReturnContextMenuListener(this));
	}

	/**
	 * Builds one row per order line, plus a summary row inserted at index 0 with rowId -1. Because
	 * of that extra row, callers treat getCount() == 1 as an empty order.
	 */
	final void loadProductList() {
		List<Row> rows = new ArrayList<Row>();
		
		// 合计金额
		Double sumTotal = 0.0;
		Double sumQuantity = 0.0;
		
		// Column 1 puts a quantity in assist units before the product name. The prefix is empty
		// when assRate1 is 1 or quantity/assRate1 is below 1. Example: quantity 24 with assRate1
		// 12 gives "2" + assUnit1 + "-" + productName. In the SQLite branch, ifnull turns the
		// prefix into '' when assUnit1 is null.
		String sql =  "select s.id," +
				(!app.getDbType().equals("sqlite") && searchBound == 1
						? "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + "
						: "case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ") +
				"p.productName" +
				",case isLargess when 1 then '赠品' else '非赠品' end" +
				",s.price" +
				",s.quantity" +
				",s.sumTotal" +
				" from t_order_returns s join t_product p on s.productId = p.id where s.fid=?";
		
		int count = 1;
		// In searchBound 1 mode no lines are read, and the list shows only a zeroed summary row.
		if (searchBound != 1){
			Cursor mCursor = DbUtil.query(sql, new String[] { orderId + "" });
			while (mCursor.moveToNext()) {
				List<Cell> cols = new ArrayList<Cell>();
				
				// 序号
				cols.add(new Cell(count, 1));
				// 产品名称
				cols.add(new Cell(mCursor.getString(1), 1));
				String isLargessStr = mCursor.getString(2);
				cols.add(new Cell(isLargessStr, 1));
				// 单价、数量
				cols.add(new Cell("单价："+mCursor.getString(3) + "，数量："+mCursor.getString(4), 1));
				// 合计金额
				cols.add(new Cell("合计金额："+mCursor.getString(5), 1));
				// Quantity counts every line, gifts included. Money counts only "非赠品" lines.
				// Example: 10 paid units totalling 50.0 plus 2 gift units give quantity 12 and
				// total 50.0.
				sumQuantity = DecimalUtil.add2(sumQuantity, mCursor.getDouble(4));

				if (mCursor.getString(2).trim().equals("非赠品")){
					sumTotal = DecimalUtil.add2(sumTotal, mCursor.getDouble(5));
				}
				rows.add(new Row(mCursor.getInt(0), cols));
				
				count ++;
			}
			mCursor.close();
		}
		
		// Summary cells show the summed quantity and total, and count-1, which is the number of
		// lines read.
		List<Cell> cols = new ArrayList<Cell>();
    	cols.add(new Cell("", 1));
		cols.add(new Cell("合计数量：" + sumQuantity + "，合计总金额：" + sumTotal, 20));
		cols.add(new Cell("", 1));
		cols.add(new Cell("品种数量：" + (count-1), 20));
		cols.add(new Cell("", 1));
		rows.add(0, new Row(-1, cols));

		// The recomputed total is written to the order, and isEnabled is set back to 0, so an
		// edited order shows as unsubmitted again.
		if (needsReload){
			labSumTotal.setText(sumTotal + "");
			
			DbUtil.execute("update t_order_return set sumTotal=?,isEnabled=0 where id=?",
				new String[] { labSumTotal.getText().toString().trim(), orderId + "" });
			
			needsReload = false;
		}
		
		// A fresh adapter is built on every call rather than refreshing the old one.
		productAdapter = new RecordAdapter(this, rows, productList);
		productList.setAdapter(productAdapter);
	}

	/**
	 * Customer and storage messages are appended with no separator; only the auditor message
	 * starts a new line. The save dialog appears only when all three fields are filled, and
	 * SaveOrderListener handles its positive button.
	 */
	static void confirmSave(frmOrderReturn activity) {
		StringBuilder msg = new StringBuilder();
		if (activity.customerIdLabel.getText().toString().trim().equals(""))
			msg.append("请选择 退货单位！");
		
		if (activity.storageNameInput.getText().toString().trim().equals(""))
			msg.append("请选择 入库仓库！");
		
		if (activity.txtAuditUser.getText().toString().trim().equals("")){
			if (msg.length() != 0)
				msg.append("\n");
			msg.append("请选择 审核人员！");
		}
		
		if (!msg.toString().equals(""))
			Toast.makeText(activity, msg.toString(), Toast.LENGTH_LONG).show();
		else
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.promptMsg))
					.setMessage(activity.getString(R.string.saveAlert))
					.setPositiveButton(activity.getString(R.string.save), new SaveOrderListener(activity))
					.setNegativeButton(activity.getString(R.string.no), null)
					.show();
	}

	/**
	 * Opens the line editor for an existing line id. orderState 1 is passed whenever the audit
	 * button is disabled. isProduct is 0 when the current user is the auditor and 1 otherwise. The
	 * result returns under request code 4.
	 */
	static void openReturnsItem(frmOrderReturn activity, int id) {
		Intent intent = new Intent();
		intent.setClass(activity, frmOrderReturns.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", activity.orderId);
		if (!activity.btnAudit.isEnabled())
			intent.putExtra("orderState", 1);
		intent.putExtra("storageId", activity.labStorageId.getText());
		intent.putExtra("searchBound", activity.searchBound);
		intent.putExtra("orderSaleId", activity.labOrderSaleId.getText());
		intent.putExtra("customerId", activity.customerIdLabel.getText());
		String auditUserId = activity.labAuditUserId.getText().toString().trim();
		intent.putExtra("isProduct", auditUserId.equals(PublicVariable.getLoginUserId().trim()) ? 0 : 1);
		activity.startActivityForResult(intent, 4);
	}

	/**
	 * Resets the form to a new, empty return order.
	 */
	static void newOrder(frmOrderReturn activity) {
		// Returning to -1 makes confirmExit and later saves treat the form as a new, unsaved
		// order.
		activity.orderId = -1;
		activity.labIsEnabled.setText("未提交");
		activity.labOrderState.setText("未审核");
		activity.labOrderSaleCode.setText("");
		activity.labOrderSaleId.setText("");
		
		// 自动生成单据Code
		SimpleDateFormat sf = new SimpleDateFormat("yyMMdd");
		String serialKey = "TH" + CommonUtil.getCurrentDate();
		// Same code generation as in onCreate, so every new order draws the next serial for
		// today's key.
		String[] codeInfo = CommonUtil.nextSerialCode(activity.app, serialKey).split(",");
		activity.codePrefix = codeInfo[0];
		activity.labOrderCode.setText("TH" + (activity.app.getPriceVisible() ? "" : (activity.app.getPrinterName().equals("") ? activity.app.getOrgCode() : activity.app.getPrinterName())) + "-" + sf.format(new Date()) + codeInfo[1]);
		
		activity.orderDateInput.setText(CommonUtil.getCurrentDate());
		activity.companyInput.setText(activity.app.getCurrentCustomerName());
		activity.customerIdLabel.setText(activity.app.getCurrentCustomerId());
		activity.labStorageId.setText(PublicVariable.getStoreId());
		activity.storageNameInput.setText(activity.app.getStorageName());
		activity.labSaleUser.setText(activity.app.getSureName());
		activity.labSaleUserId.setText(PublicVariable.getLoginUserId());
		
		// 查找审核人员 
		activity.txtAuditUser.setText(activity.app.getSureName());
		activity.labAuditUserId.setText(PublicVariable.getLoginUserId());
		// Same default-auditor lookup as in onCreate, with the last matching row winning.
		Cursor mCursor = DbUtil.query("select id,auditUser,auditUserId from t_audit_list where orderName='产品退货' and createUserId=" + PublicVariable.getLoginUserId(), null);
		while (mCursor.moveToNext()) {
			activity.auditListId = mCursor.getString(0);
			activity.txtAuditUser.setText(mCursor.getString(1));
			activity.labAuditUserId.setText(mCursor.getString(2));
		}
		mCursor.close();
		
		activity.labSumTotal.setText("0");
		activity.txtNote.setText("");
		activity.labLastModifyUser.setText(activity.app.getSureName());
		activity.labLastModifyDate.setText(CommonUtil.getCurrentDate());
		
		// 处理状态 
		activity.btnSubmit.setEnabled(false);
		activity.btnSubmit.setTextColor(Color.GRAY);
		
		activity.btnDelete.setEnabled(false);
		activity.btnDelete.setTextColor(Color.GRAY);
		
		activity.btnListAdd.setEnabled(false);
		activity.btnListAdd.setTextColor(Color.GRAY);
		
		activity.btnEditList.setEnabled(false);
		activity.btnEditList.setTextColor(Color.GRAY);
		
		activity.btnListDelete.setEnabled(false);
		activity.btnListDelete.setTextColor(Color.GRAY);
		
		activity.btnSave.setEnabled(true);
		activity.btnSave.setTextColor(Color.BLACK);
		
		activity.radioArrearage.setChecked(false);
		activity.radioPayment.setChecked(false);
		
		// Reloads lines for fid -1, which clears the old order's rows from the list.
		activity.loadProductList();
		
		// The customer picker depends on getScanDevice. Mode 2 opens the list picker; any
		// other mode opens the input form. Both return under request code 1.
		if (!activity.customerIdLabel.getText().toString().trim().equals("")) {
			activity.tabHost.setCurrentTab(1);
		}
		else if (activity.app.getScanDevice() == 2) {
			Intent intent = new Intent();
			intent.putExtra("customerClass", "销售客户");
			intent.setClass(activity, frmSelectCustomer.class);
			activity.startActivityForResult(intent, 1);
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("customerClass", "销售客户");
			intent.setClass(activity, frmInputCustomer.class);
			activity.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Only asks for confirmation. DeleteOrderListener handles the positive button.
	 */
	static void confirmDelete(frmOrderReturn activity) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.promptMsg))
				.setMessage(activity.getString(R.string.deleteAlert))
				.setPositiveButton(activity.getString(R.string.delete), new DeleteOrderListener(activity))
				.setNegativeButton(activity.getString(R.string.no), null)
				.show();
	}

	static void toggleOrientation(frmOrderReturn activity) {
		if (activity.btnScreen.getText().toString().trim().equals("竖屏")) {
			// 1 and 0 are the platform's portrait and landscape screen-orientation values. The
			// label is flipped to name the other orientation.
			activity.setRequestedOrientation(1);
			activity.btnScreen.setText("横屏");
		}
		else {
			activity.setRequestedOrientation(0);
			activity.btnScreen.setText("竖屏");
		}
	}

	static void confirmAudit(frmOrderReturn activity) {
		StringBuilder msg = new StringBuilder();
		// 只有合计行
		if (activity.productList.getCount() == 1)
			msg.append("产品列表 没有维护！");
		
		// Both problems can be reported together, separated by a newline.
		if (!activity.radioArrearage.isChecked() && !activity.radioPayment.isChecked()){
			if (msg.length() != 0)
				msg.append("\n");
			msg.append("请选择 结算方式！");
		}
		
		if (!msg.toString().equals(""))
			Toast.makeText(activity, msg.toString(), Toast.LENGTH_LONG).show();
		else
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.promptMsg))
					.setMessage(activity.getString(R.string.auditAlert))
					.setPositiveButton(activity.getString(R.string.audit), new ApproveOrderListener(activity))
					.setNegativeButton(activity.getString(R.string.no), null)
					.show();
	}

	static void confirmSubmit(frmOrderReturn activity) {
		StringBuilder msg = new StringBuilder();
		if (activity.productList.getCount() == 1)
			msg.append("产品列表 没有维护！");
		
		if (!activity.radioArrearage.isChecked() && !activity.radioPayment.isChecked()){
			if (msg.length() != 0)
				msg.append("\n");
			msg.append("请选择 结算方式！");
		}
		
		if (!msg.toString().equals(""))
			Toast.makeText(activity, msg.toString(), Toast.LENGTH_LONG).show();
		else {
			// Unless the state contains "审核通过", an extra notice is prepended to the standard
			// submit message.
			String notice = !activity.labOrderState.getText().toString().contains("审核通过")
					? "提交未审核的退货单后将在电脑上审核，"
					: "";
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.promptMsg))
					.setMessage(notice + activity.getString(R.string.submitAlert))
					.setPositiveButton(activity.getString(R.string.submit), new SubmitOrderListener(activity))
					.setNegativeButton(activity.getString(R.string.no), null)
					.show();
		}
	}

	/**
	 * No validation is done here. DownloadFailListener2 handles the positive button.
	 */
	static void confirmDownload(frmOrderReturn activity) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.promptMsg))
				.setMessage(activity.getString(R.string.downloadAlert))
				.setPositiveButton(activity.getString(R.string.download), new DownloadFailListener2(activity))
				.setNegativeButton(activity.getString(R.string.no), null)
				.show();
	}

	static void confirmPrint(frmOrderReturn activity) {
		StringBuilder msg = new StringBuilder();
		// Printing needs at least one line but, unlike audit and submit, no settlement method.
		if (activity.productList.getCount() == 1)
			msg.append("产品列表 没有维护！");
		
		if (!msg.toString().equals(""))
			Toast.makeText(activity, msg.toString(), Toast.LENGTH_LONG).show();
		else
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.promptMsg))
					.setMessage(activity.getString(R.string.printAlert))
					.setPositiveButton(activity.getString(R.string.print), new PrintOrderListener(activity))
					.setNegativeButton(activity.getString(R.string.no), null)
					.show();
	}

	/**
	 * Id -1 tells the line editor to create a new line. Unlike openReturnsItem, this passes no
	 * searchBound or orderState extras.
	 */
	static void openReturnsAdd(frmOrderReturn activity) {
		Intent intent = new Intent();
		intent.setClass(activity, frmOrderReturns.class);
		intent.putExtra("id", -1);
		intent.putExtra("fid", activity.orderId);
		intent.putExtra("storageId", activity.labStorageId.getText());
		intent.putExtra("orderSaleId", activity.labOrderSaleId.getText());
		intent.putExtra("customerId", activity.customerIdLabel.getText());
		String auditUserId = activity.labAuditUserId.getText().toString().trim();
		intent.putExtra("isProduct", auditUserId.equals(PublicVariable.getLoginUserId().trim()) ? 0 : 1);
		activity.startActivityForResult(intent, 4);
	}

	/**
	 * Passes trimmed strings where the single-line openers pass CharSequences. The result comes
	 * back under request code 10 and is handled the same way as code 4.
	 */
	static void openEditList(frmOrderReturn activity) {
		Intent intent = new Intent();
		intent.setClass(activity, frmOrderReturnEditList.class);
		intent.putExtra("fid", activity.orderId);
		intent.putExtra("storageId", activity.labStorageId.getText().toString().trim());
		intent.putExtra("orderSaleId", activity.labOrderSaleId.getText().toString().trim());
		intent.putExtra("customerId", activity.customerIdLabel.getText().toString().trim());
		String auditUserId = activity.labAuditUserId.getText().toString().trim();
		intent.putExtra("isProduct", auditUserId.equals(PublicVariable.getLoginUserId().trim()) ? 0 : 1);
		activity.startActivityForResult(intent, 10);
	}

	/**
	 * Confirm user wants to exit without updating
	 */
	final void confirmExit() {
		// The result is set before the dialog, so it is already in place whichever path ends the
		// activity.
		if(updated){
			Intent intent = new Intent(); 
			intent.putExtra("isUpdate", 1); 
			setResult(1, intent);
		}
		
		// Confirmation is asked only for an unsaved new order that already has a company entered.
		// Every other case finishes at once.
		if (orderId==-1 && companyInput.getText().toString().trim().length()>0)
			new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("确定要返回吗？")
					.setPositiveButton("返回", new ExitOrderListener(this))
					.setNegativeButton("取消", null)
					.show();
		else
			finish();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke looks up approved sale orders whose code contains the typed text and
		// swaps in a new adapter. The previous adapter's cursor is closed once it is replaced.
		String sql = "select os.id _id,os.orderCode,c.id,c.company from t_order_sale os,t_customer c where os.customerId=c.id and os.orderCode like ? and os.orderState='审核通过'";
		Cursor tmpCurser = DbUtil.query(sql, new String[] { "%" + s.toString() + "%" });
		OrderReturnCursorAdapter adapter =new OrderReturnCursorAdapter(frmOrderReturn.this,frmOrderReturn.this,tmpCurser);
		labOrderSaleCode.setAdapter(adapter);
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = tmpCurser;
	}
	
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * The back key asks before leaving.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Key repeats are ignored, so holding Back opens only one dialog. The method returns
			// false for every key, and super is never called.
			if (event.getRepeatCount() == 0) {
				confirmExit();
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returns the chosen customer and moves to the product tab. A null data, such as
		// after a cancel, leaves the form unchanged.
		if (requestCode==1) {
			if(data != null) {
				Bundle bundle = data.getExtras();
				// 选择客户
				companyInput.setText(bundle.getString("company"));
				customerIdLabel.setText(bundle.getString("customerId"));
				
				tabHost.setCurrentTab(1);
			}
		}

		else if (requestCode == 2) {
			if(data != null) {
				Bundle bundle = data.getExtras();
				// The chosen storage is applied at once. Keeping it as the default is offered
				// separately through SaveDefaultStorageListener.
				storageNameInput.setText(bundle.getString("storageName"));
				labStorageId.setText(bundle.getString("storageId"));
				
				DialogInterface.OnClickListener saveDefaultStorageListener = new SaveDefaultStorageListener(this);
				
				new AlertDialog.Builder(frmOrderReturn.this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage("是否设置为默认仓库？")
					.setPositiveButton("设置", saveDefaultStorageListener)
					.setNegativeButton(getString(R.string.no), null)
					.show();
			}
		}
		
		else if (requestCode == 3) {
			if(data != null) {
				Bundle bundle = data.getExtras();
				txtAuditUser.setText(bundle.getString("sureName"));
				labAuditUserId.setText(bundle.getString("userId"));
				
				// Choosing someone else as auditor disables audit. Choosing the current user does
				// not re-enable it here.
				if(!bundle.getString("userId").trim().equals(PublicVariable.getLoginUserId()))
				{
					btnAudit.setEnabled(false);
					btnAudit.setTextColor(Color.GRAY);
				}
				
				final DialogInterface.OnClickListener saveAuditListener = new SaveAuditListener(this);
				
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.promptMsg))
						.setMessage("是否设置为默认审核人员？")
						.setPositiveButton("设置", saveAuditListener)
						.setNegativeButton(getString(R.string.no), null)
						.show();
				
				tabHost.setCurrentTab(1);
			}
		}
		
		else if(requestCode == 4){
			if(data != null) {
				Bundle bundle = data.getExtras();
				// Setting needsReload before loadProductList makes that call write the new total.
				// Switching to tab 0 shows the updated total and state.
				if(bundle.getInt("isUpdate") == 1){
					needsReload = true;
					updated = true;
					loadProductList();
					tabHost.setCurrentTab(0);
				}
			}
		}
		
		else if(requestCode == 10){
			if(data != null) {
				Bundle bundle = data.getExtras();
				if(bundle.getInt("isUpdate") == 1){
					needsReload = true;
					updated = true;
					loadProductList();
					tabHost.setCurrentTab(0);
				}
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menu = (AdapterContextMenuInfo) item.getMenuInfo();
		// menu.id is used as a list position, so this relies on the adapter's item id matching the
		// row position. The row's rowId is the line id passed to the delete listener.
		Row row = (Row) productList.getItemAtPosition((int) menu.id);
		final int id = row.rowId;
		
		switch (item.getItemId()) {
			// Menu item 0 is delete. It only opens a confirmation, and ReturnDeleteConfirmListener
			// acts on the line id.
			case 0 :
				final DialogInterface.OnClickListener supplierDeleteConfirmListener = new ReturnDeleteConfirmListener(this, id);
				
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.promptMsg))
						.setMessage(getString(R.string.listDeleteAlert))
						.setPositiveButton(getString(R.string.delete), supplierDeleteConfirmListener)
						.setNegativeButton(getString(R.string.no), null)
						.show();
				break;
		}
		return super.onContextItemSelected(item);
	}
	
}
