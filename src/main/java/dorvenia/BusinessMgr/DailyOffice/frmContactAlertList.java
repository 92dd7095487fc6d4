/*
 * Lists customers whose latest contact record, visit or note fell inside an alert window, so the
 * user can open a customer or stop further alerts. loadContacts counts the matching customers,
 * derives paging values from the app's cache settings, and runs a second query that turns each
 * result into a Row. It binds those rows through a new RecordAdapter into the ListView, and it
 * closes the screen when the count is zero. onActivityResult reloads after a child screen reports
 * an update (request 1), or after a search result (request 2), which rebuilds searchClause and
 * searchConditions and resets to page one. onCreate binds the views and the app object before the
 * first load, then attaches the item-click and context-menu listeners.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmContactAlertList extends Activity {
    PublicVariable app;

    RecordAdapter adapter;
    ListView listView;
    TextView pageInfoLabel;
    StringBuilder searchClause = new StringBuilder();
    Hashtable searchConditions = new Hashtable();
    /**
     * Set from the search result's "searchBound" extra; when it is 1, loadContacts skips the local
     * count and sizes pages from getCacheSize instead of getCacheLimit.
     */
    int searchBound = 2;//查询的是远程还是本地的数据,1是远程，2是本地

    //列表翻页
    String pageInfo = "";

    /**
     * The default of 100 is overwritten from the app settings on every loadContacts call.
     */
    int pageSize = 100;
    /**
     * Only the local count query updates this, so with searchBound 1 it keeps its previous value,
     * which starts at 0.
     */
    int recordCount = 0;
    int pageCount = 0;
    /**
     * Zero means nothing has been loaded yet; loadContacts turns it into 1 on the first load that
     * finds pages.
     */
    int currentPage = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one openCustomer uses, so the list reloads only when the customer
        // screen returns isUpdate 1.
        if (requestCode == 1) {
            if (data != null) {
                Bundle b = data.getExtras();
                int isUpdate = b.getInt("isUpdate");

                if (isUpdate == 1) {
                    loadContacts();
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {

                searchClause = new StringBuilder();
                Bundle bundle = data.getExtras();
                searchConditions.clear();
                if (bundle.getString("searchCondition") != null) {
                    // Expected format is comma-separated "columns:value" entries, where columns
                    // may be pipe-separated. For example "company|linkman:abc" appends " and
                    // (company like '%abc%' or linkman like '%abc%')".
                    String[] fields = bundle.getString("searchCondition").split(",");
                    String[] splits = null;

                    for (String field : fields) {
                        // Java's split drops trailing empty strings, so an entry such as
                        // "company:" with no value yields length 1 and is skipped.
                        if (field.split(":").length < 2)
                            continue;
                        splits = field.split(":")[0].split("\\|");
                        if (splits.length == 1) {//一个字段的查询
                            searchClause.append(" and " + field.split(":")[0] + " like '%" + field.split(":")[1] + "%'");
                        } else {//多个字段查询，加括号
                            searchClause.append(" and (" + splits[0] + " like '%" + field.split(":")[1] + "%'");
                            for (int i = 1; i < splits.length; i++) {
                                searchClause.append(" or " + splits[i] + " like '%" + field.split(":")[1] + "%'");
                            }
                            searchClause.append(")");
                        }

                        // Keyed by the raw column part; a repeated key keeps only the last value
                        // given.
                        searchConditions.put(field.split(":")[0], field.split(":")[1]);
                    }
                }

                searchBound = bundle.getInt("searchBound");

                // Restarts at the first page so that a narrower result can't leave the list on a
                // page past its end.
                currentPage = 1;
                loadContacts();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, getString(R.string.close)).setIcon(R.drawable.menuColor);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1://退出
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    final void loadContacts() {

        ArrayList<Row> rows = new ArrayList<Row>();

        // For each of three sources (contact history, visits, notes), the query takes each
        // customer's latest time and keeps that customer when today is on or after latest plus
        // contactAlertDays and before latest plus contactAlertDays plus offset. With 30 days and
        // offset 3, a customer shows on days 30, 31 and 32 after the last contact. Because of
        // union all, a customer matching in two sources is counted twice.
        String rowCount = "select distinct count(1) from (" +
                "select c.id customerId,c.company from (" +
                "select customerId,max(contactTime) contactTime from t_contact_history group by customerId" +
                ") s,t_customer c where s.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day') " +
                "union all " +
                "select c.id customerId,c.company from (" +
                "select customerId,max(startDate) contactTime from t_customer_visit group by customerId" +
                ") v,t_customer c where v.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day') " +
                "union all " +
                "select c.id customerId,c.company from (" +
                "select customerId,max(lastModifyDate) contactTime from t_notandum group by customerId" +
                ") n,t_customer c where n.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day')" +
                ") a";

        // Only local data is counted here; a remote bound leaves recordCount as it was.
        if (searchBound != 1) {
            String ct = DbUtil.queryScalar(rowCount, null);
            // An empty scalar result leaves recordCount unchanged.
            if (!ct.trim().equals(""))
                recordCount = Integer.valueOf(ct);
        }

        // finish() does not return from this method, so the rest still runs and fills the list
        // before the activity closes.
        if (recordCount == 0)
            finish();//没有记录则关闭窗口

        if (searchBound == 1)
            pageSize = app.getCacheSize();
        else
            pageSize = app.getCacheLimit();

        // Ceiling division: 250 records with pageSize 100 gives 2 full pages plus a remainder of
        // 50, so 3 pages. A pageSize of 0 from the settings throws ArithmeticException here.
        pageCount = recordCount % pageSize == 0 ? recordCount / pageSize : recordCount / pageSize + 1;
        if (pageCount > 0) {
            if (currentPage == 0) {//第一次加载
                currentPage = 1;
            }
        } else {
            currentPage = 0;
        }

        // Keeps the page in range after a reload shrinks the count, for example from page 3 to
        // page 2.
        if (currentPage > pageCount) {//当前页不超过总页数
            currentPage = pageCount;
        }

        // Uses the same window and sources as the count, adding a type that the case expression
        // maps to a display label. Visits and notes get a fixed type literal. For contact history,
        // SQLite takes the bare type column from the row holding the max contactTime. distinct
        // only removes identical rows, so one customer matched by two sources with different types
        // appears twice.
        String sql = "select distinct customerId,case type when 'sms' then '短信息' when 'call' then '通话' when 'visit' then '拜访' when 'note' then '其它方式' end type,company from (" +
                "select c.id customerId,c.company company,type from (" +
                "select customerId,max(contactTime) contactTime,type from t_contact_history group by customerId" +
                ") s,t_customer c where s.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day') " +
                "union all " +
                "select c.id customerId,c.company company,type from (" +
                "select customerId,max(startDate) contactTime,'visit' type from t_customer_visit group by customerId" +
                ") v,t_customer c where v.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day') " +
                "union all " +
                "select c.id customerId,c.company company,type from (" +
                "select customerId,max(lastModifyDate) contactTime,'note' type from t_notandum group by customerId" +
                ") n,t_customer c where n.customerId=c.id and date('now','localtime') >= date(contactTime,'+' || " + app.getContactAlertDays() + " || ' day') and date('now','localtime') < date(contactTime,'+' || " + (app.getContactAlertDays() + app.getOffset()) + " || ' day')" +
                ") a";

        Cursor c = DbUtil.query(sql, null);

        // One-based display number shown in each row's first cell.
        int index = 1;
        while (c.moveToNext()) {
            ArrayList<Cell> cells = new ArrayList<Cell>();

            // Each row holds four cells: the number, the last contact type, an empty cell, and the
            // company name joined with the configured alert days.
            cells.add(new Cell(index, 1));
            cells.add(new Cell("上次联系方式：" + c.getString(1), 1));
            cells.add(new Cell("", 1));
            cells.add(new Cell(c.getString(2) + " " + app.getContactAlertDays() + "天未联系了", 1));

            // The row id is the customerId, which onContextItemSelected later reads back as rowId.
            rows.add(new Row(c.getInt(0), cells));

            index++;
        }
        c.close();

        // Placeholder words in the template are replaced literally with the current counts.
        pageInfo = getString(R.string.listview_pageinfo);
        pageInfo = pageInfo.replace("recordCount", recordCount + "");
        pageInfo = pageInfo.replace("pageCount", pageCount + "");
        pageInfo = pageInfo.replace("currentPage", currentPage + "");

        pageInfoLabel.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);

        // A new adapter replaces the previous one on every load.
        adapter = new RecordAdapter(this, rows, listView);
        listView.setAdapter(adapter);
    }

    //打开客户详情
    static void openCustomer(frmContactAlertList list, int id) {
        // Opens the customer screen with request code 1 and the list's title, so onActivityResult
        // can reload the list when it returns isUpdate 1.
        Intent intent = new Intent();
        intent.setClass(list, frmCustomer.class);
        intent.putExtra("frmTitle", list.getTitle());
        intent.putExtra("id", id);
        list.startActivityForResult(intent, 1);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menu = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Uses the context-menu item id as the list position to fetch the Row.
        Row row = (Row) listView.getItemAtPosition((int) menu.id);
        final int rowId = row.rowId;

        switch (item.getItemId()) {
            case 0:
                // Asks for confirmation and passes the row's customer id to the positive-button
                // listener; the negative button only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
                        .setMessage("确定此客户不再提醒吗？")
                        .setPositiveButton("不再提醒", new AddContactHistoryClickListener(this, rowId))
                        .setNegativeButton(getString(R.string.no), null)
                        .show();

                break;
            case 1:// 退出
                finish();
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the screen, which ignores key repeats; returning false
        // leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailyoffice_contactalertlist);

        // loadContacts reads the alert days, offset and cache sizes from this object, so it must
        // be assigned before the first load.
        app = (PublicVariable) this.getApplicationContext();

        setTitle("长时间未联系客户提醒");

        pageInfoLabel = (TextView) this.findViewById(R.id.labPageInfo);
        // Shows zero counts until loadContacts overwrites the label with real values.
        pageInfo = getString(R.string.listview_pageinfo);
        pageInfo = pageInfo.replace("recordCount", recordCount + "");
        pageInfo = pageInfo.replace("pageCount", pageCount + "");
        pageInfo = pageInfo.replace("currentPage", currentPage + "");
        pageInfoLabel.setText((searchBound == 1 ? "远程记录  " : "手机记录  ") + pageInfo);
        //初始化列表
        listView = (ListView) findViewById(R.id.listView);

        // Needs listView and pageInfoLabel to be bound above, or loadContacts would hit null
        // views.
        loadContacts();
        listView.setOnItemClickListener(new ContactAlertItemClick(this));
        //设置list的弹出菜单事件
        listView.setOnCreateContextMenuListener(new ContactAlertContextMenuListener(this));
    }
}
