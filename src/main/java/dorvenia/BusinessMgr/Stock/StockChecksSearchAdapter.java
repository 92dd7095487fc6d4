/*
 * Shows product search hits from a cursor as blue text rows in the product name suggestion box of
 * the stock check detail form. Each row carries the name as its text, 'id,stock quantity' as its
 * tag and the product code as its hint. The result click listener reads these back.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

public final class StockChecksSearchAdapter extends CursorAdapter {
	public StockChecksSearchAdapter(final frmStockChecks activity, final Context context, final Cursor c) {
		super(context, c, true);
		this.activity = activity;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	final frmStockChecks activity;
	private LayoutInflater inflater;

	private static void fillItemView(final View view, final Cursor c) {
		final TextView txtSearchResult = (TextView) view;
		txtSearchResult.setTextColor(Color.BLUE);
		txtSearchResult.setText(c.getString(2));
		// With id 12 and stock 30 the tag is '12,30'. The comma is the split point the click
		// listener relies on.
		txtSearchResult.setTag(c.getString(0) + "," + c.getString(3));
		txtSearchResult.setHint(c.getString(1));
	}

	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		fillItemView(view, cursor);
	}

	@Override
	public final CharSequence convertToString(final Cursor cursor) {
		// The completion text is the product code from column 1, or an empty string for a null
		// cursor.
		return (cursor == null) ? "" : (cursor.getString(1));
	}

	@Override
	public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		// newView fills the new row itself, and bindView fills it again whenever a row view is
		// reused for another position.
		View view = inflater.inflate(R.layout.word_list_item, null);
		fillItemView(view, cursor);
		return view;
	}
}
