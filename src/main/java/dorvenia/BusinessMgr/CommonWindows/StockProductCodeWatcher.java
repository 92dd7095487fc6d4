package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Rebuilds the product code suggestions on every text change, limited to stock held in the form's
 * storage.
 */
final class StockProductCodeWatcher implements TextWatcher {
    StockProductCodeWatcher(frmInputStockProduct form)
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
        // Disabled products are left out unless the app setting shows them. Column 2 is the name,
        // with "-unit" added when unit is not blank.
        String s = (new StringBuilder("select p.id _id,p.productCode,case trim(unit) when '' then productName else productName || '-' || unit end from t_stock s,t_product p where s.productId=p.id and s.storageId=")).append(form.storageId).append(form.app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.productCode like ?").toString();
        // Matches the text anywhere in the code. For example, "12" finds "A123".
        Cursor cursor = DbUtil.query(s, new String[] {
            "%" + charsequence.toString() + "%"
        });
        StockProductCodeAdapter stockproductcodeadapter = new StockProductCodeAdapter(form, form, cursor);
        form.productCodeView.setAdapter(stockproductcodeadapter);
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }

    final frmInputStockProduct form;
    private Cursor lastCursor;
}
