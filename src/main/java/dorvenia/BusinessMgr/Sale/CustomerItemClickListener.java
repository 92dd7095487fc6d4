/*
 * Handles a pick from the customer suggestions: the row's tag holds the customer id and its text
 * the company name, and a pick enables list editing and product selection and moves focus to the
 * product code field.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CustomerItemClickListener implements AdapterView.OnItemClickListener {
	private final frmLPosReturn posReturn;
	
	CustomerItemClickListener(frmLPosReturn posReturn){
		super();
		this.posReturn=posReturn;
	}

	@Override
	// 点击选择客户
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view; // 取得id
		posReturn.customerIdLabel.setText(tv.getTag().toString());
		posReturn.companyField.setText(tv.getText().toString());
		posReturn.editListButton.setEnabled(true);
		posReturn.editListButton.setTextColor(Color.BLACK);
		posReturn.selectProductButton.setEnabled(true);
		posReturn.productCodeField.setEnabled(true);
		posReturn.productCodeField.requestFocus();
	}

}
