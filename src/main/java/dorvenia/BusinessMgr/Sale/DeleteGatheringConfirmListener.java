package dorvenia.BusinessMgr.Sale;

import android.database.Cursor;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.SymbolConstants;

final class DeleteGatheringConfirmListener implements DialogInterface.OnClickListener {
		final frmOrderGathering owner;
		DeleteGatheringConfirmListener(frmOrderGathering owner) {
			this.owner = owner;
		}
		/**
		 * Reverses a gathering. It subtracts payment plus discount from the balance, deletes the
		 * row and gives the linked sale (or, for a receipt without one, the sales it paid) the amount back.
		 */
		public void onClick(DialogInterface dialog, int which) {
			List<String> sql = new ArrayList<String>();
			sql.add("update t_customer_balance set balance=balance-" + DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString())) + ",lastBalanceDate='" + CommonUtil.getCurrentDateTime() + "' where customerId=" + DatabaseUtils.sqlEscapeString(owner.customerIdLabel.getText().toString()));
			sql.add("delete from t_order_gathering where id=" + owner.orderGatheringId);
			Double amount = DecimalUtil.add2(Double.valueOf(owner.paymentInput.getText().toString()),Double.valueOf(owner.discountInput.getText().toString()));
			if (DbUtil.queryScalar("select orderCode from t_order_sale where id=?", new String[]{owner.orderSaleId}).trim().equals("隐藏")) {
				// A receipt without a sale wrote the oldest debts down: the hidden sale goes and the
				// amount goes back onto the paid-down sales, newest first.
				sql.add("delete from t_order_sale where id=?" + SymbolConstants.symbolC + owner.orderSaleId);
				Cursor cursor = DbUtil.query("select id,sumTotal-arrearage from t_order_sale where orderState='审核通过' and orderCode<>'隐藏' and arrearage<sumTotal and customerId=? order by orderDate desc", new String[]{owner.customerIdLabel.getText().toString()});
				while (amount > 0 && cursor.moveToNext()) {
					Double back = Math.min(amount, cursor.getDouble(1));
					sql.add("update t_order_sale set arrearage=round(arrearage+?,2) where id=?" + SymbolConstants.symbolC + back + SymbolConstants.symbolD + cursor.getString(0));
					amount = DecimalUtil.subtract2(amount, back);
				}
				cursor.close();
			} else {
				// e.g. arrearage 100, payment 80 and discount 20 give arrearage 200 again.
				sql.add("update t_order_sale set arrearage=round(arrearage+?,2) where id=?" + SymbolConstants.symbolC + amount + SymbolConstants.symbolD + owner.orderSaleId);
			}
			DbUtil.executeBatch(sql);
			Toast.makeText(owner, "删除成功！", Toast.LENGTH_LONG).show();
			owner.isUpdated = true;
			frmOrderGathering.resetOrder(owner);
		}
	}
