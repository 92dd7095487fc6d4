/*
 * Paged list screen for work logs. onCreate scales three column widths to the display, wires the
 * buttons and the ListView, grays buttons by the add, delete and browse rights in PublicVariable,
 * and builds the first page. refreshList counts the t_worklog rows joined to t_user, clamps
 * currentPage and loads one page into a new GridAdapter, with a header record at position 0.
 * searchSql and searchBound come from the search reply in onActivityResult and persist, so they
 * shape every later count and page query. Detail screens open through openRecord and addRecord
 * with request code 1, and the list reloads when they return isUpdate=1.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

/*
 * 日志列表窗口;
 * */
public class frmWorkLogList extends Activity {
    PublicVariable appState;
    GridAdapter adapter;
    ListView listView;

    TextView pageInfoLabel;

    TextView addButton;
    TextView deleteButton;
    TextView screenButton;
    TextView preButton;
    TextView nextButton;
    TextView searchButton;
    TextView closeButton;
    /**
     * Holds zero or more " and ..." clauses appended after the fixed where clause of both queries;
     * empty means no filter.
     */
    StringBuilder searchSql = new StringBuilder();
    /**
     * Field-spec-to-value pairs of the last search, keyed by the text before ':'; cleared at the
     * start of each new search.
     */
    Hashtable searchConditions = new Hashtable();
    /**
     * 1 selects remote mode, with no local count or row query, the cache size as page size and
     * delete disabled; any other value reads the local table.
     */
    int searchBound = 2;

    String pageInfoText = "";
    /**
     * Replaced on every refresh by getCacheSize or getCacheLimit, so 30 holds only until the first
     * refresh.
     */
    int pageSize = 30;
    /**
     * Updated only in local mode and only when the count query returns non-blank text; otherwise
     * the previous count is kept.
     */
    int recordCount = 0;
    int pageCount = 0;
    /**
     * Page numbers start at 1; the value is 0 only while there are no pages.
     */
    int currentPage = 0;

    // 表头标题及列宽;
    String[] heads;
    /**
     * Parallel to heads, so both must keep the same length; the widths are scaled in onCreate and
     * onConfigurationChanged to fill the screen.
     */
    int[] widths;

    /*
     * 刷新日志列表;<br>
     * 1.查询分页页面;<br>
     * 2.添加头标题信息;<br>
     * 3.添加内容信息;<br>
     * 4.创建表格适配器;<br>
     * */
    final void refreshList() {
        // Without the browse right the list is not rebuilt, and the buttons keep their current
        // state.
        if (appState.getBrowseRight() == 0) return;
        // Paging and search are grayed while the page loads; search is re-enabled at the end, and
        // updatePageButtons decides prev and next.
        preButton.setEnabled(false);
        preButton.setTextColor(Color.GRAY);
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.GRAY);
        searchButton.setEnabled(false);
        searchButton.setTextColor(Color.GRAY);

        List<Record> rs = new ArrayList<Record>();
        List<ReportCell> cells = new ArrayList<ReportCell>();
        // Record 0 is the header, with row id -1: one cell per heads entry plus a trailing cell 40
        // wide. Data rows repeat this shape, taking their widths from these cells.
        for (int i = 0; i < heads.length; i++) {
            cells.add(new ReportCell(heads[i], widths[i],
                    -1, 0));
        }
        cells.add(new ReportCell("", 40, -2, 3));
        rs.add(new Record(-1, cells));

        // 分页查询时;
        StringBuilder dpConditions = new StringBuilder();
        // PublicVariable.defaultText is spliced directly after the join condition, so for valid
        // SQL it must be empty or begin with its own connector, as searchSql does with " and".
        dpConditions.append(PublicVariable
                .defaultText());
        String strSPCount = "select count(1) from t_worklog w,t_user u where "
                + " w.createUserId=u.id " + dpConditions.toString()
                + searchSql.toString();
        String tmp;
        if (searchBound != 1) {
            tmp = DbUtil.queryScalar(strSPCount, null);
            if (!tmp.trim().equals("")) recordCount = Integer
                    .valueOf(tmp);
        }
        if (searchBound == 1) {
            pageSize = appState.getCacheSize();
        } else {
            pageSize = appState.getCacheLimit();
        }

