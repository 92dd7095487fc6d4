/*
 * Background thread that builds one page of the approved sale detail report for frmSaleDetailBill.
 * It counts the matching order lines and works out page size, page count and current page, writing
 * them into the bill's fields. It then queries the current page and assembles a header row, one
 * row per order line and a totals row into a GridAdapter stored on the bill. Progress goes to
 * bill.uiHandler: what 0 when nothing matches, -1 before rows are read, and the record count once
 * the adapter is built, so the UI side attaches it only when it is complete.
 */
package dorvenia.BusinessMgr.Report;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * 分页的方式显示数据
 *
 */
final class PageLoader extends Thread
{
    PageLoader(frmSaleDetailBill bill)
    {
        this.bill = bill;
    }
    final frmSaleDetailBill bill;

    public final void run()
    {
        DecimalFormat format = new DecimalFormat("#.00");
        Message msg = new Message();
        ArrayList<Record> data = new ArrayList<Record>();
        // 添加标题行
        List<ReportCell> tmp = new ArrayList<ReportCell>();
        // The header cells fix the column widths; every data and total cell reuses
        // tmp.get(i).width, so at least seven titles and widths are needed.
        for (int i = 0; i < bill.columnTitles.length; i++) {
            tmp.add(new ReportCell(bill.columnTitles[i],
                    bill.columnWidths[i], -1, 0));
        }
        // Header and totals records carry -1, while data records carry their line number.
        data.add(new Record(-1, tmp));
        StringBuilder queryFilter = new StringBuilder();
        Double totalQuantity = 0.00;
        Double totalMoney = 0.00;
        bill.app.grantRights();
        // The text from PublicVariable.defaultText() goes ahead of bill.searchFilter in both
        // queries, so the count and the page see the same conditions.
        queryFilter.append(PublicVariable.defaultText());
        // Both dates are quoted as SQL literals and compared through date(), so only the day part
        // of orderDate counts and both ends of the range are included.
        String startDateLiteral = DatabaseUtils.sqlEscapeString(bill.startDateEdit.getText().toString());
        String endDateLiteral = DatabaseUtils.sqlEscapeString(bill.endDateEdit.getText().toString());
        // The inner query yields one row per order line, so the count matches the rows the page
        // query can return.
        String countSql = "select count(1) from (select os.saleUser from t_order_sale os,t_order_sales oss,t_customer c,t_product p where os.id=oss.fid and os.customerId=c.id and oss.productId=p.id and date(os.orderDate) >= date("
            + startDateLiteral
            + ") and date(os.orderDate) <= date("
            + endDateLiteral
            + ") "
            + queryFilter.toString() + bill.searchFilter.toString() + " and os.orderState='审核通过')";
        // With searchMode 1 the count is not run and recordCount keeps the value it already had.
        if (bill.searchMode != 1)
        {
            String countStr = DbUtil.queryScalar(countSql, null);
            // An empty result leaves recordCount unchanged.
            if (!countStr.trim().equals(""))
            {
                bill.recordCount = Integer.valueOf(countStr);
            }
        }
        if (bill.searchMode == 1)
        {
            bill.pageSize = bill.app.getCacheSize();
        }
        else
        {
            bill.pageSize = bill.app.getCacheLimit();
        }
        // Ceiling division: 45 records at a page size of 20 give 45 / 20 + 1 = 3 pages, while 40
        // records give exactly 2.
        bill.pageCount = (bill.recordCount % bill.pageSize == 0) ? (bill.recordCount / bill.pageSize)
                : (bill.recordCount / bill.pageSize + 1);
        if (bill.pageCount > 0)
        {
            // A page already chosen by the previous and next listeners is kept; only a page of 0
            // becomes 1, and an empty result resets it to 0.
            if (bill.currentPage == 0) bill.currentPage = 1;
        }
        else
        {
            bill.currentPage = 0;
        }
        bill.pageInfo = bill.getString(R.string.listview_pageinfo)
                .replace("recordCount", bill.recordCount + "")
                .replace("pageCount", bill.pageCount + "")
                .replace("currentPage", bill.currentPage + "");
        // With no records the handler builds a header-only grid and no page query runs.
        if (bill.recordCount == 0)
        {
            msg.what = 0;
            bill.uiHandler.sendMessage(msg);
        }
        else
        {
            msg.what = -1; //表示当前正在获取数据
            bill.uiHandler.sendMessage(msg);
            // Takes pageSize rows starting at offset pageSize × (currentPage − 1), so page 3 at
            // size 20 skips 40 rows; lines with isLargess 1 get a prefix before the product name,
            // and rows are ordered by customerId.
            String sql =
                "select os.orderCode,c.company,case oss.isLargess when 1 then '赠-' else '' end || p.productName," +
                "oss.price,oss.quantity,oss.sumTotal " +
                "from t_order_sale os,t_order_sales oss,t_customer c,t_product p where os.id=oss.fid " +
                "and os.customerId=c.id and oss.productId=p.id and date(os.orderDate) >= date("
                    + startDateLiteral
                    + ") and date(os.orderDate) <= date("
                    + endDateLiteral
                    + ")" + queryFilter.toString() + bill.searchFilter.toString()
                    + " and os.orderState='审核通过' order by os.customerId limit "
                    + bill.pageSize + " offset "
                    + (bill.pageSize * (bill.currentPage - 1));
            // In searchMode 1 no rows are read, so the page holds only the header and a totals row
            // of zeros.
            if (bill.searchMode != 1)
            {
                Cursor cursor = DbUtil.query(sql, null);
                int line = 1;
                String v_orderCode = "";
                while (cursor.moveToNext())
                {
                    List<ReportCell> rowCells = new ArrayList<ReportCell>();
                    // The first cell is a running line number within this page, starting at 1.
                    rowCells.add(new ReportCell(line, tmp.get(0).width, -1, 8));
                    // An order code equal to the previous row's code, after trimming, is shown
                    // blank so consecutive lines of one order show it once; because rows are
                    // ordered by customerId, only adjacent repeats are blanked.
                    if (v_orderCode.equals(cursor.getString(0).trim()))
                    {
                        rowCells.add(new ReportCell(
                                "",
                                tmp.get(1).width,
                                -1, 8));
                    }
                    else
                    {
                        rowCells.add(new ReportCell(cursor.getString(0),
                                tmp.get(1).width, -1,
                                8));
                    }
                    rowCells.add(new ReportCell(
                            cursor.getString(1),
                            tmp.get(2).width,
                            -1, 8));
                    rowCells.add(new ReportCell(
                            cursor.getString(2),
                            tmp.get(3).width,
                            -1, 8));
                    rowCells.add(new ReportCell(
                            cursor.getString(3),
                            tmp.get(4).width,
                            -1, 8));
                    rowCells.add(new ReportCell(
                            cursor.getString(4),
                            tmp.get(5).width,
                            -1, 8));
                    // Quantity and amount are summed as doubles through DecimalUtil.add2, while
                    // the cells show the database text unchanged.
                    totalQuantity = DecimalUtil.add2(totalQuantity, cursor.getDouble(4));
                    rowCells.add(new ReportCell(cursor.getString(5),
                                    tmp.get(6).width,
                                    -1, 8));
                    totalMoney = DecimalUtil.add2(totalMoney, cursor.getDouble(5));
                    data.add(new Record(line, rowCells));
                    v_orderCode = cursor.getString(0).trim();
                    line++;
                }
                cursor.close();
            }
            //添加合计行
            DecimalFormat df = new DecimalFormat("###############0.00");
            List<ReportCell> totalCells = new ArrayList<ReportCell>();
            totalCells.add(new ReportCell("",
                    tmp.get(0).width, 50, 2));
            totalCells.add(new ReportCell("合计：",
                    tmp.get(1).width, 50, 2));
            totalCells.add(new ReportCell("",
                    tmp.get(2).width, 50, 2));
            totalCells.add(new ReportCell("",
                    tmp.get(3).width, 50, 2));
            totalCells.add(new ReportCell("",
                    tmp.get(4).width, 50, 2));
            // The pattern prints at least one integer digit and two decimals, so a total of 0.5
            // shows as "0.50" and 1234.5 as "1234.50".
            totalCells.add(new ReportCell(df.format(totalQuantity) + "",
                    tmp.get(5).width, 50, 2));
            totalCells.add(new ReportCell(df.format(totalMoney) + "",
                    tmp.get(6).width, 50, 2));
            data.add(new Record(-1, totalCells));
            // The adapter is built here, off the handler's thread; ResultHandler attaches it to
            // listView when the final message arrives.
            bill.adapter = new GridAdapter(bill, data,
                    bill.listView);
            Message lastMsg = new Message();
            // The record count is positive in this branch, which is what ResultHandler treats as
            // completion.
            lastMsg.what = bill.recordCount;
            bill.uiHandler.sendMessage(lastMsg);
        }
    }
}
