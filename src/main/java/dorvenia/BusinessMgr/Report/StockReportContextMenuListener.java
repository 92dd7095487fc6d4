/*
 * Fills the stock report's long-press menu with a localized title and up to three items. Add (id
 * 0) and delete (id 1) appear only when the matching right returned by app equals 1. Close (id 2)
 * is always added, and these ids are what a selection handler receives.
 */
package dorvenia.BusinessMgr.Report;

import android.view.ContextMenu;

import dorvenia.BusinessMgr.R;

//编辑列表项
final class StockReportContextMenuListener  implements android.view.View.OnCreateContextMenuListener {
	final frmStockReport report;
    
    StockReportContextMenuListener(frmStockReport frmstockreport)
    {
        report = frmstockreport;
    }

    public final void onCreateContextMenu(ContextMenu contextmenu, android.view.View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        
        contextmenu.setHeaderTitle(report.getString(R.string.contentMenuTitle));
        if(report.app.getAddRight()==1)
        	contextmenu.add(0, 0, 0, report.getString(R.string.add));
        if(report.app.getDeleteRight()==1)
        	contextmenu.add(0, 1, 0, report.getString(R.string.delete));
        contextmenu.add(0, 2, 0, report.getString(R.string.close));
    }

}
