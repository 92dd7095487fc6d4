/*
 * Loads the scan settings from PublicVariable into three check boxes and, on save, writes them to
 * row id 1 of t_local_config and back to PublicVariable before closing.
 */
package dorvenia.BusinessMgr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 综合设置: how products are entered (t_local_config.scanDevice: 0 camera, 1 scanner, 2 list) and
 * whether scanning starts as soon as a bill opens (isAutoCodeScan), which needs scanning on.
 */
public class frmSystemConfig extends Activity
{
	PublicVariable publicVariable;
	CheckBox scanOption;
	CheckBox scannerOption;
	CompoundButton dependentOption;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemconfig);
		setTitle("综合设置");
		publicVariable = (PublicVariable) getApplicationContext();
		scanOption = (CheckBox) findViewById(R.id.chkScan);
		scannerOption = (CheckBox) findViewById(R.id.chkScanner);
		dependentOption = (CheckBox) findViewById(R.id.chkAutoScan);
		// The listener is attached before the loaded values are set, so it also runs when
		// setChecked changes the box's state.
		scanOption.setOnCheckedChangeListener(new ConfigCheckedListener(this));
		scanOption.setChecked(publicVariable.getScanDevice() != 2);
		scannerOption.setChecked(publicVariable.getScanDevice() == 1);
		// The auto-scan box is enabled only while scanning is on, but keeps its saved check either
		// way.
		dependentOption.setEnabled(scanOption.isChecked());
		dependentOption.setChecked(publicVariable.getAutoCodeScan());
	}

	public void btnSave_OnClick(View view)
	{
		// Scanning off gives 2 whatever the scanner box says; scanning on gives 1 with the scanner
		// box checked and 0 without it.
		int scanDevice = !scanOption.isChecked() ? 2 : (scannerOption.isChecked() ? 1 : 0);
		// The database is written before the in-memory values, with isAutoCodeScan as "1" or "0";
		// a disabled but checked auto-scan box still saves 1.
		DbUtil.execute("update t_local_config set scanDevice=?,isAutoCodeScan=? where id=1",
				new String[] { String.valueOf(scanDevice), dependentOption.isChecked() ? "1" : "0" });
		publicVariable.setScanDevice(scanDevice);
		publicVariable.setAutoCodeScan(dependentOption.isChecked());
		finish();
	}

	public void btnClose_OnClick(View view)
	{
		finish();
	}
}
