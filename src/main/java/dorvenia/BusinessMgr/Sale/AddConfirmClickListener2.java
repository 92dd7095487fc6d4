package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.view.View;

import dorvenia.BusinessMgr.R;

/**
 * "添加"按钮监听器（LPos 版本，先弹确认框）
 */
final class AddConfirmClickListener2 implements View.OnClickListener {

    final frmLPosSale sale;

    AddConfirmClickListener2(frmLPosSale sale) {
        this.sale = sale;
    }

    /**
     * resetOrder runs only from the positive button. The negative button has a null listener and
     * just dismisses.
     */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(sale).setTitle(sale.getString(R.string.promptMsg))
                .setMessage(sale.getString(R.string.addAlert))
                .setPositiveButton(sale.getString(R.string.add), new AddConfirmOkListener(this))
                .setNegativeButton(sale.getString(R.string.no), null).show();
    }
}
