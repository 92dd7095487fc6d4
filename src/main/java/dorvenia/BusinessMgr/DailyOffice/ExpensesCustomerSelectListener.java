/*
 * Click handler that picks a customer for frmExpenses, choosing the picker screen from the app's
 * scan-device setting.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

final class ExpensesCustomerSelectListener implements android.view.View.OnClickListener
{

	ExpensesCustomerSelectListener(frmExpenses frmexpenses)
	{
		expenses = frmexpenses;
	}

	@Override
	public final void onClick(View view)
	{
		// Only getScanDevice() equal to 2 opens frmSelectCustomer, and any other value opens
		// frmInputCustomer; both use request code 1, so onActivityResult cannot tell them apart by
		// code.
		if(expenses.app.getScanDevice() == 2)
		{
			Intent intent = new Intent();
			intent.setClass(expenses, frmSelectCustomer.class);
			expenses.startActivityForResult(intent, 1);
		} else
		{
			Intent intent1 = new Intent();
			intent1.setClass(expenses, frmInputCustomer.class);
			expenses.startActivityForResult(intent1, 1);
		}
	}

	final frmExpenses expenses;
}
