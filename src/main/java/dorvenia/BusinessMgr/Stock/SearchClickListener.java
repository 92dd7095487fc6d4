package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	  final frmSPosStock stock;

	  SearchClickListener(frmSPosStock stock) {
			this.stock = stock;
	  }

	  public final void onClick(View v) {
			// The pending line is saved only when the input's hint is non-empty. scanProduct runs on
			// every click, after that lookup.
			if (!stock.productCodeInput.getHint().toString().trim().equals(""))
			{
			  	  stock.commitOrderLine();					
			}
			stock.scanProduct();									
	  }
	}
