/*
 * Checks the stock report. It covers the rows per storage with their stock value, the 库存预警 check
 * box that keeps only warning rows, and the cell type set on a warning row. It also covers opening
 * frmStock for a row, reloading on its result, and handing the report's query to Bluetooth
 * printing. setUp adds 雪碧 with 20 units in storage 1, a lower limit of 5 and warning on. type
 * reads a cell's type from the ListView adapter, where item 0 is the header. Printing goes through
 * a confirmation dialog before any intent is started.
 */
package dorvenia.BusinessMgr.Report;

import static dorvenia.BusinessMgr.Report.ReportData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Stock.frmStock;
import dorvenia.BusinessMgr.UtilClass.bluetoothPrint.bluetoothPrintOperation;

/** Stock per storage, the 库存预警 filter and red warning cells, opening frmStock, printing. */
@RunWith(RobolectricTestRunner.class)
public class StockReportTest {
	@Before
	public void setUp() throws Exception {
		open();
		sql("insert into t_product (id,productName,productCode,productInCode,assRate1) values (2,'雪碧','691','XB',1)");
		// 20 units at a cost of 3 give the 60 in 雪碧's row, and 20 is above its lower limit of 5.
		sql("insert into t_stock (id,storageId,productId,quantity,lowerQuantity,isWarning,costPrice) values (2,1,2,20,5,1,3)");
	}

	/**
	 * Reads the type of one cell of an adapter row; row 0 is the header, so data rows start at 1.
	 */
	static int type(frmStockReport r, int row, int cell) {
		return ((Record) ((ListView) r.findViewById(R.id.listView)).getAdapter().getItem(row)).cellAt(cell).type;
	}

	@Test
	public void warningFilterAndRedCells() throws Exception {
		frmStockReport r = start(frmStockReport.class, intent(frmStockReport.class));
		assertEquals("1:1|可乐|690|3|18", rows(r).get(1));
		assertEquals("2:2|雪碧|691|20|60", rows(r).get(2));
		// Totals: 3 + 20 = 23 units and 18 + 60 = 78 in value.
		assertEquals("-1:|合计：|||23.00|78.00", rows(r).get(3));
		// Cell 1 differs between the two rows: 20 on 可乐's row and 8 on 雪碧's, whose quantity is
		// above its limit.
		assertEquals(20, type(r, 1, 1));
		assertEquals(8, type(r, 2, 1));

		((CheckBox) r.findViewById(R.id.chkWarningStock)).setChecked(true);
		settle();
		// With the check box on, 雪碧 drops out and only 可乐 stays between header and totals.
		assertEquals(3, rows(r).size());
		assertEquals("1:1|可乐|690|3|18", rows(r).get(1));
	}

	@Test
	public void rowOpensStockAndReloadsWhenItReturnsChanged() throws Exception {
		frmStockReport r = start(frmStockReport.class, intent(frmStockReport.class));
		clickRow(r, 2);
		// The row opens frmStock for a result with request code 1, passing stock id 2 and
		// hidden-delete flag 1.
		ShadowActivity.IntentForResult asked = shadowOf(r).getNextStartedActivityForResult();
		assertEquals(frmStock.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(1, asked.requestCode);
		assertEquals(2, asked.intent.getIntExtra("id", 0));
		assertEquals(1, asked.intent.getIntExtra("hiddenBtnDelete", 0));

		// The database changes before the result arrives, so the rows show whether the report
		// reloaded.
		sql("update t_stock set quantity=18 where id=2");
		// With isUpdate 0 the report keeps its old rows, still showing 20.
		shadowOf(r).receiveResult(asked.intent, 0, new Intent().putExtra("isUpdate", 0));
		settle();
		assertEquals("2:2|雪碧|691|20|60", rows(r).get(2));
		// isUpdate 1 makes it reload: 18 units and 18 × 3 = 54.
		shadowOf(r).receiveResult(asked.intent, 0, new Intent().putExtra("isUpdate", 1));
		settle();
		assertEquals("2:2|雪碧|691|18|54", rows(r).get(2));
	}

	@Test
	public void printHandsTheListQueryToBluetoothPrinting() throws Exception {
		frmStockReport r = start(frmStockReport.class, intent(frmStockReport.class));
		r.findViewById(R.id.btnPrint).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(r.getString(R.string.printAlert), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets work posted by the confirm button run before the started
		// intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent print = shadowOf(r).getNextStartedActivity();
		assertEquals(bluetoothPrintOperation.class.getName(), print.getComponent().getClassName());
		assertEquals("StockList", print.getStringExtra("moduleName"));
		assertTrue(print.getStringExtra("moduleId").startsWith("select s1.id,s.storageName"));
		// moduleId carries the same SQL the report last used for its list, exposed as lastQuery.
		assertEquals(r.lastQuery, print.getStringExtra("moduleId"));
	}

	@Test
	public void printWithNoStockOnlyWarns() throws Exception {
		// With no stock rows, print only shows a toast and starts nothing.
		sql("delete from t_stock");
		frmStockReport r = start(frmStockReport.class, intent(frmStockReport.class));
		r.findViewById(R.id.btnPrint).performClick();
		assertEquals("没有要打印的库存！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());
	}
}
