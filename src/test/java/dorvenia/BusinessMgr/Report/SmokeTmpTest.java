package dorvenia.BusinessMgr.Report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.TestDb;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.UtilClass.DbUtil;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
	@Test
	public void all() throws Exception {
		
		ReportData.open();
		Class[] cs = { frmReportList.class, frmSaleCollectReport.class, frmProductCollectReport.class, frmCustomerCollectReport.class,
				frmShopCollectReport.class, frmShopDetailReport.class, frmReturnDetailReport.class, frmSaleUserCollectReport.class,
				frmSaleUserDetail.class, frmStockReport.class, frmSaleDetailBill.class, frmArrearageCollectReport.class,
				frmArrearageDetailReport.class, frmStockCollectReport.class, frmStockDetailReport.class, frmStorageSaleCollection.class,
				frmCustomerAnalyse.class };
		for (Class c : cs) {
			System.out.println("==== " + c.getSimpleName());
			try {
				Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
				in.putExtra("customerId", "");
				in.putExtra("orgId", "");
				Activity a = (Activity) Robolectric.buildActivity(c, in).setup().get();
				for (int i = 0; i < 200; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Dialog d = ShadowDialog.getLatestDialog();
					if (d == null || !d.isShowing()) break;
					Thread.sleep(10);
				}
				Dialog d = ShadowDialog.getLatestDialog();
				System.out.println("dialog showing: " + (d != null && d.isShowing()));
				TextView info = (TextView) a.findViewById(R.id.labPageInfo);
				if (info != null) System.out.println(info.getText());
				ListView lv = (ListView) a.findViewById(R.id.listView);
				GridAdapter ad = (GridAdapter) lv.getAdapter();
				if (ad == null) { System.out.println("no adapter"); continue; }
				for (int r = 0; r < ad.getCount(); r++) {
					Record rec = (Record) ad.getItem(r);
					StringBuilder sb = new StringBuilder(rec.rowId + ": ");
					for (int k = 0; k < rec.cellCount(); k++) sb.append(rec.cellAt(k).value).append("[").append(rec.cellAt(k).width).append(",").append(rec.cellAt(k).type).append("] | ");
					System.out.println(sb);
				}
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
		}
	}
}
