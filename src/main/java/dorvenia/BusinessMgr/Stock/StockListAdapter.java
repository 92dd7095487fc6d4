/*
 * Cursor adapter that shows column 1 of each row as blue text and stores column 0 in the view's
 * tag. newView inflates a row layout and fills it at once, bindView refills a recycled view, and
 * convertToString returns column 1 as the row's text for filtering.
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

public final class StockListAdapter extends CursorAdapter {
  final frmSPosStock stock;
  private LayoutInflater inflater;
  public StockListAdapter(frmSPosStock stock, Context context, Cursor cursor) {
    super(context, cursor, true);
    this.stock = stock;
    this.inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * The inflated row root must itself be a TextView, or this cast fails.
   */
  private static void fillView(View view, Cursor cursor) {
    final TextView wordView = (TextView) view;
    wordView.setTextColor(Color.BLUE); 
    wordView.setText(cursor.getString(1));
    wordView.setTag(cursor.getString(0));
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    fillView(view, cursor);
  }

  @Override
  public CharSequence convertToString(Cursor cursor) {
    return (cursor == null) ?
        "" : cursor.getString(1);
  }



  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = this.inflater.inflate(R.layout.word_list_item, null);
    fillView(view, cursor);
    return view;
  }  
  
  
  }
