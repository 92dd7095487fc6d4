/*
 * Builds one page of a product sales summary for the report's date range on a background thread
 * and hands it to the report screen through its handler. It first counts the matching product
 * groups, then works out recordCount, pageSize, pageCount, currentPage and pageInfo and writes
 * them into the report's fields. When there are no records it sends message 0. Otherwise it sends
 * -1, queries the current page, and builds numbered rows while keeping running totals. It then
 * adds a totals row, stores a new GridAdapter on the report and sends a final message carrying
 * recordCount.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

final class ProductQueryThread extends Thread {
    /**
     * All inputs (dates, filters, column layout, paging) are read from this report, and all
     * results are written back to it.
     */
    final frmProductCollectReport report;

    ProductQueryThread(frmProductCollectReport report) {
        this.report = report;
    }

    @Override
    public final void run() {
        // Formats the cost column in data rows; the optional integer digit means 12.5 gives
        // "12.50" but 0.5 gives ".50".
        DecimalFormat currencyFormat = new DecimalFormat("#.00");
        Message m = new Message();
        ArrayList<Record> records = new ArrayList<>();
        // header row built from the column titles and widths
        List<ReportCell> headerCells = new ArrayList<>();
        for (int j = 0; j < this.report.columnTitles.length; j++) {
            // Later rows reuse these widths by index: up to index 5 when price browsing is on, up
            // to 4 otherwise. So columnTitles and columnWidths need at least that many entries.
            headerCells.add(new ReportCell(this.report.columnTitles[j], this.report.columnWidths[j], -1, 0));
        }
        // Id -1 marks rows that are not numbered data rows; the totals row uses it too.
        records.add(new Record(-1, headerCells));
        StringBuilder stringBuilder = new StringBuilder();
        Double quantity = Double.valueOf(0.0d);
        Double costPrice = Double.valueOf(0.0d);
        Double sumTotal = Double.valueOf(0.0d);
        Double gainSumTotal = Double.valueOf(0.0d);
        // The default text and then whereClause are appended as extra SQL filter text to both the
        // count and page queries.
        stringBuilder.append(PublicVariable.defaultText());
        // Bound in order to the two date placeholders of each query: start date first, end date
        // second.
        String[] dateArgs = new String[]{this.report.startDateEdit.getText().toString(), this.report.endDateEdit.getText().toString()};
        String sql = "select count(1) from (select s.id from t_order_sale s,t_order_sales os,t_product p where s.id=os.fid and os.productId=p.id and orderState='审核通过' and date(s.orderDate) >= date(?) and date(s.orderDate) <= date(?) " + stringBuilder.toString() + this.report.whereClause.toString() + " group by p.id)";
        if (this.report.sourceMode != 1) {
            String str = DbUtil.queryScalar(sql, dateArgs);
            // An empty result leaves recordCount at its previous value. When sourceMode is 1 the
            // count is skipped entirely.
            if (!str.trim().equals("")) {
                this.report.recordCount = Integer.valueOf(str).intValue();
            }
        }
        if (this.report.sourceMode == 1) {
            this.report.pageSize = this.report.app.getCacheSize();
        } else {
            this.report.pageSize = this.report.app.getCacheLimit();
        }
        // Ceiling division: 45 records with pageSize 20 gives 2 pages plus a remainder, so 3
        // pages, while 40 records gives exactly 2.
        this.report.pageCount = this.report.recordCount % this.report.pageSize == 0 ? this.report.recordCount / this.report.pageSize : (this.report.recordCount / this.report.pageSize) + 1;
        // An existing page number is kept across reloads; with no pages the current page is forced
        // to 0.
        if (this.report.pageCount > 0) {
            if (this.report.currentPage == 0) {
                this.report.currentPage = 1;
            }
        } else {
            this.report.currentPage = 0;
        }
        this.report.pageInfo = this.report.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(this.report.recordCount)).toString()).replace("pageCount", new StringBuilder(String.valueOf(this.report.pageCount)).toString()).replace("currentPage", new StringBuilder(String.valueOf(this.report.currentPage)).toString());
        // The handler distinguishes 0 (empty), -1 (loading started) and a positive record count
        // (adapter ready).
        if (this.report.recordCount == 0) {
            m.what = 0;
            this.report.handler.sendMessage(m);
        } else {
            m.what = -1;
            this.report.handler.sendMessage(m);
            // one page of products, grouped and ordered by quantity sold
            sql = "select case when assRate1 = 1 then '' when (round(sum(quantity)/assRate1,2)) = 0 then '' else ifnull((round(sum(quantity)/assRate1,2)) || assUnit1 || '-','') end || productName,'' productInCode,sum(quantity),sum(costPrice),sum(sumTotal),sum(gainSumTotal) from (select p.productName productName,ifnull(p.productInCode,'') productInCode,sum(os.quantity) quantity,round(os.costPrice*sum(os.quantity),2) costPrice,sum(os.sumTotal) sumTotal,sum(os.sumTotal)-round(os.costPrice*sum(os.quantity),2) gainSumTotal,p.assUnit1 assUnit1,p.assRate1 assRate1 from t_order_sale s,t_order_sales os,t_product p where s.id=os.fid and os.productId=p.id and orderState='审核通过' and date(s.orderDate) >= date(?) and date(s.orderDate) <= date(?)" + stringBuilder.toString() + this.report.whereClause.toString() + " group by p.productName,os.costPrice,p.assUnit1,p.assRate1) group by productName,assUnit1,assRate1 order by sum(quantity) desc limit " + this.report.pageSize + " offset " + (this.report.pageSize * (this.report.currentPage - 1));
            // Costs are rounded per product and cost price in the inner query, and the outer query
            // sums them per product. A quantity of 30 with assRate1 12 prefixes "2.5", assUnit1
            // and "-" to the name. Page 3 of size 20 uses offset 40.
            if (this.report.sourceMode != 1) {
                Cursor cursor = DbUtil.query(sql, dateArgs);
                // Row numbers restart at 1 on every page.
                int rowIndex = 1;
                while (cursor.moveToNext()) {
                    List<ReportCell> cells = new ArrayList<>();
                    cells.add(new ReportCell(Integer.valueOf(rowIndex), headerCells.get(0).width, -1, 8));
                    cells.add(new ReportCell(cursor.getString(0), headerCells.get(1).width, -1, 8));
                    cells.add(new ReportCell(cursor.getString(2), headerCells.get(2).width, -1, 8));
                    // Without price browsing only the sales total is shown, placed at header index
                    // 4, so the cost, gain and index 3 width are skipped.
                    if (this.report.app.getPriceBrowse()) {
                        cells.add(new ReportCell(currencyFormat.format(Double.valueOf(cursor.getString(3))), headerCells.get(3).width, -1, 8));
                        cells.add(new ReportCell(cursor.getString(4), headerCells.get(4).width, -1, 8));
                        cells.add(new ReportCell(cursor.getString(5), headerCells.get(5).width, -1, 8));
                    } else {
                        cells.add(new ReportCell(cursor.getString(4), headerCells.get(4).width, -1, 8));
                    }
                    // All four totals accumulate even when price columns are hidden, and they
                    // cover only the rows of the current page.
                    quantity = DecimalUtil.add2(quantity, cursor.getDouble(2));
                    costPrice = DecimalUtil.add2(costPrice, cursor.getDouble(3));
                    sumTotal = DecimalUtil.add2(sumTotal, cursor.getDouble(4));
                    gainSumTotal = DecimalUtil.add2(gainSumTotal, cursor.getDouble(5));
                    records.add(new Record(rowIndex, cells));
                    rowIndex++;
                }
                cursor.close();
            }
            // totals row
            DecimalFormat decimalFormat = new DecimalFormat("###############0.00");
            // This pattern keeps a leading zero, so 0.5 shows as "0.50", unlike the data rows.
            List<ReportCell> cells = new ArrayList<>();
            cells.add(new ReportCell("", headerCells.get(0).width, 50, 2));
            cells.add(new ReportCell("合计：", headerCells.get(1).width, 50, 2));
            cells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(quantity))).toString(), headerCells.get(2).width, 50, 2));
            if (this.report.app.getPriceBrowse()) {
                cells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(costPrice))).toString(), headerCells.get(3).width, 50, 2));
                cells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sumTotal))).toString(), headerCells.get(4).width, 50, 2));
                cells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(gainSumTotal))).toString(), headerCells.get(5).width, 50, 2));
            } else {
                cells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sumTotal))).toString(), headerCells.get(4).width, 50, 2));
            }
            records.add(new Record(-1, cells));
            // The adapter is assigned before the final message is sent, so the handler finds it
            // set when that message arrives.
            this.report.adapter = new GridAdapter(this.report, records, this.report.listView);
            Message m2 = new Message();
            // This branch runs only when recordCount is non-zero, so the value cannot be confused
            // with the 0 message.
            m2.what = this.report.recordCount;
            this.report.handler.sendMessage(m2);
        }
    }
}
