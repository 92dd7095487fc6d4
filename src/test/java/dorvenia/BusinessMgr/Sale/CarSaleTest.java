/*
 * Tests the car-sale order screen frmCarSale, its line editor frmCarSales, and the frmGathering
 * screen started after an audit. open builds frmCarSale for an id, where -1 means a new order.
 * addLine starts the line editor from the order's 添加 button. Picker screens are never run; their
 * results are fed back through SaleData.result. Each test then checks the rows written to the
 * order, line, stock, balance or gathering tables, or the intent handed to printing.
 */
package dorvenia.BusinessMgr.Sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.CommonWindows.frmInputStockProduct;
import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/** The car-sale order (frmCarSale), its line editor (frmCarSales) and its gathering (frmGathering). */
@RunWith(RobolectricTestRunner.class)
public class CarSaleTest {
	PublicVariable app;

	@Before
	public void setUp() throws Exception {
		app = SaleData.login();
		SaleData.basics(0);
	}

	static frmCarSale open(int id) {
		// searchBound 2 is passed along with the id; id -1 opens an empty new order.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), frmCarSale.class).putExtra("frmTitle", "销售开单")
				.putExtra("id", id).putExtra("searchBound", 2);
		return Robolectric.buildActivity(frmCarSale.class, in).setup().get();
	}

	@Test
	public void newOrderTakesCustomerAndSavesWithSerial() {
		frmCarSale sale = open(-1);
		sale.findViewById(R.id.txtCompany).performClick();
		Intent pick = SaleData.next(sale);
		assertEquals(frmInputCustomer.class.getName(), pick.getComponent().getClassName());
		// The customer picker's result brings back company text and customerId 1.
		SaleData.result(sale, pick, SaleData.extras("company", "甲公司", "customerId", "1"));
		SaleData.pressYes(); // the items tab of an unsaved order asks to save it
		assertEquals("保存成功！", SaleData.toast());
		// saleId is read from the activity after saving, so the new row can be found by its id.
		String code = SaleData.one("select orderCode from t_order_sale where id=?", "" + sale.saleId);
		// Saved codes begin with XS-, and the rest of the code is not checked.
		assertTrue(code, code.startsWith("XS-"));
		assertEquals(code, ((TextView) sale.findViewById(R.id.labOrderCode)).getText().toString());
		// The new order takes customer 1, storage 1 and state 未审核, and is marked as a car sale.
		assertEquals("1|1|未审核|1", SaleData.one("select customerId||'|'||storageId||'|'||orderState||'|'||isCarSale from t_order_sale"));
	}

	@Test
	public void saveWithoutCustomerIsRefused() {
		frmCarSale sale = open(-1);
		sale.findViewById(R.id.btnSave).performClick();
		assertEquals("请选择 购买单位！", SaleData.toast());
		// Without a customer the save is refused and no order row is written.
		assertEquals("0", SaleData.one("select count(*) from t_order_sale"));
	}

