package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerScene.confirmDelete on the scene form.
 */
final class CustomerSceneAction1Click implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAction1Click(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.confirmDelete();
    }
}
