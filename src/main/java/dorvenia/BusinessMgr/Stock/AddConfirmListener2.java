/*
 * Positive-button handler for the new-order prompt built by AddItemListener; it reaches the
 * activity through that listener and calls resetOrder.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

	final class AddConfirmListener2 implements DialogInterface.OnClickListener 
	{
	    final AddItemListener listener;

	    AddConfirmListener2(AddItemListener listener)
	    {
	    	this.listener = listener;
	    }

	    public final void onClick(DialogInterface dialog, int whichButton) 
	    {	
	    	listener.stock.resetOrder();
        }
	}
