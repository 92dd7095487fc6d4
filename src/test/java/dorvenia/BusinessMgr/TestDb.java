package dorvenia.BusinessMgr;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Puts the shipped database where frmLogin copies it at first start, and opens it fresh for each test. */
public final class TestDb {
	private TestDb() {}

	public static void open(Context context) throws Exception {
		if (DbUtil.database != null && DbUtil.database.isOpen())
			DbUtil.database.close();
		DbUtil.database = null;
		File dir = new File(CommonUtil.getAppDirectory());
		dir.mkdirs();
		try (InputStream in = context.getResources().openRawResource(R.drawable.dorvenia3g);
				FileOutputStream out = new FileOutputStream(new File(dir, "dorvenia3g.db3"))) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
		DbUtil.dbPath = CommonUtil.getAppDirectory() + "dorvenia3g.db3";
		DbUtil.openDatabase();
	}
}
