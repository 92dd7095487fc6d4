/*
 * Handles the clear button of the sync list. When the grid adapter has any checked keys, it asks
 * for confirmation and passes the confirmed click to ConfirmClearListener, which reaches the
 * activity through this listener. Otherwise it shows a toast.
 */
package dorvenia.BusinessMgr.SyncData;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.util.Set;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.R;

final class ClearButtonListener implements View.OnClickListener {
	final frmSyncDataList activity;
	
	ClearButtonListener(frmSyncDataList activity_) {
		activity=activity_;
	}

	@Override
	public final void onClick(View v) {
		GridAdapter adapter=(GridAdapter)activity.listView.getAdapter();
		Set<?> keys=adapter.checked.keySet();
		// Only the count of checked keys is tested here; the "-1" key is filtered out later, in
		// ConfirmClearListener.
		if (keys.size()>0) {
			  for (Object entry : keys) {
				  String key=entry.toString().trim();
				  if (key.equals("-1"))
					  continue;
			  }
			  
			  new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.promptMsg))
				.setMessage("是否要清空选中的数据项，清空后选中数据项的数据不能恢复！")
				.setPositiveButton("清空", new ConfirmClearListener(this))
				.setNegativeButton(activity.getString(R.string.no), null)
				.show();
		}
		else {
			Toast.makeText(activity, "没有选择要清空的数据项！",Toast.LENGTH_LONG).show();
			  return;
		}
	}
}
