/*
 * Shows a two-tab screen for one price quote: a header form on the first tab and its product lines
 * on the second. onCreate reads the launching intent's extras (id, searchBound and the hiddenBtn*
 * flags) and binds the views. It then loads the header row from t_order_quote when editing
 * locally, or builds a fresh order code when orderId is -1. Product lines come from t_order_quotes
 * by fid and are bound by refreshList, which needs productList to be looked up first. The detail
 * screen frmOrderQuotes is opened with request code 4; when it reports a change, isSubmit makes
 * the next refreshList mark the header unsubmitted in the database. Listener objects receive this
 * activity, and the static helpers take it as an explicit argument.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * orderId of -1 means the header has not been saved yet, so detail actions that need a parent id
 * stay disabled.
 */
public class frmOrderQuote extends TabActivity {
	
	// 报价单列表项对象
	RecordAdapter quoteAdapter;
	// 公共变量对象
	PublicVariable publicVariable;

	// 页面控件对象
	EditText txtCompany;
	EditText txtCustomerName;
	EditText txtPhone;
	EditText txtMobilePhone;
	EditText txtEmail;
	EditText txtFax;
	EditText txtQQ;
	TextView labIsEnabled;
	TextView labOrderCode;
	EditText dtOrderDate;
	TextView labSumTotal;
	EditText txtNote;
	TextView labLastModifyUser;
	TextView labLastModifyDate;
	RadioButton radioYes;
	RadioButton radioNo;
	TextView btnAdd;
	TextView btnDelete;
	TextView btnSubmit;
	TextView btnDown;
	TextView btnSave;
	TextView btnClose;
	TextView btnListAdd;
	TextView btnListDelete;
	TextView btnListClose;
	ListView productList;

	// 页面参数
	public int orderId = -1;
	/**
	 * When true, handleBack returns result code 1 with isUpdate=1 to the caller before finishing.
	 */
	boolean isUpdate = false; //  修改状态标志
	/**
	 * A value of 1 makes the screen read-only: it disables save, delete, submit and line add,
	 * shows download, and skips every local table query.
	 */
	int searchBound = 2; //  查询绑定方式
	/**
	 * Set by onActivityResult and consumed once by refreshList, which resets it to false after
	 * clearing the submitted flag.
	 */
	boolean isSubmit = false; // 明细修改标志，刷新列表时重置提交状态
	/**
	 * Holds the first comma-separated part returned by CommonUtil.nextSerialCode.
	 */
	String orderCodePrefix = ""; // 编号前缀
	
	/**
	 * 刷新明细列表
	 */
	final void refreshList() {

		// Rebuilt from scratch on every call, so the adapter never holds stale rows.
		ArrayList<Row> refreshList = new ArrayList<Row>();
		String listQuerySql = "";
		
		// With searchBound 1 no query runs, so the list is bound empty.
		if (searchBound != 1) {
			
			// The three left joins to t_parameter resolve trademark, spec and model ids to names,
			// and ifnull turns a missing one into an empty string. For example, spec "A" with no
			// model gives "A-".
			listQuerySql = "select s.id,p.productName,ifnull(p2.paraName,'') tradeMark,ifnull(p3.paraName,'') || '-' || ifnull(p4.paraName,'') spec,price " +
			        "from t_order_quotes s join t_product p on s.productId = p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.fid=?";

			// orderId is passed as a string bind argument to match the fid column.
			Cursor productCursor = DbUtil.query(listQuerySql,
					new String[] { orderId + "" });
			
			// 明细序号
			int j = 1;
			
			while (productCursor.moveToNext()) {
				
				ArrayList<Cell> list = new ArrayList<Cell>();
				// Each row has five cells: a running number starting at 1, product name,
				// trademark, the spec-model text and a labelled price.
				list.add(new Cell(Integer.valueOf(j), 1));
				list.add(new Cell(productCursor.getString(1), 1));
				list.add(new Cell(productCursor.getString(2), 1));
				list.add(new Cell(productCursor.getString(3), 1));
				list.add(new Cell("报价：" + productCursor.getString(4), 1));
				// The row id is the detail record's own id, which later feeds the context-menu
				// delete and openListItem.
				refreshList.add(new Row(productCursor.getInt(0), list));
				
				j++;
				
			}

			// 关闭光标对象
			productCursor.close();
			
		}
		
		// 修改重置提交状态
		if(isSubmit){

	        // SQL字符串
	        String sqlStr = "";
	        
			// Any change to the product lines voids an earlier submit, so the header's isEnabled
			// goes back to 0 before the button is re-enabled.
			sqlStr = "update t_order_quote set isEnabled=0 where id=?";
			DbUtil.execute(sqlStr,new String[] { orderId + "" });

			// 重置明细修改标志
			isSubmit = false;
			
			// 提交状态标志置为否
	    	labIsEnabled.setText("未提交");
			
	    	// 按钮可用
	    	btnSubmit.setEnabled(true);
	    	btnSubmit.setTextColor(Color.BLACK);
	
	    	
		}

		// 绑定明细列表
		quoteAdapter = new RecordAdapter(this, refreshList, productList);
		// A new adapter replaces the old one on each refresh.
		productList.setAdapter(quoteAdapter);

	}
	
