/*
 * Opens the tapped return line for editing, using the row id of the Record at the tapped position.
 * Rows whose id is zero or less are ignored.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
	final frmLPosReturn owner;
	
	ProductItemClickListener2( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 ) {
    	int posIndex = ((Record) owner.itemListView.getItemAtPosition( arg2 )).rowId;
    	if ( posIndex > 0 ) { frmLPosReturn.openReturnItem(owner, posIndex); }
    }
}
