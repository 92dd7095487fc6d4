/*
 * Adapter for the stock-product form's code suggestions, filled by StockProductCodeWatcher with
 * rows of id, product code and label. Each row shows the label and stores the product id in its
 * tag for StockProductCodeItemClickListener, and a chosen row converts to its product code.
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

public final class StockProductCodeAdapter extends CursorAdapter {

	public StockProductCodeAdapter(frmInputStockProduct frm, Context ctx, Cursor c) {
		// With autoRequery set to true, the list refreshes if the cursor's data changes.
		super(ctx, c,true);
		this.stockProduct=frm;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		fillItemView(view,cursor);
	}

	@Override
	public String convertToString(Cursor cursor) {
		if(cursor == null)return "";
		return cursor.getString(1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.word_list_item, null);
		fillItemView(view,cursor);
		return view;
	}
	
	/**
	 * The inflated item layout is cast straight to TextView, so its root has to be one.
	 */
	private static void fillItemView(View view, Cursor cursor) {
		TextView tv = (TextView) view;
		tv.setTextColor(Color.BLUE);
		tv.setText(cursor.getString(2));
		tv.setHint(cursor.getString(2));
		tv.setTag(cursor.getString(0));
	}
	
	private LayoutInflater inflater;
	
	final frmInputStockProduct stockProduct;

}
