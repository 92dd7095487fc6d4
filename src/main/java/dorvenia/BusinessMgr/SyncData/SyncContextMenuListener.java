/*
 * Builds the list's long-press menu: a header from a string resource and one item, in group 0 with
 * id 0 and order 0, for changing the last sync date.
 */
package dorvenia.BusinessMgr.SyncData;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class SyncContextMenuListener implements View.OnCreateContextMenuListener {
	final frmSyncDataList activity;
	
	SyncContextMenuListener(frmSyncDataList activity_) {
		activity=activity_;
	}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { 
		menu.setHeaderTitle(activity.getString(R.string.contentMenuTitle));
		menu.add(0, 0, 0, "修改最后同步日期");
	}
}
