/*
 * Saves a gathering tied to a chosen sale. The gathering row is inserted first. Only if
 * DbUtil.insert returns a positive value are the serial, the sale's arrearage and the customer
 * balance updated. Each of these runs as its own statement rather than one batch, and then the
 * form switches to its saved state.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

/**
 * On confirm, inserts a new gathering, lowers the linked sale's arrearage and raises the customer
 * balance by payment plus discount; an existing gathering is left unchanged.
 */
final class UpdateGatheringConfirmListener implements DialogInterface.OnClickListener {
		final frmOrderGathering owner;
		UpdateGatheringConfirmListener(frmOrderGathering owner) {
			this.owner = owner;
		}
		public void onClick(DialogInterface dialog, int which) {
			Hashtable<String,Object> dataMap = new Hashtable<String,Object>();
    		dataMap.put("orderSaleId",owner.orderSaleId);
    		dataMap.put("orderSaleCode",owner.orderSaleCodeInput.getText().toString().trim());
    		dataMap.put("orderCode",owner.orderCodeLabel.getText().toString().trim());
    		dataMap.put("customerId",owner.customerIdLabel.getText().toString().trim());
    		dataMap.put("payment",owner.paymentInput.getText().toString().trim());
    		dataMap.put("discount",owner.discountInput.getText().toString().trim());
    		dataMap.put("orderDate",owner.orderDateInput.getText().toString().trim());
    		dataMap.put("state","0");
    		dataMap.put("gatheringUser",owner.gatheringUserInput.getText().toString().trim());
    		dataMap.put("gatheringUserId",owner.gatheringUserIdLabel.getText().toString().trim());
    		dataMap.put("lastModifyUser",owner.publicVariable.getSureName());
    		dataMap.put("lastModifyDate",CommonUtil.getCurrentDateTime());
    		dataMap.put("note",owner.noteInput.getText().toString().trim());
    		if(owner.orderGatheringId == -1) {
    			//增加
    			dataMap.put("createUserId",owner.publicVariable.getLoginUserId());
    			dataMap.put("orgId",owner.publicVariable.getCompanyCode());
    			// The returned value is taken as the new gathering's id. Zero or less counts as
    			// failure, and nothing else is written.
    			int result = DbUtil.insert(owner.publicVariable,"t_order_gathering",dataMap);
    			if(result > 0) {
    				//更新订单编号
    				if(!owner.orderCodeBase.equals("")) {
    					DbUtil.execute("update t_serial_code set nextCode=nextCode+1,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + owner.orderCodeBase, null);
    				}
    				// Because the id is set here, a second confirm on this form finds it no longer
    				// -1 and changes nothing.
    				owner.orderGatheringId = result;
    				// The linked sale's arrearage falls and the balance rises by payment plus discount,
    				// as DeleteGatheringConfirmListener reverses.
    				String amount = "" + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString()));
    				// Trace: payment 80 and discount 20 give 100, so arrearage 250 becomes 150 and
    				// a balance of 40 becomes 140. All values are bound as parameters.
    				DbUtil.execute("update t_order_sale set arrearage=round(arrearage-?,2) where id=?", new String[]{amount, owner.orderSaleId});
    				DbUtil.execute("update t_customer_balance set balance=round(balance+?,2),lastBalanceDate=? where customerId=?", new String[]{amount, CommonUtil.getCurrentDateTime(), owner.customerIdLabel.getText().toString().trim()});
    				Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
    				owner.isUpdated = true;
    				// In the saved state, delete is on and save is off. Submit follows orderFlag,
    				// as in the saleless save.
    				owner.deleteButton.setEnabled(true);
    				owner.deleteButton.setTextColor(Color.BLACK);
    				owner.saveButton.setEnabled(false);
    				owner.saveButton.setTextColor(Color.GRAY);
    				if(owner.orderFlag == 0) {
    					owner.submitButton.setEnabled(true);
    					owner.submitButton.setTextColor(Color.BLACK);
    				}else {
    					owner.submitButton.setEnabled(false);
    					owner.submitButton.setTextColor(Color.GRAY);
    				}
    	        	//是否提交
    	    		if(owner.publicVariable.getEncrypted())
    	    			frmOrderGathering.confirmSubmit(owner);
    			}
    			else {
    				Toast.makeText(owner,"保存失败！",Toast.LENGTH_LONG).show();
    			}
    		}
    	}
	}