        // Ceiling division: 61 records with pageSize 30 give 61 % 30 = 1, so 61 / 30 + 1 = 3
        // pages, while 60 records give exactly 2.
        pageCount = recordCount % pageSize == 0 ? recordCount / pageSize
                : recordCount / pageSize + 1;
        // The first load with data moves page 0 to 1, no data sets 0, and a page past the end is
        // pulled back, so page 3 of 2 becomes 2.
        if (pageCount > 0) {
            if (currentPage == 0) currentPage = 1;
        } else {
            currentPage = 0;
        }
        if (currentPage > pageCount) currentPage = pageCount;
        // The resource string holds the literal words recordCount, pageCount and currentPage,
        // which are replaced by plain text substitution.
        pageInfoText = getString(R.string.listview_pageinfo)
                .replace("recordCount", recordCount + "")
                .replace("pageCount", pageCount + "")
                .replace("currentPage", currentPage + "");
        pageInfoLabel.setText((searchBound == 1 ? "远程记录  "
                : "手机记录  ")
                + pageInfoText);

        // Newest first by id, with offset pageSize * (currentPage - 1); for example, page 3 with
        // pageSize 30 skips 60 rows.
        String strSP = "select w.id,u.sureName,w.createDate from t_worklog w,t_user u "
                + "where w.createUserId=u.id "
                + dpConditions.toString()
                + searchSql.toString()
                + " order by w.id desc limit "
                + pageSize
                + " offset " + pageSize * (currentPage - 1);
        if (searchBound != 1) {

            Cursor cur = DbUtil.query(strSP, null);
            // Sequence numbers restart at 1 on every page rather than continuing across pages.
            int i = 1;
            while (cur.moveToNext()) {

                // 添加内容信息;
                List<ReportCell> row = new ArrayList<ReportCell>();
                row.add(new ReportCell(Integer.valueOf(i), cells.get(0).width,
                        -1, 1));
                row.add(new ReportCell(cur.getString(1),
                        cells.get(1).width, -1, 1));
                row.add(new ReportCell(cur.getString(2),
                        cells.get(2).width, -1, 1));
                row.add(new ReportCell("", 40, -2, 4));
                // The record keeps the t_worklog id as rowId, which onContextItemSelected reads
                // back for single deletes.
                rs.add(new Record(cur.getInt(0), row));
                i++;
            }
            cur.close();
        }

        // A new adapter is built and set on every refresh, replacing the one confirmDeleteAll
        // would otherwise read checked rows from.
        adapter = new GridAdapter(this, rs, listView);
        listView.setAdapter(adapter);

