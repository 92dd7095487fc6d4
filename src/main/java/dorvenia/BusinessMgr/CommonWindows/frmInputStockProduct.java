/*
 * Lets the user pick one product held in stock in a given storage and hands its details back to
 * the calling screen. onCreate binds the views, reads storageId from the launching intent and
 * gives each input field and button a listener built around this activity. onActivityResult
 * handles two request codes. Code 1 copies a chosen product's extras into the views, and code 2
 * takes a scanned code and looks the product up in t_stock for this storage. Both paths then build
 * the same nine extras from the views and the quantity and costPrice fields, return them with
 * result code 1 and finish.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmInputStockProduct extends Activity {

	TextView closeButton;
	TextView saveButton;

	/**
	 * 代码
	 */
	AutoCompleteTextView productCodeView;
	/**
	 * Internal-code field, wired in onCreate with its own watcher and item-click listener,
	 * separate from the product code field above.
	 */
	AutoCompleteTextView productInCodeView;
	/**
	 * 产品名称
	 */
	EditText productNameView;
	/**
	 * 产品拼写
	 */
	AutoCompleteTextView spellNameView;
	/**
	 * 产品Id
	 */
	TextView productIdView;
	/**
	 * 品牌
	 */
	TextView tradeMarkView;
	/**
	 * 规格
	 */
	TextView specView;
	/**
	 * 型号
	 */
	TextView modelView;
	TableRow tradeMarkRow;
	TableRow colorRow;
	TableRow specRow;
	TableRow modelRow;
	/**
	 * 颜色
	 */
	TextView colorView;
	/**
	 * 库存数量
	 */
	String quantity = "";
	/**
	 * 成本价格
	 */
	String costPrice = "";
	/**
	 * 仓库Id
	 */
	String storageId = "";

	PublicVariable app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_inputproduct);
		app = (PublicVariable) getApplicationContext();
		tradeMarkView = (TextView) findViewById(R.id.labTrademark);
		specView = (TextView) findViewById(R.id.labSpec);
		modelView = (TextView) findViewById(R.id.labModel);
		productIdView = (TextView) findViewById(R.id.labProductId);
		// The launching intent must carry extras. The storageId read here is the only storage
		// filter used by the barcode lookup in onActivityResult.
		Bundle extras = getIntent().getExtras();
		/**
		 * 仓库Id
		 */
		storageId = extras.getString("storageId");
		tradeMarkRow = (TableRow) findViewById(R.id.trTradeMark);
		colorRow = (TableRow) findViewById(R.id.trColor);
		specRow = (TableRow) findViewById(R.id.trSpec);
		modelRow = (TableRow) findViewById(R.id.trModel);
		colorView = (TextView) findViewById(R.id.labColor);
		productNameView = (EditText) findViewById(R.id.txtProductName);
		// The name field reacts to clicks rather than typing alone; its listener is handed this
		// activity so it can reach the fields.
		productNameView.setOnClickListener(new OpenStockSelectClickListener(
				this));

		/**
		 * 产品代码
		 */
		productCodeView = (AutoCompleteTextView) findViewById(R.id.txtProductCode);
		// Each code field gets a text watcher and an item-click listener, and both are constructed
		// with this activity.
		productCodeView.addTextChangedListener(new StockProductCodeWatcher(
				this));
		productCodeView.setOnItemClickListener(new StockProductCodeItemClickListener(
				this));
		
		productInCodeView = (AutoCompleteTextView) findViewById(R.id.txtProductInCode);
		productInCodeView.addTextChangedListener(new StockProductInCodeWatcher(
				this));
		productInCodeView.setOnItemClickListener(new StockProductInCodeItemClickListener(
				this));

		/**
		 * 拼写
		 */
		spellNameView = (AutoCompleteTextView) findViewById(R.id.txtSpellName);
		spellNameView.addTextChangedListener(new StockProductSpellWatcher(this));
		spellNameView
				.setOnItemClickListener(new StockProductSpellItemClickListener(
						this));

		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new ConfirmProductClickListener(this));
		
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CancelClickListener(this));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Views are filled first because the result below is built from view text, not from the
		// child's extras. Color is not among the copied extras, so colorView keeps whatever it
		// already holds.
		if (requestCode == 1 && data != null) {
			Bundle extras = data.getExtras();
			productIdView.setText(extras.getString("productId"));
			productNameView.setText(extras.getString("productName"));
			tradeMarkView.setText(extras.getString("tradeMark"));
			specView.setText(extras.getString("spec"));
			modelView.setText(extras.getString("model"));
			quantity = extras.getString("quantity");
			costPrice = extras.getString("costPrice");
			productCodeView.setText(extras.getString("productCode"));

			Intent intent = new Intent();
			intent.putExtra("productId", productIdView.getText().toString());
			intent.putExtra("productName", productNameView.getText().toString());
			intent.putExtra("tradeMark", tradeMarkView.getText().toString());
			intent.putExtra("spec", specView.getText().toString());
			intent.putExtra("model", modelView.getText().toString());
			intent.putExtra("quantity", quantity);
			intent.putExtra("costPrice", costPrice);
			intent.putExtra("color", colorView.getText().toString());
			intent.putExtra("productCode", productCodeView.getText().toString());
			// Result code 1 is used on both paths. finish() closes this screen straight after, so
			// the user never edits the filled fields here.
			setResult(1, intent);
			finish();

		}
		if (requestCode == 2 && data != null) {// 从条码定位
			Bundle bundle = data.getExtras();
			// The scanned code goes into the code field first because the query below reads its
			// text as the productCode parameter.
			productCodeView.setText(bundle.getString("SCAN_RESULT"));

			// The first column is productName alone when the trimmed unit is empty, otherwise
			// productName-unit. For example "Cable" with unit "m" gives "Cable-m", and unit " "
			// gives "Cable". The inner join with t_stock means only products stocked in this
			// storage match. Missing brand, spec or model become '' and a null costPrice becomes
			// 0.
			Cursor c = DbUtil
					.query("select case trim(p.unit) when '' then p.productName else p.productName || '-' || p.unit end,p.id,color,"
							+ "ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),s.quantity,ifnull(s.costPrice,0),productCode from t_stock s join t_product p on s.productId=p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id"
							+ " where p.productCode=? and s.storageId=?",
							new String[] { productCodeView.getText().toString(), storageId });
			// Only the first matching row is used. With no match the views keep their earlier
			// values and the result is still returned, carrying the scanned code.
			if (c.moveToNext()) {
				productNameView.setText(c.getString(0));
				productIdView.setText(c.getString(1));
				colorView.setText(c.getString(2));
				tradeMarkView.setText(c.getString(3));
				specView.setText(c.getString(4));
				modelView.setText(c.getString(5));
				quantity = c.getString(6);
				costPrice = c.getString(7);
				productCodeView.setText(c.getString(8));
			}
			c.close();

			Intent intent = new Intent();
			intent.putExtra("productId", productIdView.getText().toString());
			intent.putExtra("productName", productNameView.getText().toString());
			intent.putExtra("tradeMark", tradeMarkView.getText().toString());
			intent.putExtra("spec", specView.getText().toString());
			intent.putExtra("model", modelView.getText().toString());
			intent.putExtra("quantity", quantity);
			intent.putExtra("costPrice", costPrice);
			intent.putExtra("color", colorView.getText().toString());
			intent.putExtra("productCode", productCodeView.getText().toString());
			setResult(1, intent);
			finish();

		}

	}
}
