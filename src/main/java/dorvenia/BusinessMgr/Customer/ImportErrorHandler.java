/*
 * Shows the load and import failures that background threads post. It handles them on the thread
 * that created it, since the no-argument Handler binds to that thread's Looper.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

// 导入错误事件
final class ImportErrorHandler extends Handler {
    final frmCustomerImport owner;
    ImportErrorHandler(frmCustomerImport owner) {
        super();
        this.owner = owner;
    }
    
    @Override public final void handleMessage(Message msg) {
        // 0: 加载失败, 1: 导入失败
        if (msg.what==0 || msg.what==1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner)
                    .setTitle("导入提示")
                    .setMessage(msg.what==0 ?  "加载失败" : "导入失败：" + msg.obj.toString())
                    .setPositiveButton("关闭", new CloseDialogListener(this));  
            builder.show();
        }
    }
}
