/*
 * Confirm handler that shows a non-cancelable spinner and then starts SubmitTask, which does the
 * database writes on its own thread; the spinner is kept on the activity as progressDialog.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.ProgressDialog;
import android.content.DialogInterface;

  final class SubmitListener implements DialogInterface.OnClickListener
  {
	final frmSPosStock stock;

	SubmitListener(frmSPosStock stock)
	{
	  this.stock = stock;
	}

	public final void onClick(DialogInterface dialog, int whichButton) 
	{
      stock.progressDialog = new ProgressDialog(stock);
      stock.progressDialog.setMessage("正在提交，请稍候");
      stock.progressDialog.setCancelable(false);
      stock.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			
      stock.progressDialog.show();
      new SubmitTask(this).start();
   	    	
	}
  }
