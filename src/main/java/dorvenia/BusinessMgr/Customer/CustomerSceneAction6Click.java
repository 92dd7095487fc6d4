package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerScene.takePhoto on the scene form.
 */
final class CustomerSceneAction6Click implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAction6Click(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.takePhoto();
    }
}
