/*
 * Shows each cursor row as a blue text item. Column 1 is the displayed text and column 0 is stored
 * as the view's tag. Column 1 is also the text a chosen row turns into, for example in an
 * auto-complete field.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

public final class ProductNameCursorAdapter extends CursorAdapter {
    final Activity owner;
    private LayoutInflater inflater;

    public ProductNameCursorAdapter( Activity owner, Context context, Cursor cursor ) {
        // The true flag turns on CursorAdapter's automatic requery when the cursor's data changes.
        super( context, cursor, true );
        this.owner = owner;
        inflater = (LayoutInflater)context.getSystemService( "layout_inflater" );
    }

    /**
     * Both newView and bindView go through this method, so new and recycled rows look the same.
     */
    private static void fillView( View view, Cursor cursor ) {
        TextView view2 = (TextView)view;
        view2.setTextColor( Color.BLUE );
        view2.setText( cursor.getString(1) );
        view2.setTag( cursor.getString(0) );
    }

    @Override
    public void bindView( View arg0, Context arg1, Cursor cursor ) {
        ProductNameCursorAdapter.fillView( arg0, cursor );
    }

    @Override
    public CharSequence convertToString( Cursor cursor ) {
        // A null cursor yields an empty string instead of throwing.
        return cursor == null ? "" : cursor.getString(1);
    }

    @Override
    public View newView( Context context, Cursor cursor, ViewGroup viewGroup ) {
        View view = inflater.inflate( R.layout.word_list_item, null );
        fillView( view, cursor );
        return view;
    }
}