        // 进行页面按钮更新;
        CommonUtil.updatePageButtons(currentPage, pageCount, preButton,
                nextButton);
        searchButton.setEnabled(true);
        searchButton.setTextColor(Color.BLACK);
    }

    // 打开记录详细信息;
    void openRecord(int id) {
        // The detail screen gets the current searchBound and a flag for each missing right; flags
        // left out read as 0 there and leave those buttons alone.
        Intent i = new Intent();
        i.putExtra("frmTitle", getTitle());
        i.setClass(frmWorkLogList.this, frmWorkLog.class);
        i.putExtra("id", id);
        i.putExtra("searchBound", searchBound);
        if (appState.getAddRight() == 0) {
            i.putExtra("hiddenBtnAdd", 1);
        }
        if (appState.getSaveRight() == 0) {
            i.putExtra("hiddenBtnSave", 1);
        }
        if (appState.getDeleteRight() == 0) {
            i.putExtra("hiddenBtnDelete", 1);
        }
        // Request code 1 routes the reply to the reload branch of onActivityResult.
        startActivityForResult(i, 1);
    }

    // 新增记录操作;
    final void addRecord() {
        // Unlike openRecord, no searchBound or right flags are sent, so the detail screen reads
        // them all as 0: local mode, governed only by its new-record defaults.
        Intent i = new Intent();
        i.putExtra("frmTitle", getTitle());
        i.setClass(frmWorkLogList.this, frmWorkLog.class);
        i.putExtra("id", -1);
        startActivityForResult(i, 1);
    }

    // 批量删除询问;
    final void confirmDeleteAll() {
        // Selections are read from the adapter currently on the list. With none checked nothing
        // happens; otherwise WorkLogBatchDeleteListener receives that adapter to act on.
        GridAdapter adapter = (GridAdapter) listView
                .getAdapter();
        if (adapter.checked.size() > 0) {
            // 弹出删除询问信息;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(getString(R.string.promptMsg))
                    .setMessage(getString(R.string.listDeleteAlert))
                    .setPositiveButton(
                            getString(R.string.delete),
                            new WorkLogBatchDeleteListener(this, adapter))
                    .setNegativeButton(getString(R.string.no), null).show();
        }
    }

    // 横屏/竖屏切换;
    void toggleScreen() {
        // The label is compared with the text onCreate shows in landscape; a match requests
        // portrait and swaps to the other label, so the label always names the orientation the
        // next click will request.
        if (screenButton.getText().toString().trim().equals("竖屏")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenButton.setText("横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenButton.setText("竖屏");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // grantRights runs before refreshList because refreshList returns early when the browse
        // right is 0.
        if (requestCode == 1) {
            // 新建/编辑记录;
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("isUpdate") == 1) {
                    appState.grantRights();
                    refreshList();
                }
            }
        } else if (requestCode == 2) {
            // 进行查询;
            if (data == null) return;
            // Request code 2 carries new criteria; a null data Intent returns early, keeping the
            // previous filter and searchBound.
            searchSql = new StringBuilder();
            Bundle bundle = data.getExtras();
            searchConditions.clear();
            if (bundle.getString("searchCondition") != null) {
                // 需要处理多列参数的情况;
                String[] arrWhere = bundle.getString("searchCondition").split(
                        ",");
                // searchCondition holds comma-separated field:value entries, and a field may list
                // alternatives joined by '|'. For example, "u.sureName|w.content:abc" becomes "
                // and (u.sureName like '%abc%' or w.content like '%abc%')". Entries with nothing
                // after ':' are skipped.
                for (String s : arrWhere) {
                    if (s.split(":").length < 2) continue;
                    String[] heads = s.split(":")[0].split("\\|");
                    // 只有单个查询字段;
                    if (heads.length == 1) {
                        // Single quotes in the value are doubled so that the like literal stays
                        // closed.
                        searchSql.append(" and " + s.split(":")[0] + " like '%"
                                + s.split(":")[1].replace("'", "''") + "%'");
                    } else {
                        // 需要进行多字段查询;
                        searchSql.append(" and ("
                                + heads[0]
                                + " like '%"
                                + s.split(":")[1].replace("'", "''")
                                + "%'");
                        for (int i = 1; i < heads.length; i++) {
                            searchSql.append(" or "
                                    + heads[i]
                                    + " like '%"
                                    + s.split(":")[1].replace("'", "''")
                                    + "%'");
                        }
                        searchSql.append(")");
                    }
                    searchConditions.put(s.split(":")[0], s.split(":")[1]);
                }
            }
            // searchBound is replaced on every search, and an absent extra reads as 0, which is
            // local mode.
            searchBound = bundle.getInt("searchBound");
            if (searchBound == 1) {
                // 远程记录,禁用删除按钮;
                deleteButton.setEnabled(false);
                deleteButton.setTextColor(Color.GRAY);
            } else {
                deleteButton.setEnabled(true);
                deleteButton.setTextColor(Color.BLACK);
            }
            // A new search always restarts at page 1.
            currentPage = 1;
            refreshList();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without network the widths and list are left as they were.
        if (appState.getHasNetwork() == false) {
            return;
        }
        // The available width is the display width minus dpToPx(8 + column count +
        // GridAdapter.smallWidth). The columns grow in proportion only when they sum to less:
        // defaults summing to 295 against 590 px give a portion of 2.0 and widths 89, 249 and 249.
        int displayWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth()
                - CommonUtil.dpToPx(this, 8 + widths.length
                + GridAdapter.smallWidth);
        int totalValue = 0;
        for (int i = 0; i < widths.length; i++) {
            totalValue += widths[i];
        }
        if (totalValue < displayWidth) {
            double portion = (displayWidth * 1.0 / totalValue) * 1.0;
            for (int i = 0; i < widths.length; i++) {
                widths[i] = (int) (widths[i] * portion) - 1;
            }
        }
        refreshList();

        // Defaults are restored after the rebuild, so each later change scales from 45/125/125
        // instead of compounding the previous scaling.
        widths = new int[]{45, 125, 125};
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // menuInfo.id is cast to a list position; at position 0 the header record gives rowId -1.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) aItem
                .getMenuInfo();
        Record rc = (Record) this.listView
                .getItemAtPosition((int) menuInfo.id);
        int id = rc.rowId;
        // Item ids 0, 1 and 2 must match those the context menu listener adds: 0 adds a record, 1
        // asks before deleting the one row, and 2 closes the screen.
        switch (aItem.getItemId()) {
            case 0:
                this.addRecord();
                break;
            case 1:
                // 弹出删除询问信息;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setTitle(getString(R.string.promptMsg))
                        .setMessage(getString(R.string.listDeleteAlert))
                        .setPositiveButton(
                                getString(R.string.delete),
                                new WorkLogDeleteOneListener(this, id))
                        .setNegativeButton(getString(R.string.no), null).show();
                break;
            case 2:
                this.finish();
                break;
        }

        return super.onContextItemSelected(aItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = (PublicVariable) this
                .getApplicationContext();
        setContentView(R.layout.dailyoffice_workloglist);

        // Three headers matching the three data columns refreshList fills; the reset in
        // onConfigurationChanged also assumes three widths.
        heads = new String[]{"序号", "记录人员", "记录日期"};
        widths = new int[]{45, 125, 125};

        // ----------- 表格宽度识别 -------//
        int displayWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth()
                - CommonUtil.dpToPx(this, 8 + widths.length
                + GridAdapter.smallWidth);
        int totalValue = 0;
        for (int i = 0; i < widths.length; i++) {
            totalValue += widths[i];
        }
        // Same proportional widening as in onConfigurationChanged, applied once before the first
        // refresh.
        if (totalValue < displayWidth) {
            double portion = (displayWidth * 1.0 / totalValue) * 1.0;
            for (int i = 0; i < widths.length; i++) {
                widths[i] = (int) (widths[i] * portion) - 1;
            }
        }

        // The launching Intent must carry extras with frmTitle, or getExtras returns null and this
        // line throws.
        this.setTitle(this.getIntent().getExtras().getString("frmTitle"));
        pageInfoLabel = (TextView) this
                .findViewById(R.id.labPageInfo);
        // Before any query the label shows all three counters as 0 and the local-records prefix,
        // since searchBound starts at 2.
        pageInfoText = getString(R.string.listview_pageinfo)
                .replace("recordCount", recordCount + "")
                .replace("pageCount", pageCount + "")
                .replace("currentPage", currentPage + "");
        pageInfoLabel.setText((searchBound == 1 ? "远程记录  "
                : "手机记录  ")
                + pageInfoText);

        addButton = (TextView) this
                .findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new WorkLogListRefreshListener(this));

        deleteButton = (TextView) this
                .findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new WorkLogListCommandListener(this));

        screenButton = (TextView) this
                .findViewById(R.id.btnScreen);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenButton.setText("竖屏");
        } else {
            screenButton.setText("横屏");
        }
        screenButton.setOnClickListener(new WorkLogListSyncListener(this));
        preButton = (TextView) this
                .findViewById(R.id.btnPre);
        preButton.setOnClickListener(new WorkLogListPrevPageListener(this));
        nextButton = (TextView) this
                .findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new WorkLogListNextPageListener(this));
        searchButton = (TextView) this
                .findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new WorkLogListSearchListener(this));
        closeButton = (TextView) this
                .findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new WorkLogListCloseListener(this));

        // Rights are loaded before the buttons are gated and before the first refresh, which would
        // return early without the browse right.
        appState.grantRights();
        if (appState.getAddRight() == 0) {
            addButton.setEnabled(false);
            addButton.setTextColor(Color.GRAY);
        }

        // 删除按钮控制;
        if (appState.getDeleteRight() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }

        // 查询按钮控制;
        if (appState.getBrowseRight() == 0) {
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
        }

        listView = (ListView) findViewById(R.id.listView);
        // Without the browse right the ListView never gets an adapter.
        if (appState.getBrowseRight() > 0) refreshList();
        listView.setOnItemClickListener(new WorkLogListItemClickListener(this));
        listView.setOnCreateContextMenuListener(new WorkLogListContextMenuListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add and delete are shown only when their right is exactly 1; ids 1 to 3 match the cases
        // in onOptionsItemSelected.
        if (appState.getAddRight() == 1) {
            menu.add(0, 1, 0, getString(R.string.add)).setIcon(
                    R.drawable.menuColor);
        }
        if (appState.getDeleteRight() == 1) {
            menu.add(0, 2, 1, getString(R.string.delete)).setIcon(
                    R.drawable.menuColor);
        }
        menu.add(0, 3, 2, getString(R.string.close)).setIcon(
                R.drawable.menuColor);
        return super.onCreateOptionsMenu(menu);
    }

    // 监听点击返回键的操作;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setting a result, unlike frmWorkLog, whose back key reports the
        // update flag.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                this.addRecord();
                break;
            case 2:
                confirmDeleteAll();
                break;
            case 3:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
