/*
 * Advances the list one page, rebuilds the page-info text from the listview_pageinfo template and
 * the activity's counters, adds a prefix naming the data source, then reloads the list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class NextPageListener implements View.OnClickListener {
	final frmNotandumList listActivity;

	NextPageListener(frmNotandumList frmnotandumlist) {
		listActivity = frmnotandumlist;
	}

	@Override
	public final void onClick(View v) {
		// currentPage is incremented first, so the label and refreshList both use the new page
		// number.
		listActivity.currentPage++;
		listActivity.pageInfo = (listActivity.getString(R.string.listview_pageinfo)).replace("recordCount", (new StringBuilder()).append(listActivity.recordCount).toString()).replace("pageCount", (new StringBuilder()).append(listActivity.pageCount).toString()).replace("currentPage", (new StringBuilder()).append(listActivity.currentPage).toString());
		// A searchBound of 1 labels the records as remote; any other value labels them as phone
		// records.
		listActivity.pageInfoLabel.setText((new StringBuilder()).append(listActivity.searchBound == 1 ? "远程记录  " : "手机记录  ").append(listActivity.pageInfo).toString());
		listActivity.refreshList();
	}
}
