/*
 * Tapping a parameter row returns its id, as a string, and the text of its cell 1 to the caller
 * with result code 10, then closes the list. Rows whose rowId is zero or negative are ignored and
 * the list stays open. ParameterSelectCancelClick uses the same code with id "-1".
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class ParameterItemClick implements AdapterView.OnItemClickListener {
	final frmParameterList parameterList;

	ParameterItemClick(frmParameterList frm) {
		parameterList = frm;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Record selectedRecord = ((Record) parameterList.listView.getItemAtPosition(position));
		int itemId = selectedRecord.rowId;
		String parameterText = selectedRecord.cellAt(1).value.toString();

		if (itemId > 0) {
			Intent i = new Intent();
			i.putExtra("id", itemId + "");
			i.putExtra("selectParameter", parameterText);
			parameterList.setResult(10, i);
			parameterList.finish();
		}
	}
}
