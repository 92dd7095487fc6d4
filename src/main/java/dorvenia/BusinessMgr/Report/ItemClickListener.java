/*
 * Row-click listener for the owner's report list; it holds a reference to the owner but takes no
 * action when a row is clicked.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	final frmSaleUserDetail owner;

   ItemClickListener(frmSaleUserDetail saleUserDetail) {
		owner = saleUserDetail;
		}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}

}
