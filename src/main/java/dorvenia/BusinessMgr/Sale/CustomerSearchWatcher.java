/*
 * Refreshes customer suggestions on each text change by searching sales customers by spelling
 * name, company or member code, then setting a new adapter on companyField.
 */
package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerSearchWatcher implements TextWatcher {
	private final frmLPosReturn posReturn;
	private Cursor lastCursor;
	
	CustomerSearchWatcher(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Cursor cursor = null;
		StringBuilder sbQueryBuilder = new StringBuilder();
		// 客户权限过滤
		if (Integer.valueOf(posReturn.appVars.getDbPort()) > 0) {
			sbQueryBuilder
					.append(" and id in (select customerId from t_customer_grant where userId="
							+ posReturn.appVars.getLoginUserId() + ")");
		}
		String keyword = "%" + s.toString() + "%";
		cursor = DbUtil
				.query(
						"select id _id,company from t_customer where (spellName like ? or company like ? or memberCode like ?) and customerClass='销售客户'"
								+ sbQueryBuilder.toString(),
						new String[] { keyword, keyword, keyword });
		ProductNameCursorAdapter ca = new ProductNameCursorAdapter(posReturn, posReturn,
				cursor);
		posReturn.companyField.setAdapter(ca);
		// The old cursor is closed only after the new adapter is set, so the field never reads a
		// closed cursor.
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
