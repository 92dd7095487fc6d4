/*
 * Runs a stock-count order screen. Product codes that are scanned or typed are looked up against
 * t_product and the selected storage's t_stock row. A counted quantity either builds up from
 * repeated scans or is typed into a number-entry screen, and each count is written on a background
 * thread keyed by the pending product and orderId. The t_stock_check header row is inserted only
 * when saveOrder runs, and the grid is rebuilt from t_stock_checks rows with a header row and a
 * total row around them. Child screens report back through onActivityResult by request code (2, 6,
 * 7, 10, 11, 15, 21). The back key runs exitCheck, which removes a header that has no detail rows.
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

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 库存盘点窗体
 *
 */
public class frmSPosCheck extends Activity {
	
    /**
     * Application object, cast in onCreate. It supplies the login user, the storage and the mode
     * flags (getPriceVisible, getScanDevice, getScanInputNumber, getEncrypted) that pick the
     * branches below.
     */
    PublicVariable appVariables;
    TextView titleLabel;
    TextView addButton;
    TextView noteButton;
    TextView submitButton;
    TextView editListButton;
    TextView auditButton;
    TextView closeButton;
    AutoCompleteTextView productCodeEdit;
	ProgressDialog progressDialog;
    TextView storageIdLabel;
    Button quantityButton;
    EditText noteEdit;
    EditText orderCodeEdit;
    Button selectProductButton;  
	/**
	 * -1 means no t_stock_check header exists yet, and saveOrder then stores the inserted id here.
	 * onCreate overwrites it with the "id" extra; Bundle.getInt gives 0, not -1, when that extra
	 * is absent.
	 */
	public int orderId = -1;
	/**是否需要更新数据*/
	boolean dataChanged = false;
	/**审核用户序号*/
	String auditListId = "";
	/**
	 * Running count in scan-counting mode, where no number dialog opens. Each scan of the same
	 * product adds 1, and newOrder sets it back to 0.
	 */
	Double total = 0.00;	
	TextView storageLabel;
	/**当前检索到的产品序号*/
	String productId = "";
	/**
	 * Product whose count is waiting in quantityButton. An empty value means nothing is pending,
	 * and submitQuantity then does nothing.
	 */
	String lastProductId = "";
	int enterCount = 0;
	String auditUserId = "";
	String auditUser = "";
	/**
	 * Id of the t_serial_code row returned by nextSerialCode. saveOrder advances that row's
	 * nextCode after a successful insert.
	 */
	String serialId = "";
	/**当前库存数量*/
	String currentQuantity = "0";
	/**保存完成消息处理*/
    Handler saveHandler = new StockCheckHandler(this);
    Handler refreshHandler = new StockCheckSubmitHandler(this);
	ListView listView;
	GridAdapter listAdapter;
	/**
	 * Column widths, index-aligned with columnTitles. onCreate and onConfigurationChanged scale
	 * them to the screen, and refreshList reads them for every cell.
	 */
	int[] columnWidths;
	String[] columnTitles;
	
