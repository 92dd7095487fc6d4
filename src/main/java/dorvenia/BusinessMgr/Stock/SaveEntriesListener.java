/*
 * Stores the quantities typed into the batch-entry grid as new detail rows of the current stock
 * check. For each input it looks up the product's stock in the screen's storage and records the
 * stock, the counted quantity and their difference. All rows and the advanced id counter are then
 * written in one batch. On success the filters are rebuilt from the picker tags and the list
 * reloads.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.Adapters.GridAdapter;

final class SaveEntriesListener implements DialogInterface.OnClickListener {
    final frmStockCheckEditList owner;
    private final GridAdapter entries;

    SaveEntriesListener(final frmStockCheckEditList frmstockcheckeditlist, final GridAdapter tradegridadapter) {
        owner = frmstockcheckeditlist;
        entries = tradegridadapter;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        List<String> sqls = new ArrayList<String>();
        // Ids are assigned here, starting from the next key for t_stock_checks and rising by one
        // per row. The final value is written back to t_key in the same batch so later inserts
        // continue after these ids.
        int entryId = DbUtil.generateId(owner.app, "t_stock_checks");
        Double stockQuantity1 = 0.0d;
        String sql = "";
        Set<Map.Entry> set = (Set<Map.Entry>) entries.inputs.entrySet();
        for (Map.Entry entry : set) {
            // The product id is the part of the input key before the first dash, so key 17-3 with
            // value 10 gives product 17 and quantity 10.
            String[] fields = entry.getKey().toString().split("-");
            String quantity = entry.getValue().toString();
            String productId = fields[0];
            sql = "select quantity from t_stock where productId=? and storageId=?";
            String stockQuantity = DbUtil.queryScalar(sql, new String[]{
                    String.valueOf(productId),
                    owner.storageId});
            // disQuantity is the counted quantity minus the stock: a count of 10 against stock of
            // 12 gives -2, which the audit later adds to the stock to bring it to 10.
            stockQuantity1 = DecimalUtil.subtract2(
                    Double.valueOf(quantity),
                    Double.valueOf(stockQuantity));
            sql = "insert into t_stock_checks (id,fid,productId,stockQuantity,quantity,disQuantity,note) "
                    + "values ("
                    + entryId
                    + ","
                    + owner.checkId
                    + ","
                    + productId
                    + ","
                    + stockQuantity + "," + quantity + "," + stockQuantity1 + ",'')";
            sqls.add(sql);
            entryId++;
        }
        // Nothing is written when the grid has no inputs, and the dialog then closes without a
        // toast.
        if (sqls.size() > 0) {
            sql = "update t_key set nextKey=" + entryId
                    + " where tableName='t_stock_checks'";
            sqls.add(sql);
            // A batch result above zero counts as success.
            if (DbUtil.executeBatch(sqls) > 0) {
                owner.hasChanges = true;
                Toast.makeText(owner, "保存成功！", Toast.LENGTH_LONG).show();
                // The filters are rebuilt as SQL fragments from the class and brand box tags; a
                // box without a tag adds no condition.
                owner.classFilter = new StringBuilder();
                if (owner.classBox.getTag() != null) {
                    owner.classFilter.append(" and p.productClass="
                            + owner.classBox.getTag().toString());
                }
                owner.tradeMarkFilter = new StringBuilder();
                if (owner.tradeMarkBox.getTag() != null) {
                    owner.tradeMarkFilter.append(" and p.tradeMark="
                            + owner.tradeMarkBox.getTag().toString());
                }
                owner.searchBox.setText("");
                owner.loadProducts();
            } else {
                Toast.makeText(owner, "保存失败！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
