/*
 * Moves the report forward one page. It bumps currentPage, rebuilds the page summary from the
 * listview_pageinfo template, shows it with the data-source prefix, then calls queryRecords for
 * the new page.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class NextPageClickListener4 implements View.OnClickListener {
	final frmShopCollectReport owner;
	
	NextPageClickListener4(frmShopCollectReport w) {
		owner = w;
	}
	
	@Override
	public final void onClick(View v) {
    	owner.currentPage = owner.currentPage + 1;
    	// The recordCount, pageCount and currentPage placeholders are filled from the owner's
    	// fields, with currentPage already holding the new page.
    	owner.pageInfo = owner.getString(R.string.listview_pageinfo)
    					.replace("recordCount", new StringBuilder()
    							  .append(owner.recordCount)
    							  .toString())
    					.replace("pageCount", new StringBuilder()
    							  .append(owner.pageCount)
    							  .toString())
    					.replace("currentPage", new StringBuilder()
    							  .append(owner.currentPage)
    							  .toString());
    	// searchMode 1 is labelled as remote records (远程记录); any other mode is labelled as phone
    	// records (手机记录).
    	owner.pageInfoLabel.setText((owner.searchMode == 1 ? "远程记录  " : "手机记录  ") + owner.pageInfo);
    	owner.queryRecords();
    }
}