	/**
	*按产品代码检索产品
	*/
	final void searchProduct() {
		// Codes shorter than 3 characters are ignored, so for example a scanned "AB" does nothing
		// and leaves all state unchanged.
		if (productCodeEdit.getText().toString().length() >= 3) {
			// The left join lets a product with no stock row in this storage still match, with
			// quantity 0 from ifnull. The display name gets "-unit" appended only when the unit is
			// not blank.
			Cursor c = DbUtil.query("select p.id,case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end," +
					"ifnull(s.quantity,0) quantity from t_product p left join t_stock s" +
					" on p.id=s.productId and s.storageId="+storageIdLabel.getText().toString()+" where p.productCode=? and p.isEnabled=1",
					new String[]{productCodeEdit.getText().toString()});
	        boolean foundValue = false;
	        // Keeps the stock quantity of the previously matched product before the cursor
	        // overwrites currentQuantity, so the product switch below can save the earlier product
	        // against its own value.
	        String previousQuantity = currentQuantity;
	        // Only the first matching row is read.
	        if (c.moveToNext()) {
	        	productId = c.getString(0);
	            productCodeEdit.setHint(c.getString(1));
	            currentQuantity = c.getString(2);//返回当前数量
		        // On a match the field is emptied for the next scan, and the hint now shows the
		        // matched product's name.
		        productCodeEdit.setText("");
	            foundValue = true;
	        }
	        c.close();
	        if (foundValue) {//匹配到数值
	        	// Number-entry mode: request code 6 returns the typed count to onActivityResult,
	        	// which saves it and clears lastProductId.
	        	if (appVariables.getScanInputNumber()) {//数量输入模式
					Intent openSelectItem = new Intent();
					openSelectItem.setClass(frmSPosCheck.this, frmSelectNumber.class);//跳转到输入数字窗口
					openSelectItem.putExtra("parentForm", "frmSPosCheck");
					openSelectItem.putExtra("productId", productId);
					openSelectItem.putExtra("title", "盘点数量");
					openSelectItem.putExtra("inputNumber", "");
					openSelectItem.putExtra("isFloat", 1);
					openSelectItem.putExtra("isPhoneCode", 0);
					startActivityForResult(openSelectItem, 6);
	        	} else {
					// Counting mode: a repeat of the same product, or the first product, adds one.
					// For example, scanning product A three times shows 3 on quantityButton.
					if (lastProductId.trim().equals(productId.trim()) || 
							lastProductId.trim().equals("")) {
						total = total + 1;
						quantityButton.setText(total+"");
					} else {
						if (!lastProductId.trim().equals(productId.trim()) && !lastProductId.trim().equals("")) {
							// the previous product is saved against its own stock quantity
							String scannedQuantity = currentQuantity;
							currentQuantity = previousQuantity;
							// quantityButton still holds the earlier product's count at this
							// point, and submitQuantity pairs that text with lastProductId, which
							// has not yet been switched to the new product.
							submitQuantity(true);
							currentQuantity = scannedQuantity;
						}
					}
	        	}
	        	// Set after every match so the next scan can be compared with it.
	        	lastProductId = productId;
			}
		}
	}
	
