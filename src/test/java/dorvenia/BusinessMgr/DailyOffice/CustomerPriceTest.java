/*
 * Tests customer prices through two lists over t_customer_price. The sale list and the stock list
 * share frmCustomerPrice, and each passes its own customer class to the pickers. Saving from a
 * sale list writes only salePrice, and saving from a stock list writes only stockPrice. Both lists
 * load on a background thread behind a progress dialog, so each load and each reload after a
 * form's result must be waited out before the rows are read.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Customer prices (started by no code, reached by intent): frmSalePriceList / frmStockPriceList → frmCustomerPrice. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPriceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// Customer 5 is a sales customer and customer 6 is a supplier; the class sent to the
		// picker decides which one fits each list.
		DbUtil.execute("insert into t_customer (id,company,customerName,customerClass,isEnabled) values (5,'宏达商行','王五','销售客户',1)", null);
		DbUtil.execute("insert into t_customer (id,company,customerName,customerClass,isEnabled) values (6,'纸业公司','李四','供应客户',1)", null);
		DbUtil.execute("insert into t_product (id,productName,productCode,productInCode,unit,producingArea,color,currency,note,isEnabled) values (7,'打印纸','P007','A4','箱','上海','','人民币','',1)", null);
		// Row 41 is a supplier price: stockPrice 18 and salePrice 0.
		DbUtil.execute("insert into t_customer_price (id,customerId,productId,salePrice,stockPrice,discount,isEnabled) values (41,6,7,0,18,10,0)", null);
	}

	/** The lists query on a background thread behind a progress dialog: wait for it and run its messages. */
	static void waitFor(ProgressDialog progress) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, so about 5 seconds; idling the main looper runs
		// the messages that the background query posts to fill the list and close the dialog.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the query has not finished within that limit.
		assertFalse(progress.isShowing());
	}

	@Test
	public void salePriceIsAddedEditedAndDeleted() throws Exception {
		frmSalePriceList list = Robolectric.buildActivity(frmSalePriceList.class, new Intent().putExtra("frmTitle", "销售价格")).setup().get();
		// Waits for the first load to finish before pressing any button.
		waitFor(list.progressDialog);
		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		frmCustomerPrice form = Robolectric.buildActivity(frmCustomerPrice.class, add).setup().get();
		form.findViewById(R.id.txtCompany).performClick();
		// The cast picks the Activity overload of shadowOf.
		Intent pick = shadowOf((Activity) form).getNextStartedActivityForResult().intent;
		assertEquals(frmInputCustomer.class.getName(), pick.getComponent().getClassName());
		// The sale list asks the picker for 销售客户 only.
		assertEquals("销售客户", pick.getStringExtra("customerClass"));
		// The picker's result gives the customer id as a string extra.
		shadowOf((Activity) form).receiveResult(pick, 1, new Intent().putExtra("company", "宏达商行").putExtra("customerId", "5"));
		form.findViewById(R.id.txtProductName).performClick();
		shadowOf((Activity) form).receiveResult(shadowOf((Activity) form).getNextStartedActivityForResult().intent, 1,
				new Intent().putExtra("productId", "7").putExtra("productName", "打印纸"));
		form.findViewById(R.id.txtPrice).performClick();
		// The number pad returns its value in the outNumber extra.
		shadowOf((Activity) form).receiveResult(shadowOf((Activity) form).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("outNumber", "22.5"));
		form.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		// A sale-side save stores the price as salePrice and leaves stockPrice at 0.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_customer_price where customerId=5 and productId=7 and salePrice=22.5 and stockPrice=0", null));
		form.findViewById(R.id.btnClose).performClick();
		// The form's close result triggers a reload, so the list has to be waited on again.
		shadowOf(list).receiveResult(add, 1, shadowOf((Activity) form).getResultIntent());
		waitFor(list.progressDialog);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Only the new row is listed; supplier row 41 does not appear in the sale list.
		assertEquals(1, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		form = Robolectric.buildActivity(frmCustomerPrice.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// The form opens with the saved sale price.
		assertEquals("22.5", ((EditText) form.findViewById(R.id.txtPrice)).getText().toString());
		form.findViewById(R.id.txtPrice).performClick();
		shadowOf((Activity) form).receiveResult(shadowOf((Activity) form).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("outNumber", "20"));
		form.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_customer_price where customerId=5 and salePrice=20", null));
		// Delete removes the row after confirming.
		form.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_customer_price where customerId=5", null));
	}

	@Test
	public void stockPriceListShowsSupplierPricesAndSavesOnlyTheStockPrice() throws Exception {
		frmStockPriceList list = Robolectric.buildActivity(frmStockPriceList.class, new Intent().putExtra("frmTitle", "采购价格")).setup().get();
		waitFor(list.progressDialog);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The stock list shows supplier row 41.
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		frmCustomerPrice form = Robolectric.buildActivity(frmCustomerPrice.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// On the stock side the form shows stockPrice, which is 18.
		assertEquals("18", ((EditText) form.findViewById(R.id.txtPrice)).getText().toString());
		form.findViewById(R.id.txtCompany).performClick();
		// The stock list asks the picker for 供应客户.
		assertEquals("供应客户", shadowOf((Activity) form).getNextStartedActivityForResult().intent.getStringExtra("customerClass"));
		form.findViewById(R.id.txtPrice).performClick();
		shadowOf((Activity) form).receiveResult(shadowOf((Activity) form).getNextStartedActivityForResult().intent, 1, new Intent().putExtra("outNumber", "17"));
		form.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		// The save changes stockPrice to 17 and leaves salePrice at 0.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_customer_price where id=41 and stockPrice=17 and salePrice=0", null));
	}
}
