/*
 * Lists order-return records from the local database in a paged ListView, joining each return with
 * its customer and storage rows. loadRecords builds a count query and a page query from shared
 * fields (searchClause, showAll, searchBound, currentPage, pageSize), works out the page count and
 * fills a RecordAdapter. onCreate wires the buttons to listener objects built with this activity,
 * then loads once if browsing is allowed. Results from the edit and add screens (request 1) and
 * the search screen (request 2) arrive in onActivityResult, which rebuilds the filter and reloads;
 * the menus add, void, delete, show all or close.
 */
package dorvenia.BusinessMgr.Sale;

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
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmOrderReturnList extends Activity {
    PublicVariable appState;
    ListView listView;
    RecordAdapter adapter;
    TextView pageInfoLabel;
    TextView addButton;
    TextView deleteButton;
    TextView screenButton;
    TextView preButton;
    TextView nextButton;
    TextView searchButton;
    TextView closeButton;
    /**
     * SQL fragment of " and ..." conditions appended to both queries in loadRecords; rebuilt from
     * scratch on every search result.
     */
    StringBuilder searchClause = new StringBuilder();
    /**
     * Maps each raw column spec from the search result to its keyword; cleared and refilled with
     * the clause so the two stay in step.
     */
    Hashtable searchConditions = new Hashtable();
    /**
     * Only values other than 1 read rows here; with 1 the list stays empty and delete is disabled.
     */
    int searchBound = 2;//搜索范围,1表示远程记录,其它表示手机记录

    //用于分页的变量
    String pageInfo = "";
    /**
     * Overwritten on each load from the application's cache settings, so this default is only seen
     * before the first load.
     */
    int pageSize = 30;//默认每页最多显示30条记录
    int recordCount = 0;//记录总数
    int pageCount = 0;//总页数
    int currentPage = 0;//当前页号
    /**
     * When false, both queries add a filter on order state, audit user and today's date; set true
     * by the options menu or by getPriceVisible in onCreate.
     */
    boolean showAll = false;//是否查看所有记录

    //获取记录
    final void loadRecords(){
        // Without browse rights nothing is queried, and the paging buttons keep whatever state
        // they had.
        if(appState.getBrowseRight()==0){
            return;
        }

        //查询前先禁用分页按钮
        preButton.setEnabled(false);
        // Buttons are greyed before querying and only search is re-enabled at the end; paging
        // buttons are reset by updatePageButtons.
        this.preButton.setTextColor(Color.GRAY);
        nextButton.setEnabled(false);
        this.nextButton.setTextColor(Color.GRAY);
        searchButton.setEnabled(false);
        this.searchButton.setTextColor(Color.GRAY);

        final ArrayList<Row> rows = new ArrayList<Row>();

        StringBuilder strWhere = new StringBuilder();
        // The default text comes first so searchClause and the showAll filter can always start
        // with " and".
        strWhere.append(PublicVariable.defaultText());

        //从数据库的总量
        String sql = "select count(1) from t_order_return os,t_customer c,t_storage s "
                + "where os.customerId=c.id and os.storageId=s.id "+ strWhere.toString()+searchClause.toString()
                +(showAll?"":" and ((os.orderState='未审核' or (auditUserId<>"+ PublicVariable.getLoginUserId()+" and os.orderState='未提交')) or os.orderDate='"+CommonUtil.getCurrentDate()+"')");

        //仅查询手机记录时才从本地数据库读取
        if(searchBound!=1){
            // The count must use exactly the same joins and filters as the page query below, or
            // the page numbers drift from the rows shown.
            String queryResult = DbUtil.queryScalar(sql,null);
            // A blank result leaves recordCount at its previous value instead of failing on
            // parsing.
            if(!queryResult.trim().equals("")) recordCount=Integer.valueOf(queryResult);
        }

        //计算总页数
        if(searchBound==1)
            pageSize=appState.getCacheSize();
        else
            pageSize = appState.getCacheLimit();
        // Ceiling division; for example 65 records at 30 per page give 65/30 = 2 with remainder 5,
        // so 3 pages, while 60 records give exactly 2.
        pageCount = (recordCount% pageSize==0)?(recordCount/ pageSize):(recordCount/ pageSize +1);

        if(pageCount>0){
            // First load or a reset to zero moves to page 1 once there is at least one page.
            if(currentPage ==0) currentPage =1;
        }
        else{
            currentPage =0;//至少从零页开始
        }
        // Clamps after a shrinking result, e.g. page 4 with only 3 pages left shows page 3.
        if(currentPage >pageCount) currentPage =pageCount;

        //获取分页标签信息
        pageInfo =getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage +"");
        // The page label template has its recordCount, pageCount and currentPage placeholders
        // replaced by the current numbers, prefixed by the remote or phone label.
        pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);
        // Column order matters: 0 id, 1 company, 2 orderDate, 3 orderCode or empty, 4 sumTotal, 5
        // orderState, 6 isEnabled, matching the cursor indexes below.
        sql = "select os.id";sql=sql+(",c.company");
        sql=sql+(",os.orderDate,ifnull(os.orderCode,'')")
                +",os.sumTotal,os.orderState"
                +",os.isEnabled"
                +" from t_order_return os,t_customer c,t_storage s where os.customerId=c.id and os.storageId=s.id "+strWhere.toString()+searchClause.toString()
                +(showAll?"":" and ((os.orderState='未审核' or (auditUserId<>"+ PublicVariable.getLoginUserId()+" and os.orderState='未提交')) or os.orderDate='"+CommonUtil.getCurrentDate()+"')")
                +" order by datetime(os.lastModifyDate) desc limit "+ pageSize +" offset "+ pageSize *(currentPage -1);

        if(searchBound!=1){
            Cursor cur = DbUtil.query(sql,null);
            int seq = 1;
            while (cur.moveToNext()) {
                ArrayList<Cell> cells = new ArrayList<Cell>();
                cells.add(new Cell(seq,1));
                // The company cell gets style 20 only when the state is the unaudited text and
                // isEnabled is 0; every other cell uses style 1.
                cells.add(new Cell(cur.getString(1),cur.getString(5).trim().equals("未审核")&&cur.getInt(6)==0?20:1));//未审核且未提交的记录使用不同样式
                cells.add(new Cell(cur.getString(2),1));
                cells.add(new Cell(cur.getString(3),1));
                cells.add(new Cell("单据金额："+cur.getString(4),1));
                // The row key is the record id, which the click and context-menu handlers read
                // back as rowId; seq only numbers rows within this page.
                rows.add(new Row(cur.getInt(0),cells));
                seq++;
            }
            cur.close();
        }

        // A fresh adapter is created on every load, so rows are never merged with the previous
        // page.
        adapter = new RecordAdapter(this, rows,listView);
        listView.setAdapter(adapter);

        // Paging buttons are enabled from the new currentPage and pageCount, e.g. next stays off
        // on the last page.
        CommonUtil.updatePageButtons(this.currentPage, this.pageCount, this.preButton, this.nextButton);

        searchButton.setEnabled(true);
        this.searchButton.setTextColor(Color.BLACK);
    }

    //打开指定记录的编辑界面
    final void openEditForm(int id) {
        Intent intent = new Intent();
        // Both child screens receive the list's title and return through request code 1.
        intent.putExtra("frmTitle", this.getTitle());
        intent.setClass(this, frmOrderReturn.class);
        intent.putExtra("id",id);
        intent.putExtra("searchBound",searchBound);
        // Each missing right is passed as a flag so the edit screen can hide the matching button.
        if(appState.getAddRight()==0) intent.putExtra("hiddenBtnAdd",1);
        if(appState.getSaveRight()==0) intent.putExtra("hiddenBtnSave",1);
        if(appState.getDeleteRight()==0) intent.putExtra("hiddenBtnDelete",1);
        startActivityForResult(intent,1);
    }

    final void openAddForm() {
        Intent intent = new Intent();
        intent.putExtra("frmTitle", this.getTitle());
        // Adding opens frmLPosReturn with id -1, while editing opens frmOrderReturn with the row's
        // id.
        intent.setClass(this, frmLPosReturn.class);
        intent.putExtra("id",-1);
        startActivityForResult(intent,1);
    }

    //切换横屏与竖屏
    final void switchScreenOrientation() {
        // The button text names the orientation to switch to, and is flipped after each switch.
        if(screenButton.getText().toString().trim().equals("竖屏")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenButton.setText("横屏");
        }
        else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenButton.setText("竖屏");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are handled; any other result is ignored.
        final int ADD_RETURN=1;
        final int SEARCH_RETURN=2;

        if (requestCode==ADD_RETURN) {
            if (data != null ) {
                Bundle bundle = data.getExtras();
                // Rights are refreshed before reloading so the list reflects them, and the reload
                // happens only when the child reports isUpdate 1.
                if(bundle.getInt("isUpdate")==1){
                    appState.grantRights();

                    loadRecords();
                }  //调用新增界面后返回刷新页面
            }
        }
        else if(requestCode==SEARCH_RETURN){
            if (data != null ) {
                // Search conditions arrive as "columns:keyword" pairs joined by commas; multiple
                // columns are separated by "|".
                searchClause = new StringBuilder();
                Bundle bundle = data.getExtras();
                searchConditions.clear();
                if(bundle.getString("searchCondition")!=null){
                    String[] searchCondition=bundle.getString("searchCondition").split(",");
                    for(String condition:searchCondition){
                        // Entries without a keyword part are skipped and add nothing to either the
                        // clause or the map.
                        if (condition.split(":").length < 2) continue;
                        String[] columns=condition.split(":")[0].split("\\|");
                        // Single quotes are doubled so a keyword such as O'Neil stays one SQL
                        // string literal, O''Neil.
                        String keyword=condition.split(":")[1].replace("'","''");
                        if(columns.length==1)
                            searchClause.append(" and "+condition.split(":")[0]+" like '%"+keyword+"%'");
                        else{
                            // For "c.company|os.orderCode:abc" this builds " and (c.company like
                            // '%abc%' or os.orderCode like '%abc%')", so any listed column may
                            // match.
                            searchClause.append(" and ("+columns[0]+" like '%"+keyword+"%'");
                            for(int i=1;i<columns.length;i++)
                                searchClause.append(" or "+columns[i]+" like '%"+keyword+"%'");
                            searchClause.append(")");
                        }

                        searchConditions.put(condition.split(":")[0],condition.split(":")[1]);
                    }
                }
                // The delete button follows the new bound: off for 1, otherwise on.
                searchBound = bundle.getInt("searchBound");
                if(searchBound==1){
                    this.deleteButton.setEnabled(false);
                    this.deleteButton.setTextColor(Color.GRAY);
                }
                else{
                    this.deleteButton.setEnabled(true);
                    this.deleteButton.setTextColor(Color.BLACK);
                }
                // A new search always starts again from the first page.
                this.currentPage=1;
                loadRecords();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
        // The position from the menu info selects the Row, whose rowId keys every database action
        // below.
        Row row = (Row) listView.getItemAtPosition((int) menuInfo.id);
        final int rowId  = row.rowId;
        AlertDialog.Builder alert;
        switch (item.getItemId()) {
            //新建记录
            case 0: {
                this.openAddForm();
                break;
            }
            //作废记录
            case 1: {
                // Voiding is refused when isEnabled is "1", then again unless orderState is
                // exactly the approved text; only records passing both checks reach the
                // confirmation dialog.
                String isEnabled=DbUtil.queryScalar("select isEnabled from t_order_return where id="+rowId,null);
                if(isEnabled.trim().equals("1")){
                    Toast.makeText(frmOrderReturnList.this, "已提交的退货单只能在电脑版作废！", Toast.LENGTH_LONG).show();
                    return false;
                }

                String orderState=DbUtil.queryScalar("select orderState from t_order_return where id="+rowId,null);
                if(!orderState.trim().equals("审核通过")){
                    Toast.makeText(frmOrderReturnList.this, "未审核的退货单不需要作废！", Toast.LENGTH_LONG).show();
                    return false;
                }

                // The record is only voided if the positive button is pressed, through
                // VoidOrderReturnDialogListener, which receives this activity and rowId.
                alert = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.promptMsg))
                        .setMessage("确定要作废当前记录吗？")
                        .setPositiveButton("作废", new VoidOrderReturnDialogListener(this,rowId))
                        .setNegativeButton(getString(R.string.no), null);
                alert.show();
                break;
            }
            //删除记录
            case 2: {
                alert = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.promptMsg))
                        .setMessage(getString(R.string.listDeleteAlert))
                        .setPositiveButton(getString(R.string.delete), new DeleteOrderReturnDialogListener(this,rowId))
                        .setNegativeButton(getString(R.string.no), null);
                alert.show();
                break;
            }
            //关闭
            case 3: {
                this.finish();
                break;
            }
        }
        // Every branch, including the dialogs, falls through to the superclass result; the early
        // returns only occur after a refused void.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = ((PublicVariable)this.getApplicationContext());
        this.setContentView(R.layout.sale_orderreturnlist);
        if(appState.getSessionTimeout()>20) Toast.makeText(this, "默认只显示未审核的记录！", Toast.LENGTH_LONG).show();
        // With getPriceVisible the list starts unfiltered, as if "show all" had been chosen.
        if(appState.getPriceVisible()) showAll=true;

        Bundle bundle = this.getIntent().getExtras();
        this.setTitle(bundle.getString("frmTitle"));

        //根据id获取分页标签并设置分页信息
        pageInfoLabel =(TextView) findViewById(R.id.labPageInfo);
        // Shows zero counts until the first load replaces them.
        pageInfo =getString(R.string.listview_pageinfo).replace("recordCount", recordCount+"").replace("pageCount", pageCount+"").replace("currentPage", currentPage +"");
        pageInfoLabel.setText((searchBound==1?"远程记录  ":"手机记录  ")+pageInfo);

        //标题栏
        //添加按钮
        addButton =(TextView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new OrderReturnRefreshListener(this));
        //删除按钮
        deleteButton =(TextView) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new EmptyClickListener3(this));

        //屏幕设置按钮
        screenButton =(TextView) findViewById(R.id.btnScreen);
        if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
            screenButton.setText("竖屏");
        else
            screenButton.setText("横屏");
        screenButton.setOnClickListener(new OrderReturnListButtonListener200(this));

        //上一页按钮
        preButton =(TextView) findViewById(R.id.btnPre);
        preButton.setOnClickListener(new PreviousPageClickListener(this));
        //下一页按钮
        nextButton =(TextView) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new NextPageClickListener(this));
        //搜索按钮
        searchButton =(TextView) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new SearchConditionClickListener(this));

        closeButton =(TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ListFinishClickListener(this));

        //初始化小数位数
        appState.grantRights();

        if(appState.getAddRight()==0){
            this.addButton.setEnabled(false);
            this.addButton.setTextColor(Color.GRAY);
        }

        if(appState.getDeleteRight()==0){
            this.deleteButton.setEnabled(false);
            this.deleteButton.setTextColor(Color.GRAY);
        }

        if(appState.getBrowseRight()==0){
            this.searchButton.setEnabled(false);
            this.searchButton.setTextColor(Color.GRAY);
        }

        // When a visit sign-in is required and no current customer is set, adding is blocked for
        // this screen.
        if(appState.getMustVisitSign()&&appState.getCurrentCustomerId().equals("")){
            Toast.makeText(this, "必须先访销考勤签到才能录入单据！", Toast.LENGTH_LONG).show();
            this.addButton.setEnabled(false);
            this.addButton.setTextColor(Color.GRAY);
        }

        listView = (ListView)findViewById(R.id.listView);

        // The list view must be found before loading, since loadRecords binds the adapter to it.
        if(appState.getBrowseRight()>0) this.loadRecords();

        listView.setOnItemClickListener(new ReturnListItemClickListener(this));
        //为listView创建上下文菜单
        listView.setOnCreateContextMenuListener(new OrderReturnContextMenuListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items exist only for the rights held at creation; Menu.FIRST offsets match the
        // cases in onOptionsItemSelected.
        if(appState.getAddRight()==1)
            menu.add(Menu.NONE, Menu.FIRST, 0, getString(R.string.add)).setIcon(R.drawable.menuColor);
        if(appState.getBrowseRight()>0)
            menu.add(Menu.NONE, Menu.FIRST+1, 1, "显示所有记录").setIcon(R.drawable.menuColor);
        menu.add(Menu.NONE, Menu.FIRST+2, 2, getString(R.string.close)).setIcon(R.drawable.menuColor);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST: {
                this.openAddForm();
                break;
            }
            case Menu.FIRST+1: {
                // Once set, showAll stays true for this activity, so later reloads and searches
                // are unfiltered too.
                showAll=true;
                loadRecords();
                break;
            }
            case Menu.FIRST+2: {
                this.finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes, so holding the key does not repeat finish.
        if (keyCode == KeyEvent.KEYCODE_BACK	&& event.getRepeatCount() == 0) {
            this.finish();
        }
        // Every key, including back, reports unhandled to the caller.
        return false;
    }

}
