/*
 * Positive button of a delete prompt on the customer list: it removes one t_customer row by id,
 * shows a success toast and reloads the list.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class CustomerListDeleteConfirm implements DialogInterface.OnClickListener
{
    final frmCustomerList customerList;
    /**
     * Id of the row to delete, fixed when the dialog is built.
     */
    private final int recordId;

    CustomerListDeleteConfirm(frmCustomerList customerList, int recordId)
    {
        this.customerList = customerList;
        this.recordId = recordId;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The row is deleted before reloadList so the reloaded page no longer shows it.
        DbUtil.deleteById("t_customer", recordId);
        Toast.makeText(customerList, "删除成功！", Toast.LENGTH_LONG).show();
        customerList.reloadList();
    }
}
