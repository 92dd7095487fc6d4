/*
 * Mirrors a column-header checkbox onto the same column of every visible row, and rebuilds the
 * grid's shared checked map, marking all adapter rows when checked, not just the visible ones.
 */
package dorvenia.BusinessMgr.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ColumnCheckListener implements CompoundButton.OnCheckedChangeListener 
{
    final RowView rowView;

	private final int position;
    
	ColumnCheckListener(RowView rowView, int position)
	{
		this.rowView =  rowView;
        
		this.position = position;
	}
	
    //// 列选择，可能要优化 ////
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	// Cleared first so that unchecking leaves nothing marked; setChecked below also fires each
    	// row box's own listener whenever that box's state changes.
    	rowView.grid.checked.clear();
        // first row (0) should be column names
        for(int r = 1; r < rowView.grid.listView.getChildCount(); ++r)
        {
        	RowView row = (RowView)rowView.grid.listView.getChildAt(r);
        	View v = row.getChildAt(position);
        	if(v==null)
        		continue;
        	// The cast assumes every row holds a checkbox at this column index.
        	CheckBox cb = (CheckBox)v;  // 找到column所在的checkbox
        	if(cb.isEnabled())
        	{
        		cb.setChecked(isChecked);
        	}
    		if(isChecked)
    		{
    			for(int i=0;i<rowView.grid.listView.getCount();i++)
    			{
    				Record rec = (Record)rowView.grid.listView.getItemAtPosition(i);
    				rowView.grid.checked.put(rec.rowId, true);
    			}
    		}
        }
    }
}
