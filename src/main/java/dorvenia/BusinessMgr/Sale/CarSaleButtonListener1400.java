package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * Click handler that only forwards to addGathering on the owning frmCarSale screen.
 */
final class CarSaleButtonListener1400 implements View.OnClickListener
{
	CarSaleButtonListener1400(frmCarSale context)
	{
		this.context=context;
	}
	
	private final frmCarSale context;

	@Override
	public void onClick(View v)
	{
		context.addGathering();
	}
}
