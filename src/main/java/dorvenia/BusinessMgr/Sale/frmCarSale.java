/*
 * Drives a three-tab screen for one vehicle sale order. The first tab holds the header (customer,
 * storage, dates, sales user, totals and status), the second lists the order's product lines and
 * the third its payment receipts. onCreate builds the tabs and wires each button to a listener
 * object that calls back into the package-level methods here. It then either loads an existing
 * order by saleId from the local database or fills defaults for a new one. Results from child
 * screens arrive under request codes 1 to 5 and 10 and reload the affected list. The flags
 * needReloadSaleItems and needReloadGatherings make the next load also write or reread totals.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.CheckBox;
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
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Every package-level method below is final and is reached from the listener objects built in
 * onCreate, which receive this activity as their argument.
 */
public class frmCarSale extends TabActivity {
	
	/**
	 * The id TextViews (storageId, customerId, saleUserId, auditUserId) carry ids as plain text.
	 * Callers read them back with getText().toString().trim(), so an empty string is the only
	 * marker for "nothing chosen".
	 */
	EditText orderDate, paymentDate, company, storageName, saleUserName, note;
	TextView storageId, customerId, saleUserId, auditUser, auditUserId, saleUserLabel;
	/**
	 * isEnabledState shows "未提交" or "已提交", and that text alone decides the hiddenBtnSubmit extra
	 * passed to the receipt screen. orderState shows the audit state read from the order row.
	 */
	TextView orderState, orderCode, sumTotal, arrearage, isEnabledState;
	TextView lastModifyUser, lastModifyDate; 
	CheckBox checkArrearage;
	//选项组
    TabHost tabHost;
    //公共变量
    PublicVariable publicVariable;
    //产品列表和适配器
	ListView saleItemList;
	/**
	 * Replaced by a new RecordAdapter on every loadSaleItems call. Row 0 is always a summary row
	 * with rowId -1, so getCount() is one more than the number of product lines.
	 */
	RecordAdapter saleItemAdapter;	
	//收款列表和适配器
	ListView gatheringList;
	/**
	 * Built the same way as saleItemAdapter: a summary row sits at position 0, so a count of 1
	 * means no receipts.
	 */
	RecordAdapter gatheringAdapter;
	//进度条
	ProgressDialog progressDialog;
	//主按钮
	TextView addButton, deleteButton, auditButton, submitButton, downloadButton, printButton, saveButton, closeButton; 
	//销售产品列表按钮
	TextView listAddButton, editListButton, listDeleteButton, screenButton, listCloseButton;
	//收款列表按钮
	TextView gatheringAddButton, gatheringDeleteButton, gatheringCloseButton;	
	
	//当前销售单号
	public int saleId = -1;
	//列表中是否有刷新
	boolean isUpdated = false, needReloadSaleItems = false, needReloadGatherings = false;
	//查询范围
	int searchBound=2;
	//流水号
	String orderCodePrefix = "";
	
    //消息处理
    Handler saleHandler = new SubmitResultHandler(this); 
      
