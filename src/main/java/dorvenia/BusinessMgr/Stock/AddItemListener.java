package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

  final class AddItemListener implements View.OnClickListener {
    final frmSPosStock stock;

    AddItemListener(frmSPosStock stock) {
    	this.stock = stock;
    }

    /**
     * Asks before starting a new order. Only the positive button resets; the negative button has a
     * null listener and just closes the dialog.
     */
    public final void onClick(View v) {
    	new AlertDialog.Builder(stock)
    	.setTitle(stock.getString(R.string.promptMsg))
    	.setMessage(stock.getString(R.string.addAlert))
    	.setPositiveButton(stock.getString(R.string.add), new AddConfirmListener2(this))
    	.setNegativeButton(stock.getString(R.string.no), null)
    	.show();
    }
  }
