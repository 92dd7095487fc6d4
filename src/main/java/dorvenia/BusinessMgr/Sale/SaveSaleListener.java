/*
 * Saves the quantities typed into the product grid as new item rows of the current order. For each
 * entry of the adapter's inputs it looks up the stock cost, the price from the customer's price
 * group and, if enabled, a customer price, then builds one INSERT. The batch ends by moving t_key
 * past the last id used; on success the filters are rebuilt and the products reloaded.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;

final class SaveSaleListener implements android.content.DialogInterface.OnClickListener {
	SaveSaleListener(frmCarSaleEditList frmcarsaleeditlist, GridAdapter gridadapter) {
		editList = frmcarsaleeditlist;
		items = gridadapter;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		List list = new ArrayList();
		// Each INSERT takes the current id and increments it, e.g. starting at 40 with three
		// entries uses 40, 41 and 42 and writes 43 to t_key.
		int nextId = DbUtil.generateId(editList.app, "t_order_sales");
		String productId = "0";
		String costPrice = "0";
		Double sumTotal = Double.valueOf(0.0D);
		Iterator iterator = items.inputs.entrySet().iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			// Only the key part before the first hyphen is the product id; the map value is the
			// typed quantity.
			String keyParts[] = entry.getKey().toString().split("-");
			String quantity = entry.getValue().toString();
			productId = keyParts[0];
			if (!productId.trim().equals("")) {
				Cursor cursor = DbUtil.query("select costPrice from t_stock where productId=? and storageId=?", new String[] {
						(new StringBuilder()).append(productId).toString(), editList.storageId
				});
				// Reset per entry so a product without a stock row, or with a blank cost, stores 0
				// rather than the previous product's cost.
				costPrice = "0";
				if (cursor.moveToNext()) {
					costPrice = cursor.getString(0).trim().equals("") ? "0" : cursor.getString(0).trim();
				}
				cursor.close();
				String priceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?", new String[] {
						editList.customerId
				});
				// Group names shorter than five characters, the empty one included, fall back to
				// the salePrice column.
				if (priceGroup.length() < 5) {
					priceGroup = "salePrice";
				}
				// The group is a column name, so it is quoted rather than bound; the org id is
				// getCompanyCode when getVersion is "-1", else getVersion.
				String defaultPrice = DbUtil.queryScalar((new StringBuilder("select ")).append(quoteIdentifier(priceGroup)).append(" from t_product_price where productId=? and orgId=? and state='生效'").toString(), new String[] {
						(new StringBuilder()).append(productId).toString(), editList.app.getVersion().equals("-1") ? editList.app.getCompanyCode() : editList.app.getVersion()
				}).trim();
				String price = "";
				// A customer-specific price is looked up only when getUseHistoryPrice is true.
				if (editList.app.getUseHistoryPrice()) {
					price = DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?", new String[] {
							editList.customerId, (new StringBuilder()).append(productId).toString()
					}).trim();
				}
				if (defaultPrice.equals("")) {
					defaultPrice = "0";
				}
				// without a customer-specific price the default price is used
				if (price.equals("")) {
					price = defaultPrice;
				}
				sumTotal = Double.valueOf(0.0D);
				// If either value is not a number, Double.valueOf throws, the exception is ignored
				// and the row keeps total 0.
				try {
					if (!price.trim().equals("") && !quantity.trim().equals("")) {
						sumTotal = DecimalUtil.multiply2(Double.valueOf(price.trim()), Double.valueOf(quantity.trim()));
					}
				} catch (Exception exception) {
				}
				// Discount is the literal 10; strings pass through sqlEscapeString so quotes in
				// them are escaped.
				StringBuilder stringbuilder = (new StringBuilder("insert into t_order_sales (id,fid,productId,costPrice,defaultPrice,discount,price,quantity,sumTotal,isLargess,note,isReturn,stock) values (")).append(nextId++).append(",").append(editList.orderId).append(",").append(DatabaseUtils.sqlEscapeString(productId)).append(",").append(DatabaseUtils.sqlEscapeString(costPrice)).append(",").append(DatabaseUtils.sqlEscapeString(defaultPrice)).append(",").append("10").append(",").append(DatabaseUtils.sqlEscapeString(price)).append(",").append(DatabaseUtils.sqlEscapeString(quantity)).append(",").append(sumTotal).append(",").append("0").append(",").append("'").append("").append("'").append(",").append("0").append(",").append("0").append(")");
				list.add(stringbuilder.toString());
			}
		} while (true);
		// No statement runs, t_key included, when no entry had a product id.
		if (list.size() > 0) {
			list.add((new StringBuilder("update t_key set nextKey=")).append(nextId).append(" where tableName='t_order_sales'").toString());
			if (DbUtil.executeBatch(list) > 0) {
				editList.isUpdated = true;
				Toast.makeText(editList, "保存成功！", Toast.LENGTH_LONG).show();
				// Filters are rebuilt from the picker tags, each appended only when its tag is
				// set, before loadProducts uses them.
				editList.productClassFilter = new StringBuilder();
				if (editList.productClassInput.getTag() != null) {
					editList.productClassFilter.append((new StringBuilder(" and p.productClass=")).append(editList.productClassInput.getTag().toString()).toString());
				}
				editList.tradeMarkFilter = new StringBuilder();
				if (editList.tradeMarkInput.getTag() != null) {
					editList.tradeMarkFilter.append((new StringBuilder(" and p.tradeMark=")).append(editList.tradeMarkInput.getTag().toString()).toString());
				}
				editList.productCodeInput.setText("");
				editList.loadProducts();
			} else {
				Toast.makeText(editList, "保存失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Doubles any double quote and wraps the name in quotes, so a"b becomes "a""b" and is read as
	 * one identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private final GridAdapter items;
	final frmCarSaleEditList editList;
}
