/*
 * Handles a tap on a customer suggestion. The row's tag holds the customer id, which is shown on
 * the form and used to load that customer's details from t_customer. The id and the company are
 * then returned as result 1 before the form closes.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener{
	final frmInputCustomer customerForm;

	CustomerItemClickListener(frmInputCustomer frminputcustomer) {
		customerForm = frminputcustomer;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// CustomerSuggestionAdapter2 stores the row id as this TextView's tag.
		TextView textview = (TextView) view;
		customerForm.customerIdLabel.setText(textview.getTag().toString());

		Cursor cursor = DbUtil
				.query("select company,customerName,spellName,city,province,address from t_customer where id=?",
						new String[] { textview.getTag().toString() });
		// With no matching row the fields keep their earlier text, and that text is what gets
		// returned.
		if (cursor.moveToNext()) {
			customerForm.companyInput.setText(cursor.getString(0));
			customerForm.customerNameInput.setText(cursor.getString(1));
			customerForm.cityLabel.setText(cursor.getString(3));
			customerForm.provinceLabel.setText(cursor.getString(4));
			customerForm.addressLabel.setText(cursor.getString(5));
		}
		cursor.close();
		
		Intent intent = new Intent();
		intent.putExtra("customerId", customerForm.customerIdLabel.getText()
				.toString());
		intent.putExtra("company", customerForm.companyInput.getText().toString());
		customerForm.setResult(1, intent);
		customerForm.finish();
	}
}
