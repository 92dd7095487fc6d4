package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies a background save's result to the sale screen. Items are reloaded for every message
 * code.
 */
final class SaleResultHandler extends Handler
{
    final frmLPosSale owner;

    SaleResultHandler( frmLPosSale sale ) { this.owner = sale; }

    @Override
    public void handleMessage( Message v ) {
        owner.reloadItems();
        // Code 0 re-enables the note, save and edit buttons and hides the storage and sale-user
        // inputs.
        if ( v.what == 0 ) {
            owner.discountButton.setText("0");
            owner.noteButton.setEnabled( true );
            owner.noteButton.setTextColor( Color.BLACK );
            owner.saveButton.setEnabled( true );
            owner.saveButton.setTextColor( Color.BLACK );
            owner.editListButton.setEnabled( true );
            owner.editListButton.setTextColor( Color.BLACK );
            owner.storageLabel.setVisibility( View.GONE );
            owner.saleUserInput.setVisibility( View.GONE );
        }
        else if ( v.what == 1 )
        {
            // Code 1 keeps the current product and resets quantity to 1 for the next entry.
            if (owner.sumTotalButton.getText().toString().equals(""))
            {
                owner.sumTotalButton.setText("0");
            }
            owner.quantityButton.setText("1");
        }
        else if (v.what == 2)
        {
            if (owner.sumTotalButton.getText().toString().equals(""))
                owner.sumTotalButton.setText("0");
            owner.lastProductId = "";
            owner.productCodeInput.setText("");
            owner.productCodeInput.setHint("");
            owner.quantityButton.setText("0");
        }
        // Dismissed for every code, so progressDialog must exist before any message arrives.
        owner.progressDialog.dismiss();
    }
}
