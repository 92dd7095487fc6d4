/*
 * Confirm handler that deletes one quote from the list, the header in t_order_quote and then its
 * lines in t_order_quotes, and then reloads the list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class OrderQuoteListDeleteListener
        implements DialogInterface.OnClickListener
{
    final frmOrderQuoteList list;
    /**
     * Id of the quote to delete; it is fixed when the dialog is built, not read from the list at
     * click time.
     */
    private final int recordId;

    OrderQuoteListDeleteListener(frmOrderQuoteList paramFrmOrderQuoteList, int paramInt)
    {
        list = paramFrmOrderQuoteList;
        recordId = paramInt;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        DbUtil.deleteById("t_order_quote", recordId);
        DbUtil.deleteByFid("t_order_quotes", recordId);
        Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
        list.loadList();
    }
}
