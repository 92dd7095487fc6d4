package dorvenia.BusinessMgr.Customer;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Row;

// 类别列表项点击事件
final class ClassItemClickListener implements AdapterView.OnItemClickListener {
    final frmCustomer owner;
    ClassItemClickListener(frmCustomer owner) {
        this.owner = owner;
    }
    /**
     * The row is read from the memo list, not parent. Rows with rowId zero or below are ignored.
     */
    @Override public final void onItemClick(AdapterView<?> parent,View view,int position,long id) {
        Row row = (Row)this.owner.notandumList.getItemAtPosition(position);
        int orderId = row.rowId;
        if (orderId>0)
            frmCustomer.openNotandum(this.owner,orderId);
    }
}
