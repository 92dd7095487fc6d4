/*
 * Receives messages on the thread this Handler was created on and updates the owning
 * frmCustomerAnalyse according to message.what. It reads and writes the owner's fields directly:
 * the list adapter, paging buttons, search button, page label and progress dialog.
 */
package dorvenia.BusinessMgr.Report;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

final class AnalyseHandler extends Handler {
	final frmCustomerAnalyse owner;

	AnalyseHandler(frmCustomerAnalyse frmcustomeranalyse) {
		super();
		owner = frmcustomeranalyse;
	}

	public final void handleMessage(Message message) {
		
		// A what of 0 means there are no rows, so the grid gets only a header record with id -1
		// and one cell per header; columnWidths must be at least as long as headers or the loop
		// throws.
		if (message.what == 0) {
			List<Record> list = new ArrayList<Record>();
			List<ReportCell> list1 = new ArrayList<ReportCell>();
			for (int i = 0; i < owner.headers.length; i++) {
				list1.add(new ReportCell(owner.headers[i], owner.columnWidths[i],
						-1, 0));
			}
			list.add(new Record(-1, list1));
			owner.adapter = new GridAdapter(owner, list, owner.listView);
			owner.listView.setAdapter(owner.adapter);
			CommonUtil.updatePageButtons(owner.currentPage, owner.pageCount,
					owner.prevButton, owner.nextButton);
			owner.searchButton.setEnabled(true);
			owner.searchButton.setTextColor(Color.BLACK);
			owner.progressDialog.dismiss();
			return;
		} else if (message.what == -1) {
			owner.pageInfoLabel.setText((new StringBuilder(
					String.valueOf(((owner.searchBound != 1) ? "\u624B\u673A\u8BB0\u5F55  "
							: "\u8FDC\u7A0B\u8BB0\u5F55  ")))).append(
					owner.pageInfo).toString());
			owner.progressDialog.setMessage((new StringBuilder("\u5171")).append(owner.pageCount).append("\u9875")
                    .append(owner.recordCount).append(
					"\u6761\u8BB0\u5F55\n\u6B63\u5728\u751F\u6210\u67E5\u8BE2\u7ED3\u679C").toString());
			return;
		} else if (message.what > 0) {
			owner.listView.setAdapter(owner.adapter);
			CommonUtil.updatePageButtons(owner.currentPage, owner.pageCount,
					owner.prevButton, owner.nextButton);
			owner.searchButton.setEnabled(true);
			owner.searchButton.setTextColor(Color.BLACK);
			owner.progressDialog.dismiss();
			return;
		} else {
			// Negative values other than -1 are ignored.
			return;
		}
	}
}
