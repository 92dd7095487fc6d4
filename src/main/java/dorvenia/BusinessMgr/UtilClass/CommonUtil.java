/*
 * Shared helpers for an Android app: pixel conversion, width-aware padding, date strings, weekday
 * names, pager button state, serial-code lookup, copying call-log and SMS entries into the
 * contact-history table, and loading the logged-in user's settings into the PublicVariable
 * application object. Every database access goes through DbUtil, whose query call opens the SQLite
 * file under getAppDirectory() the first time it runs. The sync routine first builds all its
 * INSERT statements with DbUtil.buildInsertSql and then runs them together in one
 * DbUtil.executeBatch transaction. Both user loaders copy the same column positions into the
 * application object, so their SELECT lists must keep that order.
 */
package dorvenia.BusinessMgr.UtilClass;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/******************************************************************
  class name: CommonUtil
  description: 通用工具类
*******************************************************************/
public final class CommonUtil{	
	/**
	 * Day-only pattern shared by every getCurrentDate call; getCurrentDateTime uses the
	 * second-precision pattern below.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  
	/******************************************************************
	 功能：dpi分辨率转像素
	 参数:dpi分辨率
	 返回值：像素值					
	*******************************************************************/
	public static int dpToPx(Context context, float dp){
	    float density = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 7dp at
	    // density 1.5 gives 10.5 + 0.5 = 11.0, so 11 rather than the truncated 10.
	    return (int)(dp * density + 0.5);
	}
	
	public static int getByteLength(String text){
    	// Counts display width: every character outside 0x00–0xFF is replaced by two asterisks, so
    	// it counts as 2, and Latin-1 characters count as 1; "ab中" gives 4. A null text throws.
    	return text.replaceAll("[^\\x00-\\xff]", "**").length();
	}
    public static String getCurrentDate(){
		// Formats the current moment in the device's default time zone.
		return dateFormat.format(new Date());
	}
    
	/******************************************************************
	 功能：获取当前日期时间，格式yyyy-MM-dd HH:mm:ss
	 返回值：当前日期时间					
	*******************************************************************/
	public static String getCurrentDateTime()
	{
		return dateTimeFormat.format(new Date());
	}
	
	/******************************************************************
	 功能：在右侧补充字符到指定长度
	返回值：补充后字符串		
	*******************************************************************/  
	public static String padLeft(String input, int length,String padString)
	{
		// Width is measured with getByteLength, so a wide character uses up two of the requested
		// length units.
		int byteLength=getByteLength(input);
		if (length > byteLength)
		{
			StringBuilder supplement = new StringBuilder();
			// Padding goes after the input, one padString per missing unit; with "中" and length 4
			// the width is 2, so two copies are appended. A padString longer than one character
			// makes the result longer than length.
			for (int ii = 0; ii < ((length - byteLength)); ii++)
			{
				supplement.append(padString);
			}
			return input + supplement.toString();
		}
		// Input already at or over length comes back unchanged; it is never truncated.
		return input;
	}
	
	/******************************************************************
	 功能：补空格到两位
	返回值：补空格后字符串		
	*******************************************************************/  
	public static String padLeftToTwo(String input, String padString)
	{
		int byteLength=getByteLength(input);
		if (2 > byteLength)
		{
			StringBuilder supplement = new StringBuilder();
			// Here padding goes in front of the input: "5" with padString "0" becomes "05", while
			// any two-unit input, including a single wide character, is returned as is.
			for (int ii = 0; ii < ((2 - byteLength)); ii++)
			{
				supplement.append(padString);
			}
			return supplement.append(input).toString();
		}
		return input;
	}
	
