/*
 * Cursor adapter for frmSPosCheck suggestion lists. Each row inflates word_list_item as a TextView
 * that shows column 1 in blue and keeps columns 0 and 2, comma-joined, in its tag. convertToString
 * returns column 1, so a filtering input shows that text for the chosen row.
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

public final class WordListAdapter extends CursorAdapter {

	public WordListAdapter(frmSPosCheck pFormSPosCheck, Context context, Cursor cursor) {
		// autoRequery true makes the adapter requery when the cursor's content changes.
		super(context, cursor, true);
		form = pFormSPosCheck;

		inflater = (LayoutInflater)context.getSystemService("layout_inflater");
	}

	// The tag carries "column0,column2" of the row.
	private static void fillItemView(View view, Cursor cursor) {

		TextView textView = (TextView)view;
		textView.setTextColor(Color.BLUE);
		textView.setText(cursor.getString(1));
		textView.setTag((new StringBuilder(String.valueOf(cursor.getString(0))))
				.append(",").append(cursor.getString(2)).toString());
	}

	public final void bindView(View view, Context context, Cursor cursor) {
		fillItemView(view, cursor);
	}

	public final CharSequence convertToString(Cursor cursor) {
		return cursor != null ? cursor.getString(1) : "";
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent) {

		// The row is filled in newView as well as bindView; the cursor needs at least three
		// columns, because index 2 is read.
		View view = inflater.inflate(R.layout.word_list_item, null);
		fillItemView(view, cursor);
		return view;
	}

	final frmSPosCheck form;
	private LayoutInflater inflater;
}
