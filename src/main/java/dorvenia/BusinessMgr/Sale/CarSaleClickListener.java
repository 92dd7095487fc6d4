package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Button handler that opens frmCarSales to add a sale line on the car-sale form.
 */
final class CarSaleClickListener implements View.OnClickListener{
		final frmCarSale owner;
		CarSaleClickListener(final frmCarSale owner){
			this.owner = owner;
		}
		public void onClick(View v){
			owner.addSaleItem();
		}
	}
