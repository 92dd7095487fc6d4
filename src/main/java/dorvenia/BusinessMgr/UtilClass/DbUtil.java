/*
 * Thin static layer over one shared SQLiteDatabase: query opens the file under the app directory
 * on first use, execute and the batch methods run statements on that same handle, and queryScalar
 * reduces a query to a single string. generateId hands out primary keys from the t_key table and
 * is called by insert and buildInsertSql, so every row they build uses up one key. buildInsertSql
 * produces a deferred statement string that executeBatch later splits into SQL and arguments.
 * execute and the batch methods never open the database, so query or openDatabase must run first.
 */
package dorvenia.BusinessMgr.UtilClass;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/******************************************************************
  class name: DbUtil
  description: SQLite工具类
*******************************************************************/
public final class DbUtil{
	/**
	 * Single connection shared by all callers; it stays null until the first query or openDatabase
	 * call.
	 */
	public static SQLiteDatabase database=null;										//SQLite数据库连接对象
	/**
	 * Set by query just before the first open; openDatabase uses whatever path is stored here.
	 */
	public static String dbPath="";													//数据库全路径
	
	/******************************************************************
	 功能：生成主键值
	 返回值：生成的主键值
	*******************************************************************/
	public static int generateId(PublicVariable globalVariable,String tableName)
	{
		int nextKey=0;
		//1.查询当前表的nextKey
		String maxId=queryScalar("select nextKey from t_key where tableName=?"
				,new String[]{tableName.toLowerCase()});
		// An empty result means t_key has no row for this table yet, because queryScalar returns
		// "" when there is no row.
		if(!maxId.equals(""))
		{
			//2.更新nextKey=nextKey+1
			execute("update t_key set nextKey=nextKey+1 where tableName=?"
			,new String[]{tableName.toLowerCase()});
			// The value read before the update is the key returned, so consecutive calls get 502,
			// 503 and so on, while the stored nextKey stays one ahead.
			nextKey=Integer.valueOf(maxId.toString());
		}
		else
		{
			//3.插入表数据
			//3.1查询t_key表最大Id
			maxId=queryScalar("select max(id)+1 id from t_key",null);
			// max(id)+1 is null on an empty t_key table, and queryScalar turns that into "", so
			// the first row gets id 1.
			if(maxId.equals(""))
			{
				maxId="1";
			}
			//3.2插入数据
			execute("insert into t_key (id,tableName,nextKey) values(?,?,'" + 
				globalVariable.getStartTableKey() + "' || '0' || 2);",new String[]{maxId,tableName.toLowerCase()});
			// For a new table the stored nextKey is the start key followed by "02", and the key
			// returned is the start key followed by "01"; with a start key of "5" the first id is
			// 501 and the stored value is 502.
			nextKey=Integer.valueOf(globalVariable.getStartTableKey()+"01");
		}
		return nextKey;
	}
	
	public static Cursor query(String sql,String[] args)
	{
		// Only the first call, while database is still null, sets dbPath and opens the file.
		if(database==null)
		{
			//数据库全路径
			dbPath=CommonUtil.getAppDirectory() + "dorvenia3g.db3";
			openDatabase();
		}

		// The caller owns the returned Cursor and must close it.
		return database.rawQuery(sql,args);
	}
	
