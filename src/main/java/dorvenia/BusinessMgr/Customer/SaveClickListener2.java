/*
 * Saves the customer form when the save dialog is confirmed. Trimmed field values and tag-held ids
 * go into one column map. A customerId of -1 means a new row is inserted; any other id updates the
 * existing row. A successful insert stores the new id on the form and enables the buttons that
 * need a saved customer. When prices are visible, the balance field is then written to
 * t_customer_balance, updating the customer's existing row or inserting one.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveClickListener2 implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	SaveClickListener2(frmCustomer cus){
		customer = cus;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		Hashtable<String, Object> map = new Hashtable<String, Object>();
		map.put("customerName", customer.customerName.getText().toString().trim());
		map.put("nickName", customer.nickName.getText().toString().trim());
		// Only two classes are stored: a checked purveyor radio gives the first string, anything
		// else gives the second.
		map.put("customerClass", customer.purveyorRadio.isChecked() ? "供应客户" : "销售客户");
		map.put("spellName", customer.spellName.getText().toString().trim());
		map.put("classNames", customer.classNames.getText().toString().trim());
		map.put("classIds", customer.classIds.getText().toString().trim());
		map.put("company", customer.company.getText().toString().trim());
		map.put("phone", customer.phone.getText().toString().trim());
		map.put("mobilePhone", customer.mobilePhone.getText().toString().trim());
		map.put("website", customer.website.getText().toString().trim());
		map.put("identityCard", customer.identityCard.getText().toString().trim());
		map.put("email", customer.email.getText().toString().trim());
		map.put("fax", customer.fax.getText().toString().trim());
		map.put("qq", customer.qq.getText().toString().trim());		
		map.put("msn", customer.msn.getText().toString().trim());
		map.put("postCode", customer.postCode.getText().toString().trim());
		map.put("province", customer.province.getText().toString().trim());
		map.put("city", customer.city.getText().toString().trim());
		map.put("address", customer.address.getText().toString().trim());
		// Membership is derived from the code: an empty member code after trimming gives isMember
		// 0, and any other text gives 1.
		map.put("isMember", customer.memberCode.getText().toString().trim().equals("") ? 0 : 1);
		map.put("memberCode", customer.memberCode.getText().toString().trim());
		map.put("note", customer.note.getText().toString().trim());
		map.put("lastModifyUser", customer.appState.getSureName());
		map.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		// Every save, insert or update, resets isEnabled to 0.
		map.put("isEnabled", 0);
		map.put("birthday", customer.birthDay.getText().toString().trim());
		map.put("birthdayType", "");
		map.put("arrearageUpper", customer.arrearageUpper.getText().toString().trim());
		// Source and contact amount store the id held in the view's tag, not the shown text; a
		// null tag stores an empty string.
		map.put("source", customer.source.getTag() == null ? "" : customer.source.getTag().toString());
		map.put("contactAmount", customer.contactAmount.getTag() == null ? "" : customer.contactAmount.getTag().toString());
		// Contestant and brand store both the shown names and, in a separate column, the ids from
		// the tag.
		map.put("contestant", customer.contestant.getText().toString());
		map.put("contestantIds", customer.contestant.getTag() == null ? "" : customer.contestant.getTag().toString());
		map.put("multiTradeMark", customer.multiTradeMark.getText().toString());
		map.put("multiTradeMarkIds", customer.multiTradeMark.getTag() == null ? "" : customer.multiTradeMark.getTag().toString());
		
		// -1 marks a customer not yet saved; only then are creator, org and isSync 0 added to the
		// map.
		if(customer.customerId == -1){
			map.put("createUserId",PublicVariable.getLoginUserId());
			map.put("orgId", PublicVariable.getCompanyCode()); 
			map.put("isSync", 0);
			int id = DbUtil.insert(customer.appState, "t_customer", map);
			// Only a positive returned id counts as success. customerId then changes from -1, so
			// the next save on this form takes the update branch.
			if(id > 0){
				customer.customerId = id;
				customer.dataChanged = true;				
				customer.submitButton.setEnabled(true);			
				customer.submitButton.setTextColor(Color.BLACK);
				customer.deleteButton.setEnabled(true);			
				customer.deleteButton.setTextColor(Color.BLACK);
				customer.listAddButton.setEnabled(true);			
				customer.listAddButton.setTextColor(Color.BLACK);
				customer.historyAddButton.setEnabled(true);			
				customer.historyAddButton.setTextColor(Color.BLACK);
				Toast.makeText(customer, "保存成功！", Toast.LENGTH_LONG).show();
				// A grant row is written only for a new customer, with a grant mode (port)
				// that is neither "0" nor empty.
				{
					// 保存客户相关授权
					if(!customer.appState.getDbPort().equals("0") && !customer.appState.getDbPort().equals(""))
						DbUtil.execute("insert into t_customer_grant values (" +PublicVariable.getLoginUserId() + "," +customer.customerId+ ")", null);
				}
			}
			else{
				Toast.makeText(customer, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			// An edited record whose syncFlag is "1" gets isSync 2; with any other flag isSync is
			// left out of the map.
			if(customer.syncFlag.equals("1"))
				map.put("isSync", 2);
			DbUtil.updateById("t_customer", customer.customerId, map);
			customer.dataChanged = true;				
			// An edit sets the status label and re-enables submit, while the other buttons keep
			// their state.
			customer.isEnabledLabel.setText("未提交");
			customer.submitButton.setEnabled(true);			
			customer.submitButton.setTextColor(Color.BLACK);			
			Toast.makeText(customer, "保存成功！", Toast.LENGTH_LONG).show();
		}
		
		// 保存价格余额
		if (customer.appState.getPriceVisible()) {
			String custId = customer.customerId + "";
			// SQLite's || joins id and balance into one string: for example, a row with id 7 and
			// balance 120.5 gives "7,120.5", which splits into ["7","120.5"].
			String sql = "select id || ',' || balance from t_customer_balance where customerId=" + custId;
			String[] balance = DbUtil.queryScalar(sql, null).split(",");
			// Fewer than two parts means no balance row was found for this customer, so the insert
			// branch runs.
			if (balance.length >= 2) {
				String id = balance[0];
				sql = "update t_customer_balance set balance=?,lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + id;
				DbUtil.execute(sql, new String[] { customer.balance.getText().toString() });
			} else{
				// The values are positional (generated id, customer id, bound balance, current
				// time), so t_customer_balance must have these four columns in this order.
				sql = "insert into t_customer_balance values (" + (DbUtil.generateId(customer.appState, "t_customer_balance")) + "," + custId + ",?,'" + CommonUtil.getCurrentDateTime() + "')";
				DbUtil.execute(sql, new String[] { customer.balance.getText().toString() });
			}
		}
	}
}
