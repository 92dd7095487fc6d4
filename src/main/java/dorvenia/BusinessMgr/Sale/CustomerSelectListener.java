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

        // The tapped view's tag holds the customer id and its text holds the company name.
        owner.customerIdLabel.setText( view2.getTag().toString() );
        owner.companyInput.setText( view2.getText().toString() );
        // Picking a customer unlocks product entry and moves focus to the product code input.
        owner.editListButton.setEnabled( true );
        owner.editListButton.setTextColor( Color.BLACK );
        owner.selectProductButton.setEnabled( true );
        owner.productCodeInput.setEnabled( true );
        owner.productCodeInput.requestFocus();
    }
}
