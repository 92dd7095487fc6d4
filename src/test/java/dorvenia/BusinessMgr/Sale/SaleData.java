/*
 * Shared fixtures and Robolectric shortcuts for the Sale tests. They seed the database through
 * DbUtil, read single values back, and drive dialogs, pickers and toasts. login() opens the test
 * database and must come before any seeding, since every other helper goes through
 * DbUtil.database. The seeding helpers use fixed ids (customer 1, product 1, storage 1), so each
 * may run once per database. Any helper that hands a screen a dialog click or a result also idles
 * the main looper, so the screen's posted work is done before the caller checks anything.
 */
package dorvenia.BusinessMgr.Sale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** Rows the Sale screens read, put in the shipped database the way the program's own screens would leave them. */
final class SaleData {
	private SaleData() {}

	/**
	 * Read once, when the class loads, and used both for seeded dates and for comparisons.
	 */
	static final String TODAY = CommonUtil.getCurrentDate();

	static void open() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
	}

	/**
	 * Arguments are bound as SQL parameters.
	 */
	static void sql(String sql, Object... args) {
		DbUtil.database.execSQL(sql, args);
	}

	/**
	 * The scalar is trimmed before it is returned, so string comparisons ignore surrounding
	 * spaces.
	 */
	static String one(String sql, String... args) {
		return DbUtil.queryScalar(sql, args).trim();
	}

	/**
	 * Parses the scalar as a double, so numeric columns can be compared with a tolerance of 0.
	 */
	static double num(String sql, String... args) {
		return Double.parseDouble(one(sql, args));
	}

	/** customer 1 with a balance row, product 1 (code 6901) with 10 in storage 1 at price 5 */
	static void basics(double balance) {
		sql("insert into t_customer (id,company,customerName,customerClass,isEnabled,memberCode,priceGroup,spellName) values (1,'甲公司','张三','销售客户',1,'C001','salePrice','jgs')");
		sql("insert into t_product (id,productName,productCode,unit,isEnabled,assRate1,productClass,spellName) values (1,'可乐','6901','瓶',1,1,1,'kl')");
		sql("insert into t_stock (id,productId,storageId,quantity,costPrice,isEnabled) values (1,1,1,10,3,1)");
		sql("insert into t_product_price (id,productId,orgId,salePrice,tradePrice,tradeDiscount,memberPrice,memberDiscount,state) values (1,1,1,5,4.5,9,4.8,9.6,'生效')");
		// Positional insert into all four columns of the balance row, stamped with today's date.
		sql("insert into t_customer_balance values (1,1,?,?)", balance, TODAY);
	}

	/** an audited car sale of today: 2 of product 1 at 5 from storage 1 */
	static void auditedSale(int id, String date, double arrearage) {
		// The date parameter sets the order date, the last-modified date and the payment date. The
		// sale total is fixed at 10, with the given arrearage.
		sql("insert into t_order_sale (id,customerId,orderCode,orderDate,orderState,storageId,sumTotal,arrearage,isCarSale,isEnabled,lastModifyDate,paymentDate,transCost) values (?,1,?,?,'审核通过',1,10,?,1,0,?,?,0)",
				id, "XS-" + id, date, arrearage, date, date);
		// The line uses the sale's id as both its own id and its fid: 2 units at 5, with cost 3.
		sql("insert into t_order_sales (id,fid,productId,quantity,price,sumTotal,discount,isLargess,isReturn,costPrice,defaultPrice) values (?,?,1,2,5,10,1,0,0,3,5)", id, id);
	}

	/**
	 * A gathering row for the given sale, with code SK-<id>, the payment given and no discount.
	 */
	static void gathering(int id, int saleId, double payment) {
		sql("insert into t_order_gathering (id,orderSaleId,orderSaleCode,customerId,orderCode,orderDate,payment,discount,state) values (?,?,?,1,?,?,?,0,'0')",
				id, saleId, "XS-" + saleId, "SK-" + id, TODAY, payment);
	}

	/** waits for a screen's background save thread to write what sql counts, then runs its handler messages */
	static void awaitRows(String sql, int rows) throws InterruptedException {
		// Polls every 50 ms, up to 100 times (about 5 s). If the count never arrives, it still
		// returns without failing, and the caller's asserts must catch it.
		for (int i = 0; i < 100 && Integer.parseInt(one(sql)) < rows; i++)
			Thread.sleep(50);
		TestDb.settle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the latest dialog's button, pressed */
	static void press(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert dialog is the one used, so the helper must run right after the action
		// that shows the dialog.
		d.getButton(which).performClick();
		idle();
	}

	static void pressYes() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** a context-menu item picked on list row position */
	static RoboMenuItem menuItem(int itemId, final View row, final int position) {
		// The menu info reports the given position as both position and id; row may be null.
		RoboMenuItem item = new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, position, position);
			}
		};
		return item;
	}

	/** the database, logged in as admin (TestDb.open logs in as frmLogin does) */
	static PublicVariable login() throws Exception {
		open();
		return (PublicVariable) RuntimeEnvironment.getApplication();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** the result the started picker gives back to the screen */
	static void result(Activity a, Intent started, Intent data) {
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
		idle();
	}

	/**
	 * Treats the arguments as key, value pairs of String extras; an odd count throws on the last
	 * key.
	 */
	static Intent extras(String... kv) {
		Intent i = new Intent();
		for (int k = 0; k < kv.length; k += 2)
			i.putExtra(kv[k], kv[k + 1]);
		return i;
	}
}
