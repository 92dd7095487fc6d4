/*
 * Steps the list back one page, rebuilds the page-info label from the listview_pageinfo template
 * and the activity's counters, then reloads the list. It matches NextPageListener except for the
 * direction.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PreviousPageListener implements android.view.View.OnClickListener
{
	final frmNotandumList listActivity;

	PreviousPageListener(frmNotandumList frmnotandumlist)
	{
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v)
	{
		// currentPage is decremented first, so the label and refreshList both use the new page
		// number.
		listActivity.currentPage--;
		// Fills the recordCount, pageCount and currentPage placeholders literally, e.g. currentPage
		// 3 puts 3 in place of "currentPage".
		listActivity.pageInfo = (listActivity.getString(R.string.listview_pageinfo)).replace("recordCount", (new StringBuilder()).append(listActivity.recordCount).toString()).replace("pageCount", (new StringBuilder()).append(listActivity.pageCount).toString()).replace("currentPage", (new StringBuilder()).append(listActivity.currentPage).toString());
		// A searchBound of 1 gives the remote-records prefix; any other value gives the
		// phone-records prefix, and the filled page-info text follows it.
		listActivity.pageInfoLabel.setText((new StringBuilder()).append(listActivity.searchBound == 1 ? "远程记录  " : "手机记录  ").append(listActivity.pageInfo).toString());
		listActivity.refreshList();
	}
}
