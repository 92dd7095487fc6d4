package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

/**
 * Positive button of the add prompt. It calls frmCustomerScene.clearForNew on the scene form.
 */
final class CustomerSceneAddConfirm implements DialogInterface.OnClickListener {
    final CustomerSceneAddClick add;

    CustomerSceneAddConfirm(CustomerSceneAddClick add) {
        this.add = add;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.add.scene.clearForNew();
    }
}
