/*
 * Adapts a sale-detail cursor to blue text rows that show column 1. Columns 0, 2 and 3 are packed
 * into one comma-joined tag on each view.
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

public final class SaleDetailCursorAdapter extends CursorAdapter {
	final frmLPosSale owner;
	private LayoutInflater inflater;
	public SaleDetailCursorAdapter(frmLPosSale owner, Context context, Cursor c) {
		super(context, c, true);
		this.owner = owner;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	private static void fillItemView(View v, Cursor c) {
		TextView textView = (TextView)v;
		textView.setTextColor(Color.BLUE);
		textView.setText(c.getString(1));
		// For example, columns 5, 3 and 2.5 give the tag "5,3,2.5". A SQL NULL read as a null
		// string becomes the text null in the tag.
		textView.setTag(c.getString(0) + "," + c.getString(2) + "," + c.getString(3));
	}
	public CharSequence convertToString(Cursor c) {
		return c == null ? "" : c.getString(1);
	}
	@Override
	public void bindView(View v, Context context, Cursor c) {
		fillItemView(v, c);
	}
	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		// newView fills the row at once, while bindView refills a row when it is reused.
		final View view = inflater.inflate(R.layout.word_list_item, null);
    	fillItemView(view, c);
    	return view;
	}
}
