/*
 * Shows a customer analysis grid with per-customer activity and money columns, paged like the
 * other reports. onCreate picks the column set, stretches the widths, forces landscape, wires the
 * buttons and the start-date field, then calls loadData. loadData only locks the controls, shows a
 * spinner and starts an AnalyseQueryThread for the query. A search result comes back through
 * onActivityResult, rebuilds searchWhere and searchMap and reloads from page 1.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;

public class frmCustomerAnalyse extends Activity {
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

    EditText startDateEdit;

    ProgressDialog progressDialog;

	/**
	 * Search clause, raw search values, view selector (1 is remote) and paging state, with the
	 * same roles as in the arrearage report.
	 */
	StringBuilder searchWhere = new StringBuilder();
	Hashtable searchMap = new Hashtable();
	int searchBound = 2;
	String pageInfo = "";
	int pageSize = 50;
	int recordCount = 0;
	int pageCount = 0;
	int currentPage = 0;

	/**
	 * Attached to the start-date field, so edits there go to AnalyseTextWatcher.
	 */
	private TextWatcher searchWatcher = new AnalyseTextWatcher(this);

    /**
     * Created along with the activity object, before onCreate runs.
     */
    Handler refreshHandler = new AnalyseHandler(this);

	/**
	 * Stays on the calling thread only long enough to lock the controls and show the dialog; the
	 * dialog text names the remote source when searchBound is 1 and the phone otherwise.
	 */
	final void loadData() {
        DecimalFormat df = new DecimalFormat("#.00");
		prevButton.setEnabled(false);
	    prevButton.setTextColor(Color.GRAY);
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.GRAY);
	    searchButton.setEnabled(false);
	    searchButton.setTextColor(Color.GRAY);
	    // Every call creates a new dialog and stores it in progressDialog, replacing the reference
	    // to any earlier one.
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage(new StringBuilder("正在").append(searchBound == 1 ? "远程" : "手机").append("查询中，请稍等").toString());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Started last, after the dialog is showing.
        new AnalyseQueryThread(this).start();
    }

    // switches between portrait and landscape and updates the button caption
    static void toggleScreen(frmCustomerAnalyse analyse) {
        if (analyse.screenToggleButton.getText().toString().trim().equals("竖屏")) {
            // 1 is portrait and 0 is landscape in the platform's request codes.
            analyse.setRequestedOrientation(1);
            analyse.screenToggleButton.setText("横屏");
        } else {
            analyse.setRequestedOrientation(0);
            analyse.screenToggleButton.setText("竖屏");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with data reloads. Entries are columns:value separated by commas,
        // with | between alternative columns.
        if (requestCode == 1 && data != null) {
            StringBuilder sql = new StringBuilder();
            Bundle bundle = data.getExtras();

            searchMap.clear();
            searchWhere  = new StringBuilder();

            if (bundle.getString("searchCondition") != null) {
                String[] conditions = bundle.getString("searchCondition").split(",");

                for (int k = 0; k < conditions.length; k++) {
                    // Entries without a colon are skipped, and a value containing a further colon
                    // is cut off there.
                    if (conditions[k].split(":").length < 2)
                        continue;
                    String[] columns = conditions[k].split(":")[0].split("\\|");
                    // quotes in the typed value are doubled so it stays inside the SQL literal
                    String value = conditions[k].split(":")[1].replace("'", "''");

                    if (columns.length == 1) {
                        sql.append((" and " + conditions[k].split(":")[0] + " like '%" + value + "%'"));
                    } else {
                        sql.append((" and (" + columns[0] + " like '%" + value + "%'"));
                        for (int i1 = 1; i1 < columns.length; i1++) {
                            sql.append((" or " + columns[i1] + " like '%" + value + "%'"));
                        }
                        sql.append((")"));
                    }

                    // Stores the raw value, not the quote-doubled one.
                    searchMap.put((Object) conditions[k].split(":")[0], conditions[k].split(":")[1]);
                }
            }

            searchWhere=sql;
            searchBound = bundle.getInt("searchBound");

            // Every new filter restarts at page 1.
            currentPage = 1;
            loadData();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        this.appState = ((PublicVariable)this.getApplicationContext());
        setContentView(R.layout.report_customeranalysereport);
        this.setTitle("客户分析");

        // With prices visible the fifth column has an empty header and width 0, so it takes no
        // space; otherwise it gets its own header at width 100.
        if (this.appState.getPriceVisible()) {
		    this.headers = new String[]{ "序号", "客户名称",
                    "通话时长", "短信条数", "", "备忘录", "相关费用", "销售金额", "收款金额","退货金额", "当前结余"};
            this.columnWidths = new int[]{45, 200, 160, 100,0, 100, 150, 150, 150, 150, 150};
        }
        else {
		    this.headers = new String[]{ "序号", "客户名称",
                    "通话时长", "短信条数", "拜访次数", "备忘录", "相关费用", "销售金额", "收款金额","退货金额", "当前结余"};
            this.columnWidths = new int[]{45, 200, 160, 100,100, 100, 150, 150, 150, 150, 150};
        }
        // stretch the columns when they are narrower than the screen
        int width = this.getWindowManager().getDefaultDisplay().getWidth()-columnWidths.length-8;
        int tempWidth = 0;
        for (int i = 0; i < columnWidths.length; i++)
            tempWidth = tempWidth+columnWidths[i];
        if (tempWidth<width) {
            // The factor is usable width over total width, where the total is 1355 with prices
            // visible and 1455 otherwise. Math.max keeps the zero-width column from becoming -1.
            double delt = width*1.0/tempWidth*1.0;
            for (int i = 0; i < columnWidths.length; i++)
                columnWidths[i] = Math.max((int)(columnWidths[i]*delt)-1, 0); // 隐藏列(宽0)保持为0
        }

		startDateEdit = (EditText) findViewById(R.id.dtStartDate);
		startDateEdit.addTextChangedListener(searchWatcher);

        pageInfoLabel = ((TextView) findViewById(R.id.labPageInfo));
        pageInfo=getString(R.string.listview_pageinfo);
        pageInfo=pageInfo.replace("recordCount", new StringBuilder(String.valueOf(recordCount)).toString());
        pageInfo=pageInfo.replace("pageCount", new StringBuilder(String.valueOf(pageCount)).toString());
        pageInfo=pageInfo.replace("currentPage", new StringBuilder(String.valueOf(currentPage)).toString());
        // The first label uses zero counts and the default searchBound of 2.
        pageInfoLabel.setText(new StringBuilder(String.valueOf(searchBound == 1 ? "远程记录  " : "手机记录  ")).append(pageInfo).toString());

        screenToggleButton = ((TextView) findViewById(R.id.btnScreen));
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            screenToggleButton.setText("竖屏");
        else screenToggleButton.setText("横屏");
        // Whatever the caption check above chose, the screen is then forced to landscape and the
        // caption set to match.
        this.setRequestedOrientation(0);
        screenToggleButton.setText("竖屏");
        screenToggleButton.setOnClickListener(new RefreshClickListener3(this));
        prevButton = ((TextView) findViewById(R.id.btnPre));
        prevButton.setOnClickListener(new PrevPageClickListener6(this));
        nextButton = ((TextView) findViewById(R.id.btnNext));
        nextButton.setOnClickListener(new NextPageClickListener5(this));
        searchButton = ((TextView) findViewById(R.id.btnSearch));
        searchButton.setOnClickListener(new SearchClickListener4(this));
        closeButton = ((TextView) findViewById(R.id.btnClose));
        closeButton .setOnClickListener(new CloseClickListener6(this));

        listView = (ListView)findViewById(R.id.listView);
        // Loads on every create, before the item click listener is attached.
        loadData();
	    listView.setOnItemClickListener(new AnalyseItemClickListener(this));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Back finishes the activity; every key returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
