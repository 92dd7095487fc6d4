/*
 * Shows one memo in a two-tab form, either blank for a new entry (id -1) or loaded from the local
 * t_notandum table joined to t_customer. The launching intent supplies the id, window title,
 * searchBound and hidden-button flags. onCreate reads them, binds the views, gives each button a
 * listener object holding this activity, and greys out the buttons that rights or remote mode
 * forbid. When the title contains the reminder marker, it also opens the database, loops the
 * default ringtone and schedules alarmTask to fire 25 seconds later. The static helpers take the
 * activity as a parameter and work on its fields directly, and the updated flag decides whether
 * leaving reports a change to the caller.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmNotandum extends TabActivity {

	PublicVariable appState;

	TextView addButton;

	TextView deleteButton;

	TextView submitButton;

	TextView downloadButton;

	TextView saveButton;

	TextView closeButton;

	RadioButton yesRadio;

	RadioButton noRadio;

	EditText companyEdit;

	TextView customerIdLabel;

	EditText titleEdit;

	EditText noteClassEdit;

	EditText remindDateEdit;

	EditText remindTimeEdit;

	EditText contentEdit;

	TextView isEnabledLabel;

	TextView createDateLabel;

	/**
	 * 主键ID
	 */
	public int noteId = -1;

	/**
	 * 是否已修改
	 */
	boolean updated = false;

	/**
	 * 查询范围（1为远程记录）
	 */
	int searchBound = 2;

	/**
	 * Only alarmTask is scheduled on this timer in this class, and only once, in the reminder
	 * branch of onCreate.
	 */
	Timer timer = new Timer();

    /**
     * Built with this activity as its argument when the object is constructed, before onCreate
     * runs; it is scheduled only in reminder mode.
     */
    TimerTask alarmTask = new NotandumStopTimerTask(this);
    
    /**
     * Assigned only in the reminder branch of onCreate, so it stays null during an ordinary view
     * or edit.
     */
    MediaPlayer alarmPlayer;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// confirmExit runs on the first Back press but not on auto-repeat events; the method
		// returns false for every key whichever branch ran.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
		}

		return false;
	}

	/**
	 * 退出询问
	 */
	final void confirmExit() {

		// The result is set before any dialog appears, so the caller receives isUpdate=1 whenever
		// this activity later finishes, even if the user first chooses to stay.
		if (updated) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(1, intent);
		}

		// Confirmation is asked only for an unsaved new memo (noteId -1) with a non-blank title.
		// For example, a new memo titled "x" shows the dialog, while an existing record or an
		// empty new form finishes at once.
		if (noteId == -1 && titleEdit.getText().toString().trim().length() > 0) {
			new AlertDialog.Builder(frmNotandum.this).setTitle("系统提示")
					.setMessage("确定要返回吗？").setPositiveButton("返回",
							new CloseActivityListener(frmNotandum.this))
					.setNegativeButton("取消", null).show();
		} else {
			finish();
		}
	}

	/**
	 * 清空表单，准备新增
	 */
	static void resetForm(frmNotandum notandum) {
		// Puts the form back into the new-record state that onCreate sets up for id -1: reminding
		// defaults to yes, status to not submitted, submit and delete greyed, save enabled. The
		// remind date and time fields are left as they were.
		notandum.noteId = -1;
		notandum.companyEdit.setText("");
		notandum.customerIdLabel.setText("");
		notandum.isEnabledLabel.setText("未提交");
		notandum.yesRadio.setChecked(true);
		notandum.noRadio.setChecked(false);
		notandum.titleEdit.setText("");
		notandum.noteClassEdit.setText("");
		notandum.contentEdit.setText("");
		notandum.createDateLabel.setText(CommonUtil.getCurrentDate());
		notandum.submitButton.setEnabled(false);
		notandum.submitButton.setTextColor(Color.GRAY);
		notandum.deleteButton.setEnabled(false);
		notandum.deleteButton.setTextColor(Color.GRAY);
		notandum.saveButton.setEnabled(true);
		notandum.saveButton.setTextColor(Color.BLACK);
	}

	/**
	 * 删除询问
	 */
	static void confirmDelete(frmNotandum notandum) {
		// This only asks; the positive button hands the activity to DeleteNoteListener, and
		// cancelling does nothing.
		new AlertDialog.Builder(notandum).setTitle(
				notandum.getString(R.string.promptMsg)).setMessage(
				notandum.getString(R.string.deleteAlert)).setPositiveButton(
				notandum.getString(R.string.delete),
				new DeleteNoteListener(notandum)).setNegativeButton(
				notandum.getString(R.string.no), null).show();
	}

	/**
	 * 提交询问
	 */
	static void confirmSubmit(frmNotandum notandum) {
		// As with delete, the confirmed action is left to SubmitNoteListener, which receives the
		// activity.
		new AlertDialog.Builder(notandum).setTitle(
				notandum.getString(R.string.promptMsg)).setMessage(
				notandum.getString(R.string.submitAlert)).setPositiveButton(
				notandum.getString(R.string.submit),
				new SubmitNoteListener(notandum)).setNegativeButton(
				notandum.getString(R.string.no), null).show();
	}

	/**
	 * 下载询问
	 */
	static void confirmDownload(frmNotandum notandum) {
		// The confirmed download is left to DownloadNoteListener; the download button is visible
		// only when searchBound is 1.
		new AlertDialog.Builder(notandum).setTitle(
				notandum.getString(R.string.promptMsg)).setMessage(
				notandum.getString(R.string.downloadAlert)).setPositiveButton(
				notandum.getString(R.string.download),
				new DownloadNoteListener(notandum)).setNegativeButton(
				notandum.getString(R.string.no), null).show();
	}

	/**
	 * 校验输入，通过后询问保存
	 */
	static void checkAndSave(frmNotandum notandum) {
		// Every failed check adds a newline-separated line to this message, so all problems appear
		// together in one toast instead of stopping at the first.
		StringBuilder message = new StringBuilder();

		if (notandum.titleEdit.getText().toString().trim().equals("")) {
			if (message.length() != 0) {
				message.append("\n");
			}
			message.append("请填写 备忘主题！");
		}

		// Date and time are joined with a single space, the same form that onCreate splits when
		// loading, and this string is what SaveNoteListener receives.
		String remindTime = notandum.remindDateEdit.getText().toString().trim()
				+ " " + notandum.remindTimeEdit.getText().toString().trim();

		// 提醒时间不能早于当前时间
		if (notandum.yesRadio.isChecked()) {
			// The time must be in the future only when reminding is chosen. Text that does not
			// parse as yyyy-MM-dd HH:mm:ss is logged and adds no message; a time typed as 09:00
			// without seconds, for example, throws ParseException and is skipped here.
			try {
				Calendar now = Calendar.getInstance();
				now.setTime(new Date());
				now.getTimeInMillis();

				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Calendar remind = Calendar.getInstance();
				remind.setTime(format.parse(remindTime));

				if (remind.compareTo(now) < 0) {
					if (message.length() != 0) {
						message.append("\n");
					}
					message.append("提醒时间已过期！");
				}
			} catch (Exception e) {
				Log.e("ex error", e.getMessage());
			}
		}

		// Both radios can be unchecked when a loaded record's isDispose matched neither value,
		// because onCreate sets each one from an exact text match.
		if (!notandum.yesRadio.isChecked() && !notandum.noRadio.isChecked()) {
			if (message.length() != 0) {
				message.append("\n");
			}
			message.append("请选择 是否提醒！");
		}

		// An empty message means all checks passed; only then is the save confirmed, with the
		// composed remind time handed to SaveNoteListener.
		if (!message.toString().equals("")) {
			Toast.makeText(notandum, message.toString(), Toast.LENGTH_LONG)
					.show();
		} else {
			new AlertDialog.Builder(notandum).setTitle(
					notandum.getString(R.string.promptMsg)).setMessage(
					notandum.getString(R.string.saveAlert)).setPositiveButton(
					notandum.getString(R.string.save),
					new SaveNoteListener(notandum, remindTime))
					.setNegativeButton(notandum.getString(R.string.no), null)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 returns a chosen customer (company name and id) and 10 a chosen category
		// value; a null data intent leaves the fields unchanged.
		if (requestCode == 1) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				companyEdit.setText(bundle.getString("company"));
				customerIdLabel.setText(bundle.getString("customerId"));
			}
		} else if (requestCode == 10) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				noteClassEdit.setText(bundle.getString("selectParameter"));
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		appState = ((PublicVariable) getApplicationContext());

		TabHost tabHost = getTabHost();

		// Inflating into the tab content view lets the tab1 and tab2 ids used below resolve to
		// views inside dailyoffice_notandum.
		LayoutInflater.from(this).inflate(R.layout.dailyoffice_notandum,
				tabHost.getTabContentView(), true);

		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("基本信息")
				.setContent(R.id.tab1));

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("详细信息")
				.setContent(R.id.tab2));

		// 改变TAB高度
		TabWidget tabWidget = tabHost.getTabWidget();
		int count = tabWidget.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = tabWidget.getChildTabViewAt(i);
			// Each tab indicator is forced to a height of 70 pixels.
			view.getLayoutParams().height = 70;
		}

		// The intent must carry extras. getInt returns 0 for absent keys, so startAddNote, which
		// passes no searchBound, leaves searchBound at 0 and gets the local, non-remote behaviour.
		Bundle bundle = getIntent().getExtras();

		noteId = bundle.getInt("id");

		setTitle(bundle.getString("frmTitle"));

		searchBound = bundle.getInt("searchBound");

		isEnabledLabel = (TextView) findViewById(R.id.labIsEnabled);

		yesRadio = (RadioButton) findViewById(R.id.radioYes);

		noRadio = (RadioButton) findViewById(R.id.radioNo);

		companyEdit = (EditText) findViewById(R.id.txtCompany);

		remindDateEdit = (EditText) findViewById(R.id.dtRemindDate);

		remindTimeEdit = (EditText) findViewById(R.id.dtRemindTime);

		customerIdLabel = (TextView) findViewById(R.id.labCustomerId);

		titleEdit = (EditText) findViewById(R.id.txtTitle);

		noteClassEdit = (EditText) findViewById(R.id.txtNoteClass);

		contentEdit = (EditText) findViewById(R.id.txtContent);

		createDateLabel = (TextView) findViewById(R.id.labCreateDate);

		// Company values from the caller prefill the form; for an existing local record they are
		// overwritten later by the joined customer columns.
		if (bundle.getString("company") != null) {
			companyEdit.setText(bundle.getString("company"));
		}

		if (bundle.getString("customerId") != null) {
			customerIdLabel.setText(bundle.getString("customerId"));
		}

		noteClassEdit.setOnClickListener(new OpenCategoryListener(
				frmNotandum.this));

		addButton = (TextView) findViewById(R.id.btnAdd);

		addButton.setOnClickListener(new ShowAddDialogListener(
				frmNotandum.this));

		deleteButton = (TextView) findViewById(R.id.btnDelete);

		deleteButton.setOnClickListener(new RefreshListener(frmNotandum.this));

		// searchBound 1 marks a remote record: delete, submit and save are greyed, and download
		// becomes the only visible action.
		if (searchBound == 1) {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}

		submitButton = (TextView) findViewById(R.id.btnSubmit);

		submitButton.setOnClickListener(new ReloadListener(frmNotandum.this));

		if (searchBound == 1) {
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}

		// Without encryption, the submit button and the submit-state row are removed from the
		// layout entirely.
		if (appState.getEncrypted() == false) {
			submitButton.setVisibility(View.GONE);
			((TableRow) findViewById(R.id.trSubmitState))
					.setVisibility(View.GONE);
		}

		downloadButton = (TextView) findViewById(R.id.btnDown);

		downloadButton.setOnClickListener(new ResetListener(frmNotandum.this));

		if (searchBound == 1) {
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		} else {
			downloadButton.setVisibility(View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}

		companyEdit.setOnClickListener(new SelectCustomerListener(
				frmNotandum.this));

		remindDateEdit
				.setOnClickListener(new DatePickListener(frmNotandum.this));

		remindTimeEdit
				.setOnClickListener(new TimePickListener(frmNotandum.this));

		saveButton = (TextView) findViewById(R.id.btnSave);

		saveButton.setOnClickListener(new NotandumActionListener(
				frmNotandum.this));

		if (searchBound == 1) {
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}

		closeButton = (TextView) findViewById(R.id.btnClose);

		closeButton.setOnClickListener(new NotandumRefreshListener(
				frmNotandum.this));

		// 控制权限
		if (bundle.getInt("hiddenBtnAdd") == 1) {
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}

		if (bundle.getInt("hiddenBtnSave") == 1) {
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}

		if (bundle.getInt("hiddenBtnDelete") == 1) {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}

		// Reminder mode depends on the window title containing 备忘录提醒, not on an extra. The
		// database path is set and opened here before the record query further down.
		if (getTitle().toString().indexOf("备忘录提醒") != -1) {
			
			// 加载数据库
			DbUtil.dbPath = CommonUtil.getAppDirectory() + "dorvenia3g.db3";
			DbUtil.openDatabase();
			
			alarmPlayer = new MediaPlayer();
			Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

			try {
				alarmPlayer.setDataSource(frmNotandum.this, alert);

				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

				// Looping playback on the alarm stream is configured and prepared only when that
				// stream's volume is above zero.
				if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					alarmPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					alarmPlayer.setLooping(true);
					alarmPlayer.prepare();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			alarmPlayer.start();

			// The dialog's single button hands the activity to NotandumStopSoundListener.
			new AlertDialog.Builder(frmNotandum.this)
					.setTitle("关闭铃声")
					.setPositiveButton("关闭",
							new NotandumStopSoundListener(frmNotandum.this))
					.show();

			// alarmTask runs once, 25 * 1000 = 25000 ms later, on the timer's own thread.
			timer.schedule(alarmTask, 25 * 1000);
		}

		if (noteId != -1) {

			// A remote record loads nothing locally, so the form keeps only the company fields the
			// caller passed in.
			if (searchBound == 1) {
				return;
			}

			// Column order is relied on below: 0 isEnabled, 1 isDispose, 2 to 5 text fields, 6 and
			// 7 company and customer id (ifnull turns a missing customer into '' and -1), 8
			// remindTime.
			String sql = "select n.isEnabled,n.isDispose,n.title,n.noteClass,n.content,n.createDate,"
					+ "ifnull(c.company,''),ifnull(c.id,-1),remindTime from t_notandum n "
					+ "left join t_customer c on n.customerId=c.id where n.id=?";

			Cursor cursor = DbUtil.query(sql, new String[] { noteId + "" });

			while (cursor.moveToNext()) {
				// isEnabled 0 means not yet submitted, and submit is re-enabled then unless the
				// save right was withheld.
				if (cursor.getInt(0) == 0) {
					isEnabledLabel.setText("未提交");
					if (bundle.getInt("hiddenBtnSave") != 1) {
						submitButton.setEnabled(true);
						submitButton.setTextColor(Color.BLACK);
					}
				} else {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.GRAY);
					isEnabledLabel.setText("已提交");
				}

				yesRadio.setChecked(cursor.getString(1).trim().equals("提醒"));
				noRadio.setChecked(cursor.getString(1).trim().equals("不提醒"));
				titleEdit.setText(cursor.getString(2).trim());
				noteClassEdit.setText(cursor.getString(3).trim());
				contentEdit.setText(cursor.getString(4).trim());
				createDateLabel.setText(cursor.getString(5).trim());

				companyEdit.setText(cursor.getString(6).trim());
				customerIdLabel.setText(cursor.getString(7).trim());

				// A blank remind time falls back to today at 09:00:00. Otherwise the stored text
				// is split on spaces and its first two parts are used; "D 14:30:00" gives date D
				// and time 14:30:00.
				if (cursor.getString(8).trim().equals("")) {
					remindDateEdit.setText(CommonUtil.getCurrentDate());
					remindTimeEdit.setText("09:00:00");
				} else {
					String[] dtTime = cursor.getString(8).trim().split(" ");
					remindDateEdit.setText(dtTime[0]);
					remindTimeEdit.setText(dtTime[1]);
				}
			}
			cursor.close();
		} else {
			// A new memo gets today as both its created date and its remind date, with a default
			// time of 09:00:00; submit and delete stay off because there is no record yet.
			createDateLabel.setText(CommonUtil.getCurrentDate());
			remindDateEdit.setText(CommonUtil.getCurrentDate());
			remindTimeEdit.setText("09:00:00");
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
	}
}
