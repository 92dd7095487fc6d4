/*
 * Lists the parameters of one type from t_parameter in a grid for single or multiple choice.
 * onCreate scales column widths to the screen and reads the type, parent id and preselected ids
 * from the intent. It then wires the buttons and list listeners and calls loadParameters.
 * loadParameters rebuilds the GridAdapter on each call and narrows two types by a per-user grant
 * list. It also marks preselected ids as checked. returnSelection gathers the checked ids and
 * their names into comma-joined strings returned with result code 10. The context menu either
 * loads a row into the name field for editing or asks to confirm deleting it.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmParameterList extends Activity {

	PublicVariable app;
	TextView closeButton;
	TextView saveButton;
	TextView addButton;
	TextView selectButton;

	EditText paraNameView;

	public String parameterType = "";
	public String defaultName = "";
	/**
	 * fid value meaning no parent; onCreate maps it to "0" so every parameter of the type is
	 * loaded.
	 */
	public String noParentId = "-1";
	/**
	 * "0" loads all rows of the type. Any other value limits rows to that fid or fid 0.
	 */
	public String parentId = "0";
	public String selectIds = "";
	public String selectParameters = "";
	/**
	 * Used as a set: keys are preselected id strings and values are empty. It is copied into each
	 * new adapter's checked map.
	 */
	Hashtable selectedIdMap = new Hashtable();
	boolean multiSelect = false;

	ListView listView;
	GridAdapter adapter;
	/**
	 * Filled in onCreate before loadParameters runs. It must match columnHeaders in length, and
	 * loadParameters reads the widths of the first two header cells.
	 */
	int[] columnWidths;
	String[] columnHeaders;

	/**
	 * The header record gets rowId -1, which is why returnSelection skips key "-1" when gathering
	 * ids.
	 */
	final void loadParameters() {
		List<Record> records = new ArrayList<Record>();
		// 标题栏
		List<ReportCell> headCells = new ArrayList<ReportCell>();
		for (int i = 0; i < columnHeaders.length; i++) {
			headCells.add(new ReportCell(columnHeaders[i], columnWidths[i], -1,
					0));
		}
		// In multi-select mode an extra 40-wide column is added to the header and to each row.
		if (multiSelect)
			headCells.add(new ReportCell("", 40, -2, 3));
		records.add(new Record(-1, headCells));
		// 内容
		String condition = "";
		// For these two types, the login user's parameterIds in t_product_grant become an IN
		// filter; a blank value means no limit. For example grantIds "3,7" gives " and id in
		// (3,7)".
		if (parameterType.trim().equals("产品分类")) {
			String grantIds = DbUtil
					.queryScalar("select parameterIds from t_product_grant where userId="
							+ PublicVariable.getLoginUserId()
							+ " and type='productClass'", null);
			if (!grantIds.trim().equals("")) {// 有限制
				condition = " and id in (" + grantIds + ")";
			}
		}
		if (parameterType.trim().equals("产品品牌")) {
			String grantIds = DbUtil
					.queryScalar("select parameterIds from t_product_grant where userId="
							+ PublicVariable.getLoginUserId()
							+ " and type='tradeMark'", null);
			if (!grantIds.trim().equals("")) {// 有限制
				condition = " and id in (" + grantIds + ")";
			}
		}
		Cursor c;
		// Sorting by fid descending puts rows of the given parent before the fid 0 rows. For
		// example with parentId "5", rows with fid 5 come first, then fid 0.
		if (parentId.equals("0"))
			c = DbUtil
					.query("select id,paraName,isEdit,isDelete from t_parameter where type=? "
							+ condition + " order by fid desc",
							new String[] { parameterType });
		else
			c = DbUtil
					.query("select id,paraName,isEdit,isDelete from t_parameter where type=? and (fid=?"
							+ " or fid=0) "
							+ condition
							+ " order by fid desc",
							new String[] { parameterType, parentId });
		// index is a 1-based display number only. The Record's rowId is the database id, and that
		// id is the key in adapter.checked.
		int index = 0;
		while (c.moveToNext()) {
			List<ReportCell> cells = new ArrayList<ReportCell>();
			index++;
			cells.add(new ReportCell(index, headCells.get(0).width, 50, 1));
			cells.add(new ReportCell(c.getString(1), headCells.get(1).width,
					50, 1));
			records.add(new Record(c.getInt(0), cells));
			if (multiSelect)
				cells.add(new ReportCell("", 40, -2, 4));
		}
		c.close();

		// Checked state lives in the adapter, so a fresh adapter needs the preselected ids copied
		// into it, converted to Integer keys.
		adapter = new GridAdapter(this, records, listView);
		Iterator itr = selectedIdMap.keySet().iterator();
		while (itr.hasNext()) {
			Object key = itr.next();
			adapter.checked.put(Integer.valueOf(key.toString()), true);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * 返回所选参数的Id与名称
	 */
	static void returnSelection(frmParameterList activity) {
		// Ids come from the adapter currently on the list view, so checks made since the last load
		// are included.
		GridAdapter gridAdapter = (GridAdapter) activity.listView.getAdapter();
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		int count = 0;
		if (gridAdapter.checked.size() > 0) {
			for (Object key : gridAdapter.checked.keySet()) {
				if (!key.toString().trim().equals("-1")) {// 跳过标题栏
					if (count == 0)
						ids.append(key.toString());
					else
						ids.append("," + key.toString());
					count++;
				}
			}
		}
		// With nothing checked, both extras are empty strings and result code 10 is still
		// returned.
		if (count > 0) {
			Cursor c = DbUtil.query(
					"select paraName from t_parameter where id in ("
							+ ids.toString() + ")", null);
			int nameCount = 0;
			while (c.moveToNext()) {
				if (nameCount == 0)
					names.append(c.getString(0));
				else
					names.append("," + c.getString(0));
				nameCount++;
			}
			c.close();
		}
		Intent intent = new Intent();
		intent.putExtra("selectIds", ids.toString());
		intent.putExtra("selectParameters", names.toString());
		activity.setResult(10, intent);
		activity.finish();
	}

	/**
	 * 保存确认
	 */
	static void showSaveConfirm(frmParameterList activity) {
		// Only the positive button acts, through ParameterSaveClick; "no" just closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.promptMsg))
				.setMessage(activity.getString(R.string.saveAlert))
				.setPositiveButton(activity.getString(R.string.save),
						new ParameterSaveClick(activity))
				.setNegativeButton(activity.getString(R.string.no), null)
				.show();
	}

	/**
	 * 上下文菜单监听
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// menuInfo.id is used as the list position. Cell 1 of the record holds the parameter name.
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		Record record = (Record) listView.getItemAtPosition((int) menuInfo.id);
		int id = record.rowId;
		String paraName = record.cellAt(1).value.toString();

		switch (item.getItemId()) {
		case 0:
			// Item 0 stores the row id as the field's tag so an edit can be tied back to that
			// parameter.
			paraNameView.setTag(id + "");
			paraNameView.setText(paraName);
			break;
		case 1:
			// Item 1 only deletes after confirmation; the listener gets the row's database id.
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.listDeleteAlert))
					.setPositiveButton(getString(R.string.delete),
							new ParameterDeleteConfirmClick(this, id))
					.setNegativeButton(getString(R.string.no), null).show();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_parameterlist);
		app = (PublicVariable) getApplicationContext();
		columnHeaders = new String[] { "序号", "参数名称" };
		columnWidths = new int[] { 45, 245 };
		// Columns are only ever widened. For example, a 488-pixel screen gives maxWidth 480 and
		// originalWidth 290, so the factor is about 1.655 and the widths become 74 and 405 after
		// truncation.
		int maxWidth = getWindowManager().getDefaultDisplay().getWidth() - 8; // 适应屏幕宽度
		int originalWidth = 0;
		for (int i = 0; i < columnWidths.length; i++) {
			originalWidth += columnWidths[i];
		}
		// 需调整宽度
		if (originalWidth < maxWidth) {
			double factor = maxWidth * 1.0 / originalWidth * 1.0;
			for (int i = 0; i < columnWidths.length; i++) {
				columnWidths[i] = (int) (columnWidths[i] * factor);
			}
		}
		selectButton = (TextView) findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(new ParameterListRefreshClick(this));

		Bundle b = this.getIntent().getExtras();
		// The launching intent must carry extras. The select button is shown only in multi-select
		// mode.
		if (b.getBoolean("isMultiSelect")) {
			multiSelect = true;
			selectButton.setVisibility(View.VISIBLE);
		}
		this.parameterType = b.getString("parameterType");
		if (b.getString("fid") != null) {
			parentId = b.getString("fid");
			if (parentId.equals(noParentId))
				parentId = "0";
		}
		// Empty pieces are skipped, so "3,,7" yields keys "3" and "7".
		if (b.getString("selectIds") != null) {
			selectIds = b.getString("selectIds");
			selectParameters = b.getString("selectParameters");

			String[] ids = selectIds.split(",");
			for (String id : ids) {
				if (!id.equals("")) {
					selectedIdMap.put(id, "");
				}
			}
		}
		/**
		 * 标题
		 */
		this.setTitle(parameterType + "选择");
		/**
		 * 参数名称
		 */
		paraNameView = (EditText) findViewById(R.id.txtParaName);

		addButton = (TextView) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ParameterNameClearClick(this));
		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new ParameterListReloadClick(this));
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ParameterSelectCancelClick(this));

		listView = (ListView) findViewById(R.id.listView);
		// Runs after listView, widths and selection state are set, since loadParameters reads all
		// three.
		loadParameters();
		listView.setOnItemClickListener(new ParameterItemClick(this));
		listView.setOnCreateContextMenuListener(new ParameterContextMenuCreator(
				this));
	}
}
