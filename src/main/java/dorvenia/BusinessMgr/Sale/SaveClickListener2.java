package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * frmLPosSale 按钮点击监听器
 */
final class SaveClickListener2 implements View.OnClickListener {

    final frmLPosSale sale;

    SaveClickListener2(frmLPosSale sale) {
        this.sale = sale;
    }

    /**
     * Every click forwards to openEditList. No state is kept here.
     */
    @Override
    public void onClick(View v) {
        sale.openEditList();
    }
}