	/******************************************************************
	 功能：两侧补充字符使字符串居中，多余的一位补在右侧
	返回值：补充后字符串		
	*******************************************************************/  
	public static String padCenter(String input, int length,String padString)
	{
		int byteLength=getByteLength(input);
		if (length > byteLength)
		{
			// An odd leftover unit goes to the right: for "ab" and length 7 the gap is 5, half is
			// 2 and remainder is 1, so 2 copies go on the left and 3 on the right.
			int remainder=(length - byteLength) % 2;
			int half=(length - byteLength) / 2;
			StringBuilder leftSupplement = new StringBuilder();
			for (int ii = 0; ii < half; ii++)
			{
				leftSupplement.append(padString);
			}
			StringBuilder rightSupplement = new StringBuilder();
			for (int ii = 0; ii < half + remainder; ii++)
			{
				rightSupplement.append(padString);
			}
			return leftSupplement + input + rightSupplement.toString();
		}
		return input;
	}
	
	/******************************************************************
	 功能：获取日期对应的星期描述
	返回值：星期汉字描述		
	*******************************************************************/
	public static String getWeekdayName(Date date)
	{
		String[] weekDays = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
		// the index 0–6 into weekDays, which starts with Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

		if (w < 0)
			w = 0;

		return weekDays[w];
	}
	
	/******************************************************************
	 功能：获取流水号
	返回值：返回流水号
	*******************************************************************/	
	public static String nextSerialCode(PublicVariable globalVariable,String keyName)
	{
		int id=0;
		int serialCode=1;
		// Reads the stored counter row for keyName; the result joins the row id and nextCode with
		// a comma, such as "12,7". The stored nextCode is not advanced here.
		Cursor cursor=DbUtil.query("select id,nextCode from t_serial_code where keyName=?"
				,new String[]{keyName});
		if(cursor.moveToNext())
		{
			id=cursor.getInt(0);
			serialCode=cursor.getInt(1);
			cursor.close();
		}
		else
		{
			serialCode=1;
			cursor.close();
			// With no row yet, a new t_serial_code row is created with nextCode 1 and an id from
			// DbUtil.generateId, and "id,1" is returned.
			id=DbUtil.generateId(globalVariable,"t_serial_code");
			DbUtil.execute("insert into t_serial_code (id,keyName,nextCode,lastModifyDate)"
					+" values(?,?,1,?);",new String[]{id + "",keyName,CommonUtil.getCurrentDateTime()});
		}
		
		return id + "," + serialCode;
	}
	
	/******************************************************************
	 功能：根据页码设置控件状态
	 参数:pageIndexOld 当前页号
	       allCount 总页数
	       preTextBox 上页按钮
	       nextTextBox 下页按钮
	*******************************************************************/
	public static void updatePageButtons(int pageIndexOld,int allCount
		,TextView preTextBox,TextView nextTextBox)
	{
		// With one page or none, both buttons are disabled and greyed.
		if(allCount<=1)
		{
			preTextBox.setEnabled(false);
			preTextBox.setTextColor(Color.GRAY);	
			nextTextBox.setEnabled(false);
			nextTextBox.setTextColor(Color.GRAY);
		}
		if(allCount>1)
		{		
			// With several pages, the first page disables only the previous button, middle pages
			// enable both, and the last page disables only the next button. A pageIndexOld below 1
			// or above allCount matches no branch and leaves the buttons as they were.
			if(pageIndexOld==1)
			{
				preTextBox.setEnabled(false);
				preTextBox.setTextColor(Color.GRAY);
				nextTextBox.setTextColor(Color.BLACK);
				nextTextBox.setEnabled(true);
			}
			else if(pageIndexOld>1 && pageIndexOld<allCount)
			{
				preTextBox.setEnabled(true);
				preTextBox.setTextColor(Color.BLACK);
				nextTextBox.setEnabled(true);
				nextTextBox.setTextColor(Color.BLACK);
			}
			else if(pageIndexOld==allCount)
			{		
				preTextBox.setEnabled(true);
				preTextBox.setTextColor(Color.BLACK);
				nextTextBox.setEnabled(false);
				nextTextBox.setTextColor(Color.GRAY);
			}
		}
	}
	
