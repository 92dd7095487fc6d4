package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

// 添加记录确认事件
final class AddItemConfirmListener implements DialogInterface.OnClickListener {
    final AddItemClickListener addItemListener;

    AddItemConfirmListener(AddItemClickListener aicl) {
    	addItemListener=aicl;
    }
    /**
     * Confirming clears the form for a new order through newOrder.
     */
    public final void onClick(DialogInterface dialog, int which) {
    	frmOrderStock.newOrder(addItemListener.orderStock);    
    }
}
