/*
 * Runs the submit off the main thread. One batch saves the trimmed note on the order header and
 * deletes lines with an empty productId. A message with what set to DbUtil.getDefaultValue() is
 * then sent to the form's refreshHandler.
 */
package dorvenia.BusinessMgr.Stock;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Background thread that saves the order note, removes empty rows, then posts the result.
 */
final class StockCheckSubmitThread extends Thread {
    final StockCheckSubmitDialogListener dialogListener;

    StockCheckSubmitThread(StockCheckSubmitDialogListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public final void run() {
        String sql = "";
        Message msg = new Message();
        List<String> commands = new ArrayList<String>();
        // Doubles single quotes, so the note it's is stored through the literal 'it''s'.
        sql = "update t_stock_check set note='" + this.dialogListener.mainActivity.noteEdit.getText().toString().trim().replace("'", "''") + "' where id=" + this.dialogListener.mainActivity.orderId;
        commands.add(sql);
        sql = "delete from t_stock_checks where productId=''";
        commands.add(sql);
        DbUtil.executeBatch(commands);
        // The result code is read from getDefaultValue after the batch runs. executeBatch's own
        // return value is not used.
        int result = DbUtil.getDefaultValue();
        msg.what = result;
        this.dialogListener.mainActivity.refreshHandler.sendMessage(msg);
    }
}
