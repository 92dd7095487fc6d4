package dorvenia.BusinessMgr.Sale;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * Runs off the UI thread. Its only way back to the screen is mHandler.
 */
final class SubmitNoteTask extends Thread
{
    final SubmitClickListener owner;

    SubmitNoteTask(
        SubmitClickListener owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Message msg1 = new Message();
        // Note and payment mode are written only when the audit user differs from the current
        // user. Otherwise DbUtil.isUpgradeNeeded is called (result unused) and what is 0.
        if ( !owner.owner.auditUserIdLabel.getText().equals(owner.owner.appVars.getLoginUserId()) ){
            List<String> list = new ArrayList<String>();
            // quotes in the note are doubled so the text stays inside the SQL literal
            list.add(
                "update t_order_return set note='" +
                owner.owner.noteField.getText().toString().trim().replace("'", "''") +
                "',transPayer='" +
                ( owner.owner.arrearageRadio.isChecked() ? "充抵销售欠款" : "现款退货" ) +
                "' where id=" + owner.owner.orderId );
            // Removes return lines left with an empty productId.
            list.add("delete from t_order_returns where productId=''");
            DbUtil.executeBatch( list );
            // The message code comes from DbUtil.getDefaultValue.
            msg1.what = DbUtil.getDefaultValue();
        }
        else{
            DbUtil.isUpgradeNeeded();
            msg1.what = 0;
        }
        owner.owner.mHandler.sendMessage(msg1);
    }
}
