/*
 * Text watcher that calls frmCustomerCollectReport's startQuery after every edit, so each typed or
 * deleted character starts a new query; the other two callbacks do nothing.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher5
implements TextWatcher
{
	final frmCustomerCollectReport owner;

	SearchTextWatcher5(frmCustomerCollectReport frmcustomercollectreport)
	{
		super();
		owner = frmcustomercollectreport;
	}

	public final void afterTextChanged(Editable editable)
	{
		owner.startQuery();
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
