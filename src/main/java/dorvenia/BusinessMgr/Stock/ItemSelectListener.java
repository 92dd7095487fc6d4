package dorvenia.BusinessMgr.Stock;

import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.Adapters.Record;

final class ItemSelectListener implements AdapterView.OnItemClickListener {

	ItemSelectListener(frmSPosCheck pFormSPosCheck) {
		form = pFormSPosCheck;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		int i = ((Record)form.listView.getItemAtPosition(position)).rowId;
		// Clicks on rows whose Record rowId is zero or negative are ignored.
		if (i > 0) {
			frmSPosCheck.openStockChecks(form, i);
		}
	}

	final frmSPosCheck form;
}
