/*
 * Handles a tap on a storage picker row. It returns the row's storage id and name with result code
 * 2, then closes the picker.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class StorageItemClickListener implements AdapterView.OnItemClickListener {
    final frmSelectStorage activity;

    StorageItemClickListener(frmSelectStorage activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // The row at position is looked up twice, once for the id and once for the name in cell 1.
        int strId = ((Record)this.activity.listView.getItemAtPosition(position)).rowId;
        String strName = ((Record)this.activity.listView.getItemAtPosition(position)).cellAt(1).value.toString();
        // Unlike ProductItemClickListener2, an id of 0 is accepted. Only negative ids are ignored.
        if (strId >= 0) {
            Intent intent = new Intent();
            intent.putExtra("storageId", new StringBuilder(String.valueOf(strId)).toString());
            intent.putExtra("storageName", strName);
            // Result code 2 marks a storage pick. The product picker uses 1.
            this.activity.setResult(2, intent);
            this.activity.finish();
        }
    }
}
