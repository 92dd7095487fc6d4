/*
 * Android tab screen for one customer scene record: its status, note, last editor and date, and a
 * camera photo kept under the app's Images/CustomerScene/ folder. onCreate builds the two tabs,
 * reads the record id, parent id and permission flags from the launching intent, and wires each
 * toolbar button to a listener object that receives this activity. It loads the row from
 * t_customer_scene when the id is not -1 and sets button states from the status and the flags. The
 * photo name travels through imageNameLabel: takePhoto writes it, then onActivityResult and the
 * preview button rebuild the file path from it.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmCustomerScene extends TabActivity{
	//region 公共变量
	PublicVariable publicVariable;
    //工具栏按钮
    TextView addButton;
    TextView deleteButton;
    TextView submitButton;
    TextView downloadButton;
    TextView saveButton;
    TextView closeButton;
    TextView cameraButton;
    ImageView imageView;
    //文本控件
    TextView statusLabel;//状态
    TextView imageNameLabel;//图片路径
    EditText noteEdit;//备注
    TextView lastModifyUserLabel;//修改用户
    TextView lastModifyDateLabel;//修改日期
    Button previewButton;

    /**
     * -1 marks a new, unsaved record; onCreate and clearForNew branch on it, and the listener
     * classes can read or change it because the field is public.
     */
    public int customerSceneId = -1;//当前id
    public int parentId = -1;//父id
    /**
     * Read only by finishWithResult to decide whether the parent screen is told to refresh.
     */
    boolean isUpdated = false;//数据是否改变
    /**
     * Holds the label's text from just before a capture, so a capture that leaves no file can put
     * the old name back.
     */
    String imageNameBeforeCapture = "";//拍照前的图片名称
    /**
     * With 1, delete, submit and save start disabled and download is shown; with any other value,
     * download is hidden and an existing record is loaded from the database.
     */
    int mode = 2;
    //endregion

    //region 公共函数
    final void finishWithResult() {
        // Result code 1 with extra isUpdate=1 is set only when data changed; otherwise finish
        // leaves the default result, so the parent can skip reloading its list.
        if (isUpdated) {
            Intent data = new Intent();
            data.putExtra("isUpdate", 1);
            //record a value to notify the activity's parent to refresh the list
            setResult(1, data);
        }
        finish();
    }

    //清空界面，准备新增
    void clearForNew() {
        // Returns the screen to the new-record state used on first open: the status reads not
        // submitted, submit and delete are disabled because there is no saved row yet, and save is
        // enabled.
        customerSceneId = -1;
        statusLabel.setText("未提交");
        noteEdit.setText("");
        lastModifyUserLabel.setText(publicVariable.getSureName());
        lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.GRAY);
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(Color.GRAY);
        saveButton.setEnabled(true);
        saveButton.setTextColor(Color.BLACK);
    }

    //删除确认
    void confirmDelete() {
        // Deletion only happens in the positive-button listener; the negative button passes null,
        // so it just closes the dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.deleteAlert))
                .setPositiveButton(getString(R.string.delete), new CustomerSceneDeleteConfirm(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    //提交确认（必须先拍照）
    void confirmSubmit() {
        StringBuilder message = new StringBuilder();
        // A blank or whitespace-only image name blocks submission; the builder stays empty only
        // when every check passes, and only then is the confirmation dialog shown.
        if (imageNameLabel.getText().toString().trim().equals("")) {
            message.append("没有拍照，不能提交！");
        }
        if (!message.toString().equals("")) {
            Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                    .setMessage(getString(R.string.submitAlert))
                    .setPositiveButton(getString(R.string.submit), new CustomerSceneSubmitFailure(this))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    //下载确认
    void confirmDownload() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.downloadAlert))
                .setPositiveButton(getString(R.string.download), new CustomerSceneDownloadFailure(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    //保存确认
    void confirmSave() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.saveAlert))
                .setPositiveButton(getString(R.string.save), new CustomerSceneSaveConfirm(this))
                .setNegativeButton(getString(R.string.no), null).show();
    }

    //调用相机拍照，图片以当前时间命名
    void takePhoto() {
        try {
            Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // Strips dashes, colons and spaces from the current date-time, so a value shaped like
            // "A-B C:D" becomes "ABCD.jpg", which gives a file name with none of those characters.
            String imageName = CommonUtil.getCurrentDateTime().replace("-", "").replace(":", "").replace(" ", "") + ".jpg";
            // The name is written to the label before the camera returns, because onActivityResult
            // and the preview button rebuild the path from this label. The previous name is kept so
            // that a capture which produces no file restores it.
            imageNameBeforeCapture = imageNameLabel.getText().toString();
            imageNameLabel.setText(imageName);
            // "output" is the image-capture extra that tells the camera app to write the full-size
            // picture to this file; request code 1 comes back to onActivityResult.
            intentCamera.putExtra("output",
                    Uri.fromFile(new File(CommonUtil.getAppDirectory() + "Images/CustomerScene/", imageName)));
            startActivityForResult(intentCamera, 1);
        } catch (Exception e) {}
    }
    //endregion

    //region 按钮点击（打开图片）
    public void btnOpenImage_OnClick(View v) {
        Intent intentImg = new Intent();
        intentImg.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri;
        uri = Uri.fromFile(new File(CommonUtil.getAppDirectory() + "Images/CustomerScene/" + imageNameLabel.getText().toString().trim()));
        intentImg.setDataAndType(uri, "image/*");
        startActivity(intentImg);
    }

    //拍照之后的操作
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; whether the file now exists is what decides
        // success, so a cancelled capture, which writes nothing, falls to the else branch.
        String photoPath = CommonUtil.getAppDirectory() + "Images/CustomerScene/" + imageNameLabel.getText().toString().trim();
        if (new File(photoPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of the width and height, so a 4000x3000 photo loads as
            // 500x375, about 1/64 of the pixels, which is enough for the thumbnail.
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            imageView.setImageBitmap(bitmap);
            previewButton.setVisibility(View.VISIBLE);
        } else {
            // Restores the name saved in takePhoto so the label does not point at a file that was
            // never written.
            imageNameLabel.setText(imageNameBeforeCapture);
        }
    }
    //endregion

    //region 窗体加载
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取全局变量
        publicVariable = (PublicVariable) getApplicationContext();

        TabHost tabHost = getTabHost();
        LayoutInflater.from(this).inflate(R.layout.customer_customerscene,
                tabHost.getTabContentView(), true);

        // Both tabs take their content from views inside the layout inflated into the tab content
        // area just above, so that inflate must come first.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("基本信息").setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("照片浏览").setContent(R.id.tab2));

        TabWidget tw = tabHost.getTabWidget();
        for (int i = 0; i < tw.getChildCount(); i++) {
            // Height is set in raw pixels through the layout params of each tab indicator.
            tw.getChildTabViewAt(i).getLayoutParams().height = 70;
        }
        //init window parametrs
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0, not -1, when a key is absent, so a caller opening a new record has to
        // pass -1 explicitly.
        customerSceneId = bundle.getInt("id");
        parentId = bundle.getInt("fid");

        statusLabel = (TextView) findViewById(R.id.labIsEnabled);
        imageNameLabel = (TextView) findViewById(R.id.labImageName);
        noteEdit = (EditText) findViewById(R.id.txtNote);
        lastModifyUserLabel = (TextView) findViewById(R.id.labLastModifyUser);
        lastModifyDateLabel = (TextView) findViewById(R.id.labLastModifyDate);
        previewButton = (Button) findViewById(R.id.btnPreview);

        addButton = (TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new CustomerSceneAddClick(this));
        deleteButton = (TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new CustomerSceneAction1Click(this));
        if (mode == 1) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new CustomerSceneAction2Click(this));
        if (mode == 1) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        }
        downloadButton = (TextView) findViewById(R.id.btnDown);
        downloadButton.setOnClickListener(new CustomerSceneAction3Click(this));
        if (mode == 1) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setTextColor(Color.BLACK);
        } else {
            downloadButton.setVisibility(View.GONE);
            downloadButton.setTextColor(Color.GRAY);
        }
        saveButton = (TextView) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new CustomerSceneAction4Click(this));
        if (mode == 1) {
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.GRAY);
        }
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new CustomerSceneRefreshClick(this));

        imageView = (ImageView) findViewById(R.id.imgView);
        cameraButton = (TextView) findViewById(R.id.btnCamer);
        cameraButton.setOnClickListener(new CustomerSceneAction6Click(this));
        //根据权限情况，设置相关按钮是否隐藏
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
        //获取指定数据的所有字段，并赋值
        if (customerSceneId != -1) {
            if (mode != 1) {
                // The id is bound as a query parameter; columns are then read by position 0 to 4
                // in the order of the select list.
                Cursor cursor = DbUtil.query("select isEnabled,imageName,note,lastModifyUser,lastModifyDate from t_customer_scene where id=?", new String[]{customerSceneId + ""});
                while (cursor.moveToNext()) {
                    //状态
                    if (cursor.getInt(0) == 0) {
                        statusLabel.setText("未提交");
                        if (bundle.getInt("hiddenBtnSave") != 1) {
                            submitButton.setEnabled(true);
                            submitButton.setTextColor(Color.BLACK);
                        }
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setTextColor(Color.GRAY);
                        statusLabel.setText("已提交");
                    }
                    imageNameLabel.setText(cursor.getString(1));
                    noteEdit.setText(cursor.getString(2));
                    lastModifyUserLabel.setText(cursor.getString(3));
                    lastModifyDateLabel.setText(cursor.getString(4));
                }
                cursor.close();
            }

            // This branch decodes the photo at full size, unlike the sampled decode after a
            // capture; the preview button is hidden when there is no name or the file is missing.
            if (!imageNameLabel.getText().toString().trim().equals("")) {
                String photoPath = CommonUtil.getAppDirectory() + "Images/CustomerScene/" + imageNameLabel.getText().toString().trim();
                if (new File(photoPath).exists()) {
                    Bitmap bt = BitmapFactory.decodeFile(photoPath);
                    imageView.setImageBitmap(bt);
                } else {
                    previewButton.setVisibility(View.INVISIBLE);
                }
            } else {
                previewButton.setVisibility(View.INVISIBLE);
            }
        } else {
            //-----------------添加-------------------
            lastModifyUserLabel.setText(publicVariable.getSureName());
            lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
            previewButton.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断按的键是否为回退键且是否为按下(判断已减少点击多次的几率)
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first press of Back is handled (repeat count 0), so a held key does not
            // call finish repeatedly; returning false leaves the event to default handling.
            finishWithResult();
        }
        return false;
    }
    //endregion
}
