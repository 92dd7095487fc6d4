/*
 * Dialog button handler whose click does nothing; it keeps the activity reference but never reads
 * it.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

	final class NoOpListener implements DialogInterface.OnClickListener 
	{
	    final frmSPosStock stock;

	    NoOpListener(frmSPosStock stock)
	    {
	    	this.stock = stock;
	    }

	    public final void onClick(DialogInterface dialog, int whichButton) 
	    {
	    	//空函数
	    }
	}
