/*
 * Applies results posted by the report loading thread to the owner's widgets on the thread whose
 * looper the handler was created with. Code 0 means no records, so it builds an adapter holding
 * only the header row. Code -1 is an interim update that shows page info and puts the page and
 * record counts in the progress dialog. Any positive code means owner.service already holds the
 * finished adapter, which is attached to the list.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

final class ReportLoadHandler extends Handler{
	final frmSaleUserDetail owner;

ReportLoadHandler(frmSaleUserDetail saleUserDetail) {
	owner=saleUserDetail;
}

@Override
public final void handleMessage(Message msg) {
	if (msg.what == 0) {
		// 无记录
		ArrayList<Record> rows = new ArrayList<Record>();
		List<ReportCell> cells = new ArrayList<ReportCell>();
		for (int i = 0; i < owner.columnTitles.length; i++) {
			cells.add(new ReportCell(owner.columnTitles[i],
					owner.columnWidths[i], Color.WHITE, Gravity.NO_GRAVITY));
		}
		rows.add(new Record(Color.WHITE, cells));
		owner.service = new GridAdapter(owner, rows,
				owner.listView);
		owner.listView.setAdapter(owner.service);
		owner.pageInfoLabel
				.setText((owner.searchMode == 1 ? "远程记录  "
						: "手机记录  ") + owner.pageInfo);
		// After code 0 or a positive code, paging buttons are updated and search is re-enabled
		// before the progress dialog is dismissed.
		CommonUtil.updatePageButtons(owner.currentPage,
				owner.pageCount, owner.prevButton,
				owner.nextButton);
		owner.searchButton.setEnabled(true);
		owner.searchButton.setTextColor(Color.BLACK);
		owner.progressDialog.dismiss();

	} else if (msg.what == -1) {
		owner.pageInfoLabel
				.setText((owner.searchMode == 1 ? "远程记录  "
						: "手机记录  ")
						+ owner.pageInfo);
		// The dialog stays open because a positive message follows once the rows are built.
		owner.progressDialog.setMessage("共" + owner.pageCount
				+ "页" + owner.recordCount + "条记录\n正在生成查询结果");
	} else if (msg.what > 0) {
		owner.listView.setAdapter(owner.service);
		CommonUtil.updatePageButtons(owner.currentPage,
				owner.pageCount, owner.prevButton,
				owner.nextButton);
		owner.searchButton.setEnabled(true);
		owner.searchButton.setTextColor(Color.BLACK);
		owner.progressDialog.dismiss();
	}
	
}
	}
