package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerScene.confirmSubmit on the scene form.
 */
final class CustomerSceneAction2Click implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAction2Click(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.confirmSubmit();
    }
}
