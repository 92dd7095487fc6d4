/*
 * Refreshes the product suggestions in the sale screen's product code field on each text change.
 * It queries stock rows of the selected storage joined with products, matching the keyword against
 * in-code, spelling name, name or product code. It sets a SaleDetailCursorAdapter on the field and
 * closes the previous cursor.
 */
package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ProductSearchWatcher2 implements TextWatcher {
    final frmLPosSale owner;
    private Cursor lastCursor;

    ProductSearchWatcher2( frmLPosSale sale )
    {
        this.owner = sale;
    }

    @Override
    public void afterTextChanged(Editable arg0)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {
    }

    @Override
    public void onTextChanged( CharSequence sequence, int start, int before, int count )
    {
        // quotes are doubled so the search text stays inside the SQL literal
        String keyword = sequence.toString().replace("'", "''");
        // The arguments fill the format in order: storage id, then an enabled-only filter used
        // when prices are hidden, then the keyword four times. %% in the format gives a literal %,
        // so the keyword ab becomes like '%ab%'.
        Object[] queryArgs = new Object[] { owner._txtStorageId.getText().toString(),owner._Session.getPriceVisible() ? "" : " and p.isEnabled=1",keyword,keyword,keyword,keyword };
        Cursor cursor = DbUtil.query(String.format( "select p.id _id,p.productName,s.costPrice,s.quantity from t_stock s,t_product p where s.productId=p.id and s.storageId=%s%s and (p.productInCode like '%%%s%%' or p.spellName like '%%%s%%' or p.productName like '%%%s%%' or p.productCode like '%%%s%%')", queryArgs ), null );
        SaleDetailCursorAdapter saleDetailCursorAdapter = new SaleDetailCursorAdapter(owner, owner, cursor);
        owner._txtProductCode.setAdapter(saleDetailCursorAdapter);
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }
}
