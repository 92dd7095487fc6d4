/*
 * Covers sales quotes. The list opens a new quote that already carries a serial code, and saving
 * it requires a company and a main contact. A line priced from the product's active price is then
 * added through the line screen. That screen's result is handed back to the quote as the framework
 * would, and the quote's list and the t_order_quotes row are checked. Deleting the quote removes
 * both it and its lines.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Quotes: 销售报价 → frmOrderQuoteList → frmOrderQuote → frmOrderQuotes (its lines). */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		DbUtil.execute("insert into t_product (id,productName,productCode,isEnabled) values (7,'打印纸','P007',1)", null);
		// Product 7 has two prices, 25 in state 生效 and 99 in state 失效; the line below must take
		// 25.
		DbUtil.execute("insert into t_product_price (id,productId,orgId,salePrice,state) values (8,7,1,25,'生效')", null);
		DbUtil.execute("insert into t_product_price (id,productId,orgId,salePrice,state) values (9,7,1,99,'失效')", null);
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void quoteGetsSerialCodeContactFieldsAndPricedLinesAndIsDeleted() {
		frmOrderQuoteList list = Robolectric.buildActivity(frmOrderQuoteList.class, new Intent().putExtra("frmTitle", "销售报价")).setup().get();
		list.findViewById(R.id.btnAdd).performClick();
		frmOrderQuote quote = Robolectric.buildActivity(frmOrderQuote.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		// The expected code is BJ, today's date as yyMMdd and serial 1, as the first quote in an
		// empty database.
		String code = "BJ" + new SimpleDateFormat("yyMMdd").format(new Date()) + "1";
		assertEquals(code, ((TextView) quote.findViewById(R.id.labOrderCode)).getText().toString());
		quote.findViewById(R.id.btnSave).performClick();
		// Saving with the company and main contact empty reports both gaps in one toast and stores
		// nothing.
		assertEquals("请填写 询价单位！\n请填写 主联系人！", ShadowToast.getTextOfLatestToast());
		set(quote, R.id.txtCompany, "宏达商行");
		set(quote, R.id.txtCustomerName, "王五");
		set(quote, R.id.txtMobilePhone, "13900000000");
		set(quote, R.id.txtQQ, "12345");
		((android.widget.RadioButton) quote.findViewById(R.id.radioYes)).setChecked(true);
		quote.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		// orderId holds the saved quote's row id, which is used to find its lines.
		int id = quote.orderId;
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_order_quote where id=? and orderCode=? and company='宏达商行' and customerName='王五' and mobilePhone='13900000000' and qq='12345' and state='已报价'",
				new String[] { id + "", code }));

		quote.findViewById(R.id.btnListAdd).performClick();
		Intent open = shadowOf((Activity) quote).getNextStartedActivityForResult().intent;
		frmOrderQuotes line = Robolectric.buildActivity(frmOrderQuotes.class, open).setup().get();
		line.findViewById(R.id.txtProductName).performClick();
		Intent pick = shadowOf(line).getNextStartedActivityForResult().intent;
		assertEquals(frmInputProduct.class.getName(), pick.getComponent().getClassName());
		shadowOf(line).receiveResult(pick, 1, new Intent().putExtra("productId", "7").putExtra("productName", "打印纸"));
		// Picking the product fills in its active price, 25 rather than 99.
		assertEquals("25", ((EditText) line.findViewById(R.id.txtPrice)).getText().toString());
		line.findViewById(R.id.txtQuantity).performClick();
		pick = shadowOf(line).getNextStartedActivityForResult().intent;
		assertEquals(frmSelectNumber.class.getName(), pick.getComponent().getClassName());
		shadowOf(line).receiveResult(pick, 1, new Intent().putExtra("outNumber", "4"));
		// 25 × 4 = 100.0 on the line's total label.
		assertEquals("100.0", ((TextView) line.findViewById(R.id.labSumTotal)).getText().toString());
		line.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		line.findViewById(R.id.btnClose).performClick();
		// The closed line screen's result intent is delivered to the quote so that its list shows
		// the new line.
		shadowOf((Activity) quote).receiveResult(open, 1, shadowOf(line).getResultIntent());
		assertEquals(1, ((ListView) quote.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_order_quotes where fid=? and productId=7 and price=25 and quantity=4 and sumTotal=100", new String[] { id + "" }));

		quote.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		// One confirmed delete leaves no quote and no quote lines.
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_order_quote", null));
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_order_quotes", null));
	}
}
