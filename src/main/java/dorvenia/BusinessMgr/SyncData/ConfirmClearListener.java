/*
 * Runs the confirmed clear. It first copies the database file to a time-stamped copy. It then
 * builds one batch holding, for each checked sync entry, the delete statements for that entry's
 * tables and a reset of the entry's last sync date, runs the batch through DbUtil and refreshes
 * the list. The activity, its grid adapter and its historyNames map are reached through the owning
 * ClearButtonListener.
 */
package dorvenia.BusinessMgr.SyncData;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.FileUtil;

final class ConfirmClearListener implements DialogInterface.OnClickListener {
	final ClearButtonListener owner;
	
	ConfirmClearListener(ClearButtonListener owner_) {
		owner=owner_;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		frmSyncDataList activity=owner.activity;
		
		// The copy's name appends the current date-time with each ASCII colon replaced by a
		// full-width one, so the file name carries no ASCII colon.
		FileUtil.copyFile(new File(CommonUtil.getAppDirectory()+"dorvenia3g.db3"), 
				new File(CommonUtil.getAppDirectory()+"dorvenia3g"+CommonUtil.getCurrentDateTime().replace(":", "：")+".db3"));
		  Toast.makeText(activity, "清空前备份完成！",Toast.LENGTH_LONG).show();
		  
		GridAdapter adapter=(GridAdapter)activity.listView.getAdapter();
		Set<?> keys=adapter.checked.keySet();
		if (keys.size()>0) {
			  List<String> sqls=new ArrayList<String>();
			  for (Object entry : keys) {
				  String key=entry.toString().trim();
				  // Key "-1" is the header record id that refreshList adds, not a sync entry.
				  if (key.equals("-1"))
					  continue;
				  // historyNames maps the entry id, as a string, to its menu name; refreshList
				  // fills it from t_sync_history.
				  String menuName=activity.historyNames.get(key).toString().trim();
				  if (menuName.equals("基础数据")) {
					  sqls.add("delete from t_class");
					  sqls.add("delete from t_parameter");
				  } else if (menuName.equals("历史价格")) {
					  sqls.add("delete from t_customer_price");
				  } else if (menuName.equals("客户结余")) {
					  sqls.add("delete from t_customer_balance");
				  } else if (menuName.equals("价格管理")) {
					  sqls.add("delete from t_product_price");
				  } else if (menuName.equals("客户资料")) {
					  sqls.add("delete from t_customer");
				  } else if (menuName.equals("产品资料")) {
					  sqls.add("delete from t_product");
				  } else if (menuName.equals("库存查询") || menuName.equals("产品库存")) {
					  sqls.add("delete from t_stock");
				  } else if (menuName.equals("商品陈列")) {
					  sqls.add("delete from t_customer_stock");
					  sqls.add("delete from t_order_stock");
					  sqls.add("delete from t_order_stocks");
				  } else if (menuName.equals("销售开单") || menuName.equals("销售出库")) {
					  sqls.add("delete from t_order_sale");
					  sqls.add("delete from t_order_sales");
				  } else if (menuName.equals("销售退货")) {
					  sqls.add("delete from t_order_return");
					  sqls.add("delete from t_order_returns");
				  } else if (menuName.equals("库存盘点")) {
					  sqls.add("delete from t_stock_check");
					  sqls.add("delete from t_stock_checks");
				  } else if (menuName.equals("销售报价")) {
					  sqls.add("delete from t_order_quote");
					  sqls.add("delete from t_order_quotes");
				  } else if (menuName.equals("备忘录")) {
					  sqls.add("delete from t_notandum");
				  } else if (menuName.equals("费用管理")) {
					  sqls.add("delete from t_expense_account");
					  sqls.add("delete from t_expense_accounts");
				  }
				  // This update is added for every non-header key, matched or not. A name with no
				  // branch above, such as 采购入库 seeded by frmSyncDataList, only has its date set
				  // back to the seed value.
				  sqls.add("update t_sync_history set lastSyncDate='2000-01-01 00:00:00' where id="+entry.toString());
			  }
			  if (sqls.size()>0) {
					DbUtil.executeBatch(sqls);
					Toast.makeText(activity, "清空成功！",Toast.LENGTH_LONG).show();
					activity.refreshList();
			  }
		}
	}

}
