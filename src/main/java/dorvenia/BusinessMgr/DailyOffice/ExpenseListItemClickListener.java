/*
 * Item-click handler for frmExpenseList that opens the tapped record through the static
 * frmExpenseList.openExpense.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

final class ExpenseListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	ExpenseListItemClickListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Items must be Row objects; only a positive rowId opens a record.
		Row row = (Row)list.listView.getItemAtPosition(i);
		int j = row.rowId;
		if(j > 0)
			frmExpenseList.openExpense(list, j);
	}

	final frmExpenseList list;
}
