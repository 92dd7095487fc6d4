/*
 * Reloads the storage sales collection whenever the watched text changes. Only afterTextChanged
 * acts, so every edit, even a single typed character, triggers a full loadData call.
 */
package dorvenia.BusinessMgr.Report;

import android.text.Editable;

final class SaleCollectionSearchTextWatcher implements android.text.TextWatcher {
	final frmStorageSaleCollection collection;
    
	SaleCollectionSearchTextWatcher(frmStorageSaleCollection frmstorageSaleCollection)
    {
        collection = frmstorageSaleCollection;
    }
    
    public final void afterTextChanged(Editable editable)
    {
        collection.loadData();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
    
}
