/*
 * Opens the storage picker from the return screen with searchBound 2. It uses request code 2 so
 * the screen's result callback can tell this pick apart from other results.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.Stock.frmSelectStorage;

final class StorageSelectClickListener implements View.OnClickListener {
    final frmLPosReturn owner;

    StorageSelectClickListener( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick( View v ) {
        Intent i_storage = new Intent();
        i_storage.setClass( owner, frmSelectStorage.class );
        i_storage.putExtra("searchBound",2);
        owner.startActivityForResult( i_storage, 2 );
    }
}
