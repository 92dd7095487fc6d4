/*
 * Opens the shared parameter picker for product brands and passes the brand box's current text as
 * the preselection. The choice returns to the edit-list screen under request code 11.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

//选择品牌
final class BrandPickListener implements View.OnClickListener {
    final frmStockCheckEditList owner;

    BrandPickListener(final frmStockCheckEditList frmstockcheckeditlist) {
        owner = frmstockcheckeditlist;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner, frmParameterList.class);
        intent.putExtra("parameterType", "产品品牌");
        intent.putExtra("selectParameter", owner.tradeMarkBox.getText());
        intent.putExtra("parameterType", "产品品牌");
        // Request code 11 keeps this pick apart from the product-class pick, which uses 10.
        owner.startActivityForResult(intent, 11);

    }
}
