/*
 * Cursor adapter for customer suggestions that renders each row as a blue TextView: column 2 is
 * the shown text, column 0 goes in the tag and column 1 in the hint. convertToString returns
 * column 1, or an empty string for a null cursor; a completing text view puts that value in the
 * box when a suggestion is picked.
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

public final class CustomerSuggestionAdapter2 extends CursorAdapter {
	final frmInputCustomer customerForm;
        private LayoutInflater inflater;

        public CustomerSuggestionAdapter2(frmInputCustomer frminputcustomer, Context context, Cursor cursor)
        {
            // true turns on automatic requery when the cursor's content changes.
            super(context, cursor, true);
            customerForm = frminputcustomer;
            inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        }

        private static void fillItem(View view, Cursor cursor)
        {
            TextView textview = (TextView)view;
            textview.setTextColor(Color.BLUE);
            textview.setText(cursor.getString(2));
            textview.setTag(cursor.getString(0));
            textview.setHint(cursor.getString(1));
        }

        public final void bindView(View view, Context context, Cursor cursor)
        {
            fillItem(view, cursor);
        }

        public final CharSequence convertToString(Cursor cursor)
        {
            String s = "";
            if(cursor == null)
                s = "";
            else
                s = cursor.getString(1);
                return s;
        }

        public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
        {
            // Inflated with no parent; the layout's root must be a TextView, since fillItem casts
            // it.
            View view = inflater.inflate(R.layout.word_list_item, null);
            fillItem(view, cursor);
            return view;
        }
    }
