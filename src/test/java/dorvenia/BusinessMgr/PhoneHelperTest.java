package dorvenia.BusinessMgr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.DailyOffice.frmNotandum;
import dorvenia.BusinessMgr.DailyOffice.frmOrderQuote;
import dorvenia.BusinessMgr.Sale.frmCarSale;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/** frmPhoneHelper, the caller-id screen (no code starts it: reached by intent with customerId and phoneNumber). */
@RunWith(RobolectricTestRunner.class)
public class PhoneHelperTest {
	private frmPhoneHelper screen;

	@Before
	public void setUp() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		DbUtil.execute("insert into t_customer (id,customerName,company,province,city,note,mobilePhone) values (7,'张三','张三商行','浙江','杭州','老客户','13811112222'),(8,'李四','李四超市','江苏','南京','新客户','')", null);
		DbUtil.execute("insert into t_order_sale (id,customerId,orderDate,orderCode) values (5,7,'2024-03-01','XS0005'),(6,7,'2024-03-05','XS0006')", null);
		DbUtil.execute("insert into t_order_quote (id,customerName,mobilePhone,orderDate) values (4,'张三','13811112222','2024-02-01')", null);
		DbUtil.execute("insert into t_notandum (id,customerId,title,createDate) values (3,7,'回访','2024-01-10'),(9,7,'送样','2024-01-20'),(10,8,'别人','2024-01-21')", null);
		DbUtil.execute("insert into t_product (id,productName,productInCode,unit) values (21,'苹果汁','PGZ','瓶'),(22,'梨','LI','个')", null);
		DbUtil.execute("insert into t_stock (id,storageId,productId,quantity) values (1,1,21,40)", null);
		DbUtil.execute("insert into t_product_price (id,orgId,productId,salePrice) values (1,1,21,5.5),(2,2,21,9)", null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmPhoneHelper.class);
		intent.putExtra("customerId", "7");
		intent.putExtra("phoneNumber", "13811112222");
		screen = Robolectric.buildActivity(frmPhoneHelper.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private Intent clickRow(int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void showsCustomerSaleQuoteAndMemosAndOpensThem() {
		assertEquals("张三", text(R.id.labCustomerName));
		assertEquals("张三商行", text(R.id.labCompany));
		assertEquals("浙江杭州", text(R.id.labArea));
		assertEquals("老客户", text(R.id.labCustomerNote));
		PublicVariable app = (PublicVariable) screen.getApplicationContext();
		assertEquals("7", app.getCurrentCustomerId());
		assertEquals("张三", app.getCurrentCustomerName());

		ListAdapter adapter = ((ListView) screen.findViewById(R.id.listView)).getAdapter();
		assertEquals(5, adapter.getCount()); // header, one sale, one quote, two memos
		String[] kinds = { "销售记录", "销售报价", "备忘录", "备忘录" };
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i], ((Record) adapter.getItem(i + 1)).cellAt(0).value);

		assertNull(clickRow(0));
		Class<?>[] targets = { frmCarSale.class, frmOrderQuote.class, frmNotandum.class };
		int[] ids = { 5, 4, 3 };
		for (int i = 0; i < 3; i++) {
			Intent opened = clickRow(i + 1);
			assertEquals(targets[i].getName(), opened.getComponent().getClassName());
			assertEquals(ids[i], opened.getIntExtra("id", 0));
			assertEquals(kinds[i], opened.getStringExtra("frmTitle"));
		}
	}

	@Test
	public void addAndEditGoThroughCustomerFormAndRefreshTheCustomer() {
		screen.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(frmCustomer.class.getName(), add.getComponent().getClassName());
		assertEquals(-1, add.getIntExtra("id", 0));
		assertEquals("13811112222", add.getStringExtra("phoneNumber"));

		screen.findViewById(R.id.btnEdit).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(7, edit.getIntExtra("id", 0));
		assertEquals(2, edit.getIntExtra("searchBound", 0));

		// frmCustomer's answer after a save: isUpdate=1 and the customer id
		Intent saved = new Intent().putExtra("isUpdate", 1).putExtra("customerId", "8");
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, saved);
		assertEquals("李四", text(R.id.labCustomerName));
		assertEquals("江苏南京", text(R.id.labArea));
		// any other answer leaves the shown customer
		shadowOf(screen).receiveResult(edit, Activity.RESULT_CANCELED, new Intent().putExtra("isUpdate", 0).putExtra("customerId", "7"));
		assertEquals("李四", text(R.id.labCustomerName));

		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void productLookUpByStockOrByPrice() {
		AutoCompleteTextView input = (AutoCompleteTextView) screen.findViewById(R.id.txtProductInCode);
		input.setText("PG");
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter stock = input.getAdapter();
		assertEquals(1, stock.getCount());
		TextView suggestion = (TextView) stock.getView(0, null, null);
		assertEquals("总仓-苹果汁-40瓶", suggestion.getText().toString());
		input.getOnItemClickListener().onItemClick(null, suggestion, 0, 21);
		assertEquals("21", input.getTag());

		// switching to price clears the input and its pick
		((RadioButton) screen.findViewById(R.id.radioPrice)).setChecked(true);
		assertEquals("", input.getText().toString());
		assertNull(input.getTag());
		input.setText("PG");
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter price = input.getAdapter();
		assertEquals(1, price.getCount());
		assertEquals("苹果汁-5.5元", ((TextView) price.getView(0, null, null)).getText().toString());
	}
}
