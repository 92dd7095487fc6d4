/*
 * Lists sale orders that still carry arrearage and are in the 审核通过 state, one page at a time, with
 * a total row on top. loadList builds a count query and a paged data query from the same
 * conditions: PublicVariable.defaultText, the search fragments held in conditionBuilder and an
 * optional customer id. onActivityResult turns a search result into new conditionBuilder fragments
 * and resets to page 1, or reloads after an edit. recordCount, pageCount and currentPage are kept
 * in fields between loads. onCreate binds every view before the first loadList, because loadList
 * writes to them.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmSelectSaleList extends Activity {

    /**
     * The application object, cast in onCreate. The rights, customer-id and page-size getters used
     * here are all read through it.
     */
    PublicVariable publicVariable = null;

    ListView listView;
    /**
     * A new RecordAdapter replaces this one on each loadList.
     */
    RecordAdapter adapter;

    /**
     * The page label and toolbar buttons are found in onCreate, and loadList enables and disables
     * them.
     */
    TextView pageInfoView, addButton, deleteButton, screenButton, prevButton, nextButton, searchButton, closeButton;

    /**
     * Holds " and ..." fragments built by onActivityResult. They are appended to both queries in
     * loadList so that the count matches the pages.
     */
    StringBuilder conditionBuilder = new StringBuilder();
    /**
     * Maps each search item's key text, the part before the colon, to its raw entered value; it is
     * cleared on every new search.
     */
    Hashtable searchValues = new Hashtable();
    /**
     * The default of 2 selects the local read path in loadList until a search result replaces it.
     */
    int searchBound = 2;  //1：远程；否则：手机本地；

    String pageInfo = "";
    /**
     * Overwritten in loadList by getCacheSize or getCacheLimit, so 30 holds only before the first
     * load.
     */
    int pageSize = 30;//每页大小;
    int recordCount = 0;//记录总数
    /**
     * Derived in loadList from recordCount and pageSize.
     */
    int pageCount = 0;//页面总数
    /**
     * 0 means no page; loadList moves it to 1 once records exist.
     */
    int currentPage = 0;//当前页

    /**
     * 获得销售单列表
     */
    final void loadList()
    {
        // The whole load runs only when getBrowseRight is non-zero. Otherwise the list and the page
        // label stay as they were.
        if (publicVariable.getBrowseRight() != 0)
        {
            // Paging and search are disabled while loading. Search is re-enabled at the end, and
            // the page buttons are handed to updatePageButtons.
            prevButton.setEnabled(false);
            prevButton.setTextColor(Color.GRAY);
            nextButton.setEnabled(false);
            nextButton.setTextColor(Color.GRAY);
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);

            ArrayList<Row> rows = new ArrayList<Row>();

            StringBuilder filter = new StringBuilder();
            // The PublicVariable.defaultText conditions come first, ahead of the search fragments
            // and the customer filter.
            filter.append(PublicVariable.defaultText());

            // The count uses the same joins and conditions as the data query below, and it
            // excludes orders whose orderCode is 隐藏.
            StringBuilder sql = new StringBuilder("select count(1) from t_order_sale os,t_customer c where os.customerId=c.id and os.orderCode <> '隐藏' ");
            sql.append(filter.toString()).append(conditionBuilder.toString());
            // An empty getCurrentCustomerId means no customer filter. Any other value is appended
            // unquoted as c.id.
            sql.append(publicVariable.getCurrentCustomerId().equals("")? "":" and c.id=" + publicVariable.getCurrentCustomerId());
            // Only orders with arrearage above 0 and orderState 审核通过 are counted.
            sql.append(" and os.arrearage > 0 and os.orderState = '审核通过'");
            // The count is read only for the local bound; with searchBound 1, recordCount keeps
            // its previous value.
            if (searchBound != 1)//本地报表
            {
                String s = DbUtil.queryScalar(sql.toString(), null);
                // A blank scalar leaves recordCount unchanged, and a non-numeric one throws
                // NumberFormatException.
                if (!s.trim().equals("")) {
                    recordCount = Integer.valueOf(s);
                }
            }
            // Page size comes from getCacheSize for bound 1 and from getCacheLimit otherwise; it
            // is the divisor in the next step.
            if (searchBound == 1) {
                pageSize = publicVariable.getCacheSize();
            } else {
                pageSize = publicVariable.getCacheLimit();
            }
            // Ceiling division. With 65 records at 30 per page, 65 % 30 is 5, so the result is 65
            // / 30 + 1 = 3 pages; 60 records give exactly 2.
            pageCount = (recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1);
            // When records exist, page 0 becomes 1; when there are none, the page is forced to 0.
            if (pageCount > 0) {
                if (currentPage == 0) {
                    currentPage = 1;
                }
            } else {
                currentPage = 0;
            }
            // Clamps the page when the count shrinks: sitting on page 3 while pageCount drops to 2
            // moves the page to 2.
            if (currentPage > pageCount) {
                currentPage = pageCount;
            }
            pageInfo = getString(R.string.listview_pageinfo);
            pageInfo = pageInfo.replace("recordCount", recordCount + "");
            pageInfo = pageInfo.replace("pageCount", pageCount + "");
            pageInfo = pageInfo.replace("currentPage", currentPage + "");
            // The prefix depends on searchBound: 1 picks the first string, and any other value
            // picks the second.
            pageInfoView.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

            Cursor c = null;
            // Running sums over this page's rows only, not over all matching records.
            Double totalPrices = 0.00,arrearage = 0.00;

            // Columns: 0 id, 1 company, 2 orderDate, 3 orderCode, 4 arrearage or 0, 5 orderState,
            // 6 raw arrearage, 7 customer id. The cell loop reads them by these indexes.
            sql = new StringBuilder("select os.id,ifnull(c.company,''),os.orderDate,ifnull(os.orderCode,''),ifnull(os.arrearage,0),os.orderState,os.arrearage,c.id from t_order_sale os,t_customer c where os.customerId=c.id and os.orderCode <> '隐藏' ");
            sql.append(filter.toString()).append(conditionBuilder.toString());
            sql.append(publicVariable.getCurrentCustomerId().equals("") ? "" : " and c.id=" + publicVariable.getCurrentCustomerId());
            sql.append(" and os.arrearage > 0 and os.orderState = '审核通过'");
            // Newest modification comes first. The offset skips earlier pages, so page 3 at 30 per
            // page gives limit 30 offset 60.
            sql.append(" order by datetime(os.lastModifyDate) desc limit ").append(pageSize).append(" offset ").append(pageSize * (currentPage - 1));
            // Order rows are read only for the local bound; for bound 1 the list holds just the
            // total row.
            if (searchBound != 1)
            {
                c = DbUtil.query(sql.toString(), null);
                // Row numbers restart at 1 on every page, so the first order on page 2 is also
                // numbered 1.
                int rowNum = 1;
                while (c.moveToNext())
                {
                    ArrayList<Cell> cells = new ArrayList<Cell>();
                    cells.add(new Cell(Integer.valueOf(rowNum), 1));
                    cells.add(new Cell(c.getString(1), 1));
                    cells.add(new Cell(c.getString(2), 1));
                    cells.add(new Cell(c.getString(3), 1));
                    cells.add(new Cell("欠款金额："+ c.getString(4), 1));
                    cells.add(new Cell(c.getString(5), 1));
                    cells.add(new Cell(c.getString(6), 1));
                    cells.add(new Cell(c.getString(7), 1));

                    // The Row id is the order id from column 0, which keeps each real row positive
                    // apart from the -1 total row.
                    rows.add(new Row(c.getInt(0), cells));
                    // Both sums go through DecimalUtil.add2, column 4 into totalPrices and column
                    // 6 into arrearage.
                    totalPrices = DecimalUtil.add2(totalPrices,c.getDouble(4));
                    arrearage = DecimalUtil.add2(arrearage, c.getDouble(6));
                    rowNum++;
                }
                // The cursor is closed only after the loop has read every row.
                c.close();
            }

            // The total row is empty cells around one text cell that carries both sums.
            ArrayList<Cell> cellCs = new ArrayList<Cell>();
            cellCs.add(new Cell("", 1));
            cellCs.add(new Cell("合计金额："+totalPrices+"，欠款金额："+arrearage, 20));
            cellCs.add(new Cell("", 1));
            cellCs.add(new Cell("", 1));
            cellCs.add(new Cell("", 1));
            cellCs.add(new Cell("", 1));
            // Inserted at index 0 with id -1, so it sits above the orders and carries no order id.
            rows.add(0, new Row(-1, cellCs));

            // A fresh adapter on each load replaces the earlier list contents, including the old
            // total row.
            adapter = new RecordAdapter(frmSelectSaleList.this, rows, listView);
            listView.setAdapter(adapter);
            //更新翻页按钮;
            CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);

            // Search becomes available again only after the whole load finishes.
            searchButton.setEnabled(true);
            searchButton.setTextColor(Color.BLACK);
        }
    }

    /**
     * 切换横竖屏
     */
    static void toggleOrientation(frmSelectSaleList list)
    {
        // The decision comes from the button text, which onCreate sets from the current
        // orientation. Text 竖屏 switches to portrait and relabels the button 横屏; any other text
        // switches to landscape and relabels it 竖屏.
        if (list.screenButton.getText().toString().trim().equals("竖屏")) {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            list.screenButton.setText("横屏");
        } else {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            list.screenButton.setText("竖屏");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 1 reloads only when the result carries isUpdate 1; a null result changes
        // nothing.
        if (requestCode == 1)//编辑记录
        {
            if(data!=null && data.getExtras().getInt("isUpdate")==1)//数据已更新;
            {
                // grantRights runs before loadList, which reads getBrowseRight.
                publicVariable.grantRights();
                loadList(); //刷新LIST;
            }
        } else if (requestCode == 2)//搜索条件
        {
            // A null result keeps the old conditions, bound and page.
            if (data != null)
            {
                // The old fragments and saved values are discarded first, so a new search replaces
                // the previous one instead of adding to it.
                conditionBuilder = new StringBuilder();
                Bundle b = data.getExtras();
                searchValues.clear();
                if (b.getString("searchCondition") != null)
                {
                    // searchCondition is a comma list of key:value items, such as
                    // "orderCode:A1,company|customerName:X".
                    String[] cs = b.getString("searchCondition").split(",");
                    for (String c : cs)
                    {
                        // An item with no value part, like "orderCode:", splits into one part
                        // because trailing empties are dropped, so it adds no condition.
                        if (c.split(":").length < 2)
                        {
                            continue;
                        }
                        // A key may list alternative columns separated by |, and each one is
                        // tested against the same value.
                        String[] names = c.split(":")[0].split("\\|");
                        // 转义单引号，避免拼接SQL出错
                        String value = c.split(":")[1].replace("'", "''");
                        // One column gives: and "orderCode" like '%A1%'. Several columns give: and
                        // ("company" like '%X%' or "customerName" like '%X%').
                        if (names.length == 1)
                        {
                            conditionBuilder.append(" and " + quoteColumn(c.split(":")[0]) + " like '%" + value + "%'");
                        } else {
                            conditionBuilder.append(" and (" + quoteColumn(names[0]) + " like '%" + value + "%'");
                            for (int i = 1; i < names.length; i++) {
                                conditionBuilder.append(" or " + quoteColumn(names[i]) + " like '%" + value + "%'");
                            }
                            conditionBuilder.append(")");
                        }
                        // Only the second colon-separated part is used as the value, and it is
                        // stored raw, before quote escaping.
                        searchValues.put(c.split(":")[0], c.split(":")[1]);
                    }
                }
                // A missing searchBound reads as 0 from Bundle.getInt, which loadList treats as
                // the local bound.
                searchBound = b.getInt("searchBound");
                // A new filter starts at page 1 before reloading.
                this.currentPage = 1;
                loadList();//装入数据
            }
        }

    }

    /**
     * 以标识符形式引用列名（支持 表别名.列名）
     */
    private static String quoteColumn(String name)
    {
        // Splits on dots with limit -1 so empty parts are kept. Each part is trimmed, has its
        // double quotes doubled and is wrapped in double quotes, so os.orderCode becomes
        // "os"."orderCode".
        String[] parts = name.trim().split("\\.", -1);
        StringBuilder quoted = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                quoted.append('.');
            }
            quoted.append('"').append(parts[i].trim().replace("\"", "\"\"")).append('"');
        }
        return quoted.toString();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be PublicVariable; anything else throws
        // ClassCastException.
        publicVariable = (PublicVariable)this.getApplicationContext();
        setContentView(R.layout.sale_carsalelist);

        // The starting intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        setTitle(getIntent().getExtras().getString("frmTitle"));
        
        pageInfoView = (TextView)findViewById(R.id.labPageInfo);
        // The label first shows all zeros because no load has run yet.
        pageInfo = getString(R.string.listview_pageinfo);
        pageInfo = pageInfo.replace("recordCount",recordCount + "");
        pageInfo = pageInfo.replace("pageCount",pageCount + "");
        pageInfo = pageInfo.replace("currentPage",currentPage + "");
        pageInfoView.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);
        
        //绑定模块按钮事件
        screenButton = (TextView)findViewById(R.id.btnScreen);
        //更新按钮显示内容
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            screenButton.setText("竖屏");
        }else {
            screenButton.setText("横屏");
        }
        screenButton.setOnClickListener(new SelectSaleRefreshListener(this));
        
        addButton = (TextView)findViewById(R.id.btnAdd);
        deleteButton = (TextView)findViewById(R.id.btnDelete);

        // Add and delete are hidden on this screen and get no listeners.
        addButton.setVisibility(View.GONE);//不显示
        deleteButton.setVisibility(View.GONE);
        
        prevButton = (TextView)findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new SelectSalePrevPageListener(this));
        nextButton = (TextView)findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new SelectSaleNextPageListener(this));
        searchButton = (TextView)findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new SelectSaleSearchListener(this));
        closeButton = (TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new SelectSaleCloseListener(this));
        
        //设置允许精度
        publicVariable.grantRights();
        // With getBrowseRight at zero, search stays disabled and no list is loaded.
        if (publicVariable.getBrowseRight() == 0){
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
        }
        
        // listView is found before loadList because loadList sets the adapter on it; the buttons
        // above are bound first for the same reason.
        listView = (ListView)findViewById(R.id.listView);//绑定
        // The first load runs only for a positive browse right, and loadList itself also skips
        // when the right is 0.
        if (publicVariable.getBrowseRight() > 0){
            loadList();//装入数据;
        }
        // The item click listener is attached after the first load and stays in place when later
        // loads swap the adapter.
        listView.setOnItemClickListener(new SelectSaleItemClickListener(this));      
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Only a non-repeated back press finishes the activity. false is returned for every key,
        // so none is marked as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false; 
    }

}
