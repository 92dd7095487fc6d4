/*
 * Work log detail screen. onCreate reads the record id, title, searchBound and the hidden-button
 * flags from the launching Intent, wires the buttons and sets whether each is enabled. When an id
 * other than -1 is given, it loads the status, content and date of that t_worklog row. A disabled
 * button is always shown in gray text as well as setEnabled(false), and an enabled one in black.
 * The confirm methods open dialogs whose positive buttons hand the work to listener classes.
 * closeWithResult, which the back key also uses, reports isUpdate=1 to the caller only when
 * updated is true.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/*
 * 日志详细信息;
 * */
public class frmWorkLog extends Activity {
    PublicVariable appState;

    /**
     * -1 marks a new, unstored log; any other value is the t_worklog id to load in onCreate.
     */
    public int recordId = -1;
    /**
     * Read by closeWithResult; when true, the caller gets isUpdate=1, and frmWorkLogList then
     * re-reads rights and reloads its list.
     */
    boolean updated = false;
    /**
     * Overwritten in onCreate from the Intent; 1 disables delete, submit and save, shows download
     * and skips the database load.
     */
    int searchBound = 2;

    TextView addButton;
    TextView deleteButton;
    TextView submitButton;
    TextView downButton;
    TextView saveButton;
    TextView closeButton;
    EditText contentInput;
    TextView statusLabel;
    TextView dateLabel;

    /*
     * 确定关闭视图;
     * */
    final void closeWithResult() {
        // Without the update flag no result is set, so the caller receives null data, and
        // frmWorkLogList's null check skips the reload.
        if (updated) {
            Intent i = new Intent();
            i.putExtra("isUpdate", 1);
            // Result code 1; frmWorkLogList ignores the code and looks only at the isUpdate extra.
            setResult(1, i);
        }
        finish();
    }

    // 新增:清空当前内容;
    void newRecord() {
        // Returns to the same state onCreate gives a new log (id -1, empty content, today's date),
        // with submit and delete grayed and save active.
        recordId = -1;
        statusLabel.setText("未提交");
        contentInput.setText("");
        dateLabel.setText(CommonUtil.getCurrentDate());
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.GRAY);
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(Color.GRAY);
        saveButton.setEnabled(true);
        saveButton.setTextColor(Color.BLACK);
    }

    // 删除询问;
    void confirmDelete() {
        // Nothing is deleted here; only the positive button acts, through WorkLogDeleteListener,
        // and the negative button just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.deleteAlert))
                .setPositiveButton(getString(R.string.delete), new WorkLogDeleteListener(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    // 提交询问;
    void confirmSubmit() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.submitAlert))
                .setPositiveButton(getString(R.string.submit), new WorkLogSubmitFailListener(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    // 下载询问;
    void confirmDownload() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.downloadAlert))
                .setPositiveButton(getString(R.string.download), new WorkLogDownloadFailListener(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    // 校验内容后询问保存;
    void confirmSave() {
        StringBuilder msg = new StringBuilder();
        // Content that is blank or only whitespace produces a long toast and no dialog; otherwise
        // the save confirmation opens, and the save itself runs in WorkLogSaveListener.
        if (contentInput.getText().toString().trim().equals("")) {
            if (msg.length() != 0) {
                msg.append("\n");
            }
            msg.append("请填写 工作内容！");
        }
        if (!msg.toString().equals("")) {
            Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                    .setMessage(getString(R.string.saveAlert))
                    .setPositiveButton(getString(R.string.save), new WorkLogSaveListener(this))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application object must be a PublicVariable or this cast throws ClassCastException.
        appState = (PublicVariable) this
                .getApplicationContext();
        setContentView(R.layout.dailyoffice_worklog);

        // The Intent must carry extras; without them getExtras returns null and the getInt calls
        // below throw.
        Bundle bundle = this.getIntent()
                .getExtras();
        // A missing int extra reads as 0, so searchBound becomes 0 rather than its default of 2
        // when the caller omits it, as frmWorkLogList.addRecord does.
        recordId = bundle.getInt("id");
        setTitle(bundle.getString("frmTitle"));
        searchBound = bundle.getInt("searchBound");

        // 获取控件;
        statusLabel = (TextView) this
                .findViewById(R.id.labIsEnabled);
        contentInput = (EditText) this
                .findViewById(R.id.txtContent);
        dateLabel = (TextView) this
                .findViewById(R.id.labCreateDate);

        addButton = (TextView) this
                .findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new WorkLogAddClick(this));

        // 删除按钮;
        deleteButton = (TextView) this
                .findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new WorkLogEditClick(this));
        // Read-only mode for searchBound 1; the same check gates submit and save below.
        if (searchBound == 1) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }

        // 提交按钮;
        submitButton = (TextView) this
                .findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new WorkLogSaveClick(this));
        if (searchBound == 1) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        }

        // 下载按钮;
        downButton = (TextView) this
                .findViewById(R.id.btnDown);
        downButton.setOnClickListener(new WorkLogDeleteClick(this));
        if (searchBound == 1) {
            // Download is the one button made visible for searchBound 1; in any other mode it is
            // GONE and takes no layout space.
            downButton.setVisibility(View.VISIBLE);
            downButton.setTextColor(Color.BLACK);
        } else {
            downButton.setVisibility(View.GONE);
            downButton.setTextColor(Color.GRAY);
        }

        saveButton = (TextView) this
                .findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new WorkLogSubmitClick(this));
        if (searchBound == 1) {
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.GRAY);
        }

        closeButton = (TextView) this
                .findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new WorkLogBackClick(this));

        // 根据参数隐藏按钮;
        if (bundle.getInt("hiddenBtnAdd") == 1) {
            addButton.setEnabled(false);
            addButton.setTextColor(Color.GRAY);
        }
        // The permission flags from the list screen only ever disable buttons, so a button grayed
        // by searchBound stays grayed.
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

        // 加载日志内容;
        if (recordId != -1) {
            // For searchBound 1 the local table is never queried, which leaves content, status and
            // date as laid out.
            if (searchBound == 1) return;
            String strSP = "select isEnabled,content,createDate from t_worklog where id=?";
            // The id is bound as a string parameter. If no row matches, the fields stay empty and
            // submit keeps the state set above.
            Cursor cur = DbUtil.query(
                    strSP,
                    new String[]{recordId + ""});
            while (cur.moveToNext()) {
                // isEnabled 0 means not yet submitted, and submit is re-enabled unless
                // hiddenBtnSave forbade it; any other value locks submit.
                if (cur.getInt(0) == 0) {
                    statusLabel.setText("未提交");
                    if (bundle.getInt("hiddenBtnSave") != 1) {
                        submitButton.setEnabled(true);
                        submitButton.setTextColor(Color.BLACK);
                    }
                } else {
                    statusLabel.setText("已提交");
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                }
                contentInput.setText(cur.getString(1));
                dateLabel.setText(cur.getString(2));
            }
            cur.close();
        } else {
            // New log: the date defaults to today, and submit and delete stay grayed until a
            // stored record exists.
            dateLabel.setText(CommonUtil.getCurrentDate());
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }
    }

    // 监听点击返回键的操作;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeWithResult so the update flag reaches the caller; repeat events
        // from a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeWithResult();
        }
        return false;
    }
}
