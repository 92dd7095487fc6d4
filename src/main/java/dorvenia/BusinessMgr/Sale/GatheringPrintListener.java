/*
 * Dialog button handler that starts the bluetoothPrintOperation activity, tagging the request with
 * module name "Gathering" and the clicked index as moduleId.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.content.Intent;

import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

final class GatheringPrintListener implements DialogInterface.OnClickListener {
    final frmOrderGatheringList activity;

    GatheringPrintListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.activity, bluetoothPrintOperation.class);
        intent.putExtra("moduleName", "Gathering");
        // moduleId is which as text. For a list dialog this is the item position, so 2 gives "2";
        // for a standard button it is negative, so BUTTON_POSITIVE gives "-1".
        intent.putExtra("moduleId", new StringBuilder(String.valueOf(which)).toString());
        this.activity.startActivity(intent);
    }
}
