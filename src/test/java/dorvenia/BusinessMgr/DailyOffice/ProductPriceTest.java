/*
 * Covers the product price list and form: picking a product, entering a sale price and three
 * discounts on the number pad, and the prices the form derives from them. pickNumber clicks a
 * field, checks that the pad opened and replies with a number, so each call consumes exactly one
 * started intent. The saved row is checked in t_product_price, then reopened, repriced, saved
 * again and deleted. The second test checks two guards: discounts cannot be entered before a sale
 * price, and saving needs both a product and a price.
 */
package dorvenia.BusinessMgr.DailyOffice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.CommonWindows.frmInputProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

/** Product prices: 价格管理 → frmProductPriceList → frmProductPrice. */
@RunWith(RobolectricTestRunner.class)
public class ProductPriceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestDb.open(app);
		// Product 7 is what the product picker returns below; its productCode P007 is expected in
		// the code label once picked.
		DbUtil.execute("insert into t_product (id,productName,productCode,productInCode,unit,producingArea,color,currency,note,isEnabled) values (7,'打印纸','P007','A4','箱','上海','','人民币','',1)", null);
	}

	/** Clicks a field of the price form, checks the number pad opens, and hands back a number. */
	private static void pickNumber(frmProductPrice form, int field, String number) {
		form.findViewById(field).performClick();
		Intent pad = shadowOf((Activity) form).getNextStartedActivityForResult().intent;
		assertEquals(frmSelectNumber.class.getName(), pad.getComponent().getClassName());
		shadowOf((Activity) form).receiveResult(pad, 1, new Intent().putExtra("outNumber", number));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void priceWithThreeDiscountsIsAddedEditedAndDeleted() {
		frmProductPriceList list = Robolectric.buildActivity(frmProductPriceList.class, new Intent().putExtra("frmTitle", "价格管理")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		list.findViewById(R.id.btnAdd).performClick();
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		frmProductPrice form = Robolectric.buildActivity(frmProductPrice.class, add).setup().get();
		form.findViewById(R.id.txtProductName).performClick();
		Intent pick = shadowOf((Activity) form).getNextStartedActivityForResult().intent;
		assertEquals(frmInputProduct.class.getName(), pick.getComponent().getClassName());
		shadowOf((Activity) form).receiveResult(pick, 1, new Intent().putExtra("productId", "7").putExtra("productName", "打印纸"));
		assertEquals("P007", text(form, R.id.labProductCode));
		// The sale price is picked first because, as the second test shows, the discount fields
		// open nothing without it.
		pickNumber(form, R.id.txtSalePrice, "200");
		pickNumber(form, R.id.txtDiscount, "8.5");
		pickNumber(form, R.id.txtMemberDiscount, "9");
		pickNumber(form, R.id.txtTradeDiscount, "7");
		// Discounts are in tenths: 200 × 8.5 / 10 = 170.0, 200 × 9 / 10 = 180.0 and 200 × 7 / 10 =
		// 140.0.
		assertEquals("170.0", text(form, R.id.txtDiscountPrice));
		assertEquals("180.0", text(form, R.id.txtMemberPrice));
		assertEquals("140.0", text(form, R.id.txtTradePrice));
		form.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		// The price is stored for org 1 with state 生效, next to the computed prices.
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_product_price where productId=7 and orgId=1 and state='生效' "
				+ "and salePrice=200 and discount=8.5 and discountPrice=170 and memberPrice=180 and tradePrice=140", null));
		form.findViewById(R.id.btnClose).performClick();
		shadowOf(list).receiveResult(add, 1, shadowOf((Activity) form).getResultIntent());
		assertEquals(1, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		form = Robolectric.buildActivity(frmProductPrice.class, open).setup().get();
		// Reopening the row restores the discount, and a new sale price of 100 recomputes from it:
		// 100 × 8.5 / 10 = 85.0, trade 70.0 and member 90.
		assertEquals("8.5", text(form, R.id.txtDiscount));
		pickNumber(form, R.id.txtSalePrice, "100");
		assertEquals("85.0", text(form, R.id.txtDiscountPrice));
		assertEquals("70.0", text(form, R.id.txtTradePrice));
		form.findViewById(R.id.btnSave).performClick();
		NotandumTest.confirm();
		assertEquals("1", DbUtil.queryScalar("select count(1) from t_product_price where salePrice=100 and discountPrice=85 and memberPrice=90", null));

		form.findViewById(R.id.btnDelete).performClick();
		NotandumTest.confirm();
		assertEquals("0", DbUtil.queryScalar("select count(1) from t_product_price", null));
	}

	@Test
	public void discountsWaitForTheSalePriceAndPriceNeedsProductAndSalePrice() {
		frmProductPrice form = Robolectric.buildActivity(frmProductPrice.class, new Intent().putExtra("frmTitle", "价格管理").putExtra("id", -1)).setup().get();
		form.findViewById(R.id.txtDiscount).performClick();
		// With no sale price yet, clicking a discount starts no activity at all.
		assertNull(shadowOf((Activity) form).getNextStartedActivityForResult());
		form.findViewById(R.id.btnSave).performClick();
		// Both missing fields are reported in one toast, one per line, and the save goes no
		// further.
		assertEquals("请选择 产品名称！\n请填写 默认单价！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
