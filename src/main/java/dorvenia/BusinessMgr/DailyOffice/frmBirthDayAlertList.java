/*
 * Shows customers whose birthday is close, as a list screen. loadList counts the matching
 * customers, works out page figures and fills a RecordAdapter. Each row carries the customer id,
 * and tapping a row goes through BirthDayItemClickListener. showCustomer opens the customer screen
 * with request code 1, and the list reloads when that screen reports an update. Request code 2
 * handles search results: it rebuilds the search state, stores the chosen scope and resets to page
 * one before reloading.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.Customer.frmCustomer;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmBirthDayAlertList extends Activity {
    PublicVariable app;
    ListView listView;
    TextView pageInfoLabel;
    RecordAdapter adapter;
    StringBuilder searchSql = new StringBuilder();
    Hashtable searchConditions = new Hashtable();
    /**
     * A scope of 1 selects remote records and any other value selects phone records. The scope
     * picks the label prefix, whether the count query runs and which page size setting applies.
     */
    int searchBound = 2;
    String pageInfo = "";
    int pageSize = 100;
    int recordCount = 0;
    int pageCount = 0;
    int currentPage = 0;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.dailyoffice_birthalertlist);
        this.app = (PublicVariable) this.getApplicationContext();
        setTitle("客户生日提醒");
        this.pageInfoLabel = (TextView) this.findViewById(R.id.labPageInfo);
        // The page info resource holds the literal tokens recordCount, pageCount and currentPage,
        // and each token is replaced by its number. Here all three are still 0, so the label is
        // valid before the first load.
        this.pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",String.valueOf(this.recordCount)).replace("pageCount",String.valueOf(this.pageCount)).replace("currentPage",String.valueOf(currentPage));
        this.pageInfoLabel.setText((this.searchBound == 1 ? "远程记录  " : "手机记录  ") +this.pageInfo);
        this.listView = (ListView) findViewById(R.id.listView);
        loadList();
        listView.setOnItemClickListener(new BirthDayItemClickListener(this));
    }

    /**
     * Request code 1 marks this launch, so onActivityResult can reload the list when the customer
     * screen returns isUpdate set to 1.
     */
    static void showCustomer(frmBirthDayAlertList list, int id) {
        Intent intent = new Intent();
        intent.setClass(list, frmCustomer.class);
        intent.putExtra("frmTitle", list.getTitle());
        intent.putExtra("id", id);
        list.startActivityForResult(intent, 1);
    }

    // Lists customers whose birthday falls between today and the configured number of days ahead
    private void loadList()
    {
        List data = new ArrayList();
        Calendar calendar=Calendar.getInstance();
        String sql =  "select count(1) from t_customer where date('now','localtime') >= " +
                "date('" + calendar.get(Calendar.YEAR) + "-' || birthday,'-' || " + app.getBirthdayAlertDays() + " || ' day') and " +
                "date('"+ calendar.get(Calendar.YEAR) + "-' || birthday) >= date('now','localtime')";
        String queryResult;
        // The count query runs only for phone scope. In remote scope recordCount keeps whatever
        // value it had before.
        if(this.searchBound != 1) {
            // An empty scalar result leaves recordCount unchanged, so Integer.valueOf never
            // receives blank text.
            queryResult = DbUtil.queryScalar(sql, null);
            if (!queryResult.trim().equals("")) {
                this.recordCount = Integer.valueOf(queryResult);
            }
        }
        // With no matching customers the screen asks to close itself.
        if(this.recordCount == 0)
            this.finish();
        if(this.searchBound == 1)
            this.pageSize = this.app.getCacheSize();
        else
            this.pageSize = this.app.getCacheLimit();
        // This is a ceiling division. For example, 250 records with a page size of 100 give 250 /
        // 100 = 2 with a remainder of 50, so there are 3 pages. Exactly 200 records give 2 pages,
        // and 0 records give 0 pages.
        this.pageCount = (this.recordCount % this.pageSize == 0) ? (this.recordCount / this.pageSize) : (this.recordCount / this.pageSize +1);
        // When pages exist, the current page starts at 1. With no pages it becomes 0, and it is
        // clamped so it never exceeds pageCount.
        if(this.pageCount > 0) {
            if (this.currentPage == 0)
                this.currentPage = 1;
        }
        else
            this.currentPage = 0;
        if(this.currentPage > this.pageCount)
            this.currentPage = this.pageCount;
        // Both queries use the same condition. Each customer's birthday is joined to the current
        // year, and a customer matches when today is no earlier than that date minus the alert
        // days and no later than the date itself. With 3 alert days, a birthday 2 days away
        // matches and one 5 days away does not. A birthday that has already passed this year does
        // not match.
        sql = "select id,company,birthDay,customerName,address from t_customer where date('now','localtime') >= " +
                "date('" + calendar.get(Calendar.YEAR) + "-' || birthday,'-' || " + app.getBirthdayAlertDays() + " || ' day') and " +
                "date('"+ calendar.get(Calendar.YEAR) + "-' || birthday) >= date('now','localtime')";
        Cursor cor = DbUtil.query(sql, null);
        // i numbers the rows from 1 in cursor order, and the row number becomes the first cell.
        int i = 1;
        while (cor.moveToNext()) {
            List row = new ArrayList();
            row.add(new Cell(i,1));
            row.add(new Cell(cor.getString(1),1));
            row.add(new Cell("生日：" + cor.getString(2),1));
            row.add(new Cell(cor.getString(3),1));
            row.add(new Cell(cor.getString(4),1));
            // The first column, the customer id, becomes the row's key, while the cells show
            // company, birthday, customer name and address.
            data.add(new Row(cor.getInt(0),row));
            i++;
        }
        cor.close();
        this.pageInfo = getString(R.string.listview_pageinfo).replace("recordCount",String.valueOf(this.recordCount)).replace("pageCount",String.valueOf(this.pageCount)).replace("currentPage",String.valueOf(currentPage));
        this.pageInfoLabel.setText((this.searchBound == 1 ? "远程记录  " : "手机记录  ") + this.pageInfo);
        this.adapter = new RecordAdapter(this,data,this.listView);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back closes the screen, so repeats from a held key are ignored.
        // Returning false leaves every key unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1)
        {
            // A null result, or any isUpdate value other than 1, leaves the list as it is.
            if(data != null && data.getExtras().getInt("isUpdate") == 1)
                this.loadList();
        }
        else if(requestCode == 2){
            if(data == null)
                return;
            // Each search result replaces the previous conditions instead of adding to them.
            this.searchSql = new StringBuilder();
            Bundle b = data.getExtras();
            this.searchConditions.clear();
            if(b.getString("searchCondition") != null){
                // The condition string is a comma-separated list of field:value items. For
                // example, a|b:x,c:y builds " and (a like '%x%' or b like '%x%') and c like
                // '%y%'". Items without a colon are skipped.
                String[] items = b.getString("searchCondition").split(",");
                for(String item:items){
                    if (item.split(":").length < 2)
                        continue;
                    // Fields joined by | are OR-ed together inside one parenthesised group. A
                    // single field adds a plain like clause.
                    String[] values = item.split(":")[0].split("\\|");
                    if(values.length != 1){
                        this.searchSql.append(" and (" + values[0] + " like '%" + item.split(":")[1] + "%'");
                        for (int i = 1; i < values.length; i++) {
                            this.searchSql.append(" or " + values[i] + " like '%" + item.split(":")[1] + "%'");
                        }
                        this.searchSql.append(")");
                    }
                    else{
                        this.searchSql.append(" and " + item.split(":")[0] + " like '%" + item.split(":")[1] + "%'");
                    }
                    // The raw field key, including any | separators, is mapped to its value. A
                    // repeated key keeps the last value.
                    this.searchConditions.put(item.split(":")[0],item.split(":")[1]);
                }
            }
            // The scope is read before the page is reset to 1, so loadList counts and sizes pages
            // for the newly chosen scope.
            this.searchBound = b.getInt("searchBound");
            this.currentPage = 1;
            this.loadList();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 0, getString(R.string.close)).setIcon(R.drawable.menuColor);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
