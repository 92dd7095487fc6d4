/*
 * Moves frmOrderReturnList forward one page by incrementing currentPage, rebuilding the page label
 * and then reloading records.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class NextPageClickListener implements View.OnClickListener
{
	NextPageClickListener(frmOrderReturnList frmOrderReturnList)
	{
		this.context=frmOrderReturnList;
	}
	
	private final frmOrderReturnList context;
	
	public void onClick(View v)
	{
		context.currentPage++;
        // The words recordCount, pageCount and currentPage in the template are replaced by the
        // numbers, e.g. 40, 4 and 2.
        context.pageInfo=context.getString(R.string.listview_pageinfo).replace("recordCount",context.recordCount+"")
      	      						.replace("pageCount",context.pageCount+"")
      	      						.replace("currentPage",context.currentPage+"");
        // A searchBound of 1 prefixes '远程记录'; any other value prefixes '手机记录'.
        context.pageInfoLabel.setText(((context.searchBound==1)?"远程记录  ":"手机记录  ")+context.pageInfo);
		context.loadRecords();
	}
}
