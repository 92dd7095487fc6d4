/*
 * Opens the search-condition screen for the storage picker. It describes one text field,
 * pre-filled with the last storageName search value, and waits under request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class StorageSearchClickListener implements View.OnClickListener {
    final frmSelectStorage activity;

    StorageSearchClickListener(frmSelectStorage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmSearchCondition.class);
        // The spec is a label, the key storageName and the current value, joined by ':'. With no
        // earlier search the value part is empty, so the text ends in "storageName:".
        intent.putExtra("txtColumnNames", new StringBuilder(String.valueOf(new StringBuilder("\u8bf7\u586b\u5199 \u4ed3\u5e93\u540d\u79f0:storageName:").append(this.activity.searchValues.containsKey("storageName") ? this.activity.searchValues.get("storageName").toString() : "").toString())).toString());
        // The current searchBound is passed along, and isRadioRemote is set to 1.
        intent.putExtra("searchBound", this.activity.searchBound);
        intent.putExtra("isRadioRemote", 1);
        this.activity.startActivityForResult(intent, 2);
    }
}
