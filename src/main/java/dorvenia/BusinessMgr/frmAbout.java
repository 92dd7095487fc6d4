/*
 * Shows the app title and version name in a TextView built in code, with no layout.
 */
package dorvenia.BusinessMgr;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 关于本软件: the program's title and version.
 */
public class frmAbout extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The application object must be a PublicVariable, or this cast throws.
		PublicVariable publicVariable = (PublicVariable) getApplicationContext();
		setTitle("关于本软件");
		String version = "";
		try
		{
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package is not found the version stays empty and the text ends right after
			// 当前版本：.
			e.printStackTrace();
		}
		TextView text = new TextView(this);
		text.setText(publicVariable.getAppTitle() + "\n当前版本：" + version);
		setContentView(text);
	}
}
