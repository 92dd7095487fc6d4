/*
 * Click handler that moves frmExpenseList one page back, rewrites the page caption and reloads the
 * list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

final class ExpenseListPrevPageListener implements android.view.View.OnClickListener
{

	ExpenseListPrevPageListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
		// The page is lowered first so the caption and loadList both read the new value.
		list.currentPage = -1 + list.currentPage;
		// The placeholders recordCount, pageCount and currentPage in listview_pageinfo become the
		// list's values, e.g. 25, 3 and 1.
		list.pageInfoText = list.getString(R.string.listview_pageinfo).replace("recordCount", (new StringBuilder(String.valueOf(list.recordCount))).toString()).replace("pageCount", (new StringBuilder(String.valueOf(list.pageCount))).toString()).replace("currentPage", (new StringBuilder(String.valueOf(list.currentPage))).toString());
		TextView textview = list.pageInfoLabel;
		String s;
		// A searchBound of 1 selects the first fixed prefix; any other value selects the second.
		if(list.searchBound == 1)
			s = "远程记录  ";
		else
			s = "手机记录  ";
		textview.setText(new StringBuilder(String.valueOf(s)).append(list.pageInfoText).toString());
		list.loadList();
	}

	final frmExpenseList list;
}
