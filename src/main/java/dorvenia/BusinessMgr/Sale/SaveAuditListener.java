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
        if (!owner.auditListId.trim().equals("")) {
            sqlList.add("update t_audit_list set auditUser='" + escapeLiteral(owner.auditUserInput.getText().toString()) + "',auditUserId=" + owner.auditUserIdLabel.getText().toString() + " where id=" + owner.auditListId);
        }
        else {
            Hashtable map = new Hashtable();
            map.put("auditUser", owner.auditUserInput.getText().toString().trim());
            map.put("auditUserId", owner.auditUserIdLabel.getText().toString().trim());
            map.put("orderName", "产品退货");
            map.put("createUserId", PublicVariable.getLoginUserId());
            sqlList.add(DbUtil.buildInsertSql(owner.app, "t_audit_list", map));
        }
        sqlList.add("update t_order_return set auditUser='" + escapeLiteral(owner.auditUserInput.getText().toString().trim()) + "',auditUserId=" + owner.auditUserIdLabel.getText().toString().trim() + " where id=" + owner.orderId);
        DbUtil.executeBatch(sqlList);
        if (!owner.auditUserIdLabel.getText().toString().trim().equals(PublicVariable.getLoginUserId())) {
            owner.auditButton.setEnabled(false);
            owner.auditButton.setTextColor(Color.GRAY);
            owner.submitButton.setEnabled(true);
            owner.submitButton.setTextColor(Color.BLACK);
            owner.printButton.setEnabled(true);
            owner.printButton.setTextColor(Color.BLACK);
        }
        Toast.makeText(owner, "设置成功！", 1).show();
    }

    private static String escapeLiteral(String value) {
        return value.replace("'", "''");
    }
}
