/*
 * Cursor adapter that shows order-return lines as blue TextViews inflated from word_list_item.
 * Each row shows the second '-'-separated segment of column 1 and then column 3. Column 0 is
 * stored in the tag, and columns 2 and 3, joined by a comma, are stored in the hint, so other code
 * can read them back from the view. convertToString returns column 1 as the text of a chosen row.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

public final class OrderReturnCursorAdapter extends CursorAdapter
{
	private LayoutInflater inflater;
	
	public OrderReturnCursorAdapter(frmOrderReturn context,Context ct,Cursor c)
	{
		// Passing true turns on autoRequery, so the adapter requeries when the cursor's content
		// changes.
		super(ct,c,true);
		this.context=context;
		inflater=(LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private final frmOrderReturn context;

	private void fillView(View view,Cursor cursor)
	{
		TextView textView=(TextView)view;
		textView.setTextColor(Color.BLUE);
		String[] item=null;
		if(context.app.getPriceVisible())
		{
			// Column 1 must contain at least one '-'. For example, 'A01-Bolt-M6' shows 'Bolt'.
			item=cursor.getString(1).split("-");
			textView.setText(item[1]+" "+cursor.getString(3));
			textView.setTag(cursor.getString(0));
			textView.setHint(cursor.getString(2)+","+cursor.getString(3));
		}
		else
		{
			item=cursor.getString(1).split("-");
			textView.setText(item[1]+" "+cursor.getString(3));
			textView.setTag(cursor.getString(0));
			textView.setHint(cursor.getString(2)+","+cursor.getString(3));
		}
	}
	
	@Override
	public void bindView(View view,Context ct,Cursor cursor)
	{
		final TextView name=(TextView)view;
		fillView(name,cursor);
	}
	
	@Override
	public CharSequence convertToString(Cursor cursor)
	{
		// A null cursor converts to an empty string.
		if(cursor==null)
			return "";
		return cursor.getString(1);
	}
	
	@Override
	public View newView(Context ct,Cursor cursor,ViewGroup parent)
	{
		// The new view is filled at once, and bindView fills it again when the view is reused for
		// another row.
		final View view=inflater.inflate(R.layout.word_list_item,null);
		fillView(view,cursor);		
		return (TextView)view;
	}
}
