package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;

// 添加记录确认事件
final class AddItemConfirmListener implements DialogInterface.OnClickListener {
    final AddItemClickListener addItemListener;

    AddItemConfirmListener(AddItemClickListener aicl) {
    	addItemListener=aicl;
    }
    /**
     * Confirming reloads the order through loadOrder; nothing is added here directly.
     */
    public final void onClick(DialogInterface dialog, int which) {
    	addItemListener.orderStock.loadOrder();    
    }
}
