/*
 * Saves the expense order header from the form after confirmation. Form fields and the total go
 * into a column map. An orderId of -1 means a new header, which is inserted into
 * t_expense_account; otherwise the row with that id is updated. A successful insert stores the new
 * id in orderId and enables the buttons that act on a saved order.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveExpenseListener implements DialogInterface.OnClickListener
{
	private final frmExpense activity;

	SaveExpenseListener(frmExpense activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		Hashtable<String, Object> dic = new Hashtable<String, Object>();

	    dic.put("orderCode", this.activity.orderCode.getText().toString().trim());
	    dic.put("orderDate", this.activity.orderDate.getText().toString().trim());
	    dic.put("expenseUser", this.activity.expenseUser.getText().toString().trim());
	    dic.put("expenseUserId", this.activity.expenseUserId.getText().toString().trim());
	    dic.put("auditUser", this.activity.auditUser.getText().toString().trim());
	    dic.put("auditUserId", this.activity.auditUserId.getText().toString().trim());
	    dic.put("note", this.activity.note.getText().toString().trim());
	    dic.put("lastModifyUser", this.activity.publicVariable.getSureName());
	    dic.put("lastModifyDate",CommonUtil.getCurrentDateTime());
	    dic.put("isEnabled", 0);
	    dic.put("sumTotal", this.activity.sumTotal.getText().toString().trim());

		   if(this.activity.orderId==-1)
		   {
			   // Order state, creator and organization are written only on insert, and updates
			   // leave them as stored.
			   dic.put("orderState", this.activity.orderState.getText().toString().trim());
			   dic.put("createUserId", PublicVariable.getLoginUserId());
			   dic.put("orgId", PublicVariable.getCompanyCode());

			   int id = DbUtil.insert(this.activity.publicVariable, "t_expense_account", dic);

		       if (id > 0)
		        {
		    	   // The t_serial_code row whose id is orderNo is advanced only after a successful
		    	   // insert, and only when price visibility is on and orderNo is not empty, so a
		    	   // failed insert uses up no number.
		    	   if(this.activity.publicVariable.getPriceVisible()&&!this.activity.orderNo.equals(""))
		    	   {
		    		   String sql="update t_serial_code set nextCode=nextCode+1,lastModifyDate=? where id=?";
		    		   String[] params={CommonUtil.getCurrentDateTime(),this.activity.orderNo};
		    		   DbUtil.execute(sql,params);
		    	   }

		    	   // Once orderId is set, ExpenseTabChangeListener no longer forces a save when
		    	   // the detail tab opens, and deleting the order targets this id.
		    	   this.activity.orderId=id;

		    	   this.activity.updated=true;
		    	   this.activity.deleteButton.setEnabled(true);
		    	   this.activity.deleteButton.setTextColor(Color.BLACK);
		    	   this.activity.submitButton.setEnabled(true);
		    	   this.activity.submitButton.setTextColor(Color.BLACK);
		    	   // Detail lines are tied to the header by a fid equal to orderId, so the list
		    	   // buttons stay off until an id exists.
		    	   this.activity.listAddButton.setEnabled(true);
		    	   this.activity.listAddButton.setTextColor(Color.BLACK);
		    	   this.activity.listDeleteButton.setEnabled(true);
		    	   this.activity.listDeleteButton.setTextColor(Color.BLACK);

		    	   Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
		        }
		        else Toast.makeText(this.activity, "保存失败！", Toast.LENGTH_LONG).show();
		   }
		   else
		   {
			   DbUtil.updateById("t_expense_account", this.activity.orderId, dic);

	    	   this.activity.updated=true;
	    	   this.activity.isEnabled.setText("未提交");
	    	   Toast.makeText(this.activity, "保存成功！", Toast.LENGTH_LONG).show();
		   }
	}
}
