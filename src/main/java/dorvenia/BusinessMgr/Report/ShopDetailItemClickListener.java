/*
 * Holds the shop detail report so it can serve as the list's item-click listener. A tap on a row
 * leaves the report's state as it was.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ShopDetailItemClickListener implements OnItemClickListener {
    final frmShopDetailReport Context;
    
    ShopDetailItemClickListener(frmShopDetailReport context)
    {
    	Context = context;
    }
    
	@Override
	public final void onItemClick(AdapterView parent, View v, int position,long id)
	{    
	}
}