	/******************************************************************
	 功能：构建Insert语句
	*******************************************************************/
	@SuppressWarnings("rawtypes")
	public static String buildInsertSql(PublicVariable globalVariable,String tableName,Hashtable lst)
	{
		//定义Insert字符串变量
		String insertText,returnValue;
		StringBuilder columns=new StringBuilder();
		StringBuilder values=new StringBuilder();
		
		//1.获取主键自增值
		int nextKey=DbUtil.generateId(globalVariable,tableName);
		// The id column always comes first, and its value is the generated key.
		insertText="Insert Into " + tableName + " (id";
		values.append("" + nextKey);
		
		//2.遍历所有要对应列名/值
		for(Object key:lst.keySet())
		{
			// Both loops walk lst.keySet() with no change in between, so column names,
			// placeholders and values stay in the same order.
			columns.append("," + key.toString());
			values.append("\u220f" + lst.get(key));
		}
		returnValue=insertText.toString() + columns.toString() + ") values(?";
		for(Object key:lst.keySet())
		{
			returnValue=returnValue + ",?";
		}
		returnValue=returnValue + ")";
		// The result reads like "Insert Into t (id,a,b) values(?,?,?)", then
		// SymbolConstants.symbolC, then the id and the values joined by the separator.
		returnValue=returnValue + SymbolConstants.symbolC + values.toString();
		
		return returnValue;
	}
	
	/******************************************************************
	 功能：打开数据库
	*******************************************************************/
	public static void openDatabase()
	{
		if(database==null)
		{
			// Opens the file at dbPath and creates it if missing; a handle that exists but is
			// closed is replaced the same way below.
			database=SQLiteDatabase.openOrCreateDatabase(dbPath,null);
		}
		else
		{
			if(!database.isOpen())
			{
				database=SQLiteDatabase.openOrCreateDatabase(dbPath,null);
			}
		}
	}
		
	public static void deleteById(String tableName,int id)
	{
		// The table name is spliced into the SQL text; only the id is a bound argument.
		execute("delete from " + tableName + " where id=?",new String[] {String.valueOf(id)});
	}
	
	/******************************************************************
	 功能：根据Id，修改从表记录
	自动拼合SQL字符串，sqlite批量更新
	*******************************************************************/
	@SuppressWarnings("rawtypes")
	public static void updateById(String tableName,int id,Hashtable list)
	{
		String insertText = "Update " + tableName + " set ";
		//可执行语句
		StringBuilder commandText=new StringBuilder();
		ArrayList<String> lstString=new ArrayList<String>();
		for(Object key:list.keySet())
		{
			if(lstString.size()==0)
			{
				commandText.append(key + "=?");
			}
			else
			{
				commandText.append("," + key + "=?");
			}
			// Each value is bound through its toString, so numbers are passed as text.
			lstString.add(list.get(key).toString());
		}
		String[] values=new String[lstString.size() + 1];
		for(int i=0;i<lstString.size();i++)
		{
			values[i]=lstString.get(i).toString();
		}
		// The id binds last to match the trailing "where id=?": for keys name and qty with id 7
		// the SQL is "Update t set name=?,qty=? where id=?" with the arguments in keySet order,
		// then "7".
		values[lstString.size()]=id + "";
		commandText.append(" where id=?");
		commandText.insert(0, insertText);
		
		execute(commandText.toString(),values);
	}
	
	/******************************************************************
	 功能：插入记录
	insert into tableName (x,y) values(?,?)
	*******************************************************************/
	@SuppressWarnings("rawtypes")
	public static int insert(PublicVariable globalVariable,String tableName,Hashtable list)
	{
		int nextKey=0;
		//1.获取主键自增值
		nextKey=DbUtil.generateId(globalVariable,tableName);
		//2.构造插入语句
		StringBuilder text=new StringBuilder();
		text.append("Insert Into " + tableName + " (id");
		//跟随的列次序
		StringBuilder values=new StringBuilder();
		// The generated key is written into the SQL as a literal and only the map values are
		// bound: {name:"A"} with key 502 gives "Insert Into t (id,name) values(502,?)" bound to
		// ["A"].
		values.append(nextKey);
		//values的参数
		ArrayList<Object> lstString=new ArrayList<Object>();
		for(Object key:list.keySet())
		{
			text.append("," + key.toString());
			values.append(",?");
			lstString.add(list.get(key));
		}
		
		//数组arrayList转数组
		String[] param;
		param=new String[lstString.size()];
		for(int i=0;i<lstString.size();i++)
		{
			param[i]=lstString.get(i).toString();
		}
		text.append(") values(" + values.toString() + ")");
		execute(text.toString(),param);
		
		// Returns the key written into the id column.
		return nextKey;
	}
	
