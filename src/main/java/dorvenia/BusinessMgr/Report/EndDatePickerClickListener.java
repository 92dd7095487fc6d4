/*
 * Opens a date picker for the return query end date, seeded from the tapped field, and hands the
 * chosen date to EndDateSetListener.
 */
package dorvenia.BusinessMgr.Report;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * 退货查询截止日期选择弹出框事件
 *
 */
final class EndDatePickerClickListener implements View.OnClickListener {
	/**
	 * Package-visible so EndDateSetListener can reach the report's end-date field through this
	 * listener.
	 */
	final frmReturnDetailReport returnReport;
	EndDatePickerClickListener(frmReturnDetailReport report){
		this.returnReport=report;
	}
	@Override
	public void onClick(View v) {
		TextView singleDateEdit=(TextView)v;
		// The field must hold year-month-day text; a month part "03" becomes 2 because the dialog
		// counts months from zero.
		String[] dateStr=singleDateEdit.getText().toString ().split("-");
		//参数依次是  上下文，监听器，初始年，初始月，初始日
		new DatePickerDialog(returnReport, new EndDateSetListener(this), Integer.valueOf(dateStr[0]) ,Integer.valueOf(dateStr[1])-1 ,Integer.valueOf(dateStr[2])).show();
	}
}