	/******************************************************************
	 功能：自动同步通话记录和短信记录到客户管理模块
	*******************************************************************/
	@SuppressWarnings("deprecation")
	public static void syncCallAndSmsHistory(Context context)
	{
		PublicVariable globalVariable=(PublicVariable)context.getApplicationContext();
		// Does nothing unless the user's save-contact-history setting is on.
		if(!globalVariable.getSaveContactHistory())
		{
			return;
		}
		//1.同步通话记录
		Hashtable<Integer, Object> callHistory=new Hashtable<Integer, Object>();
		// Collects the call-log ids this user has already copied so that reruns skip them; call
		// and SMS ids come from different providers, so each type keeps its own set.
		Cursor cursor=DbUtil.query("select contactId from t_contact_history where createUserId=" 
				+PublicVariable.getLoginUserId() + " and type='call'",null);
		while(cursor.moveToNext())
		{
			//记录已同步的通信记录
			callHistory.put(cursor.getInt(0),"");
		}
		cursor.close();
		
		List<String> historyList=new ArrayList<String>();
	
		String customerId="";
		ContentResolver cr = context.getContentResolver();
		//1.获取所有通信记录源。
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String phone="";
		// Reads id, number, type, date and duration from the system call log in its default sort
		// order; Android requires call-log read permission for this query.
		Cursor cursorCall = cr.query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls._ID,
				CallLog.Calls.NUMBER, CallLog.Calls.TYPE,CallLog.Calls.DATE,CallLog.Calls.DURATION }, 
		null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		//2.开始处理通信记录
		while (cursorCall.moveToNext()) {
			int id=cursorCall.getInt(0);
			//检查当前通信记录是否存在当前表中
			if(callHistory.containsKey(id))
			{
				continue;
			}
			phone = cursorCall.getString(1);      
			// A number written as "Name <number>" keeps only the text between "<" and the final
			// character, so the closing ">" is expected to be last.
			if(phone.indexOf("<")!=-1)
			{
				phone=phone.substring(phone.indexOf("<")+1,phone.length()-1);
			}
			// Numbers longer than 12 characters lose their first 5 characters; a 13-character
			// number keeps its last 8.
			if(phone.length()>12)
			{
				phone=phone.substring(5);
			}
			//查询对应客户信息
			customerId=DbUtil.queryScalar("select id from t_customer where phone = ? or mobilePhone = ? or fax = ?",new String[]{phone,phone,phone});
			// Entries whose number matches no customer phone, mobile phone or fax are skipped;
			// queryScalar returns an empty string when nothing matches, so trim never sees null.
			if(customerId.trim().length()==0)
			{
				continue;
			}
			// Maps column names to values for one t_contact_history row; Hashtable rejects null
			// values, so every field put here must be non-null.
			Hashtable<String, Object> list=new Hashtable<String, Object>();
			list.put("contactId", id);
			list.put("customerId", customerId);
			list.put("type", "call");
			String callType="";
			// Types other than incoming, outgoing and missed leave callType empty, so the title
			// then ends with a space.
			if(cursorCall.getInt(2)==CallLog.Calls.INCOMING_TYPE)      
			{      
				callType="呼入";     
			}      
			else if(cursorCall.getInt(2)==CallLog.Calls.OUTGOING_TYPE)
			{      
				callType="呼出";      
			}      
			else if(cursorCall.getInt(2)==CallLog.Calls.MISSED_TYPE)
			{     
				callType="未接";      
			} 
			// The call-log date is epoch milliseconds, parsed from its string form and formatted
			// with the local pattern; that one string fills title, lastModifyDate and contactTime.
			Date date = new Date(Long.parseLong(cursorCall.getString(3)));      
			String time=sfd.format(date);
			list.put("title", time + " " + callType);
			list.put("lastModifyDate",time);
			list.put("contactTime", time);
			list.put("lastModifyUser", globalVariable.getSureName());
			list.put("createUserId", PublicVariable.getLoginUserId());
			list.put("orgId", PublicVariable.getCompanyCode());
			// Duration is in seconds: 125 becomes "2分5秒".
			String duration=cursorCall.getLong(4)/60 + "分" + cursorCall.getLong(4)%60 + "秒";
			list.put("content", callType + "，" + "通话时长：" + duration + "\n");
			list.put("isVisible",1);
			list.put("duration", cursorCall.getLong(4));
			// buildInsertSql takes the row id from t_key immediately, so ids are consumed while
			// statements are collected, before the batch runs.
			historyList.add(DbUtil.buildInsertSql(globalVariable,"t_contact_history", list));
		}
		cursorCall.close();
		
