package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * 删除单条销售明细确认弹窗"确定"按钮监听器
 * （删除 t_order_sales 记录，刷新列表，更新主单合计）
 */
final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final frmLPosSale sale;

    // 要删除的明细Id及所属销售单Id
    private final int itemId;
    private final int orderId;

    DeleteConfirmListener2(frmLPosSale sale, int itemId, int orderId) {
        this.sale = sale;
        this.itemId = itemId;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // bindData must run before the update, because the new total is read back from
        // _txtSumTotal after the reload recalculates it.
        DbUtil.deleteById("t_order_sales", itemId);
        Toast.makeText(sale, "删除成功！", Toast.LENGTH_LONG).show();
        //重新计算合计
        sale.bindData();
        //同时更新主表的金额合计
        DbUtil.execute("update t_order_sale set sumTotal=" + sale._txtSumTotal.getText().toString().trim() + " where id=" + orderId, null);
    }
}
