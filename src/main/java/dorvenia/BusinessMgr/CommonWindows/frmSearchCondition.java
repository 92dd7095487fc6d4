/*
 * Builds a search form at run time from a column spec in the launching intent and returns the
 * filled-in conditions. Each comma-separated spec entry becomes a field in conditionPanel: a
 * product autocomplete, a customer autocomplete or a plain EditText. The product-code and storage
 * fields get extra listeners. collectConditions reads every EditText child back into "tag:text"
 * pairs and returns them with the chosen search bound as result code 2. The static helpers fill
 * the autocompletes from t_product and t_customer, start a barcode scan or focus the code field,
 * and open a storage picker. A storage result (code 2) or scan result (code 5) triggers
 * collectConditions.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmSelectStorage;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmSearchCondition extends Activity implements View.OnClickListener {

	/**
	 * 关闭
	 */
	TextView closeButton;
	/**
	 * 保存
	 */
	TextView saveButton;
	/**
	 * 条件面板
	 */
	LinearLayout conditionPanel;
	/**
	 * 产品名称
	 */
	AutoCompleteTextView productSearchView;
	/**
	 * 输入仓库
	 */
	EditText storageNameView;
	/**
	 * 产品代码
	 */
	EditText productCodeView;
	/**
	 * 输入客户
	 */
	AutoCompleteTextView customerView;
	/**
	 * 远程
	 */
	RadioButton remoteRadio;
	/**
	 * 本地
	 */
	RadioButton terminalRadio;

	/**
	 * Overwritten from the intent in onCreate. Bundle.getInt returns 0 for a missing key, which
	 * falls to the local branch.
	 */
	int searchBound = 2;// 1:远程,2:本地

	PublicVariable app;
	int searchFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_searchcondition);
		app = (PublicVariable) getApplicationContext();
		conditionPanel = (LinearLayout) findViewById(R.id.panelSearchCondition);
		Bundle extras = getIntent().getExtras();

		remoteRadio = (RadioButton) findViewById(R.id.radioRemote);
		terminalRadio = (RadioButton) findViewById(R.id.radioTerminal);
		// Hiding the radios does not change their checked state, and collectConditions still reads
		// remoteRadio.
		if (!app.getEncrypted()) {// 去掉远程与本地选项
			remoteRadio.setVisibility(View.GONE);
			terminalRadio.setVisibility(View.GONE);
		}

		searchBound = extras.getInt("searchBound");
		if (searchBound == 1) {// 远程
			remoteRadio.setChecked(true);
			terminalRadio.setChecked(false);
		} else {
			remoteRadio.setChecked(false);
			terminalRadio.setChecked(true);
		}
		// These flags only disable a radio; its checked state set above stays.
		if (extras.getInt("isRadioRemote") == 1) {
			remoteRadio.setEnabled(false);
		}
		if (extras.getInt("isRadioTerminal") == 1) {
			terminalRadio.setEnabled(false);
		}

		// Each non-empty entry has the form label:tag[:value] and must contain a colon, since part
		// [1] is read. For example "Name:productInCode|productName:abc" becomes a product
		// autocomplete with hint "Name", tag "productInCode|productName" and text "abc". The value
		// is applied only when there are exactly three parts.
		String[] columnNames = extras.getString("txtColumnNames").split(",");
		for (String item : columnNames) {
			if (item.equals(""))
				continue;
			// This is a case-insensitive exact match on the trimmed tag, while the company branch
			// below matches any tag containing "company".
			if ("productInCode|productName".toLowerCase().equals(
					item.split(":")[1].trim().toLowerCase())) {// 产品名称
				productSearchView = new AutoCompleteTextView(this);
				productSearchView.setHint(item.split(":")[0]);
				productSearchView.setTag(item.split(":")[1]);
				if (item.split(":").length == 3)
					productSearchView.setText(item.split(":")[2]);
				productSearchView.setThreshold(1);
				productSearchView.addTextChangedListener(new SearchTextWatcher(
						this));
				conditionPanel.addView(productSearchView);
			} else if (item.split(":")[1].trim().toLowerCase()
					.indexOf("company".toLowerCase()) != -1) {

				customerView = new AutoCompleteTextView(this);
				customerView.setHint(item.split(":")[0]);
				customerView.setTag(item.split(":")[1]);
				if (item.split(":").length == 3)
					customerView.setText(item.split(":")[2]);
				customerView.setThreshold(1);
				customerView.addTextChangedListener(new SearchKeywordWatcher(
						this));
				customerView
						.setOnItemClickListener(new CustomerSelectItemClick(
								this));
				conditionPanel.addView(customerView);
			} else {
				EditText editText = new EditText(this);
				editText.setHint(item.split(":")[0]);
				editText.setTag(item.split(":")[1]);
				if (item.split(":").length == 3)
					editText.setText(item.split(":")[2]);
				if ("productCode".toLowerCase().equals(
						item.split(":")[1].trim().toLowerCase())) {// 产品代码
					productCodeView = editText;
					productCodeView.setOnClickListener(new SearchRefreshClick(
							this));
					productCodeView.setOnKeyListener(new SearchEnterKeyListener(
							this));
					// TYPE_NULL keeps the soft keyboard closed, so the code arrives from a scanner
					// or through the click listener.
					productCodeView.setInputType(InputType.TYPE_NULL);// 输入法不弹出
					if (this.app.getScanDevice() == 1) {
						productCodeView.setHint("请扫描产品条码");
					}
				} else if ("storageName".toLowerCase().equals(
						item.split(":")[1].trim().toLowerCase())) {// 仓库
					storageNameView = editText;
					storageNameView.setOnClickListener(new SearchReloadClick(
							this));
				}
				conditionPanel.addView(editText);
			}
		}
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new SearchQueryClick(this));
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new SearchCloseClick(this));

		// This runs last, so with GPS it overrides both the searchBound choice of enabled radio
		// and the isRadioTerminal flag.
		if (app.getHasGps()) {
			remoteRadio.setEnabled(false);
			terminalRadio.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && data != null) {
			Bundle extras = data.getExtras();
			// storageNameView is only set when the spec has a storageName entry.
			storageNameView.setText(extras.getString("storageName"));
			collectConditions();
		}

		if (requestCode == 5 && data != null) {
			Bundle bundle = data.getExtras();
			productCodeView.setText(bundle.getString("SCAN_RESULT"));
			collectConditions();
		}
	}

	/**
	 * AutoCompleteTextView extends EditText, so the autocomplete fields are collected too. Blank
	 * fields are skipped and text is trimmed. For example "abc" in the product field and an empty
	 * storage field give "productInCode|productName:abc".
	 */
	final void collectConditions() {
		StringBuilder temp = new StringBuilder();
		for (int i = 0; i < conditionPanel.getChildCount(); i++) {
			if (conditionPanel.getChildAt(i) instanceof EditText) {
				EditText editText = (EditText) conditionPanel.getChildAt(i);
				if (!editText.getText().toString().trim().equals("")) {
					if (temp.length() == 0)
						temp.append(editText.getTag().toString().trim() + ":"
								+ editText.getText().toString().trim());
					else
						temp.append(","
								+ editText.getTag().toString().trim()
								+ ":"
								+ editText.getText().toString().trim());
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("searchBound", remoteRadio.isChecked() ? 1 : 2);
		// With no filled field, the searchCondition extra is left out entirely rather than sent
		// empty.
		if (temp.length() > 0) {
			intent.putExtra("searchCondition", temp.toString());
		}
		setResult(2, intent);
		finish();
	}

	/**
	 * 扫描或定位产品条码
	 */
	static void startScan(frmSearchCondition condition) {
		// Device 0 launches the ZXing scan intent with request code 5 and shows a toast if
		// starting it throws. Device 1 only focuses the code field, and any other value does
		// nothing.
		if (condition.app.getScanDevice() == 0) {
			try {
				condition.startActivityForResult(new Intent(
						"com.google.zxing.client.android.SCAN"), 5);
			} catch (Exception e) {
				Toast.makeText(condition, "请先安装“摄像头条码扫描支持包”",
						Toast.LENGTH_LONG).show();
			}
		} else if (condition.app.getScanDevice() == 1) {
			condition.productCodeView.requestFocus();
		}
	}

	/**
	 * 产品自动完成列表
	 */
	static void loadProductSuggestions(frmSearchCondition condition, String s) {
		// The text is wrapped in % so LIKE matches it anywhere in the name or internal code.
		String keyword = "%" + s + "%";
		Cursor c = DbUtil
				.query("select id _id,productInCode,productName from t_product where productName like ? or productInCode like ?",
						new String[] { keyword, keyword });
		ProductSuggestionAdapter suggestAdapter = new ProductSuggestionAdapter(
				condition, condition, c);
		condition.productSearchView.setAdapter(suggestAdapter);
	}

	/**
	 * 客户自动完成列表
	 */
	static void loadCustomerSuggestions(frmSearchCondition condition, String s) {
		// Matching covers company, contact name and spelling, but only the company column is
		// selected.
		String keyword = "%" + s + "%";
		Cursor c = DbUtil
				.query("select id _id,company from t_customer where company like ? or customerName like ? or spellName like ?",
						new String[] { keyword, keyword, keyword });
		CustomerSuggestionAdapter suggestAdapter = new CustomerSuggestionAdapter(
				condition, condition, c);
		condition.customerView.setAdapter(suggestAdapter);
	}

	/**
	 * 选择仓库
	 */
	static void selectStorage(frmSearchCondition condition) {
		// searchBound 2 is passed to the picker, and request code 2 routes its result to the
		// storage branch of onActivityResult.
		Intent intent = new Intent();
		intent.setClass(condition, frmSelectStorage.class);
		intent.putExtra("searchBound", 2);
		condition.startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View view) {
	}
}
