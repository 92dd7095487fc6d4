/*
 * Click listener that moves frmCustomerAnalyse back one page by decrementing currentPage,
 * rebuilding pageInfo from the listview_pageinfo resource, refreshing the label and then calling
 * loadData.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PrevPageClickListener6
implements android.view.View.OnClickListener
{

	final frmCustomerAnalyse owner;

	PrevPageClickListener6(frmCustomerAnalyse frmcustomeranalyse)
	{
		super();
		owner = frmcustomeranalyse;
	}

	public final void onClick(View view)
	{
		// currentPage is not checked against 1 here.
		owner.currentPage = owner.currentPage - 1;
		// Placeholders are replaced as plain text; going back from page 3 to page 2 puts "2" in
		// place of currentPage.
		owner.pageInfo = owner.getString(R.string.listview_pageinfo).replace("recordCount", (new StringBuilder(String.valueOf(owner.recordCount))).toString()).replace("pageCount", (new StringBuilder(String.valueOf(owner.pageCount))).toString()).replace("currentPage", (new StringBuilder(String.valueOf(owner.currentPage))).toString());
        owner.pageInfoLabel.setText((new StringBuilder(String.valueOf(((owner.searchBound != 1) ? "\u624B\u673A\u8BB0\u5F55  " : "\u8FDC\u7A0B\u8BB0\u5F55  ")))).append(owner.pageInfo).toString());
        owner.loadData();
	}
}
