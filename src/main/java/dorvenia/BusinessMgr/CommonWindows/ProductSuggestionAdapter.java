/*
 * Adapts a cursor of product suggestions into blue one-line rows, with column 0 as each row's tag.
 * Each row shows column 2, while the text a chosen suggestion turns into comes from column 1, so
 * the cursor needs at least three columns.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

public final class ProductSuggestionAdapter extends CursorAdapter {
	final frmSearchCondition searchCondition;
	private LayoutInflater inflater;

	public ProductSuggestionAdapter(frmSearchCondition frm, Context context, Cursor c) {
		super(context, c, true);
		searchCondition = frm;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		fillView(view, cursor);
	}

	@Override
	public final CharSequence convertToString(Cursor cursor) {
		// A null cursor gives an empty string.
		return cursor == null ? "" : cursor.getString(1);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The inflated root must be a TextView, because fillView casts it.
		final View view = inflater.inflate(R.layout.word_list_item, null);

		fillView(view, cursor);

		return view;
	}

	private static void fillView(View view, Cursor cursor) {
		TextView textView = (TextView) view;
		textView.setTextColor(Color.BLUE);
		textView.setText(cursor.getString(2));
		textView.setTag(cursor.getString(0));
	}
}
