/*
 * Handles a dialog button click by inserting one "call" row into t_contact_history for the
 * customer given at construction. The row carries a fixed title, the current time, the login user
 * and the company. It then reloads the activity's contacts so the new row appears. The clicked
 * button index is ignored.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class AddContactHistoryClickListener implements
		DialogInterface.OnClickListener {
	final frmContactAlertList activity;
	private final int customerId;

	AddContactHistoryClickListener(frmContactAlertList contactAlertList,
			int customerId) {
		activity = contactAlertList;
		this.customerId = customerId;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Hashtable rejects null keys and values, so each value below, including the user's sure
		// name, must be non-null or put throws.
		Hashtable values = new Hashtable();

		values.put("contactId", 0);
		values.put("customerId", customerId);
		values.put("type", "call");
		values.put("title", "自动生成");
		values.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		values.put("contactTime", CommonUtil.getCurrentDateTime());
		values.put("lastModifyUser", activity.app.getSureName());
		values.put("createUserId", PublicVariable.getLoginUserId());
		values.put("orgId", PublicVariable.getCompanyCode());
		values.put("content", "");
		values.put("isVisible", 0);
		DbUtil.insert(activity.app, "t_contact_history", values);

		// Reloading runs only after the insert returns, so the refreshed list already contains the
		// new record.
		activity.loadContacts();
	}
}
