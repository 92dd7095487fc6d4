/*
 * Shows one large image above a strip of thumbnails. onCreate takes the title, table name, image
 * name and parent id from the launching intent. It then collects the other images recorded for
 * that parent row whose files still exist, and puts the named image first so it is the one shown
 * on opening. The adapter and the click handler share that array, so a thumbnail position is also
 * the index of the image to enlarge.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

public class GalleryActivity extends Activity implements
		Gallery.OnItemClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		// Callers must supply these extras; with no extras at all, getExtras returns null and the
		// first getString fails.
		final Bundle bundle = this.getIntent().getExtras();
		this.setTitle(bundle.getString("frmTitle"));
		this.tableName = bundle.getString("tableName");
		this.imageName = bundle.getString("imageName");
		this.parentId = bundle.getInt("fid");

		// 从数据库中获取
		List<String> imgs = new ArrayList<String>();
		// Excluding the named image keeps it from appearing twice, since it is added at index 0
		// below.
		Cursor cursor = DbUtil.query(
				"select imageName from t_images where tableName=? and fid=" + parentId
						+ " and imageName <>?", new String[] {
						String.valueOf(tableName), String.valueOf(imageName) });
		while (cursor.moveToNext()) {
			final File file = new File(CommonUtil.getAppDirectory() + "Images/"
					+ cursor.getString(0));
			if(file.exists())imgs.add(cursor.getString(0));
		}
		cursor.close();
		// For example, two files found on disk give a three-slot array: the named image, then
		// those two.
		imagePaths = new String[imgs.size() + 1];
		imagePaths[0] = imageName;
		for (int i = 0; i < imgs.size(); i++)
			imagePaths[i + 1] = imgs.get(i);

		gallery = (Gallery) this.findViewById(R.id.gallery);
		// 初始化总布局
		container = (LinearLayout) this.findViewById(R.id.twill);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// 实例化适配器
		imageAdapter = new GalleryImageAdapter(this, imagePaths);
		// 初始化图片显示
		currentView = new PhotoLayout(this, imageAdapter.imageNames[0], gallery);
		// 添加到布局管理器
		container.addView(currentView, layoutParams);

		gallery.setAdapter(imageAdapter);
		gallery.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// 减去旧图片的view，添加新图片的view
		container.removeView(currentView);
		// Only one PhotoLayout sits in the container at a time, because the old one is removed
		// before the new one is added.
		currentView = new PhotoLayout(this, imageAdapter.imageNames[position],
				gallery);
		container.addView(currentView, layoutParams);

	}

	private Gallery gallery;

	// 添加到窗口的总布局，所有图片显示都需要添加到该布局中才能显示
	private LinearLayout container;

	private LinearLayout.LayoutParams layoutParams;

	// 自定义的适配器
	private GalleryImageAdapter imageAdapter;

	// 当前选中的某个图片
	private PhotoLayout currentView;

	// 从数据库中获取，查询出该图片存储到文件中的路径名称
	private String[] imagePaths;

	String tableName = "";
	String imageName = "";
	int parentId = -1;
}
