/*
 * Builds one grid row as a horizontal strip with one view per ReportCell, choosing the widget from
 * the cell type: read-only labels, tap-to-edit number fields, or checkboxes. Inputs and checkboxes
 * read and write the GridAdapter's shared inputs and checked maps, keyed by row id and column, so
 * a rebuilt row shows what was entered before. Taps open a picker through listener classes, and
 * edits flow back through text watchers.
 */
package dorvenia.BusinessMgr.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;

public final class RowView extends LinearLayout
{
	final GridAdapter grid;
		
	public RowView(GridAdapter grid, Context context, final Record zrow)
	{
		super(context); // default attributes
		
		this.grid = grid;

		int rowId     = zrow.rowId;
		for (int i=0;i<zrow.cellCount(); ++i)
		{ 
			LayoutParams layout;
			ReportCell cell = (ReportCell)zrow.cellAt(i);
			// Checkbox columns (types 3, 4 and 5) ignore the cell's width and use
			// GridAdapter.smallWidth, so changing that static resizes all of them.
			int width = cell.width;
			if(cell.type==3|| cell.type==4|| cell.type==5)
				width = GridAdapter.smallWidth;
			layout = new LayoutParams(width, cell.height);
			// A 1-pixel right and bottom margin leaves a gap between cells.
			layout.setMargins(0,0,1,1);
			
			// show different types of columns
			if(cell.type==0) // showText in red
			{
				TextView lab = new TextView(context);
				lab.setLines(1);
				lab.setGravity(Gravity.CENTER);
				lab.setTextColor(Color.RED);
				lab.setText(String.valueOf(cell.value));
				addView(lab, layout);
			}
			else if(cell.type==1) // showText
			{
				TextView lab = new TextView(context);
				lab.setLines(1);
				lab.setTextColor(context.getResources().getColor(R.drawable.listViewFontColor));
				lab.setGravity(Gravity.CENTER);
				lab.setText(String.valueOf(cell.value));
				addView(lab, layout);
			}
			else if(cell.type==8) // showText + alternating text color
			{
				TextView lab = new TextView(context);
				lab.setLines(1);
				// Even row ids get the fixed color and odd ones the list font color, e.g. rowId 4
				// versus rowId 5.
				if(rowId%2==0)
					lab.setTextColor(Color.parseColor("#3165CC"));
				else
					lab.setTextColor(context.getResources().getColor(R.drawable.listViewFontColor));
				lab.setGravity(Gravity.CENTER);
				lab.setText(String.valueOf(cell.value));
				addView(lab, layout);
			}
			else if(cell.type == 20) // showText in red
			{
				TextView lab = new TextView(context);
				lab.setLines(1);
				lab.setGravity(Gravity.CENTER);
				lab.setTextColor(Color.RED);
				lab.setText(String.valueOf(cell.value));
				addView(lab, layout);
			}
			else if(cell.type == 6) // 数量录入
			{
				int productId = rowId;
				String inputNumber = "";
				// The key joins row id and cell index, e.g. row 42 at column 6 gives "42-6", the
				// same form every input type uses.
				String key = rowId + "-" + i;
				if(grid.inputs.containsKey(key))
				{
					inputNumber = grid.inputs.get(key).toString();
				}
				EditText txt = new EditText(context);
				txt.setLines(1);
				txt.setTextColor(Color.BLUE);
				txt.setHint(cell.value.toString());
				txt.setText(inputNumber);
				// Not focusable, so a tap goes to the click listener and the picker rather than
				// opening the keyboard.
				txt.setFocusable(false);
				addView(txt, layout);

				txt.setOnClickListener(new QuantityClickListener(this, context, productId, inputNumber, key));

				// The watcher is added after setText, so restoring the saved text does not write
				// it back into the map.
				txt.addTextChangedListener(new TypedTextWatcher(this, key));
			}
			else if(cell.type == 7) // 数量录入2，自动填充现库存数
			{
				String inputNumber;
				String key = rowId + "-" + i;
				if(grid.inputs.containsKey(key))
				{
					inputNumber = grid.inputs.get(key).toString();
				}
				else
				{
					// With no saved entry, the cell's own value is used and stored at once, so the
					// map holds a number for this cell even if it is never touched.
					inputNumber = String.valueOf(cell.value);
					grid.inputs.put(key, inputNumber);
				}
				EditText txt = new EditText(context);
				txt.setLines(1);
				txt.setTextColor(Color.BLUE);
				txt.setHint(cell.value.toString());
				txt.setText(inputNumber);
				txt.setFocusable(false);
				addView(txt, layout);

				txt.setOnClickListener(new NumberInputClickListener(this, context, inputNumber, key));

				txt.addTextChangedListener(new NumberTextWatcher(this, key));
			}
			else if(cell.type == 9) // 实际库存输入
			{
				String stockQuantity;
				String inputNumber = "";
				String key = rowId + "-" + i;
				if(grid.inputs.containsKey(key))
				{
					inputNumber = grid.inputs.get(key).toString();
				}
				EditText txt = new EditText(context);
				txt.setLines(1);
				txt.setTextColor(Color.BLUE);
				txt.setHint(cell.value.toString());
				txt.setText(inputNumber);
				txt.setFocusable(false);
				addView(txt, layout);

				// 现库存数量，传给数量输入窗口
				stockQuantity = cell.value.toString();
				int productId = rowId;

				txt.setOnClickListener(new StockInputClickListener(this, context, stockQuantity, productId, inputNumber, key));

				txt.addTextChangedListener(new NoteTextWatcher(this, key));
			}
			else if(cell.type==3||cell.type==4) // 固定列或固定行
			{
				int productId = rowId;

				// 列选择
				CheckBox cb = new CheckBox(context);
				cb.setFocusable(false);  // prevent conflict with list item listener
				//Rows check status for all rows
				if(cb.isEnabled() && grid.checked.containsKey(productId))
				{
					cb.setChecked(true);
				}

				// Type 3 boxes act on a whole column through their index; type 4 boxes act on
				// their own row id.
				if(cell.type==3)
					cb.setOnCheckedChangeListener(new ColumnCheckListener(this, i));
				else
					cb.setOnCheckedChangeListener(new RowCheckListener(this, productId));

				addView(cb, layout);
			}
			else if(cell.type==2) // showText in violet
			{
				TextView lab = new TextView(context);
				lab.setLines(1);
				lab.setGravity(Gravity.CENTER);
				lab.setTextColor(Color.rgb(130, 0, 255));
				lab.setText(String.valueOf(cell.value));
				addView(lab, layout);
			}
			else if(cell.type==5) // 灰色固定列选择框
			{
				CheckBox cb = new CheckBox(context);
				cb.setFocusable(false);  // prevent conflict with list item listener
				cb.setEnabled(false);  // read only
				addView(cb, layout);
			}
		}

	}
}
