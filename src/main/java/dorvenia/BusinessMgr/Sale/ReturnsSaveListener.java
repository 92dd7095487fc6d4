/*
 * Dialog handler that saves the return shown on frmOrderReturns to t_order_returns. It builds a
 * field map from the form's widgets, then inserts the map when returnId is -1 and updates the row
 * by id otherwise. A successful save marks the form as changed and clears it. After an insert with
 * auto code scan on, product input starts again.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Toast;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class ReturnsSaveListener implements DialogInterface.OnClickListener {

    final frmOrderReturns returns;

    ReturnsSaveListener(frmOrderReturns returns) {
        this.returns = returns;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		
		Hashtable<String,Object> returnMap;
		int newId;

		returnMap = new Hashtable<String,Object>();
		returnMap.put("fid", returns.orderFid);
		returnMap.put("productId", returns.productIdLabel.getText().toString().trim());
		// When yesRadio is checked, the line is saved with isLargess 1 and both price and sumTotal
		// forced to "0". Otherwise isLargess is 0 and the typed values are kept.
		returnMap.put("price", (returns.yesRadio.isChecked()) ? "0": returns.priceEdit.getText().toString().trim());
		returnMap.put("quantity", returns.quantityEdit.getText().toString().trim());
		returnMap.put("sumTotal", (returns.yesRadio.isChecked()) ? "0":returns.sumTotalLabel.getText().toString().trim());
		returnMap.put("isLargess", (returns.yesRadio.isChecked()) ? 1:0);
		returnMap.put("note", returns.noteEdit.getText().toString().trim());
		returnMap.put("costPrice", returns.costPriceLabel.getText().toString().trim());
		if (returns.returnId == -1) {
		    // Only a returned id above zero counts as success. Zero or less leaves returnId at -1
		    // and the form still filled, with a failure toast.
		    newId = DbUtil.insert(returns.appState, "t_order_returns", returnMap);
		    if (newId > 0) {
				// The new id is kept only until clearForm below resets returnId to -1 for the
				// next return.
				returns.returnId = newId;
				returns.isChanged = true;
				// Delete is enabled here; clearForm below turns it off again.
				returns.deleteButton.setEnabled(true);
				returns.deleteButton.setTextColor(Color.BLACK);
				Toast.makeText(returns, "保存成功！", Toast.LENGTH_LONG).show();
				returns.clearForm();
				// The auto-scan check runs after clearForm, so the next product input starts on an
				// empty form.
				if (returns.appState.getAutoCodeScan())
					returns.startProductInput();
		    } else {
		    	Toast.makeText(returns, "保存失败！", Toast.LENGTH_LONG).show();
		    }
		} 
		else {
		    // Any returnId other than -1 is treated as an existing row and overwritten by that id.
		    DbUtil.updateById("t_order_returns", returns.returnId, returnMap);
		    returns.isChanged = true;
		    Toast.makeText(returns, "保存成功！", Toast.LENGTH_LONG).show();
		   returns.clearForm();
		}
	}
}
