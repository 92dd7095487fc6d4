/*
 * Focus handler that, once the company field no longer has focus, fills spellName with the pinyin
 * initials of the trimmed company text; any conversion error is ignored and spellName keeps its
 * old value.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

import dorvenia.BusinessMgr.UtilClass.PinyinInitials;

final class SpellFocusListener implements View.OnFocusChangeListener {
	final frmCustomer customer;
	SpellFocusListener(frmCustomer cus) {
		customer = cus;
	}	
		@Override
		public final void onFocusChange(View v, boolean hasFocus) {
			if(!customer.company.hasFocus()){
				try {
					String mat = PinyinInitials.toInitials(customer.company.getText().toString().trim());
					customer.spellName.setText(mat);
				} catch (Exception e) {
				}
		     }			
		}
}
