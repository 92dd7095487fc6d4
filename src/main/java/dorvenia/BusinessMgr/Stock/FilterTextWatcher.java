/*
 * Live filter for the edit-list screen: every text change reloads the product list, so the list is
 * queried again on each keystroke.
 */
package dorvenia.BusinessMgr.Stock;

import android.text.Editable;
import android.text.TextWatcher;

final class FilterTextWatcher implements TextWatcher {
    final frmStockCheckEditList owner;

    FilterTextWatcher(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    /**
     * Only onTextChanged acts; TextWatcher requires the before and after callbacks, and both are
     * left empty.
     */
    public final void afterTextChanged(final Editable editable) {
    }

    public final void beforeTextChanged(final CharSequence s, final int start,
                                        final int count, final int after) {
    }

    public final void onTextChanged(final CharSequence s, final int start,
                                    final int before, final int count) {
        owner.loadProducts();
    }
}
