/*
 * Advances the shop detail report by one page. It raises currentPage, fills the listview_pageinfo
 * string by replacing its recordCount, pageCount and currentPage words with numbers, shows the
 * result at once, then calls startQuery to load that page.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.view.View.OnClickListener;

import dorvenia.BusinessMgr.R;

final class ShopDetailNextPageListener implements OnClickListener {
	final frmShopDetailReport Context;
	    
	ShopDetailNextPageListener(frmShopDetailReport context)
	{
		Context = context;
	}
	    
	@Override
	public final void onClick(View v) {
	    Context.currentPage++;
		Context.pageInfo = Context.getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(Context.recordCount)).replace("pageCount", String.valueOf(Context.pageCount)).replace("currentPage", String.valueOf(Context.currentPage));
		Context.pageInfoLabel.setText((Context.searchBound == 1 ? "远程记录  " : "手机记录  ") + Context.pageInfo); // 记录条数、页数、当前页
			
		Context.startQuery();
	}
}
