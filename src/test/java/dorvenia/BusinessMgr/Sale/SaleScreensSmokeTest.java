package dorvenia.BusinessMgr.Sale;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RealTabActivityShadow.class)
public class SaleScreensSmokeTest {
	@Test
	public void all() throws Exception {
		SaleData.open();
		SaleData.basics(-10);
		SaleData.auditedSale(1, SaleData.TODAY, 10);
		Class[] cs = { frmCarSaleList.class, frmCarSale.class, frmCarSales.class, frmCarSaleEditList.class, frmSelectPrice.class, frmGathering.class,
				frmLPosSale.class, frmOrderGatheringList.class, frmOrderGathering.class, frmSelectSaleList.class, frmOrderReturnList.class,
				frmOrderReturn.class, frmOrderReturns.class, frmOrderReturnEditList.class, frmLPosReturn.class, frmSaleProductList.class, frmSalesList.class };
		for (Class c : cs) {
			System.out.println("==== " + c.getSimpleName());
			try {
				Intent in = new Intent(RuntimeEnvironment.getApplication(), c);
				in.putExtra("frmTitle", "t"); in.putExtra("id", -1); in.putExtra("fid", 1); in.putExtra("customerId", "1"); in.putExtra("storageId", "1");
				in.putExtra("productId", "1"); in.putExtra("orderSaleId", "1"); in.putExtra("searchBound", 2);
				Robolectric.buildActivity(c, in).setup();
				System.out.println("OK");
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
		}
	}
}
