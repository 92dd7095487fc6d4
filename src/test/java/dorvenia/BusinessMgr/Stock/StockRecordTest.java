/*
 * Tests the single stock record screen and the stock list over the seeded row 1 (10 units at cost
 * 2). The record screen is opened with the extras the stock report sends, fields are set through
 * the number picker or directly, and saves are confirmed with yes(). The last test follows the
 * list's tap and print intents, then deletes the record from the tapped intent.
 */
package dorvenia.BusinessMgr.Stock;

import static dorvenia.BusinessMgr.Stock.StockData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

@RunWith(RobolectricTestRunner.class)
public class StockRecordTest {
	@Before
	public void setUp() throws Exception {
		open();
	}

	/** The intent frmStockReport.openStock builds for a tapped report row (add and delete hidden). */
	private static Intent fromStockReport(int id) {
		// Only the id and the hidden-button flags vary by caller; searchBound 2 is passed as the
		// report passes it.
		return menu(frmStock.class, "").putExtra("id", id).putExtra("searchBound", 2).putExtra("hiddenBtnAdd", 1)
				.putExtra("hiddenBtnSave", 0).putExtra("hiddenBtnDelete", 1);
	}

	@Test
	public void stockRecordFromTheStockReportEditsQuantityCostAndWarningLimits() {
		frmStock stock = start(frmStock.class, fromStockReport(1));
		Activity s = stock;
		assertEquals("10", ((EditText) stock.findViewById(R.id.txtQuantity)).getText().toString());
		stock.findViewById(R.id.txtQuantity).performClick();
		// Each field click asks the number picker, and answering with code 1 and outNumber fills
		// that field.
		answer(s, 1, extras("outNumber", "8"));
		stock.findViewById(R.id.txtCostPrice).performClick();
		answer(s, 1, extras("outNumber", "2.5"));
		((RadioButton) stock.findViewById(R.id.radioYes)).setChecked(true);
		stock.findViewById(R.id.txtUpperQuantity).performClick();
		answer(s, 1, extras("outNumber", "50"));
		stock.findViewById(R.id.txtLowerQuantity).performClick();
		answer(s, 1, extras("outNumber", "5"));
		stock.findViewById(R.id.btnSave).performClick();
		yes();
		// The save writes back quantity 8, cost 2.5, warning on and limits 50 and 5.
		assertEquals("8|2.5|1|50|5", one("select quantity||'|'||costPrice||'|'||isWarning||'|'||upperQuantity||'|'||lowerQuantity from t_stock where id=1"));
	}

	@Test
	public void costIsKeptWhenTheUserMayNotSeeIt() {
		// With price browsing off, the cost field shows a placeholder text instead of the figure.
		app().setPriceBrowse(false);
		frmStock stock = start(frmStock.class, fromStockReport(1));
		assertEquals("无权限查看", ((EditText) stock.findViewById(R.id.txtCostPrice)).getText().toString());
		((EditText) stock.findViewById(R.id.txtQuantity)).setText("9");
		stock.findViewById(R.id.btnSave).performClick();
		yes();
		// The save keeps cost 2 rather than taking the placeholder, while the quantity still
		// changes to 9.
		assertEquals("9|2", one("select quantity||'|'||costPrice from t_stock where id=1"));
	}

	@Test
	public void stockListByIntentOpensPrintsAndDeletesStock() {
		frmStockList list = start(frmStockList.class, menu(frmStockList.class, "库存查询"));
		ListView lv = list.findViewById(R.id.listView);
		assertEquals(1, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(0);
		// The tap only queues the intent; it is checked here and started later, so the print
		// intent below is the next one in the queue.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(frmStock.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));

		list.findViewById(R.id.btnPrint).performClick();
		yes();
		// Printing waits for the confirm dialog before starting the print screen.
		Intent print = shadowOf(list).getNextStartedActivity();
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("StockList", print.getStringExtra("moduleName"));
		// moduleId carries the query text, which names t_stock.
		assertTrue(print.getStringExtra("moduleId").contains("t_stock"));

		frmStock stock = start(frmStock.class, open);
		stock.findViewById(R.id.btnDelete).performClick();
		yes();
		// Row 1 was the only stock row, so the count drops to 0.
		assertEquals("0", one("select count(*) from t_stock"));
	}
}