		//2.同步短信
		Hashtable<Integer, Object> messageHistory=new Hashtable<Integer, Object>();
		// Builds the same skip set for rows already stored with type 'sms'.
		cursor=DbUtil.query("select contactId from t_contact_history where createUserId=" 
				+PublicVariable.getLoginUserId() + " and type='sms'",null);
		while(cursor.moveToNext())
		{
			//记录已同步的通信记录
			messageHistory.put(cursor.getInt(0),"");
		}
		cursor.close();

		// Reads id, address, type, date and body from the SMS content provider with no filter and
		// no sort order.
		Cursor cursorMessage = cr.query(Uri.parse("content://sms/"), new String[] { "_id",
				"address","type", "date", "body" }, null, null, null);
		while(cursorMessage.moveToNext())
		{	
			int id=cursorMessage.getInt(0);
			//检查当前通信记录是否存在当前表中
			if(messageHistory.containsKey(id))
			{
				continue;
			}
			//只处理接收(1)和发送(2)的短信
			if(cursorMessage.getInt(2)==1 || cursorMessage.getInt(2)==2)    
			{
				// Uses the same number normalisation as for calls, so a customer matches both
				// kinds of record the same way.
				phone = cursorMessage.getString(1);
				if(phone.indexOf("<")!=-1)
				{
					phone=phone.substring(phone.indexOf("<")+1,phone.length()-1);
				}
				if(phone.length()>12)
				{
					phone=phone.substring(5);
				}
				//查询对应客户信息
				customerId=DbUtil.queryScalar("select id from t_customer where phone = ? or mobilePhone = ? or fax = ?",new String[]{phone,phone,phone});
				if(customerId.trim().length()==0)
				{
					continue;
				}
				
				//创建通信历史对象
				Hashtable<String, Object> list=new Hashtable<String, Object>();
				// The SMS body becomes the content, and duration is fixed at 0.
				list.put("contactId", id);
				list.put("customerId", customerId);
				list.put("type", "sms");
				String msgType="";
				if(cursorMessage.getInt(2)==1)      
				{      
					msgType="接收";     
				}      
				else if(cursorMessage.getInt(2)==2)
				{      
					msgType="发送";      
				}
				// The SMS date is also epoch milliseconds and is formatted the same way as call
				// dates.
				Date date = new Date(Long.parseLong(cursorMessage.getString(3)));      
				String time=sfd.format(date);
				list.put("title", time + " " + msgType);
				list.put("lastModifyDate",time);
				list.put("contactTime", time);
				list.put("lastModifyUser", globalVariable.getSureName());
				list.put("createUserId", PublicVariable.getLoginUserId());
				list.put("orgId", PublicVariable.getCompanyCode());
				list.put("content", cursorMessage.getString(4));
				list.put("isVisible",1);
				list.put("duration", 0);
				historyList.add(DbUtil.buildInsertSql(globalVariable,"t_contact_history", list));
			}
		}
		cursorMessage.close();
		
