package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * frmLPosSale 按钮点击监听器
 */
final class ResetClickListener3 implements View.OnClickListener {

    final frmLPosSale sale;

    ResetClickListener3(frmLPosSale sale) {
        this.sale = sale;
    }

    /**
     * Every click forwards to confirmSubmit. No state is kept here.
     */
    @Override
    public void onClick(View v) {
        sale.confirmSubmit();
    }
}
