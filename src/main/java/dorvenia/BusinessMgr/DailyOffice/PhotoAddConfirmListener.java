/*
 * Add-button handler for the prompt built by PhotoAddClick; it reaches the form through that click
 * object's owner and calls resetForm.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;

final class PhotoAddConfirmListener implements DialogInterface.OnClickListener {
    final PhotoAddClick click;

    PhotoAddConfirmListener(PhotoAddClick click) {
        this.click = click;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.click.owner.resetForm();
    }
}
