/*
 * Refreshes product suggestions on each text change by matching the text against inner code,
 * spelling name, product name or product code, then setting a ProductStockCursorAdapter on
 * productCodeField. The old cursor is closed only after the new adapter is in place.
 */
package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductSearchWatcher implements TextWatcher {
	private final frmLPosReturn posReturn;
	private Cursor lastCursor;
	
	ProductSearchWatcher(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Cursor cursor = null;
		String keyword = "%" + s.toString() + "%";
		String[] args = new String[] { keyword, keyword, keyword, keyword };
		// When auditUserIdLabel equals the login user id, products come from stock in the selected
		// storage with real cost and quantity; otherwise they come from the product table with
		// both set to 0.
		if (posReturn.auditUserIdLabel.getText().equals(posReturn.appVars.getLoginUserId())) {
			// Disabled products are filtered out only when prices are hidden.
			cursor = DbUtil
					.query(
							"select p.id _id,p.productName,s.costPrice,s.quantity from t_stock s,t_product p where s.productId=p.id and s.storageId="
									+ posReturn.storageIdLabel.getText().toString()+ (posReturn.appVars.getPriceVisible() ? "" : " and p.isEnabled=1")
									+ " and (p.productInCode like ?"
									+ " or p.spellName like ?"
									+ " or p.productName like ?"
									+ " or p.productCode like ?"
									+ ")", args);
		} else {
			cursor = DbUtil
					.query(
							"select p.id _id,p.productName,0 costPrice,0 quantity from t_product p where 1=1"+ (posReturn.appVars.getPriceVisible() ? "" : " and p.isEnabled=1")
									+ " and (p.productInCode like ?"
									+ " or p.spellName like ?"
									+ " or p.productName like ?"
									+ " or p.productCode like ?"
									+ ")", args);
		}
		ProductStockCursorAdapter ca = new ProductStockCursorAdapter(posReturn, posReturn,
				cursor);
		posReturn.productCodeField.setAdapter(ca);
		if (lastCursor != null)
			lastCursor.close();
		lastCursor = cursor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
