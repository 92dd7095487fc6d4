/*
 * Click listener that passes the owning frmCustomerAnalyse to its static toggleScreen method,
 * which decides what changes.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;

final class RefreshClickListener3
implements android.view.View.OnClickListener
{
	final frmCustomerAnalyse owner;

	RefreshClickListener3(frmCustomerAnalyse frmcustomeranalyse)
	{
		super();
		owner = frmcustomeranalyse;
	}

	public final void onClick(View view)
	{
        frmCustomerAnalyse.toggleScreen(owner);
	}
}
