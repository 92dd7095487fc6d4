/*
 * Fills the stock price list one page at a time on a background thread. It builds a filter from
 * default text and the product class and trademark grants, counts matching prices, and stores page
 * size, page count, current page and page text on the owner. It then reads one page into Rows and
 * sets a new RecordAdapter. The owner's handler receives 0 when there are no records, or -1 before
 * the page query and then the record count once the adapter is ready.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;

import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Loads one page of supplier stock prices and reports the result to the list's handler.
 */
final class StockPriceLoader extends Thread {

    final frmStockPriceList owner;

    StockPriceLoader(frmStockPriceList owner) {
        this.owner = owner;
    }

    public final void run() {
        Message message = new Message();
        ArrayList<Row> rows = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        frmStockPriceList activity = this.owner;
        filter.append(PublicVariable.defaultText());
        // A grant string of two characters or fewer adds no restriction; a longer one is placed
        // inside an in clause exactly as stored.
        if (this.owner.appState.getProductClassGrant().length() > 2)
            filter.append(" and p.productClass in (" + this.owner.appState.getProductClassGrant() + ")");
        if (this.owner.appState.getTradeMarkGrant().length() > 2)
            filter.append(" and p.tradeMark in (" + this.owner.appState.getTradeMarkGrant() + ")");
        // The count and page queries share joins and conditions, so counts match the rows read.
        // Only customers with customerClass 供应客户 are included. A non-empty current customer id
        // narrows the result to that customer, and when getPriceVisible is false only products
        // with isEnabled 1 qualify.
        String sql = "select count(pp.id) from t_customer_price pp join t_product p on pp.productId=p.id join t_customer c on c.id=pp.customerId and c.customerClass='供应客户' where 1=1 " + filter.toString() + this.owner.filter.toString() + (this.owner.appState.getCurrentCustomerId().equals("") ? "" : " and c.id=" + this.owner.appState.getCurrentCustomerId()) + (this.owner.appState.getPriceVisible() ? "" : " and p.isEnabled=1");
        // When searchBound is 1 no count is run, and recordCount keeps whatever value it already
        // had; a blank scalar result likewise leaves it unchanged.
        if (this.owner.searchBound != 1) {
            String countStr = DbUtil.queryScalar(sql, null);
            if (!countStr.trim().equals(""))
                this.owner.recordCount = Integer.valueOf(countStr).intValue();
        }
        // searchBound 1 takes the cache size as page size; any other value takes the cache limit.
        if (this.owner.searchBound == 1)
            this.owner.pageSize = this.owner.appState.getCacheSize();
        else
            this.owner.pageSize = this.owner.appState.getCacheLimit();
        // Ceiling division: 45 records at 20 per page give 2 full pages plus 1, so pageCount is 3,
        // while 40 records give exactly 2 and 0 records give 0.
        owner.pageCount = (owner.recordCount % owner.pageSize == 0 ? owner.recordCount / owner.pageSize
                : owner.recordCount / owner.pageSize + 1);

        // Page 0 means no page; it becomes 1 once pages exist and is forced back to 0 when none
        // do, while any other current page is kept.
        if (this.owner.pageCount > 0) {
            if (this.owner.currentPage == 0)
                this.owner.currentPage = 1;
        } else {
            this.owner.currentPage = 0;
        }
        // The resource text holds the words recordCount, pageCount and currentPage, each replaced
        // by the computed number.
        owner.pageInfo = owner.getString(R.string.listview_pageinfo)
                .replace("recordCount", owner.recordCount + "")
                .replace("pageCount", owner.pageCount + "")
                .replace("currentPage", owner.currentPage + "");
        // With no records an adapter is still built, from the empty list, and only message 0 is
        // sent.
        if (this.owner.recordCount == 0) {
            this.owner.adapter = new RecordAdapter(activity, rows,
                    this.owner.listView);
            message.what = 0;
            this.owner.handler.sendMessage(message);
        } else {
            // -1 is sent before the page query starts.
            message.what = -1;
            this.owner.handler.sendMessage(message);
            // offset is pageSize times (currentPage - 1): with 20 per page and page 3 the query
            // skips 40 rows, in c.id order.
            sql = "select pp.id,c.company,pp.stockPrice,p.productName,p.productCode from t_customer_price pp join t_product p on pp.productId=p.id join t_customer c on c.id=pp.customerId and c.customerClass='供应客户' where 1=1 " + filter.toString() + this.owner.filter.toString() + (this.owner.appState.getCurrentCustomerId().equals("") ? "" : " and c.id=" + this.owner.appState.getCurrentCustomerId()) + (this.owner.appState.getPriceVisible() ? "" : " and p.isEnabled=1") + " order by c.id limit " + this.owner.pageSize + " offset " + this.owner.pageSize * (this.owner.currentPage - 1);
            // With searchBound 1 the page query is not run here, so the adapter is built from an
            // empty list.
            if (this.owner.searchBound != 1) {
                Cursor cursor = DbUtil.query(sql, null);
                int i = 1;
                while (cursor.moveToNext()) {
                    ArrayList cells = new ArrayList();
                    // The first cell is the 1-based number within this page, not across the whole
                    // result; the others hold company, prefixed stock price, product name and
                    // product code.
                    cells.add(new Cell(Integer.valueOf(i), 1));
                    cells.add(new Cell(cursor.getString(1), 1));
                    cells.add(new Cell("采购价格：" + cursor.getString(2), 1));
                    cells.add(new Cell(cursor.getString(3), 1));
                    cells.add(new Cell(cursor.getString(4), 1));
                    // The Row id is pp.id, the value StockPriceItemClick reads back from the list.
                    rows.add(new Row(cursor.getInt(0), cells));
                    i++;
                }
                cursor.close();
            }
            this.owner.adapter = new RecordAdapter(activity, rows,
                    this.owner.listView);
            Message loadMessage = new Message();
            // what carries recordCount itself, which is above 0 here, so it stays distinct from
            // the 0 and -1 messages.
            loadMessage.what = this.owner.recordCount;
            this.owner.handler.sendMessage(loadMessage);
        }
    }
}
