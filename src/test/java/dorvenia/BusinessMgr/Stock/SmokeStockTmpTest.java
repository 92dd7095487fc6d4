package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTabShadow.class)
public class SmokeStockTmpTest {
	@Test
	public void all() throws Exception {
		StockData.open();
		Class[] cs = { frmProductList.class, frmProduct.class, frmOrderStockList.class, frmSPosStock.class, frmOrderStock.class, frmOrderStocks.class,
				frmOrderStockEditList.class, frmOrderPayment.class, frmStockCheckList.class, frmSPosCheck.class, frmStockCheck.class,
				frmStockChecks.class, frmStockCheckEditList.class, frmStockList.class, frmStock.class, frmSelectProduct.class,
				frmSelectStock.class, frmSelectStorage.class };
		for (Class c : cs) {
			try {
				Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
				in.putExtra("frmTitle", "t");
				in.putExtra("id", -1);
				in.putExtra("fid", -1);
				in.putExtra("storageId", "1");
				in.putExtra("customerId", "2");
				Activity a = (Activity) StockData.start(c, in);
				StockData.idle();
				System.out.println("OK " + c.getSimpleName());
			} catch (Throwable t) {
				System.out.println("FAIL " + c.getSimpleName() + " " + t);
				StackTraceElement[] st = t.getStackTrace();
				for (int i = 0; i < Math.min(10, st.length); i++) System.out.println("    " + st[i]);
				Throwable cause = t.getCause();
				while (cause != null) { System.out.println("  cause " + cause); StackTraceElement[] s2 = cause.getStackTrace(); for (int i = 0; i < Math.min(6, s2.length); i++) System.out.println("      " + s2[i]); cause = cause.getCause(); }
			}
		}
	}
}
