package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

// 其它信息列表项点击
final class OtherItemClickListener implements AdapterView.OnItemClickListener {
    final frmCustomer owner;
    OtherItemClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    /**
     * The row is read from the contact history list. Rows with rowId zero or below are ignored.
     */
    @Override public final void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        Row row = (Row)this.owner.historyList.getItemAtPosition(position);
        int orderId = row.rowId;
        if (orderId>0)
            frmCustomer.openContactHistory(this.owner,orderId);
    }
}
