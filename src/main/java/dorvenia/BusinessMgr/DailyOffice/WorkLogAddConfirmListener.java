/*
 * Add-button handler for the prompt built by WorkLogAddClick; it reaches the form through that
 * click object's owner and calls newRecord.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class WorkLogAddConfirmListener implements DialogInterface.OnClickListener {

    final WorkLogAddClick click;

    WorkLogAddConfirmListener(WorkLogAddClick click) {
        this.click = click;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.click.owner.newRecord();
    }
}
