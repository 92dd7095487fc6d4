/*
 * Drives the spelled-name search of the stock-product form. Each text change runs a contains match
 * on spellName over products held in the form's storage and swaps in a new
 * StockProductSpellAdapter.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class StockProductSpellWatcher implements TextWatcher {
    StockProductSpellWatcher(frmInputStockProduct form)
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
        // For example, typing zs matches any spellName containing zs; the isEnabled filter is
        // added only when prices are not visible.
        String s = (new StringBuilder("select p.id _id,p.spellName,case trim(unit) when '' then productName else productName || '-' || unit end from t_stock s,t_product p where s.productId=p.id and s.storageId=")).append(form.storageId).append(form.app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.spellName like ?").toString();
        Cursor cursor = DbUtil.query(s, new String[] {
            "%" + charsequence.toString() + "%"
        });
        StockProductSpellAdapter stockproductspelladapter = new StockProductSpellAdapter(form, form, cursor);
        form.spellNameView.setAdapter(stockproductspelladapter);
        // The prior cursor is released once the view holds the new adapter.
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }

    final frmInputStockProduct form;
    private Cursor lastCursor;
}
