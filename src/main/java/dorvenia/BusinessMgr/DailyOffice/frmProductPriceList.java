/*
 * Shows a paged, filtered list of product prices read from the phone database. Buttons and menu
 * items are enabled or hidden from the rights held in the application-wide PublicVariable.
 * onCreate wires the controls and calls loadPage, which builds a count query and a page query from
 * the rights filter, searchFilter and the organisation id, clamps currentPage and fills a new
 * RecordAdapter. The detail screen and the search screen report back through onActivityResult
 * under request codes 1 and 2. Code 2 rebuilds the filter, resets to page one and reloads.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmProductPriceList extends Activity {
    /**
     * Cast from the application context in onCreate; supplies the rights, grant lists and cache
     * sizes that every query and button state depends on.
     */
    PublicVariable publicVariables;
    TextView addButton,deleteButton,screenButton,prevButton,nextButton,searchButton,closeButton,pageInfoLabel;
    ListView listView;
    RecordAdapter adapter;
    /**
     * SQL fragment appended verbatim to both queries in loadPage; each condition starts with " and
     * ", so an empty builder means no filter.
     */
    StringBuilder searchFilter = new StringBuilder();
    //存储的是"产品全称：""; 品牌：''"等
    Hashtable searchConditions = new Hashtable();
    /* 1 为远程查询，2 为本地手机查询 */
    int searchBound=2;
    String pageInfo = "";
    /**
     * Only a starting value: loadPage overwrites it with the cache size or cache limit before any
     * use.
     */
    int pageSize = 30;	   //一页显示的记录数
    int recordCount = 0;	        //记录总数
    int pageCount = 0;		        //页面总数
    /**
     * 1-based page number, where 0 means there are no pages; loadPage clamps it into 1..pageCount.
     */
    int currentPage = 0;	        //当前页

    /* 执行页切换，将当前页移至指定页，并更新信息，是列表刷新 */
    final void loadPage() {
        // Without a browse right nothing is queried and the list keeps whatever it showed before.
        if(publicVariables.getBrowseRight()!=0){
            //设置不可用
            prevButton.setEnabled(false);
            prevButton.setTextColor(Color.GRAY);
            nextButton.setEnabled(false);
            nextButton.setTextColor(Color.GRAY);
            // Search stays disabled while the page is built and is re-enabled at the end; prev and
            // next are restored by CommonUtil.updatePageButtons from the final page numbers.
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);

            ArrayList rowList = new ArrayList();
            //产品权限
            StringBuilder strPrivilege = new StringBuilder();
            // The rights filter starts from PublicVariable.defaultText() and adds product class
            // and trademark IN lists; a grant string of two characters or fewer adds no
            // restriction.
            strPrivilege.append(PublicVariable.defaultText());
            if (publicVariables.getProductClassGrant().length() > 2) {
                strPrivilege.append(" and p.productClass in (" + publicVariables.getProductClassGrant() + ")");
            }
            if (publicVariables.getTradeMarkGrant().length() > 2) {
                strPrivilege.append(" and p.tradeMark in (" + publicVariables.getTradeMarkGrant() + ")");
            }
            //STP 3 计算当前的记录总数
            String sql = "select count(p.id) from t_product_price pp join t_product p " +
                    "on pp.productId=p.id " +
                    "where 1=1 " +
                    strPrivilege.toString() +
                    searchFilter.toString() +
                    " and pp.orgId=" + (PublicVariable.getVersion().equals("-1") ? PublicVariable.getCompanyCode() : PublicVariable.getVersion()) +
                    (publicVariables.getPriceVisible() ? "" : " and p.isEnabled=1");
            // The count is read only for the local bound, so for the remote bound recordCount
            // keeps its old value; a blank result also leaves it unchanged.
            if (searchBound != 1) {
                String countStr = DbUtil.queryScalar(sql, null);
                if (!countStr.trim().equals("")) {
                    recordCount = Integer.valueOf(countStr);
                }
            }
            //STP 4 计算页面总数
            //根据查询的范围设置每页的记录数
            if (searchBound == 1) {
                // Remote searches page by the cache size and local ones by the cache limit.
                pageSize = publicVariables.getCacheSize();
            } else {
                pageSize = publicVariables.getCacheLimit();
            }


            // Ceiling division: 65 records at 30 per page give 2 full pages plus a remainder, so
            // pageCount is 3, while 60 records give exactly 2.
            pageCount = (recordCount % pageSize == 0) ? (recordCount / pageSize) : (recordCount / pageSize + 1);

            //调整当前页
            if (pageCount > 0) {
                // Page 0 becomes page 1 once records exist; with no records the page is forced to
                // 0, so the label shows zero pages.
                if (currentPage == 0) {
                    currentPage = 1;
                }
            } else {
                currentPage = 0;
            }
            // Pulls the page back into range when the count shrinks, e.g. page 4 becomes page 3
            // when only 3 pages remain.
            if (currentPage > pageCount) {
                currentPage = pageCount;
            }
            //STP 7 生成列表
            sql = "select pp.id,p.productName,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),pp.salePrice,p.productCode " +
                    "from t_product_price pp join t_product p " +
                    "on pp.productId=p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id " +
                    "where 1=1 " +
                    strPrivilege.toString() +
                    searchFilter.toString() +
                    " and pp.orgId=" + (PublicVariable.getVersion().equals("-1") ? PublicVariable.getCompanyCode() : PublicVariable.getVersion()) +
                    (publicVariables.getPriceVisible() ? "" : " and p.isEnabled=1") +
                    " order by p.productInCode" +
                    " limit " + pageSize + " offset " + pageSize * (currentPage - 1);

            // The page query repeats the count query's filters so the two agree; rows are ordered
            // by productInCode, and the offset skips pageSize*(currentPage-1) rows, e.g. 60 rows
            // for page 3 at 30 per page.
            Cursor cursorPrivilege;
            // The number in the first cell restarts at 1 on every page rather than continuing from
            // the offset.
            int index = 1;
            if (searchBound != 1) {
                // For the remote bound the query is skipped, so the adapter receives an empty row
                // list.
                cursorPrivilege = DbUtil.query(sql, null);
                while (cursorPrivilege.moveToNext()) {
                    ArrayList cellList = new ArrayList();
                    cellList.add(new Cell(index++, 1));
                    cellList.add(new Cell(cursorPrivilege.getString(1), 1));
                    cellList.add(new Cell(cursorPrivilege.getString(2), 1));
                    // Spec and model are joined by a dash; the left joins with ifnull give empty
                    // strings, so a product with neither shows just "-".
                    cellList.add(new Cell(cursorPrivilege.getString(3) + "-" + cursorPrivilege.getString(4), 1));
                    cellList.add(new Cell("销售价格：" + cursorPrivilege.getString(5), 1));
                    // The row key is the price record id from column 0, which
                    // onContextItemSelected later reads back as rowId.
                    rowList.add(new Row(cursorPrivilege.getInt(0), cellList));
                }
                cursorPrivilege.close();
            }
        /* 更新页信息 */
            pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", Integer.toString(recordCount)).replace("pageCount", Integer.toString(pageCount)).replace("currentPage", Integer.toString(currentPage));
            // The placeholders recordCount, pageCount and currentPage in the string resource are
            // replaced as plain text; the prefix marks remote or phone records.
            pageInfoLabel.setText(((searchBound == 1)?"远程记录  ":"手机记录  ") + pageInfo);
            adapter = new RecordAdapter(this, rowList, listView);
            listView.setAdapter(adapter);

            CommonUtil.updatePageButtons(currentPage, pageCount, prevButton, nextButton);
            searchButton.setEnabled(true);
            searchButton.setTextColor(Color.BLACK);
        }
    }

    /* 打开指定记录的明细界面，并按权限隐藏按钮 */
    static void openRecord(frmProductPriceList list, int id) {
        // Request code 1 sends the detail screen's result to the isUpdate branch of
        // onActivityResult; each right equal to 0 becomes a hidden-button flag, and the current
        // searchBound is passed along.
        Intent openFormIntent = new Intent();
        openFormIntent.putExtra("frmTitle", list.getTitle());
        openFormIntent.setClass(list, frmProductPrice.class);
        openFormIntent.putExtra("id", id);
        openFormIntent.putExtra("searchBound", list.searchBound);
        if (list.publicVariables.getAddRight() == 0) {
            openFormIntent.putExtra("hiddenBtnAdd", 1);
        }
        if (list.publicVariables.getSaveRight() == 0) {
            openFormIntent.putExtra("hiddenBtnSave", 1);
        }
        if (list.publicVariables.getDeleteRight() == 0) {
            openFormIntent.putExtra("hiddenBtnDelete", 1);
        }
        list.startActivityForResult(openFormIntent, 1);
    }

    /* 打开 明细记录*/
    final void addRecord() {
        //跳转到录入界面
        Intent openFormIntent = new Intent();
        // A new record is opened with id -1 and, unlike openRecord, no right flags or searchBound.
        openFormIntent.putExtra("frmTitle", this.getTitle());
        openFormIntent.setClass(this, frmProductPrice.class);
        openFormIntent.putExtra("id", -1);
        this.startActivityForResult(openFormIntent, 1);
    }

    /* 横竖屏切换 */
    static void switchOrientation(frmProductPriceList list) {
        // The label names the orientation the button will switch to, so it flips after each
        // switch; onCreate sets the first label from the current configuration.
        if (list.screenButton.getText().toString().trim().equals("竖屏")) {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            list.screenButton.setText("横屏");
        } else {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            list.screenButton.setText("竖屏");
        }
    }

    /* 调用新增、修改界面返回后*/
    @Override
    protected void onActivityResult(int hostId, int resultCode, Intent data) {
        // Request code 1 is the detail screen; the list reloads only when it returns isUpdate 1,
        // after rights are refreshed, and null data changes nothing.
        if (hostId == 1) {
            if (data != null) {
                Bundle extras = data.getExtras();
                int isUpdate = extras.getInt("isUpdate");
                if (isUpdate == 1) {
                    publicVariables.grantRights();
                    loadPage();
                }
            }
        } else if (hostId == 2) {
            if (data != null) {
                // Request code 2 carries a search; the old filter and conditions are discarded
                // first, so each search replaces the previous one instead of narrowing it.
                searchFilter = new StringBuilder();
                Bundle extras = data.getExtras();
                /* 存储用户的查询条件 */
                searchConditions.clear();
                if (extras.getString("searchCondition") != null) {
                    String searchCondition = extras.getString("searchCondition");
                    // The format is comma-separated column:value items; only the first two colon
                    // parts are used, so "a:b:c" filters column a by b, and an item without a
                    // colon is skipped.
                    for (String filterItem : searchCondition.split(",")) {
                        if (filterItem.split(":").length < 2) {
                            continue;
                        }
                        // A column part containing bars becomes an OR group:
                        // "p.productName|p.productCode:ab" yields " and (p.productName like '%ab%'
                        // or p.productCode like '%ab%')"; single quotes in the value are doubled.
                        String[] union = filterItem.split(":")[0].split("\\|");
                        if (union.length == 1) {
                            searchFilter.append(" and " + filterItem.split(":")[0] + " like '%" + filterItem.split(":")[1].replace("'", "''") + "%'");
                        } else {
                            searchFilter.append(" and (" + union[0] + " like '%" + filterItem.split(":")[1].replace("'", "''") + "%'");
                            for (int i = 1; i < union.length; i++) {
                                searchFilter.append(" or " + union[i] + " like '%" + filterItem.split(":")[1].replace("'", "''") + "%'");
                            }
                            searchFilter.append(")");
                        }
                        // Keyed by the column part, so a repeated column keeps only its last
                        // value.
                        searchConditions.put(filterItem.split(":")[0], filterItem.split(":")[1]);
                    }
                }
                // A missing searchBound extra reads as 0, which loadPage treats as the local
                // bound; only the remote bound 1 disables delete.
                searchBound = extras.getInt("searchBound");
                if (searchBound == 1) {
                    deleteButton.setEnabled(false);
                    deleteButton.setTextColor(Color.GRAY);
                } else {
                    deleteButton.setEnabled(true);
                    deleteButton.setTextColor(Color.BLACK);
                }
                // Every new search starts again from the first page.
                currentPage = 1;
                loadPage();
            }
        }
    }

    @Override
    /* 实现功能菜单：增加、删除、关闭 */
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.id is used as the list position, and the row is resolved before the switch, so
        // every item, including add and close, needs a valid row.
        int rowId = ((Row) listView.getItemAtPosition((int) menuInfo.id)).rowId;
        switch (item.getItemId()) {
            case 0:
                addRecord();
                break;
            case 1:
                // Deletion happens only on the dialog's positive button, whose listener receives
                // this activity and the price record id.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.promptMsg))
                        .setMessage(getString(R.string.listDeleteAlert))
                        .setPositiveButton(getString(R.string.delete),
                                new DeleteProductPriceClickListener(this,rowId))
                        .setNegativeButton(getString(R.string.no), null).show();
                break;
            case 2:
                this.finish();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    /*动态生成控件*/
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every later rights check reads this object.
        publicVariables = (PublicVariable) frmProductPriceList.this.getApplicationContext();
        setContentView(R.layout.dailyoffice_productpricelist);
        Bundle extras = this.getIntent().getExtras();
        // The caller must supply extras containing frmTitle; with no extras at all this line
        // throws.
        this.setTitle(extras.getString("frmTitle"));
        pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
        // Before the first load the label shows zero counts for the default local bound.
        pageInfo = getString(R.string.listview_pageinfo).replace("recordCount", Integer.toString(recordCount))
                .replace("pageCount", Integer.toString(pageCount))
                .replace("currentPage", Integer.toString(currentPage));
        pageInfoLabel.setText(((searchBound == 1)?"远程记录  ":"手机记录  ") + pageInfo);
        addButton = (TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ProductPriceListAddListener(this));
        deleteButton = (TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new NoOpClickListener3(this));
        screenButton = (TextView) findViewById(R.id.btnScreen);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenButton.setText("竖屏");
        } else {
            screenButton.setText("横屏");
        }
        screenButton.setOnClickListener(new ProductPriceListRefreshListener(this));
        prevButton = (TextView) findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new PrevPageClickListener(this));
        nextButton = (TextView) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new NextPageClickListener(this));
        searchButton = (TextView) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new ProductPriceSearchClickListener(this));
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new CloseClickListener3(this));
        // Rights are refreshed before the buttons are greyed out from them.
        publicVariables.grantRights();
        if (publicVariables.getAddRight() == 0) {
            addButton.setEnabled(false);
            addButton.setTextColor(Color.GRAY);
        }
        if (publicVariables.getDeleteRight() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }
        if (publicVariables.getBrowseRight() == 0) {
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
        }



        // When prices are hidden, the add button is removed entirely and loadPage limits results
        // to enabled products.
        if(!publicVariables.getPriceVisible()){
            addButton.setVisibility(View.GONE);
        }
        listView = (ListView) findViewById(R.id.listView);
        // listView is assigned just above because loadPage sets its adapter.
        if (publicVariables.getBrowseRight() > 0) {
            loadPage();
        }

        listView.setOnItemClickListener(new ProductPriceItemClickListener(this));
        listView.setOnCreateContextMenuListener(new ProductPriceContextMenuCreator(this));
    }

    @Override
    /* 增加菜单 */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 are what onOptionsItemSelected switches on; add appears only when the add
        // right is exactly 1.
        if (publicVariables.getAddRight() == 1) {
            menu.add(0, 1, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
        }
        menu.add(0, 2, 1, getString(R.string.close)).setIcon(R.drawable.menuColor);
        return super.onCreateOptionsMenu(menu);
    }

    /* 按退出键，退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns false, so the key stays unhandled; a back press without repeat finishes
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                addRecord();
                break;
            case 2:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