	/******************************************************************
	 功能：执行非查询sql语句
	Insert、Update、Delete
	*******************************************************************/
	public static void execute(String sql,String[] bindArgs)
	{
		// A null bindArgs uses the execSQL overload without arguments.
		if(bindArgs==null)
		{
			database.execSQL(sql);
		}
		else
		{
			database.execSQL(sql,bindArgs);
		}
	}
	
	/******************************************************************
	 功能：根据FId来删除从表记录
	delete from tableName where fid=?
	*******************************************************************/
	public static void deleteByFid(String tableName,int fid)
	{
		execute("delete from " + tableName + " where fid=?",new String[] {String.valueOf(fid)});
	}
	
	/******************************************************************
	 功能：批量执行SQL语句
	*******************************************************************/
	@SuppressWarnings({ "rawtypes" })
	public static synchronized int executeBatch(List sqlList)
	{
		// The method is synchronized on the class, so two batches never interleave through it.
		database.beginTransaction();
		try
		{
			//1.遍历数组列表
			for(Object item:sqlList)
			{
				String sql=(String)item;
				int index=sql.indexOf("\u0448");
				if(index!=-1)
				{
					String argString=sql.substring(index + 1);
					String[] args=argString.split("\u220f");
					database.execSQL(sql.substring(0,index),args);
				}
				else
				{
					database.execSQL(sql);
				}
			}
			database.setTransactionSuccessful();
			// Returns 1 once every statement has run; the finally block still ends the
			// transaction, which then commits.
			return 1;
		}
		catch(Exception ex)
		{
			// Any failure skips setTransactionSuccessful, so endTransaction rolls back every
			// statement in the list and -1 is returned.
			Log.e("BatchExecuteNonQuery error:",ex.getMessage());
			return -1;
		}
		finally
		{
			database.endTransaction();
		}
	}
	
	@SuppressWarnings("rawtypes")
	public static void executeBatchQuietly(List sqlList)
	{
		// Statements run as plain SQL with no argument splitting, and each failure is ignored so
		// the rest still commit together; unlike executeBatch, this method is not synchronized.
		database.beginTransaction();
		//1.遍历数组列表
		for(Object item:sqlList)
		{
			String sql=(String)item;
			try
			{
				database.execSQL(sql);
			}
			catch(Exception ex)
			{
			}
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/******************************************************************
	 功能：判断数据库更新
	*******************************************************************/
	public static boolean isUpgradeNeeded()
	{
		// Always reports that no upgrade is needed.
		return false;
	}

	/******************************************************************
	 功能： 查询设备是否处于离线模式
	*******************************************************************/
	public static boolean isOffline()
	{
		// Always reports the device as online.
		return false;
	}
	
	/******************************************************************
	 功能： 离线模式属性默认返回值
	*******************************************************************/
	public static int getDefaultValue()
	{
		return 0;
	}
	
	/******************************************************************
	 功能： 错误返回值
	*******************************************************************/
	public static int getErrorCode()
	{
		return -1;
	}
	
	/******************************************************************
	 功能：执行查询，返回标量
	返回值：首行首列的值，无记录或为null时返回空字符串
	*******************************************************************/
	public static String queryScalar(String sql,String[] bindArgs)
	{
		String result="";
		Cursor cursor=query(sql,bindArgs);
		// Only the first row's first column is read, because the loop breaks after one row; no row
		// or a null value gives "".
		while(cursor.moveToNext())
		{
			if(cursor.getString(0)==null)
			{
				result="";
			}
			else
			{
				result=cursor.getString(0);
			}
			break;
		}
		cursor.close();
		return result;
	}
	
}
