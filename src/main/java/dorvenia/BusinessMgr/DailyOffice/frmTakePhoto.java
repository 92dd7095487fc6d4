/*
 * Creates or opens a photo record: it shows the stored image, takes a new picture and saves it as
 * a compressed JPEG under the app's Images directory. Existing records are read from the local
 * t_images table when searchBound is not 1 (remote). Capture depends on tableName: for t_product
 * it builds a file name and opens frmCamera under request code 4, otherwise it shows a spinner and
 * starts a ServerTimeThread. When the camera returns, the image is decoded, scaled and rotated per
 * the t_image_setting row, watermarked for non-product tables, rewritten in place, and a save
 * prompt follows. closeForm hands isUpdate back to the caller when updated is set.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmTakePhoto extends Activity {
	
	/**
	 * 控件声明区
	 */
	// 应用程序状态，用于绑定全局变量
	PublicVariable appState;
	// 启用标签
	TextView enabledLabel;
	// 标题
	EditText titleEdit;
	// 最后修改时间
	TextView lastModifyLabel;
	// 图片名称
	TextView imageNameLabel;
	// 图片大小
	TextView imageSizeLabel;
	// 详细说明
	EditText contentEdit;
	// 拍照按扭
	Button signButton;
	// 显示图片
	ImageView imageView;
	// 添加按扭
	TextView addButton;
	// 删除按扭
	TextView deleteButton;
	// 提交按扭
	TextView submitButton;
	// 下载按扭
	TextView downloadButton;
	// 保存按扭
	TextView saveButton;
	// 关闭按扭
	TextView closeButton;

	// 进行框
	ProgressDialog progressDialog;

	/**
	 * 参数声明区
	 */
	// 照片ID
	public int photoId=-1;
	// 查询范围[1-远程|2-手机]
	int searchBound = 2;
	/**
	 * The table and foreign key come from the launching Intent's "tableName" and "fid" extras and
	 * stay empty when those extras are absent.
	 */
	String tableName = "";// 表名
	String foreignId = "";// 外键
	/**
	 * When true, closeForm returns isUpdate=1 to the caller.
	 */
	boolean updated = false;
	// 照片名称
	String pendingImageName="";
	// 照片宽度
	int imageWidth=640;
	// 照片压缩率
	int compressRate=80;
	// 照片方向
	String orientation="";
	// 照片容量
	long imageSize=0;
	// 位图
	Bitmap bitmap = null;

	// 拍照时间
	String captureTime = "";
	/**
	 * captureTime feeds the watermark text, so it must hold the capture time before the camera
	 * result is processed.
	 */
	Handler handler=new PhotoTimeHandler(this);
	
	/**
	 * 位图伸缩
	 */
	private Bitmap scaleBitmap(Bitmap bitmap,int newWidth){
		   // 取得图片的宽和高
	     int width = bitmap.getWidth();
	     // Keeps the aspect ratio: a 2048x1536 image scaled to width 640 gets height
	     // (1536/2048)*640 = 480, and both scale factors come out as 0.3125.
	     int height = bitmap.getHeight();

	     int newHeight=(int)((float)height/width*newWidth);
		      
	    // 计算缩放比例
	     float scaleWidth = ((float)newWidth) / width;
	     float scaleHeight = ((float)newHeight) / height;
	
	     // 产生resize后的Bitmap对象
	     Matrix matrix = new Matrix();
	     matrix.postScale(scaleWidth, scaleHeight);
	     // With "landscape" the scaled image is also turned 90 degrees, so that 640x480 result
	     // becomes 480x640; any other value leaves it unrotated.
	     if(orientation.equals("landscape")){
	    	 matrix.postRotate(90);     
	     }else{
	    	 matrix.postRotate(0);
	     }
	     Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height, matrix, true);
	     // The source is recycled only when createBitmap returned a new object, so callers must
	     // use the returned bitmap and drop the old reference.
	     if (resizeBitmap != bitmap) {
	    	 bitmap.recycle();
	     }
	     return resizeBitmap;
	}
	
	/**
	 * 加载设定值
	 */
	private void loadSettings(){
		Cursor cursor = DbUtil.query("select imageWidth,compressRate,orientation from t_image_setting where id=1", null);
		// If no row with id 1 exists, the defaults stay in place: width 640, quality 80, no
		// rotation.
		while (cursor.moveToNext()) {
			imageWidth = cursor.getInt(0);
			compressRate = cursor.getInt(1);
			orientation = cursor.getString(2).trim();
		}
		cursor.close();
	}

	// 询问是否打开当前照片
	void confirmOpenPhoto() {
		// The prompt is offered only when an image name is present; with none, nothing happens.
		if (!imageNameLabel.getText().toString().trim().equals("")) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("系统提示")
					.setMessage("是否打开当前照片？")
					.setPositiveButton("打开", new PhotoOpenImageClick(this))
					.setNegativeButton("取消", null)
					.show();
		}
	}

	final void confirmSave() {
		StringBuilder errorBuf = new StringBuilder();
		// Only the title is required; errorBuf puts a newline before any later message so that
		// several errors would appear one per line.
		if (titleEdit.getText().toString().trim().equals("")) {
			if (errorBuf.length() != 0) {
				errorBuf.append("\n");
			}
			errorBuf.append("请填写 标题名称！");
		}
		if (!errorBuf.toString().equals("")) {
			Toast.makeText(this, errorBuf.toString(), Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.promptMsg))
					.setMessage(getString(R.string.saveAlert))
					.setPositiveButton(getString(R.string.save),new PhotoSaveConfirmListener(this)).
					setNegativeButton(getString(R.string.no), null)
					.show();
		}
	}

	// 新建：清空窗口内容
	void resetForm() {
		// Resetting photoId to -1 marks the form as a new record; save stays enabled while submit
		// and delete are turned off.
		photoId = -1;
		captureTime = "";
		imageNameLabel.setText("");
		titleEdit.setText("");
		enabledLabel.setText("未提交");
		contentEdit.setText("");
		imageView.setImageBitmap(null);
		imageSizeLabel.setText("");
		lastModifyLabel.setText("");
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		saveButton.setEnabled(true);
		saveButton.setTextColor(Color.BLACK);
	}

	final void closeForm() {
		if (updated) {
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			// The result code is 2, and nothing is set when updated is false, so the caller then
			// gets no data.
			setResult(2, intent);
		}
		finish();
	}

	// 删除确认
	void confirmDelete() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.promptMsg))
				.setMessage(getString(R.string.deleteAlert))
				.setPositiveButton(getString(R.string.delete), new PhotoDeleteListener(this))
				.setNegativeButton(getString(R.string.no), null)
				.show();
	}

	// 下载确认
	void confirmDownload() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.promptMsg))
				.setMessage(getString(R.string.downloadAlert))
				.setPositiveButton(getString(R.string.download), new PhotoDownloadFailListener(this))
				.setNegativeButton(getString(R.string.no), null)
				.show();
	}
	
	public void btnSignPhoto_OnClick(View view) {
		// 拍照
		if (tableName.trim().equals("t_product")) {
			String id = String.valueOf(appState.getLoginUserId());
			String createDate = CommonUtil.getCurrentDateTime();
			createDate = createDate.replace("-", "").replace(":", "").replace(" ", "");
			// 照片名称
			String imageName = id + createDate + ".jpg";
			// The previous image name is kept so that a cancelled capture can put it back on the
			// label.
			pendingImageName = imageNameLabel.getText().toString();
			imageNameLabel.setText(imageName);
			// 打开相机
			Intent intent = new Intent();
			intent.putExtra("photoPath",CommonUtil.getAppDirectory() + "Images/"+ imageName);
			intent.putExtra("tableName", tableName);
			intent.setClass(this, frmCamera.class);
			startActivityForResult(intent, 4);
		} else {
			// Other tables first fetch the current time on a ServerTimeThread behind a spinner
			// instead of opening the camera here.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在获取当前时间");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			ServerTimeThread st = new ServerTimeThread(this);
			st.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0-用户取消了操作
		if (requestCode == 4 && resultCode == 0) {
			imageNameLabel.setText(pendingImageName);
			pendingImageName="";
		}else if (requestCode == 4) {
			// 拍照
			if (!imageNameLabel.getText().toString().trim().equals("")) {
				String imagePath = CommonUtil.getAppDirectory()+ "Images/"+ imageNameLabel.getText().toString().trim();
				File imageFile = new File(imagePath);
				if (imageFile.exists()) {
					// 显示图片
					if(tableName.trim().equals("t_product")){
						bitmap=BitmapFactory.decodeFile(imagePath);
						bitmap = scaleBitmap(bitmap, 1024);
						// Product images are scaled to a width of 1024 and saved at quality 100;
						// this replaces the compressRate loaded from settings until loadSettings
						// runs again.
						compressRate=100;
					}else{
						// 将图片按照设定宽度进行伸缩
						bitmap = BitmapFactory.decodeFile(imagePath);
						bitmap = scaleBitmap(bitmap, imageWidth);
						String strWaterMark = "拍照人：" + appState.getSureName()+ "    拍照时间：" + captureTime;
						Canvas canvas = new Canvas(bitmap);
						Paint paint = new Paint();
						Typeface font = Typeface.create("宋体",Typeface.NORMAL);
						paint.setColor(Color.RED);
						paint.setTypeface(font);
						paint.setTextSize(16);
						// 绘制水印
						canvas.drawText(strWaterMark, 20, bitmap.getHeight() - 30,paint);
					}
					imageView.setImageBitmap(bitmap);
					// 以compressRate压缩率进行压缩保存
					try {
						// The original file is deleted and the edited bitmap written to the same
						// path, so the stored file always holds the scaled and marked image.
						imageFile.delete();
						File file = new File(imagePath);
						FileOutputStream out = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, out);
						out.flush();
						out.close();
						File f = new File(imagePath);
						imageSize = f.length();
						// The size label uses whole kilobytes by integer division, e.g. 153600
						// bytes shows "150 KB".
						imageSizeLabel.setText(imageSize / 1024+ " KB");
						// The save prompt sits inside the try, so if writing fails the error is
						// only logged and no prompt appears.
						confirmSave();
					} catch (Exception e) {
						Log.e("CompressFormat error:", e.getMessage());
					}
				}
			}
		}else if(requestCode == 10){
			// Request code 10 is the image-settings screen; settings are reloaded only when it
			// returns isUpdate=1.
			if(data!=null){
				if(data.getExtras().getInt("isUpdate")==1){
					//更新设定值
					loadSettings();
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = ((PublicVariable) getApplicationContext());
		setContentView(R.layout.dailyoffice_takephoto);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// photoId -1 means a new record; any other id loads an existing one below.
		photoId = bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");
		if (bundle.getString("tableName") != null) {
			tableName = bundle.getString("tableName");
		}
		if (bundle.getString("fid") != null) {
			foreignId = bundle.getString("fid");
		}
		enabledLabel = (TextView) this.findViewById(R.id.labIsEnabled);
		titleEdit = (EditText) this.findViewById(R.id.txtTitle);
		lastModifyLabel = (TextView) this.findViewById(R.id.labLastModifyDate);
		imageNameLabel = (TextView) this.findViewById(R.id.labImageName);
		imageSizeLabel = (TextView) this.findViewById(R.id.labImageSize);
		contentEdit = (EditText) this.findViewById(R.id.txtContent);
		signButton = (Button) this.findViewById(R.id.btnSignPhoto);
		// 显示图片
		imageView = (ImageView) findViewById(R.id.imgView);
		imageView.setOnClickListener(new PhotoCaptureClick(this));

		addButton = (TextView) this.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new PhotoAddClick(this));
		deleteButton = (TextView) this.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new PhotoDeleteClick(this));
		// With remote records (searchBound 1), delete and save are disabled and the download
		// button is shown; submit is hidden in every case.
		if (searchBound == 1) {
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		submitButton = (TextView) this.findViewById(R.id.btnSubmit);
		submitButton.setVisibility(View.GONE);
		downloadButton = (TextView) findViewById(R.id.btnDown);
		downloadButton.setOnClickListener(new PhotoViewClick(this));
		if (searchBound == 1) {
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		} else {
			downloadButton.setVisibility(View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}
		saveButton = (TextView) this.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new PhotoBackClick(this));
		if (searchBound == 1) {
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new PhotoSubmitClick(this));
		loadSettings();
		if (photoId != -1) {
			// Only local records are queried; for remote ones the fields stay blank and imageSize
			// stays 0, so the label shows "0 KB" and no image is loaded.
			if (searchBound != 1) {
				// ifnull turns a missing size into 0, so the Long.valueOf parse below always gets
				// a number.
				Cursor cursor = DbUtil.query("select isEnabled,title,imageName,lastModifyDate,note,ifnull(imageSize,0) from t_images where id=?",new String[] { String.valueOf(photoId) });
				while (cursor.moveToNext()) {
					// isEnabled 0 means not yet submitted, which enables submit; any other value
					// shows it as submitted and disables submit.
					if (cursor.getInt(0) == 0) {
						enabledLabel.setText("未提交");
						submitButton.setEnabled(true);
						submitButton.setTextColor(Color.BLACK);
					} else {
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						enabledLabel.setText("已提交");
					}
					titleEdit.setText(cursor.getString(1).trim());
					imageNameLabel.setText(cursor.getString(2).trim());
					lastModifyLabel.setText(cursor.getString(3).trim());
					contentEdit.setText(cursor.getString(4).trim());
					imageSize = Long.valueOf(cursor.getString(5).trim());
				}
				cursor.close();
			}
			imageSizeLabel.setText(imageSize / 1024 + " KB");
			// 显示图片
			if (!imageNameLabel.getText().toString().trim().equals("")) {
				String path = CommonUtil.getAppDirectory()+ "Images/"+ imageNameLabel.getText().toString().trim();
				File f = new File(path);
				if (f.exists()) {
					// A stored image is shown as decoded, with no scaling or rotation.
					bitmap = BitmapFactory.decodeFile(path);
					imageView.setImageBitmap(bitmap);
				}
			}
		} else {
			// 新建
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			// A new record can be prefilled from a "title" extra.
			if(bundle.getString("title")!=null){
				titleEdit.setText(bundle.getString("title"));
			}
			Toast.makeText(this,"本窗口有“拍照设置”隐藏菜单，可以拍照的分辨率和方向等！",Toast.LENGTH_LONG).show();
		}
	}

	@Override
	/**
	 * 菜单初始化
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "拍照设置").setIcon(R.drawable.menuColor);
		menu.add(0,2,1,"关闭").setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * 菜单所选项处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case 1:
					Intent intent=new Intent();
					intent.setClass(this, frmImageSetting.class);
					// Settings open under request code 10, so onActivityResult can reload them
					// when they change.
					startActivityForResult(intent,10);
				break;
			case 2:
				closeForm();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The last bitmap shown or decoded is recycled when the activity is destroyed.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
	
	/*
	 *弹出键退出做处理 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back goes through closeForm, so it returns the same update result as the close menu
			// item; false is returned for every key.
			closeForm();
		}
		return false;
	}
	
}
