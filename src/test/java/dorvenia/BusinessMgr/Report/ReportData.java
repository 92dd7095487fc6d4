/*
 * Builds the database the report tests read and supplies helpers to drive the report screens.
 * open() opens a test database through TestDb and inserts one linked set of customers, products,
 * orders, payments and contacts through sql(), with each date taken from day() so it stays
 * relative to today. start() launches a screen and settle() pumps the main looper until the
 * screen's progress dialog closes. rows(), pageInfo() and clickRow() read and tap the grid. Tests
 * call open() first, then start(), then settle() after each action that reloads the grid.
 */
package dorvenia.BusinessMgr.Report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Rows the reports read, written with the program's own DbUtil calls (dates relative to today), and screen helpers. */
final class ReportData {
	private ReportData() {}

	static void sql(String sql, Object... args) {
		// DbUtil.execute takes only string bind arguments, so each argument is passed through
		// String.valueOf; a null argument becomes the text "null", not SQL NULL.
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		DbUtil.execute(sql, a);
	}

	static String day(int offset) {
		// Builds an SQLite date modifier, so an offset of -3 becomes "-3 day" and an offset of 1
		// becomes "1 day"; the result is a yyyy-MM-dd date in local time.
		return DbUtil.queryScalar("select date('now','localtime',?)", new String[] { offset + " day" });
	}

	/** The shipped database (org 1 总店, storage 1 总仓) plus one sale, gathering, return, stock, purchase and contacts. */
	static void open() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		sql("insert into t_customer (id,company,customerName,customerClass,isEnabled) values (1,'甲公司','张三','销售客户',1),(2,'乙供应商','李四','供应商',1)");
		sql("insert into t_product (id,productName,productCode,productInCode,assRate1,unit,isEnabled) values (1,'可乐','690','KL',1,'瓶',1)");
		// Sale XS001 is dated today, totals 100 and still owes 40; the gathering below pays 60
		// against it.
		sql("insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,orgId,storageId,saleUser,saleUserId,sumTotal,arrearage,paymentDate,isEnabled) values (1,1,'XS001',?,'审核通过',1,1,'管理员',1,100,40,?,1)", day(0), day(-1));
		sql("insert into t_order_sales (id,fid,productId,quantity,price,sumTotal,costPrice,isLargess) values (1,1,1,10,10,100,6,0)");
		sql("insert into t_order_gathering (id,customerId,orderSaleId,orderSaleCode,payment,discount,orderDate,orgId) values (1,1,1,'XS001',60,0,?,1)", day(0));
		sql("insert into t_order_return (id,customerId,orderCode,orderDate,orderState,orgId,storageId,sumTotal,transPayer,saleUser,saleUserId) values (1,1,'TH001',?,'审核通过',1,1,20,'充抵货款','管理员',1)", day(0));
		sql("insert into t_order_returns (id,fid,productId,quantity,price,sumTotal,costPrice,isLargess) values (1,1,1,2,10,20,6,0)");
		sql("insert into t_customer_balance (id,customerId,balance) values (1,1,5)");
		sql("insert into t_stock (id,storageId,productId,quantity,lowerQuantity,isWarning,costPrice,orgId) values (1,1,1,3,5,1,6,1)");
		sql("insert into t_order_stock (id,customerId,orderCode,orderDate,paymentDate,arrearage,sumTotal,orderState,orgId,storageId,stockUser) values (1,2,'CG001',?,?,30,50,'审核通过',1,1,'管理员')", day(0), day(-1));
		sql("insert into t_order_payment (id,customerId,orderCode,orderStockId,orderStockCode,payment,discount,orderDate) values (1,2,'FK001',1,'CG001',20,0,?)", day(0));
		// A 125-second call today and an SMS three days ago, so a window of two days sees only the
		// call.
		sql("insert into t_contact_history (id,customerId,contactTime,type,duration) values (1,1,?,'call',125),(2,1,?,'sms',0)", day(0), day(-3));
		sql("insert into t_customer_visit (customerId,startDate) values (1,?)", day(0));
		sql("insert into t_notandum (id,customerId,createDate) values (1,1,?)", day(0));
		sql("insert into t_expense_account (id,orderDate) values (1,?)", day(0));
		sql("insert into t_expense_accounts (id,fid,customerId,sumTotal) values (1,1,1,8)");
	}

	static Intent intent(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	/** Starts a screen as its caller does and waits for its loading thread. */
	static <T extends Activity> T start(Class<T> c, Intent in) throws Exception {
		// setup() takes the activity through create, start and resume, and settle() then waits for
		// the data to load.
		T a = Robolectric.buildActivity(c, in).setup().get();
		settle();
		return a;
	}

	/** Runs the main looper until the latest progress dialog has been dismissed by the loader's handler. */
	static void settle() throws Exception {
		// Gives up after 2000 rounds with a 10 ms sleep each, so after roughly 20 seconds or more.
		for (int i = 0; i < 2000; i++) {
			// Idling runs the tasks posted to the main thread, which include the handler message
			// that dismisses the dialog.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			// Only the most recent dialog is checked; having no dialog at all also counts as
			// finished.
			if (d == null || !d.isShowing()) return;
			Thread.sleep(10);
		}
		throw new AssertionError("report did not finish loading");
	}

	/** The grid's rows as "rowId:v1|v2|…" (header and totals rows have id -1). */
	static List<String> rows(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.listView);
		List<String> out = new ArrayList<String>();
		// An adapter that is null yields an empty list; the check is repeated on each pass of the
		// loop.
		for (int r = 0; lv.getAdapter() != null && r < lv.getAdapter().getCount(); r++) {
			Record rec = (Record) lv.getAdapter().getItem(r);
			StringBuilder sb = new StringBuilder().append(rec.rowId).append(':');
			// Cells are joined with "|" and no leading separator, so rowId 1 with cells 1 and 甲公司
			// gives "1:1|甲公司".
			for (int k = 0; k < rec.cellCount(); k++) sb.append(k > 0 ? "|" : "").append(rec.cellAt(k).value);
			out.add(sb.toString());
		}
		return out;
	}

	static String pageInfo(Activity a) {
		return ((TextView) a.findViewById(R.id.labPageInfo)).getText().toString();
	}

	static void clickRow(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.listView);
		// Passes no view, and uses the position as the row id as well.
		lv.performItemClick(null, position, position);
	}
}
