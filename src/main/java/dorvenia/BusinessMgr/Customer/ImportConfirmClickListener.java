/*
 * Import-button handler. If any rows are checked in the grid, it asks for confirmation, and the
 * positive button starts the import through ImportConfirmDialogListener. With nothing checked it
 * only shows a toast.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.R;

// 导入选择的客户
final class ImportConfirmClickListener implements View.OnClickListener {
    final frmCustomerImport owner;
    ImportConfirmClickListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    
    @Override public final void onClick(View v) {
        // The list's adapter must be a GridAdapter, as ImportAdapterRefreshListener installs, or
        // the cast throws.
        GridAdapter adapter = (GridAdapter)this.owner.listView.getAdapter();
        if (adapter.checked.size()>0) {
            adapter.checked.size();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner)
                    .setTitle(this.owner.getString(R.string.promptMsg))
                    .setMessage(this.owner.getString(R.string.importAlert))
                    .setPositiveButton(this.owner.getString(R.string.input), new ImportConfirmDialogListener(this))
                    .setNegativeButton(this.owner.getString(R.string.no), null);  
            builder.show();
        } else {
            Toast.makeText(this.owner, "没有选择要导入的客户！", Toast.LENGTH_LONG).show();
        }
    }
}
