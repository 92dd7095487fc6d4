/*
 * After the user confirms, deletes one return line by id, shows a long toast, reloads the lines,
 * and writes the screen's sum total back to the return order row.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final frmLPosReturn owner;
    private final int itemId;
    private final int orderId;

    DeleteConfirmListener( frmLPosReturn owner, int itemId, int orderId ) {
        this.owner = owner;
        this.itemId = itemId;
        this.orderId = orderId;
    }

    @Override
    public void onClick( DialogInterface dialog, int button ) {
        /*deleteRecord*/
        DbUtil.deleteById( "t_order_returns", itemId );
        Toast.makeText( owner, "删除成功！",Toast.LENGTH_LONG ).show();

        // The update reads sumTotalField after reloadItems, so the stored order total is whatever
        // the reload left in that field.
        owner.reloadItems();
        DbUtil.execute("update t_order_return set sumTotal="+owner.sumTotalField.getText().toString().trim()+" where id="+orderId,null);
    }
}