    //检查客户信用额度
    final void checkCreditLimit(){
    	// Does nothing unless a customer id is present and the arrearage checkbox is ticked.
    	String customerId2 = customerId.getText().toString().trim();
    	if (!customerId2.equals("") && checkArrearage.isChecked()==true){//需要检查
	    	// Concatenates the credit limit and the balance into one "limit,balance" string. It
	    	// only matches customers whose arrearageUpper is above zero, so customers with no
	    	// limit produce no two-part result.
	    	String sql = "select arrearageUpper || ',' || balance from t_customer_balance b,t_customer c where b.customerId=c.id and c.arrearageUpper > 0 and b.customerId=" + customerId2;
			String creditLimitAndPrepayment = DbUtil.queryScalar(sql, null);
			String[] limit = creditLimitAndPrepayment.split(",");
			// Anything other than a two-part result ends the check silently.
			if (limit.length < 2) return;
			// A negative balance means money is owed. With limit 5000 and balance -6000 the sum is
			// -1000, so the over-limit toast shows 5000 and 6000. With balance -2000 the sum is
			// 3000, so only the informational toast appears.
			if (Double.valueOf(limit[1])<0) {
				if (Double.valueOf(limit[0]) + Double.valueOf(limit[1])<0){
					Toast.makeText(frmCarSale.this, " 超过信用额度！\n信用额度：" + limit[0] + "，销售欠款：" + Math.abs(Double.valueOf(limit[1])), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(frmCarSale.this, " 信用额度：" + limit[0] + "，销售欠款：" + Math.abs(Double.valueOf(limit[1])), Toast.LENGTH_LONG).show();
				}
			}else if (Double.valueOf(limit[1])>0)   
				Toast.makeText(frmCarSale.this, " 信用额度：" + limit[0] + "，预付款：" + limit[1], Toast.LENGTH_LONG).show();
		}		
    }
    
    //加载销售单产品列表
    final void loadSaleItems(){
		ArrayList<Row> rows = new ArrayList<Row>();	//查询后的记录
		int i = 0;
		String sql="";
		Double sumAmount = 0.0, sumQuantity = 0.0;
		
		// Column 1 prefixes the product name with quantity divided by assRate1, rounded to two
		// places, plus assUnit1 and a dash. The prefix is left out when assRate1 is 1 or the
		// quotient is below 1. For example, quantity 25 with assRate1 10 gives 25/10 rounded, then
		// the unit, then "-".
		sql = "select s.id,";
		// Chooses between SQLite string syntax (|| and ifnull) and the SQL Server form (+, isnull,
		// str). The SQL Server form is only taken when the database type is not sqlite and
		// searchBound is 1.
		if (publicVariable.getDbType().equals("sqlite") || searchBound!=1)
			sql += "case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ";
		else  //mssql
			sql += "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ";					
		
		// Returned rows have these columns: 0 line id, 1 display name with a return marker, 2 the
		// largess text "赠品" or "非赠品", 3 price, 4 quantity, 5 line total. Lines are filtered by
		// parent order id through the single bound parameter.
		sql += "p.productName || case isReturn when 1 then '(退货)' else '' end,case isLargess when 1 then '赠品' else '非赠品' end,"+
	    "s.price,s.quantity,s.sumTotal from t_order_sales s join t_product p on s.productId = p.id where s.fid=?";
		
		// With searchBound 1 no local rows are read, so the list holds only the summary row with
		// zero totals.
		if (searchBound!=1){		
			Cursor cursor = DbUtil.query(sql, new String[]{saleId+""});
			while (cursor.moveToNext()){
				ArrayList<Cell> cells = new ArrayList<Cell>();
				// Each row shows five cells: a 1-based sequence number, name, largess text, a
				// combined price and quantity line, and the line total.
				cells.add(new Cell(i+1, 1));
				cells.add(new Cell(cursor.getString(1), 1));
				cells.add(new Cell(cursor.getString(2), 1));
				cells.add(new Cell("单价："+cursor.getString(3)+"，数量："+cursor.getString(4), 1));
				cells.add(new Cell("合计金额："+cursor.getString(5), 1));
				
				// Quantity sums every line, but amount skips largess lines. Lines of 3 units
				// totalling 30 plus a free line of 1 unit give quantity 4 and amount 30.
				sumQuantity = DecimalUtil.add2(sumQuantity, cursor.getDouble(4));
				if (cursor.getString(2).trim().equals("非赠品"))
					sumAmount = DecimalUtil.add2(sumAmount, cursor.getDouble(5));
				
				// The row keeps the database line id, which openSaleItem and the context menu
				// later use to address that line.
				rows.add(new Row(cursor.getInt(0), cells));
				i++;
			}
			cursor.close();
		}
		
		//加入汇总行
		ArrayList<Cell> cells = new ArrayList<Cell>();
		cells.add(new Cell("", 1));
		cells.add(new Cell("合计数量："+sumQuantity+"，合计总金额："+sumAmount, 20));
		cells.add(new Cell("", 1));
		cells.add(new Cell("品种数量："+i, 20));
		cells.add(new Cell("", 1));
		// The summary row goes to index 0 with rowId -1, ahead of all lines. It carries the totals
		// and i, the number of product lines read.
		rows.add(0, new Row(-1, cells));
		
		//需要更新 销售金额，欠款		
		if (needReloadSaleItems == true){
			sumTotal.setText(sumAmount + "");
			List<String> sqls = new ArrayList<String>();			
			// The total is taken back from the TextView just set, so the stored value is sumAmount
			// in Double's string form.
			sqls.add("update t_order_sale set sumTotal=" + sumTotal.getText().toString().trim() + ",isEnabled=0 where id=" + saleId);	
			// Arrearage is the total minus all receipt payments and discounts. A total of 500 with
			// payments 300 and discount 20 stores 180; with no receipts, ifnull turns the sums
			// into 0. This statement must run after the sumTotal update, because it reads that
			// column.
			sqls.add("update t_order_sale set arrearage=sumTotal-(select ifnull(sum(payment),0)+ifnull(sum(discount),0) from t_order_gathering where orderSaleId=" + 
					saleId + ") where id=" + saleId);	
			DbUtil.executeBatch(sqls);
			// Reads the recomputed value back from the table rather than computing it in Java, so
			// the screen matches the stored row.
			sql = "select arrearage from t_order_sale where id=" + saleId;
			String arrearage2 = DbUtil.queryScalar(sql, null);
			arrearage.setText(arrearage2);
			// Cleared here, so ordinary reloads such as the one in onCreate never write to the
			// order.
			needReloadSaleItems = false;
		}
		
		//加载销售产品列表	    	
		saleItemAdapter = new RecordAdapter(this, rows, saleItemList);
		// Called after saleItemList has been found in onCreate. An earlier call would dereference
		// a null list.
		saleItemList.setAdapter(saleItemAdapter);
    }
    
    //加载销售单收款列表
    final void loadGatherings(){
		ArrayList<Row> rows = new ArrayList<Row>();	//查询后的记录
		int i = 0;
		Double sumPayment2 = 0.0;
		
		//加载收款列表
		String sql = "select id,orderCode,orderDate,payment,ifnull(discount,0) discount from t_order_gathering where orderSaleId=?";
		if (searchBound!=1){		
			Cursor cursor = DbUtil.query(sql, new String[]{saleId+""});
			while (cursor.moveToNext()){
				ArrayList<Cell> cells = new ArrayList<Cell>();
				cells.add(new Cell(i+1, 1));
				cells.add(new Cell(cursor.getString(1), 1));
				cells.add(new Cell(cursor.getString(2), 1));
				cells.add(new Cell("收款金额："+cursor.getString(3), 1));
				cells.add(new Cell("优惠金额："+cursor.getString(4), 1));	
				// Only payments are summed; discounts appear per row but are left out of the
				// summary total.
				sumPayment2 = DecimalUtil.add2(sumPayment2, cursor.getDouble(3));
				rows.add(new Row(cursor.getInt(0), cells));
				i++;
			}
			cursor.close();
		}
		
		//加入汇总行
		ArrayList<Cell> cells = new ArrayList<Cell>();
		cells.add(new Cell("", 1));
		cells.add(new Cell("合计总金额："+sumPayment2, 20));
		cells.add(new Cell("", 1));
		cells.add(new Cell("", 1));
		cells.add(new Cell("", 1));
		// Like the product list, the summary row sits at index 0 with rowId -1, and its only text
		// is the payment total.
		rows.add(0, new Row(-1, cells));
		
		//需要更新欠款		
		if (needReloadGatherings == true){
			sql = "select arrearage from t_order_sale where id=" + saleId;
			String arrearage2 = DbUtil.queryScalar(sql, null);
			arrearage.setText(arrearage2);
			needReloadGatherings = false;
		}
		
		//加载收款列表	    	
		gatheringAdapter = new RecordAdapter(this, rows, gatheringList);
		gatheringList.setAdapter(gatheringAdapter);		
    }	
    
    //返回事件
    final void handleBackPress(){
	    // setResult runs before any finish, so the caller receives isUpdate=1 with result code 1
	    // whenever product lines changed.
	    if (isUpdated==true){
	    	Intent i=new Intent();
	    	i.putExtra("isUpdate", 1);
	    	setResult(1, i);
	    }
	    // Asks for confirmation only when the order is unsaved and a customer name is filled in.
	    // In every other case the screen closes at once.
	    if (saleId==-1 && company.getText().toString().trim().length()>0){
			new AlertDialog.Builder(frmCarSale.this).setTitle("系统提示").setMessage("确定要返回吗？")
				.setPositiveButton("返回", new ExitDialogListener(this)).setNegativeButton("取消", null).show();
	    }else
			finish();
    }
    
    //保存前检查必填项
    final void confirmSave(){
    	// Collects every missing required field, joined by newlines, so one toast lists both the
    	// customer and the storage when both are empty.
    	StringBuilder msg = new StringBuilder();
    	if (company.getText().toString().trim().equals(""))
    		msg.append("请选择 购买单位！");
    	if (storageName.getText().toString().trim().equals("")){
    		if (msg.length()!=0)
    			msg.append("\n");
    		msg.append("请选择 出库仓库！");
    	}
    	if (!msg.toString().equals("")){
    		Toast.makeText(frmCarSale.this, msg.toString(), Toast.LENGTH_LONG).show();
    	}else{
    		// The save itself is done by SaveOrderDialogListener only after the user confirms.
    		new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    			.setMessage(getString(R.string.saveAlert))
    			.setPositiveButton(getString(R.string.save), new SaveOrderDialogListener(this))
    			.setNegativeButton(getString(R.string.no), null).show();
    	}
    }
    
    //打开销售产品
    final void openSaleItem(int id){
    	Intent i = new Intent();
    	i.setClass(frmCarSale.this, frmCarSales.class);
    	i.putExtra("id", id);
    	i.putExtra("fid", saleId);
    	i.putExtra("customerId", customerId.getText().toString().trim());
    	i.putExtra("storageId", storageId.getText().toString().trim());
    	// The audit button is disabled for audited orders, for searchBound 1 and when the caller
    	// hid saving. In those cases the line screen receives orderState 1.
    	if (!auditButton.isEnabled())
    		i.putExtra("orderState", 1);
    	i.putExtra("searchBound", searchBound);
    	// Request code 4 routes the result to the product-line branch of onActivityResult.
    	startActivityForResult(i, 4);
    }
    
    //打开收款
    final void openGathering(int id){
    	Intent i = new Intent();
    	i.setClass(frmCarSale.this, frmGathering.class);
    	i.putExtra("id", id);
    	i.putExtra("fid", saleId);
    	i.putExtra("isCarSale", true);
    	i.putExtra("customerId", customerId.getText().toString().trim());
    	i.putExtra("orderSaleCode", orderCode.getText().toString().trim());
    	i.putExtra("searchBound", searchBound);
    	// Passes 1 while the order is still marked "未提交" and 0 once it shows any other state.
    	i.putExtra("hiddenBtnSubmit", !isEnabledState.getText().toString().equals("未提交") ? 0 : 1);
    	startActivityForResult(i, 5);
    }
    
    //新增销售单
    final void newSale(){
    	// Resets the screen to an unsaved order, so later saves and child screens see saleId -1.
    	saleId = -1;
    	isEnabledState.setText("未提交");
    	orderState.setText("未审核");
    	
    	SimpleDateFormat sf = new SimpleDateFormat("yyMMdd");
    	
    	// The serial code is expected as "prefix,number". The part after the comma becomes the
    	// suffix of the visible order code.
    	String newCode = CommonUtil.nextSerialCode(publicVariable, "XS"+ CommonUtil.getCurrentDate());
    	String[] code = newCode.split(",");
    	orderCodePrefix = code[0];
    	
    	// The code is "XS", then an empty segment when getPriceVisible is true or else the printer
    	// name (or the org code when the printer name is empty), then "-", the yyMMdd date and the
    	// serial suffix.
    	orderCode.setText("XS"+(publicVariable.getPriceVisible() ? "" : (publicVariable.getPrinterName().equals("") ? publicVariable.getOrgCode() : publicVariable.getPrinterName())) + "-" +sf.format(new Date())+code[1]);
    	
    	checkArrearage.setChecked(false);
    	orderDate.setText(CommonUtil.getCurrentDate());
    	paymentDate.setText(CommonUtil.getCurrentDate());
    	company.setText(publicVariable.getCurrentCustomerName());
    	customerId.setText(publicVariable.getCurrentCustomerId());
    	storageId.setText(publicVariable.getStoreId());			//仓库ID
    	storageName.setText(publicVariable.getStorageName());	//仓库名称
    	sumTotal.setText("0");
    	arrearage.setText("0");
    	auditUser.setText(publicVariable.getSureName());		//审核人
    	auditUserId.setText(publicVariable.getLoginUserId());		//审核人ID
    	note.setText("");
    	lastModifyUser.setText(publicVariable.getSureName());	//制单人
    	lastModifyDate.setText(CommonUtil.getCurrentDate());	//制单日期
    	saleUserName.setText(publicVariable.getSureName());	//送货员
    	saleUserId.setText(publicVariable.getLoginUserId());			//送货员ID
    	
    	// Audit, submit, delete, print and every list-editing button stay disabled until the order
    	// has been saved. Only save is enabled.
    	auditButton.setEnabled(false);
    	auditButton.setTextColor(Color.GRAY);
    	submitButton.setEnabled(false);
    	submitButton.setTextColor(Color.GRAY);
    	deleteButton.setEnabled(false);
    	deleteButton.setTextColor(Color.GRAY);
    	listAddButton.setEnabled(false);
    	listAddButton.setTextColor(Color.GRAY);
    	editListButton.setEnabled(false);
    	editListButton.setTextColor(Color.GRAY);
    	listDeleteButton.setEnabled(false);
    	listDeleteButton.setTextColor(Color.GRAY);
    	gatheringAddButton.setEnabled(false);
    	gatheringAddButton.setTextColor(Color.GRAY);
    	gatheringDeleteButton.setEnabled(false);
    	gatheringDeleteButton.setTextColor(Color.GRAY);
    	saveButton.setEnabled(true);
    	saveButton.setTextColor(Color.BLACK);
    	printButton.setEnabled(false);
    	printButton.setTextColor(Color.GRAY);
    	
    	// Rebuilds both lists for saleId -1. If either reload flag is still set, this call also
    	// runs its totals update.
    	loadSaleItems();
    	loadGatherings();
    	
    	// A preset customer jumps straight to the items tab. Otherwise getScanDevice 2
    	// opens the selection list and any other value opens the input screen; both return under
    	// request code 1.
    	if (!customerId.getText().toString().trim().equals("")){
    		tabHost.setCurrentTab(1);//选项卡
    	}else if (publicVariable.getScanDevice()==2){
    		Intent i = new Intent();
    		i.putExtra("customerClass", "销售客户");
    		i.setClass(frmCarSale.this, frmSelectCustomer.class);
    		startActivityForResult(i, 1);
    	}else{
    		Intent i = new Intent();
    		i.putExtra("customerClass", "销售客户");
    		i.setClass(frmCarSale.this, frmInputCustomer.class);
    		startActivityForResult(i, 1);
    	}
    }
    
    //修改产品列表
    final void openEditList(){
    	Intent i = new Intent();
    	// Opens the bulk line editor under request code 10. Its result is handled the same way as
    	// a single product-line change.
    	i.setClass(frmCarSale.this, frmCarSaleEditList.class);
    	i.putExtra("fid", saleId);
    	i.putExtra("customerId", customerId.getText().toString().trim());
    	i.putExtra("storageId", storageId.getText().toString().trim());
    	startActivityForResult(i, 10);
    }
    
    //删除确认
    final void confirmDelete(){
    	new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    		.setMessage(getString(R.string.deleteAlert))
    		.setPositiveButton(getString(R.string.delete), new DeleteOrderDialogListener(this))
    		.setNegativeButton(getString(R.string.no), null).show();
    }
    
    //横竖屏切换
    final void toggleScreenOrientation(){
    	// The button text names the orientation it will switch to. "竖屏" requests portrait, and the
    	// text is then flipped so the next click goes back to landscape. onCreate sets the
    	// starting text from the current orientation.
    	if (screenButton.getText().toString().trim().equals("竖屏")){
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		screenButton.setText("横屏");
    	}else{
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		screenButton.setText("竖屏");
    	}
    }
    
    //审核确认，只有汇总行时不允许审核
    final void confirmAudit(){
    	StringBuilder msg = new StringBuilder();
    	// getCount includes the summary row, so a count of 1 means the order has no product lines.
    	if (saleItemList.getCount()==1)
    		msg.append("产品列表 没有维护！");
    	if (!msg.toString().equals("")){
    		Toast.makeText(frmCarSale.this, msg.toString(), Toast.LENGTH_LONG).show();
    	}else{
    		new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    			.setMessage(getString(R.string.auditAlert))
    			.setPositiveButton(getString(R.string.audit), new AuditOrderDialogListener(this))
    			.setNegativeButton(getString(R.string.no), null).show();
    	}
    }
    
    //提交确认
    final void confirmSubmit(){
    	// A missing receipt does not block submitting. It only prefixes the confirmation text with
    	// a warning.
    	String prefix = gatheringList.getCount()==1 ? "销售收款没有录入，" : "";
    	new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    		.setMessage(prefix + getString(R.string.submitAlert))
    		.setPositiveButton(getString(R.string.submit), new SubmitProgressDialogListener(this))
    		.setNegativeButton(getString(R.string.no), null).show();
    }
    
    //下载确认
    final void confirmDownload(){
    	// The confirmed download is carried out by DownloadFailListener.
    	new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    		.setMessage(getString(R.string.downloadAlert))
    		.setPositiveButton(getString(R.string.download), new DownloadFailListener(this))
    		.setNegativeButton(getString(R.string.no), null).show();
    }
    
    //打印确认，只有汇总行时不允许打印
    final void confirmPrint(){
    	StringBuilder msg = new StringBuilder();
    	// Same summary-row test as confirmAudit: a count of 1 means there is nothing to print.
    	if (saleItemList.getCount()==1)
    		msg.append("产品列表 没有维护！");
    	if (!msg.toString().equals("")){
    		Toast.makeText(frmCarSale.this, msg.toString(), Toast.LENGTH_LONG).show();
    	}else{
    		new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
    			.setMessage(getString(R.string.printAlert))
    			.setPositiveButton(getString(R.string.print), new PrintSaleListener(this))
    			.setNegativeButton(getString(R.string.no), null).show();
    	}
    }
    
    //添加销售产品
    final void addSaleItem(){
    	Intent i = new Intent();
    	i.setClass(frmCarSale.this, frmCarSales.class);
    	// An id of -1 asks frmCarSales for a new line. Unlike openSaleItem, no orderState or
    	// searchBound extra is passed.
    	i.putExtra("id", -1);
    	i.putExtra("fid", saleId);
    	i.putExtra("customerId", customerId.getText().toString().trim());
    	i.putExtra("storageId", storageId.getText().toString().trim());
    	startActivityForResult(i, 4);
    }
    
    //添加收款
    final void addGathering(){
    	Intent i = new Intent();
    	i.setClass(frmCarSale.this, frmGathering.class);
    	i.putExtra("id", -1);
    	i.putExtra("fid", saleId);
    	i.putExtra("isCarSale", true);
    	i.putExtra("customerId", customerId.getText().toString().trim());
    	i.putExtra("orderSaleCode", orderCode.getText().toString().trim());
    	// Unlike openGathering, a new receipt also receives the current total and arrearage text,
    	// taken from the header.
    	i.putExtra("sumTotal", sumTotal.getText().toString().trim());
    	i.putExtra("arrearage", arrearage.getText().toString().trim());
    	i.putExtra("hiddenBtnSubmit", !isEnabledState.getText().toString().equals("未提交") ? 0 : 1);
    	startActivityForResult(i, 5);
    }
    
    //返回参数事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i){
    	// Each branch ignores a null intent, so cancelling a child screen leaves the form
    	// unchanged.
    	if (requestCode==1){
    		if (i != null){
    			Bundle b = i.getExtras();
    			company.setText(b.getString("company"));
    			customerId.setText(b.getString("customerId"));
    			//检查客户信用额度
    			checkCreditLimit();
    			tabHost.setCurrentTab(1);//选项卡
    		}
    	}
    	else if (requestCode==2){
    		if (i != null){
    			Bundle b = i.getExtras();
    			storageName.setText(b.getString("storageName"));
    			storageId.setText(b.getString("storageId"));
    			// After a storage is picked, the user is asked whether to make it the default.
    			// DefaultStorageUpdateDialogListener handles the confirmation.
    			new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
				.setMessage("是否设置为默认仓库？")
				.setPositiveButton("设置", new DefaultStorageUpdateDialogListener(this))
				.setNegativeButton(getString(R.string.no), null).show();
    		}
    	}    	
    	else if (requestCode==3){
    		if (i != null){
    			Bundle b = i.getExtras();
    			saleUserName.setText(b.getString("sureName"));
    			saleUserId.setText(b.getString("userId"));
    		}
    	}    	
    	else if (requestCode==4){	//销售产品
    		if (i != null){
    			// Bundle.getInt returns 0 when the key is absent, so a result without "isUpdate"
    			// causes no reload.
    			int isUpdate = i.getExtras().getInt("isUpdate");
    			if (isUpdate==1){
    				// The flag must be set before loadSaleItems so that the reload also writes the
    				// new total and arrearage to the order. The screen then switches to the header
    				// tab, where the new total shows.
    				needReloadSaleItems = true;
    				isUpdated = true;
    				//重新加载列表
    				loadSaleItems();
    				tabHost.setCurrentTab(0);//选项卡
    			}
    		}
    	}
    	else if (requestCode==5){	//收款
    		if (i != null){
    			int isUpdate = i.getExtras().getInt("isUpdate");
    			if (isUpdate==1){
    				// Receipt changes reread the arrearage but do not set isUpdated, so they alone
    				// do not make handleBackPress report an update.
    				needReloadGatherings = true;
    				//重新加载列表
    				loadGatherings();
    				tabHost.setCurrentTab(0);//选项卡
    			}
    		}
    	}
    	else if (requestCode==10){	//修改产品列表
    		if (i != null){
    			int isUpdate = i.getExtras().getInt("isUpdate");
    			if (isUpdate==1){
    				// The bulk editor's result is handled exactly like a single-line change from
    				// request code 4.
    				needReloadSaleItems = true;
    				isUpdated = true;
    				//重新加载列表
    				loadSaleItems();
    				tabHost.setCurrentTab(0);//选项卡
    			}
    		}	
    	}
    }
    
