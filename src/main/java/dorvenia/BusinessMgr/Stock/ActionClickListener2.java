package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	  final frmSPosStock stock;

	  ActionClickListener2(frmSPosStock stock) {
	   this.stock = stock;
	  }

	  /**
	   * Forwards the click to showNote and keeps no state of its own.
	   */
	  public final void onClick(View v) {
	   stock.showNote();
	  }
	}
