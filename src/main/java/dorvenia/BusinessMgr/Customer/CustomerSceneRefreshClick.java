/*
 * Click listener that closes the scene screen via finishWithResult on the form it was built with.
 */
package dorvenia.BusinessMgr.Customer;

import android.view.View;

final class CustomerSceneRefreshClick implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneRefreshClick(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.finishWithResult();
    }
}
