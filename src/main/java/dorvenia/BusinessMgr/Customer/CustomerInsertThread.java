/*
 * Imports the contacts checked in the grid into t_customer on a background thread. For each
 * checked id it re-reads that contact's phone rows and queues one insert per new name. The inserts
 * run through DbUtil.executeBatch in chunks, ending with an update of t_customer's next key in
 * t_key. It reports progress to importDialog and dismisses it at the end; names whose rows throw
 * go to the handler as code 1.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PinyinInitials;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

// 从通讯录导入
final class CustomerInsertThread extends Thread {
    private final GridAdapter adapter;
    final frmCustomerImport owner;
    CustomerInsertThread(frmCustomerImport owner,GridAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }
    
    @Override public final void run() {
        String error;
        ContentResolver resolver = this.owner.getContentResolver();
        List<String> sqlCommands = new ArrayList<String>();
        // id starts at generateId's value and rises before each insert. For example, 50 gives rows
        // 51, 52 and 53, and the closing t_key update sets nextKey to 54.
        int id = DbUtil.generateId(this.owner.appState,"t_customer");
        StringBuilder failedNames = new StringBuilder();
		String[] projection = new String[] { 
		        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
		        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
		        ContactsContract.CommonDataKinds.Phone.NUMBER};
        int index = 1;
        for (Object o : this.adapter.checked.keySet()) {
            int rawId = Integer.valueOf(o.toString());
            // -1 is the header record's id from ContactLoadThread.
            if (rawId==-1)
                continue;
    		Cursor cursor = null;
    		String contactName = "", phone = "", spellName = "";
    		try {
        		cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        		                      projection,
        		                      ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+rawId,
        		                      null,
        		                      null);
        		while (cursor.moveToNext()) {
        		    //获取电话号码;
        		    contactName = cursor.getString(1);
        		    phone = cursor.getString(2);
        		    // Blank numbers and names already known are skipped; a null number throws to
        		    // the outer catch instead.
        		    if (phone.trim().equals("") || this.owner.existingNames.containsKey(contactName.trim())) {
        		        continue;
        		    }
        		    id += 1;
        		    // If initials conversion fails, spellName keeps its earlier value, which is
        		    // empty for a contact's first row.
        		    try {
            		    if (contactName!=null)
            		        spellName = PinyinInitials.toInitials(contactName.trim());
        		    } catch (Exception e) { }
        		    // 转义单引号
        		    String safeName = (contactName!=null ? contactName : "").replace("'", "''");
        		    // Single quotes are doubled for SQL string literals, so O'Neil becomes
        		    // O''Neil.
        		    String safePhone = (phone!=null ? phone : "").replace("'", "''");
    		        // Field values: customerName and company get the trimmed name, nickName the
    		        // untrimmed one; customerClass follows purchaseRadio; the number fills
    		        // mobilePhone; isMember is 0, isEnabled 1 and isSync 0; birthday defaults to
    		        // 01-01, the month-day form the birthday picker reads.
    		        error = "insert into t_customer (id,customerName,nickName,customerClass,spellName,company,phone,mobilePhone,website,identityCard,email,fax,qq,msn,postCode,province,city,address,isMember,note,lastModifyUser,lastModifyDate,createUserId,orgId,isEnabled,isSync,birthday) values ("
        		        + id + ",'" 
        		        + safeName.trim() + "','"  
        		        + safeName + "','"  
        		        + (this.owner.purchaseRadio.isChecked() ? "供应客户" : "销售客户") + "','"
        		        + spellName + "','"
        		        + safeName.trim() + "','" // company
        		        + "".trim() + "','" // 区号+座机
        		        + safePhone.trim() + "','" // 手机
        		        + "".trim() + "','" // 网址
        		        + "".trim() + "','" // 身份证
        		        + "".trim() + "','" // 邮箱
        		        + "".trim() + "','" // fax
        		        + "".trim() + "','" // qq
        		        + "".trim() + "','" // msn
        		        + "".trim() + "','" // postCode
        		        + "".trim() + "','" // province
        		        + "".trim() + "','" // city
        		        + "".trim() + "',0,'" // address
        		        + "".trim() // 备注
        		        + "','" + this.owner.appState.getSureName()  
        		        + "','" + CommonUtil.getCurrentDateTime() + "','" 
        		        + PublicVariable.getLoginUserId() + "','"  + PublicVariable.getCompanyCode() + "',1,0,'01-01')";
        		    // The name is then recorded, so a contact's later numbers and later contacts
        		    // with the same name are skipped: each name is inserted once.
        		    sqlCommands.add(error);
        		    // 跳过现有客户
        		    this.owner.existingNames.put(contactName.trim(),"");
        		}
        		// 超过100条时提交
        		if (sqlCommands.size()>100) {
        		    // A chunk is flushed once more than 100 statements are queued, checked after
        		    // each contact; the rest and the key update go in the final batch.
        		    DbUtil.executeBatch(sqlCommands);
        		    sqlCommands.clear();
        		}
        		// 更新进度条
        		this.owner.importDialog.setProgress(index);
		    	// Progress advances only for contacts that finish without an exception.
		    	index += 1;
    		} catch (Exception e) {
    		    // The name recorded is the last one read; statements already queued for that
    		    // contact stay queued.
    		    if (failedNames.length()==0)
    		        failedNames.append(contactName);
    		    else
    		        failedNames.append("," + contactName);
    		} finally {
    		    if (cursor!=null)
    		        cursor.close();
    		}
        }
        // keys
        sqlCommands.add("update t_key set nextKey=" + (id + 1)  + " where tableName='t_customer'");
        // 提交
        DbUtil.executeBatch(sqlCommands);
        this.owner.importDialog.dismiss();
        if (failedNames.length()>0) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = failedNames.toString();
            this.owner.handler.sendMessage(msg);
        }
    }
}
