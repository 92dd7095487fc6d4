/*
 * Backs a ListView whose rows are built as RowView cell strips from Record items, and holds the
 * state those rows share: which row ids are checked and what was entered in each input cell, so
 * values survive rows being rebuilt while scrolling.
 */
package dorvenia.BusinessMgr.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

// data adapter for grid display, support checkbox, text and number input
public final class GridAdapter extends BaseAdapter
{
	public static int smallWidth = 45;
	public static int largeWidth = 90;
	private Context context;
	private List   rows;   // adapter's data source

	/**
	 * Static activity the number-picker listeners use to start frmSelectNumber, so it must be set
	 * before any input cell is tapped.
	 */
	public static Activity activity; 

	public HashMap checked = new HashMap();
	public HashMap inputs = new HashMap();

	ListView listView;

	public GridAdapter(Context context, List rows, ListView listView)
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
		return (Record)rows.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// check the row
		Record zrow = (Record)rows.get(position);

		RowView rv = new RowView(this, context, zrow);

		return rv;
	}
}
