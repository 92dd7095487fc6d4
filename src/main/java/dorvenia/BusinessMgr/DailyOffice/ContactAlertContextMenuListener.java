/*
 * Builds the long-press menu for the contact alert list: a header from the contentMenuTitle
 * resource and one item with group 0, id 0 and order 0.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class ContactAlertContextMenuListener implements View.OnCreateContextMenuListener {
    final frmContactAlertList alertList;

    ContactAlertContextMenuListener(frmContactAlertList paramFrmContactAlertList) {
        alertList = paramFrmContactAlertList;
    }

    public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
        paramContextMenu.setHeaderTitle(alertList.getString(R.string.contentMenuTitle));
        paramContextMenu.add(0, 0, 0, "此客户不再提醒！");
    }
}
