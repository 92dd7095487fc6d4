/*
 * Saves the customer price form when the confirm dialog's button is pressed. Form fields go into a
 * column map, and a new t_customer_price row is inserted when recordId is -1; otherwise the
 * existing row is updated. A successful insert stores the new id in recordId, so a later save
 * updates instead of inserting again.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveCustomerPriceListener implements DialogInterface.OnClickListener
{
	private final frmCustomerPrice activity;

	SaveCustomerPriceListener(frmCustomerPrice activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	 {
		   Hashtable<String, Object> dic = new Hashtable<String, Object>();

		   dic.put("customerId", activity.customerIdView.getText().toString().trim());
		   dic.put("productId", activity.productIdView.getText().toString().trim());
	       // Discount is always written as "10", whatever the form holds.
	       dic.put("discount", "10");
	       // The typed price lands in the column named by priceClass and the other column gets
	       // "0". With priceClass "salePrice" and text " 12.5 ", salePrice is "12.5" and
	       // stockPrice is "0".
	       if(activity.priceClass.equals("salePrice"))
	       {
		       dic.put("salePrice", activity.priceEdit.getText().toString().trim());
		       dic.put("stockPrice", "0");
	       }
	       else
	       {
		       dic.put("salePrice", "0");
		       dic.put("stockPrice", activity.priceEdit.getText().toString().trim());
	       }
		   dic.put("lastModifyUser", activity.app.getSureName());
		   dic.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		   // Every save writes isEnabled 0, which matches the update path setting the status label
		   // to 未提交 (not submitted).
		   dic.put("isEnabled", 0);

		   // recordId -1 means no record exists yet. Insert, then keep the new id so later saves
		   // update that row.
		   if(activity.recordId==-1)
		   {
			   // Creator and organization are written only on insert, so updates keep the values
			   // stored at creation.
			   dic.put("createUserId", PublicVariable.getLoginUserId());
			   dic.put("orgId", PublicVariable.getCompanyCode());

			   int id = DbUtil.insert(activity.app, "t_customer_price", dic);

		       // A non-positive id counts as a failed insert; recordId and the buttons stay as they
		       // were.
		       if (id > 0)
		        {
			       activity.recordId=id;
		    	   activity.isUpdated=true;
		    	   activity.saveButton.setEnabled(true);
		    	   activity.saveButton.setTextColor(Color.BLACK);
		    	   activity.deleteButton.setEnabled(true);
		    	   activity.deleteButton.setTextColor(Color.BLACK);
		    	   Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show();
		        }
		        else Toast.makeText(activity, "保存失败！", Toast.LENGTH_LONG).show();
		   }
		   else
		   {
			   DbUtil.updateById("t_customer_price", activity.recordId, dic);

		    	   // The update path re-enables save but leaves the delete button as it is.
		    	   activity.isUpdated=true;
		    	   activity.isEnabledView.setText("未提交");
		    	   activity.saveButton.setEnabled(true);
		    	   activity.saveButton.setTextColor(Color.BLACK);
		    	   Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show();
		   }
    }
}
