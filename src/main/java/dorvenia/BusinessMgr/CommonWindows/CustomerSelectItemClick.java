/*
 * When a customer suggestion is tapped, looks up that customer's company by the id held in the
 * tapped row's tag and writes the company into the form's customer field.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerSelectItemClick implements AdapterView.OnItemClickListener {
	final frmSearchCondition searchCondition;

	CustomerSelectItemClick(frmSearchCondition frm) {
		searchCondition = frm;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView clickedText = ((TextView) view);
		// The row's tag must hold a t_customer id. If no row matches, the field keeps its text,
		// and the cursor is closed in both cases.
		Cursor cursor = DbUtil.query("select company from t_customer where id=?",
				new String[] { clickedText.getTag().toString() });
		if (cursor.moveToNext()) {
			searchCondition.customerView.setText(cursor.getString(0));
		}
		cursor.close();
	}
}
