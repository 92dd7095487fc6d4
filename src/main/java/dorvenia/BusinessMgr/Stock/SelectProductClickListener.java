/*
 * From the stock picker, opens the shared parameter list screen to choose a value for its trade
 * mark field, starting from the field's current text.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class SelectProductClickListener implements View.OnClickListener {
    final frmSelectStock activity;

    SelectProductClickListener(frmSelectStock activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, frmParameterList.class);
        intent.putExtra("parameterType", "\u4ea7\u54c1\u54c1\u724c");
        // getText() is passed as is, so the extra holds a CharSequence rather than a String.
        intent.putExtra("selectParameter", this.activity.tradeMarkInput.getText());
        intent.putExtra("parameterType", "\u4ea7\u54c1\u54c1\u724c");
        // Request code 11 lets the picker tell this result apart from other screens it starts.
        this.activity.startActivityForResult(intent, 11);
    }
}