	/**
	 * 保存前检查必填项
	 */
	static void saveCheck(frmOrderQuote quote) {
		
		// Messages are joined by newlines, so leaving both company and contact empty shows a
		// two-line toast.
		StringBuilder errorMsg = new StringBuilder();
		
		if (quote.txtCompany.getText().toString().trim().equals("")) {
			if (errorMsg.length() != 0) {
				errorMsg.append("\n");
			}
			errorMsg.append("请填写 询价单位！");
		}
		if (quote.txtCustomerName.getText().toString().trim().equals("")) {
			if (errorMsg.length() != 0) {
				errorMsg.append("\n");
			}
			errorMsg.append("请填写 主联系人！");
		}
		
		// On any error only a toast is shown; otherwise a confirmation dialog hands the actual
		// save to OrderQuoteSaveListener.
		if (!errorMsg.toString().equals("")) {
			Toast.makeText(quote, errorMsg.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(quote)
					.setTitle(quote.getString(R.string.promptMsg))
					.setMessage(quote.getString(R.string.saveAlert))
					.setPositiveButton(quote.getString(R.string.save),
							new OrderQuoteSaveListener(quote))
					.setNegativeButton(quote.getString(R.string.no), null).show();
		}
	}
	
	/**
	 * 打开明细
	 */
	static void openListItem(frmOrderQuote quote, int recordId) {
		// Request code 4 is the one onActivityResult checks, and searchBound is forwarded so the
		// detail screen can apply the same read-only mode.
		Intent intent = new Intent();
		intent.setClass(quote, frmOrderQuotes.class);
		intent.putExtra("id", recordId);
		intent.putExtra("fid", quote.orderId);
		intent.putExtra("searchBound", quote.searchBound);
		quote.startActivityForResult(intent, 4);
	}
	
	/**
	 * 返回检查
	 */
	final void handleBack() {
		
		// The result is set before any finish, so the caller sees isUpdate=1 whether the user
		// leaves at once or after confirming.
		if (isUpdate) {
			// 返回标志
			Intent mIntent = new Intent();
			Bundle mBundle=new Bundle();
			mBundle.putInt("isUpdate", 1);
			mIntent.putExtras(mBundle);
			setResult(1,mIntent);   
		}
		
		// 新建时且已输入信息，表明录入未完成，提示放弃按钮操作
		if (orderId == -1
				&& txtCompany.getText().toString().trim().length() > 0) {
			// A new, unsaved quote with a company typed in asks before discarding; in every other
			// case the screen closes immediately.
			new AlertDialog.Builder(frmOrderQuote.this).setTitle("系统提示").setMessage(
			"确定要返回吗？")
			.setPositiveButton("返回", new OrderQuoteFinishListener(
					this)).setNegativeButton("取消", null).show();
		} else {
		
			frmOrderQuote.this.finish();
		
		}
	}
	
	/**
	 * 新建报价单，重置页面
	 */
	static void newOrder(frmOrderQuote quote) {
		
		// Resetting orderId to -1 makes later saves create a new record and points refreshList at
		// fid -1.
		quote.orderId = -1;
		quote.labIsEnabled.setText("未提交");
		
		// 日期变量
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
		
		// 生成单据编号
		String orderCode = "BJ" + CommonUtil.getCurrentDate();
		// nextSerialCode is expected to return "prefix,serial"; index 0 becomes orderCodePrefix
		// and index 1 the serial appended below.
		orderCode = CommonUtil.nextSerialCode(quote.publicVariable, orderCode);
		String[] returnValueArray = orderCode.split(",");
		// 单据前缀
		quote.orderCodePrefix = returnValueArray[0];
		// The code is "BJ", then nothing when prices are visible, otherwise the printer name or
		// the org code when the printer name is empty, then a six-digit yyMMdd day stamp, then the
		// serial. With org code "A1", no printer name and serial "003", it reads "BJA1" + day
		// stamp + "003".
		orderCode = "BJ" + (quote.publicVariable.getPriceVisible() == true ? "" : (quote.publicVariable.getPrinterName().equals("") ? quote.publicVariable.getOrgCode() : quote.publicVariable.getPrinterName())) + simpleDateFormat.format(new Date()) + returnValueArray[1];
		
		// 新建默认值
		quote.labOrderCode.setText(orderCode);
		quote.dtOrderDate.setText(CommonUtil.getCurrentDate());
		quote.txtCompany.setText("");
		quote.txtCustomerName.setText("");
		quote.txtPhone.setText("");
		quote.txtMobilePhone.setText("");
		quote.txtEmail.setText("");
		quote.txtFax.setText("");
		quote.txtQQ.setText("");
		quote.labSumTotal.setText("0");
		quote.txtNote.setText("");
		quote.labLastModifyUser.setText(quote.publicVariable.getSureName());
		quote.labLastModifyDate.setText(CommonUtil.getCurrentDate());
		quote.radioYes.setChecked(true);
		quote.radioNo.setChecked(false);
		
		// 按钮不可用
		quote.btnSubmit.setEnabled(false);
		quote.btnSubmit.setTextColor(Color.GRAY);
		quote.btnDelete.setEnabled(false);
		quote.btnDelete.setTextColor(Color.GRAY);
		quote.btnListAdd.setEnabled(false);
		quote.btnListAdd.setTextColor(Color.GRAY);
		quote.btnListDelete.setEnabled(false);
		quote.btnListDelete.setTextColor(Color.GRAY);
		
		// 保存按钮可用
		quote.btnSave.setEnabled(true);
		// Save is re-enabled explicitly because a read-only or hiddenBtnSave launch may have
		// disabled it.
		quote.btnSave.setTextColor(Color.BLACK);
		
		// Empties the product tab, since no lines belong to an unsaved header.
		quote.refreshList();
	}
	
	/**
	 * 删除确认
	 */
	static void deleteConfirm(frmOrderQuote quote) {
		// The delete itself runs only in OrderQuoteDeleteListener, after the user confirms.
		new AlertDialog.Builder(quote)
				.setTitle(quote.getString(R.string.promptMsg))
				.setMessage(quote.getString(R.string.deleteAlert))
				.setPositiveButton(quote.getString(R.string.delete),
						new OrderQuoteDeleteListener(quote))
				.setNegativeButton(quote.getString(R.string.no), null).show();
	}
	
	/**
	 * 提交前检查明细
	 */
	static void submitCheck(frmOrderQuote quote) {
		
		StringBuilder errorMsg = new StringBuilder();
		
		// getCount reflects the adapter bound by the last refreshList, so a quote with no lines
		// cannot be submitted.
		if (quote.productList.getCount() == 0) {
			errorMsg.append("产品列表 没有维护！");
		}
		
		if (!errorMsg.toString().equals("")) {
			Toast.makeText(quote, errorMsg.toString(), Toast.LENGTH_LONG).show();
		} else {
			// The submit work is delegated to OrderQuoteSubmitFailListener when the user confirms.
			new AlertDialog.Builder(quote)
					.setTitle(quote.getString(R.string.promptMsg))
					.setMessage(quote.getString(R.string.submitAlert))
					.setPositiveButton(quote.getString(R.string.submit),
							new OrderQuoteSubmitFailListener(quote))
					.setNegativeButton(quote.getString(R.string.no), null).show();
		}
	}
	
	/**
	 * 下载确认
	 */
	static void downloadConfirm(frmOrderQuote quote) {
		// Only reachable in the searchBound 1 mode, the only mode in which the download button is
		// visible.
		new AlertDialog.Builder(quote)
				.setTitle(quote.getString(R.string.promptMsg))
				.setMessage(quote.getString(R.string.downloadAlert))
				.setPositiveButton(quote.getString(R.string.download),
						new OrderQuoteDownloadFailListener(quote))
				.setNegativeButton(quote.getString(R.string.no), null).show();
	}
	
	/**
	 * 新建明细
	 */
	static void addListItem(frmOrderQuote quote) {
		Intent intent = new Intent();
		intent.setClass(quote, frmOrderQuotes.class);
		// Detail id -1 asks the detail screen for a new line under this header; unlike
		// openListItem, searchBound is not forwarded.
		intent.putExtra("id", -1);
		intent.putExtra("fid", quote.orderId);
		quote.startActivityForResult(intent, 4);
	}
	
	
	/**
	 * 返回状态处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// data is null when the detail screen finishes without setting a result intent, and then
		// nothing is refreshed.
		if (requestCode == 4  && null != data) {
			
			// isUpdate 1 from the detail screen sets isSubmit, so the refresh below also writes
			// isEnabled=0 for this header.
			if (data.getExtras().getInt("isUpdate") == 1) {
				
				// 产品列表已修改，刷新时重置提交状态
				isSubmit = true;

				// 按钮可用
				btnSubmit.setEnabled(true);
				btnSubmit.setTextColor(Color.BLACK);
			
				refreshList();
				
			}
			
		}
	}
	
	
	
	/**
	 * 上下文菜单
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.id is cast to int and used as the list position to fetch the Row, whose rowId is
		// the detail record id.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Row row = (Row)productList.getItemAtPosition((int) info.id);
		int recordId = row.rowId;
		switch (item.getItemId()) {
		// Menu item 0 is the line delete; the confirmed delete is done by DeleteQuoteListener with
		// that record id.
		case 0:
			new AlertDialog.Builder(frmOrderQuote.this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.listDeleteAlert))
		         	.setPositiveButton(getString(R.string.delete),
							new DeleteQuoteListener(this,recordId))
					.setNegativeButton(getString(R.string.no), null).show();
			break;
		default:
			break;
		}

		// Returns the superclass result whichever item was picked.
		return super.onContextItemSelected(item);
	}
	
	
	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// 公共变量类
		publicVariable = ((PublicVariable) getApplicationContext());

		// 从XML中加载布局
		TabHost mTabHost = getTabHost();
		// The layout is inflated into the tab content view first, because the tab specs below look
		// up R.id.tab1 and R.id.tab2 inside it.
		LayoutInflater.from(this).inflate(
				R.layout.dailyoffice_orderquote,
				mTabHost.getTabContentView(), true);
		// 加入报价单选项
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("报价单据")
				.setContent(R.id.tab1));
		// 加入明细选项
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("产品列表")
				.setContent(R.id.tab2));
		
        // Tab switches are reported to TabChangeListener with this activity.
        mTabHost.setOnTabChangedListener(new TabChangeListener(this));
        
		// 选项卡样式
        TabWidget tw = mTabHost.getTabWidget();
        // Every tab indicator is forced to a height of 70 pixels.
        int ntabs = tw.getChildCount();
        for (int i = 0; i < ntabs; i++) {
               View v = tw.getChildTabViewAt(i);
               v.getLayoutParams().height = 70;
        }
		
		// 前页所传值
		Bundle extras = getIntent().getExtras();

		// 显示页面名称到标题
		setTitle(extras.getString("frmTitle"));

		// 报价单关联
		orderId = extras.getInt("id");
		
		// 查询绑定方式
		searchBound = extras.getInt("searchBound");
		
		// 获取页面控件对象
		txtCompany = (EditText) findViewById(R.id.txtCompany);
		// The caller must pass extras, since frmTitle, id and searchBound are read from them
		// without a null check.
		txtCustomerName = (EditText) findViewById(R.id.txtCustomerName);
		txtPhone = (EditText) findViewById(R.id.txtPhone);
		txtMobilePhone = (EditText) findViewById(R.id.txtMobilePhone);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtFax = (EditText) findViewById(R.id.txtFax);
		txtQQ = (EditText) findViewById(R.id.txtQQ);
		labIsEnabled = (TextView) findViewById(R.id.labIsEnabled);
		labOrderCode = (TextView) findViewById(R.id.labOrderCode);
		dtOrderDate = (EditText) findViewById(R.id.dtOrderDate);
		labSumTotal = (TextView) findViewById(R.id.labSumTotal);
		txtNote = (EditText) findViewById(R.id.txtNote);
		labLastModifyUser  = (TextView) findViewById(R.id.labLastModifyUser);
		labLastModifyDate = (TextView) findViewById(R.id.labLastModifyDate);
		radioYes = (RadioButton) findViewById(R.id.radioYes);
		radioNo = (RadioButton) findViewById(R.id.radioNo);
		btnAdd = (TextView) findViewById(R.id.btnAdd);
		// 添加按钮事件
		btnAdd.setOnClickListener(new AddConfirmClickListener(this));
		btnDelete = (TextView) findViewById(R.id.btnDelete);
		// 删除按钮事件
		btnDelete.setOnClickListener(new OrderQuoteFormClickListener(this));
		// 查询方式为1时删除按钮不可用
		if(searchBound == 1) {
			// In read-only mode the header cannot be deleted.
			btnDelete.setEnabled(false);
			btnDelete.setTextColor(Color.GRAY);
		}
		btnSubmit = (TextView) findViewById(R.id.btnSubmit);
		// 提交按钮事件
		btnSubmit.setOnClickListener(new OrderQuoteFormRefreshListener(this));
		// 查询方式为1时提交按钮不可用
		if(searchBound == 1) {
			btnSubmit.setEnabled(false);
			btnSubmit.setTextColor(Color.GRAY);
		}
		// 未启用时隐藏提交功能
		if (!publicVariable.getEncrypted()) {
			// 隐藏按钮
			btnSubmit.setVisibility(View.GONE);
			// 隐藏提交状态行
			TableRow trSubmitState = (TableRow) findViewById(R.id.trSubmitState);
			// Without getEncrypted the submit feature is hidden entirely, including the row that
			// shows the submitted state.
			trSubmitState.setVisibility(View.GONE);
		}
		btnDown = (TextView) findViewById(R.id.btnDown);
		// 下载按钮事件
		btnDown.setOnClickListener(new OrderQuoteFormActionListener(this));
		// 查询方式为1时显示下载按钮，否则隐藏
		if(searchBound == 1) {
			// Download is offered only in mode 1; in every other mode the button is removed from
			// the layout.
			btnDown.setVisibility(View.VISIBLE);
			btnDown.setTextColor(Color.BLACK);
		} else {
			btnDown.setVisibility(View.GONE);
			btnDown.setTextColor(Color.GRAY);
		}
		btnSave = (TextView) findViewById(R.id.btnSave);
		// Saving goes through OrderQuoteFormSaveClickListener, which receives this activity.
		btnSave.setOnClickListener(new OrderQuoteFormSaveClickListener(
				this));
		// 查询方式为1时保存按钮不可用
		if(searchBound == 1) {
			btnSave.setEnabled(false);
			btnSave.setTextColor(Color.GRAY);
		}
		btnClose = (TextView) findViewById(R.id.btnClose);
		// Bind listener on close button
		btnClose.setOnClickListener(new OrderQuoteFormBindListener(this));
		
		// 按参数禁用新建按钮
		if (extras.getInt("hiddenBtnAdd") == 1) {
			// Caller flags can disable actions on top of the searchBound rules; a value of 1
			// disables, and any other value leaves the button as is.
			btnAdd.setEnabled(false);
			btnAdd.setTextColor(Color.GRAY);
		}
		// 按参数禁用保存按钮
		if (extras.getInt("hiddenBtnSave") == 1) {
			// hiddenBtnSave disables submit as well as save.
			btnSubmit.setEnabled(false);
			btnSubmit.setTextColor(Color.GRAY);
			btnSave.setEnabled(false);
			btnSave.setTextColor(Color.GRAY);
		}
		// 按参数禁用删除按钮
		if (extras.getInt("hiddenBtnDelete") == 1) {
			btnDelete.setEnabled(false);
			btnDelete.setTextColor(Color.GRAY);
		}
		btnListAdd = (TextView) findViewById(R.id.btnListAdd);
		// 明细新建事件
		btnListAdd.setOnClickListener(new OrderQuoteFormDeleteClickListener(
				this));
		// 查询方式为1时明细新建按钮不可用
		if(searchBound == 1) {
			btnListAdd.setEnabled(false);
			btnListAdd.setTextColor(Color.GRAY);
		}
		btnListDelete = (TextView) findViewById(R.id.btnListDelete);
		// 明细删除事件
		btnListDelete.setOnClickListener(new OrderQuoteFormNoOpListener(
				this));
		// 查询方式为1时明细删除按钮不可用
		if(searchBound == 1) {
			btnListDelete.setEnabled(false);
			btnListDelete.setTextColor(Color.GRAY);
		}
		// 明细删除按钮隐藏
		btnListDelete.setVisibility(View.GONE);
		btnListClose = (TextView) findViewById(R.id.btnListClose);
		// 明细返回事件
		btnListClose.setOnClickListener(new RefreshQuoteListener(this));
		// 日期事件
		dtOrderDate.setOnClickListener(new QuoteDatePickListener(this));

		// 查看编辑状态
		if (orderId != -1) {
	        // In mode 1 an existing id loads nothing locally, so the header fields stay empty.
	        if(searchBound != 1) {
	        	
		        // 报价单据
				Cursor quoteCursor;
				
		        quoteCursor = DbUtil.query(
		        		"select isEnabled,orderCode,orderDate,company,customerName,phone,mobilePhone,email,fax,qq,sumTotal,note,state,lastModifyUser,lastModifyDate from t_order_quote where id=?",
						new String[] { orderId + ""});
				// The query is by id; if it returned several rows, the last one would fill the
				// form.
				while (quoteCursor.moveToNext()) {
					
					// 提交状态
					if(quoteCursor.getInt(0) == 0) {
				    	labIsEnabled.setText("未提交");
						
				    	// 按钮可用
				    	if (extras.getInt("hiddenBtnSave") != 1) {
				    		// Submit is re-enabled for an unsubmitted quote only when the caller
				    		// did not pass hiddenBtnSave.
				    		btnSubmit.setEnabled(true);
				    		btnSubmit.setTextColor(Color.BLACK);
				    	}
					} else {
					    	
				    	// 按钮不可用
				    	btnSubmit.setEnabled(false);
				    	btnSubmit.setTextColor(Color.GRAY);
						
				    	labIsEnabled.setText("已提交");
					}
				
					// Each column is trimmed, which requires every selected column to be non-null.
					labOrderCode.setText(quoteCursor.getString(1).trim());
					dtOrderDate.setText(quoteCursor.getString(2).trim());
					txtCompany.setText(quoteCursor.getString(3).trim());
					txtCustomerName.setText(quoteCursor.getString(4).trim());
					txtPhone.setText(quoteCursor.getString(5).trim());
					txtMobilePhone.setText(quoteCursor.getString(6).trim());
					txtEmail.setText(quoteCursor.getString(7).trim());
					txtFax.setText(quoteCursor.getString(8).trim());
					txtQQ.setText(quoteCursor.getString(9).trim());
					labSumTotal.setText(quoteCursor.getString(10).trim());
					txtNote.setText(quoteCursor.getString(11).trim());
					// Only "已报价" or "未报价" checks a radio; any other state text leaves both
					// unchecked.
					radioYes.setChecked(quoteCursor.getString(12).trim().equals("已报价"));
					radioNo.setChecked(quoteCursor.getString(12).trim().equals("未报价"));
					labLastModifyUser.setText(quoteCursor.getString(13).trim());
					labLastModifyDate.setText(quoteCursor.getString(14).trim());
				}
		    	
				// 关闭游标
				quoteCursor.close();
		        
	        }
		} else {
			
			// 日期变量
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");
			
			// 生成单据编号
	        String orderCode = "BJ" + CommonUtil.getCurrentDate();
	        // Same order code construction as newOrder, done directly on this activity.
	        orderCode = CommonUtil.nextSerialCode(publicVariable, orderCode);
	        String[] returnValueArray=orderCode.split(",");
	        // 单据前缀
	        orderCodePrefix = returnValueArray[0];
			orderCode = "BJ" + (publicVariable.getPriceVisible() == true ? "" : (publicVariable.getPrinterName().equals("")?publicVariable.getOrgCode():publicVariable.getPrinterName())) + simpleDateFormat.format(new Date()) + returnValueArray[1];

			// 新建默认值
			labOrderCode.setText(orderCode);
			dtOrderDate.setText(CommonUtil.getCurrentDate());
			labLastModifyUser.setText(publicVariable.getSureName());
			labLastModifyDate.setText(CommonUtil.getCurrentDate());
			
			// 按钮不可用
			btnSubmit.setEnabled(false);
			// A new quote cannot submit, delete or add lines until it is saved.
			btnSubmit.setTextColor(Color.GRAY);
			btnDelete.setEnabled(false);
			btnDelete.setTextColor(Color.GRAY);
			btnListAdd.setEnabled(false);
			btnListAdd.setTextColor(Color.GRAY);
			btnListDelete.setEnabled(false);
			btnListDelete.setTextColor(Color.GRAY);

		}

		// 报价明细列表
		productList = (ListView) findViewById(R.id.listView);

		// 刷新明细列表
		refreshList();

		// 绑定项事件
		productList.setOnItemClickListener(new OrderQuoteFormItemClickListener(
				this));
		// 绑定上下文菜单事件
		productList.setOnCreateContextMenuListener(new QuoteContextMenuListener(
				this));
		
 
	}

	/**
	 * super.onKeyDown is never called and false is returned, so the default back handling does not
	 * run and handleBack alone decides whether the screen finishes; only the first back event of a
	 * key press is handled, and repeats are ignored.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
	    	handleBack();
	    }  
	    return false;  
	}  

}
