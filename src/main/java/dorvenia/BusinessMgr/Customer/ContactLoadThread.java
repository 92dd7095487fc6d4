/*
 * Loads the phone contacts for frmCustomerImport on a background thread. It fills the owner's
 * items list with a header record plus one record per contact phone row, skipping existing
 * customer names and blank numbers. If any rows throw, it reports them to the owner's handler,
 * then dismisses the loading dialog. ImportAdapterRefreshListener builds the grid from the same
 * items list.
 */
package dorvenia.BusinessMgr.Customer;

import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

// 加载通讯录联系人
final class ContactLoadThread extends Thread {
    final frmCustomerImport owner;
    ContactLoadThread(frmCustomerImport owner) {
        this.owner = owner;
    }
    
    @Override public final void run() {
        // 表头行
        List<ReportCell> row = new ArrayList<ReportCell>();
        for (int col=0;col<this.owner.columnTitles.length;col++) {
            // columnWidths must be at least as long as columnTitles, since both are indexed by the
            // same loop.
            row.add(new ReportCell(this.owner.columnTitles[col],this.owner.columnWidths[col],-1,0));
        }
        // 增加图标列
        row.add(new ReportCell("",40,-2,3));
        // The header record's id is -1, the key CustomerInsertThread skips.
        this.owner.items.add(new Record(-1,row));
        StringBuilder failedNames = new StringBuilder();
		String[] projection = new String[] { 
		        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
		        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
		        ContactsContract.CommonDataKinds.Phone.NUMBER};
		Cursor cursor = owner.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		                                     projection,
		                                     null,
		                                     null,
		                                     null);
		if (cursor!=null) {
		    String phone;
		    // index numbers only the rows actually added, so skipped contacts leave no gaps.
		    int index = 1;
		    while (cursor.moveToNext()) {
		        String contactName = "";
		        try {
                    List<ReportCell> cells = new ArrayList<ReportCell>();
    		        // Each data cell reuses the width of the matching header cell.
    		        cells.add(new ReportCell(index,row.get(0).width,-1,1));
    		        // The phone table has one row per number, so a contact with two numbers yields
    		        // two records with the same rawId.
    		        int rawId = cursor.getInt(0);
    		        contactName = cursor.getString(1);
    		        // 跳过已存在的客户
    		        if (this.owner.existingNames.containsKey(contactName.trim()))
    		            continue;
    		        //获取电话号码;
    		        phone = cursor.getString(2);
    		        if (phone.trim().equals(""))
    		            continue;
                    cells.add(new ReportCell(contactName,row.get(1).width,-1,1));
                    cells.add(new ReportCell(phone,row.get(2).width,-1,1));
                    cells.add(new ReportCell("",40,-2,4));
                    this.owner.items.add(new Record(rawId,cells));
    		        index++;
		        } catch (Exception e) {
		            if (failedNames.length()==0)
		                failedNames.append(contactName);
		            else
		                failedNames.append("," + contactName);
		        }
		    }
		    cursor.close();
		}
        // Code 0 is what ImportErrorHandler shows as a load failure; it does not display the names
        // in obj.
        if (failedNames.length()>0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = failedNames.toString();
            this.owner.handler.sendMessage(msg);
        }
        // 关闭等待对话框
        this.owner.loadingDialog.dismiss();
    }
}
