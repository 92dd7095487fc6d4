/*
 * Opens the sale-list chooser titled through the frmTitle extra. The chosen sale returns to the
 * gathering form under request code 11.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

final class SelectSaleOrderClickListener implements View.OnClickListener{
		final frmOrderGathering owner;
		SelectSaleOrderClickListener(frmOrderGathering owner){
			this.owner = owner;
		}
		public void onClick(View v){
			Intent intent=new Intent();
			intent.putExtra("frmTitle", "选择销售单");
			intent.setClass(owner,frmSelectSaleList.class);
			owner.startActivityForResult(intent, 11);
		}
	}
