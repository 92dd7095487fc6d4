package dorvenia.BusinessMgr.DailyOffice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvenia.BusinessMgr.TestDb;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RealTabActivityShadow.class)
public class DailySmokeTmpTest {
	@Test
	public void all() throws Exception {
		TestDb.open(RuntimeEnvironment.getApplication());
		Class[] cs = { frmNotandumList.class, frmNotandum.class, frmExpenseList.class, frmExpense.class, frmExpenses.class,
				frmContactHistoryList.class, frmContactHistory.class, frmContactAlertList.class, frmBirthDayAlertList.class,
				frmOrderQuoteList.class, frmOrderQuote.class, frmOrderQuotes.class, frmProductPriceList.class, frmProductPrice.class,
				frmSalePriceList.class, frmStockPriceList.class, frmCustomerPrice.class, frmWorkLogList.class, frmWorkLog.class,
				frmTakePhoto.class, frmCamera.class, frmImageSetting.class };
		for (Class c : cs) {
			try {
				Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
				in.putExtra("frmTitle", "t");
				in.putExtra("id", -1);
				in.putExtra("fid", 1);
				in.putExtra("tableName", "t_product");
				in.putExtra("title", "产品图片");
				Activity a = (Activity) Robolectric.buildActivity(c, in).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("OK " + c.getSimpleName());
			} catch (Throwable t) {
				System.out.println("FAIL " + c.getSimpleName() + " " + t);
				StackTraceElement[] st = t.getStackTrace();
				for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("    " + st[i]);
				if (t.getCause() != null) System.out.println("  cause " + t.getCause());
			}
		}
	}
}
