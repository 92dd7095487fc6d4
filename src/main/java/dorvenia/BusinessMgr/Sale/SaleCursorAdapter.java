/*
 * Adapts a product cursor to a list of blue text rows. Column 1 is the shown text and column 0 is
 * kept as the view's tag. convertToString reports the same column 1 text for a row.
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

public final class SaleCursorAdapter extends CursorAdapter {
	final frmLPosSale owner;
	private LayoutInflater inflater;
	public SaleCursorAdapter(frmLPosSale owner, Context context, Cursor c) {
		// The true flag turns on auto-requery, so the adapter requeries when the cursor's data
		// changes.
		super(context, c, true);
		this.owner = owner;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	private static void fillItemView(View v, Cursor c) {
		// The inflated layout's root must be a TextView, or this cast throws ClassCastException.
		TextView textView = (TextView)v;
		textView.setTextColor(Color.BLUE);
		textView.setText(c.getString(1));
		textView.setTag(c.getString(0));
	}
	public CharSequence convertToString(Cursor c) {
		// A null cursor yields an empty string rather than throwing.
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
