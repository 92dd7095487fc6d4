package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class DeleteGatheringConfirmListener implements DialogInterface.OnClickListener {
		final frmOrderGathering owner;
		DeleteGatheringConfirmListener(frmOrderGathering owner) {
			this.owner = owner;
		}
		/**
		 * Reverses a gathering. It subtracts payment plus discount from the balance, deletes the
		 * row and recomputes the linked sale's arrearage from its total.
		 */
		public void onClick(DialogInterface dialog, int which) {
			List<String> sql = new ArrayList<String>();
			sql.add("update t_customer_balance set balance=balance-" + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString())) + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where customerId=" + DatabaseUtils.sqlEscapeString(owner.customerIdLabel.getText().toString()));
			sql.add("delete from t_order_gathering where id=" + owner.orderGatheringId);
			// e.g. total 200, payment 80 and discount 20 give arrearage 100.
			sql.add("update t_order_sale set arrearage=round(sumTotal-" + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString())) + ",2) where id=" + owner.orderSaleId);
			DbUtil.executeBatch(sql);
			Toast.makeText(owner, "删除成功！", Toast.LENGTH_LONG).show();
			owner.isUpdated = true;
			owner.clear();
		}
	}
