/*
 * Refreshes the product suggestions on each text change. It searches products stocked in the
 * form's storage whose short code, spell name, name or barcode contains the typed text. It then
 * attaches a new WordListAdapter over the result to the code input.
 */
package dorvenia.BusinessMgr.Stock;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockCheckSearchWatcher implements TextWatcher {
    final frmSPosCheck mainActivity;
    /**
     * Holds the cursor behind the current adapter. It is closed when the next search replaces that
     * adapter.
     */
    private Cursor lastCursor;

    StockCheckSearchWatcher(frmSPosCheck frmSPosCheck) {
        super();
        this.mainActivity = frmSPosCheck;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Typing "ab" searches for "%ab%", a contains match on all four columns.
        String pattern = "%" + charSequence.toString() + "%";
        String storageId = this.mainActivity.storageIdLabel.getText().toString();
        // The inner join with the storage filter leaves out products that have no stock row in
        // that storage.
        String sql = "select p.id _id,p.productName,s.quantity from t_product p join t_stock s on p.id=s.productId and s.storageId=?"
                + " where (p.productInCode like ?"
                + " or p.spellName like ?"
                + " or p.productName like ?"
                + " or p.productCode like ?)";
        Cursor cursor = DbUtil.query(sql, new String[]{storageId, pattern, pattern, pattern, pattern});
        WordListAdapter adapter = new WordListAdapter(this.mainActivity, this.mainActivity, cursor);
        this.mainActivity.productCodeEdit.setAdapter(adapter);
        // The old cursor is closed only after the new adapter is set, so the input never holds a
        // closed cursor.
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }
}
