/*
 * Drives a three-tab purchase-order form: order header fields, the order's product lines, and the
 * payments made against the order, all read from and written to local tables through DbUtil.
 * onCreate binds the views and enables or greys buttons according to the launch extras and the
 * application flags. It then either loads an existing order via loadOrder or fills defaults for a
 * new one, and finally builds both lists. Buttons and list items hand off to listener classes and
 * to the static helpers here, which open child screens with request codes 1 to 5 and 10.
 * onActivityResult takes their results back, reloading a list and recomputing totals when a child
 * reports an update. The two reload flags tell loadProductList and loadPaymentList whether to also
 * refresh the stored totals.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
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

public class frmOrderStock extends TabActivity{
	
	/**
	 * Id of the order being edited; -1 means a new order that has no t_order_stock row yet, so
	 * most list and action buttons stay disabled.
	 */
	public  int orderId = -1;
	/**
	 * Set once a product change has been written back, so handleBack can return isUpdate=1 to the
	 * caller.
	 */
	boolean isUpdated = false;
	/**
	 * Copied from the launch extras; when it is 1 the order and lists are not read from the
	 * database and most edit, audit and submit buttons are greyed.
	 */
	int searchBound = 2;
	ListView productList;
	/**
	 * Set before loadProductList only after a child screen changed product lines, so that pass
	 * also rewrites sumTotal and arrearage in t_order_stock.
	 */
	boolean needsProductReload = false;
	PublicVariable app;
	
	TextView isEnabledLabel;
	TextView orderStateLabel;
	TextView orderCodeLabel;
	EditText orderDateInput;
	EditText paymentDateInput;
	EditText companyInput;
	TextView customerIdLabel;
	EditText storageInput;
	EditText auditUserInput;
	TextView storageIdLabel;
	TextView sumTotalLabel;
	TextView arrearageLabel;
	TextView auditUserIdLabel;
	EditText noteInput;
	TextView lastModifyUserLabel;
	TextView lastModifyDateLabel;
    
    TabHost tabHost;
    
    TextView addButton;
	TextView deleteButton;
	TextView auditButton;
	TextView submitButton;
	TextView downloadButton;
	TextView printButton;
	TextView saveButton;
	TextView closeButton;
	
	TextView listAddButton;
	TextView editListButton;
	TextView listDeleteButton;
	TextView listCloseButton;
	
	TextView listAdd1Button;
	TextView listDelete1Button;
	TextView listClose1Button;
	
	TextView submitStateLabel;
	/**
	 * Set before loadPaymentList after a payment screen reported a change, so that pass re-reads
	 * the stored arrearage into its label.
	 */
	boolean needsArrearageReload = false;
	
	ListView paymentList;
	RecordAdapter paymentAdapter;
	/**
	 * First comma-separated part returned by CommonUtil.nextSerialCode when a new order code is
	 * generated.
	 */
	String codePrefix = "";
	/**
	 * Id of this user's t_audit_list row for the purchase order type; it stays empty when no such
	 * row was found, and onActivityResult then inserts a row instead of updating one.
	 */
	String auditRecordId = "";
	
	ProgressDialog progressDialog;
	
	/**
	 * Builds the UI in a fixed order: the tabs, the widget lookups, the button rules, then the
	 * order data and finally both lists, because the later steps read labels and flags that the
	 * earlier ones set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PublicVariable) this.getApplicationContext();
		// get the tabhost
        tabHost = getTabHost();
        // Inflates the shared layout into the tab content view, so that R.id.tab1 to tab3 exist
        // before the tab specs below point at them.
        LayoutInflater.from(this).inflate(R.layout.stock_orderstock, tabHost.getTabContentView(), true);
        // tab1
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("采购单据").setContent(R.id.tab1));
		// tab2
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品列表").setContent(R.id.tab2));
		// tab3
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("付款列表").setContent(R.id.tab3));
		tabHost.setOnTabChangedListener(new TabChangeListener2(this));
		// set height of tabhost
		TabWidget tw = tabHost.getTabWidget();   
        int count = tw.getChildCount();   
        for (int i = 0; i < count; i++) {   
            View v = tw.getChildTabViewAt(i);   
            // Layout params heights are in pixels, so each tab indicator is 70 px tall whatever
            // the screen density.
            v.getLayoutParams().height = 70;   
        } 
		Intent tent = getIntent();
		Bundle bundle = tent.getExtras();
		this.setTitle(bundle.getString("frmTitle"));
		orderId = bundle.getInt("id");
		// Bundle.getInt returns 0 when the extra is absent, so a caller that omits searchBound
		// gets the editable form.
		searchBound = bundle.getInt("searchBound");
		
		submitStateLabel = (TextView) findViewById(R.id.labSubmitState);
		isEnabledLabel = (TextView) findViewById(R.id.labIsEnabled);
		orderStateLabel = (TextView) findViewById(R.id.labOrderState);
        orderCodeLabel = (TextView) findViewById(R.id.labOrderCode);
        orderDateInput = (EditText) findViewById(R.id.dtOrderDate);
        paymentDateInput = (EditText) findViewById(R.id.dtPaymentDate);
        companyInput = (EditText) findViewById(R.id.txtCompany);
        customerIdLabel = (TextView) findViewById(R.id.labCustomerId);
        storageInput=(EditText) this.findViewById(R.id.txtStorage);
        auditUserInput = (EditText) findViewById(R.id.txtAuditUser);
        storageIdLabel = (TextView) findViewById(R.id.labStorageId);
        sumTotalLabel = (TextView) findViewById(R.id.labSumTotal);
        arrearageLabel = (TextView) findViewById(R.id.labArrearage);
        auditUserIdLabel = (TextView) findViewById(R.id.labAuditUserId);
        noteInput = (EditText) findViewById(R.id.txtNote);
        lastModifyUserLabel = (TextView) findViewById(R.id.labLastModifyUser);
        lastModifyDateLabel = (TextView) findViewById(R.id.labLastModifyDate);
        // show or hide tableRow
        TableRow tableRow1 = (TableRow) findViewById(R.id.trStorage);
        TableRow tableRow2 = (TableRow) findViewById(R.id.trAuditUser);
        TableRow tableRow3 = (TableRow) findViewById(R.id.trLastModifyUser);
        // In price-visible mode the storage, audit-user and last-modifier rows are hidden; here
        // the audit user is the current user and the storage is the app default.
        if (app.getPriceVisible()) {
        	tableRow1.setVisibility(View.GONE);
	        tableRow2.setVisibility(View.GONE);
	        tableRow3.setVisibility(View.GONE);
        }
        // set button
        addButton = (TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new AddItemClickListener(this));
        
        editListButton = (TextView) findViewById(R.id.btnEditList);
        editListButton.setOnClickListener(new OrderActionClickListener(this));
        
        deleteButton = (TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new SecondOrderActionClickListener(this));
        if (searchBound == 1) {
        	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
        }
        auditButton = (TextView) findViewById(R.id.btnAudit);
        auditButton.setOnClickListener(new StockOrderClickListener(this));
        if (searchBound == 1) {
        	auditButton.setEnabled(false);
        	auditButton.setTextColor(Color.GRAY);
        }
        // Without price visibility the audit button only becomes invisible, so it keeps its space
        // in the button bar, while the two state labels are removed from the layout.
        if (!app.getPriceVisible()) {
        	auditButton.setVisibility(View.INVISIBLE);
        	submitStateLabel.setVisibility(View.GONE);
        	isEnabledLabel.setVisibility(View.GONE);
        }
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new StockOrderSecondClickListener(this));
        if (searchBound == 1) {
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        }
        // Submit is only offered when the app reports getEncrypted(); otherwise the button and the
        // submit-state row are removed entirely.
        if (!app.getEncrypted()) {
        	submitButton.setVisibility(View.GONE);
        	TableRow tableRow = (TableRow) findViewById(R.id.trSubmitState);
        	tableRow.setVisibility(View.GONE);
        }
        downloadButton = (TextView) findViewById(R.id.btnDown);
        downloadButton.setOnClickListener(new StockOrderThirdClickListener(this));
        // Download is the one action shown only in the searchBound==1 view, the opposite of the
        // other buttons.
        if (searchBound == 1) {
        	downloadButton.setVisibility(View.VISIBLE);
        	downloadButton.setTextColor(Color.BLACK);
        } else {
        	downloadButton.setVisibility(View.GONE);
        	downloadButton.setTextColor(Color.GRAY);
        }
        printButton = (TextView) findViewById(R.id.btnPrint);
        printButton.setOnClickListener(new StockOrderFourthClickListener(this));
        if (searchBound==1) { 
        	printButton.setVisibility(View.INVISIBLE);
        }
        // This runs after the searchBound check, so the print button ends up invisible in every
        // case.
        printButton.setVisibility(View.INVISIBLE);
        
        saveButton = (TextView) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new OrderStockActionClickListener(this));
        if (searchBound==1) { 
        	saveButton.setEnabled(false);
        	saveButton.setTextColor(Color.GRAY);
        }
        
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new OrderStockCommandClickListener(this));
        
        // The hidden* extras let the caller grey out add, save/submit or delete on top of the
        // searchBound rules; an absent extra reads as 0 and changes nothing.
        if (bundle.getInt("hiddenBtnAdd") == 1) {
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);
        	editListButton.setEnabled(false);
        	editListButton.setTextColor(Color.GRAY);
        }
	    if (bundle.getInt("hiddenBtnSave") == 1) {
	    	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        	saveButton.setEnabled(false);
        	saveButton.setTextColor(Color.GRAY);
	    }
	    if (bundle.getInt("hiddenBtnDelete") == 1) {
	    	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
	    }
        
        listAddButton = (TextView) findViewById(R.id.btnListAdd);
        listAddButton.setOnClickListener(new OrderStockActionClickListenerTwo(this));
        if (searchBound == 1) {
        	listAddButton.setEnabled(false);
        	listAddButton.setTextColor(Color.GRAY);
        	editListButton.setEnabled(false);
        	editListButton.setTextColor(Color.GRAY);
        	
        }
        listDeleteButton = (TextView) findViewById(R.id.btnListDelete);
        listDeleteButton.setOnClickListener(new NoOpClickListener3(this));
        if (searchBound == 1) {
        	listDeleteButton.setEnabled(false);
        	listDeleteButton.setTextColor(Color.GRAY);
        }
        
        listCloseButton = (TextView) findViewById(R.id.btnListClose);
        listCloseButton.setOnClickListener(new OrderStockRefreshClickListener(this));
        
        listAdd1Button = (TextView) findViewById(R.id.btnListAdd1);
        listAdd1Button.setOnClickListener(new OrderStockActionClickListenerThree(this));
        if (searchBound == 1) {
        	listAdd1Button.setEnabled(false);
        	listAdd1Button.setTextColor(Color.GRAY);
        }
        listDelete1Button = (TextView) findViewById(R.id.btnListDelete1);
        listDelete1Button.setOnClickListener(new PlaceholderClickListener(this));
        if (searchBound == 1) {
        	listDelete1Button.setEnabled(false);
        	listDelete1Button.setTextColor(Color.GRAY);
        }
        
        listClose1Button = (TextView) findViewById(R.id.btnListClose1);
        listClose1Button.setOnClickListener(new OrderStockSaveClickListener(this));
        
        orderDateInput.setOnClickListener(new StartDatePickerClickListener(this));
        paymentDateInput.setOnClickListener(new EndDatePickerClickListener(this));
        companyInput.setOnClickListener(new CustomerSelectClickListener(this));
        if (!app.getPriceVisible()) {
        	storageInput.setOnClickListener(new StorageSelectClickListener(this));
        }
        // An existing order is loaded only outside the searchBound==1 view; a new order gets
        // defaults instead.
        if (orderId != -1) {
        	if (searchBound != 1) loadOrder();
        } else {
        	if (!app.getPriceVisible()) {
        		Cursor c;
        		// Looks up the audit user this login has set for purchase orders; if several rows
        		// match, the loop leaves the last one's values in the fields and in auditRecordId.
        		c = DbUtil.query("select id,auditUser,auditUserId from t_audit_list where orderName='产品采购' and createUserId=" + app.getLoginUserId(), null);
        		while (c.moveToNext()) {
        			auditRecordId = c.getString(0);
        			auditUserInput.setText(c.getString(1));
        			auditUserIdLabel.setText(c.getString(2));
        		}
        		c.close();
        	} else {
        		orderStateLabel.setText("未审核");
        		// The order code is "CG", then ss, then today's date as yyMMdd, then the second
        		// part of nextSerialCode; ss stays empty here because this branch already requires
        		// getPriceVisible(). If nextSerialCode returns "A,0007", codePrefix becomes "A"
        		// and the code ends in "0007".
        		SimpleDateFormat ft = new SimpleDateFormat("yyMMdd");
        		String str = "CG" + CommonUtil.getCurrentDate();
        		String ss = "";
        		if (!app.getPriceVisible()) {
        			ss = app.getOrgCode();
        		}
        		String[] sa = CommonUtil.nextSerialCode(app, str).split(",");
        		codePrefix = sa[0];
        		orderCodeLabel.setText("CG" + ss + ft.format(new Date()) + sa[1]);
        		auditUserInput.setText(app.getSureName());
        		auditUserIdLabel.setText(app.getLoginUserId());
        	}
        	orderDateInput.setText(CommonUtil.getCurrentDate());
        	paymentDateInput.setText(CommonUtil.getCurrentDate());
        	lastModifyUserLabel.setText(app.getSureName());
        	lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
        	storageIdLabel.setText(app.getStoreId());
        	storageInput.setText(app.getStorageName());
        	// Until the order is saved there is no orderId to attach lines, payments or an audit
        	// to, so every action except save stays greyed.
        	auditButton.setEnabled(false);
        	auditButton.setTextColor(Color.GRAY);
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
            printButton.setEnabled(false);
        	printButton.setTextColor(Color.GRAY);
        	listAddButton.setEnabled(false);
        	listAddButton.setTextColor(Color.GRAY);
        	editListButton.setEnabled(false);
        	editListButton.setTextColor(Color.GRAY);
        	listDeleteButton.setEnabled(false);
        	listDeleteButton.setTextColor(Color.GRAY);
        	listAdd1Button.setEnabled(false);
        	listAdd1Button.setTextColor(Color.GRAY);
        	listDelete1Button.setEnabled(false);
        	listDelete1Button.setTextColor(Color.GRAY);
        	
        }
       
        productList = (ListView) findViewById(R.id.listView);
		// Each list is built before its click listener is attached; in the searchBound==1 view
		// each holds only its summary row.
		loadProductList();
        productList.setOnItemClickListener(new StockOrderItemClickListener(this)); 
        productList.setOnCreateContextMenuListener(new OrderContextMenuListener(this));
        paymentList = (ListView) findViewById(R.id.lvPayment);
		loadPaymentList();
        paymentList.setOnItemClickListener(new StockOrderListItemClickListener(this));
	}
	/**
	 * Reads the header of order orderId into the form and sets button states from isEnabled
	 * (column 0) and orderState (column 1). Because of the inner joins with t_customer and
	 * t_storage, an order whose customer or storage row is missing yields no row and the form
	 * keeps whatever it showed.
	 */
	final void loadOrder()
	{	
		Cursor cursor;
		String sql = "select os.isEnabled,os.orderState,os.orderCode,os.orderDate,os.paymentDate,c.company,os.customerId,os.storageId,s.storageName,os.sumTotal,os.arrearage,os.auditUser,os.auditUserId,os.note,os.lastModifyUser,os.lastModifyDate from " +
				"t_order_stock os,t_customer c,t_storage s where os.customerId=c.id and os.storageId=s.id and os.id=?";
		cursor = DbUtil.query(sql, new String[] { orderId+"" });
		while (cursor.moveToNext()) {
			// isEnabled 0 shows as not submitted; any other value shows as submitted and greys the
			// submit button.
			if (cursor.getInt(0)==0) {
				isEnabledLabel.setText("未提交");
			} else {
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.GRAY);
				isEnabledLabel.setText("已提交");
			}
			// Without price visibility, only the "未提交" state keeps submit available; any other
			// state locks delete, submit, save and all product-list editing.
			if (!app.getPriceVisible()) {
				if (cursor.getString(1).toString().trim().equals("未提交")) {
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.BLACK);
				} else {
					deleteButton.setEnabled(false);
					deleteButton.setTextColor(Color.GRAY);
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					saveButton.setEnabled(false);
					saveButton.setTextColor(Color.GRAY);
					listAddButton.setEnabled(false);
					listAddButton.setTextColor(Color.GRAY);
					editListButton.setEnabled(false);
					editListButton.setTextColor(Color.GRAY);
					listDeleteButton.setEnabled(false);
					listDeleteButton.setTextColor(Color.GRAY);
				}
			} else {
				// With price visibility, "未审核" leaves audit as the only enabled action, and "审核通过"
				// locks saving and product editing but opens the payment add/delete buttons. Any
				// other state text leaves the buttons as onCreate set them.
				if (cursor.getString(1).toString().trim().equals("未审核")) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					auditButton.setEnabled(true);
					auditButton.setTextColor(Color.BLACK);
					printButton.setEnabled(false);
		        	printButton.setTextColor(Color.GRAY);
		        	if (app.getPriceVisible()) {
			        	listAdd1Button.setEnabled(false);
			        	listAdd1Button.setTextColor(Color.GRAY);
			        	listDelete1Button.setEnabled(false);
			        	listDelete1Button.setTextColor(Color.GRAY);
		        	}
				} else if (cursor.getString(1).toString().trim().equals("审核通过")) {
					auditButton.setEnabled(false);
					auditButton.setTextColor(Color.GRAY);
					saveButton.setEnabled(false);
					saveButton.setTextColor(Color.GRAY);
					listAddButton.setEnabled(false);
					listAddButton.setTextColor(Color.GRAY);
					editListButton.setEnabled(false);
					editListButton.setTextColor(Color.GRAY);
					listDeleteButton.setEnabled(false);
					listDeleteButton.setTextColor(Color.GRAY);
					if (app.getPriceVisible()) {
						listAdd1Button.setEnabled(true);
		            	listAdd1Button.setTextColor(Color.BLACK);
		            	listDelete1Button.setEnabled(true);
		            	listDelete1Button.setTextColor(Color.BLACK);
	            	}
				}
			}
			// A submitted order (isEnabled 1) never allows adding payments, even after the
			// approved branch above enabled that button.
			if (cursor.getInt(0) == 1) {
				listAdd1Button.setEnabled(false);
            	listAdd1Button.setTextColor(Color.GRAY);
			}
			// Column order matches the select list: 2 code, 3 and 4 dates, 5 and 6 supplier, 7 and
			// 8 storage, 9 and 10 totals, 11 and 12 audit user, 13 note, 14 and 15 last modifier.
			orderStateLabel.setText(cursor.getString(1).toString().trim());
			orderCodeLabel.setText(cursor.getString(2));
			orderDateInput.setText(cursor.getString(3));
			paymentDateInput.setText(cursor.getString(4));
			companyInput.setText(cursor.getString(5));
			customerIdLabel.setText(cursor.getString(6));
			storageIdLabel.setText(cursor.getString(7));
			storageInput.setText(cursor.getString(8));
			sumTotalLabel.setText(cursor.getString(9));
			arrearageLabel.setText(cursor.getString(10));
			auditUserInput.setText(cursor.getString(11));
			auditUserIdLabel.setText(cursor.getString(12));
			noteInput.setText(cursor.getString(13));
			lastModifyUserLabel.setText(cursor.getString(14));
			lastModifyDateLabel.setText(cursor.getString(15));
		}
		cursor.close();
	}
	/**
	 * Opens one product line (id) of this order in frmOrderStocks with request code 4, passing the
	 * order, supplier and storage ids it needs.
	 */
	static void openProductItem(frmOrderStock stock, int id)
	{
		Intent intent = new Intent();
		intent.setClass(stock, frmOrderStocks.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", stock.orderId);
		intent.putExtra("customerId", stock.customerIdLabel.getText().toString().trim());
		intent.putExtra("storageId", stock.storageIdLabel.getText().toString().trim());
		// orderState 1 is passed only when prices are visible and the audit button is disabled,
		// i.e. when loadOrder or onCreate did not leave the order open for audit.
		if (stock.app.getPriceVisible() && !stock.auditButton.isEnabled()) {
			intent.putExtra("orderState", 1);
		}
		intent.putExtra("searchBound", stock.searchBound);
		stock.startActivityForResult(intent, 4);
	}
	/**
	 * Rebuilds the product list: one row per t_order_stocks line of this order, preceded by a
	 * summary row with rowId -1 that shows quantity and money totals and the number of lines.
	 */
	final void loadProductList()
	{
		ArrayList<Row> rows = new ArrayList<Row>();
		int i = 1;
		Double sumTotal = 0.0;
		Double quantityTotal = 0.0;
		Cursor cursor;
		String tempStr = " ";
		String dialact = app.getDbType();
		// Selects the SQL dialect for the auxiliary-unit prefix of the product name: "+", isnull
		// and str for a non-SQLite backend in the searchBound==1 view, otherwise SQLite "||",
		// ifnull and round.
		if (!dialact.equals("sqlite") && searchBound == 1) {
			tempStr = "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ";
		} else {
			tempStr = "case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ";
		}
		// The name column gets a prefix of quantity divided by assRate1, then assUnit1 and "-"; a
		// rate of 1 or less than one whole auxiliary unit gives no prefix. For example, a quantity
		// of 30 with assRate1 10 gives three auxiliary units before the name.
		String sql = "select s.id," + tempStr + "p.productName,case isLargess when 1 then '赠品' else '非赠品' end," +
	    		"s.price,s.quantity,s.sumTotal from t_order_stocks s join t_product p on s.productId = p.id where s.fid=?";
	    // Lines are only read outside the searchBound==1 view; otherwise the list has only the
	    // summary row with zero totals.
	    if (searchBound!=1)
	    {
			cursor = DbUtil.query(sql, new String[] { orderId+"" });
			while (cursor.moveToNext()) {
				ArrayList<Cell> cells = new ArrayList<Cell>();
				cells.add(new Cell(i, 1));
				cells.add(new Cell(cursor.getString(1), 1));
				cells.add(new Cell(cursor.getString(2), 1));
				cells.add(new Cell("单价：" + cursor.getString(3) + "，数量："
						+ cursor.getString(4), 1));
				cells.add(new Cell("合计金额：" + cursor.getString(5), 1));
				quantityTotal = DecimalUtil.add2(quantityTotal, cursor.getDouble(4));
				// The quantity total counts every line, but the money total skips lines the query
				// labelled "赠品", so a free line of 5 units at 10 adds 5 to the quantity and
				// nothing to the money.
				if (cursor.getString(2).trim().equals("非赠品")) {
					sumTotal = DecimalUtil.add2(sumTotal, cursor.getDouble(5));
				}
				rows.add(new Row(cursor.getInt(0), cells));
				i++;
			}
			cursor.close();
	    }
		String str = "合计数量：" + quantityTotal + "，合计总金额：" + sumTotal;
		ArrayList<Cell> _cells = new ArrayList<Cell>();
		_cells.add(new Cell("", 1));
		_cells.add(new Cell(str, 20));
		_cells.add(new Cell("", 1));
		// i starts at 1 and is incremented after each line, so after three lines it is 4 and --i
		// shows 3.
		_cells.add(new Cell("品种数量：" + (--i), 20));
		_cells.add(new Cell("", 1));
		// The summary row is inserted at position 0, so data rows start at position 1 and a list
		// with no lines has count 1; auditOrder and submitOrder rely on that.
		rows.add(0, new Row(-1, _cells));

		// After a line change, the new money total is written to the order, isEnabled is reset to
		// 0, and arrearage is recomputed. Both statements go in one batch and the arrearage update
		// reads the sumTotal set by the first.
		if (needsProductReload) {
			sumTotalLabel.setText(sumTotal+"");
			// batch update
			List<String> sqls = new ArrayList<String>();
			String sql2 = "update t_order_stock set sumTotal=" + sumTotalLabel.getText().toString().trim()
			+ ",isEnabled=0 where id=" + orderId;
			sqls.add(sql2);
			// arrearage = sumTotal - (all payments + all discounts) of this order's "CG" payments;
			// with sumTotal 500, payments 300 and discount 20 it becomes 180.
			sql2 = "update t_order_stock set arrearage=sumTotal-(select ifnull(sum(payment),0)+ifnull(sum(discount),0) from t_order_payment where " +
					"orderStockCode like 'CG%' and orderStockId=" + orderId + ") where id=" + orderId;
			sqls.add(sql2);
			
			DbUtil.executeBatch(sqls);
			arrearageLabel.setText(DbUtil.queryScalar("select arrearage from t_order_stock where id=" + orderId, null));
			needsProductReload = false;
		}

		// A fresh adapter is built on each reload, and productAdapter keeps the current one.
		productAdapter = new RecordAdapter(this,rows, productList);

		productList.setAdapter(productAdapter);
	}
	/**
	 * Checks that supplier, storage and audit user are filled, joining the messages for the empty
	 * ones with newlines into one toast. Only when all three are filled does it ask for
	 * confirmation, and SaveOrderListener then does the save.
	 */
	static void saveOrder(frmOrderStock stock)
	{
		StringBuilder msg = new StringBuilder();
		if (stock.companyInput.getText().toString().trim().equals("")) {
			msg.append("请选择 供应单位！");
		}
		if (stock.storageInput.getText().toString().trim().equals("")) {
			if (msg.length() != 0) {
				msg.append("\n");
			}
			msg.append("请选择 入库仓库！");
		}
		if (stock.auditUserInput.getText().toString().trim().equals("")) {
			if (msg.length() != 0) {
				msg.append("\n");
			}
			msg.append("请选择 审核人员！");
		}
		// An empty message means every check passed, so the confirmation dialog is shown instead
		// of the toast.
		if (!msg.toString().equals("")) {
			Toast.makeText(stock, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(stock)
			.setTitle(stock.getString(R.string.promptMsg))
			.setMessage(stock.getString(R.string.saveAlert))
			.setPositiveButton(stock.getString(R.string.save), new SaveOrderListener(stock))
			.setNegativeButton(stock.getString(R.string.no), null)
			.show();
		}
	}
	/**
	 * Opens an existing payment (id) in frmOrderPayment with request code 5; the order code is
	 * passed so the payment can be linked back to this order.
	 */
	static void openPaymentItem(frmOrderStock stock, int id)
	{
		Intent intent = new Intent();
		intent.setClass(stock, frmOrderPayment.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", stock.orderId);
		intent.putExtra("customerId", stock.customerIdLabel.getText().toString().trim());
		intent.putExtra("orderStockCode", stock.orderCodeLabel.getText().toString().trim());
		intent.putExtra("searchBound", stock.searchBound);
		// hiddenBtnSubmit is 1 while the order is still shown as not submitted.
		intent.putExtra("hiddenBtnSubmit", stock.isEnabledLabel.getText().toString().equals("未提交") ? 1 : 0);
		stock.startActivityForResult(intent, 5);
	}
	/**
	 * Rebuilds the payment list: the summary row at position 0, then one row per payment of this
	 * order whose orderStockCode starts with "CG".
	 */
	final void loadPaymentList()
	{
		ArrayList<Row> rows = new ArrayList<Row>();
		int i = 1;
		Double sumTotal = 0.0;
		Cursor cursor;
		String sql = "select id,orderCode,orderDate,payment,discount from t_order_payment where orderStockCode like 'CG%' and orderStockId=?";
	    if (searchBound!=1)
	    {
			cursor = DbUtil.query(sql, new String[] { orderId+"" });
			while (cursor.moveToNext()) {
				ArrayList<Cell> cells = new ArrayList<Cell>();
				cells.add(new Cell(i, 1));
				cells.add(new Cell(cursor.getString(1), 1));
				cells.add(new Cell(cursor.getString(2), 1));
				cells.add(new Cell("付款金额：" + cursor.getString(3), 1));
				cells.add(new Cell("优惠金额：" + cursor.getString(4), 1));
				// Only the payment column is summed; discounts are shown per row but are not in
				// the total, although the stored arrearage subtracts both.
				sumTotal = DecimalUtil.add2(sumTotal, cursor.getDouble(3));
				rows.add(new Row(cursor.getInt(0), cells));
				i++;
			}
			cursor.close();
	    }
		String str = "合计总金额：" + sumTotal;
		ArrayList<Cell> _cells = new ArrayList<Cell>();
		_cells.add(new Cell("", 1));
		_cells.add(new Cell(str, 20));
		_cells.add(new Cell("", 1));
		_cells.add(new Cell("", 1));
		_cells.add(new Cell("", 1));
		rows.add(0, new Row(-1, _cells));

		// The arrearage shown comes from the stored column, which loadProductList recomputes; this
		// method does not compute it itself.
		if (needsArrearageReload) {
			String str2 = DbUtil.queryScalar("select arrearage from t_order_stock where id=" + orderId, null);
			arrearageLabel.setText(str2);
			needsArrearageReload = false;
		}

		paymentAdapter = new RecordAdapter(this,rows, paymentList);

		paymentList.setAdapter(paymentAdapter);
	}
	// resets the form for a new order and asks for the supplier
	static void newOrder(frmOrderStock stock)
	{
		// Clearing orderId makes the next save insert a new order, and it turns off the
		// orderId!=-1 branches elsewhere.
		stock.orderId = -1;
		stock.isEnabledLabel.setText("未提交");
		// Price-visible mode generates the next "CG" code at once, the same way as onCreate;
		// otherwise the code is left blank and the state starts as "未提交".
		if (stock.app.getPriceVisible()) {
			stock.orderStateLabel.setText("未审核");
			SimpleDateFormat ft = new SimpleDateFormat("yyMMdd");
			String str = "CG" + CommonUtil.getCurrentDate();
			String ss = "";
			if (!stock.app.getPriceVisible()) {
				ss = stock.app.getOrgCode();
			}
			String[] sa = CommonUtil.nextSerialCode(stock.app, str).split(",");
			stock.codePrefix = sa[0];
			stock.orderCodeLabel.setText("CG" + ss + ft.format(new Date()) + sa[1]);
		} else {
			stock.orderCodeLabel.setText("");
			stock.orderStateLabel.setText("未提交");
		}
		if (stock.app.getPriceVisible()) {
			stock.auditUserInput.setText(stock.app.getSureName());
			stock.auditUserIdLabel.setText(stock.app.getLoginUserId());
		}
		stock.orderDateInput.setText(CommonUtil.getCurrentDate());
		stock.paymentDateInput.setText(CommonUtil.getCurrentDate());
		stock.companyInput.setText("");
		stock.customerIdLabel.setText("");
		stock.storageIdLabel.setText(stock.app.getStoreId());
		stock.storageInput.setText(stock.app.getStorageName());
		stock.sumTotalLabel.setText("0");
		stock.arrearageLabel.setText("0");
		stock.noteInput.setText("");
		stock.lastModifyUserLabel.setText(stock.app.getSureName());
		stock.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		stock.auditButton.setEnabled(false);
		stock.auditButton.setTextColor(Color.GRAY);
		stock.submitButton.setEnabled(false);
		stock.submitButton.setTextColor(Color.GRAY);
		stock.deleteButton.setEnabled(false);
		stock.deleteButton.setTextColor(Color.GRAY);
		stock.listAddButton.setEnabled(false);
		stock.listAddButton.setTextColor(Color.GRAY);
		stock.editListButton.setEnabled(false);
		stock.editListButton.setTextColor(Color.GRAY);
		stock.listDeleteButton.setEnabled(false);
		stock.listDeleteButton.setTextColor(Color.GRAY);
		stock.listAdd1Button.setEnabled(false);
		stock.listAdd1Button.setTextColor(Color.GRAY);
		stock.listDelete1Button.setEnabled(false);
		stock.listDelete1Button.setTextColor(Color.GRAY);
		stock.saveButton.setEnabled(true);
		stock.saveButton.setTextColor(Color.BLACK);
		stock.printButton.setEnabled(false);
		stock.printButton.setTextColor(Color.GRAY);
		// Reloading with orderId -1 leaves each list with only a zero summary row.
		stock.loadProductList();
		stock.loadPaymentList();
		// The supplier picker depends on the scan-device setting: 2 opens frmSelectCustomer,
		// anything else frmInputCustomer. Both return through request code 1.
		if (stock.app.getScanDevice() == 2) {
			Intent intent = new Intent();
			intent.putExtra("customerClass", "供应客户");
			intent.setClass(stock, frmSelectCustomer.class);
			stock.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent();
			intent.putExtra("customerClass", "供应客户");
			intent.setClass(stock, frmInputCustomer.class);
			stock.startActivityForResult(intent, 1);
		}
	}
	/**
	 * Back handling: reports isUpdate=1 to the caller when products changed, then closes at once,
	 * or asks first when a new unsaved order already has a supplier.
	 */
	final void handleBack()
	{
		if (isUpdated) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(1,intent);
		}
		// The confirmation is only needed for an unsaved order (orderId -1) with a supplier
		// chosen; an empty new form or a saved order closes directly.
		if (orderId==-1&&companyInput.getText().toString().trim().length()>0)
		{
			new AlertDialog.Builder(this)
		    .setTitle("系统提示")
			.setMessage("确定要返回吗？")
			.setPositiveButton("返回", new CloseWindowListener(this))
			.setNegativeButton("取消", null)
			.show();
		}
		else
			this.finish();
	}
	/**
	 * Opens the bulk line editor with request code 10; its result is handled like a single product
	 * change.
	 */
	static void openEditList(frmOrderStock stock)
	{
		Intent intent = new Intent();
		intent.setClass(stock, frmOrderStockEditList.class);
		intent.putExtra("fid", stock.orderId);
		intent.putExtra("storageId", stock.storageIdLabel.getText().toString().trim());
		intent.putExtra("customerId", stock.customerIdLabel.getText().toString().trim());
		stock.startActivityForResult(intent, 10);
	}
	/**
	 * Only asks for confirmation; the delete itself runs in DeleteOrderListener.
	 */
	static void deleteOrder(frmOrderStock stock)
	{
		new AlertDialog.Builder(stock)
		.setTitle(stock.getString(R.string.promptMsg))
		.setMessage(stock.getString(R.string.deleteAlert))
		.setPositiveButton(stock.getString(R.string.delete), new DeleteOrderListener(stock))
		.setNegativeButton(stock.getString(R.string.no), null)
		.show();
	}
	/**
	 * Refuses to audit an order whose product list has no lines, otherwise confirms and passes on
	 * to AuditOrderListener.
	 */
	static void auditOrder(frmOrderStock stock)
	{
		StringBuilder msg = new StringBuilder();
		// the list always holds the summary row
		if (stock.productList.getCount() == 1) {
			msg.append("产品列表 没有维护！");
		}
		if (!msg.toString().equals("")) {
			Toast.makeText(stock, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(stock)
			.setTitle(stock.getString(R.string.promptMsg))
			.setMessage(stock.getString(R.string.auditAlert))
			.setPositiveButton(stock.getString(R.string.audit), new AuditOrderListener(stock))
			.setNegativeButton(stock.getString(R.string.no), null)
			.show();
		}
	}
	/**
	 * Same empty-list check as auditOrder; an order without payments may still be submitted, but
	 * the prompt starts with a warning.
	 */
	static void submitOrder(frmOrderStock stock)
	{
		StringBuilder msg = new StringBuilder();
		if (stock.productList.getCount() == 1) {
			msg.append("产品列表 没有维护！");
		}
		if (!msg.toString().equals("")) {
			Toast.makeText(stock, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			// Count 1 means the payment list holds only its summary row.
			String prefix = stock.paymentList.getCount() == 1 ? "采购付款没有录入，" : "";
			new AlertDialog.Builder(stock)
			.setTitle(stock.getString(R.string.promptMsg))
			.setMessage(prefix + stock.getString(R.string.submitAlert))
			.setPositiveButton(stock.getString(R.string.submit), new SubmitOrderDialogListener(stock))
			.setNegativeButton(stock.getString(R.string.no), null)
			.show();
		}
	}
	/**
	 * Confirms the download, then hands on to DownloadFailedListener.
	 */
	static void downloadOrder(frmOrderStock stock)
	{
		new AlertDialog.Builder(stock)
		.setTitle(stock.getString(R.string.promptMsg))
		.setMessage(stock.getString(R.string.downloadAlert))
		.setPositiveButton(stock.getString(R.string.download), new DownloadFailedListener(stock))
		.setNegativeButton(stock.getString(R.string.no), null)
		.show();
	}
	/**
	 * Confirms the print, then hands on to PrintOrderListener.
	 */
	static void printOrder(frmOrderStock stock)
	{
		new AlertDialog.Builder(stock)
		.setTitle(stock.getString(R.string.promptMsg))
		.setMessage(stock.getString(R.string.printAlert))
		.setPositiveButton(stock.getString(R.string.print), new PrintOrderListener(stock))
		.setNegativeButton(stock.getString(R.string.no), null)
		.show();
	}
	/**
	 * Opens frmOrderStocks with id -1 for a new line under this order, using the same request code
	 * 4 as editing a line.
	 */
	static void addProductItem(frmOrderStock stock)
	{
		Intent intent = new Intent();
		intent.setClass(stock, frmOrderStocks.class);
		intent.putExtra("id", -1);
		intent.putExtra("fid", stock.orderId);
		intent.putExtra("customerId", stock.customerIdLabel.getText().toString().trim());
		intent.putExtra("storageId", stock.storageIdLabel.getText().toString().trim());
		stock.startActivityForResult(intent, 4);
	}
	/**
	 * Opens a new payment with id -1 and passes the current total and arrearage labels, so the
	 * payment screen starts from the shown balance.
	 */
	static void addPaymentItem(frmOrderStock stock)
	{
		Intent intent = new Intent();
		intent.setClass(stock, frmOrderPayment.class);
		intent.putExtra("id", -1);
		intent.putExtra("fid", stock.orderId);
		intent.putExtra("customerId", stock.customerIdLabel.getText().toString().trim());
		intent.putExtra("orderStockCode", stock.orderCodeLabel.getText().toString().trim());
		intent.putExtra("sumTotal", stock.sumTotalLabel.getText().toString().trim());
		intent.putExtra("arrearage", stock.arrearageLabel.getText().toString().trim());
		intent.putExtra("hiddenBtnSubmit", stock.isEnabledLabel.getText().toString().equals("未提交") ? 1 : 0);
		stock.startActivityForResult(intent, 5);
	}
	/**
	 * Routes only the first Back press (repeat count 0) to handleBack; held-key repeats are
	 * ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
                handleBack();
		}
		return false;
	}
	/**
	 * Handles the child results by request code: 1 supplier, 2 storage, 3 audit user, 4 and 10
	 * product changes, 5 payment changes. A null intent, such as when the child closes without a
	 * result, changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode==1)
		{
			if (intent!=null)
			{
				Bundle newbundle = intent.getExtras();
				companyInput.setText(newbundle.getString("company"));
				customerIdLabel.setText(newbundle.getString("customerId"));
				// After a supplier is picked, the form switches to the product tab so lines can be
				// entered next.
				tabHost.setCurrentTab(1);
			}
		} else if (requestCode==2) {
			if (intent!=null) {
				Bundle newbundle = intent.getExtras();
				storageInput.setText(newbundle.getString("storageName"));
				storageIdLabel.setText(newbundle.getString("storageId"));
				// The storage pick is applied to the form at once; the dialog then offers to store
				// it as the default through UpdateDefaultStorageListener.
				new AlertDialog.Builder(this)
			    .setTitle(getString(R.string.promptMsg))
				.setMessage("是否设置为默认仓库？")
				.setPositiveButton("设置", new UpdateDefaultStorageListener(this))
				.setNegativeButton(getString(R.string.no), null)
				.show();
			}
		} else if (requestCode==3) {
			if (intent!=null) {
				Bundle newbundle = intent.getExtras();
				auditUserInput.setText(newbundle.getString("sureName"));
				auditUserIdLabel.setText(newbundle.getString("userId"));
				//更新到审核人设置列表
				if (auditRecordId.trim().equals("")) {
					Hashtable<String,String> map = new Hashtable<String,String>();
					map.put("auditUser", auditUserInput.getText().toString().trim());
					map.put("auditUserId", auditUserIdLabel.getText().toString().trim());
					map.put("orderName", "产品采购");
					map.put("createUserId", app.getLoginUserId());
					DbUtil.insert(app,"t_audit_list", map);
				} else {
					// Single quotes in the audit user name are doubled to fit the SQL string
					// literal; the user id is inserted unquoted as a number.
					DbUtil.execute("update t_audit_list set auditUser='" + auditUserInput.getText().toString().replace("'", "''") + "',auditUserId=" + 
							auditUserIdLabel.getText().toString() + " where id=" + auditRecordId, null);
				}
				Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
			}
		} else if (requestCode==4) {
			if (intent!=null) {
				Bundle newbundle = intent.getExtras();
				// Setting needsProductReload before loadProductList makes that reload also write
				// the new totals to the order row.
				if (newbundle.getInt("isUpdate")==1) {
					needsProductReload = true;
					isUpdated = true;
					loadProductList();
					// After a product change, the price-visible workflow returns to the header
					// tab, and the other workflow opens the payment tab.
					if (app.getPriceVisible())
						tabHost.setCurrentTab(0);
					else
						tabHost.setCurrentTab(2);
				}
			}
		} else if (requestCode==5) {
			if (intent!=null) {
				Bundle newbundle = intent.getExtras();
				if (newbundle.getInt("isUpdate")==1) {
					// The payment reload only re-reads the stored arrearage; sumTotal is unchanged
					// by payments.
					needsArrearageReload = true;
					loadPaymentList();
					tabHost.setCurrentTab(0);
				}
			}
		} else if (requestCode==10) {
			if (intent!=null) {
				Bundle newbundle = intent.getExtras();
				if (newbundle.getInt("isUpdate")==1) {
					needsProductReload = true;
					isUpdated = true;
					loadProductList();
					if (app.getPriceVisible())
						tabHost.setCurrentTab(0);
					else
						tabHost.setCurrentTab(2);
				}
			}
		}
	}
	/**
	 * Handles the product list's context menu: item 0 asks to delete the pressed line, and
	 * DeleteStockDialogListener gets its row id.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.id is used as the list position to find the pressed Row, whose rowId is the
		// t_order_stocks id.
		Row parentRow = (Row) productList.getItemAtPosition((int) info.id);
		int id = parentRow.rowId;
		switch (item.getItemId()) {
		case 0:

			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage(
							getString(R.string.listDeleteAlert))
					.setPositiveButton(getString(R.string.delete),
							new DeleteStockDialogListener(this, id))
					.setNegativeButton(getString(R.string.no),
							null).show();

			break;
		}

		// Other menu ids fall through to the default handling.
		return super.onContextItemSelected(item);

	}
	/**
	 * Current adapter for the product list; loadProductList replaces it on each reload.
	 */
	RecordAdapter productAdapter;
	/**
	 * Created together with the activity, so the handler is tied to the thread that creates it,
	 * which is the UI thread.
	 */
	Handler handler = new SubmitResultHandler2(this);

}
