package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerScene.confirmSave on the scene form.
 */
final class CustomerSceneAction4Click implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAction4Click(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.confirmSave();
    }
}
