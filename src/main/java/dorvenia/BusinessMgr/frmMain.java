/*
 * Main menu screen of the app. In onCreate it first copies settings from the local tables
 * t_local_config, t_check_parameter and t_value_parameter into the shared application object. It
 * then lays out a grid of menu cells sized to the screen width and, when getPriceVisible is true,
 * posts a persistent status-bar notification. Next it runs two date queries that may open the
 * contact-alert and birthday-alert lists, and finally starts a StartupThread. The options menu and
 * the back key lead to settings, about, a database backup copy, or an exit confirmation.
 */
package dorvenia.BusinessMgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import dorvenia.BusinessMgr.DailyOffice.frmBirthDayAlertList;
import dorvenia.BusinessMgr.DailyOffice.frmContactAlertList;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.FileUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 主操作界面
 * 
 */
public class frmMain extends Activity
{
	/**
	 * Set in onCreate by casting the application context, so every value stored through it lives
	 * on the application object and outlives this activity.
	 */
	PublicVariable publicVariable;//公共变量类
	/**
	 * Built in onCreate from the app's private files directory and always ends with "/", so a file
	 * name can be appended directly.
	 */
	String filesDirPath = "";//本地文件工作目录
	/**
	 * menuTitles, menuIcons and menuTargets are parallel arrays of 15 entries each, and index i of
	 * each describes one grid cell; the build loop runs to menuTitles.length, so the other two
	 * must never be shorter.
	 */
	String[] menuTitles = { "客户资料", "产品资料", "产品采购", "销售开单",
			"销售退货", "销售收款", "库存盘点", "备忘录", "费用管理", "客户分析", "历史记录",
			"业务报表", "销售报价", "价格管理", "关于软件" };//菜单列表
	Integer[] menuIcons = { R.drawable.bg72, R.drawable.bg73, R.drawable.bg74,
			R.drawable.bg75, R.drawable.bg76, R.drawable.bg77, R.drawable.bg78,
			R.drawable.bg79, R.drawable.bg80, R.drawable.bg85, R.drawable.bg86,
			R.drawable.bg81, R.drawable.bg84, R.drawable.bg82, R.drawable.bg15 };//菜单图标列表
	/**
	 * Each string is stored under "frmTarget" and bound to the R.id.frmTarget view of its cell,
	 * which is where MainMenuClickListener can read it back.
	 */
	String[] menuTargets = 
		{ "DorveniaCRM.Customer.frmCustomerList",
			"DorveniaCRM.Stock.frmProductList",
			"DorveniaCRM.Stock.frmOrderStockList",
			"DorveniaCRM.Sale.frmCarSaleList",
			"DorveniaCRM.Sale.frmOrderReturnList",
			"DorveniaCRM.Sale.frmOrderGatheringList",
			"DorveniaCRM.Stock.frmStockCheckList",
			"DorveniaCRM.DailyOffice.frmNotandumList",
			"DorveniaCRM.DailyOffice.frmExpenseList",
			"DorveniaCRM.Report.frmCustomerAnalyse",
			"DorveniaCRM.DailyOffice.frmContactHistoryList",
			"dorvenia.BusinessMgr.Report.frmReportList",
			"DorveniaCRM.DailyOffice.frmOrderQuoteList",
			"DorveniaCRM.DailyOffice.frmProductPriceList", 
			"dorvenia.BusinessMgr.frmAbout"};//菜单路径列表
	String selectedTarget = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);		
		
		//载入公共变量
		publicVariable = (PublicVariable)getApplicationContext();
		publicVariable.clearRefreshPending();

		// 读取本地配置信息
		Cursor c = DbUtil.query(
				"select scanDevice,isAutoCodeScan from t_local_config where id=1", 
				null);
		// The query filters on id=1; if no row matches, the scanner settings keep whatever values
		// they already had.
		while(c.moveToNext())
		{
			publicVariable.setScanDevice(c.getInt(0));///接收条码扫描设备
			publicVariable.setAutoCodeScan(c.getInt(1) == 1);///自动扫码设置
		}
		c.close();///关闭游标
		
		c = DbUtil.query(
				"select parameterName,parameterValue from t_check_parameter " +
				"where toMobile=1", 
				null);///读取参数检查配置
		while(c.moveToNext())
		{
			if(c.getString(0).equals("isSalesStock"))
			{
				// Only the value "1" calls setSalesStock; any other value leaves it as it is.
				if(c.getString(1).equals("1"))
					publicVariable.setSalesStock();
			}
			else if(c.getString(0).equals("scanCodeFactor"))///条码扫描系数
			{
				// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing
				// here catches it, so a bad value ends onCreate; the same holds for the two model
				// settings below.
				publicVariable.setScanCodeFactor(Integer.valueOf(c.getString(1)));
			}			
			else if(c.getString(0).equals("orderSaleModel"))///订单销售模式
			{
				publicVariable.setOrderSaleModel(Integer.valueOf(c.getString(1)));
			}
			else if(c.getString(0).equals("carSaleModel"))///车销模式
			{
				publicVariable.setCarSaleModel(Integer.valueOf(c.getString(1)));
			}
			else if(c.getString(0).equals("saveContactHistory"))///保存联系记录
			{
				// Any stored value other than 1, including 0 or a negative number, turns this flag
				// off; the three flags that follow use the same test.
				publicVariable.setSaveContactHistory(c.getInt(1) == 1);
			}
			else if(c.getString(0).equals("scanInputNumber"))///是否扫描输入数量
			{
				publicVariable.setScanInputNumber(c.getInt(1) == 1);
			}
			else if(c.getString(0).equals("useHistoryPrice"))///是否自动提取产品历史价格
			{
				publicVariable.setUseHistoryPrice(c.getInt(1) == 1);
			}
			else if(c.getString(0).equals("saveHistoryPrice"))///是否保存产品历史价格
			{
				publicVariable.setSaveHistoryPrice(c.getInt(1) == 1);
			}
			else if(c.getString(0).equals("mustVisitSign"))///是否必须拜访签到
			{
				publicVariable.setMustVisitSign(c.getInt(1) == 1);
			}
		}///end of while
		c.close();///关闭游标
		
		//读取数值的系统配置信息
		c = DbUtil.query(
				"select parameterName,parameterValue from t_value_parameter " +
				"where toMobile=1",
				null);///读取系统配置参数
		while(c.moveToNext())
		{
			if(c.getString(0).equals("coordinateModel"))///GPS坐标定位模式
			{
				// The value is trimmed before it is stored, so stray spaces in the table do not
				// reach the setter.
				publicVariable.setCoordinateModel(c.getString(1).trim());
			}
			// This value is stored again when the same table is read a second time further down.
			if(c.getString(0).equals("contactAlertDays"))///客户联系提醒天数
			{
				publicVariable.setContactAlertDays(c.getInt(1));
			}
		}///end of while
		c.close();///关闭游标

		///读取GridVie视图对象
		GridView gridview = (GridView) findViewById(R.id.gridview);

		///本地文件路径
		filesDirPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/";

		///获取屏幕尺寸信息
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		int screenWidth = displaysMetrics.widthPixels;

		///动态计算栏目宽度
		int longWay = 0;
		// The column count grows with the width and the cell width is screen width / count - 10 in
		// integer arithmetic: 480 px gives 4 columns of 110, 720 px gives 6 columns of 110, and
		// 1080 px gives 7 columns of 144.
		if(screenWidth > 480 && screenWidth <= 600)
			longWay = 5;
		else if(screenWidth > 600 && screenWidth < 1024)
			longWay = 6;
		else if(screenWidth >= 1024)
			longWay = 7;
		else
			longWay = 4;
		gridview.setColumnWidth(screenWidth / longWay - 10);

		///准备栏目信息(图标、文本、点击动作)
		ArrayList<HashMap<String, Object>> meumList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> myMenu = new ArrayList<HashMap<String, Object>>();

		// When this is false the grid gets no adapter and no notification is posted, but the click
		// listener, the alert checks and the background thread below still run.
		if(publicVariable.getPriceVisible())
		{
			///生成栏目信息
			for (int i = 0; i < menuTitles.length; i++)
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				// These keys must match the from-array passed to SimpleAdapter, which pairs them
				// in order with ItemImage, ItemText and frmTarget.
				map.put("ItemImage", menuIcons[i]);///图标索引
				map.put("ItemText", menuTitles[i]);///标题
				map.put("frmTarget", menuTargets[i]);///处理动作
				meumList.add(map);
			}

			///将栏目信息设置到GridView中
			gridview.setAdapter(new SimpleAdapter(this, meumList,
					R.layout.meunitem, new String[] { "ItemImage", "ItemText",
							"frmTarget" }, new int[] { R.id.ItemImage,
							R.id.ItemText, R.id.frmTarget }));
			
			///准备状态栏通知
			NotificationManager nm = (NotificationManager) getSystemService("notification");
			Notification messageNotification = new Notification(R.drawable.icon,publicVariable.getAppTitle() + " 开始运行", System.currentTimeMillis());
			// The ongoing and no-clear flags keep the entry in the status bar when notifications
			// are cleared; the light colour is given in ARGB form and stays on for 5000 ms.
			messageNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			messageNotification.flags |= Notification.FLAG_NO_CLEAR;
			messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
			messageNotification.defaults = Notification.DEFAULT_LIGHTS;
			messageNotification.ledARGB = 0xff0000ff;
			messageNotification.ledOnMS = 5000;
			
			// Stays empty if the package lookup fails, and the notification text then ends with no
			// version.
			String curVersion = "";
			PackageManager manager = this.getPackageManager();
	        try
	        {
				PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
				curVersion = info.versionName;
			} 
	        catch (PackageManager.NameNotFoundException e)
	        {
				e.printStackTrace();
			}
	        String title = publicVariable.getAppTitle() + " 正在运行";
			String text = "终身完全免费进销存，当前版本：" + curVersion;
			// A launcher-style intent for this activity, so tapping the notification brings the
			// app's task forward.
			Intent messageIntent = new Intent(this, frmMain.class);
			messageIntent.setAction(Intent.ACTION_MAIN);
			messageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			messageNotification.setLatestEventInfo(this, title, text,
					PendingIntent.getActivity(this, 0, messageIntent, 0));
			// Posting under id 0 again replaces this notification instead of adding a second one.
			nm.notify(0, messageNotification);
		}
		///绑定栏目点击事件
		gridview.setOnItemClickListener(new MainMenuClickListener(this));

		//读取数值的系统配置信息
		c = DbUtil.query(
				"select parameterName,parameterValue from t_value_parameter " +
				"where toMobile=1",
				null);///读取系统配置参数
		// This table is read a second time, now also for the birthday days stored through
		// setBirthdayAlertDays, which decides below whether the birthday check runs.
		while(c.moveToNext())
		{
			if(c.getString(0).equals("contactAlertDays"))///客户联系提醒天数
			{
				publicVariable.setContactAlertDays(c.getInt(1));
			}
			else if(c.getString(0).equals("customerBirthDay"))///客户生日提醒天数
			{
				publicVariable.setBirthdayAlertDays(c.getInt(1));
			}
		}///end of while
		c.close();///关闭游标
		
		////检索哪些客户需要联系
		if(publicVariable.getContactAlertDays() > 0)
		if(!DbUtil.queryScalar(
				"select distinct count(1) " +
				"from (" +
				"select c.id customerId,c.company from " +
				"(select customerId,max(contactTime) contactTime from t_contact_history group by customerId)" +
				" s,t_customer c where s.customerId=c.id " +
				"and date('now','localtime') >= date(contactTime,'+' || " + publicVariable.getContactAlertDays() + " || ' day') " +
				"and date('now','localtime') < date(contactTime,'+' || " + (publicVariable.getContactAlertDays() + publicVariable.getOffset()) + " || ' day') " +
				"union all " +
				"select c.id customerId,c.company from (select customerId,max(startDate) contactTime " +
				"from t_customer_visit group by customerId) v,t_customer c where v.customerId=c.id " +
				"and date('now','localtime') >= date(contactTime,'+' || " + publicVariable.getContactAlertDays() + " || ' day') " +
				"and date('now','localtime') < date(contactTime,'+' || " + (publicVariable.getContactAlertDays() + publicVariable.getOffset()) + " || ' day') " +
				"union all " +
				"select c.id customerId,c.company from (select customerId,max(lastModifyDate) contactTime " + 
				"from t_notandum group by customerId) n,t_customer c where n.customerId=c.id " +
				"and date('now','localtime') >= date(contactTime,'+' || " + publicVariable.getContactAlertDays() + " || ' day') " +
				"and date('now','localtime') < date(contactTime,'+' || " + (publicVariable.getContactAlertDays() + publicVariable.getOffset()) + " || ' day') " +
				") a",				
				null).trim().equals("0"))///返回结果非0
		{
			////弹出提醒窗口 
			Intent intent = new Intent();
			intent.setClass(frmMain.this, frmContactAlertList.class);
			startActivity(intent);
		}
		
		////检索哪些客户生日在近期
		if(publicVariable.getBirthdayAlertDays() > 0)
		{
			Calendar currentDate = Calendar.getInstance();///获取当前日期
			// Builds a date from the current year plus the birthday column, so the column is
			// expected to hold month-day text. It counts customers whose birthday is today or
			// within the next N days: with N=3, a birthday of 03-15 is found from 03-12 to 03-15.
			// Only the birthday in the current calendar year is tested.
			if(!DbUtil.queryScalar(
					"select count(1) from t_customer " +
					"where date('now','localtime') >= date('" + currentDate.get(Calendar.YEAR) + "-' || birthday,'-' || " + publicVariable.getBirthdayAlertDays() + " || ' day') " +
					"and date('" + currentDate.get(Calendar.YEAR) + "-' || birthday) >= date('now','localtime')",				
					null).trim().equals("0"))///返回结果非0
			{
				////弹出提醒窗口 
				Intent intent = new Intent();
				intent.setClass(frmMain.this, frmBirthDayAlertList.class);
				startActivity(intent);
			}
		}
		
		///启动后台线程
		new StartupThread(this).start();
	}

    ///创建选择菜单选项
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item ids run from Menu.FIRST to Menu.FIRST + 3 and are matched in onOptionsItemSelected;
		// the second order argument sets the display order.
		menu.add(Menu.NONE, Menu.FIRST, 0, "关于本软件").setIcon(R.drawable.menuColor);
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "综合设置").setIcon(R.drawable.menuColor);
		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "数据备份").setIcon(R.drawable.menuColor);
		menu.add(Menu.NONE, Menu.FIRST + 3, 3, "退出").setIcon(R.drawable.menuColor);
		return super.onCreateOptionsMenu(menu);
	}
	
	///系统实体键事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press of the back key opens the dialog, so holding it down does not stack
		// dialogs; super.onKeyDown is never called, so Activity's own back handling is skipped and
		// the screen stays until exit is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			new AlertDialog.Builder(frmMain.this)
					.setTitle("系统提示")
					.setMessage("确定要退出吗？")
					.setPositiveButton("退出",
							new ForceExitListener(this))
					.setNegativeButton("取消", null).show();
		}
		return false;
	}

	///选择菜单选项处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		switch (item.getItemId())
		{
		case Menu.FIRST + 1: ///综合设置
			intent = new Intent();
			intent.setClass(frmMain.this, frmSystemConfig.class);
			startActivity(intent);
			break;
		case Menu.FIRST: ///关于本软件
			intent = new Intent();
			intent.setClass(frmMain.this, frmAbout.class);
			startActivity(intent);
			break;
		case Menu.FIRST + 3: ///退出
			new AlertDialog.Builder(frmMain.this)
					.setTitle("系统提示")
					.setMessage("确定要退出吗？")
					.setPositiveButton("退出",
							new ForceExitListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case Menu.FIRST + 2: //数据备份
			// Copies the database file in the app directory to a new file named with the current
			// date-time, with each ASCII colon swapped for a full-width one so that the file name
			// contains no ':'.
			FileUtil.copyFile(new File(						   
					    dorvenia.BusinessMgr.UtilClass.CommonUtil.getAppDirectory()
					    + "dorvenia3g.db3"),
					new File(
						    dorvenia.BusinessMgr.UtilClass.CommonUtil.getAppDirectory()
						    + "dorvenia3g" 
						    + dorvenia.BusinessMgr.UtilClass.CommonUtil.getCurrentDateTime().replace(":", "：")
						    + ".db3"
					));
			// The dialog shows the directory that holds both the original and the copy.
			new AlertDialog.Builder(frmMain.this)
					.setTitle("备份完成")
					.setMessage(
							"备份目标为："
									+ dorvenia.BusinessMgr.UtilClass.CommonUtil
											.getAppDirectory())
					.setPositiveButton("关闭",
							new MainDialogIgnoreListener(this)).show();
			break;
		}
		// Every selection, handled or not, is also passed on to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}	
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
    
	@Override
	public void onResume()
	{
		super.onResume();
		// This static flag is reset on every resume, including the first one right after onCreate.
		PublicVariable.initialized = false;
		// When trade mode is on, this title-only dialog appears again each time the screen
		// resumes.
		if(publicVariable.getTradeMode())///显示版权标记
		{
			new AlertDialog.Builder(frmMain.this)
			.setTitle("本软件为“星河数码工作室”完全自主开发，拥有整套软件所有著作权！")
			.setPositiveButton("关闭",new MainDialogIgnoreListener(this)).show();
		}
	}
}
