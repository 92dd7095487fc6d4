package dorvenia.BusinessMgr.Stock;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener2 implements View.OnKeyListener {
	  final frmSPosStock stock;

	  EnterKeyListener2(frmSPosStock stock) {
	    this.stock = stock;
	  }

	  /**
	   * onKey gets both the down and the up event of a press, so one Enter press adds 2 to
	   * enterCount. lookupCustomer runs on each multiple of getScanCodeFactor.
	   */
	  public final boolean onKey(View v, int keyCode, KeyEvent event) {
	      if((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
	    	  stock.enterCount +=1;
	          if( stock.enterCount % stock.appVars.getScanCodeFactor() ==0)
	          {
	            stock.lookupCustomer();	
	          }   
	      }  
	    // Returning false lets the view still handle every key.
	    return false;
	  }
	}