	/**
	 * 保存上一个产品的盘点数量
	 */
	final void submitQuantity(boolean siFloat) {
		// With no pending product, no dialog is shown and nothing is saved.
		if (!lastProductId.trim().equals("")) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			// The product id and the quantity text are copied before the thread starts, so later
			// changes to lastProductId or to the button text (for example the clearing in
			// onActivityResult 6) do not alter what this save writes.
			final String pid = lastProductId;
			final String quantity = quantityButton.getText().toString();
			// The worker receives this activity, the copied values and the flag, and runs off the
			// UI thread. searchProduct passes true when switching products, and the other callers
			// pass false.
			Thread submitWithData = new StockCheckSaveThread(this,pid,quantity,siFloat);
			submitWithData.start();
		}

	}

	
	/**
	 * 保存盘点单主记录
	 */
	final void saveOrder() {
		String checkResult = "";
		if (!checkResult.equals("")) {
			Toast toast = Toast.makeText(frmSPosCheck.this, checkResult, Toast.LENGTH_LONG);
			toast.show();
		} else {
			// Keys are t_stock_check column names. Hashtable throws NullPointerException on a null
			// value, so every field put here, including auditUser and auditUserId taken from
			// intents, must be non-null.
			Hashtable<String,Object> recordData = new Hashtable<String,Object>();
			recordData.put("orderCode", orderCodeEdit.getText().toString().trim());
			recordData.put("orderDate", CommonUtil.getCurrentDate());
			recordData.put("storageId", storageIdLabel.getText().toString().trim());
			recordData.put("checkUser", appVariables.getSureName());
			recordData.put("checkUserId", appVariables.getLoginUserId());
			recordData.put("auditUser", auditUser);
			recordData.put("auditUserId", auditUserId);
			recordData.put("note", noteEdit.getText().toString().trim());
			recordData.put("lastModifyUser", appVariables.getSureName());
			recordData.put("lastModifyDate", CommonUtil.getCurrentDateTime());
			recordData.put("isEnabled", 0);
			// Only an unsaved order is inserted. When orderId is already set, the fields collected
			// above are not written anywhere.
			if (orderId == -1) {	
				// The initial state text depends on the getPriceVisible flag.
				recordData.put("orderState", appVariables.getPriceVisible()?"未审核":"未提交");
				recordData.put("createUserId", appVariables.getLoginUserId());
				recordData.put("orgId", appVariables.getCompanyCode());
				recordData.put("isSync", 0);
				int newid = DbUtil.insert(appVariables,"t_stock_check", recordData);
				if (newid > 0) {			
					// The serial counter advances only after the insert returned a positive id, so
					// a failed insert does not use up an order number.
					if (appVariables.getPriceVisible() && !serialId.equals("")) {
						DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?", new String[]{CommonUtil.getCurrentDateTime(),serialId});
					}			
					orderId = newid;
					dataChanged = true;
					// Posts what=0 to saveHandler, where it is processed in the handler's message
					// queue rather than inline.
					Message msg = new Message();
					msg.what = 0;
					saveHandler.sendMessage(msg);
					
				}
			}
		}
	}
	
	/**
	 * 打开盘点明细窗口
	 */
	static void openStockChecks(frmSPosCheck check, int id) {
		Intent openChecks = new Intent();
		openChecks.setClass(check, frmStockChecks.class);
		openChecks.putExtra("id", id);
		openChecks.putExtra("fid", check.orderId);
		openChecks.putExtra("storageId", check.storageIdLabel.getText().toString());
		// orderState is taken from the submit button: 1 when it is disabled, 0 otherwise. The
		// detail screen returns through request code 15, and isUpdate=1 then refreshes the grid.
		if (!check.submitButton.isEnabled()) {
			openChecks.putExtra("orderState", 1);
		} else {
			openChecks.putExtra("orderState", 0);
		}
		openChecks.putExtra("searchBound", 2);
		check.startActivityForResult(openChecks, 15);
	}
	
	/**
	 * 新建盘点单，恢复默认状态
	 */
	static void newOrder(frmSPosCheck check) {
		// Only resets the screen to an unsaved state. No header row is written until saveOrder
		// runs.
		check.orderId = -1;
		if (check.appVariables.getPriceVisible()) {
			// The order code is "PD" plus yyMMdd plus the second comma field from nextSerialCode.
			// The org-code part is always empty in this branch because getPriceVisible is true.
			// For a returned "12,0003", serialId becomes "12" and the code ends in "0003".
			SimpleDateFormat f = new SimpleDateFormat("yyMMdd");
			String prefix = "PD" + CommonUtil.getCurrentDate();
			String[] returnValue = CommonUtil.nextSerialCode(check.appVariables, prefix).split(",");
			check.serialId = returnValue[0];
			check.orderCodeEdit.setText("PD"+(check.appVariables.getPriceVisible()?"":check.appVariables.getOrgCode())+f.format(new Date())+returnValue[1]);
		} else {
			check.orderCodeEdit.setText("");
		}
		check.productCodeEdit.setEnabled(true);
		check.total = 0.0;
		check.quantityButton.setText("");
		check.submitButton.setEnabled(false);
		check.submitButton.setTextColor(Color.GRAY);
		check.noteButton.setEnabled(false);
		check.noteButton.setTextColor(Color.GRAY);
		// With orderId at -1 the query matches no detail rows, so the grid shows only the header
		// and total rows.
		check.refreshList();
		check.storageLabel.setVisibility(View.VISIBLE);
	}
	
    /**
     * 加载盘点明细列表
     */
    final void refreshList() {
    	//处理数据显示
		ArrayList<Record> rowLines = new ArrayList<Record>();
		// The header cells also act as the width source for every data and total cell built below.
		List<ReportCell> cells = new ArrayList<ReportCell>();
		for (int i=0;i<columnTitles.length;i++) {
			ReportCell cell = new ReportCell(columnTitles[i], columnWidths[i],Color.WHITE,0);
			cells.add(cell);
		}
		// Row id -1 marks the header and total rows. Data rows carry their t_stock_checks id,
		// which the context-menu delete reads.
		Record tableRecord = new Record(-1,cells);
		rowLines.add(tableRecord);
		
			ArrayList<ReportCell> lineCells;
	        Double quantities = 0.00;
			// The name is prefixed with the quantity in the assistant unit when assRate1 is not 1
			// and the stock fills at least one unit. For example, quantity 24 with rate 12 and
			// unit "box" gives "2box-Name", while quantity 6 with rate 12 gives no prefix. A null
			// rate or unit yields an empty prefix through ifnull. Rows are listed newest first.
			Cursor mcursor = DbUtil.query("select s.id,case when p.assRate1 = 1 then '' " +
					"when (s.quantity/p.assRate1) < 1 then '' " +
					"else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') " +
					"end || p.productName,s.quantity from t_stock_checks s " +
					"join t_product p on s.productId = p.id " +
					"where s.fid=? order by s.id desc",
					new String[]{orderId+""});
	        int seq = 1;
			while (mcursor.moveToNext()) {
				lineCells = new ArrayList<ReportCell>();
				lineCells.add(new ReportCell(Integer.valueOf(seq),((ReportCell)cells.get(0)).width,Color.WHITE,1));
				lineCells.add(new ReportCell(mcursor.getString(1),((ReportCell)cells.get(1)).width,Color.WHITE,1));
				// The last ReportCell argument is 20 when getInt of the quantity is 0, and 1
				// otherwise.
				lineCells.add(new ReportCell(mcursor.getString(2),((ReportCell)cells.get(2)).width,Color.WHITE,mcursor.getInt(2)==0?20:1));
				//累计合计数量
		        quantities = DecimalUtil.add2(quantities, mcursor.getDouble(2));
				Record record = new Record(mcursor.getInt(0),lineCells);
				rowLines.add(record);
		        seq = seq + 1;
			}
			mcursor.close();
						
			//处理合计行显示
			lineCells = new ArrayList<ReportCell>();
			lineCells.add(new ReportCell("",((ReportCell)cells.get(0)).width,Color.WHITE,2));
			lineCells.add(new ReportCell("合计：",((ReportCell)cells.get(1)).width,Color.WHITE,2));
			lineCells.add(new ReportCell(quantities+"",((ReportCell)cells.get(2)).width,Color.WHITE,2));
			tableRecord = new Record(-1,lineCells);
			rowLines.add(tableRecord);
			// A new adapter is built on every refresh and replaces the old one.
			listAdapter = new GridAdapter(frmSPosCheck.this,rowLines,listView);
			listView.setAdapter(listAdapter);
    }
    
    /**
     * 显示备注输入框
     */
    static void showNote(frmSPosCheck check) {
    	check.noteEdit.setVisibility(View.VISIBLE);
    }
 
    /**
     * 退出检测,如果退出时没有新增产品则删除盘点记录
     */
	final void exitCheck() {
		// The count comes back as text, and "0" means no detail rows. With orderId at -1 the
		// delete matches no row, but dataChanged still becomes true, so the caller is told to
		// reload.
		String rs = DbUtil.queryScalar("select count(1) from t_stock_checks where fid="+orderId, null).trim();
		if (rs.equals("0")) {
			DbUtil.execute("delete from t_stock_check where id="+orderId,null);
			dataChanged = true;
		} 			
		// Without a change no result is set, and the caller gets Activity's default
		// RESULT_CANCELED.
		if (dataChanged) {
			Intent openstockOut = new Intent();
			openstockOut.putExtra("isUpdate", 1);
			setResult(1, openstockOut);
		}
		finish();
	}
	
	/**
	 * 保存当前产品的盘点数量
	 */
	static void saveCurrentQuantity(frmSPosCheck check) {
		// Passes false as the flag, unlike the product-switch save in searchProduct, which passes
		// true.
		check.submitQuantity(false);
	}
	
	/**
	 * 确认提交盘点单
	 */
	static void confirmSubmit(frmSPosCheck check) {
		StringBuilder checkResult = new StringBuilder();
		// A count of 2 is just the header and total rows, which blocks submitting an order with no
		// products.
		if (check.listView.getCount() == 2) {
			checkResult.append("产品列表 没有维护！");
		}
		if (!checkResult.toString().equals("")) {
			Toast toast = Toast.makeText(check, checkResult.toString(), Toast.LENGTH_LONG);
			toast.show();
		} else {
            // The positive button runs StockCheckSubmitDialogListener, and the negative button
            // with a null listener only dismisses the dialog.
            new AlertDialog.Builder(check)
            .setTitle(check.getString(R.string.promptMsg))
            .setMessage(check.getString(R.string.submitAlert))
            .setPositiveButton(check.getString(R.string.submit)
            , new StockCheckSubmitDialogListener(check))
            .setNegativeButton(check.getString(R.string.no), null)
            .show();
		}
	}
	
	/**
	 * 打开盘点明细编辑窗口，未保存时先保存盘点单
	 */
	static void openEditList(frmSPosCheck check) {
		// An unsaved order is inserted synchronously first so the edit screen gets a real fid. If
		// the insert fails, orderId stays -1 and is passed on as -1.
		if (check.orderId == -1) {
			check.progressDialog = new ProgressDialog(check);
			check.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			check.progressDialog.show();
			check.saveOrder();
		}
		Intent openEdit = new Intent();
		openEdit.setClass(check, frmStockCheckEditList.class);
		openEdit.putExtra("fid", check.orderId);
		openEdit.putExtra("storageId", check.storageIdLabel.getText().toString());
		// Request code 10: a returned isUpdate of 1 marks the data changed and rebuilds the grid.
		check.startActivityForResult(openEdit, 10);
	}
	
	/**
	 * 确认审核盘点单
	 */
	static void confirmAudit(frmSPosCheck check) {
		StringBuilder checkResult = new StringBuilder();
		if (check.listView.getCount() == 2) {
			checkResult.append("产品列表 没有维护！");
		}
		if (!checkResult.toString().equals("")) {
			Toast toast = Toast.makeText(check, checkResult.toString(), Toast.LENGTH_LONG);
			toast.show();
		} else {
            new AlertDialog.Builder(check)
            .setTitle(check.getString(R.string.promptMsg))
            .setMessage(check.getString(R.string.auditAlert))
            .setPositiveButton(check.getString(R.string.audit)
            , new StockCheckApproveListener(check))
            .setNegativeButton(check.getString(R.string.no), null)
            .show();
		}
	}
	
	/**
	 * 扫描或输入产品代码
	 */
	static void scanProduct(frmSPosCheck check) {
		// A disabled submit button together with at least one detail row is treated as a submitted
		// order, and a close dialog replaces scanning.
		if (!check.submitButton.isEnabled() && check.listView.getCount() > 2) {
            new AlertDialog.Builder(check)
            .setTitle("本单提交！")
            .setPositiveButton("关闭", new StockCheckCancelListener(check))
            .show();
		} else if (check.appVariables.getScanDevice() == 0) {
			try {
				check.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 21);
			} catch (Exception e1) {
				Toast toast = Toast.makeText(check, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG);
				toast.show();
				Intent openSelect = new Intent();
				openSelect.setClass(check, frmSelectProduct.class);
				check.startActivityForResult(openSelect, 11);
			}
		} else if (check.appVariables.getScanDevice() == 1) {
			check.productCodeEdit.requestFocus();
		}
	}
	
	/**
	 * Opens the product input screen on request code 11, the same return path used by the scanner
	 * fallback.
	 */
	public void btnProduct_OnClick(View view) {
		Intent openInput = new Intent();
		openInput.setClass(this, frmInputProduct.class);
		startActivityForResult(openInput, 11);
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode,
	            Intent returnedIntent) {
			// Request code 2, storage switch: the new storage goes into the app state, the label
			// and the user's default in t_user. Single quotes in the name are doubled for the SQL
			// literal, so a'b becomes a''b.
			if (requestCode == 2) {//存储切换命令
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        appVariables.setStorageName(bu.getString("storageName"));
			        appVariables.setStorageId(bu.getString("storageId"));
			        storageIdLabel.setText(bu.getString("storageId"));
			        String s = bu.getString("storageId");
			        String s1 = bu.getString("storageName");
			        DbUtil.execute("update t_user set defaultStorageId="+s+",defaultStorageName='"+String.valueOf(s1).replace("'", "''")+"' where id="+appVariables.getLoginUserId(), null);
			        titleLabel.setText("库存盘点");
			    }   	
			} else if (requestCode == 6) {//返回盘点数量
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        // A blank number is ignored. Otherwise submitQuantity copies the button text
			        // and lastProductId before they are cleared below, so this order of steps must
			        // be kept.
			        if (!bu.getString("outNumber").trim().equals("")){
			        	quantityButton.setText(bu.getString("outNumber"));
		        		submitQuantity(false);
		        		lastProductId = "";
				        productCodeEdit.setText("");
				        productCodeEdit.setHint("");
				        quantityButton.setText("");
				        // Forces the soft keyboard back up so the next code can be typed straight
				        // away.
				        InputMethodManager imm = (InputMethodManager)productCodeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				        imm.showSoftInput(productCodeEdit, InputMethodManager.SHOW_FORCED);
			        }
			    }   	
			} else if (requestCode == 7) {//审核人员确认
			    // Request code 7, audit user picked: a t_audit_list row is inserted when
			    // auditListId is blank and updated otherwise. A null intent is treated as a cancel
			    // and closes the screen, returning isUpdate when data changed.
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        auditUser = bu.getString("sureName");
			        auditUserId = bu.getString("userId");
		        	if (auditListId.trim().equals("")) {
		        		Hashtable<String,Object> listData = new Hashtable<String,Object>();
						listData.put("auditUser", auditUser);
						listData.put("auditUserId", auditUserId);
						listData.put("orderName", "库存盘点");
						listData.put("createUserId", appVariables.getLoginUserId());
		        		DbUtil.insert(appVariables,"t_audit_list", listData);
		        	} else {
		        		DbUtil.execute("update t_audit_list set auditUser='" + String.valueOf(auditUser).replace("'", "''") + "',auditUserId=" + auditUserId + " where id=" + auditListId, null);
		        	}
					Toast toast = Toast.makeText(frmSPosCheck.this, "设置成功！", Toast.LENGTH_LONG);
					toast.show();
			        
			    } else {
					if (dataChanged) {
						Intent openstockOut = new Intent();
						openstockOut.putExtra("isUpdate", 1);
						setResult(1, openstockOut);
					}
					finish();
			    }
			} else if (requestCode == 10) {//数据记录是否有变化
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        if (bu.getInt("isUpdate")==1) {
			        	dataChanged = true;
			        	refreshList();//刷新数据记录
			        }
			    }   	
			}
	    	 // This starts a separate if chain, so request code 11 is tested after the chain
	    	 // above. The chosen product becomes lastProductId directly, without a code lookup.
	    	 if (requestCode == 11) {//返回产品代码
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        lastProductId = bu.getString("productId");
		            productCodeEdit.setHint(bu.getString("productName"));
			        productCodeEdit.setText("");
		            // A blank result (no stock row for this storage) becomes "0". The number
		            // dialog that follows is prefilled with the current button text.
		            currentQuantity = DbUtil.queryScalar("select quantity from t_stock s where storageId="+storageIdLabel.getText().toString()+" and productId="+lastProductId, null);
		            if (currentQuantity.trim().equals(""))
		            	currentQuantity = "0";
					Intent openSelectItem = new Intent();
					openSelectItem.setClass(frmSPosCheck.this, frmSelectNumber.class);//跳转到输入数字窗口
					openSelectItem.putExtra("parentForm", "frmSPosCheck");
					openSelectItem.putExtra("productId", lastProductId);
					openSelectItem.putExtra("title", "盘点数量");
					openSelectItem.putExtra("inputNumber", quantityButton.getText().toString().trim());
					openSelectItem.putExtra("isFloat", 1);
					openSelectItem.putExtra("isPhoneCode", 0);
					startActivityForResult(openSelectItem, 6);
			    } 
			} else if (requestCode == 15) {//建立盘点单
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        if (bu.getInt("isUpdate")==1) {
			        	dataChanged = true;
			        	refreshList();//刷新数据记录.
			        }
			    }
			} else if (requestCode == 21) {//扫描返回
			    // The scanned text goes through searchProduct, so a result shorter than 3
			    // characters is ignored.
			    if (returnedIntent != null) {
			        Bundle bu = returnedIntent.getExtras();
			        productCodeEdit.setText(bu.getString("SCAN_RESULT"));
			        searchProduct();
			    }
			}
	    }

	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//按屏幕宽度调整列宽
    	int xWidth = getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dpToPx(this, columnWidths.length+16);
    	int dataWidth = 0;
		for (int i=0;i<columnWidths.length;i++) {
			dataWidth = dataWidth + columnWidths[i];
		}
		if (dataWidth < xWidth) {
			double rate = xWidth*1.00/dataWidth * 1.00;//计算比率
			for (int i=0;i<columnWidths.length;i++) {
				columnWidths[i] = (int) (columnWidths[i]*rate) - 1;
			}
		}
		refreshList();//刷新数据记录			
	}

	 @Override
    public boolean onContextItemSelected(MenuItem item) {
    	AdapterView.AdapterContextMenuInfo binfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    	// The menu info id is used as the list position. The local orderId shadows the field and
    	// holds the row's t_stock_checks id, which is -1 for the header and total rows.
    	Record selectRecord = (Record)listView.getItemAtPosition((int) binfo.id);
    	int orderId = selectRecord.rowId;
        switch (item.getItemId()) { 
        // Item 0 asks before deleting, and any other item id only reaches super.
        case 0:
            new AlertDialog.Builder(frmSPosCheck.this)
            .setTitle(getString(R.string.promptMsg))
            .setMessage(getString(R.string.listDeleteAlert))
            .setPositiveButton(getString(R.string.delete)
            , new StockCheckDeleteConfirmListener(this,orderId))
            .setNegativeButton(getString(R.string.no), null)
            .show();
            break;
        }
		return super.onContextItemSelected(item);
	}
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appVariables = (PublicVariable) getApplicationContext();
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//要在setContentView前调用
        setContentView(R.layout.stock_lposcheck);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.sale_postitle);
        titleLabel = (TextView)findViewById(R.id.labTitle);

        storageLabel = (TextView)findViewById(R.id.labStorage);
        storageLabel.setOnClickListener(new OpenStorageClickListener(this));
        storageLabel.setText("盘点仓库切换");
        if (appVariables.getPriceVisible())storageLabel.setVisibility(View.GONE);

		columnTitles = new String[]{"序号","产品名称","数量"};
		// This is the same array object as columnWidths, so the scaling below updates both.
		int[] cWidth = new int[]{45,260,100};
		columnWidths = cWidth;
		//按屏幕宽度调整列宽
    	int xWidth = getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dpToPx(this, cWidth.length+16);
    	int dataWidth = 0;
		for (int i=0;i<cWidth.length;i++) {
			dataWidth = dataWidth + cWidth[i];
		}
		if (dataWidth < xWidth) {
			double rate = xWidth*1.00/dataWidth * 1.00;//计算比率
			for (int i=0;i<cWidth.length;i++) {
				cWidth[i] = (int) (cWidth[i]*rate) - 1;
			}
		}
		
        Bundle bl = getIntent().getExtras();
        orderId = bl.getInt("id");
        setTitle(bl.getString("frmTitle"));
        titleLabel.setText(bl.getString("frmTitle"));
        //初期加载控件
        productCodeEdit = (AutoCompleteTextView)findViewById(R.id.txtProductCode);
        storageIdLabel = (TextView)findViewById(R.id.labStorageId);
        noteEdit = (EditText)findViewById(R.id.txtNote);
        orderCodeEdit = (EditText)findViewById(R.id.labOrderCode);
        selectProductButton = (Button)findViewById(R.id.btnSelectProduct);
        quantityButton = (Button)findViewById(R.id.txtQuantity);
        addButton = (TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ShowAddConfirmListener(this));
        noteButton = (TextView)findViewById(R.id.btnNote);
        noteButton.setOnClickListener(new RefreshClickListener(this));
        submitButton = (TextView)findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ClearOrSubmitListener(this));
        // The submit button is hidden unless getEncrypted is true, and it is disabled further down
        // whatever the hiddenBtnSave extra says.
        if (!appVariables.getEncrypted()) submitButton.setVisibility(View.GONE);
        editListButton = (TextView)findViewById(R.id.btnEditList);
        editListButton.setOnClickListener(new ActionClickListener(this));
        auditButton = (TextView)findViewById(R.id.btnAudit);
        auditButton.setOnClickListener(new ClearOrNextListener(this));
        closeButton = (TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ReloadClickListener(this));

        // Extras equal to 1 disable and grey out the add, save and note buttons.
        if (bl.getInt("hiddenBtnAdd")==1) {
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);
        }
        if (bl.getInt("hiddenBtnSave")==1) {
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        }
        if (bl.getInt("hiddenbtnNote")==1) {
        	noteButton.setEnabled(false);
        	noteButton.setTextColor(Color.GRAY);
        }
        productCodeEdit.setOnClickListener(new StockCheckClickListener(this));//文本点击监听 
        // Scan device 2 searches by name or short code as the user types, so the separate
        // select-product button is hidden.
        if (appVariables.getScanDevice() == 2) {
	        productCodeEdit.addTextChangedListener(new StockCheckSearchWatcher(this));//文本改变监听
        }
        productCodeEdit.setOnItemClickListener(new StockCheckItemClickListener(this));//选择事件 
        productCodeEdit.setOnKeyListener(new StockCheckKeyListener(this));//回车事件
        if (appVariables.getScanDevice() == 2) {
        	productCodeEdit.setHint("请输入产品名称或简码");
        	selectProductButton.setVisibility(View.GONE);
        }
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.GRAY);
        
        //分配单据序号
        if (appVariables.getPriceVisible()) {
            SimpleDateFormat f = new SimpleDateFormat("yyMMdd");
            String returnCode = "";
            String prefix = "PD"+ CommonUtil.getCurrentDate();
            returnCode = CommonUtil.nextSerialCode(appVariables, prefix);
            String[] returnValue = returnCode.split(",");
            serialId = returnValue[0];
           orderCodeEdit.setText("PD"+(appVariables.getPriceVisible()?"":appVariables.getOrgCode())+f.format(new Date())+returnValue[1]);
        } else {
         	orderCodeEdit.setText("");
        	auditButton.setVisibility(View.GONE);
        }
        storageIdLabel.setText(appVariables.getStoreId());
        // A storage id of "0" or blank prompts the user to pick a storage before counting.
        if (storageIdLabel.getText().toString().trim().equals("0") || storageIdLabel.getText().toString().trim().equals("")) {
            new AlertDialog.Builder(frmSPosCheck.this)
            .setTitle(getString(R.string.promptMsg))
            .setMessage("请先选择盘点仓库")
            .setPositiveButton("选择"
            , new StorageSelectDialogListener(this))
            .setNegativeButton(getString(R.string.no), null)
            .show();
        }
        // The audit user defaults to the logged-in user.
        auditUser = appVariables.getSureName();
        auditUserId = appVariables.getLoginUserId();
        // The fixed title replaces the frmTitle extra that was applied above.
        setTitle("库存盘点");
        titleLabel.setText("库存盘点");

        quantityButton.setOnClickListener(new StockCheckNumberClickListener(this));//文本点击监听 
     	
        //处理数据显示
        listView = (ListView) findViewById(R.id.listView);   
        // The first load shows the detail rows for the orderId taken from the extras.
        refreshList();//刷新数据记录
        listView.setOnItemClickListener(new ItemSelectListener(this));
		listView.setOnCreateContextMenuListener(new StockCheckContextMenuListener(this));
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// Only the first back press (repeat count 0) runs exitCheck, which calls finish itself,
 		// and repeated key events are ignored.
 		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
 			exitCheck();
 		}
 		return false;
 	}
    
}
