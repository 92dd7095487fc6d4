/*
 * Shows a paged grid of approved sale orders whose payment date has arrived and that still carry
 * an outstanding balance, optionally for the single customer named in the launching intent.
 * onCreate sizes the columns and wires the buttons, then calls loadData. loadData counts the
 * matching orders, works out the paging, reads one page from the phone database and appends a
 * totals row. The search screen returns through onActivityResult with a condition string, which
 * becomes searchWhere and searchMap before loadData runs again from page 1. openOrder opens one
 * order in frmCarSale, and toggleScreen flips the orientation.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Sale.frmCarSale;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmArrearageDetailReport extends Activity {
    ListView listView;
    PublicVariable appState;
    GridAdapter adapter;

    int[] columnWidths;
    String[] headers;

    TextView pageInfoLabel;

    TextView screenToggleButton;

    TextView prevButton;
    TextView nextButton;
    TextView searchButton;
    TextView closeButton;

    /**
     * Extra SQL conditions, each starting with " and ", spliced into both the count query and the
     * page query; rebuilt from scratch on every search result.
     */
    StringBuilder searchWhere = new StringBuilder();
    /**
     * Maps each condition's raw column text to its raw typed value, without the quote doubling
     * used in the SQL.
     */
    Hashtable searchMap = new Hashtable();
    /**
     * 1 selects the remote view: no local query runs and the page size comes from getCacheSize.
     * Any other value reads the phone database with getCacheLimit rows per page. Replaced by the
     * intent and by each search result.
     */
    int searchBound = 2;

    String pageInfo = "";
    int pageSize = 50;
    int recordCount = 0;
    int pageCount = 0;
    /**
     * 1-based page number; 0 means there is nothing to show.
     */
    int currentPage = 0;

    /**
     * Empty means all customers; otherwise both queries are limited to this customer id.
     */
    String customerId = "";

    /**
     * Rebuilds the whole grid as one list: a header row, one row per order on the current page and
     * a totals row, handed to a new GridAdapter.
     */
    final void loadData() {
        // Paging and search stay disabled while the data is read; the end of the method re-enables
        // them.
        prevButton.setEnabled(false);
        prevButton.setTextColor(Color.GRAY);
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.GRAY);
        searchButton.setEnabled(false);
        searchButton.setTextColor(Color.GRAY);

        ArrayList<Record> list = new ArrayList<Record>();
        List<ReportCell> cellList = new ArrayList<ReportCell>();
        for (int i = 0; i < headers.length; i++) {
            ReportCell reportCell = new ReportCell(headers[i],
                    columnWidths[i], Color.WHITE, 0);
            cellList.add(reportCell);
        }
        // The header row carries id -1 instead of an order id.
        Record r = new Record(-1, cellList);
        list.add(r);

        String str ="";
        StringBuilder dateFilter = new StringBuilder();
        Double sum1 = 0.0;
        Double sum2 = 0.0;
        Double sum3 = 0.0;
        Double sum4 = 0.0;

        // The same filter text goes into both queries, so the count matches the rows that paging
        // walks through.
        dateFilter.append(PublicVariable.defaultText());

        // Counts orders without the gathering join, so each order counts once however many
        // payments it has. The customer id is bound as a parameter only when one is set.
        String sql ="select count(1) from (select os.id from t_order_sale os,t_customer c where os.customerId=c.id and date('now','localtime') >= date(os.paymentDate) " +
                dateFilter.toString() + searchWhere.toString() + " and os.orderState='审核通过' and os.orderCode <> '隐藏' and os.arrearage > 0" + (customerId.equals("")?"":" and os.customerId=?") + ")";
        // In the remote view no count runs, so recordCount keeps whatever value it had before.
        if (searchBound != 1) {
            str  = DbUtil.queryScalar(sql,customerId.equals("")?null:new String[]{customerId});
            // An empty scalar result leaves recordCount unchanged.
            if (!str.trim().equals(""))
                recordCount  = Integer.valueOf(str);
        }

        if (searchBound == 1)
            pageSize = appState.getCacheSize();
        else
            pageSize = appState.getCacheLimit();
        // Ceiling division: 120 records at 50 per page give 2 full pages plus a remainder of 20,
        // so 3 pages.
        pageCount = recordCount%pageSize==0?(recordCount/pageSize):(recordCount/pageSize+1);
        if (pageCount>0) {
            // Any non-zero page that is already set is kept; only 0 becomes 1 once there are
            // pages.
            if (currentPage == 0) currentPage = 1;
        }
        else {
            currentPage = 0;
        }
        // Fills the recordCount, pageCount and currentPage placeholders of the string resource
        // with the numbers, then prefixes the remote or phone label according to searchBound.
        pageInfo=getString(R.string.listview_pageinfo);
        pageInfo=pageInfo.replace("recordCount", new StringBuilder(String.valueOf(recordCount)).toString());
        pageInfo=pageInfo.replace("pageCount", new StringBuilder(String.valueOf(pageCount)).toString());
        pageInfo=pageInfo.replace("currentPage", new StringBuilder(String.valueOf(currentPage)).toString());
        pageInfoLabel.setText(new StringBuilder(String.valueOf(searchBound == 1 ? "远程记录  " : "手机记录  ")).append(pageInfo).toString());

        // The left join keeps orders without any gathering rows, and ifnull turns their missing
        // sums into 0. group by os.id folds several gatherings into one row per order. The offset
        // skips pageSize rows for each earlier page, so page 3 at 50 rows starts at row 100.
        sql = "select os.id,os.orderCode,c.company,os.orderDate,os.paymentDate,ifnull(os.sumtotal,0) sumtotal,ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,ifnull(os.arrearage,0) arrearage,os.saleUser from t_order_sale os "+
              " left join t_order_gathering g on os.id=g.orderSaleId join t_customer c on os.customerId=c.id" +
              " where date('now','localtime') >= date(os.paymentDate) " + dateFilter.toString() + searchWhere.toString() +
              " and os.orderState='审核通过' and os.orderCode <> '隐藏' and os.arrearage > 0 " +
              (customerId.equals("")?"":" and os.customerId="+customerId) +" group by os.id limit " +pageSize+" offset " + pageSize*(currentPage-1);
        if (searchBound != 1) {
            Cursor cursor = DbUtil.query(sql,null);
            // Row numbers restart at 1 on every page instead of continuing across pages.
            int i1 = 1;
            while (cursor.moveToNext()) {
                List<ReportCell> rowCells = new ArrayList<ReportCell>();
                // Each cell reuses the width of its header cell so the columns line up.
                rowCells.add(new ReportCell(i1, cellList.get(0).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(1), cellList.get(1).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(2), cellList.get(2).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(3), cellList.get(3).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(4), cellList.get(4).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(5), cellList.get(5).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(6), cellList.get(6).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(7), cellList.get(7).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(8), cellList.get(8).width, Color.WHITE, 8));
                rowCells.add(new ReportCell(cursor.getString(9), cellList.get(9).width, Color.WHITE, 8));
                // Running totals of cursor columns 5 to 8 (sale total, payment, discount and
                // arrearage), covering only the rows on this page.
                sum1 = DecimalUtil.add2(sum1,cursor.getDouble(5));
                sum2 = DecimalUtil.add2(sum2,cursor.getDouble(6));
                sum3 = DecimalUtil.add2(sum3,cursor.getDouble(7));
                sum4 = DecimalUtil.add2(sum4,cursor.getDouble(8));
                // Data rows carry the order id read from column 0.
                r =  new Record(cursor.getInt(0), rowCells);
                list.add(r);
                i1++;
            }
            cursor.close();
        }
        // Two decimals and no grouping: 1234.5 prints as 1234.50 and 0 as 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("###############0.00");
        List<ReportCell> totalCells = new ArrayList<ReportCell>();
        // Totals row: a label in the second column and the four page sums under their own columns;
        // like the header row it has id -1.
        totalCells.add(new ReportCell("", cellList.get(0).width, 50, 2));
        totalCells.add(new ReportCell("合计：", cellList.get(1).width, 50, 2));
        totalCells.add(new ReportCell("", cellList.get(2).width, 50, 2));
        totalCells.add(new ReportCell("", cellList.get(3).width, 50, 2));
        totalCells.add(new ReportCell("", cellList.get(4).width, 50, 2));
        totalCells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sum1))).toString(), cellList.get(5).width, 50, 2));
        totalCells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sum2))).toString(), cellList.get(6).width, 50, 2));
        totalCells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sum3))).toString(), cellList.get(7).width, 50, 2));
        totalCells.add(new ReportCell(new StringBuilder(String.valueOf(decimalFormat.format(sum4))).toString(), cellList.get(8).width, 50, 2));
        totalCells.add(new ReportCell("", cellList.get(9).width, 50, 2));
        r =  new Record(-1, totalCells);
        list.add(r);

        // A new adapter is built on every load rather than the old one being updated.
        adapter = new GridAdapter(this, list, listView);
        listView.setAdapter(adapter);

        // The paging buttons are set from the current page and the page count, while search is
        // re-enabled whatever the result.
        CommonUtil.updatePageButtons(currentPage,pageCount,prevButton,nextButton);
        searchButton.setEnabled(true);
        searchButton.setTextColor(Color.BLACK);
    }

    // switches between portrait and landscape and updates the button caption
    static void toggleScreen(frmArrearageDetailReport report) {
        if (report.screenToggleButton.getText().toString().trim().equals("竖屏")) {
            // 1 and 0 are the platform's portrait and landscape request codes.
            report.setRequestedOrientation(1);
            report.screenToggleButton.setText("横屏");
        } else {
            report.setRequestedOrientation(0);
            report.screenToggleButton.setText("竖屏");
        }
    }

    // opens the sale order; add/save/delete buttons are hidden when the matching flag is 0
    static void openOrder(frmArrearageDetailReport report, int id) {
        Intent intent = new Intent();
        intent.setClass(report, frmCarSale.class);
        // The order screen receives the order id and the current searchBound.
        intent.putExtra("id", id);
        intent.putExtra("searchBound", report.searchBound);
        if (report.appState.getAddRight() == 0) {
            intent.putExtra("hiddenBtnAdd", 1);
        }
        if (report.appState.getSaveRight() == 0) {
            intent.putExtra("hiddenBtnSave", 1);
        }
        if (report.appState.getDeleteRight() == 0) {
            intent.putExtra("hiddenBtnDelete", 1);
        }
        // Request code 2: onActivityResult reacts only to code 1, so returning from the order does
        // not reload the grid.
        report.startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a search result (request code 1) that carries data rebuilds the filter.
        if (requestCode == 1 && data != null) {
            StringBuilder sql = new StringBuilder();
            Bundle bundle = data.getExtras();

            searchMap.clear();
            searchWhere  = new StringBuilder();

            if (bundle.getString("searchCondition") != null) {
                // Entries are separated by commas and have the form columns:value, where columns
                // may list several names separated by |. Entries without a colon are skipped, and
                // only the text between the first and second colon is used as the value.
                String[] conditions = bundle.getString("searchCondition").split(",");

                for (int k = 0; k < conditions.length; k++) {
                    if (conditions[k].split(":").length < 2) continue;
                    String[] columns = conditions[k].split(":")[0].split("\\|");
                    // quotes in the typed value are doubled so it stays inside the SQL literal
                    String value = conditions[k].split(":")[1].replace("'", "''");

                    // One column gives " and col like '%v%'"; for a|b with value x the clause
                    // becomes " and (a like '%x%' or b like '%x%')".
                    if (columns.length == 1) {
                        sql.append((" and " + conditions[k].split(":")[0] + " like '%" + value + "%'"));
                    } else {
                        sql.append((" and (" + columns[0] + " like '%" + value + "%'"));
                        for (int i1 = 1; i1 < columns.length; i1++) {
                            sql.append((" or " + columns[i1] + " like '%" + value + "%'"));
                        }
                        sql.append((")"));
                    }

                    // searchMap keeps the raw value, not the quote-doubled one.
                    searchMap.put((Object) conditions[k].split(":")[0], conditions[k].split(":")[1]);
                }
            }

            searchWhere=sql;
            // getInt gives 0 when the key is missing, which selects the phone view.
            searchBound = bundle.getInt("searchBound");

            // A new filter always restarts at page 1.
            currentPage = 1;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = ((PublicVariable) this.getApplicationContext());
        setContentView(R.layout.report_arrearageorderreport);

        Bundle extras = getIntent().getExtras();
        if (extras.getString("customerId")!=null)
            customerId = extras.getString("customerId");

        headers = new String[]{"序号", "单据编号", "购买单位",
                "销售日期", "收款期限", "销售金额", "实收金额", "优惠金额", "欠款金额", "销售人员"};

        // Column 1 is 170 wide when prices are visible and 200 otherwise.
        columnWidths = new int[]{45, (appState.getPriceVisible()?170:200), 170, 125, 125, 125, 125, 125, 125, 125};
        // stretch the columns when they are narrower than the screen
        int width = getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length - 8;
        int tempWidth = 0;
        for (int i = 0; i < columnWidths.length; i++)
            tempWidth = tempWidth + columnWidths[i];
        if (tempWidth<width) {
            // Scales every column by usable width over total width, and the -1 per column keeps
            // the sum under the screen width. With prices visible the total is 1260, so a usable
            // width of 1878 gives a factor of about 1.49 and turns the 45-wide column into 66.
            double multNum = width*1.0/tempWidth*1.0;
            for (int i = 0; i < columnWidths.length; i++)
                columnWidths[i] = (int)(columnWidths[i]*multNum)-1;
        }

        pageInfoLabel = ((TextView) findViewById(R.id.labPageInfo));
        // The label first shows zeros with the field default searchBound of 2; loadData redraws it
        // after the intent values are read.
        pageInfo=getString(R.string.listview_pageinfo);
        pageInfo=pageInfo.replace("recordCount", new StringBuilder(String.valueOf(recordCount)).toString());
        pageInfo=pageInfo.replace("pageCount", new StringBuilder(String.valueOf(pageCount)).toString());
        pageInfo=pageInfo.replace("currentPage", new StringBuilder(String.valueOf(currentPage)).toString());
        pageInfoLabel.setText(new StringBuilder(String.valueOf(searchBound == 1 ? "远程记录  " : "手机记录  ")).append(pageInfo).toString());

        screenToggleButton = ((TextView) findViewById(R.id.btnScreen));
        // The caption names the orientation the device is not currently in.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            screenToggleButton.setText("竖屏");
        else screenToggleButton.setText("横屏");
        screenToggleButton.setOnClickListener(new ArrearageScreenListener(this));

        prevButton = ((TextView) findViewById(R.id.btnPre));
        prevButton.setOnClickListener(new ArrearagePrevListener(this));
        nextButton = ((TextView) findViewById(R.id.btnNext));
        nextButton.setOnClickListener(new ArrearageNextListener(this));
        searchButton = ((TextView) findViewById(R.id.btnSearch));
        searchButton.setOnClickListener(new ArrearageSearchListener(this));

        closeButton = ((TextView) findViewById(R.id.btnClose));
        closeButton .setOnClickListener(new ArrearageCloseListener(this));

        // Rights are refreshed before any of the get*Right checks below.
        appState.grantRights();
        if (appState.getBrowseRight() == 0) {
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
        }

        // Read from the intent only after the first label is drawn but before the first query; a
        // missing key gives 0.
        searchBound = extras.getInt("searchBound");

        listView = (ListView)findViewById(R.id.listView);

        // Without browse right nothing is loaded, the grid stays empty and search stays disabled.
        if (appState.getBrowseRight() > 0) loadData();
	    listView.setOnItemClickListener(new ArrearageItemListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Back finishes the activity; every key returns false, back included.
        if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
