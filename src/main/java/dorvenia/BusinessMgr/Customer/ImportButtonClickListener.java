/*
 * Delegates the click to the static frmCustomerImport.toggleScreen, passing the owning import
 * screen explicitly.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

// 切换横屏、竖屏
final class ImportButtonClickListener implements View.OnClickListener {
    final frmCustomerImport owner;
    ImportButtonClickListener(frmCustomerImport owner) {
        this.owner = owner;
    }
    /**
     * Switches between portrait and landscape.
     */
    @Override public final void onClick(View v) {
        frmCustomerImport.toggleScreen(this.owner);
    }
}
