/*
 * Shows a paged grid of return details for the date range in two date fields. onCreate puts
 * today's date in both fields, builds the column titles and widths, reads the user's rights from
 * the shared PublicVariable, picks remote or phone search, and runs a first query when the browse
 * right is above zero. startQuery greys out paging and search, shows a spinner and starts
 * ReturnDetailLoader on its own thread, with uiHandler as the way back. A search screen's result
 * arrives in onActivityResult, which rebuilds searchFilter and searchValues, resets to page 1 and
 * queries again. The fields are package-private because the helper listener, loader and handler
 * classes receive this activity and work on them directly.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**退货明细表*/
public class frmReturnDetailReport extends Activity {
    PublicVariable app;
    //定义控件对象
    ListView listView;
    GridAdapter adapter;
    TextView pageInfoLabel, screenButton,
            prevButton, nextButton,
            searchButton, closeButton;
    EditText startDateEdit, endDateEdit;
    //定义标题数组
    String columnTitles[];
    //定义列宽数组
    int columnWidths[];
    /**
     * SQL condition text in which every clause starts with " and "; empty means no extra
     * condition, and it is replaced on each search result.
     */
    StringBuilder searchFilter = new StringBuilder();
    /**
     * Maps each raw field key, including its "|" alternatives, to the typed search value; cleared
     * before every rebuild.
     */
    Hashtable searchValues = new Hashtable();
    /**
     * Starts at 2 (phone); onCreate may switch it to 1, and each search result overwrites it with
     * the returned "searchBound".
     */
    int searchMode = 2;//1: 远程查询; 其他: 手机查询
    //定义分页信息变量
    String pageInfo = "";
    /**
     * 50 rows per page; the three counters start at zero and fill the placeholders of the
     * page-info text.
     */
    int pageSize = 50;
    int recordCount = 0;
    int pageCount = 0;
    int currentPage = 0;
    //定义进度条
    ProgressDialog progressDialog;
    private TextWatcher dateWatcher = new ReturnDetailTextWatcher(this);

