/*
 * Suggestion tap handler for frmPhoneHelper's product input.
 */
package dorvenia.BusinessMgr;

import android.view.View;
import android.widget.AdapterView;

// a picked suggestion leaves its product id (the view's tag) on the input
final class ProductItemClickListener implements AdapterView.OnItemClickListener
{
	private final frmPhoneHelper activity;

	ProductItemClickListener(frmPhoneHelper activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A view without a tag sets the input's tag to null, dropping any earlier pick.
		activity.productCodeInput.setTag(view.getTag());
	}
}
