/*
 * Runs a two-tab Android screen for viewing, creating and editing one stock-check document, whose
 * header is a t_stock_check row and whose product lines are t_stock_checks rows linked by fid.
 * onCreate inflates the tabs, finds the views and wires the buttons to listener objects. It reads
 * id and searchBound from the launching intent, then either loads an existing header through
 * loadOrder or fills defaults for a new one, and always finishes with loadProducts. Button state
 * depends on the stored submit and audit state, publicVars.getPriceVisible(), searchBound (1 greys
 * out editing) and hidden-button extras. Child screens started with request codes 2, 3, 4 and 10
 * report back through onActivityResult, and a changed product list sets pendingDisable so the next
 * reload stores the header as not submitted.
 */
package dorvenia.BusinessMgr.Stock;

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
import android.widget.AdapterView;
import android.widget.Button;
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

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmStockCheck extends TabActivity {

	/**
	 * Id of the header row being shown; -1 means a new order not yet in the database. It is sent
	 * as "fid" to the line screens, and resetForNew puts it back to -1.
	 */
	public  int				orderId=-1;
	/**
	 * When true, closeWithResult hands isUpdate=1 back to the caller with result code 1; when
	 * false no result is set before finishing.
	 */
	boolean					updated=false;
	// 为1时只查询
	int 					searchBound=2;
	/**
	 * Application object cast to PublicVariable; its settings (price visibility, encryption flag,
	 * database type, user and storage names) decide which rows, buttons and queries this screen
	 * uses.
	 */
	PublicVariable				publicVars;
	ListView				productListView;
	// 已提交
	TextView				isEnabledLabel;
	// 已审核
	TextView				orderStateLabel;
	TextView				submitStateLabel;
	TextView				orderCodeLabel;
	EditText				orderDateEdit;
	EditText	    		storageEdit;
	TextView				storageIdLabel;
	TextView				checkUserLabel;
	EditText    			auditUserEdit;
	TextView				auditUserIdLabel;
	TextView				checkUserIdLabel;
	TextView				lastModifyUserLabel;
	EditText				noteEdit;
	TextView				lastModifyDateLabel;
	TextView				setDefaultAuditLabel;
	Button					setDefaultAuditButton;
	
	TextView				addButton;
	TextView				editListButton;
	TextView				deleteButton;
	TextView				screenButton;
	ProgressDialog			progressDialog;
	TextView				auditButton;
	TextView				submitButton;
	TextView 				downloadButton;
	TextView				printButton;
	TextView 				saveButton;
	TextView 				closeButton;
	TextView 				listAddButton;
	TextView 				listDeleteButton;
	TextView 				listCloseButton;
	/**
	 * Replaced by a new RecordAdapter on every loadProducts call, so it always reflects the latest
	 * query.
	 */
	RecordAdapter adapter;
	// 默认审核人
	String auditListId="";
	
	// 产品列表有变动时，重新加载后将单据置为未提交
	boolean pendingDisable = false;
	Handler messageHandler = new CheckSubmitHandler(this);
	
	final void loadOrder() {
		// Columns by index: 0 isEnabled, 1 orderState, 2 orderCode, 3 orderDate, 4 storageId, 5
		// storageName, 6 checkUser, 7 checkUserId, 8 auditUser, 9 auditUserId, 10 note, 11
		// lastModifyUser, 12 lastModifyDate. The join to t_storage means a header whose storage
		// row is gone yields no row and leaves the fields untouched.
		String orderQuery = "select os.isEnabled,os.orderState,os.orderCode,os.orderDate,os.storageId,"
				+ "s.storageName,checkUser,checkUserId,os.auditUser,os.auditUserId,os.note,"
				+ "os.lastModifyUser,os.lastModifyDate,os.createUserId from t_stock_check os,t_storage s"
				+ " where os.storageId=s.id and os.id=?";
		Cursor cursor = DbUtil.query(orderQuery,
				new String[] { String.valueOf(orderId) });
		while (cursor.moveToNext()) {
			// isEnabled 0 shows the not-submitted text; any other value shows submitted and greys
			// out submit.
			if (cursor.getInt(0) == 0)
				this.isEnabledLabel.setText("未提交");
			else {
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.GRAY);
				this.isEnabledLabel.setText("已提交");
			}
			// Without price visibility, a state of not submitted re-enables submit even if the
			// isEnabled check just disabled it; any other state locks delete, submit, save and all
			// three list-editing buttons.
			if (!publicVars.getPriceVisible()) {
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
				// With price visibility, the not-audited state allows only audit (submit and print
				// disabled), the audit-passed state locks audit, save and list editing, and any
				// other state leaves the buttons as onCreate set them.
				if (cursor.getString(1).toString().trim().equals("未审核")) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					auditButton.setEnabled(true);
					auditButton.setTextColor(Color.BLACK);
					printButton.setEnabled(false);
					printButton.setTextColor(Color.GRAY);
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
				}
			}

			// The state text is trimmed before display, matching the trimmed comparisons above.
			this.orderStateLabel.setText(cursor.getString(1).toString().trim());
			this.orderCodeLabel.setText(cursor.getString(2));
			this.orderDateEdit.setText(cursor.getString(3));
			this.storageIdLabel.setText(cursor.getString(4));
			this.storageEdit.setText(cursor.getString(5));
			this.checkUserLabel.setText(cursor.getString(6));
			this.checkUserIdLabel.setText(cursor.getString(7));
			this.auditUserEdit.setText(cursor.getString(8));
			this.auditUserIdLabel.setText(cursor.getString(9));
			this.noteEdit.setText(cursor.getString(10));
			this.lastModifyUserLabel.setText(cursor.getString(11));
			this.lastModifyDateLabel.setText(cursor.getString(12));
		}
		cursor.close();
	}

	/**
	 * Opens the line editor for an existing line with request code 4, whose result reloads the
	 * list in onActivityResult.
	 */
	static void openListItem(frmStockCheck check, int id) {
		Intent intent = new Intent();
		intent.setClass(check, frmStockChecks.class);
		intent.putExtra("id", id);
		intent.putExtra("fid", check.orderId);
		// The storage id is passed as the label's CharSequence rather than a trimmed String,
		// unlike openEditList.
		intent.putExtra("storageId", check.storageIdLabel.getText());
		// 列表删除不可用时传入单据状态
		if (!check.listDeleteButton.isEnabled())
			intent.putExtra("orderState", 1);
		intent.putExtra("searchBound", check.searchBound);
		check.startActivityForResult(intent, 4);
	}

	/**
	 * Receives the first comma field returned by CommonUtil.nextSerialCode; the second field
	 * becomes the suffix of the displayed order code.
	 */
	String	orderNumber	= "";
	
	/**
	 * Rebuilds the product list for orderId and, after a list change, marks the header as not
	 * submitted in the database.
	 */
	final void loadProducts() {
		ArrayList<Row> rows = new ArrayList<Row>();
		String productQuery ="";
		
		// Both queries prefix the product name with the quantity in the secondary unit. When
		// assRate1 is 1 or quantity/assRate1 is below 1 the prefix is empty; otherwise it is the
		// quotient, assUnit1 and a dash. For example quantity 24 and assRate1 12 give 2 followed
		// by the unit and a dash, while quantity 5 gives no prefix. The SQLite form (ifnull,
		// round, ||) is used for an sqlite database or when searchBound is not 1, otherwise the
		// isnull/str/+ form.
		if (publicVars.getPriceVisible()) {
			productQuery = "select s.id,"+(publicVars.getDbType().equals("sqlite")
					|| searchBound!=1 ?"case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 "
					+ "then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ":"case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 "
					+ "then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+"p.productName,"
					+ "s.quantity,s.stockQuantity,s.disQuantity from t_stock_checks s "
					+ "join t_product p on s.productId = p.id where s.fid=?";
		}
		else {
			// Without price visibility the columns are id, prefixed name, productCode, trademark
			// and spec names joined by a dash (each blank when the parameter row is missing), and
			// quantity.
			productQuery = "select s.id,"+(publicVars.getDbType().equals("sqlite")
					|| searchBound!=1?"case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 "
					+ "then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ":"case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 "
					+ "then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+"p.productName,productCode,ifnull(p2.paraName,'') || '-' || ifnull(p3.paraName,''),s.quantity from t_stock_checks s "
					+ "join t_product p on s.productId = p.id "
					+ "left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id where s.fid=?";
		}
		// With searchBound 1 no query runs, so the list stays empty.
		if (searchBound!=1){
			Cursor cursor = DbUtil.query(productQuery,
				new String[] { String.valueOf(orderId) });
		// Running row number shown in the first cell, starting at 1.
		int i = 1;
		while (cursor.moveToNext()) {
			ArrayList<Cell> cells = new ArrayList<Cell>();
			// With price visibility the cells are number, name, counted quantity, book quantity
			// and difference; otherwise number, name, code, trademark-spec and counted quantity.
			if (publicVars.getPriceVisible()) {
				cells.add(new Cell(i, 1));
				cells.add(new Cell(cursor.getString(1), 1));
				cells.add(new Cell("盘点数量：" + cursor.getString(2), 1));
				cells.add(new Cell("账面数量：" + cursor.getString(3), 1));
				cells.add(new Cell("盈亏数量：" + cursor.getString(4), 1));
			} else {
			cells.add(new Cell(i, 1));
			cells.add(new Cell(cursor.getString(1), 1));
			cells.add(new Cell(cursor.getString(2), 1));
			cells.add(new Cell(cursor.getString(3), 1));
			cells.add(new Cell("盘点数量：" + cursor.getString(4), 1));
			}
			// The row is keyed by the line's own id so item clicks and the context menu can get it
			// back through rowId.
			rows.add(new Row(cursor.getInt(0),cells));
			i++;
		}
		cursor.close();
		}
		
		// Runs after the list is read and even when searchBound is 1; clearing the flag makes one
		// list change reset isEnabled only once.
		if (pendingDisable) {
			DbUtil.execute("update t_stock_check set isEnabled=0 where id=?",new String[] { String.valueOf(this.orderId) });
			pendingDisable = false;
		}
		
		adapter = new RecordAdapter(this, rows, productListView);
		productListView.setAdapter(adapter);
	}

	/**
	 * Checks that a storage and an audit user are chosen; with both blank the toast shows two
	 * messages on separate lines. Only when both are filled is the confirmation dialog shown, and
	 * its save button runs SaveCheckListener.
	 */
	static void confirmSave(frmStockCheck check) {
		StringBuilder msg = new StringBuilder();
		if (check.storageEdit.getText().toString().trim().equals(""))
			msg.append("请选择 盘点仓库！");
		if (check.auditUserEdit.getText().toString().trim().equals("")) {
			if (msg.length() != 0)
				msg.append("\n");
			msg.append("请选择 审核人员！");
		}
		if (!msg.toString().equals("")) {
			Toast.makeText(check, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
					.setMessage(check.getString(R.string.saveAlert))
					.setPositiveButton(check.getString(R.string.save), new SaveCheckListener(check))
					.setNegativeButton(check.getString(R.string.no), null).show();
		}
	}

	/**
	 * Called from the close path and the back key; the caller sees result code 1 only after
	 * updated was set.
	 */
	final void closeWithResult() {
		if (updated) {
			Intent result = new Intent();
			result.putExtra("isUpdate", 1);
			setResult(1,result);
		}
		finish();
	}

	/**
	 * Returns the screen to a blank new order: id -1, fresh defaults, every action but save
	 * disabled, and the product list reloaded for id -1.
	 */
	static void resetForNew(frmStockCheck check) {
		check.orderId = -1;
		check.isEnabledLabel.setText("未提交");
		if (check.publicVars.getPriceVisible()) {
			check.orderStateLabel.setText("未审核");
			SimpleDateFormat s = new SimpleDateFormat("yyMMdd");
			// The serial string must contain at least two comma-separated fields. For example
			// "12,0012" stores 12 in orderNumber and shows "PD", the six-digit yyMMdd date and
			// "0012"; the org code part is always empty here because this branch only runs when
			// price visibility is on.
			String[] ret=CommonUtil.nextSerialCode(check.publicVars,"PD" + CommonUtil.getCurrentDate()).split(",");
			check.orderNumber=ret[0];
			check.orderCodeLabel.setText("PD" + (check.publicVars.getPriceVisible()?"":check.publicVars
					.getOrgCode())
					+ s.format(new Date()) + ret[1]);
		} else {
			// Without price visibility a new order has no code until it is saved and starts as not
			// submitted.
			check.orderCodeLabel.setText("");
			check.orderStateLabel.setText("未提交");
		}
		check.orderDateEdit.setText(CommonUtil.getCurrentDate());
		check.checkUserLabel.setText(check.publicVars.getSureName());
		check.checkUserIdLabel.setText(PublicVariable.getLoginUserId());
		check.storageIdLabel.setText(PublicVariable.getStoreId());
		check.storageEdit.setText(check.publicVars.getStorageName());
		// With price visibility the current user becomes the audit user; otherwise the audit
		// fields keep whatever they held.
		if (check.publicVars.getPriceVisible()) {
			check.auditUserEdit.setText(check.publicVars.getSureName());
			check.auditUserIdLabel.setText(PublicVariable.getLoginUserId());
		}
		check.noteEdit.setText("");
		check.lastModifyUserLabel.setText(check.publicVars.getSureName());
		check.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		check.submitButton.setEnabled(false);
		check.submitButton.setTextColor(Color.GRAY);
		check.auditButton.setEnabled(false);
		check.auditButton.setTextColor(Color.GRAY);
		check.deleteButton.setEnabled(false);
		check.deleteButton.setTextColor(Color.GRAY);
		check.listAddButton.setEnabled(false);
		check.listAddButton.setTextColor(Color.GRAY);
		check.editListButton.setEnabled(false);
		check.editListButton.setTextColor(Color.GRAY);
		check.listDeleteButton.setEnabled(false);
		check.listDeleteButton.setTextColor(Color.GRAY);
		check.saveButton.setEnabled(true);
		check.saveButton.setTextColor(Color.BLACK);
		check.loadProducts();
	}

	/**
	 * Opens the bulk line editor with request code 10; its result is handled like a single-line
	 * change.
	 */
	static void openEditList(frmStockCheck check) {
		Intent intent = new Intent();
		intent.setClass(check, frmStockCheckEditList.class);
		intent.putExtra("fid", check.orderId);
		intent.putExtra("storageId", check.storageIdLabel.getText().toString().trim());
		check.startActivityForResult(intent, 10);
	}

	/**
	 * Asks for confirmation; only the positive button runs ConfirmDeleteListener.
	 */
	static void confirmDelete(frmStockCheck check) {
		new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
				.setMessage(check.getString(R.string.deleteAlert))
				.setPositiveButton(check.getString(R.string.delete), new ConfirmDeleteListener(check))
				.setNegativeButton(check.getString(R.string.no), null).show();
	}

	/**
	 * The button label names the orientation it will switch to, so a label of portrait locks
	 * portrait and relabels the button landscape, and the reverse.
	 */
	static void toggleScreen(frmStockCheck check) {
		if (check.screenButton.getText().toString().trim().equals("竖屏")) {
			check.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			check.screenButton.setText("横屏");
		} else {
			check.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			check.screenButton.setText("竖屏");
		}
	}

	/**
	 * Auditing an order with an empty product list is refused with a toast; otherwise the
	 * confirmation dialog runs AuditListener.
	 */
	static void confirmAudit(frmStockCheck check) {
		StringBuilder msg = new StringBuilder();
		if (check.productListView.getCount() == 0)
			msg.append("产品列表 没有维护！");
		if (!msg.toString().equals("")) {
			Toast.makeText(check, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
					.setMessage(check.getString(R.string.auditAlert))
					.setPositiveButton(check.getString(R.string.audit), new AuditListener(check))
					.setNegativeButton(check.getString(R.string.no), null).show();
		}
	}

	/**
	 * Same empty-list check as confirmAudit, then SubmitListener2 on confirmation.
	 */
	static void confirmSubmit(frmStockCheck check) {
		StringBuilder msg = new StringBuilder();
		if (check.productListView.getCount() == 0)
			msg.append("产品列表 没有维护！");
		if (!msg.toString().equals("")) {
			Toast.makeText(check, msg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
					.setMessage(check.getString(R.string.submitAlert))
					.setPositiveButton(check.getString(R.string.submit), new SubmitListener2(check))
					.setNegativeButton(check.getString(R.string.no), null).show();
		}
	}

	/**
	 * The positive button runs DownloadFailListener; this button is only visible when searchBound
	 * is 1.
	 */
	static void confirmDownload(frmStockCheck check) {
		new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
				.setMessage(check.getString(R.string.downloadAlert))
				.setPositiveButton(check.getString(R.string.download), new DownloadFailListener(check))
				.setNegativeButton(check.getString(R.string.no), null).show();
	}

	/**
	 * The positive button runs PrintListener.
	 */
	static void confirmPrint(frmStockCheck check) {
		new AlertDialog.Builder(check).setTitle(check.getString(R.string.promptMsg))
				.setMessage(check.getString(R.string.printAlert))
				.setPositiveButton(check.getString(R.string.print), new PrintListener(check))
				.setNegativeButton(check.getString(R.string.no), null).show();
	}

	/**
	 * Opens the line editor with id -1 for a new line, using request code 4 like openListItem so
	 * one result branch handles both; no orderState or searchBound is passed.
	 */
	static void addListItem(frmStockCheck check) {
		Intent intent = new Intent();
		intent.setClass(check, frmStockChecks.class);
		intent.putExtra("id", -1);
		intent.putExtra("fid", check.orderId);
		intent.putExtra("storageId", check.storageIdLabel.getText());
		check.startActivityForResult(intent, 4);
	}

	/**
	 * Stores the current audit user as this login user's default for stock-check orders: a new
	 * t_audit_list row when no default was read, otherwise an update of the row auditListId names.
	 * The insert trims the values, the update does not.
	 */
	public void btnSetDefaultAudit_OnClick(final View v) {
		if (this.auditListId.trim().equals("")) {
			Hashtable<String, String> values = new Hashtable<String, String>();
			values.put("auditUser", this.auditUserEdit.getText().toString().trim());
			values.put("auditUserId", this.auditUserIdLabel.getText().toString().trim());
			values.put("orderName", "库存盘点");
			values.put("createUserId", PublicVariable.getLoginUserId());
			DbUtil.insert(this.publicVars, "t_audit_list", values);
		} else {
			DbUtil.execute("update t_audit_list set auditUser=?,auditUserId=? where id=?",
				new String[] { this.auditUserEdit.getText().toString(),
					this.auditUserIdLabel.getText().toString(),
					this.auditListId });
		}
		
		Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
	}

	/**
	 * A null data Intent, for example when the child closed without a result, is ignored for every
	 * request code; resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 is the storage picker: the choice is shown, then a dialog offers to save it as
		// the default storage through SaveDefaultStorageListener.
		if (requestCode == 2 ) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				storageEdit.setText(bundle.getString("storageName"));
				storageIdLabel.setText(bundle.getString("storageId"));
				new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
						.setMessage("是否设置为默认仓库？")
						.setPositiveButton("设置", new SaveDefaultStorageListener(this))
						.setNegativeButton(getString(R.string.no), null).show();
			}
		} else if (requestCode == 3) {
			// 审核人
			if (data != null) {
				// Code 3 is the audit-user picker; the choice is saved straight away as the
				// default audit user, the same way btnSetDefaultAudit_OnClick does it.
				Bundle bundle = data.getExtras();
				auditUserEdit.setText(bundle.getString("sureName"));
				auditUserIdLabel.setText(bundle.getString("userId"));
				if (this.auditListId.trim().equals("")) {
					Hashtable<String, String> values = new Hashtable<String, String>();
					values.put("auditUser", this.auditUserEdit.getText().toString().trim());
					values.put("auditUserId", this.auditUserIdLabel.getText().toString().trim());
					values.put("orderName", "库存盘点");
					values.put("createUserId", PublicVariable.getLoginUserId());
					DbUtil.insert(this.publicVars, "t_audit_list", values);
				} else {
					DbUtil.execute("update t_audit_list set auditUser=?,auditUserId=? where id=?",
							new String[] { this.auditUserEdit.getText().toString(),
									this.auditUserIdLabel.getText().toString(),
									this.auditListId });
				}
				
				Toast.makeText(this, "设置成功！",
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == 4) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Bundle.getInt returns 0 when isUpdate is absent, so only an explicit 1 triggers
				// the reload. Setting pendingDisable first makes that reload store the header as
				// not submitted.
				int result = bundle.getInt("isUpdate");
				if (result == 1) {
					this.pendingDisable = true;
					loadProducts();
				}
			}
		} else if (requestCode == 10) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Same handling for the bulk line editor as for request code 4.
				int result = bundle.getInt("isUpdate");
				if (result == 1) {
					this.pendingDisable = true;
					this.loadProducts();
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The context menu's item id is cast to int and used as the list position to fetch the
		// Row, whose rowId is the line id.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = (int) menuInfo.id;
		Row row = (Row) productListView.getItemAtPosition(position);
		int id = row.rowId;
		switch (item.getItemId()) {
		// Item 0 is the only handled action: it asks before deleting the line, and
		// DeleteCheckListener receives the line id. super is called in every case.
		case 0:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.listDeleteAlert))
					.setPositiveButton(getString(R.string.delete),
							new DeleteCheckListener(this, id))
					.setNegativeButton(getString(R.string.no), null).show();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// publicVars is read first because the layout and button rules below depend on it.
		publicVars = (PublicVariable) this.getApplicationContext();
		TabHost tabHost = getTabHost();
		// The layout is inflated into the tab content before any findViewById, so every view
		// lookup below needs this step first.
		LayoutInflater.from(this).inflate(R.layout.stock_stockcheck,
				tabHost.getTabContentView(), true);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("盘点单据")
				.setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品列表")
				.setContent(R.id.tab2));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		TabWidget tabRg = tabHost.getTabWidget();
		int tabCount = tabRg.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			// Fixes every tab indicator height at 70 pixels.
			tabRg.getChildTabViewAt(i).getLayoutParams().height = 70;
		}
		// 把主窗口的查询条件传过来
		Bundle bundle = this.getIntent().getExtras();
		// The extras must carry frmTitle, id and searchBound. A missing id reads as 0, which is
		// not -1 and is treated as an existing order.
		this.setTitle(bundle.getString("frmTitle"));
		orderId=bundle.getInt("id");
		this.searchBound=bundle.getInt("searchBound");
		
		this.submitStateLabel = (TextView) findViewById(R.id.labSubmitState);
		this.isEnabledLabel = (TextView) findViewById(R.id.labIsEnabled);
		this.orderStateLabel = (TextView) findViewById(R.id.labOrderState);
		this.orderCodeLabel = (TextView) findViewById(R.id.labOrderCode);
		this.orderDateEdit = (EditText) findViewById(R.id.dtOrderDate);
		this.storageEdit = (EditText) findViewById(R.id.txtStorage);
		this.storageIdLabel = (TextView) findViewById(R.id.labStorageId);
		this.checkUserLabel = (TextView) findViewById(R.id.labCheckUser);
		this.checkUserIdLabel = (TextView) findViewById(R.id.labCheckUserId);
		this.auditUserEdit = (EditText) findViewById(R.id.txtAuditUser);
		this.auditUserIdLabel = (TextView) findViewById(R.id.labAuditUserId);
		
		this.noteEdit = (EditText) findViewById(R.id.txtNote);
		this.lastModifyUserLabel = (TextView) findViewById(R.id.labLastModifyUser);
		this.lastModifyDateLabel = (TextView) findViewById(R.id.labLastModifyDate);

		this.setDefaultAuditLabel = (TextView) findViewById(R.id.labSetDefaultAudit);
		this.setDefaultAuditButton = (Button) findViewById(R.id.btnSetDefaultAudit);
		
		TableRow trStorage=(TableRow)findViewById(R.id.trStorage);
		TableRow trCheckUser=(TableRow)findViewById(R.id.trCheckUser);
		TableRow trAuditUser=(TableRow)findViewById(R.id.trAuditUser);
		TableRow trLastModifyUser=(TableRow)findViewById(R.id.trLastModifyUser);
		// With price visibility the storage, check-user, audit-user and last-modifier rows are
		// hidden.
		if (publicVars.getPriceVisible()){
			trStorage.setVisibility(View.GONE);
			trCheckUser.setVisibility(View.GONE);
			trAuditUser.setVisibility(View.GONE);
			trLastModifyUser.setVisibility(View.GONE);
		}
		
		this.addButton = (TextView) findViewById(R.id.btnAdd);
		this.addButton.setOnClickListener(new AddConfirmListener3(this));
		this.editListButton = (TextView) findViewById(R.id.btnEditList);
		this.editListButton.setOnClickListener(new StockActionListener400(this));
		this.deleteButton = (TextView) findViewById(R.id.btnDelete);
		this.deleteButton.setOnClickListener(new StockActionListener500(this));
		// searchBound 1 is read-only mode; this and the later checks grey out delete, audit,
		// submit, save and all list-editing buttons.
		if (this.searchBound==1){
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
		}
		
		this.screenButton=(TextView)findViewById(R.id.btnScreen);
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			this.screenButton.setText("竖屏");
	    else
	    	this.screenButton.setText("横屏");
		this.screenButton.setOnClickListener(new StockActionListener600(this));
		
		this.auditButton = (TextView) findViewById(R.id.btnAudit);
		this.auditButton.setOnClickListener(new StockActionListener700(this));
		if (this.searchBound==1){
			this.auditButton.setEnabled(false);
			this.auditButton.setTextColor(Color.GRAY);
		}
		// Without price visibility the audit button and the submit-state labels are hidden.
		if(!publicVars.getPriceVisible()){
			this.auditButton.setVisibility(View.INVISIBLE);
			submitStateLabel.setVisibility(View.GONE);
			this.isEnabledLabel.setVisibility(View.GONE);
		}
		
		this.submitButton = (TextView) findViewById(R.id.btnSubmit);
		this.submitButton.setOnClickListener(new StockActionListener800(this));
		if (this.searchBound==1){
			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.GRAY);
		}
		// Submit and its state row appear only when getEncrypted() is true.
		if (!publicVars.getEncrypted()){
			this.submitButton.setVisibility(View.GONE);
			TableRow trSubmitState=(TableRow)findViewById(R.id.trSubmitState);
			trSubmitState.setVisibility(View.GONE);
		}
		
		this.downloadButton = (TextView) findViewById(R.id.btnDown);
		this.downloadButton.setOnClickListener(new StockActionListener900(this));
		// Download is shown only in read-only mode.
		if (this.searchBound==1){
			this.downloadButton.setVisibility(View.VISIBLE);
			this.downloadButton.setTextColor(Color.BLACK);
		}
		else{
			this.downloadButton.setVisibility(View.GONE);
			this.downloadButton.setTextColor(Color.GRAY);
		}

		this.printButton = (TextView) findViewById(R.id.btnPrint);
		this.printButton.setOnClickListener(new FirstCheckActionClickListener(this));
		// The next line hides the print button whatever searchBound is, so it is always invisible
		// after onCreate.
		if (this.searchBound==1)
			this.printButton.setVisibility(View.INVISIBLE);
		this.printButton.setVisibility(View.INVISIBLE);
			
		this.saveButton = (TextView) findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new SecondCheckActionClickListener(this));
		if (this.searchBound==1){
			this.saveButton.setEnabled(false);
			this.saveButton.setTextColor(Color.GRAY);
		}

		this.closeButton = (TextView) findViewById(R.id.btnClose);
		this.closeButton.setOnClickListener(new CheckRefreshClickListener(this));
		
		// The hidden-button extras only grey out buttons. hiddenBtnSave covers submit, audit and
		// save together.
		if (bundle.getInt("hiddenBtnAdd")==1){
			this.addButton.setEnabled(false);
			this.addButton.setTextColor(Color.GRAY);
		}
		if (bundle.getInt("hiddenBtnSave")==1) {
			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.GRAY);
			this.auditButton.setEnabled(false);
			this.auditButton.setTextColor(Color.GRAY);
			this.saveButton.setEnabled(false);
			this.saveButton.setTextColor(Color.GRAY);
		}
		if (bundle.getInt("hiddenBtnDelete")==1){
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
		}
		
		// The list buttons are found here, before the orderId branch below, because loadOrder and
		// the new-order defaults change their state.
		this.listAddButton = (TextView) findViewById(R.id.btnListAdd);
		this.listAddButton.setOnClickListener(new ThirdCheckActionClickListener(this));
		if (this.searchBound==1){
			this.listAddButton.setEnabled(false);
			this.listAddButton.setTextColor(Color.GRAY);
			this.editListButton.setEnabled(false);
			this.editListButton.setTextColor(Color.GRAY);
		}
		
		this.listDeleteButton = (TextView) findViewById(R.id.btnListDelete);
		this.listDeleteButton.setOnClickListener(new NoOpClickListener(this));
		if (this.searchBound==1){
			this.listDeleteButton.setEnabled(false);
			this.listDeleteButton.setTextColor(Color.GRAY);
		}
		
		this.listCloseButton = (TextView) findViewById(R.id.btnListClose);
		this.listCloseButton.setOnClickListener(new CheckRefreshClickListener2(this));

		
		this.orderDateEdit.setOnClickListener(new CheckDatePickerClickListener(this));
		// Storage can be picked only without price visibility; otherwise it stays at the user's
		// default.
		if(!publicVars.getPriceVisible())
			this.storageEdit.setOnClickListener(new StorageSelectListener2(this));
		
		// The default-audit label and button are always hidden.
		this.setDefaultAuditLabel.setVisibility(View.GONE);
		this.setDefaultAuditButton.setVisibility(View.GONE);
        
        // An existing order's header is loaded only outside read-only mode; with searchBound 1 the
        // header fields stay as laid out.
        if (orderId != -1) {
        	if (this.searchBound!=1)
        	   this.loadOrder();
		} else {
			// 获得盘点单号
			if (publicVars.getPriceVisible()){
				this.orderStateLabel.setText("未审核");
				SimpleDateFormat s = new SimpleDateFormat("yyMMdd");
				String[] ret=CommonUtil.nextSerialCode(this.publicVars,"PD" + CommonUtil.getCurrentDate()).split(",");
				this.orderNumber=ret[0];
				this.orderCodeLabel.setText("PD" + (publicVars.getPriceVisible()?"":publicVars
						.getOrgCode())
						+ s.format(new Date()) + ret[1]);
			}
			this.orderDateEdit.setText(CommonUtil.getCurrentDate());
			this.checkUserLabel.setText(this.publicVars.getSureName());
			this.checkUserIdLabel.setText(PublicVariable.getLoginUserId());
			this.storageIdLabel.setText(PublicVariable.getStoreId());
			this.storageEdit.setText(this.publicVars.getStorageName());
			
			this.lastModifyUserLabel.setText(this.publicVars.getSureName());
			this.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
			
			this.auditButton.setEnabled(false);
			this.auditButton.setTextColor(Color.GRAY);
            // Without price visibility the stored default audit user for this login user is read;
            // if several rows match, the last one read wins and its id goes into auditListId.
            if (!publicVars.getPriceVisible()){
            	// 读取默认审核人
    			Cursor cursor = DbUtil.query("select id,auditUser,auditUserId from t_audit_list where " +
    					"orderName='库存盘点' and createUserId=" + PublicVariable.getLoginUserId(), null);
    			while (cursor.moveToNext()) {
    				this.auditListId = cursor.getString(0);
    				this.auditUserEdit.setText(cursor.getString(1));
    				this.auditUserIdLabel.setText(cursor.getString(2));
    			}
    			cursor.close();
            }
            else{
            	this.auditUserEdit.setText(this.publicVars.getSureName());
            	this.auditUserIdLabel.setText(PublicVariable.getLoginUserId());
            }
			// A new order can only be saved; submit, delete and list editing stay disabled until
			// it has an id.
			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.GRAY);
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
			
			this.listAddButton.setEnabled(false);
			this.listAddButton.setTextColor(Color.GRAY);
			this.editListButton.setEnabled(false);
			this.editListButton.setTextColor(Color.GRAY);
			this.listDeleteButton.setEnabled(false);
			this.listDeleteButton.setTextColor(Color.GRAY);
		}
		    
		// The list view is found just before loadProducts, which needs it to attach the adapter.
		this.productListView = (ListView) findViewById(R.id.listView);
		this.loadProducts();
		this.productListView.setOnItemClickListener(new ItemClickListener(this));
		this.productListView.setOnCreateContextMenuListener(new ContextMenuListener(this));

	}

	/**
	 * 处理返回事件
	 * @param keyCode 键盘的键值
	 * @param event 键盘事件
	 * @return  返回是否处理过这一事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) closes the screen, so holding the key does
		// not call closeWithResult again. Every key returns false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			this.closeWithResult();
	    }
	    return false;
	}
}
