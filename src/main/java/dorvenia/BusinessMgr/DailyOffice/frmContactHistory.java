/*
 * Edit screen for one contact-history record, a call or SMS entry with company, title and notes.
 * onCreate reads the launching bundle (id, customerId, searchBound and hidden-button flags), wires
 * each button to a listener object given this activity, and greys out actions that the bound or
 * the flags forbid. For an existing local record it loads the fields from t_contact_history joined
 * with t_customer. The static helpers open confirmation dialogs whose positive buttons hand this
 * activity to listener classes, and they read and change the widget fields directly, so onCreate
 * must have bound the widgets first. confirmExit passes isUpdate back to the caller when changed
 * is set.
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
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmContactHistory extends Activity {

    PublicVariable app;

    TextView addButton;
    TextView closeButton;
    TextView deleteButton;
    TextView saveButton;
    TextView submitButton;
    TextView downloadButton;

    EditText companyText;
    TextView stateLabel;

    RadioButton callRadio;
    RadioButton smsRadio;

    EditText titleText;
    EditText contentText;

    TextView lastModifyLabel;
    TextView contactTimeLabel;

    /**
     * -1 marks a new, unsaved record; it is set from the "id" extra and reset by resetForNew.
     */
    public int contactId = -1;

    /**
     * When true, confirmExit returns result code 1 with isUpdate 1.
     */
    boolean changed = false;

    /**
     * 1 marks a remote record: save, submit and delete are disabled, download is shown, and
     * loading from the local database is skipped.
     */
    int searchBound = 2;

    int customerId = -1;

    final void confirmExit() {
        // The result is set before any dialog or finish so the caller receives it on every exit
        // path.
        if (changed) {
            Intent i = new Intent();
            i.putExtra("isUpdate", 1);
            setResult(1, i);
        }

        if (contactId == -1 && titleText.getText().toString().trim().length() > 0) {
            //新增状态下已填写标题时，返回前确认
            new AlertDialog.Builder(this).setTitle("系统提示")
                    .setMessage("确定要返回吗？")
                    .setPositiveButton("返回", new ContactHistoryCloseListener(this))
                    .setNegativeButton("取消", null)
                    .show();
        } else
            finish();
    }

    //清空界面，进入新增状态
    static void resetForNew(frmContactHistory history) {
        // Clears the form into the new-record state. Submit and delete are disabled because there
        // is no stored record yet, and save is enabled. customerId and the radio choice keep their
        // previous values.
        history.contactId = -1;
        history.companyText.setText("");
        history.stateLabel.setText("未提交");
        history.titleText.setText("");
        history.contentText.setText("");

        history.submitButton.setEnabled(false);
        history.submitButton.setTextColor(Color.GRAY);

        history.deleteButton.setEnabled(false);
        history.deleteButton.setTextColor(Color.GRAY);

        history.saveButton.setEnabled(true);
        history.saveButton.setTextColor(Color.BLACK);
    }

    static void confirmDelete(frmContactHistory history) {
        // Only shows the dialog; the delete itself runs in the positive listener, which receives
        // this activity.
        new AlertDialog.Builder(history).setTitle(history.getString(R.string.promptMsg))
                .setMessage(history.getString(R.string.deleteAlert))
                .setPositiveButton(history.getString(R.string.delete), new ContactHistoryDeleteListener(history))
                .setNegativeButton(history.getString(R.string.no), null)
                .show();
    }

    static void confirmSubmit(frmContactHistory history) {
        // The positive button hands the activity to its listener; "no" just closes the dialog.
        new AlertDialog.Builder(history).setTitle(history.getString(R.string.promptMsg))
                .setMessage(history.getString(R.string.submitAlert))
                .setPositiveButton(history.getString(R.string.submit), new ContactHistorySubmitFailListener(history))
                .setNegativeButton(history.getString(R.string.no), null)
                .show();
    }

    static void confirmDownload(frmContactHistory history) {
        // Same dialog pattern as the delete and submit confirmations, with download wording.
        new AlertDialog.Builder(history).setTitle(history.getString(R.string.promptMsg))
                .setMessage(history.getString(R.string.downloadAlert))
                .setPositiveButton(history.getString(R.string.download), new ContactHistoryDownloadFailListener(history))
                .setNegativeButton(history.getString(R.string.no), null)
                .show();
    }

    //检查必填项后确认保存
    static void confirmSave(frmContactHistory history) {
        // Collects every missing required field, one per line; with both title and content blank
        // the toast shows two lines, and no save dialog appears.
        StringBuilder message = new StringBuilder();
        if (history.titleText.getText().toString().trim().equals("")) {
            if (message.length() != 0)
                message.append("\n");
            message.append("请填写 联系标题！");
        }
        if (history.contentText.getText().toString().trim().equals("")) {
            if (message.length() != 0)
                message.append("\n");
            message.append("请填写 联系备注！");
        }

        if (!message.toString().equals("")) {
            Toast.makeText(history, message.toString(), Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(history).setTitle(history.getString(R.string.promptMsg))
                    .setMessage(history.getString(R.string.saveAlert))
                    .setPositiveButton(history.getString(R.string.save), new ContactHistorySaveListener(history))
                    .setNegativeButton(history.getString(R.string.no), null)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 10 returns a picked customer; customerId arrives as a string, and
        // Integer.valueOf throws NumberFormatException if it is not numeric.
        if (requestCode == 10) {
            if (data != null) {
                Bundle b = data.getExtras();

                companyText.setText(b.getString("company"));
                customerId = Integer.valueOf(b.getString("customerId"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailyoffice_contacthistory);

        app = (PublicVariable) this.getApplicationContext();

        Bundle bundle = getIntent().getExtras();

        // Bundle.getInt returns 0 when a key is missing, so an absent "id" yields 0, not -1, and
        // is treated as an existing record.
        contactId = bundle.getInt("id");
        customerId = bundle.getInt("customerId");

        setTitle(bundle.getString("frmTitle"));

        searchBound = bundle.getInt("searchBound");
        stateLabel = (TextView) findViewById(R.id.labIsEnabled);

        callRadio = (RadioButton) findViewById(R.id.radioCall);
        smsRadio = (RadioButton) findViewById(R.id.radioSMS);

        companyText = (EditText) findViewById(R.id.txtCompany);
        titleText = (EditText) findViewById(R.id.txtTitle);
        contentText = (EditText) findViewById(R.id.txtContent);

        lastModifyLabel = (TextView) findViewById(R.id.labLastModifyDate);
        contactTimeLabel = (TextView) findViewById(R.id.labContactTime);

        // Prefills the company when the caller supplies it; a loaded record overwrites it below.
        if (bundle.getString("company") != null)
            companyText.setText(bundle.getString("company"));

        addButton = (TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ContactHistoryAddPrompt(this));

        deleteButton = (TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new ContactHistoryRefreshListener(this));
        // Remote records can't be deleted here.
        if (searchBound == 1) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }

        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ContactHistoryReloadListener(this));
        if (searchBound == 1) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        }
        // Submit is hidden in every case; the check below also hides the submit-state row when the
        // app is not encrypted.
        submitButton.setVisibility(View.GONE);

        if (!app.getEncrypted()) {
            submitButton.setVisibility(View.GONE);
            TableRow trSubmitState = (TableRow) findViewById(R.id.trSubmitState);
            trSubmitState.setVisibility(View.GONE);
        }

        downloadButton = (TextView) findViewById(R.id.btnDown);
        downloadButton.setOnClickListener(new ContactHistoryOptionListener(this));
        // Download is offered only for remote records.
        if (searchBound == 1) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setTextColor(Color.BLACK);
        } else {
            downloadButton.setVisibility(View.GONE);
            downloadButton.setTextColor(Color.GRAY);
        }

        companyText.setOnClickListener(new ContactHistoryCustomerPickListener(this));

        saveButton = (TextView) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ContactHistoryFilterListener(this));
        if (searchBound == 1) {
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.GRAY);
        }

        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ContactHistoryLoadListener(this));

        // These flags come from the caller and only ever disable buttons; they never re-enable
        // them.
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

        // A remote record returns early, keeping only the bundle values and the default field
        // contents.
        if (contactId != -1) {
            if (searchBound == 1) {
                return;
            }
            // The id is bound as a parameter; if no row matches, the form stays blank.
            String sql = "select ch.isEnabled,ifnull(c.company,''),ch.type,ch.title,ch.content,ch.lastModifyDate,ch.customerId from t_contact_history ch,t_customer c where ch.customerId=c.id and ch.id=?";

            String[] paras = new String[]{contactId + ""};
            Cursor c = DbUtil.query(sql, paras);
            while (c.moveToNext()) {
                // isEnabled 0 means not yet submitted; submit is re-enabled only when the caller
                // did not hide saving.
                if (c.getInt(0) == 0) {
                    stateLabel.setText("未提交");

                    if (bundle.getInt("hiddenBtnSave") != 1) {
                        submitButton.setEnabled(true);
                        submitButton.setTextColor(Color.BLACK);
                    }
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);

                    stateLabel.setText("已提交");
                }

                companyText.setText(c.getString(1));
                // "call" checks the call radio; any other stored type checks SMS.
                if (c.getString(2).trim().equals("call")) {
                    callRadio.setChecked(true);
                    smsRadio.setChecked(false);
                } else {
                    callRadio.setChecked(false);
                    smsRadio.setChecked(true);
                }

                titleText.setText(c.getString(3));
                contentText.setText(c.getString(4));

                lastModifyLabel.setText(c.getString(5));
                // The stored record's customer overrides the one passed in the bundle.
                customerId = c.getInt(6);
            }
            c.close();
        } else {
            // A new record has nothing to submit or delete yet.
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);

            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through confirmExit so the unsaved-title check and the result
        // still apply.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
        }

        return false;
    }

}
