/*
 * Opens the item editor for a tapped sale row, reading the Record from the owner's list at the
 * tapped position.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class SaleItemClickListener implements AdapterView.OnItemClickListener{
		final frmLPosSale owner;
		SaleItemClickListener(frmLPosSale owner) {
			this.owner = owner;
		}
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			int tempLastProductId = ((Record)(owner._lv.getItemAtPosition(position))).rowId;
    		// Rows whose rowId is zero or negative open nothing.
    		if(tempLastProductId > 0) {
    			owner.openItemEditor(tempLastProductId);
    		}
		}
	}
