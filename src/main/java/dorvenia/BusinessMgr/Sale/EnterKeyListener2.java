/*
 * Counts Enter key events on the sale screen and calls lookupCustomer on every Nth one, where N is
 * the session's scan code factor. With a factor of 2, the second and fourth Enter trigger it. Key
 * down and key up both count, since the action isn't checked.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener2 implements View.OnKeyListener {
    final frmLPosSale owner;

    EnterKeyListener2( frmLPosSale sale ) {
        this.owner = sale;
    }

    @Override
    public boolean onKey( View view, int i, KeyEvent event ) {
        boolean onKey = false;
        if ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            ++owner.quantityInt;
            if ( owner.quantityInt % owner._Session.getScanCodeFactor() == 0 )
            {
                owner.lookupCustomer();
            }
        }
        // Always false, so the key event still reaches the view.
        return onKey;
    }
}
