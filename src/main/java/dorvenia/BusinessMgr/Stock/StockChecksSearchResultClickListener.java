/*
 * Copies a chosen product suggestion into the stock check detail form, then opens the number entry
 * screen to type its count.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;

final class StockChecksSearchResultClickListener implements AdapterView.OnItemClickListener {
	StockChecksSearchResultClickListener(final frmStockChecks activity) {
		this.activity = activity;
	}

	final frmStockChecks activity;

	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final TextView txtSearchResult = (TextView) view;
		this.activity.productNameInput.setText(txtSearchResult.getText().toString());
		// The tag holds 'id,stock quantity' as built by the search adapter, so part 0 is the
		// product id and part 1 the stock quantity. For example, '12,30' fills in 12 and 30.
		this.activity.productIdLabel.setText(txtSearchResult.getTag().toString().split(",")[0]);
		this.activity.stockQuantityLabel.setText(txtSearchResult.getTag().toString().split(",")[1]);
		// The hint carries the product code back into the code field.
		this.activity.productCodeInput.setText(txtSearchResult.getHint().toString());
		// Show quantity input form.
		final Intent intent = new Intent();
		intent.setClass(this.activity, frmSelectNumber.class);
		intent.putExtra("title", "盘点数量");
		intent.putExtra("parentForm", "frmStockChecks");
		intent.putExtra("productId", this.activity.productIdLabel.getText().toString());
		intent.putExtra("inputNumber", this.activity.quantityInput.getText().toString().trim());
		intent.putExtra("isFloat", 1);
		intent.putExtra("isPhoneCode", 0);
		// Request code 3 is the same one the count button uses, so the typed count returns through
		// the same result handling.
		this.activity.startActivityForResult(intent, 3);
	}
}
