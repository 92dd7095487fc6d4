/*
 * Shows a grid of products that can still be added to the return order identified by orderId, each
 * row holding a product name, a quantity input cell and a grey reference number that is either
 * stock on hand or the quantity sold. onCreate reads the order context from the intent extras,
 * scales the column widths to the screen, wires the filter fields and buttons, then calls
 * loadProducts, which builds its SQL from the shared filter fields and replaces the list adapter.
 * Quantities typed for rows come back through onActivityResult with request code 1 and are kept in
 * the adapter's inputs map, while codes 10 and 11 rebuild the class or brand filter and reload.
 * The close button and the back key both go through confirmClose, which sets result code 10 when
 * dataChanged is true and asks before dropping pending inputs.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class frmOrderReturnEditList extends Activity {
    /**
     * Pixel widths of the three columns, scaled up to the screen width; every scaled width has 1
     * subtracted, so the middle entry, which starts at 0, becomes -1.
     */
    int[] columnWidths;
    String[] columnTitles;
    ListView listView;
    PublicVariable publicVariable;
    EditText productCodeEdit, productClassEdit, tradeMarkEdit;
    TextView screenButton, saveButton, closeButton;
    GridAdapter adapter;
    boolean dataChanged = false; //是否进行了修改
    /**
     * Together with classFilter, holds a SQL fragment that loadProducts pastes after "where 1=1";
     * an empty builder means no brand restriction.
     */
    StringBuilder tradeMarkFilter = new StringBuilder();
    StringBuilder classFilter = new StringBuilder();
    TextView pageInfoLabel;
    int referenceColumn = 2;
    /**
     * Return order id; products already in t_order_returns under this fid are left out of every
     * query, so each product can be picked once per order.
     */
    public int orderId = -1;
    String customerId = "";
    String storageId = "";
    /**
     * When empty, rows come from the stock of storageId (or from all products in listMode 1);
     * otherwise they come from the lines of the sale order with this fid.
     */
    String orderSaleId = "";
    /**
     * Only consulted when orderSaleId is empty.
     */
    int listMode = 0; //0：存货单品清单；1：单品清单

    /**
     * Rebuilds the whole grid: a title record, then one record per query row, and installs a new
     * GridAdapter on listView.
     */
    void loadProducts() {
        GridAdapter.activity = this;
        List<Record> records = new ArrayList<Record>();

        //标题行
        List<ReportCell> titleCells = new ArrayList<ReportCell>();
        for (int i = 0; i < columnTitles.length; i++) {
            ReportCell cell = new ReportCell(columnTitles[i], columnWidths[i], -1, 0);
            titleCells.add(cell);
        }
        // The title row always comes first with id -1, so a list showing only it has a count of 1,
        // which is what confirmSave checks for.
        records.add(new Record(-1, titleCells));

        StringBuilder filter = new StringBuilder();
        // Grant strings are pasted inside IN (...); one of two characters or fewer adds no
        // restriction.
        if (publicVariable.getProductClassGrant().length() > 2)
            filter.append(" and p.productClass in (" + publicVariable.getProductClassGrant() + ")");
        if (publicVariable.getTradeMarkGrant().length() > 2)
            filter.append(" and p.tradeMark in (" + publicVariable.getTradeMarkGrant() + ")");
        //单引号转义，避免破坏查询语句
        String productCode = productCodeEdit.getText().toString().replace("'", "''");
        if (productCode.length() > 0)
            filter.append(" and (p.productName like '%" + productCode + "%' or p.productInCode like '%" + productCode + "%')");

        StringBuilder sql = new StringBuilder();
        // Picks the query from orderSaleId and listMode; each query returns id, name, spec,
        // reference quantity and a flag column, in that order.
        if (orderSaleId.equals("")) {
            if (listMode == 0) {
                // Stock query for storageId: the name gets a prefix in the assistant unit, e.g.
                // quantity 25 with assRate1 10 gives "2.5" plus assUnit1 plus "-", with no prefix
                // when assRate1 is 1 or the stock is below one assistant unit; the flag column is
                // always 0.
                sql = new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' " +
                        "else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName," +
                        "ifnull(p3.paraName,'')spec,ifnull(s.quantity,0),0 from t_product p join t_stock s on p.id=s.productId and s.storageId=" +
                        quoted(orderSaleId.equals("") ? storageId : orderSaleId) + " left join t_parameter p3 on p.spec=p3.id where 1=1" + tradeMarkFilter.toString() + classFilter.toString()
                        + filter.toString() + (publicVariable.getPriceVisible() ? "" : " and p.isEnabled=1") +
                        " and p.id not in (select productId from t_order_returns where fid=" + orderId + ") order by p.productInCode");
            } else if (listMode == 1) {
                // Plain product list: both the reference quantity and the flag column are the
                // constant 0.
                sql = new StringBuilder("select p.id,p.productName,ifnull(p3.paraName,'')spec,0,0 from t_product p " +
                        "left join t_parameter p3 on p.spec=p3.id where 1=1" + tradeMarkFilter.toString() + classFilter.toString() +
                        (publicVariable.getPriceVisible() ? "" : " and p.isEnabled=1") +
                        " and p.id not in (select productId from t_order_returns where fid=" + orderId + ") order by p.productInCode");

            }
        } else
            sql = new StringBuilder("select p.id,case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' " +
                    "else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || p.productName," +
                    "ifnull(p3.paraName,'')spec,ifnull(s.quantity,0),isLargess from t_product p join t_order_sales s on p.id=s.productId and s.fid=" +
                    quoted(orderSaleId.equals("") ? storageId : orderSaleId) + " left join t_parameter p3 on p.spec=p3.id where 1=1" + tradeMarkFilter.toString() + classFilter.toString()
                    + filter.toString() + (publicVariable.getPriceVisible() ? "" : " and p.isEnabled=1") +
                    " and p.id not in (select productId from t_order_returns where fid=" + orderId + ") order by p.productInCode");

        // The flag column is read as a string, so the isLargess value from the sale order query is
        // compared as the text "0".
        Cursor cursor = DbUtil.query(sql.toString(), null);
        while (cursor.moveToNext()) {
            List<ReportCell> recordCells = new ArrayList<ReportCell>();
            //产品名称
            ReportCell nameCell = new ReportCell(cursor.getString(1) + cursor.getString(2), titleCells.get(0).width, -1,
                    cursor.getString(4).trim().equals("0") ? 1 : 20);
            recordCells.add(nameCell);
            //数量
            ReportCell quantityCell = new ReportCell("", titleCells.get(1).width, -1, 1);
            recordCells.add(quantityCell);
            //库存或销售数量
            ReportCell referenceCell = new ReportCell(cursor.getString(3), titleCells.get(2).width, -1, 9);
            recordCells.add(referenceCell);
            //添加进入记录
            records.add(new Record(cursor.getInt(0), recordCells));
        }
        cursor.close();
        adapter = new GridAdapter(this, records, listView);
        listView.setAdapter(adapter);
    }

    //转为带单引号的SQL字符串常量
    private static String quoted(String value) {
        // Doubles single quotes and wraps the value, e.g. O'Brien becomes 'O''Brien'; null becomes
        // the bare literal null.
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    //横竖屏切换
    static void toggleOrientation(frmOrderReturnEditList list) {
        // The button text names the orientation the tap switches to, so it must match the labels
        // set in onCreate exactly.
        if (list.screenButton.getText().toString().trim().equals("竖屏")) {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            list.screenButton.setText("横屏");
        } else {
            list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            list.screenButton.setText("竖屏");
        }
    }

    //确认保存所有记录
    static void confirmSave(frmOrderReturnEditList list) {
        // A count of 1 means only the title row exists and there is nothing to save.
        if (list.listView.getCount() == 1) {
            Toast.makeText(list, "产品列表 没有维护！", Toast.LENGTH_LONG).show();
        } else {
            GridAdapter gridAdapter = (GridAdapter) list.listView.getAdapter();
            new AlertDialog.Builder(list).setTitle(list.getString(R.string.promptMsg))
                    .setMessage("确定要保存当前所有记录吗？")
                    .setPositiveButton(list.getString(R.string.save), new SaveOrderReturnDialogListener(list, gridAdapter))
                    .setNegativeButton(list.getString(R.string.no), null).show();
        }
    }

    //关闭前确认
    static void confirmClose(frmOrderReturnEditList list) {
        //退出时返回状态值
        if (list.dataChanged) {
            // The result is set before any finish so it is delivered whether the activity closes
            // now or after the dialog.
            Intent intent = new Intent();
            intent.putExtra("isUpdate", 1);
            list.setResult(10, intent);
        }
        // Unsaved quantities are in the adapter's inputs map; a non-empty map prompts before
        // leaving, an empty one finishes at once.
        if (((GridAdapter) list.listView.getAdapter()).inputs.size() > 0) {
            new AlertDialog.Builder(list).setTitle("系统提示")
                    .setMessage("确定要返回吗？")
                    .setPositiveButton("返回", new EditListExitDialogListener(list)).setNegativeButton("取消", null).show();
        } else {
            list.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {//设置输入的数量
            if (data != null) {
                Bundle bundle = data.getExtras();
                // A missing key falls back to "", so such a quantity is stored under the empty
                // key.
                String key = "";
                if (bundle.getString("key") != null)
                    key = bundle.getString("key");
                if (adapter.inputs.containsKey(key))
                    adapter.inputs.remove(key);
                // The value is kept as the returned string under the row key, then the list is
                // redrawn to show it.
                adapter.inputs.put(key, bundle.getString("outNumber"));

                //重新绑定数据
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 10) {//产品类别
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The picker returns id "-1" for no selection; then the filter stays empty and the
                // tag is cleared to null.
                productClassEdit.setText(bundle.getString("selectParameter"));
                productClassEdit.setTag(bundle.getString("id"));
                classFilter = new StringBuilder();
                if (!productClassEdit.getTag().toString().equals("-1"))
                    classFilter.append(" and p.productClass=" + quoted(productClassEdit.getTag().toString()));
                else
                    productClassEdit.setTag(null);

                loadProducts();
            }
        } else if (requestCode == 11) {//品牌
            if (data != null) {
                Bundle bundle = data.getExtras();
                tradeMarkEdit.setText(bundle.getString("selectParameter"));
                tradeMarkEdit.setTag(bundle.getString("id"));
                tradeMarkFilter = new StringBuilder();
                if (!tradeMarkEdit.getTag().toString().equals("-1"))
                    tradeMarkFilter.append(" and p.tradeMark=" + quoted(tradeMarkEdit.getTag().toString()));
                else
                    tradeMarkEdit.setTag(null);
                loadProducts();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Worked example of the scaling: width 1080 gives 1080 - 3 - 8 = 1069, the widths sum to
        // 450, rate is about 2.3756, so 350 becomes 830, 100 becomes 236 and 0 becomes -1; after
        // reloading, the widths are reset to the defaults so the next change scales from them
        // again.
        if (publicVariable.getHasNetwork()) {
            //动态设置表格列宽
            int reportWidth = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length;
            reportWidth = reportWidth - 8;
            int columnWidth = 0;
            for (int i = 0; i < columnWidths.length; i++)
                columnWidth = columnWidth + columnWidths[i];

            // Widths are only ever stretched; on a screen narrower than their sum they stay as
            // they are.
            if (columnWidth < reportWidth) {
                double rate = 1.0 * reportWidth / (columnWidth * 1.0);
                for (int i = 0; i < columnWidths.length; i++)
                    columnWidths[i] = ((Integer) ((int) (columnWidths[i] * rate))) - 1;
            }

            //重新加载数据
            loadProducts();

            //恢复默认列宽
            columnWidths = new int[]{350, 0, 100};
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicVariable = (PublicVariable) getApplicationContext();
        setContentView(R.layout.sale_orderreturn_editlist);
        //动态设置表格列宽
        columnTitles = new String[]{"产品名称", "", "销售量"};
        columnWidths = new int[]{350, 0, 100};
        // fid, customerId, storageId, orderSaleId and isProduct are read from the extras, which
        // must be present.
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getInt("fid");
        customerId = bundle.getString("customerId");
        storageId = bundle.getString("storageId");
        orderSaleId = bundle.getString("orderSaleId");
        listMode = bundle.getInt("isProduct");
        // Same stretch of the default widths as in onConfigurationChanged, done once before the
        // grid is first built.
        int reportWidth = getWindowManager().getDefaultDisplay().getWidth() - columnWidths.length;
        reportWidth = reportWidth - 8;
        int columnWidth = 0;
        for (int i = 0; i < columnWidths.length; i++)
            columnWidth = columnWidth + columnWidths[i];

        if (columnWidth < reportWidth) {
            double rate = 1.0 * reportWidth / (columnWidth * 1.0);
            for (int i = 0; i < columnWidths.length; i++)
                columnWidths[i] = ((Integer) ((int) (columnWidths[i] * rate))) - 1;
        }

        productCodeEdit = (EditText) findViewById(R.id.txtProductCode);
        productCodeEdit.addTextChangedListener(new EditListTextWatcher2(this));
        productClassEdit = (EditText) findViewById(R.id.txtProductClass);
        productClassEdit.setOnClickListener(new ProductClassPickerListener2(this));
        tradeMarkEdit = (EditText) findViewById(R.id.txtTradeMark);
        tradeMarkEdit.setOnClickListener(new ProductBrandPickerListener(this));

        //横竖屏切换按钮
        screenButton = (TextView) (this.findViewById(R.id.btnScreen));
        // Shows the orientation the button will switch to, the opposite of the current one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            screenButton.setText("竖屏");
        else screenButton.setText("横屏");
        screenButton.setOnClickListener(new EditListButtonListener100(this));

        //保存按钮
        saveButton = (TextView) (this.findViewById(R.id.btnSave));
        saveButton.setOnClickListener(new EditListButtonListener200(this));

        //关闭按钮
        closeButton = (TextView) (this.findViewById(R.id.btnClose));
        closeButton.setOnClickListener(new EditListButtonListener300(this));

        pageInfoLabel = (TextView) findViewById(R.id.labPageInfo);
        // The hint names the reference column as real stock or sales quantity depending on which
        // query loadProducts will run.
        pageInfoLabel.setText("第2列灰色数字为" + (orderSaleId.equals("") ? "实际库存" : "销售数量") + "，做为参考值");

        //加载数据清单
        listView = (ListView) findViewById(R.id.listView);
        // listView must already be assigned, because loadProducts binds the new adapter to it.
        loadProducts();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A held key closes only once, asking first about unsaved inputs as the close
                // button does.
                if (event.getRepeatCount() == 0) {
                    confirmClose(this);
                    return true;
                }
                break;
        }
        // Other keys, and repeats of a held back key, are reported as not handled.
        return false;
    }
}
