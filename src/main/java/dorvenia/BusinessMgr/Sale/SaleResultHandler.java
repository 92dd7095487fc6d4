/*
 * Handles save results for the sale screen on the thread that created it. Each message rebinds
 * data first and dismisses the progress dialog last. In between, the message code decides which
 * fields are reset.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SaleResultHandler extends Handler
{
    final frmLPosSale owner;

    SaleResultHandler( frmLPosSale sale ) { this.owner = sale; }

    @Override
    public void handleMessage( Message v ) {
        owner.bindData();
        // Code 0 readies the screen for more work: the discount goes back to 0, and the note, save
        // and edit buttons are enabled and shown in black.
        if ( v.what == 0 ) {
            owner._txtDiscount.setText("0");
            owner._btnNote.setEnabled( true );
            owner._btnNote.setTextColor( Color.BLACK );
            owner._btnSave.setEnabled( true );
            owner._btnSave.setTextColor( Color.BLACK );
            owner._btnEdit.setEnabled( true );
            owner._btnEdit.setTextColor( Color.BLACK );
            owner._labStorage.setVisibility( View.GONE );
            owner._txtSaleUser.setVisibility( View.GONE );
        }
        else if ( v.what == 1 )
        {
            // An empty total is shown as 0.
            if (owner._txtSumTotal.getText().toString().equals(""))
            {
                owner._txtSumTotal.setText("0");
            }
            owner._txtQuantity.setText("1");
        }
        else if (v.what == 2)
        {
            if (owner._txtSumTotal.getText().toString().equals(""))
                owner._txtSumTotal.setText("0");
            // Code 2 clears the chosen product and sets quantity to 0, while code 1 keeps it and
            // sets quantity to 1. Any other code only rebinds and dismisses.
            owner.ProductId = "";
            owner._txtProductCode.setText("");
            owner._txtProductCode.setHint("");
            owner._txtQuantity.setText("0");
        }
        owner.progressDialog.dismiss();
    }
}
