/*
 * Deletes every work log whose key is checked in the grid adapter, using one delete statement per
 * key run as a single batch, then refreshes the list.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class WorkLogBatchDeleteListener implements
		android.content.DialogInterface.OnClickListener {

	WorkLogBatchDeleteListener(frmWorkLogList list, GridAdapter adapter) {
		this.list = list;
        selection = adapter;
	}

	final frmWorkLogList list;
    private final GridAdapter selection;

	public void onClick(DialogInterface dialog, int which) {

		List<String> sql = new ArrayList<String>();
        for(Object key : selection.checked.keySet()){
            // Keys equal to "-1" after trimming are skipped; checked keys 5, -1 and 8 give two
            // statements, for ids 5 and 8.
            if(!key.toString().trim().equals("-1")){
                sql.add("delete from t_worklog where id=" + key.toString());
            }
        }
        // With no statements, no batch runs, no toast shows and the list is not refreshed.
        if(sql.size() > 0){
            DbUtil.executeBatch(sql);
            Toast.makeText(list, "删除成功！", Toast.LENGTH_LONG).show();
            list.refreshList();
        }
	}

}
