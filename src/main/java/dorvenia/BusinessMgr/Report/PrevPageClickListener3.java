/*
 * Moves the owner's report back one page, rebuilds the page summary text, and shows it behind a
 * prefix chosen by search mode before reloading records.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PrevPageClickListener3 implements View.OnClickListener
{
	final frmSaleUserDetail owner;

	PrevPageClickListener3(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}

	@Override
	public final void onClick(View v) {
               --owner.currentPage;
				owner.pageInfo = owner
						.getString(R.string.listview_pageinfo)
						.replace("recordCount", owner.recordCount + "")
						.replace("pageCount", owner.pageCount + "")
						.replace("currentPage", owner.currentPage + "");
				// The label is refreshed with the new page number before queryRecords is started.
				owner.pageInfoLabel.setText((owner.searchMode == 1 ? "远程记录  " : "手机记录  ")+ owner.pageInfo);
				owner .queryRecords();
	}
}
