/*
 * Deletes one item row of t_order_sales by id, then sets needReloadSaleItems and isUpdated on the
 * frmCarSale and calls loadSaleItems so the screen reads its items again.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteSaleListener implements DialogInterface.OnClickListener {

	private final int orderId;
	
	DeleteSaleListener(frmCarSale sale,int orderID) {
		this.sale = sale;	
		this.orderId = orderID;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		DbUtil.execute((new StringBuilder("delete from t_order_sales where id=")).append(orderId).toString(), null);
		sale.needReloadSaleItems = true;
		sale.isUpdated = true;
		sale.loadSaleItems();
	}

	private final frmCarSale sale;
}