		//3.批量执行SQL语句
		if(historyList.size()>0)
		{
			// All new rows go in one transaction: if any statement fails, executeBatch rolls back
			// every row and returns -1, and the next sync picks those records up again because
			// their ids were never stored.
			DbUtil.executeBatch(historyList);
		}
	}
	
	/******************************************************************
	 功能：加载用户信息
	*******************************************************************/
	public static void loadUserInfo(PublicVariable globalVariable)
	{
		// Joins t_user to t_local_config on loginName, so this loads the user whose login name is
		// saved in the local config table, together with that user's t_org row.
		StringBuilder sql=new StringBuilder();
		sql.append("select u.id,u.sureName,u.orgId,o.orgCode,");
		sql.append("o.orgLevel,o.orgName,u.groupIds,u.groupNames,");
		sql.append("u.isSound,u.emailAccountName,u.emailPassword,");
		sql.append(" u.emailSMTP,u.isPriceBrowse,"); 
		sql.append("u.defaultStorageName,u.defaultStorageId,u.receiveInterval ");
		sql.append("from t_user u,t_local_config c,t_org o ");
		sql.append("where u.loginName=c.loginName and u.orgId=o.id");
		
		Cursor cursorUser=DbUtil.query(sql.toString(),null);
		while(cursorUser.moveToNext())
		{
			// Rows with an empty id are skipped; when several rows match, each later row
			// overwrites the earlier values.
			if(!cursorUser.getString(0).trim().equals(""))
			{
				globalVariable.setUserId(cursorUser.getString(0).trim());
				globalVariable.setSureName(cursorUser.getString(1).trim());
				globalVariable.setOrgId(cursorUser.getString(2).trim());
				globalVariable.setOrgCode(cursorUser.getString(3).trim());
				globalVariable.setOrgLevel(cursorUser.getString(4).trim());
				globalVariable.setOrgName(cursorUser.getString(5).trim());
				globalVariable.setGroupIds(cursorUser.getString(6).trim());
				
				// The untrimmed groupIds string is split on commas and replaces the whole menu
				// item list: "1,4,9" gives three entries.
				String[] currentMenuIds=cursorUser.getString(6).split(",");
				globalVariable.getMenuItems().clear();
				for(String item:currentMenuIds)
				{
					globalVariable.getMenuItems().add(item);
				}
				
				globalVariable.setGroupNames(cursorUser.getString(7).trim());
				globalVariable.setSoundEnabled(cursorUser.getInt(8)==1);
				// These columns are read as integers and only the value 1 counts as true; column
				// 10 is not read.
				globalVariable.setReportMode(cursorUser.getInt(9)==1);
				globalVariable.setStrictMode(cursorUser.getInt(11)==1);
				globalVariable.setPriceBrowse(cursorUser.getInt(12)==1);
				globalVariable.setStorageName(cursorUser.getString(13).trim());
				globalVariable.setStorageId(cursorUser.getString(14).trim());
				// receiveInterval is stored in minutes and converted to milliseconds: 5 becomes
				// 300000.
				globalVariable.setReceiveInterval(cursorUser.getInt(15)*1000*60);
			}
		}
		cursorUser.close();
	}
	
	/******************************************************************
	 功能：用户登录加载用户信息
	*******************************************************************/
	public static boolean loadUserByLogin(PublicVariable globalVariable,String loginName,String password)
	{
		// Stays false unless at least one enabled t_user row matches the login name and password.
		boolean returnValue=false;
		StringBuilder sql=new StringBuilder();
		sql.append("select u.id,u.sureName,u.orgId,o.orgCode,");
		sql.append("o.orgLevel,o.orgName,u.groupIds,u.groupNames,");
		sql.append("u.isSound,u.emailAccountName,u.emailPassword,");
		sql.append(" u.emailSMTP,u.isPriceBrowse,"); 
		sql.append("u.defaultStorageName,u.defaultStorageId,u.receiveInterval,");
		sql.append("ifnull(priceOrgId,-1),ifnull(u.fax,''),u.isAutoLoadList");
		sql.append(",u.isSyncFile ");
		sql.append("from t_user u,t_org o ");
		// Login name and password are bound as parameters and compared exactly as stored.
		sql.append("where u.orgId=o.id and u.loginName=? and u.password=? and u.isEnabled=1");
		Cursor cursorUser=DbUtil.query(sql.toString(),new String[]{loginName,password});
		while(cursorUser.moveToNext())
		{
			// Columns 0 to 15 are copied exactly as in loadUserInfo; the extra columns start at
			// 16.
			returnValue=true;
			globalVariable.setUserId(cursorUser.getString(0).trim());
			globalVariable.setSureName(cursorUser.getString(1).trim());
			globalVariable.setOrgId(cursorUser.getString(2).trim());
			globalVariable.setOrgCode(cursorUser.getString(3).trim());
			globalVariable.setOrgLevel(cursorUser.getString(4).trim());
			globalVariable.setOrgName(cursorUser.getString(5).trim());
			globalVariable.setGroupIds(cursorUser.getString(6).trim());
			
			String[] currentMenuIds=cursorUser.getString(6).split(",");
			globalVariable.getMenuItems().clear();
			for(String item:currentMenuIds)
			{
				globalVariable.getMenuItems().add(item);
			}
			
			globalVariable.setGroupNames(cursorUser.getString(7).trim());
			globalVariable.setSoundEnabled(cursorUser.getInt(8)==1);
			globalVariable.setReportMode(cursorUser.getInt(9)==1);
			globalVariable.setStrictMode(cursorUser.getInt(11)==1);
			globalVariable.setPriceBrowse(cursorUser.getInt(12)==1);
			globalVariable.setStorageName(cursorUser.getString(13).trim());
			globalVariable.setStorageId(cursorUser.getString(14).trim());
			globalVariable.setReceiveInterval(cursorUser.getInt(15)*1000*60);
			// A null priceOrgId already comes back as -1 through ifnull, and an empty or "0" value
			// is also turned into "-1", so all three cases end as -1.
			String orgId=cursorUser.getString(16).trim();
			if(orgId.equals("") || orgId.equals("0"))
			{
				orgId="-1";
			}
			globalVariable.setPriceOrgId(orgId);
			globalVariable.setPrinterName(cursorUser.getString(17).trim());
			// Only the text "1" turns auto-load on; any other value, including an empty one, turns
			// it off.
			globalVariable.setAutoLoadList(cursorUser.getString(18).trim().equals("1")?true:false);
			globalVariable.setViewPermission(cursorUser.getString(19).trim());
			//加载客户授权数量
			String customerGrantCount=DbUtil.queryScalar("select configValue from t_config where configName=?",
					new String[]{PublicVariable.getLoginUserId() + ",customerGrantCount"});
			// The per-user customerGrantCount setting is read from t_config under the key "<login
			// user id>,customerGrantCount" and stored through setDbPort, falling back to "0" when
			// absent.
			globalVariable.setDbPort(customerGrantCount.trim());
			if(globalVariable.getDbPort().equals(""))
			{
				globalVariable.setDbPort("0");
			}
			//产品分类&商标
			globalVariable.setProductClassGrant(DbUtil.queryScalar("select parameterIds from t_product_grant where userId=? and type='productClass'",
				new String[]{PublicVariable.getLoginUserId()}).trim());
			// The product class and trade mark grants are the parameterIds of this user's
			// t_product_grant rows, or empty when none exist.
			globalVariable.setTradeMarkGrant(DbUtil.queryScalar("select parameterIds from t_product_grant where userId=? and type='tradeMark'",
					new String[]{PublicVariable.getLoginUserId()}).trim());
		}
		cursorUser.close();
		
		return returnValue;
	}
	
	/******************************************************************
	 功能：获取应用在外部存储中的目录
	*******************************************************************/
	public static String getAppDirectory()
	{
		// Ends with a slash so DbUtil can append the database file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/BusinessMgr/";
	}
}
