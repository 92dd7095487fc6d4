/*
 * Item-click listener for the return query grid that holds the report activity; its handler
 * performs no action on a tapped row.
 */
package dorvenia.BusinessMgr.Report;

import android.view.View;
import android.widget.AdapterView;

/**
 * 退货查询表格项单击事件
 *
 */
final class ReturnDetailItemClickListener implements AdapterView.OnItemClickListener {
	private final frmReturnDetailReport returnReport;
	ReturnDetailItemClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	}
}
