package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * frmLPosSale 按钮点击监听器
 */
final class ToggleClickListener implements View.OnClickListener {

    final frmLPosSale sale;

    ToggleClickListener(frmLPosSale sale) {
        this.sale = sale;
    }

    /**
     * Every click forwards to showNote. No state is kept here.
     */
    @Override
    public void onClick(View v) {
        sale.showNote();
    }
}
