/*
 * Suggestion list adapter for the product input form, keyed on cursor columns: 0 is the id kept in
 * each row's tag, 1 is what convertToString writes back into the text field, and 2 is the blue
 * label the user sees.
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

public final class ProductSpellSuggestAdapter extends CursorAdapter {

    public ProductSpellSuggestAdapter(frmInputProduct form, Context context, Cursor cursor)
    {
        super(context, cursor, true);
        product = form;
        // The literal "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this
        // fetches the standard inflater.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    /**
     * The label doubles as the hint, and the tag carries the id string for whoever handles the
     * click.
     */
    private static void fillItemView(View view, Cursor cursor)
    {
        TextView textview = (TextView)view;
        textview.setTextColor(Color.BLUE);
        textview.setText(cursor.getString(2));
        textview.setHint(cursor.getString(2));
        textview.setTag(cursor.getString(0));
    }

    public final void bindView(View view, Context context, Cursor cursor)
    {
        fillItemView(view, cursor);
    }

    public final CharSequence convertToString(Cursor cursor)
    {
        if(cursor == null)
            return "";
        else
            return cursor.getString(1);
    }

    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        View view = inflater.inflate(R.layout.word_list_item, null);
        fillItemView(view, cursor);
        return view;
    }

    private LayoutInflater inflater;
    final frmInputProduct product;
}
