/*
 * Edits the single photo settings row, id 1 of t_image_setting. onCreate loads width, compression
 * rate and orientation into the form, and saveSettings validates them and writes them back.
 * closeSettings finishes with result code 2 and isUpdate 1 once a save has succeeded. The options
 * menu calls the same two methods as the buttons.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/**
 * <p> 标题:照片尺寸、质量设置</p>
 * 
 */

public class frmImageSetting extends Activity {

	TextView saveButton;
	TextView closeButton;

	EditText imageWidthEdit;
	EditText compressRateEdit;
	RadioButton landscapeRadio;
	RadioButton portraitRadio;
	/**
	 * Set after a successful save and read by closeSettings; it stays true through later saves.
	 */
	boolean saved = false;

	final void saveSettings() {
		StringBuilder errors = new StringBuilder();
		String imageWidthStr = this.imageWidthEdit.getText().toString().trim();
		String compressRateStr = this.compressRateEdit.getText().toString().trim();

		// Both fields are only checked for being non-empty, and both messages are shown together.
		if (imageWidthStr.equals("")) errors.append("请填写 照片宽度！");
		if (compressRateStr.equals("")) {
			if(errors.length()!=0) errors.append("\n");
			errors.append("请填写 照片质量！");
		}
		if (!errors.toString().equals("")) {
			Toast.makeText(this, errors.toString(), Toast.LENGTH_LONG).show();
		} else {
			Hashtable fieldTypes = new Hashtable();
			fieldTypes.put("imageWidth", imageWidthEdit.getText().toString().trim()); // 照片宽度
			fieldTypes.put("compressRate", compressRateEdit.getText().toString().trim()); // 压缩率
			// The orientation is stored as the text landscape or portrait, taken from the radio
			// state.
			fieldTypes.put("orientation", landscapeRadio.isChecked() ? "landscape" : "portrait"); //横向:landscape 纵向：portrait
			DbUtil.updateById("t_image_setting", 1, fieldTypes);
			Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
			saved = true;
		}
	}

	final void closeSettings() {
		// Without a save no result is set, so the caller receives no isUpdate.
		if(this.saved){
			Intent intent = new Intent();
			intent.putExtra("isUpdate", 1);
			setResult(2, intent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dailyoffice_imagesetting);

		saveButton = (TextView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new ImageSettingSaveListener(this));
		closeButton = (TextView) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ImageSettingResetListener(this));

		imageWidthEdit = (EditText) findViewById(R.id.txtImageWidth);
		compressRateEdit = (EditText) findViewById(R.id.txtCompressRate);
		landscapeRadio = (RadioButton) findViewById(R.id.radioLandscape);
		portraitRadio = (RadioButton) findViewById(R.id.radioPortrait);

		// If the row is missing, the fields stay empty; any stored orientation other than
		// landscape checks the portrait radio.
		Cursor cur = DbUtil.query("select imageWidth,compressRate,orientation from t_image_setting where id=1", null);
		while (cur.moveToNext()) {
			imageWidthEdit.setText(cur.getString(0).trim());
			compressRateEdit.setText(cur.getString(1).trim());
			if(cur.getString(2).trim().equals("landscape")){
				landscapeRadio.setChecked(true);
				portraitRadio.setChecked(false);
			}else{
				landscapeRadio.setChecked(false);
				portraitRadio.setChecked(true);
			}
		}
		cur.close();
   }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 0, "保存").setIcon(R.drawable.menuColor);
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "关闭").setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			this.saveSettings();
			break;
		case Menu.FIRST + 1:
			this.closeSettings();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
