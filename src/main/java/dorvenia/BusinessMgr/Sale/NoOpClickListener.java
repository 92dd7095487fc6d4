/*
 * A dialog button handler that does nothing, so its button only closes the dialog.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final frmLPosReturn owner;

    NoOpClickListener( frmLPosReturn owner ) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int id) {}
}
