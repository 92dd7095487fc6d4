/*
 * Dialog handler that deletes one order-detail row by id, shows a toast, reloads the order list
 * and then writes the displayed total back to the order header.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteItemListener implements DialogInterface.OnClickListener 
{
	final frmSPosStock stock;
	private final int detailId;
	private final int orderId;

	DeleteItemListener(frmSPosStock stock, int _id,int _orderId)
	{
	  this.stock = stock;
	  detailId = _id;
	  orderId = _orderId;
	}
	
    /**
     * The header total is read from sumTotalButton's text as it stands after refreshOrderList; it
     * is not recomputed here.
     */
    public final void onClick(DialogInterface dialog, int whichButton) 
    {
      //删除选中的数据行
	  DbUtil.deleteById("t_order_stocks", detailId);
	  Toast.makeText(stock, "删除成功！", Toast.LENGTH_LONG).show();
		
	  //刷新列表
	  stock.refreshOrderList();
		
	  //更新订单合计金额
	  DbUtil.execute("update t_order_stock set sumTotal="+stock.sumTotalButton.getText().toString().trim()+" where id="+orderId, null);
		
    }
}
