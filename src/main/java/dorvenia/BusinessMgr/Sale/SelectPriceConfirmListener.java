/*
 * Saves the price typed on frmSelectPrice as a new t_product_price row for the current company and
 * user, then returns it to the caller. The same text fills the sale, discount, member and trade
 * prices, and every discount is "10". The Intent goes back with result code 2.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import java.util.Hashtable;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

final class SelectPriceConfirmListener implements View.OnClickListener {

    final frmSelectPrice price;

    SelectPriceConfirmListener(frmSelectPrice price) {
        this.price = price;
    }

    @Override
    public final void onClick(View v) {
		Hashtable<String,Object> priceMap = new Hashtable<String,Object>();
		priceMap.put("productId", price.productId);
		priceMap.put("orgId", PublicVariable.getCompanyCode());
		priceMap.put("salePrice", price.priceEdit.getText().toString());
		// Each discount value "10" is paired with a price equal to the entered one, so all four
		// price columns hold the same number.
		priceMap.put("discount", "10");
		priceMap.put("discountPrice", price.priceEdit.getText().toString());
		priceMap.put("isSpecial", 0);
		priceMap.put("isWeekSpecial", 0);
		priceMap.put("memberDiscount", "10");
		priceMap.put("memberPrice", price.priceEdit.getText().toString());
		priceMap.put("tradeDiscount", "10");
		priceMap.put("tradePrice",  price.priceEdit.getText().toString());
		priceMap.put("state", "生效");
		priceMap.put("note", "");
		priceMap.put("lastModifyUser", price.appVars.getSureName());
		priceMap.put("lastModifyDate", CommonUtil.getCurrentDateTime());
		priceMap.put("isEnabled", 0);
		priceMap.put("createUserId", PublicVariable.getLoginUserId());
		// The caller gets the price below whatever value the insert returns.
		DbUtil.insert(price.appVars, "t_product_price", priceMap);
		
		Intent intent = new Intent();
			intent.putExtra("discount", "10");
			intent.putExtra("selectPrice", price.priceEdit.getText().toString());
			// Result code 2 and the discount and selectPrice keys are the same ones
			// SelectPriceItemClickListener returns for a tapped row.
			price.setResult(2, intent);
			price.finish();
	}

}
