/*
 * Confirm handler that saves the note form to t_notandum and then sets or cancels its reminder
 * alarm. It gathers the form fields into a Hashtable. A noteId of -1 on the activity marks a new
 * note, which is inserted together with its creation fields and then takes the new id; any other
 * id is updated in place. Once activity.updated is true, the handler builds a PendingIntent that
 * reopens frmNotandum for this note. Using the remindTime given at construction, it sets an
 * elapsed-realtime alarm when the yes radio is checked and cancels the alarm otherwise.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SaveNoteListener implements DialogInterface.OnClickListener {
	final frmNotandum activity;
	/**
	 * Reminder moment as yyyy-MM-dd HH:mm:ss text; it is stored in the row and also parsed to time
	 * the alarm.
	 */
	private final String remindTime;

	SaveNoteListener(frmNotandum notandum, String s) {
		activity = notandum;
		remindTime = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int noteId = 0;
		Hashtable<String, Object> table = new Hashtable<String, Object>();
		table.put("customerId", activity.customerIdLabel.getText().toString());
		table.put("noteClass", activity.noteClassEdit.getText().toString().trim());
		table.put("isDispose", activity.yesRadio.isChecked() ? "提醒" : "不提醒");
		table.put("title", activity.titleEdit.getText().toString().trim());
		table.put("content", activity.contentEdit.getText().toString().trim());
		table.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		// Every save writes isEnabled 0, and the update branch also labels the form as not
		// submitted.
		table.put("isEnabled", 0);
		table.put("remindTime", this.remindTime);
		// createDate, createUserId and orgId are written only on insert, so an update leaves the
		// stored creation data unchanged.
		if (activity.noteId == -1) {
			table.put("createDate", activity.createDateLabel
					.getText().toString().trim());
			table.put("createUserId", PublicVariable.getLoginUserId());
			table.put("orgId", PublicVariable.getCompanyCode());
			noteId = DbUtil.insert(activity.appState,
					"t_notandum", table);

			// A non-positive id means the insert failed: noteId stays -1, and the alarm block runs
			// only if updated was already set.
			if (noteId > 0) {
				// Storing the new id sends later saves down the update branch and gives the alarm
				// a note-specific request code.
				activity.noteId = noteId;
				activity.updated = true;
				activity.saveButton.setEnabled(true);
				activity.saveButton.setTextColor(Color.BLACK);
				activity.deleteButton.setEnabled(true);
				activity.deleteButton.setTextColor(Color.BLACK);
				Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity, "保存失败！", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			DbUtil.updateById("t_notandum", activity.noteId,
					table);
			activity.updated = true;
			activity.isEnabledLabel.setText("未提交");
			activity.saveButton.setEnabled(true);
			activity.saveButton.setTextColor(Color.BLACK);
			Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG)
					.show();
		}

		if (activity.updated) {
			// Schedule or cancel the reminder that reopens this note
			Intent intent = new Intent(activity,
					frmNotandum.class);
			intent.setAction("dorvenia.BusinessMgr.DailyOffice.frmNotandum");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("frmTitle", "备忘录提醒");
			intent.setClass(activity,
					frmNotandum.class);
			// These extras tell the reopened frmNotandum which note to load, with searchBound set
			// to 2.
			intent.putExtra("id", activity.noteId);
			intent.putExtra("searchBound", 2);
			// The note id serves as the request code, so each note has its own PendingIntent.
			// FLAG_UPDATE_CURRENT replaces that PendingIntent's extras, and cancel matches the
			// same alarm for the note.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					activity, Integer.valueOf(activity.noteId),
					intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			try {
				Calendar currentCalendar = Calendar.getInstance();
				currentCalendar.setTime(new Date());
				long currentTime = currentCalendar.getTimeInMillis();

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						 "yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				// parse throws on text that does not match the pattern; the catch below then skips
				// both the alarm change and the success toast.
				calendar.setTime(dateFormat.parse(remindTime));
				long inTime = calendar.getTimeInMillis();
				
				AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
				if (activity.yesRadio.isChecked()) {
					// The wall-clock gap is moved onto the elapsed-realtime clock. For example, a
					// remindTime 90000 ms after now sets the alarm for elapsedRealtime() + 90000.
					alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, inTime - currentTime + SystemClock.elapsedRealtime(), pendingIntent);
				} else {
					alarmManager.cancel(pendingIntent);
				}
				Toast.makeText(this.activity, "备忘录提醒设置成功！", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
