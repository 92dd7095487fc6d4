/*
 * Records a single row's checkbox in the grid's shared checked map, adding the row id when checked
 * and removing it when cleared, so the state survives the row being rebuilt.
 */
package dorvenia.BusinessMgr.Adapters;

import android.widget.CompoundButton;

final class RowCheckListener implements CompoundButton.OnCheckedChangeListener 
{
    final RowView rowView;
    
	private final int productId;
    
	RowCheckListener(RowView rowView, int productId)
	{
		this.rowView =  rowView;
        
		this.productId = productId;
	}
	
    //// 列表行选择 ////
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	if(isChecked == true)
    	{
    		rowView.grid.checked.put(productId, true);
    	}
    	else
    	{
    		rowView.grid.checked.remove(productId);
    	}
    }
}
