package dorvenia.BusinessMgr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Suggestions of the phone helper's product look-up: column 0 is the product id, column 1 the text.
 */
final class ProductSuggestionAdapter extends CursorAdapter
{
	final frmPhoneHelper owner;

	ProductSuggestionAdapter(Context context, frmPhoneHelper owner, Cursor cursor)
	{
		super(context, cursor, true);
		this.owner = owner;
	}

	private static void fillView(View view, Cursor cursor)
	{
		TextView textView = (TextView) view;
		textView.setTextColor(Color.BLUE);
		textView.setText(cursor.getString(1));
		textView.setTag(cursor.getString(0));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		fillView(view, cursor);
	}

	@Override
	public CharSequence convertToString(Cursor cursor)
	{
		return cursor == null ? "" : cursor.getString(1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		TextView view = new TextView(context);
		view.setPadding(10, 10, 10, 10);
		view.setTextSize(18);
		fillView(view, cursor);
		return view;
	}
}
