/*
 * Checks the price chooser frmSelectPrice, which opens from a car-sale line, and the batch
 * quantity grid of the car-sale order. setUp turns seeded sale 1 back into an unaudited order with
 * no lines and a zero total, so that both screens can edit it. lineWithProduct() builds a line
 * with product 1 and opens the chooser; the first two tests take either a listed price or a typed
 * one back from it. The last test fills one quantity cell in the grid and checks the saved line.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvenia.BusinessMgr.R;

/** The price chooser opened from a sale line, and the batch quantity grid opened from the car-sale order. */
@RunWith(RobolectricTestRunner.class)
public class PriceAndBatchTest {
	@Before
	public void setUp() throws Exception {
		SaleData.login();
		SaleData.basics(0);
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		SaleData.sql("delete from t_order_sales");
		// The audited seed sale is reopened as an empty, unaudited order.
		SaleData.sql("update t_order_sale set orderState='未审核',sumTotal=0");
	}

	/**
	 * Returns a car-sale line editor for sale 1 that has product 1 chosen and the price chooser
	 * already started.
	 */
	frmCarSales lineWithProduct() {
		frmCarSales line = CarSaleTest.addLine(CarSaleTest.open(1));
		line.findViewById(R.id.txtProductName).performClick();
		SaleData.result(line, SaleData.next(line), SaleData.extras("productId", "1", "productName", "可乐", "costPrice", "3", "quantity", "10"));
		SaleData.next(line); // the quantity pad it chains into is left open
		line.findViewById(R.id.btnSelectPrice).performClick();
		return line;
	}

	@Test
	public void pickedTradePriceComesBackToTheLine() {
		frmCarSales line = lineWithProduct();
		Intent choose = SaleData.next(line);
		frmSelectPrice price = Robolectric.buildActivity(frmSelectPrice.class, choose).setup().get();
		ListView lv = price.findViewById(R.id.listView);
		assertEquals(3, lv.getAdapter().getCount()); // header, 会员价, 批发价
		// Position 2 is the trade-price row, so the chooser ends with result code 2 and returns
		// 4.5 from t_product_price. The line's price field then shows 4.5.
		lv.performItemClick(null, 2, 2);
		assertEquals(2, shadowOf(price).getResultCode());
		SaleData.result(line, choose, shadowOf(price).getResultIntent());
		assertEquals("4.5", ((EditText) line.findViewById(R.id.txtPrice)).getText().toString());
	}

	@Test
	public void typedPriceIsKeptAsAPriceRow() {
		frmCarSales line = lineWithProduct();
		frmSelectPrice price = Robolectric.buildActivity(frmSelectPrice.class, SaleData.next(line)).setup().get();
		((EditText) price.findViewById(R.id.txtPrice)).setText("6");
		price.findViewById(R.id.btnSave).performClick();
		assertEquals("6", shadowOf(price).getResultIntent().getStringExtra("selectPrice"));
		assertEquals("1", SaleData.one("select count(*) from t_product_price where salePrice=6 and productId=1 and state='生效'"));
	}

	@Test
	public void batchGridSavesOneLinePerTypedQuantity() {
		frmCarSale sale = CarSaleTest.open(1);
		sale.findViewById(R.id.btnEditList).performClick();
		Intent in = SaleData.next(sale);
		frmCarSaleEditList grid = Robolectric.buildActivity(frmCarSaleEditList.class, in).setup().get();
		ListView lv = grid.findViewById(R.id.listView);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1 of the grid; the last of its clickable children is taken to be the quantity cell.
		ViewGroup row = (ViewGroup) lv.getAdapter().getView(1, null, lv);
		View qty = null;
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i).hasOnClickListeners())
				qty = row.getChildAt(i);
		qty.performClick();
		Intent pad = SaleData.next(grid);
		// The pad's key is echoed back with quantity 3.
		SaleData.result(grid, pad, SaleData.extras("key", pad.getStringExtra("key"), "outNumber", "3"));
		grid.findViewById(R.id.btnSave).performClick();
		SaleData.pressYes();
		// One line is saved at the product's price of 5, so 3 × 5 = 15.
		assertEquals("1|3|5|15", SaleData.one("select productId||'|'||quantity||'|'||price||'|'||sumTotal from t_order_sales where fid=1"));
	}
}