    /**
     * 响应搜索框返回的事件
     *
     * @param requestCode 请求代码
     * @param resultCode  返回代码
     * @param data        数据内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //如果请求代码不是1，或者没有返回参数，则返回
        if (requestCode != 1 || data == null) {
            return;
        }
        // A fresh builder, so clauses from an earlier search do not pile up.
        searchFilter = new StringBuilder();
        String searchCondition;
        Bundle bundle = data.getExtras();
        searchValues.clear();
        if (bundle.getString("searchCondition") == null) {
            //如果传入的字符不存在，则不需要构造搜索条件
        } else {
            //如果传入的值存在，则需要构造搜索条件
            searchCondition = bundle.getString("searchCondition");
            //根据英文状态的逗号，分割搜索条件
            for (String item : searchCondition.split(",")) {
                // Entries with no value are skipped: "name:" splits to just ["name"] because split
                // drops trailing empty strings. A value that holds a colon is cut at it, since
                // only part [1] is used.
                if (item.split(":").length < 2) {
                    continue;
                }
                //根据英文状态的冒号，再次分割搜索条件，获取字段名称
                String[] field = item.split(":")[0].split("\\|");
                // One column gives a single LIKE, e.g. "name:ab'c" becomes " and name like
                // '%ab''c%'"; single quotes are doubled so the value stays inside the literal.
                if (field.length == 1) {
                    searchFilter.append(" and " + item.split(":")[0] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
                } else {
                    // Several "|"-separated columns are ORed in one group: "code|name:x" becomes "
                    // and (code like '%x%' or name like '%x%')".
                    searchFilter.append(" and (" + field[0] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
                    for (int i = 1; i < field.length; i++) {
                        searchFilter.append(" or " + field[i] + " like '%" + item.split(":")[1].replace("'", "''") + "%'");
                    }
                    searchFilter.append(")");
                }
                //构建搜索条件的哈希表
                searchValues.put(item.split(":")[0], item.split(":")[1]);
            }
        }
        //生成搜索条件完毕
        searchMode = bundle.getInt("searchBound");
        // A new search always restarts at page 1; a missing "searchBound" reads as 0, which counts
        // as phone search.
        currentPage = 1;
        //可以开始查询
        startQuery();
    }

    /**
     * 当程序用界面第一次被创建的时候，会调用这个方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PublicVariable) getApplicationContext();  //获得全局变量对象
        //设置当前窗体的视图
        setContentView(R.layout.report_shopdetailreport);

        // Eight titles, two of them taken from the app settings, in the same order and count as
        // the widths array below.
        columnTitles = new String[]{"序号", "机构名称", "产品名称", "产品品牌", app.getProductSpec(), app.getProductModel(), "退货数量", "总金额"};
        // Fixed pixel widths; this report does not scale them to the screen.
        columnWidths = new int[]{45, 130, 250, 125, 125, 125, 125, 125};

        //查询起止日期
        startDateEdit = (EditText) findViewById(R.id.dtStartDate);
        startDateEdit.setText(CommonUtil.getCurrentDate());
        endDateEdit = (EditText) findViewById(R.id.dtEndDate);
        endDateEdit.setText(CommonUtil.getCurrentDate());
        startDateEdit.setOnClickListener(new StartDatePickerClickListener(this));
        startDateEdit.addTextChangedListener(dateWatcher);
        endDateEdit.setOnClickListener(new EndDatePickerClickListener(this));
        endDateEdit.addTextChangedListener(dateWatcher);

        //获取控件
        pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
        //构建分页文字
        pageInfo = getString(R.string.listview_pageinfo)
                .replace("recordCount", String.valueOf(recordCount))
                .replace("pageCount", String.valueOf(pageCount))
                .replace("currentPage", String.valueOf(currentPage));

        // The page text replaces placeholder words in a string resource with the counters, all
        // zero here, and is prefixed by remote or phone according to searchMode.
        pageInfoLabel.setText((searchMode == 1 ? "远程记录  " : "手机记录  ") + pageInfo);
        screenButton = (TextView) findViewById(R.id.btnScreen);
        //根据当前屏幕是横屏还是竖屏，设置按钮的文字
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenButton.setText("竖屏");
        } else {
            screenButton.setText("横屏");
        }
        screenButton.setOnClickListener(new ReturnDetailRefreshClickListener(this));
        prevButton = (TextView) findViewById(R.id.btnPre);
        prevButton.setOnClickListener(new ReturnDetailPrevPageClickListener(this));
        nextButton = (TextView) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new ReturnDetailNextPageClickListener(this));
        searchButton = (TextView) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new ReturnDetailSearchClickListener(this));
        closeButton = (TextView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ReturnDetailCloseClickListener(this));

        // grantRights runs before the right getters are read below.
        app.grantRights();
        // Without a browse right search is disabled and, since startQuery checks the same right,
        // no query runs.
        if (app.getBrowseRight() == 0) {
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
        }

        //菜单权限包含"1"时改为远程查询
        if (app.getMenuItems().contains("1") && !app.getPriceVisible()) {
            searchMode = 1;
        }
        //绑定手机上的列表控件
        listView = (ListView) findViewById(R.id.listView);
        //如果能查看金额，则直接查询
        if (app.getBrowseRight() > 0) {
            startQuery();
        }
        listView.setOnItemClickListener(new ReturnDetailItemClickListener(this));
    }

    /**
     * 开始异步加载查询
     */
    final void startQuery() {
        //查看金额的权限不为0时才允许查询
        if (app.getBrowseRight() != 0) {
            //禁用上一页、下一页、查询按钮，字体置灰
            prevButton.setEnabled(false);
            // Paging and search stay disabled while the loader thread runs, so these buttons
            // cannot start a second load.
            prevButton.setTextColor(Color.GRAY);
            nextButton.setEnabled(false);
            nextButton.setTextColor(Color.GRAY);
            searchButton.setEnabled(false);
            searchButton.setTextColor(Color.GRAY);
            //生成进度条，然后显示出来
            progressDialog = new ProgressDialog(frmReturnDetailReport.this);
            progressDialog.setMessage("正在" + (searchMode == 1 ? "远程" : "手机") + "查询中，请稍等");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            //启动异步查询线程
            new ReturnDetailLoader(this).start();
        }
    }

    /**
     * 在横屏和竖屏之间切换，并更新按钮的文字
     */
    static void toggleScreenOrientation(frmReturnDetailReport report) {
        // "竖屏" on the button means the screen is landscape, so it switches to portrait and flips
        // the text; otherwise the reverse.
        if (report.screenButton.getText().toString().trim().equals("竖屏")) {
            report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            report.screenButton.setText("横屏");
        } else {
            report.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            report.screenButton.setText("竖屏");
        }
    }

    /**
     * 处理按返回键的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the activity; key repeats are ignored, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * A field initializer, so the handler exists before onCreate and before any loader thread
     * starts.
     */
    Handler uiHandler = new ReturnDetailHandler(frmReturnDetailReport.this);
}
