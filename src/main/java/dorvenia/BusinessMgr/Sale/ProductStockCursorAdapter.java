/*
 * A cursor adapter for product suggestions on the return screen. Each row shows column 1 in blue
 * and keeps columns 0, 2 and 3 in its tag.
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

public final class ProductStockCursorAdapter extends CursorAdapter
{
    final frmLPosReturn owner;
    private LayoutInflater inflater;

    public ProductStockCursorAdapter( frmLPosReturn owner, Context context, Cursor cursor )
    {
        // Auto-requery is on, so the list follows changes to the cursor's data.
        super(context,cursor,true);
        this.owner = owner;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    private static void fillView( View view, Cursor cursor )
    {
        TextView textView = (TextView)view;
        textView.setTextColor( Color.BLUE );
        textView.setText( cursor.getString(1) );
        // The tag joins three columns with commas; values 12, 3.5 and 40 give "12,3.5,40". Any
        // code that splits it depends on this order.
        textView.setTag( cursor.getString(0)+","+cursor.getString(2)+","+cursor.getString(3) );
    }

    @Override
    public void bindView( View arg0, Context arg1, Cursor cursor )
    {
        ProductStockCursorAdapter.fillView( arg0, cursor );
    }

    @Override
    public CharSequence convertToString( Cursor cursor )
    {
        // Returns an empty string for a null cursor; otherwise a picked row becomes its column 1
        // text.
        return cursor == null ? "" : cursor.getString( 1 );
    }

    @Override
    public View newView( Context context, Cursor cursor, ViewGroup viewGroup )
    {
        View view = inflater.inflate( R.layout.word_list_item, null );
        fillView( view, cursor );
        return view;
    }
}
