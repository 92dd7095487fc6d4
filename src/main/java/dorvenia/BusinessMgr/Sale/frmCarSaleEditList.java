/*
 * Shows the products held in one storage that are not yet on a given sales order, so quantities
 * can be entered and saved for many products at once. onCreate reads the order id, customer and
 * storage from the launching intent, fits the columns to the screen, decides whether
 * customer-stock mode applies, wires the filter fields and buttons, and calls loadProducts. Picker
 * and entry results come back through onActivityResult. It either rebuilds the shared filter
 * fragments and reloads, or records a quantity in the adapter's inputs map. Saving and closing go
 * through confirmSave and confirmClose, which both work on the adapter bound by loadProducts.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmCarSaleEditList extends Activity {
    /**
     * Both filter fragments start empty and hasCustomerStock starts false, so a query run with
     * these defaults applies no class, trade-mark or customer restriction.
     */
    public frmCarSaleEditList() {
        isUpdated = false;
        tradeMarkFilter = new StringBuilder();
        productClassFilter = new StringBuilder();
        sortOrder = 2;
        orderId = -1;
        customerId = "";
        storageId = "";
        hasCustomerStock = false;
    }

    /**
     * Rebuilds the whole grid. A header record with id -1 comes first, then in-stock products by
     * falling quantity, then products with zero or negative stock. Each product is a Record keyed
     * by its id. Its cells hold the name plus spec, an empty cell and the stock quantity. Products
     * already on order orderId are left out of both groups.
     */
    final void loadProducts() {
        // Points the adapter class's static activity reference at this screen before any adapter
        // is built here.
        GridAdapter.activity = this;
        List list = new ArrayList();
        List list1 = new ArrayList();
        String s = "";
        // A grant string is placed as it is inside in(...) only when it is longer than two
        // characters; a shorter one adds no restriction.
        if(app.getProductClassGrant().length() > 2)
            s = (new StringBuilder(" and p.productClass in (")).append(app.getProductClassGrant()).append(")").toString();
        String s1 = s;
        if(app.getTradeMarkGrant().length() > 2)
            s1 = (new StringBuilder(String.valueOf(s))).append(" and p.tradeMark in (").append(app.getTradeMarkGrant()).append(")").toString();
        // The same %text% pattern is matched against both the product name and the product code,
        // so it needs two placeholders.
        String pattern = null;
        if(productCodeInput.getText().toString().length() > 0) {
            pattern = "%" + productCodeInput.getText().toString() + "%";
            s1 = (new StringBuilder(String.valueOf(s1))).append(" and (p.productName like ? or p.productInCode like ?)").toString();
        }
        // Argument order must follow the placeholders: storage id, then the two patterns from s1,
        // then the customer id that the customer-stock query puts last. The second pass has no
        // pattern placeholders, so args2 holds only the storage id and, in customer mode, the
        // customer id.
        List firstArgs = new ArrayList();
        List secondArgs = new ArrayList();
        firstArgs.add(String.valueOf(storageId));
        secondArgs.add(String.valueOf(storageId));
        if(pattern != null) {
            firstArgs.add(pattern);
            firstArgs.add(pattern);
        }
        if(hasCustomerStock) {
            firstArgs.add(String.valueOf(customerId));
            secondArgs.add(String.valueOf(customerId));
        }
        String[] args = (String[])firstArgs.toArray(new String[firstArgs.size()]);
        String[] args2 = (String[])secondArgs.toArray(new String[secondArgs.size()]);
        // The header takes the current column widths, and every data cell copies the width of the
        // header cell above it.
        for(int i = 0; i < columnTitles.length; i++)
            list1.add(new ReportCell(columnTitles[i], columnWidths[i], -1, 0));

        list.add(new Record(-1, list1));
        Cursor cursor;
        // In customer-stock mode, the join to t_customer_stock and the closing cs.customerId=?
        // keep only products listed for this customer. The name is prefixed with the stock
        // expressed in the first auxiliary unit. With assRate1 12, a quantity of 24 gives a prefix
        // built from 2, assUnit1 and a dash. A quantity of 6 gives none, because 6/12 is below 1,
        // and a rate of 1 also gives none. When prices are hidden, only enabled products appear.
        if(hasCustomerStock)
            cursor = DbUtil.query((new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0) from t_product p join t_stock s on p.id=s.productId and s.storageId=? and s.quantity > 0 left join t_customer_stock cs on p.id=cs.productId  left join t_parameter p3 on p.spec=p3.id where 1=1")).append(tradeMarkFilter.toString()).append(app.getPriceVisible() ? "" : " and p.isEnabled=1").append(productClassFilter.toString()).append(s1).append(" and p.id not in (select productId from t_order_sales where fid=").append(orderId).append(") and cs.customerId=? order by s.quantity desc").toString(), args);
        else
            cursor = DbUtil.query((new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0) from t_product p join t_stock s on p.id=s.productId and s.storageId=? and s.quantity > 0 left join t_parameter p3 on p.spec=p3.id where 1=1")).append(tradeMarkFilter.toString()).append(s1).append(productClassFilter.toString()).append(app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.id not in (select productId from t_order_sales where fid=").append(orderId).append(") order by s.quantity desc").toString(), args);
        while(cursor.moveToNext()) {
            List list2 = new ArrayList();
            // The spec name is appended to the name expression; ifnull makes it an empty suffix
            // when the product has no spec.
            list2.add(new ReportCell((new StringBuilder(String.valueOf(cursor.getString(1)))).append(cursor.getString(2)).toString(), ((ReportCell)list1.get(0)).width, -1, 1));
            list2.add(new ReportCell("", ((ReportCell)list1.get(1)).width, -1, 1));
            list2.add(new ReportCell(cursor.getString(3), ((ReportCell)list1.get(2)).width, -1, 9));
            list.add(new Record(cursor.getInt(0), list2));
        }
        // The cursor is closed before the variable is reused for the second query.
        cursor.close();
        // The second pass lists stock at or below zero. It appends neither the grant filters nor
        // the code pattern, and it sorts by product name in customer mode and by productInCode
        // otherwise.
        if(hasCustomerStock)
            cursor = DbUtil.query((new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0) from t_product p join t_stock s on p.id=s.productId and s.storageId=? and s.quantity <= 0 left join t_customer_stock cs on p.id=cs.productId  left join t_parameter p3 on p.spec=p3.id where 1=1")).append(tradeMarkFilter.toString()).append(productClassFilter.toString()).append( app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.id not in (select productId from t_order_sales where fid=").append(orderId).append(") and cs.customerId=? order by p.productName").toString(), args2);
        else
            cursor = DbUtil.query((new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName,ifnull(p3.paraName,'')spec,ifnull(s.quantity,0) from t_product p join t_stock s on p.id=s.productId and s.storageId=? and s.quantity <= 0 left join t_parameter p3 on p.spec=p3.id where 1=1")).append(tradeMarkFilter.toString()).append(productClassFilter.toString()).append( app.getPriceVisible() ? "" : " and p.isEnabled=1").append(" and p.id not in (select productId from t_order_sales where fid=").append(orderId).append(") order by p.productInCode").toString(), args2);
        while(cursor.moveToNext()) {
            List list3 = new ArrayList();
            list3.add(new ReportCell((new StringBuilder(String.valueOf(cursor.getString(1)))).append(cursor.getString(2)).toString(), ((ReportCell)list1.get(0)).width, -1, 1));
            list3.add(new ReportCell("", ((ReportCell)list1.get(1)).width, -1, 1));
            list3.add(new ReportCell(cursor.getString(3), ((ReportCell)list1.get(2)).width, -1, 9));
            list.add(new Record(cursor.getInt(0), list3));
        }
        cursor.close();
        // A fresh adapter is kept in adapter, which onActivityResult writes entered quantities
        // into.
        adapter = new GridAdapter(this, list, productList);
        productList.setAdapter(adapter);
    }

    /**
     * Picks portrait (1) or landscape (0) from the button's current label, then swaps the label so
     * the next press goes the other way.
     */
    static void toggleOrientation(frmCarSaleEditList list) {
        if(list.screenButton.getText().toString().trim().equals("\u7AD6\u5C4F")) {
            list.setRequestedOrientation(1);
            list.screenButton.setText("\u6A2A\u5C4F");
        } else {
            list.setRequestedOrientation(0);
            list.screenButton.setText("\u7AD6\u5C4F");
        }
    }

    /**
     * A count of 1 means the list holds only the header record, so a toast replaces the save.
     * Otherwise a confirmation dialog hands the current adapter to SaveSaleListener.
     */
    static void confirmSave(frmCarSaleEditList list) {
        if(list.productList.getCount() == 1) {
            Toast.makeText(list, "\u4EA7\u54C1\u5217\u8868 \u6CA1\u6709\u7EF4\u62A4\uFF01", Toast.LENGTH_LONG).show();
        } else {
            GridAdapter gridadapter = (GridAdapter)list.productList.getAdapter();
            (new AlertDialog.Builder(list)).setTitle(list.getString(R.string.promptMsg)).setMessage((new StringBuilder(String.valueOf(""))).append("\u786E\u5B9A\u8981\u4FDD\u5B58\u5F53\u524D\u6240\u6709\u8BB0\u5F55\u5417\uFF1F").toString()).setPositiveButton(list.getString(R.string.save), new SaveSaleListener(list, gridadapter)).setNegativeButton(list.getString(R.string.no), null).show();
        }
    }

    /**
     * When isUpdated is set, result code 10 with isUpdate=1 is set before anything else, so the
     * result is in place however the screen then finishes.
     */
    static void confirmClose(frmCarSaleEditList list) {
        if(list.isUpdated) {
            Intent intent = new Intent();
            intent.putExtra("isUpdate", 1);
            list.setResult(10, intent);
        }
        // Ask before leaving while there are entered quantities
        if(((GridAdapter)list.productList.getAdapter()).inputs.size() > 0)
            (new AlertDialog.Builder(list)).setTitle("\u7CFB\u7EDF\u63D0\u793A").setMessage("\u786E\u5B9A\u8981\u8FD4\u56DE\u5417\uFF1F").setPositiveButton("\u8FD4\u56DE", new EditListExitListener(list)).setNegativeButton("\u53D6\u6D88", null).show();
        else
            list.finish();
    }

    /**
     * Chooses the action by request code. Code 1 stores an entered quantity, 10 applies a
     * product-class choice and 11 a trade-mark choice. A null intent changes nothing for any of
     * them.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        if(i == 1) {
            if(intent == null)
                return;
            Bundle bundle = intent.getExtras();
            // A missing key falls back to the empty string, so all such quantities share one entry
            // in inputs.
            String s1 = "";
            if(bundle.getString("key") != null)
                s1 = bundle.getString("key");
            if(adapter.inputs.containsKey(s1))
                adapter.inputs.remove(s1);
            // notifyDataSetChanged redraws the rows from the updated map without running the
            // queries again.
            adapter.inputs.put(s1, bundle.getString("outNumber"));
            adapter.notifyDataSetChanged();
        } else if(i == 10) {
            if(intent == null)
                return;
            Bundle bundle1 = intent.getExtras();
            productClassInput.setText(bundle1.getString("selectParameter"));
            productClassInput.setTag(bundle1.getString("id"));
            // The fragment is rebuilt from empty, so only the latest class choice applies. Id -1
            // means all classes: it leaves the fragment empty and clears the tag.
            productClassFilter = new StringBuilder();
            if(!productClassInput.getTag().toString().equals("-1"))
                productClassFilter.append((new StringBuilder(" and p.productClass=")).append(productClassInput.getTag().toString()).toString());
            else
                productClassInput.setTag(null);
            loadProducts();
        } else if(i == 11) {
            if(intent == null)
                return;
            Bundle bundle2 = intent.getExtras();
            tradeMarkInput.setText(bundle2.getString("selectParameter"));
            tradeMarkInput.setTag(bundle2.getString("id"));
            // The trade-mark filter follows the same rule: rebuilt from empty, with id -1 meaning
            // no restriction and a cleared tag.
            tradeMarkFilter = new StringBuilder();
            if(!tradeMarkInput.getTag().toString().equals("-1"))
                tradeMarkFilter.append((new StringBuilder(" and p.tradeMark=")).append(tradeMarkInput.getTag().toString()).toString());
            else
                tradeMarkInput.setTag(null);
            loadProducts();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Columns are rescaled and reloaded only when getHasNetwork is true. For example, a
        // display 800 wide gives 800-3-8=789 available. The base sum of 450 is smaller, so the
        // ratio 789/450≈1.753 turns 350 into 612, 100 into 174 and the zero-width column into -1.
        if(app.getHasNetwork()) {
            int i = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length - 8;
            int j = 0;
            for(int k = 0; k < columnWidths.length; k++)
                j += columnWidths[k];

            if(j < i) {
                double d = (((double)i * 1.0D) / (double)j) * 1.0D;
                for(int l = 0; l < columnWidths.length; l++)
                    columnWidths[l] = (int)((double)columnWidths[l] * d) - 1;

            }
            loadProducts();
            // After the reload uses the scaled widths, they return to the base 350, 0, 100, so the
            // next change scales from the base instead of compounding.
            columnWidths = (new int[] {
                350, 0, 100
            });
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Grants, price visibility, network, session timeout and sales-stock settings are all read
        // from the application object.
        app = (PublicVariable)getApplicationContext();
        setContentView(R.layout.sale_carsale_editlist);
        // There are three column titles; the empty middle one pairs with a base width of zero.
        columnTitles = (new String[] {
            "\u4EA7\u54C1\u540D\u79F0", "", "\u9500\u552E\u91CF"
        });
        columnWidths = (new int[] {
            350, 0, 100
        });
        // orderId, customerId and storageId are bound into both product queries, so they must be
        // set before the first loadProducts.
        Bundle bundle1 = getIntent().getExtras();
        orderId = bundle1.getInt("fid");
        customerId = bundle1.getString("customerId");
        storageId = bundle1.getString("storageId");
        // Stretch the columns to fill the screen width
        int i = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length - 8;
        int j = 0;
        for(int k = 0; k < columnWidths.length; k++)
            j = j + columnWidths[k];

        if(j < i)
        {
            double d = (((double)i * 1.0D) / (double)j) * 1D;
            for(int l = 0; l < columnWidths.length; l++)
                columnWidths[l] = (int)((double)columnWidths[l] * d) - 1;

        }

        // Customer stock mode turns on only when this customer has t_customer_stock rows. The
        // notice appears only when getSessionTimeout exceeds 20. The mode is then cleared whenever
        // getSalesStock is false.
        if(Integer.valueOf(DbUtil.queryScalar("select count(1) from t_customer_stock where customerId=?", (new String[] { customerId })).toString()).intValue() > 0)
        {
            hasCustomerStock = true;
            if(app.getSessionTimeout() > 20)
            {
                (new android.app.AlertDialog.Builder(this)).setTitle("").setMessage("\u5217\u8868\u4E2D\u53EA\u663E\u793A\u5F53\u524D\u5BA2\u6237\u5386\u53F2\u9500\u552E\u4EA7\u54C1\uFF0C\u672A\u663E\u793A\u7684\u4EA7\u54C1\u8BF7\u9000\u51FA\u901F\u5F55\uFF0C\u7136\u540E\u70B9\u201C\u65B0\u589E\u201D\u65B9\u5F0F\u5F55\u5165").setPositiveButton("\u5173\u95ED", new EditListCancelListener(this)).show();
            }
        }
        if (!app.getSalesStock()) {
        hasCustomerStock = false;
        }

        // productCodeInput must be found before loadProducts, which reads its text to build the
        // name and code filter.
        productCodeInput = (EditText)findViewById(R.id.txtProductCode);
        productCodeInput.addTextChangedListener(new EditListTextWatcher(this));
        productClassInput = (EditText)findViewById(R.id.txtProductClass);
        productClassInput.setOnClickListener(new ProductClassPickerListener(this));
        tradeMarkInput = (EditText)findViewById(R.id.txtTradeMark);
        tradeMarkInput.setOnClickListener(new TradeMarkPickerListener(this));
        screenButton = (TextView)findViewById(R.id.btnScreen);
        // Configuration orientation 2 is landscape. The label is matched to the current
        // orientation so that toggleOrientation's label test stays in step with the screen.
        if(getResources().getConfiguration().orientation == 2)
            screenButton.setText("\u7AD6\u5C4F");
        else
            screenButton.setText("\u6A2A\u5C4F");
        screenButton.setOnClickListener(new EditListActionOneListener(this));
        saveButton = (TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new EditListActionTwoListener(this));
        closeButton = (TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new EditListActionThreeListener(this));
        // The list view must be found before loadProducts binds the new adapter to it.
        productList = (ListView)findViewById(R.id.listView);
        loadProducts();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Only the first press of Back closes, not repeats, asking first about entered
        // quantities as the close button does.
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            confirmClose(this);
            return true;
        }
        // Other keys, and repeated Back events, are reported as not handled here.
        return false;
    }

    /**
     * Latest adapter built by loadProducts. Its inputs map holds entered quantities keyed by the
     * strings returned with request code 1.
     */
    GridAdapter adapter;
    String columnTitles[];
    /**
     * Scaled in place to fill the screen width; it is reset to the base only on the
     * configuration-change path.
     */
    int columnWidths[];
    String customerId;
    int sortOrder;
    String storageId;
    /**
     * True only when the customer has t_customer_stock rows and getSalesStock is true. It switches
     * both queries to their customer-stock form and adds the customer id to their arguments.
     */
    boolean hasCustomerStock;
    /**
     * Read by confirmClose to report isUpdate=1 back to the caller.
     */
    boolean isUpdated;
    /**
     * Order whose existing product lines are left out of both queries.
     */
    public int orderId;
    /**
     * SQL fragment appended to both queries; empty means no restriction. It is replaced only by
     * picker results.
     */
    StringBuilder tradeMarkFilter;
    StringBuilder productClassFilter;
    PublicVariable app;
    EditText productClassInput;
    ListView productList;
    EditText productCodeInput;
    TextView screenButton;
    TextView saveButton;
    TextView closeButton;
    EditText tradeMarkInput;
}
