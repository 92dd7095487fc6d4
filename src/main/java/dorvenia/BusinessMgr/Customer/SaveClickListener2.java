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
		// Hashtable rejects null values, so every entry is a trimmed string, a tag string with ""
		// when the tag is missing, or an int.
		Hashtable<String, Object> map = new Hashtable<String, Object>();
		map.put("customerName", customer.txtCustomerName.getText().toString().trim());
		map.put("nickName", customer.txtNickName.getText().toString().trim());
		map.put("customerClass", customer.chkSupplier.isChecked() ? "供应客户" : "销售客户");
		map.put("spellName", customer.txtSpellName.getText().toString().trim());
		map.put("classNames", customer.txtClassNames.getText().toString().trim());
		map.put("classIds", customer.txtClassIds.getText().toString().trim());
		map.put("company", customer.txtCompany.getText().toString().trim());
		map.put("phone", customer.txtPhone.getText().toString().trim());
		map.put("mobilePhone", customer.txtMobilePhone.getText().toString().trim());
		map.put("website", customer.txtWebsite.getText().toString().trim());
		map.put("identityCard", customer.txtIdentityCard.getText().toString().trim());
		map.put("email", customer.txtEmail.getText().toString().trim());
		map.put("fax", customer.txtFax.getText().toString().trim());
		map.put("qq", customer.txtQq.getText().toString().trim());		
		map.put("msn", customer.txtMsn.getText().toString().trim());
		map.put("postCode", customer.txtPostCode.getText().toString().trim());
		map.put("province", customer.txtProvince.getText().toString().trim());
		map.put("city", customer.txtCity.getText().toString().trim());
		map.put("address", customer.txtAddress.getText().toString().trim());
		// A customer with any member code counts as a member (1); an empty code gives 0.
		map.put("isMember", customer.txtMemberCode.getText().toString().trim().equals("") ? 0 : 1);
		map.put("memberCode", customer.txtMemberCode.getText().toString().trim());
		map.put("note", customer.txtNote.getText().toString().trim());
		map.put("lastModifyUser", customer.publicVariable.getImportPath());
		map.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		map.put("isEnabled", 0);
		map.put("birthday", customer.txtBirthday.getText().toString().trim());
		map.put("birthdayType", "");
		map.put("arrearageUpper", customer.txtArrearageUpper.getText().toString().trim());
		map.put("source", customer.txtSource.getTag() == null ? "" : customer.txtSource.getTag().toString());
		map.put("contactAmount", customer.txtContactAmount.getTag() == null ? "" : customer.txtContactAmount.getTag().toString());
		map.put("contestant", customer.txtContestant.getText().toString());
		map.put("contestantIds", customer.txtContestant.getTag() == null ? "" : customer.txtContestant.getTag().toString());
		map.put("multiTradeMark", customer.txtTradeMark.getText().toString());
		map.put("multiTradeMarkIds", customer.txtTradeMark.getTag() == null ? "" : customer.txtTradeMark.getTag().toString());
		
		// customerId -1 means the record has not been inserted yet.
		if(customer.customerId == -1){
			map.put("createUserId",PublicVariable.getLoginUserId());
			map.put("orgId", PublicVariable.getCompanyCode()); 
			map.put("isSync", 0);
			int id = DbUtil.insert(customer.publicVariable, "t_customer", map);
			// Only a positive id counts as success. The buttons that need a stored record are
			// enabled only then.
			if(id > 0){
				// Keeping the new id sends the next save down the update branch.
				customer.customerId = id;
				customer.isChanged = true;				
				customer.btnSubmit.setEnabled(true);			
				customer.btnSubmit.setTextColor(Color.BLACK);
				customer.btnDelete.setEnabled(true);			
				customer.btnDelete.setTextColor(Color.BLACK);
				customer.btnAddNote.setEnabled(true);			
				customer.btnAddNote.setTextColor(Color.BLACK);
				customer.btnCall.setEnabled(true);			
				customer.btnCall.setTextColor(Color.BLACK);
				Toast.makeText(customer, "保存成功！", Toast.LENGTH_LONG).show();
				// A grant row is written only for a new customer, with the box checked and a port
				// that is neither "0" nor empty.
				if(customer.chkGrant.isChecked()){
					// 保存客户相关授权
					if(!customer.publicVariable.getDbPort().equals("0") && !customer.publicVariable.getDbPort().equals(""))
						DbUtil.execute("insert into t_customer_grant values (" +PublicVariable.getLoginUserId() + "," +customer.customerId+ ")", null);
				}
			}
			else{
				Toast.makeText(customer, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			// A record whose sync state is "1" gets isSync 2. For any other state, isSync is not
			// put in the map.
			if(customer.syncState.equals("1"))
				map.put("isSync", 2);
			DbUtil.updateById("t_customer", customer.customerId, map);
			customer.isChanged = true;				
			customer.txtSyncState.setText("未提交");
			customer.btnSubmit.setEnabled(true);			
			customer.btnSubmit.setTextColor(Color.BLACK);			
			Toast.makeText(customer, "保存成功！", Toast.LENGTH_LONG).show();
		}
		
		// 保存价格余额
		if (customer.publicVariable.getPriceVisible()) {
			// This runs after both branches. customerId is the new id after a successful insert,
			// or still -1 if the insert failed.
			String custId = customer.customerId + "";
			String sql = "select id || ',' || balance from t_customer_balance where customerId=" + custId;
			// The query yields "id,balance", e.g. "7,120.5" splits into ["7", "120.5"]. Fewer than
			// two parts means this customer has no balance row.
			String[] balance = DbUtil.queryScalar(sql, null).split(",");
			if (balance.length >= 2) {
				String id = balance[0];
				sql = "update t_customer_balance set balance=?,lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where id=" + id;
				DbUtil.execute(sql, new String[] { customer.txtBalance.getText().toString() });
			} else{
				// The values go in as id, customerId, balance, then date, matching the table's
				// column order.
				sql = "insert into t_customer_balance values (" + (DbUtil.generateId(customer.publicVariable, "t_customer_balance")) + "," + custId + ",?,'" + CommonUtil.getCurrentDateTime() + "')";
				DbUtil.execute(sql, new String[] { customer.txtBalance.getText().toString() });
			}
		}
	}
}
