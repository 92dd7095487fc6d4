/*
 * Refreshes the customer suggestions in the sale screen's company field on each text change. Every
 * change runs a new t_customer query that matches spelling name, company or member code. It wraps
 * the result in a SaleCursorAdapter set on the field, then closes the cursor from the previous
 * change.
 */
package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerSearchWatcher2 implements TextWatcher {
    final frmLPosSale owner;
    private Cursor lastCursor;

    CustomerSearchWatcher2( frmLPosSale sale )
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
        String userAssigns = "";
        // A database port above zero limits the search to customers granted to the logged-in user
        // in t_customer_grant; otherwise no user filter is added.
        if ( Integer.valueOf( owner._Session.getDbPort() ).intValue() > 0 )
        {
            userAssigns = userAssigns + " and id in (select customerId from t_customer_grant where userId=" + owner._Session.getLoginUserId() + ")";
        }
        // quotes are doubled so the search text stays inside the SQL literal
        String keyword = sequence.toString().replace("'", "''");
        Cursor cursor = DbUtil.query("select id _id,company from t_customer where (spellName like '%" + keyword + "%' or company like '%" + keyword + "%' or memberCode like '%" + keyword + "%') and customerClass='销售客户'" + userAssigns, null);
        SaleCursorAdapter saleCursorAdapter = new SaleCursorAdapter(owner, owner, cursor);
        owner._txtCompany.setAdapter(saleCursorAdapter);
        // The previous cursor is closed only after the new adapter is in place, so the field is
        // never left bound to a closed cursor.
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }
}
