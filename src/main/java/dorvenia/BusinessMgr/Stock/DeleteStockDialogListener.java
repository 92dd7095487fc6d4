/*
 * Deletes one detail row by the id given at construction, then flags the form as changed and as
 * needing a product reload before loadProductList refreshes the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

// 删除已添加的明细
final class DeleteStockDialogListener implements DialogInterface.OnClickListener  {
    private final int orderId;    
	final frmOrderStock orderStock;

	DeleteStockDialogListener(frmOrderStock fos, int id) {
        orderId = id;
        orderStock = fos;
	}

    public final void onClick(DialogInterface dialog, int which) {
        DbUtil.execute("delete from t_order_stocks where id="+orderId, null);
        orderStock.needsProductReload = true;
        orderStock.isUpdated=true;
        orderStock.loadProductList();
    }
}
