/*
 * Edits one expense claim. onCreate reads the id, searchBound and an optional customer prefill
 * from the intent, then either loads the record from t_expense_accounts joined to t_customer or
 * prepares an empty form. Pickers for customer, category and amount return through
 * onActivityResult under request codes 1, 2 and 3. Save and delete go through confirmation dialogs
 * whose listeners do the work. Leaving through confirmExit sets an isUpdate result when modified
 * is true, so callers can tell whether to reload.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * <p> 标题:费用报销</p>
 * 
 */

public class frmExpenses extends Activity {

	PublicVariable app;

	TextView addButton;
	TextView deleteButton;
	TextView saveButton;
	TextView closeButton;

	EditText companyEdit;
	TextView customerIdLabel;
	EditText expenseClassEdit;
	EditText sumTotalEdit;
	EditText noteEdit;
	/**
	 * The value -1 marks a new, unsaved record; clearForm and onCreate rely on it.
	 */
	public int expenseId = -1;
	public int parentId = -1;
	boolean modified = false;
	/**
	 * The value 1 disables add, delete and save, and skips loading the record.
	 */
	int searchBound = 2;//查询边界 1 远程查询

	String customerId = "";
	String company = "";

	final void confirmExit() {
		// The result is set before any confirmation, so it is kept even if finish happens later
		// through the dialog listener.
		if (this.modified) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(1, intent);
		}
		// Asks before leaving only for a new record with a category already entered; otherwise it
		// finishes straight away.
		if (expenseId == -1 && expenseClassEdit.getText().toString().trim().length() > 0) {
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定要返回吗？").setPositiveButton("返回", new ExpensesExitListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			finish();
		}
	}

	// 清空表单，准备新增
	static void clearForm(frmExpenses expenses) {
		// Resets to the new-record state: id -1, amount "0", and delete greyed out since there is
		// nothing to delete.
		expenses.expenseId = -1;
		expenses.customerIdLabel.setText("");
		expenses.companyEdit.setText("");
		expenses.expenseClassEdit.setText("");
		expenses.sumTotalEdit.setText("0");
		expenses.noteEdit.setText("");
		expenses.deleteButton.setEnabled(false);
		expenses.deleteButton.setTextColor(Color.GRAY);
	}

	static void confirmDelete(frmExpenses expenses) {
		new AlertDialog.Builder(expenses).setTitle(expenses.getString(R.string.promptMsg))
				.setMessage(expenses.getString(R.string.deleteAlert))
				.setPositiveButton(expenses.getString(R.string.delete), new ExpensesDeleteConfirmListener(expenses))
				.setNegativeButton(expenses.getString(R.string.no), null).show();
	}

	// 校验必填项后确认保存
	static void confirmSave(frmExpenses expenses) {
		StringBuilder errors = new StringBuilder();
		// Both required-field messages are collected and separated by a newline, so one toast
		// reports every missing field.
		if (expenses.expenseClassEdit.getText().toString().trim().equals("")) errors.append("请选择 费用类别！");
		if (expenses.sumTotalEdit.getText().toString().trim().equals("")) {
			if (errors.length() != 0) errors.append("\n");
			errors.append("请填写 费用金额！");
		}
		if (!errors.toString().equals("")) {
			Toast.makeText(expenses, errors.toString(), Toast.LENGTH_LONG).show();
		} else {
			new AlertDialog.Builder(expenses).setTitle(expenses.getString(R.string.promptMsg))
					.setMessage(expenses.getString(R.string.saveAlert))
					.setPositiveButton(expenses.getString(R.string.save), new ExpensesSaveConfirmListener(expenses))
					.setNegativeButton(expenses.getString(R.string.no), null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 fills company and customer id, code 2 fills the expense class from
		// selectParameter, and code 3 fills the amount from outNumber. A null result changes
		// nothing.
		if (requestCode == 1) {
			if (data != null) {
				Bundle actions = data.getExtras();
				companyEdit.setText(actions.getString("company"));
				customerIdLabel.setText(actions.getString("customerId"));
			}
		}
		else if (requestCode == 2) {
			if (data != null) {
				Bundle actions = data.getExtras();
				expenseClassEdit.setText(actions.getString("selectParameter"));
			}
		}
		else if (requestCode == 3) {
			if (data != null) {
				Bundle actions = data.getExtras();
				sumTotalEdit.setText(actions.getString("outNumber"));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dailyoffice_expenses);
		app = (PublicVariable) this.getApplicationContext();

		Bundle extras = this.getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key. A caller that omits searchBound therefore
		// gets the editable mode, and an omitted id gives 0 rather than -1.
		expenseId = extras.getInt("id");
		parentId = extras.getInt("fid");
		searchBound = extras.getInt("searchBound");
		if (extras.getString("customerId") != null) customerId = extras.getString("customerId");
		if (extras.getString("company") != null) company = extras.getString("company");

		companyEdit = (EditText) findViewById(R.id.txtCompany);
		customerIdLabel = (TextView) findViewById(R.id.labCustomerId);
		expenseClassEdit = (EditText) findViewById(R.id.txtExpenseClass);
		sumTotalEdit = (EditText) findViewById(R.id.txtSumTotal);
		noteEdit = (EditText) findViewById(R.id.txtNote);

		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ExpensesLoadListener(this));
		if (searchBound == 1) {
			this.addButton.setEnabled(false);
			this.addButton.setTextColor(Color.GRAY);
		}
		deleteButton = (TextView) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new ExpensesEditListener(this));
		if (searchBound == 1) {
			this.deleteButton.setEnabled(false);
			this.deleteButton.setTextColor(Color.GRAY);
		}
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new ExpensesReloadListener(this));
		if (searchBound == 1) {
			this.saveButton.setEnabled(false);
			this.saveButton.setTextColor(Color.GRAY);
		}
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ExpensesRecalcListener(this));

		companyEdit.setOnClickListener(new ExpensesCustomerSelectListener(this));
		expenseClassEdit.setOnClickListener(new ExpensesCategorySelectListener(this));
		sumTotalEdit.setOnClickListener(new ExpensesAmountSelectListener(this));

		if (expenseId != -1) {
			if (searchBound != 1) {
				// ifnull yields a single space for a missing customer, which trim turns into an
				// empty field; the id is bound as a query parameter.
				Cursor cur = DbUtil.query("select ifnull(c.id,' '),ifnull(c.company,' '),a.ExpenseClass,a.sumTotal,ifnull(a.note,'') note " +
						"from t_expense_accounts a " +
						"left join t_customer c on a.customerId=c.id where a.id=?",
						new String[] { new StringBuilder().append(expenseId).toString() });

				while (cur.moveToNext()) {
					customerIdLabel.setText(cur.getString(0).trim());
					companyEdit.setText(cur.getString(1).trim());
					expenseClassEdit.setText(cur.getString(2).trim());
					sumTotalEdit.setText(cur.getString(3).trim());
					noteEdit.setText(cur.getString(4).trim());
				}
				cur.close();
			}
		} else {
			// New records start with delete greyed out and with the customer prefill passed by the
			// caller, if any.
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			customerIdLabel.setText(this.customerId);
			companyEdit.setText(this.company);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through confirmExit instead of closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.confirmExit();
		}
		return false;
	}
}
