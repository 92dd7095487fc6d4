/*
 * Builds the long-press context menu, with a title and a single delete entry.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.ContextMenu;
import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * 长按上下文菜单构建器（LPos 版本）
 * 创建"删除"菜单。
 */
final class SaleContextMenuCreator implements View.OnCreateContextMenuListener {

    final frmLPosSale sale;

    SaleContextMenuCreator(frmLPosSale sale) {
        this.sale = sale;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(sale.getString(R.string.contentMenuTitle));
        // A menu selection handler must match group 0 and item id 0 to recognise this delete
        // entry.
        menu.add(0, 0, 0, sale.getString(R.string.delete));
    }
}
