/*
 * Refreshes the in-code suggestions of the stock-product form as the user types. It selects
 * stocked products in the form's storage whose productInCode contains the text and installs a new
 * StockProductInCodeAdapter each time.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockProductInCodeWatcher implements TextWatcher {
    StockProductInCodeWatcher(frmInputStockProduct form)
    {
        super();
        this.form = form;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The columns must stay in the order id, productInCode, label, because that is how the
        // adapter reads them; when prices are not visible, disabled products are filtered out.
        String s = (new StringBuilder("select p.id _id,p.productInCode,case trim(unit) when '' then productName else productName || '-' || unit end from t_stock s,t_product p where s.productId=p.id and s.storageId=")).append(form.storageId).append(form.app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.productInCode like ?").toString();
        Cursor cursor = DbUtil.query(s, new String[] {
            "%" + charsequence.toString() + "%"
        });
        StockProductInCodeAdapter stockproductincodeadapter = new StockProductInCodeAdapter(form, form, cursor);
        form.productInCodeView.setAdapter(stockproductincodeadapter);
        // Closing the previous cursor after the swap leaves only the cursor behind the current
        // adapter open for this watcher.
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }

    final frmInputStockProduct form;
    private Cursor lastCursor;
}
