/*
 * Opens the shared parameter picker for product classes and preselects the class box's current
 * text. The choice returns to the edit-list screen under request code 10, separate from the brand
 * pick's 11.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

//选择产品分类
final class ProductClassPickListener implements View.OnClickListener {
    final frmStockCheckEditList owner;

    ProductClassPickListener(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(final View v) {
        Intent intent = new Intent();
        intent.setClass(owner, frmParameterList.class);
        intent.putExtra("parameterType", "产品分类");
        intent.putExtra("selectParameter", owner.classBox.getText());
        owner.startActivityForResult(intent, 10);
    }
}
