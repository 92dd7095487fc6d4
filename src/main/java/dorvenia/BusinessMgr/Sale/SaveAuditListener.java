/*
 * Saves the chosen auditor for the current return after the dialog is confirmed. The audit list
 * row is updated when auditListId is set; otherwise a new row is inserted. The return header gets
 * the same auditor in the same batch. When the auditor is someone other than the logged-in user,
 * audit is locked and submit and print are opened.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveAuditListener implements DialogInterface.OnClickListener {
    final frmOrderReturn owner;

    SaveAuditListener(frmOrderReturn owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface diag, int i) {
        ArrayList sqlList = new ArrayList();
        // A blank auditListId means no audit row exists yet, so the insert also records the order
        // type and the creating user.
        if (!owner.auditListId.trim().equals("")) {
            sqlList.add("update t_audit_list set auditUser='" + escapeLiteral(owner.txtAuditUser.getText().toString()) + "',auditUserId=" + owner.labAuditUserId.getText().toString() + " where id=" + owner.auditListId);
        }
        else {
            Hashtable map = new Hashtable();
            map.put("auditUser", owner.txtAuditUser.getText().toString().trim());
            map.put("auditUserId", owner.labAuditUserId.getText().toString().trim());
            map.put("orderName", "产品退货");
            map.put("createUserId", PublicVariable.getLoginUserId());
            sqlList.add(DbUtil.buildInsertSql(owner.app, "t_audit_list", map));
        }
        // The auditor name is quote-escaped, but the auditor id and order id are placed in the SQL
        // unquoted.
        sqlList.add("update t_order_return set auditUser='" + escapeLiteral(owner.txtAuditUser.getText().toString().trim()) + "',auditUserId=" + owner.labAuditUserId.getText().toString().trim() + " where id=" + owner.orderId);
        DbUtil.executeBatch(sqlList);
        if (!owner.labAuditUserId.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
            owner.btnAudit.setEnabled(false);
            owner.btnAudit.setTextColor(Color.GRAY);
            owner.btnSubmit.setEnabled(true);
            owner.btnSubmit.setTextColor(Color.BLACK);
            owner.btnPrint.setEnabled(true);
            owner.btnPrint.setTextColor(Color.BLACK);
        }
        Toast.makeText(owner, "设置成功！", Toast.LENGTH_LONG).show();
    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal, in the same way as in
     * ApproveOrderListener.
     */
    private static String escapeLiteral(String value) {
        return value.replace("'", "''");
    }
}
