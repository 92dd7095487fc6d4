/*
 * Suggestion adapter for the code lookup in the product input form. It reads cursor column 0 as
 * the row id, column 1 as the text put into the field when a row is picked, and column 2 as the
 * label shown in the list.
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

public final class ProductCodeSuggestAdapter extends CursorAdapter {

	public ProductCodeSuggestAdapter(frmInputProduct frm, Context ctx, Cursor c) {
		// Passing true lets CursorAdapter requery when the cursor's data changes.
		super(ctx, c,true);
		this.frm=frm;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		fillItemView(view,cursor);
	}

	@Override
	public String convertToString(Cursor cursor) {
		// A null cursor yields an empty string rather than an exception.
		if(cursor == null)return "";
		return cursor.getString(1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.word_list_item, null);
		fillItemView(view,cursor);
		return view;
	}
	
	private static void fillItemView(View view, Cursor cursor) {
		TextView tv = (TextView) view;
		tv.setTextColor(Color.BLUE);
		tv.setText(cursor.getString(2));
		tv.setHint(cursor.getString(2));
		tv.setTag(cursor.getString(0));
	}
	
	private LayoutInflater inflater;
	
	final frmInputProduct frm;

}
