/*
 * Records a receipt not tied to any sale. For a new gathering it builds one batch: the gathering
 * row, an approved zero-value sale coded 隐藏 to stand for the receipt, and arrearage cuts on the
 * customer's approved sales, oldest first. The same batch raises the customer balance and bumps
 * the serial. After the batch succeeds, it reads the new ids back from t_key, links the gathering
 * to the hidden sale and switches the buttons. DeleteGatheringConfirmListener undoes the balance
 * and arrearage changes.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class SaveGatheringConfirmListener implements DialogInterface.OnClickListener {
		final frmOrderGathering owner;
		SaveGatheringConfirmListener(frmOrderGathering owner) {
			this.owner = owner;
		}
		public void onClick(DialogInterface dialog, int which) {
			Hashtable<String,Object> dataMap = new Hashtable<String,Object>();
    		// The -1 id and the fixed sale code mark the gathering as saleless. The hidden sale's
    		// real id is written in only after the batch commits.
    		dataMap.put("orderSaleId","-1");
    		dataMap.put("orderSaleCode","无销售单");
    		dataMap.put("orderCode",owner.orderCodeLabel.getText().toString().trim());
    		dataMap.put("customerId",owner.customerIdLabel.getText().toString().trim());
    		dataMap.put("payment",owner.paymentInput.getText().toString().trim());
    		dataMap.put("discount",owner.discountInput.getText().toString().trim());
    		dataMap.put("certificateCode",owner.discountClassInput.getText().toString().trim());//优惠证件号码用优惠类别代替
    		dataMap.put("orderDate",owner.orderDateInput.getText().toString().trim());
    		dataMap.put("state","0");
    		dataMap.put("gatheringUser",owner.gatheringUserInput.getText().toString().trim());
    		dataMap.put("gatheringUserId",owner.gatheringUserIdLabel.getText().toString().trim());
    		dataMap.put("lastModifyUser",owner.publicVariable.getSureName());
    		dataMap.put("lastModifyDate",CommonUtil.getCurrentDateTime());
    		dataMap.put("note",owner.noteInput.getText().toString().trim());
    		// Only a new gathering is saved here; with any other id the click does nothing.
    		if(owner.orderGatheringId == -1) {
    			//增加
    			dataMap.put("createUserId",owner.publicVariable.getLoginUserId());
    			dataMap.put("orgId",owner.publicVariable.getCompanyCode());
    			List<String> sql = new ArrayList<String>();
    			// Statements are only collected here, and executeBatch runs them together at the
    			// end.
    			sql.add(DbUtil.buildInsertSql(owner.publicVariable,"t_order_gathering",dataMap));
    			
    			//新增欠款单
		    	String id = "";
		    	String lastBalanceData = "";
		    	Double balance = (double) 0;
		    	// If several balance rows match, the last one read wins. With none, id stays empty
		    	// and a row is inserted further down.
		    	Cursor cursor = DbUtil.query("select id,lastBalanceDate,balance from t_customer_balance where customerId=?", new String[]{owner.customerIdLabel.getText().toString()});
		    	while(cursor.moveToNext()) {
		    		id = cursor.getString(0);
		    		lastBalanceData = cursor.getString(1);
		    		balance = (double) cursor.getDouble(2);
		    	}
		    	cursor.close();
		    	// A fresh map keeps the gathering fields out of the sale row.
		    	dataMap = new Hashtable<String,Object>();
		    	dataMap.put("orderCode","隐藏");
		    	dataMap.put("customerId",owner.customerIdLabel.getText().toString());
		    	dataMap.put("orderDate",owner.orderDateInput.getText().toString().trim());
		    	dataMap.put("paymentDate",owner.orderDateInput.getText().toString().trim());
		    	dataMap.put("saleUser",owner.publicVariable.getSureName());
		    	dataMap.put("saleUserId",owner.publicVariable.getLoginUserId());
		    	dataMap.put("storageId","0");
		    	dataMap.put("transMode","");
		    	dataMap.put("transCost","0");
		    	dataMap.put("transPayer","0");
		    	// Both sumTotal and arrearage are 0, so this sale never owes anything.
		    	dataMap.put("sumTotal","0");
		    	dataMap.put("paymentMode","");
		    	dataMap.put("orderState","审核通过");
		    	dataMap.put("auditUser",owner.publicVariable.getSureName());
		    	dataMap.put("auditUserId",owner.publicVariable.getLoginUserId());
		    	dataMap.put("note","");
		    	dataMap.put("lastModifyUser",owner.publicVariable.getSureName());
		    	dataMap.put("lastModifyDate",CommonUtil.getCurrentDateTime());
		    	dataMap.put("arrearage","0");
		    	dataMap.put("createUserId",owner.publicVariable.getLoginUserId());
		    	dataMap.put("isCarSale",1);
		    	dataMap.put("isEnabled",1);
		    	dataMap.put("orgId",owner.publicVariable.getCompanyCode());
		    	dataMap.put("isSync",1);
		    	dataMap.put("isChoose",1);//增加一个字段标示选中
		    	sql.add(DbUtil.buildInsertSql(owner.publicVariable,"t_order_sale",dataMap));
			
				// The amount to spread is payment plus discount. Double.valueOf throws
				// NumberFormatException on a blank field, before any statement has run.
				Double amount = DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString()));
				// Approved sales with debt come oldest first, by orderDate ascending. The query
				// sees only committed rows, so the hidden sale queued above is not among them.
				cursor = DbUtil.query("select id,arrearage,orderCode from t_order_sale where orderState='审核通过' and arrearage > 0 and customerId=? order by orderDate", new String[]{owner.customerIdLabel.getText().toString()});
		    	while(cursor.moveToNext()) {
		    		Double arrearage = Double.valueOf(cursor.getString(1));
		    		// Trace: an amount of 150 over arrearages 100 then 80 sets the first to 0
		    		// (leaving 50), then the second to 30 (leaving -30), and the loop stops.
		    		if(amount >= arrearage) {
		    			sql.add("update t_order_sale set arrearage=0,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + cursor.getString(0));
		    			amount = amount - arrearage;
		    		}else {
		    			sql.add("update t_order_sale set arrearage=round(" + (arrearage - amount) + ",2),lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + cursor.getString(0));
		    			// Both branches subtract the whole arrearage, so a partial payoff drives
		    			// amount to zero or below and ends the loop.
		    			amount = amount - arrearage;
		    		}
		    		if(amount <= 0) {
		    			break;
		    		}
		    	}
		    	cursor.close();
		    	
		    	// With no balance row yet, insert one holding payment plus discount.
		    	if(id.equals("")) {
		    		// Values are positional (id, customer, balance, date), so they must follow the
		    		// table's column order.
		    		sql.add("insert into t_customer_balance values (" + DbUtil.generateId(owner.publicVariable,"t_customer_balance") + "," + DatabaseUtils.sqlEscapeString(owner.customerIdLabel.getText().toString()) + "," + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString())) + ",'" + CommonUtil.getCurrentDateTime() + "')");
		    	}else {
		    		// For an existing row, the balance rises by payment plus discount, rounded to
		    		// 2 places. For example, 40 plus 100 gives 140.
		    		sql.add("update t_customer_balance set balance=round(balance+" + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString())) + ",2),lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + id);

		    	}
		    	
		    	//更新订单编号
				if(!owner.orderCodeBase.equals("")) {
					// The serial bump is part of the same batch, and it is skipped when
					// orderCodeBase is empty.
					sql.add("update t_serial_code set nextCode=nextCode+1,lastModifyDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + owner.orderCodeBase);
				}
				
				// If the batch result is not positive, a failure toast is shown and the ids and
				// buttons stay as they were.
				int result = DbUtil.executeBatch(sql);
    			if(result > 0) {
    				Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
    				// Reads nextKey-1 for each table as the id of the row just inserted. The loop
    				// takes the first row as the gathering id and the second as the sale id.
    				owner.orderSelectSql = "select nextKey-1 from t_key where tableName='t_order_gathering' union all select nextKey-1 from t_key where tableName='t_order_sale'";
    		    	cursor = DbUtil.query(owner.orderSelectSql, null);
    		    	int i = 0;
    	            while (cursor.moveToNext()) {
    	            	if(i == 0)
    	            		owner.orderGatheringId = cursor.getInt(0);
    	            	else if(i == 1)
    	            		owner.orderSaleId = cursor.getString(0);
    	            	i++;
    	            }
    	            cursor.close();
    	            // Runs outside the batch and replaces the -1 placeholder with the hidden
    	            // sale's id.
    	            DbUtil.execute("update t_order_gathering set orderSaleId=" + owner.orderSaleId + " where id=" + owner.orderGatheringId, null);
				
    				owner.isUpdated = true;
    				// A saved gathering can be deleted but not saved again.
    				owner.deleteButton.setEnabled(true);
    				owner.deleteButton.setTextColor(Color.BLACK);
    				owner.saveButton.setEnabled(false);
    				owner.saveButton.setTextColor(Color.GRAY);
    				
    				// Submit is enabled only when orderFlag is 0.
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
