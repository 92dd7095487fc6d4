/*
 * Item-click handler for the frmExpense list that opens the detail for the tapped row.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ExpenseItemSelectListener implements android.widget.AdapterView.OnItemClickListener
{

	ExpenseItemSelectListener(frmExpense frmexpense)
	{
		expense = frmexpense;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Items must be Row objects; a rowId of zero or below is ignored, so no detail opens.
		Row row = (Row)expense.expenseList.getItemAtPosition(i);
		int j = row.rowId;
		if(j > 0)
			expense.openExpenseDetail(j);
	}

	final frmExpense expense;
}
