/*
 * Lists the classes in t_class as a checkable grid and returns the checked ids and names to the
 * caller. onCreate sizes the columns, reads the preselected ids from the launching intent into
 * selected, wires the buttons and calls refreshList. refreshList rebuilds the grid from the table
 * and re-checks each id held in selected. Renaming goes through paraNameInput, whose tag holds the
 * id of the row being edited; the context menu sets the tag and ClearInputListener clears it.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmClassList extends Activity
{

    public frmClassList()
    {
        // Empty strings and an empty table mean nothing is preselected when the launching intent
        // has no selectIds.
        selectIds = "";
        selectClassNames = "";
        selected = new Hashtable();
        rootId = "-1";
    }

    final void refreshList()
    {
        ArrayList arraylist = new ArrayList();
        List list = new ArrayList();
        // Row 0 is a header record with id -1 that holds the column titles and a 40-wide extra
        // cell; returnSelection skips that id.
        for(int i = 0; i < headers.length; i++)
            list.add(new ReportCell(headers[i], columnWidths[i], -1, 0));

        list.add(new ReportCell("", 40, -2, 3));
        arraylist.add(new Record(-1, list));
        Cursor cursor = DbUtil.query("select id,className from t_class", null);
        // j numbers the data rows from 1 in cursor order, so the first class shows 1 whatever its
        // id is.
        int j = 1;
        while(cursor.moveToNext()) 
        {
            List list1 = new ArrayList();
            list1.add(new ReportCell(Integer.valueOf(j), ((ReportCell)list.get(0)).width, -1, 1));
            list1.add(new ReportCell(cursor.getString(1), ((ReportCell)list.get(1)).width, -1, 1));
            list1.add(new ReportCell("", 40, -2, 4));
            // The record id is the class id, which the context menu and returnSelection read back.
            arraylist.add(new Record(cursor.getInt(0), list1));
            j++;
        }
        cursor.close();
        adapter = new GridAdapter(this, arraylist, listView);
        Object obj;
        // A new adapter starts with no checks, so only the keys in selected are re-checked; each
        // key must parse as an integer, or Integer.valueOf throws.
        for(Iterator iterator = selected.keySet().iterator(); iterator.hasNext(); adapter.checked.put(Integer.valueOf(Integer.valueOf(obj.toString()).intValue()), Boolean.valueOf(true)))
            obj = iterator.next();

        listView.setAdapter(adapter);
    }

    /**
     * Asks for confirmation before saving. Only the positive button runs ClassSaveDialogListener;
     * the null listener on the other button just closes the dialog.
     */
    static void showSaveAlert(frmClassList classList)
    {
        (new AlertDialog.Builder(classList)).setTitle(classList.getString(R.string.promptMsg)).setMessage(classList.getString(R.string.saveAlert)).setPositiveButton(classList.getString(R.string.save), new ClassSaveDialogListener(classList)).setNegativeButton(classList.getString(R.string.no), null).show();
    }

    // Returns the checked class ids and their names to the caller.
    static void returnSelection(frmClassList classList)
    {
        GridAdapter gridAdapter = (GridAdapter)classList.listView.getAdapter();
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();
        int count = 0;
        if(gridAdapter.checked.size() > 0)
        {
            // For checked keys -1, 3 and 7 the id list becomes "3,7"; a comma goes before every id
            // after the first.
            for(Object key : gridAdapter.checked.keySet())
            {
                // -1 is the header row
                if(!key.toString().trim().equals("-1"))
                {
                    if(count == 0)
                        idBuilder.append(key.toString());
                    else
                        idBuilder.append("," + key.toString());
                    count++;
                }
            }
        }
        if(count > 0)
        {
            // The names come back in the query's row order, which an IN list without ORDER BY does
            // not tie to the order of the ids.
            Cursor cursor = DbUtil.query("select className from t_class where id in (" + idBuilder.toString() + ")", null);
            int nameCount = 0;
            while(cursor.moveToNext())
            {
                if(nameCount == 0)
                    nameBuilder.append(cursor.getString(0));
                else
                    nameBuilder.append("," + cursor.getString(0));
                nameCount++;
            }
            cursor.close();
        }
        // Both extras are sent even when empty, e.g. "" and "" when only the header is checked,
        // and the result code is 10 either way.
        Intent intent = new Intent();
        intent.putExtra("selectIds", idBuilder.toString());
        intent.putExtra("selectClassNames", nameBuilder.toString());
        classList.setResult(10, intent);
        classList.finish();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)menuitem.getMenuInfo();
        // The menu info id is used as the list position to fetch the Record that was long-pressed.
        Record record = (Record)listView.getItemAtPosition((int)adaptercontextmenuinfo.id);
        int i = record.rowId;
        String s = record.cellAt(1).value.toString();
        switch(menuitem.getItemId())
        {
        // Item 0 loads the row for renaming: the tag gets the row id as a string and the text gets
        // the class name from cell 1.
        case 0:
            paraNameInput.setTag((new StringBuilder(String.valueOf(i))).toString());
            paraNameInput.setText(s);
            break;

        // Item 1 deletes only after the user confirms; ClassDeleteDialogListener receives the row
        // id.
        case 1:
            (new AlertDialog.Builder(this)).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.listDeleteAlert)).setPositiveButton(getString(R.string.delete), new ClassDeleteDialogListener(this, i)).setNegativeButton(getString(R.string.no), null).show();
            break;

        default:
            break;
        }
        return super.onContextItemSelected(menuitem);
    }

    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.publicVariable = (PublicVariable) this.getApplicationContext();
		this.setContentView(R.layout.comm_classlist);

		this.headers = new String[] { "序号", "类别名称" };
		this.columnWidths = new int[] { 45, 160 };
		// Columns are stretched only when their sum is below the display width less 60. At 480 px,
		// 420/205 ≈ 2.049 turns 45 and 160 into 92 and 327, and then 91 and 326 after 1 is
		// subtracted from each.
		int totalWidth = this.getWindowManager().getDefaultDisplay().getWidth() - 60;
		int columnWidthSum = 0;
		for (int i = 0; i < this.columnWidths.length; i++)
			columnWidthSum = columnWidthSum + this.columnWidths[i];
		if (columnWidthSum < totalWidth) {
			double scale = totalWidth * 1.0 / columnWidthSum * 1.0; // 计算比例
			for (int i = 0; i < this.columnWidths.length; i++)
				this.columnWidths[i] = ((int) (this.columnWidths[i] * scale)) - 1;
		}

		Bundle extras = this.getIntent().getExtras();
		// getExtras() is used without a null check, so the activity must be started with extras.
		if (extras.getString("selectIds") != null) {
			this.selectIds = extras.getString("selectIds");
			this.selectClassNames = extras.getString("selectClassNames");
		}
		// "3,,7" splits into "3", "" and "7"; the empty piece is skipped, so selected gets the
		// string keys "3" and "7", and an empty selectIds adds nothing.
		String[] ids = this.selectIds.split(",");

		for (String id : ids) {
			if (!id.equals(""))
				this.selected.put(id, "");
		}

		this.paraNameInput = (EditText) this.findViewById(R.id.txtParaName);
		this.addButton = (TextView) this.findViewById(R.id.btnAdd);
		this.addButton.setOnClickListener(new ClearInputListener(this));

		this.saveButton = (TextView) this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new ClassListFirstClickListener(this));

		this.selectButton = (TextView) this.findViewById(R.id.btnSelect);
		this.selectButton.setOnClickListener(new ClassListSecondClickListener(this));

		this.listView = (ListView) this.findViewById(R.id.listView);
		// refreshList needs listView to be set first, because the adapter is built around it.
		this.refreshList();
		this.listView.setOnCreateContextMenuListener(new ClassListContextMenuListener(this));
	}
    PublicVariable publicVariable;
    EditText paraNameInput;
    TextView addButton;
    TextView selectButton;
    TextView saveButton;
    ListView listView;
    String headers[];
    int columnWidths[];
    GridAdapter adapter;
    public String selectIds;
    public String selectClassNames;
    /**
     * Keys are the preselected ids as strings; only the keys are read.
     */
    Hashtable selected;
    public String rootId;
}
