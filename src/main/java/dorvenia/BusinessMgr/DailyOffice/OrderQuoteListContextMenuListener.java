/*
 * Builds the quote list's long-press menu, showing add and delete only when the app grants those
 * rights, and close always.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

final class OrderQuoteListContextMenuListener implements View.OnCreateContextMenuListener {
    final frmOrderQuoteList list;

    OrderQuoteListContextMenuListener(frmOrderQuoteList paramFrmOrderQuoteList) {
        list = paramFrmOrderQuoteList;
    }

    public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
        paramContextMenu.setHeaderTitle(list.getString(R.string.contentMenuTitle));
        // A right counts only when its getter returns exactly 1; the ids 0, 1 and 2 stay the same
        // whichever items are shown.
        if (list.app.getAddRight() == 1)
            paramContextMenu.add(0, 0, 0, list.getString(R.string.add));
        if (list.app.getDeleteRight() == 1)
            paramContextMenu.add(0, 1, 0, list.getString(R.string.delete));
        paramContextMenu.add(0, 2, 0, list.getString(R.string.close));
    }
}
