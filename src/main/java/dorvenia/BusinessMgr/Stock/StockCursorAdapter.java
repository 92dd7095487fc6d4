/*
 * Cursor adapter that shows each cursor row as one blue text line. Column 1 is the displayed text
 * and column 0 is stored as the view's tag. newView inflates the word list item layout and binds
 * it, and bindView rebinds recycled views. convertToString yields the same column 1 text, which
 * CursorAdapter uses when filtering or filling an autocomplete field.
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

public final class StockCursorAdapter extends CursorAdapter
{
  final frmSPosStock owner;
  private LayoutInflater inflater;

  public StockCursorAdapter(frmSPosStock paramfrmSPosStock, Context paramContext, Cursor paramCursor)
  {
    // The true flag enables auto-requery, so the adapter refreshes when the cursor's content
    // changes.
    super(paramContext, paramCursor, true);
    this.owner = paramfrmSPosStock;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }

  /**
   * The inflated layout root must be a TextView or the cast fails. Because column 0 sits in the
   * tag, the row's key is readable from the view alone.
   */
  private static void bindRow(View paramView, Cursor paramCursor)
  {
    TextView localTextView = (TextView)paramView;
    localTextView.setTextColor(Color.BLUE);
    localTextView.setText(paramCursor.getString(1));
    localTextView.setTag(paramCursor.getString(0));
  }

  @Override
  public final void bindView(View paramView, Context paramContext, Cursor paramCursor)
  {
    bindRow(paramView, paramCursor);
  }

  @Override
  public final CharSequence convertToString(Cursor paramCursor)
  {
    // A null cursor converts to an empty string instead of failing.
    if (paramCursor == null)
      return "";
    return paramCursor.getString(1);
  }

  @Override
  public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramViewGroup)
  {
    // Inflated without a parent, so the item root's layout params are not resolved against the
    // list.
    View view = this.inflater.inflate(R.layout.word_list_item, null);
    bindRow(view, paramCursor);
    return view;
  }
}
