/*
 * Lists the current user's t_sync_history entries in a grid, seeding one row per menu name when
 * the user has none. onCreate fits the column widths to the screen, wires the clear and close
 * buttons, seeds the table, then calls refreshList, which rebuilds the adapter and historyNames.
 * ConfirmClearListener reads historyNames and calls refreshList again after a clear.
 */
package dorvenia.BusinessMgr.SyncData;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmSyncDataList extends Activity {
	  ListView listView;
	  GridAdapter adapter;
	  int[] columnWidths;
	  String[] columnTitles;
	  TextView deleteButton,closeButton;
	  PublicVariable appVars;
	  /**
	   * Maps record id, as a string, to menu name; it is cleared and refilled on each refreshList.
	   */
	  Hashtable historyNames=new Hashtable();
	  
	  final void refreshList()
	  {
			//清空历史同步记录名
		  historyNames.clear();
		  
		  //显示列表项
		  List<Record> records = new ArrayList<Record>();
		  List<ReportCell> cells;
		  cells = new ArrayList<ReportCell>();
		  for (int i=0;i<columnTitles.length;i++)
		  {
			  cells.add(new ReportCell(columnTitles[i], columnWidths[i], -1, 0));
		  }
		  // The header row ends with an extra 40-wide cell and uses record id -1, which
		  // ConfirmClearListener skips.
		  cells.add(new ReportCell("", 40, -2, 3));
		  records.add(new Record(-1,cells));
			
		  //添加同步数据记录项
		  Cursor c=DbUtil.query("select id,menuName from t_sync_history where userId=?", new String[] {appVars.getLoginUserId()});
		  int i=0;
		  while (c.moveToNext())
		  {
			 i++;
			 List<ReportCell> rowCells=new ArrayList<ReportCell>();
			 rowCells.add(new ReportCell(i, cells.get(0).width, -1, 1));
			 rowCells.add(new ReportCell(c.getString(1), cells.get(1).width, -1, 1));
			 rowCells.add(new ReportCell("", 40, -2, 4));
			 records.add(new Record(c.getInt(0),rowCells));	
			 // The string key lets ConfirmClearListener look the name up from a checked key's
			 // toString().
			 historyNames.put(c.getInt(0)+"", c.getString(1));
		  }
		  c.close();
		  c=null;
		  adapter = new GridAdapter(this, records,listView);
		  listView.setAdapter(adapter);			    	
	  }

	@Override
	  public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.syncdata_syncdatalist);
		  
		  columnTitles=new String[] { "序号","清空数据项" };
		  columnWidths=new int[] { 45,200 };
		  
		  appVars = (PublicVariable)getApplicationContext();
			int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
			// Subtracts 16 dp plus GridAdapter.smallWidth plus one dp per column, converted to
			// pixels.
			screenWidth=screenWidth-CommonUtil.dpToPx(this, 16 + GridAdapter.smallWidth + columnWidths.length);
			int columnsWidth=0;
			for (int i=0;i<columnWidths.length;i++)
			{
				columnsWidth+=columnWidths[i];
			}
			// Widths only grow. With 490 px left and a 245 total, the scale is 2.0 and the widths
			// become 89 and 399; on a narrower screen they stay 45 and 200.
			if (columnsWidth<screenWidth) {
				double scale=screenWidth*1.0/columnsWidth*1.0;
				for (int i=0;i<columnWidths.length;i++)
				{
					columnWidths[i]=(int)(columnWidths[i]*scale)-1;
				}
			}
		  
			deleteButton=(TextView)findViewById(R.id.btnDelete);
			deleteButton.setOnClickListener(new ClearButtonListener(this));		
			closeButton=(TextView)findViewById(R.id.btnClose);
			closeButton.setOnClickListener(new CloseButtonListener(this));		
		  
		  String[] menuNames=new String[] { "基础数据","历史价格","客户结余","客户资料","产品资料",
				  "产品库存","价格管理","采购入库","销售出库","销售退货","库存盘点","备忘录","销售报价",
				  "费用管理"
		  };
		  // Seeding runs only when the user has no rows; any exception is swallowed, and the list
		  // is built from whatever rows exist.
		  try {
			  String count=DbUtil.queryScalar("select count(1) from t_sync_history where userId=?", new String[] { appVars.getLoginUserId() }).trim();
			  if (count.equals("0")) {
				  List<String> sqls=new ArrayList<String>();
				  for (String menuName : menuNames) {
					  sqls.add("insert into t_sync_history values ("+DbUtil.generateId(appVars, "t_sync_history")+",'"+menuName+"','2000-01-01 00:00:00','"+appVars.getLoginUserId()+"')");
				  }
				  DbUtil.executeBatch(sqls);
				  sqls.clear();
				  sqls=null;
			  }
		  }
		  catch (Exception i) {}
		  
		  // Must be set before refreshList, which hands it to the new adapter.
		  listView=(ListView)findViewById(R.id.listView);
		  refreshList();
		  
		  listView.setOnCreateContextMenuListener(new SyncContextMenuListener(this));
	}
}
