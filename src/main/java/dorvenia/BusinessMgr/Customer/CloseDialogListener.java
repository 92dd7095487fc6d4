/*
 * Close-button handler for ImportErrorHandler's dialog; it does nothing, since AlertDialog
 * dismisses itself when a button is tapped.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final ImportErrorHandler owner;
    CloseDialogListener(ImportErrorHandler owner) {
        this.owner = owner;
    }
    
    @Override public final void onClick(DialogInterface dialog, int which) {
        
    }
}