	/** 添加 on the order's items tab: the line editor it starts */
	static frmCarSales addLine(frmCarSale sale) {
		// The items tab's 添加 must start frmCarSales, and its intent is used to build the editor
		// directly.
		sale.findViewById(R.id.btnListAdd).performClick();
		Intent in = SaleData.next(sale);
		assertEquals(frmCarSales.class.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(frmCarSales.class, in).setup().get();
	}

	@Test
	public void lineTakesPriceGroupPriceAndAGiftLineIsFree() {
		// Customer 1 is put on the tradePrice price group, so lines default to that price.
		SaleData.sql("update t_customer set priceGroup='tradePrice'");
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		SaleData.sql("delete from t_order_sales");
		// The audited sale is emptied and set back to 未审核 with a zero total, leaving order 1
		// editable with no lines.
		SaleData.sql("update t_order_sale set orderState='未审核',sumTotal=0");
		frmCarSales line = addLine(open(1));
		// Two passes: the first adds a normal line, the second a gift line.
		for (int gift = 0; gift < 2; gift++) {
			line.findViewById(R.id.txtProductName).performClick();
			Intent stock = SaleData.next(line);
			assertEquals(frmInputStockProduct.class.getName(), stock.getComponent().getClassName());
			// The stock picker returns product 1 with 10 available, and the number pad then opens
			// for the quantity.
			SaleData.result(line, stock, SaleData.extras("productId", "1", "productName", "可乐",
					"costPrice", "3", "quantity", "10", "productCode", "6901"));
			Intent pad = SaleData.next(line);
			assertEquals(frmSelectNumber.class.getName(), pad.getComponent().getClassName());
			((RadioButton) line.findViewById(gift == 1 ? R.id.radioYes : R.id.radioNo)).setChecked(true);
			// The gift choice is set before the quantity arrives, and pressYes then confirms the
			// line.
			SaleData.result(line, pad, SaleData.extras("outNumber", "3"));
			SaleData.pressYes();
		}
		// Both lines are 3 at a default price of 4.5. The normal line costs 4.5 each, 13.5 in all;
		// the gift line has price and total 0 and isLargess 1.
		assertEquals("3|4.5|4.5|13.5|0,3|4.5|0|0|1", SaleData.one("select group_concat(quantity||'|'||defaultPrice||'|'||price||'|'||sumTotal||'|'||isLargess) from (select * from t_order_sales order by id)"));
		// The order total is the sum of its line totals, 13.5 + 0.
		assertEquals(13.5, SaleData.num("select sumTotal from t_order_sale where id=1"), 0);
	}

	@Test
	public void auditTakesStockFromTheOrdersStorageThenGathers() {
		SaleData.sql("insert into t_storage (id,storageCode,storageName,isEnabled) values (2,'02','车仓',1)");
		// A second storage, 车仓, holding 10 of product 1.
		SaleData.sql("insert into t_stock (id,productId,storageId,quantity,costPrice,isEnabled) values (2,1,2,10,3,1)");
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		// The order is moved to storage 2 and set back to unaudited, so the audit must take stock
		// from there.
		SaleData.sql("update t_order_sale set orderState='未审核',storageId=2");
		frmCarSale sale = open(1);
		sale.findViewById(R.id.btnAudit).performClick();
		SaleData.pressYes();
		assertEquals("审核成功！", SaleData.toast());
		assertEquals("审核通过|10|欠款", SaleData.one("select orderState||'|'||arrearage||'|'||transMode from t_order_sale"));
		// Storage 1 keeps 10 while storage 2 drops from 10 to 8.
		assertEquals("10|8", SaleData.one("select group_concat(quantity,'|') from (select quantity from t_stock order by id)"));
		// The customer balance becomes -10, the amount owed.
		assertEquals(-10, SaleData.num("select balance from t_customer_balance"), 0);

		// After the audit the order starts frmGathering to take payment.
		Intent gather = SaleData.next(sale);
		assertEquals(frmGathering.class.getName(), gather.getComponent().getClassName());
		frmGathering g = Robolectric.buildActivity(frmGathering.class, gather).setup().get();
		g.findViewById(R.id.txtPayment).performClick();
		// A payment of 4 entered through the number pad and confirmed.
		SaleData.result(g, SaleData.next(g), SaleData.extras("outNumber", "4"));
		SaleData.pressYes();
		String code = SaleData.one("select orderCode from t_order_gathering where orderSaleId=1 and payment=4");
		assertTrue(code, code.startsWith("SK-"));
		// Paying 4 leaves 10 - 4 = 6 owing and a balance of -6.
		assertEquals(6, SaleData.num("select arrearage from t_order_sale"), 0);
		assertEquals(-6, SaleData.num("select balance from t_customer_balance"), 0);
	}

	@Test
	public void printHandsTheSaleToBluetoothPrinting() {
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		frmCarSale sale = open(1);
		sale.findViewById(R.id.btnPrint).performClick();
		// Print asks first; the confirmed intent passes CarSale and order id 1 to
		// bluetoothPrintOperation.
		SaleData.pressYes();
		Intent print = SaleData.next(sale);
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("CarSale|1", print.getStringExtra("moduleName") + "|" + print.getStringExtra("moduleId"));
	}

	@Test
	public void deleteRemovesTheOrderAndItsLines() {
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		SaleData.sql("update t_order_sale set orderState='未审核'");
		frmCarSale sale = open(1);
		sale.findViewById(R.id.btnDelete).performClick();
		SaleData.pressYes();
		// Both the order and its lines are gone, and stock row 1 reads 10 afterwards.
		assertEquals("0|0", SaleData.one("select (select count(*) from t_order_sale)||'|'||(select count(*) from t_order_sales)"));
		assertEquals(10, SaleData.num("select quantity from t_stock where id=1"), 0);
	}
}
