package dorvenia.BusinessMgr.Customer;

import android.view.View;

/**
 * Click listener forwarding to frmCustomerScene.confirmDownload on the scene form.
 */
final class CustomerSceneAction3Click implements View.OnClickListener {
    final frmCustomerScene scene;

    CustomerSceneAction3Click(frmCustomerScene scene) {
        this.scene = scene;
    }

    @Override
    public final void onClick(View v) {
        this.scene.confirmDownload();
    }
}
