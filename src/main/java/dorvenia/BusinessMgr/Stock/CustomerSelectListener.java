/*
 * Handles a pick from the company suggestion list on frmSPosStock. The clicked row's tag goes to
 * customerIdView and its text to companyInput. The edit-list button, product selection and product
 * code input are then enabled, and focus moves to the product code input.
 */
package dorvenia.BusinessMgr.Stock;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CustomerSelectListener implements AdapterView.OnItemClickListener {

	CustomerSelectListener(frmSPosStock pFormSPosStock) {
		form = pFormSPosStock;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		TextView textview = (TextView)view;
		form.customerIdView.setText(textview.getTag().toString());
		form.companyInput.setText(textview.getText().toString());
		form.editListButton.setEnabled(true);
		form.editListButton.setTextColor(Color.BLACK);
		form.selectProductButton.setEnabled(true);
		form.productCodeInput.setEnabled(true);
		form.productCodeInput.requestFocus();
	}

	final frmSPosStock form;
}
