/*
 * Confirm handler that deletes the open quote, keyed by form.orderId: first the header row in
 * t_order_quote by id, then its item rows in t_order_quotes by foreign id.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class OrderQuoteDeleteListener implements DialogInterface.OnClickListener {
    final frmOrderQuote form;

    OrderQuoteDeleteListener(frmOrderQuote paramFrmOrderQuote) {
        form = paramFrmOrderQuote;
    }

    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        DbUtil.deleteById("t_order_quote",
                form.orderId);
        DbUtil.deleteByFid("t_order_quotes",
                form.orderId);
        Toast.makeText(form, "删除成功！", Toast.LENGTH_LONG).show();
        // isUpdate is set to true before newOrder resets the form for another quote.
        form.isUpdate = true;
        frmOrderQuote.newOrder(form);
    }
}
