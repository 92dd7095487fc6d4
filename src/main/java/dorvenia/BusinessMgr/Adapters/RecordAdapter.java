/*
 * Feeds a ListView with Row items, drawing each through the inflated listdetail layout. Cell 0 of
 * a row is never displayed; cells 1 to 4 fill four labels in order, and any further cells are
 * ignored. Each label turns red when its Cell color is 20 and otherwise takes a fixed per-label
 * color, and the last two labels hide when their text is blank.
 */
package dorvenia.BusinessMgr.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import dorvenia.BusinessMgr.R;

// 列表行数据适配器
public final class RecordAdapter extends BaseAdapter
{
    private Context context;
    private List   rows;   // adapter's data source
    public  HashMap checkedRows = new HashMap();
    ListView listView;
    
    public RecordAdapter(Context context, List rows, ListView listView)
    {
        this.context = context;
        this.rows      = rows;
        this.listView = listView;
        this.listView.setScrollbarFadingEnabled(true);
    }

    public final int getCount()
    {
        return rows.size(); 
    }

    public final Object getItem(int position)
    {
        return (Row)rows.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // load the view for a row with columns defined in "listdetail.xml"
        if (convertView == null) 
        {
            LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutinflater.inflate(R.layout.listdetail, null);   // listdetail.xml table column definitions
        }

        // check the row
        Row zrow = (Row)rows.get(position);
        
        TextView lab; // a label of a column for the row
        //// Row content, cell 0 is skipped ////
        for (int i=1;i<zrow.cellCount(); ++i)  
        {
        	Cell cell = zrow.cellAt(i);
        	// The cell index picks the label: cases 1 and 2 share one default color, cases 3 and 4
        	// another.
        	switch(i)
        	{
        	case 1:
        		lab = (TextView)convertView.findViewById(R.id.labTitle1);
        		// String concatenation turns a null value into the text "null" instead of
        		// throwing.
        		lab.setText(""+cell.value);
        		if(cell.color==20)
        			lab.setTextColor(Color.RED);
        		else
        			lab.setTextColor(Color.parseColor("#0D58B8"));
        		break;
        		
        	case 2:
        		lab = (TextView)convertView.findViewById(R.id.labTitle2);
        		lab.setText(""+cell.value); 
        		if(cell.color==20)
        			lab.setTextColor(Color.RED);
        		else
        			lab.setTextColor(Color.parseColor("#0D58B8"));
        		break;
        		
        	case 3:
        		lab = (TextView)convertView.findViewById(R.id.labTitle3);
        		lab.setText(""+cell.value);
        		if(cell.color==20)
        			lab.setTextColor(Color.RED);
        		else
        			lab.setTextColor(Color.parseColor("#437515"));
        		// Blank or all-space text hides the label with GONE so it takes no room; VISIBLE
        		// is set back explicitly because a recycled view may have been hidden before.
        		if(lab.getText().toString().trim().equals(""))
        			lab.setVisibility(View.GONE);
        		else
        			lab.setVisibility(View.VISIBLE);
        		break;
        		
        	case 4:
        		lab = (TextView)convertView.findViewById(R.id.labTitle4);
        		lab.setText(""+cell.value);
        		if(cell.color==20)
        			lab.setTextColor(Color.RED);
        		else
        			lab.setTextColor(Color.parseColor("#437515"));
        		if(lab.getText().toString().trim().equals(""))
        			lab.setVisibility(View.GONE);
        		else
        			lab.setVisibility(View.VISIBLE);
        		break;
        	}
        }

        return convertView;
    }
}
