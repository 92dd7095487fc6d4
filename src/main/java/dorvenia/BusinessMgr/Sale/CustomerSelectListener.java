/*
 * Applies a picked customer suggestion to the sale screen. The row's tag goes to the customer id
 * label and its text to the company field. Then the edit button, stock button and product code
 * field are enabled, and focus moves to product code.
 */
package dorvenia.BusinessMgr.Sale;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class CustomerSelectListener implements AdapterView.OnItemClickListener {
    final frmLPosSale owner;

    CustomerSelectListener( frmLPosSale sale ) {
        this.owner = sale;
    }

    @Override
    public void onItemClick( AdapterView<?> adapter, View view, int pos, long itemid )
    {
        TextView view2 = (TextView)view;

        owner._labCustomerId.setText( view2.getTag().toString() );
        owner._txtCompany.setText( view2.getText().toString() );
        owner._btnEdit.setEnabled( true );
        owner._btnEdit.setTextColor( Color.BLACK );
        owner._btnStock.setEnabled( true );
        owner._txtProductCode.setEnabled( true );
        owner._txtProductCode.requestFocus();
    }
}