    //单行商品中添加菜单事件
    @Override
    public boolean onContextItemSelected(MenuItem item) {    	   	
    	AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
    	// The row is looked up in saleItemList using menuInfo.id, and its stored database id is
    	// captured for the delete listener.
    	Row rows = (Row)saleItemList.getItemAtPosition((int)menuInfo.id);
    	final int rowId = ((Row)rows).rowId;
		switch (item.getItemId()) {
			// Item 0 is the only handled action. It asks for confirmation, and DeleteSaleListener
			// then removes the line with that id.
			case 0:					
				new AlertDialog.Builder(frmCarSale.this).setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.listDeleteAlert))
					.setPositiveButton(getString(R.string.delete), new DeleteSaleListener(this, rowId))
					.setNegativeButton(getString(R.string.no), null).show();
				break;	
		}
    	// Every selection, handled or not, also goes to the superclass, and its return value is
    	// passed on.
    	return super.onContextItemSelected(item);
    } 
    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //获取公共变量
        publicVariable = (PublicVariable)getApplicationContext();
        
        //加载文件
		tabHost=getTabHost();
	    // The layout is inflated straight into the tab content view. tab1 to tab3 must exist in
	    // that layout before addTab can attach them.
	    LayoutInflater.from(this).inflate(R.layout.sale_carsale,tabHost.getTabContentView(), true);
	    tabHost.addTab(tabHost.newTabSpec("tab1")
	                .setIndicator("销售单据")
	                .setContent(R.id.tab1));             
	    tabHost.addTab(tabHost.newTabSpec("tab2")
	                .setIndicator("产品列表")
	                .setContent(R.id.tab2));
	    tabHost.addTab(tabHost.newTabSpec("tab3")
                .setIndicator("收款列表")
                .setContent(R.id.tab3));
	    
	    //Tab改变事件
        tabHost.setOnTabChangedListener(new SaleTabChangeListener(this));
        //设置选项卡高度
        TabWidget w = tabHost.getTabWidget();
	    // Fixes every tab indicator's height to 70 in layout units of pixels.
	    for (int i = 0, c = w.getChildCount() ; i < c ; i++)
	    	w.getChildTabViewAt(i).getLayoutParams().height = 70;
			    
		//得到系统传递的销售ID
		Bundle b = getIntent().getExtras();
		// The extras bundle is required here. id selects the order to edit, or is -1 for a new
		// one.
		saleId = b.getInt("id");
		setTitle(b.getString("frmTitle")); //窗口标题		
		searchBound = b.getInt("searchBound"); //查询范围
		
		//顶部文本
		isEnabledState = (TextView)findViewById(R.id.labIsEnabled); //提交状态
		orderState = (TextView)findViewById(R.id.labOrderState); //审核状态
		orderCode = (TextView)findViewById(R.id.labOrderCode); //订单编号
		orderDate = (EditText)findViewById(R.id.dtOrderDate); //销售日期
	    paymentDate = (EditText)findViewById(R.id.dtPaymentDate); //收款日期
	    company = (EditText)findViewById(R.id.txtCompany); //客户名称
	    customerId = (TextView)findViewById(R.id.labCustomerId); //客户编号
	    storageName = (EditText)findViewById(R.id.txtStorage); //仓库名称
	    storageId = (TextView)findViewById(R.id.labStorageId); //仓库ID
	    saleUserLabel = (TextView)findViewById(R.id.labSaleUser);//送货人标签
	    saleUserName = (EditText)findViewById(R.id.txtSaleUser); //送货人名称
	    saleUserId = (TextView)findViewById(R.id.labSaleUserId); //送货人ID
	    sumTotal = (TextView)findViewById(R.id.labSumTotal); //合计总金额
	    arrearage = (TextView)findViewById(R.id.labArrearage); //欠款
	    auditUser =  (TextView)findViewById(R.id.labAuditUser); //审核人
	    auditUserId =  (TextView)findViewById(R.id.labAuditUserId); //审核人ID
	    note = (EditText)findViewById(R.id.txtNote); //备注
	    lastModifyUser = (TextView)findViewById(R.id.labLastModifyUser); //制单人
	    lastModifyDate = (TextView)findViewById(R.id.labLastModifyDate); //制单时间	
	    checkArrearage = (CheckBox)findViewById(R.id.chkCheckArrearage); //查询欠款信息
	    TableRow trStorage = (TableRow)findViewById(R.id.trStorage); //仓库
	    TableRow trAuditUser = (TableRow)findViewById(R.id.trAuditUser); //审核人
	    TableRow trLastModifyUser = (TableRow)findViewById(R.id.trLastModifyUser); //制单人
	    // When getPriceVisible is true, the storage, auditor and last-modifier rows are hidden.
	    // Later code also hides the sales user fields and does not bind the storage picker.
	    if (publicVariable.getPriceVisible()){//隐藏以下控件
	    	trStorage.setVisibility(View.GONE);
	    	trAuditUser.setVisibility(View.GONE);
	    	trLastModifyUser.setVisibility(View.GONE);
	    }
	    checkArrearage.setOnCheckedChangeListener(new CheckedChangeListener(this));
	    	    
		//中部按钮
	    addButton = (TextView)findViewById(R.id.btnAdd); //新增
	    addButton.setOnClickListener(new AddSaleClickListener(this));
	    editListButton = (TextView)findViewById(R.id.btnEditList); //修改
	    editListButton.setOnClickListener(new SaleActionOneListener(this));	    	    	
	    deleteButton = (TextView)findViewById(R.id.btnDelete); //删除
	    deleteButton.setOnClickListener(new SaleActionTwoListener(this));	  
	    // With searchBound 1 the order is read-only, so delete, audit, submit, save and the list
	    // editors are disabled. Print is hidden and download is shown in its place.
	    if (searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
	    }	
	    screenButton = (TextView)findViewById(R.id.btnScreen); //横竖屏
	    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	         screenButton.setText("竖屏");  
	    else
	    	 screenButton.setText("横屏");
	    screenButton.setOnClickListener(new SaleActionThreeListener(this));	    
	    
	    auditButton = (TextView)findViewById(R.id.btnAudit); //审核
	    auditButton.setOnClickListener(new SaleActionFourListener(this));
	    if (searchBound==1){
	    	auditButton.setEnabled(false);
	    	auditButton.setTextColor(Color.GRAY);
	    }		    
	    submitButton = (TextView)findViewById(R.id.btnSubmit); //提交
	    submitButton.setOnClickListener(new SaleActionFiveListener(this));
	    if (searchBound==1){
	    	submitButton.setEnabled(false);
	    	submitButton.setTextColor(Color.GRAY);
	    }
	    // When getEncrypted is false, the submit button and the submit-state row are hidden
	    // completely.
	    if (!publicVariable.getEncrypted()){
	    	submitButton.setVisibility(View.GONE);
	    	TableRow trSubmitState = (TableRow)findViewById(R.id.trSubmitState);
	    	trSubmitState.setVisibility(View.GONE);
	    }			    		    
	    downloadButton = (TextView)findViewById(R.id.btnDown); //下载
	    downloadButton.setOnClickListener(new SaleActionSixListener(this));	    
	    if (searchBound==1){
	    	downloadButton.setVisibility(View.VISIBLE);
		    downloadButton.setTextColor(Color.BLACK);
	    }else{
	    	downloadButton.setVisibility(View.GONE);
	    	downloadButton.setTextColor(Color.GRAY);
	    }
	    printButton = (TextView)findViewById(R.id.btnPrint); //打印
	    printButton.setOnClickListener(new CarSaleRefreshListener(this));
	    if (searchBound==1)
	    	printButton.setVisibility(View.GONE);
	    saveButton = (TextView)findViewById(R.id.btnSave); //保存
	    saveButton.setOnClickListener(new SaleButtonClickListener(this));
	    if (searchBound==1){
	    	saveButton.setEnabled(false);
	    	saveButton.setTextColor(Color.GRAY);
	    }	    
	    closeButton = (TextView)findViewById(R.id.btnClose); //关闭
	    closeButton.setOnClickListener(new CarSaleRefreshListener2(this));
	    
	    // The caller can disable buttons through hiddenBtnAdd, hiddenBtnSave and hiddenBtnDelete.
	    // hiddenBtnSave also blocks submit and audit.
	    if (b.getInt("hiddenBtnAdd")==1){		//隐藏系统按钮
			 addButton.setEnabled(false);
			 addButton.setTextColor(Color.GRAY);
		}
		if (b.getInt("hiddenBtnSave")==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);		
			auditButton.setEnabled(false);
			auditButton.setTextColor(Color.GRAY);
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		if (b.getInt("hiddenBtnDelete")==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}			
		
		//销售产品列表按钮
		listAddButton = (TextView)findViewById(R.id.btnListAdd); //添加
		listAddButton.setOnClickListener(new CarSaleClickListener(this));
	    if (searchBound==1){
			listAddButton.setEnabled(false);
			listAddButton.setTextColor(Color.GRAY);
			editListButton.setEnabled(false);
			editListButton.setTextColor(Color.GRAY);
	    }
		listDeleteButton = (TextView)findViewById(R.id.btnListDelete); //删除
		listDeleteButton.setOnClickListener(new CarSaleNoopListener(this));
	    if (searchBound==1){
			listDeleteButton.setEnabled(false);
			listDeleteButton.setTextColor(Color.GRAY);
	    }
		listCloseButton = (TextView)findViewById(R.id.btnListClose); //关闭
	    listCloseButton.setOnClickListener(new CarSaleClickListener2(this));

		//收款列表按钮
		gatheringAddButton = (TextView)findViewById(R.id.btnListAdd1); //添加
	    gatheringAddButton.setOnClickListener(new CarSaleButtonListener1400(this));
	    if (searchBound==1){
	    	gatheringAddButton.setEnabled(false);
	    	gatheringAddButton.setTextColor(Color.GRAY);
	    }
	    gatheringDeleteButton = (TextView)findViewById(R.id.btnListDelete1); //删除
	    gatheringDeleteButton.setOnClickListener(new CarSaleClickListener3(this));
	    if (searchBound==1){
	    	gatheringDeleteButton.setEnabled(false);
	    	gatheringDeleteButton.setTextColor(Color.GRAY);
	    }
	    gatheringCloseButton = (TextView)findViewById(R.id.btnListClose1); //关闭
	    gatheringCloseButton.setOnClickListener(new SaleButtonClickListener2(this));	   
        
		//绑定相关事件
	    orderDate.setOnClickListener(new OrderDateClickListener(this)); //绑定销售日期加载事件	    
	    paymentDate.setOnClickListener(new PaymentDateClickListener(this)); //绑定收款日期加载事件
	    company.setOnClickListener(new CustomerSelectClickListener(this));//客户单击事件
	    if (!publicVariable.getPriceVisible()){
	    	storageName.setOnClickListener(new StorageSelectClickListener2(this)); //仓库名称单击事件
	    }else{
	    	saleUserLabel.setVisibility(View.GONE);//隐藏送货人标签
	    	saleUserName.setVisibility(View.GONE);//隐藏送货人姓名
	    	checkArrearage.setText("选择客户时本机查询");
	    }
	    
	    //需先考勤签到才能录入单据
	    if (publicVariable.getMustVisitSign() && publicVariable.getCurrentCustomerId().equals("")){
	    	Toast.makeText(frmCarSale.this, "必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG).show();
	    	addButton.setEnabled(false);
	    	addButton.setTextColor(Color.GRAY);
	    }
	    
		if (saleId!=-1){	//编辑销售单
			if (searchBound!=1){//查询范围为1时不读取本地数据
				// Inner joins on customer and storage mean an order whose customer or storage row
				// is missing yields no row, and its fields stay empty.
				final String sql = "select "+
					"os.isEnabled," +							//0
					"os.orderState," +							//1
					"os.orderCode," +							//2	订单编号
					"os.orderDate," +							//3			
					"os.paymentDate," +							//4	收款日期
					"c.company," +								//5
					"os.customerId," +							//6
					"os.storageId," +							//7
					"s.storageName," +							//8
					"os.sumTotal," +							//9
					"os.arrearage," +							//10
					"os.auditUser," +							//11	审核人
					"os.auditUserId," +						//12	审核人ID
					"os.note," +								//13	备注					
					"os.lastModifyUser," +						//14
					"os.lastModifyDate," +						//15
					"os.saleUser,os.saleUserId " +				//16、17
					"from t_order_sale os,t_customer c,t_storage s where os.customerId=c.id and os.storageId=s.id and os.id=?";
				Cursor cursor = DbUtil.query(sql, new String[]{saleId+""});	
				while (cursor.moveToNext()){	 			
					// isEnabled 0 means not submitted. Any other value disables submit and shows
					// the submitted state.
					if (cursor.getInt(0)==0){
						isEnabledState.setText("未提交"); 
					}else{
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						isEnabledState.setText("已提交");
					}
					// An unaudited order can be audited but not submitted, printed or given
					// receipts. An audited order is locked for lines and saving but opens the
					// receipt buttons.
					if (cursor.getString(1).toString().trim().equals("未审核")){
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						auditButton.setEnabled(true);
						auditButton.setTextColor(Color.BLACK);	
						
						printButton.setEnabled(false);
						printButton.setTextColor(Color.GRAY);
						
						gatheringAddButton.setEnabled(false);
						gatheringAddButton.setTextColor(Color.GRAY);
						gatheringDeleteButton.setEnabled(false);
						gatheringDeleteButton.setTextColor(Color.GRAY);						
					}else{// 已经审核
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
							
						gatheringAddButton.setEnabled(true);
						gatheringAddButton.setTextColor(Color.BLACK);
						gatheringDeleteButton.setEnabled(true);
						gatheringDeleteButton.setTextColor(Color.BLACK);	
					}
					// Applied after the audit branch, so a submitted, audited order can delete
					// receipts but not add them.
					if (cursor.getInt(0)==1){			
						gatheringAddButton.setEnabled(false);
						gatheringAddButton.setTextColor(Color.GRAY);
					}
					orderState.setText(cursor.getString(1).toString().trim()); 	//审核状态	
					
					orderCode.setText(cursor.getString(2)); 	//订单编号									
					orderDate.setText(cursor.getString(3));		//订货日期
					paymentDate.setText(cursor.getString(4));		//收款日期
					company.setText(cursor.getString(5));		//客户名称
					customerId.setText(cursor.getString(6));	//客户ID
					storageId.setText(cursor.getString(7));	//仓库ID					
					storageName.setText(cursor.getString(8));	//仓库名称
										
					sumTotal.setText(cursor.getString(9));		//合计总金额
					arrearage.setText(cursor.getString(10));	//欠款
					auditUser.setText(cursor.getString(11)); 	//审核人
					auditUserId.setText(cursor.getString(12)); 	//审核人ID
					note.setText(cursor.getString(13));			//备注信息
					
					lastModifyUser.setText(cursor.getString(14));		//制单人
					lastModifyDate.setText(cursor.getString(15));		//制单日期
					
					saleUserName.setText(cursor.getString(16)); 	//送货人
					saleUserId.setText(cursor.getString(17)); 	//送货人ID
				}			
				cursor.close();				
			}
		}else{ //新增销售单
			// For a new order the customer comes from the current visit, if there is one. Unlike
			// newSale, no customer picker is opened here.
			company.setText(publicVariable.getCurrentCustomerName());
			customerId.setText(publicVariable.getCurrentCustomerId());
			
			// Builds the order code exactly as newSale does, so both new-order paths produce the
			// same format.
			SimpleDateFormat sf = new SimpleDateFormat("yyMMdd");				
			
			String newCode = CommonUtil.nextSerialCode(publicVariable, "XS"+ CommonUtil.getCurrentDate());
			String[] code = newCode.split(",");
			orderCodePrefix = code[0];
			
			orderCode.setText("XS"+(publicVariable.getPriceVisible() ? "" : (publicVariable.getPrinterName().equals("") ? publicVariable.getOrgCode() : publicVariable.getPrinterName())) + "-" +sf.format(new Date())+code[1]);
			
			orderDate.setText(CommonUtil.getCurrentDate()); 
			paymentDate.setText(CommonUtil.getCurrentDate()); 			
			
			auditUser.setText(publicVariable.getSureName());		//	审核人
			auditUserId.setText(publicVariable.getLoginUserId()); 		//	审核人ID
			lastModifyUser.setText(publicVariable.getSureName()); 	//制单人
			lastModifyDate.setText(CommonUtil.getCurrentDate());		//制单日期			
			
			storageId.setText(publicVariable.getStoreId()); 			//仓库ID							
			storageName.setText(publicVariable.getStorageName());	//仓库名称
			saleUserName.setText(publicVariable.getSureName()); 			//送货员
			saleUserId.setText(publicVariable.getLoginUserId());			//送货员ID
			
			//初始设置 审核、提交、删除按钮为禁用状态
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
			
			//销售单尚未保存，因此收款界面按钮禁用
			gatheringAddButton.setEnabled(false);
			gatheringAddButton.setTextColor(Color.GRAY);
			gatheringDeleteButton.setEnabled(false);
			gatheringDeleteButton.setTextColor(Color.GRAY);
			
			if (!customerId.getText().toString().trim().equals("")) tabHost.setCurrentTab(1);//选项卡
		}	
		
		//加载销售商品
		saleItemList = (ListView)findViewById(R.id.listView);//商品列表		
		loadSaleItems();			
	    saleItemList.setOnItemClickListener(new SaleListItemClickListener(this));
	    // The context menu listener builds the menu whose item 0 is handled in
	    // onContextItemSelected.
	    saleItemList.setOnCreateContextMenuListener(new ContextMenuCreateListener2(this));	
	    
	    //加载收款列表
	    gatheringList = (ListView)findViewById(R.id.lvGathering);//收款列表
	    loadGatherings();		
	    // Receipt rows are clicked through SaleListItemPrintListener, a different listener from
	    // the product rows.
	    gatheringList.setOnItemClickListener(new SaleListItemPrintListener(this));
    }
	
    //返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    	
    	// Only the first back event is acted on; key repeats are ignored. The method does not call
    	// super and returns false for every key.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
    		handleBackPress();
		return false;
    }	 
   
}
