/*
 * Drives a screen for entering or viewing a payment collected from a customer, which can be linked
 * to a sale order. onCreate reads the record id and searchBound from the intent extras and wires
 * the buttons and input fields to listener classes. It then either loads an existing record from
 * t_order_gathering joined with t_customer, or prepares a new one with an "SK" code. Values picked
 * in child screens come back through onActivityResult, keyed by request code, and update the
 * fields and the shared arrearage figure. The payment path runs request 3 and then request 1, and
 * ends in confirmSave, which validates the inputs and asks for confirmation.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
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

public class frmOrderGathering extends Activity {

	PublicVariable publicVariable;
	/**
	 * A value of -1 marks a new, unsaved record; onCreate and confirmClose branch on it, and
	 * resetOrder sets it back to -1.
	 */
	public int orderGatheringId = -1; // 订单ID
	boolean isUpdated = false;
	/**
	 * onCreate overwrites the default of 2 from the extras; a value of 1 disables add, delete,
	 * submit and save, and skips loading the record's fields.
	 */
	int searchBound = 2; // 为1时只读
	/**
	 * Holds the payment loaded for an existing record; it stays 0 for a new one.
	 */
	double originalPayment = 0;
	int orderFlag = 0;

	/**
	 * Holds the first part of the comma-separated string returned by CommonUtil.nextSerialCode;
	 * the second part is appended to the displayed code.
	 */
	String orderCodeBase = "";
	/**
	 * Stays empty when no sale order is linked; confirmSave uses this to choose between the save
	 * listener and the update listener.
	 */
	String orderSaleId = "";
	/**
	 * Holds the outstanding amount as a positive decimal string, set by request 10 or request 11;
	 * confirmSave uses it as the payment limit and request 3 uses it to prefill the payment.
	 */
	String arrearage = "0"; // 欠款金额

	TextView orderCodeLabel; // 单据编号
	TextView customerIdLabel; // 客户ID
	TextView gatheringUserIdLabel; // 经办人ID
	TextView lastModifyUserLabel; // 最后修改人
	TextView lastModifyDateLabel; // 最后修改时间
	TextView balanceMsgLabel;
	TextView balanceLabel;
	TextView addButton; // 增加按钮
	TextView deleteButton; // 删除按钮
	TextView submitButton; // 提交按钮
	TextView saveButton; // 保存按钮
	TextView closeButton; // 关闭按钮
	ProgressDialog progressDialog; // 进度对话框

	EditText orderSaleCodeInput; // 订单编号
	EditText companyInput; // 客户名称
	EditText orderDateInput; // 订单日期
	EditText paymentInput; // 收款金额
	EditText discountInput; // 抹零
	EditText discountClassInput; // 抹零分类
	EditText gatheringUserInput; // 经办人
	EditText noteInput; // 备注

	// 根据ID从数据库查询订单信息
	String orderSelectSql = "select g.orderCode,c.id,c.company,g.orderDate,g.payment,ifnull(g.discount,0),"
			+ "g.gatheringUser,g.GatheringUserId,g.note,g.lastModifyUser,g.lastModifyDate,"
			+ "g.state,g.orderSaleCode,g.orderSaleId,ifnull(g.certificateCode,'') from t_order_gathering g "
			+ "join t_customer c on g.customerId=c.id where g.id=?";
	// 消息处理器
	Handler handler = new GatheringResultHandler(this);

	// 添加，修改的确认处理
	final void confirmSave() {

		// 数据合法性判断
		StringBuilder sb = new StringBuilder();
		// Errors are gathered in sb so that every failing check appears in one toast.
		if (companyInput.getText().toString().trim().equals(""))
			sb.append("请选择 购买单位！");
		// 判断金额有效性
		if (paymentInput.getText().toString().trim().equals("")
				|| paymentInput.getText().toString().trim().equals("0")) {
			// A newline is added only when an earlier message exists, so the toast never starts
			// with a blank line.
			if (sb.length() != 0)
				sb.append("\n");
			sb.append("请填写 收款金额！");
		} else {
			// The limit applies only when a sale order code is filled in; for example, arrearage
			// "150.5" and payment "200" add the error.
			if (!orderSaleCodeInput.getText().toString().trim().equals("")) {
				// 判断是否大于订单欠款
				if (Double.valueOf(paymentInput.getText().toString()) > Double
						.valueOf(arrearage)) {
					if (sb.length() != 0)
						sb.append("\n");
					sb.append("收款金额 不能大于结余金额！");
				}
			}
		}

		// With no errors the user must still confirm; both dialogs show the same text, and only
		// the positive listener differs.
		if (sb.toString().equals("")) {
			if (orderSaleId.trim().equals("")) {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.promptMsg))
						.setMessage(
								getString(R.string.saveAlert) + "保存后将不可以再修改！")
						.setPositiveButton(getString(R.string.save),
								new SaveGatheringConfirmListener(this))
						.setNegativeButton(getString(R.string.no), null).show();
			} else {
				new AlertDialog.Builder(this)
						.setTitle(getString(R.string.promptMsg))
						.setMessage(
								getString(R.string.saveAlert) + "保存后将不可以再修改！")
						.setPositiveButton(getString(R.string.save),
								new UpdateGatheringConfirmListener(this))
						.setNegativeButton(getString(R.string.no), null).show();
			}
		} else {
			Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// 新增单据时重置界面
	static void resetOrder(frmOrderGathering gathering) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		PublicVariable publicVariable = gathering.publicVariable;
		// The base "SK" plus the current date goes to nextSerialCode, and the result is split on a
		// comma into the stored base and the display suffix.
		String batBase = "SK" + CommonUtil.getCurrentDate();
		String tempCodeBase[] = CommonUtil.nextSerialCode(publicVariable,
				batBase).split(",");
		gathering.orderCodeBase = tempCodeBase[0];
		// The code is built as "SK", then nothing when prices are visible, otherwise the printer
		// name or the org code if that name is empty, then "-", the yyMMdd date and the suffix;
		// with org code "A1" and suffix "003" this gives "SKA1-" + date + "003".
		gathering.orderCodeLabel
				.setText("SK"
						+ (gathering.publicVariable.getPriceVisible() ? ""
								: (gathering.publicVariable.getPrinterName()
										.equals("") ? gathering.publicVariable
										.getOrgCode()
										: gathering.publicVariable
												.getPrinterName())) + "-"
						+ sdf.format(new Date()) + tempCodeBase[1]);
		// Resetting to -1 makes the screen act as a new record: delete and submit are disabled and
		// save is enabled.
		gathering.orderGatheringId = -1;
		gathering.orderSaleId = "";
		gathering.deleteButton.setEnabled(false);
		gathering.deleteButton.setTextColor(Color.GRAY);
		gathering.submitButton.setEnabled(false);
		gathering.submitButton.setTextColor(Color.GRAY);
		gathering.saveButton.setEnabled(true);
		gathering.saveButton.setTextColor(Color.BLACK);
		gathering.orderDateInput.setText(CommonUtil.getCurrentDate());
		// The label returns to the customer-balance wording, which request 11 replaces with the
		// order-debt wording.
		gathering.balanceMsgLabel.setText("当前结余：");
		gathering.paymentInput.setText("0");
		gathering.balanceLabel.setText("0");
		// Together with the cleared sale order code, this leaves confirmSave with no limit check
		// until a sale order is chosen again.
		gathering.arrearage = "0";
		gathering.discountInput.setText("0");
		gathering.orderSaleCodeInput.setText("");
		// The customer defaults to the current customer held in PublicVariable, as it does in
		// onCreate.
		gathering.companyInput.setText(gathering.publicVariable.getCurrentCustomerName());
		gathering.customerIdLabel.setText(gathering.publicVariable
				.getCurrentCustomerId());
		gathering.gatheringUserInput.setText(gathering.publicVariable
				.getSureName());
		gathering.gatheringUserIdLabel.setText(PublicVariable.getLoginUserId());
		gathering.noteInput.setText("");
		gathering.lastModifyUserLabel.setText(gathering.publicVariable
				.getSureName());
		gathering.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
	}

	// 退出界面时的处理
	final void confirmClose() {
		// Result code 5 with isUpdate=1 is set before any finish, so the caller receives it on
		// either path below.
		if (isUpdated) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(5, intent);
		}
		// Only a new record with a customer filled in asks before leaving; ExitConfirmListener
		// handles the positive choice, and every other case finishes at once.
		if (this.orderGatheringId == -1
				&& this.companyInput.getText().toString().trim().length() > 0) {
			new AlertDialog.Builder(this).setTitle("系统提示")
					.setMessage("确定要返回吗？")
					.setPositiveButton("返回", new ExitConfirmListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			finish();
		}

	}

	// 删除的确认处理
	static void confirmDelete(frmOrderGathering gathering) {
		// The delete button runs DeleteGatheringConfirmListener, and the no button only dismisses
		// the dialog.
		new AlertDialog.Builder(gathering)
				.setTitle(gathering.getString(R.string.promptMsg))
				.setMessage(gathering.getString(R.string.deleteAlert))
				.setPositiveButton(gathering.getString(R.string.delete),
						new DeleteGatheringConfirmListener(gathering))
				.setNegativeButton(gathering.getString(R.string.no), null)
				.show();
	}

	// 提交的确认处理
	static void confirmSubmit(frmOrderGathering gathering) {
		// The submit button runs SubmitConfirmListener2, and the no button only dismisses the
		// dialog.
		new AlertDialog.Builder(gathering)
				.setTitle(gathering.getString(R.string.promptMsg))
				.setMessage(gathering.getString(R.string.submitAlert))
				.setPositiveButton(gathering.getString(R.string.submit),
						new SubmitConfirmListener2(gathering))
				.setNegativeButton(gathering.getString(R.string.no), null)
				.show();
	}

	/**
	 * Each branch ignores a null intent, so backing out of a picker leaves the fields unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// 输入数字后返回的信息处理
		if (requestCode == 1) {
			// Request 1 returns from the number picker; setting the payment leads straight into
			// confirmSave, so choosing an amount opens the save confirmation.
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// 将选择的金额设置到金额文本框
				paymentInput.setText(bundle.getString("outNumber"));

				// 改变金额后进行保存确认
				confirmSave();
			}
		}

		else if (requestCode == 2) {
			// Request 2 returns the chosen handler's display name and user id.
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// 将选择的经办人显示到经办人文本框
				gatheringUserInput.setText(bundle.getString("sureName"));
				gatheringUserIdLabel.setText(bundle.getString("userId"));
			}
		}

		else if (requestCode == 3) {
			// Request 3 stores the chosen discount, then opens the number picker for the payment,
			// whose result comes back as request 1.
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				String tempPayment = "";
				// 将选择的金额显示到金额文本框
				discountInput.setText(bundle.getString("outNumber"));
				tempPayment = paymentInput.getText().toString().trim();
				String tempDiscount = discountInput.getText().toString().trim();

				if (tempPayment.trim().equals(""))
					tempPayment = "0";
				if (tempDiscount.trim().equals(""))
					tempDiscount = "0";

				// 如果金额为“0”，用欠款减去“抹零”值作为默认金额
				if (Double.valueOf(tempPayment) == 0) {
					Double tempArrearage = Math.abs(Double.valueOf(arrearage));
					if (tempArrearage > 0) {
						tempPayment = DecimalUtil.subtract2(tempArrearage,
								Double.valueOf(tempDiscount))
								+ "";
					}

				}

				// 显示选择金额对话框
				Intent mainIntent = new Intent();
				// The extras give frmSelectNumber its title, its starting value and two integer
				// flags.
				mainIntent.setClass(this, frmSelectNumber.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", "收款金额");
				bundle1.putString("inputNumber", tempPayment + "");
				bundle1.putInt("isFloat", 1);
				bundle1.putInt("isPhoneCode", 0);
				mainIntent.putExtras(bundle1);
				// Request code 1 routes the picked amount to the first branch above.
				startActivityForResult(mainIntent, 1);

			}
		}

		else if (requestCode == 10) {
			// Request 10 sets the customer and looks up the balance by its id; an empty result
			// counts as "0".
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// 将选择的客户显示到客户文本框
				companyInput.setText(bundle.getString("company"));
				customerIdLabel.setText(bundle.getString("customerId"));
				String tempBalance = "0";
				String balanceSql = "select ifnull(balance,0) from t_customer_balance where customerId="
						+ customerIdLabel.getText().toString();
				tempBalance = DbUtil.queryScalar(balanceSql, null);
				if (tempBalance.trim().equals("")) {
					tempBalance = "0";
				}
				balanceLabel.setText(tempBalance);
				// A negative balance counts as debt: -80 gives an arrearage of "80.0", and zero or
				// a positive balance gives "0".
				if (Double.valueOf(tempBalance) < 0) {
					arrearage = Math.abs(Double.valueOf(tempBalance)) + "";
				} else {
					arrearage = "0";
				}
			}

		}

		else if (requestCode == 11) {
			// Request 11 links a sale order; filling in the order code makes the arrearage limit
			// in confirmSave apply.
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				orderSaleId = bundle.getString("orderSaleId");
				// 将选择的客户显示到客户文本框
				companyInput.setText(bundle.getString("company"));
				orderSaleCodeInput.setText(bundle.getString("orderSaleCode"));
				balanceLabel.setText(bundle.getString("arrearage"));
				customerIdLabel.setText(bundle.getString("customerId"));
				balanceMsgLabel.setText("单据欠款：");
				arrearage = bundle.getString("arrearage");
			}
		}

		else if (requestCode == 14) { // 抹零分类
			// Request 14 shows the chosen category text.
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				// 将选择的抹零分类显示到文本框
				discountClassInput.setText(bundle.getString("selectParameter"));
			}
		}

	}

	// 创建界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to PublicVariable, which supplies the shared settings and
		// login data used throughout.
		publicVariable = (PublicVariable) getApplicationContext();
		setContentView(R.layout.sale_ordergathering);

		// 获取传入的参数
		Bundle bundle = this.getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so only an explicit -1 starts a new record.
		orderGatheringId = bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");

		// 获取控件
		orderCodeLabel = (TextView) findViewById(R.id.labOrderCode);
		balanceMsgLabel = (TextView) findViewById(R.id.labMsgBalance);
		balanceLabel = (TextView) findViewById(R.id.labBalance);

		orderSaleCodeInput = (EditText) findViewById(R.id.txtOrderSale);
		orderDateInput = (EditText) findViewById(R.id.dtOrderDate);
		companyInput = (EditText) findViewById(R.id.txtCompany);
		paymentInput = (EditText) findViewById(R.id.txtPayment);
		discountInput = (EditText) findViewById(R.id.txtDiscount);
		gatheringUserInput = (EditText) findViewById(R.id.txtGatheringUser);
		discountClassInput = (EditText) findViewById(R.id.txtDiscountClass);
		noteInput = (EditText) findViewById(R.id.txtNote);

		customerIdLabel = (TextView) findViewById(R.id.labCustomerId);
		gatheringUserIdLabel = (TextView) findViewById(R.id.labGatheringUserId);
		lastModifyUserLabel = (TextView) findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel = (TextView) findViewById(R.id.labLastModifyDate);

		TableRow trOrderSale = (TableRow) findViewById(R.id.trOrderSale);
		// The sale order row is hidden whenever prices are visible.
		if (publicVariable.getPriceVisible()) {
			trOrderSale.setVisibility(View.GONE);
		}

		// 获取按钮并注册事件
		addButton = (TextView) this.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ResetClickListener4(this));
		// In read-only mode each action button except close is disabled and greyed.
		if (this.searchBound == 1) {
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		deleteButton = (TextView) this.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new RefreshClickListener2(this));
		if (this.searchBound == 1) {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		submitButton = (TextView) this.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new PrintClickListener(this));
		if (this.searchBound == 1) {
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		// The submit button is hidden entirely when getEncrypted is false.
		if (!publicVariable.getEncrypted()) {
			submitButton.setVisibility(View.GONE);
		}

		saveButton = (TextView) this.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new EditClickListener(this));
		if (this.searchBound == 1) {
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CancelClickListener(this));

		// 根据传入参数隐藏部分按钮
		if (bundle.getInt("hiddenBtnAdd") == 1) {
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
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

		// 注册事件
		orderSaleCodeInput.setOnClickListener(new SelectSaleOrderClickListener(
				this));
		companyInput.setOnClickListener(new CustomerSelectListener2(this));
		orderDateInput.setOnClickListener(new DateClickListener(this));
		paymentInput.setOnClickListener(new GatheringAmountClickListener(this));
		discountInput.setOnClickListener(new DiscountAmountClickListener(this));
		discountClassInput
				.setOnClickListener(new DiscountCategoryClickListener(this));

		// 没签到不能增加记录
		if (this.publicVariable.getMustVisitSign()
				&& this.publicVariable.getCurrentCustomerId().equals("")) {
			Toast.makeText(this, "必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG)
					.show();
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}

		// For an existing record, fields are filled only outside read-only mode; the cursor
		// columns follow the order of orderSelectSql, and column 14 (certificateCode) fills the
		// discount category.
		if (this.orderGatheringId != -1) {
			if (this.searchBound != 1) {
				Cursor cur = DbUtil.query(orderSelectSql,
						new String[] { this.orderGatheringId + "" });
				while (cur.moveToNext()) {
					orderCodeLabel.setText(cur.getString(0));
					customerIdLabel.setText(cur.getString(1).trim());
					companyInput.setText(cur.getString(2).trim());
					orderDateInput.setText(cur.getString(3).trim());
					paymentInput.setText(cur.getString(4).trim());
					originalPayment = Double
							.valueOf(cur.getString(4).trim()).doubleValue();
					discountInput.setText(cur.getString(5).trim());
					gatheringUserInput.setText(cur.getString(6).trim());
					gatheringUserIdLabel.setText(cur.getString(7).trim());
					noteInput.setText(cur.getString(8).trim());
					lastModifyUserLabel.setText(cur.getString(9).trim());
					lastModifyDateLabel.setText(cur.getString(10).trim());

					// 如果已提交则禁止再次提交
					if (cur.getString(11).trim().equals("1")) {
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
					}

					orderSaleCodeInput.setText(cur.getString(12).trim());
					orderSaleId = cur.getString(13);
					// 抹零分类
					discountClassInput.setText(cur.getString(14).trim());

				}
				cur.close();
			}
			// Delete stays enabled only when the linked sale order code contains "XS", and save is
			// always disabled for an existing record.
			if (orderSaleCodeInput.getText().toString().indexOf("XS") == -1) {
				deleteButton.setEnabled(false);
				deleteButton.setTextColor(Color.GRAY);
			}

			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		} else {
			// A new record is prefilled in the same way as in resetOrder, while the balance fields
			// and arrearage keep their defaults.
			this.companyInput.setText(this.publicVariable.getCurrentCustomerName());
			this.customerIdLabel.setText(this.publicVariable.getCurrentCustomerId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			String batBase = "SK"
					+ CommonUtil.getCurrentDate();
			String tempCodeBase[] = CommonUtil.nextSerialCode(publicVariable,
					batBase)
					.split(",");
			orderCodeBase = tempCodeBase[0];
			this.orderCodeLabel
					.setText("SK"
							+ (publicVariable.getPriceVisible() ? ""
									: (publicVariable.getPrinterName()
											.equals("") ? publicVariable
											.getOrgCode() : publicVariable
											.getPrinterName())) + "-"
							+ sdf.format(new Date()) + tempCodeBase[1]);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			this.submitButton.setEnabled(false);
			this.submitButton.setTextColor(Color.GRAY);
			this.orderDateInput.setText(CommonUtil.getCurrentDate());
			this.gatheringUserInput.setText(publicVariable.getSureName());
			this.gatheringUserIdLabel.setText(PublicVariable.getLoginUserId());
			this.lastModifyUserLabel.setText(publicVariable.getSureName());
			this.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not an auto-repeat, goes through confirmClose.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			confirmClose();
		}
		// Returning false for every key reports the event as not handled.
		return false;
	}

}
