/*
 * Text watcher that reloads the edit-list screen's products on every text change; the before and
 * after callbacks do nothing.
 */
package dorvenia.BusinessMgr.Sale;

import android.text.Editable;
import android.text.TextWatcher;

final class EditListTextWatcher2 implements TextWatcher
{
	EditListTextWatcher2(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s,int start,int count,int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s,int start,int before,int count)
	{
		// This fires once per edit, so each typed character causes a full reload.
		context.loadProducts();
	}
}
