/*
 * Edits one returned-goods line of a sale order in a two-tab Android screen. When an id is passed,
 * it loads that row from t_order_returns and shows it. Otherwise it starts product entry. The
 * product comes from the camera scan, a code typed or scanned into the code field, or a picker.
 * After that it always asks for a return quantity (request 3), recomputes the line total and can
 * open the save confirmation. The fields passed in decide where products are looked up:
 * orderSaleId, isProduct, storageId and customerId. The fields searchBound and orderState decide
 * whether the form can be edited.
 */
package dorvenia.BusinessMgr.Sale;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Stock.frmSelectProduct;
import dorvenia.BusinessMgr.Stock.frmSelectStock;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmOrderReturns extends TabActivity {
    PublicVariable appState;
	/**
	 * -1 marks a new, unsaved line. Any other value is the t_order_returns id loaded in onCreate,
	 * and clearForm resets it to -1.
	 */
	public int returnId = -1;
    public int orderFid = -1;
    /**
     * Read only by exitForm, which sets result code 1 with isUpdate=1 for the calling activity
     * when this is true.
     */
    boolean isChanged = false;
    /**
     * A value of 1 greys out add, delete and save, and also skips loading the existing row in
     * onCreate.
     */
    int searchBound = 2;
    /**
     * 1 makes the form read-only like searchBound 1. 0 is the only value that attaches the name,
     * price and quantity pickers.
     */
    int orderState = 0;
    int enterCount = 0;
    int isProduct = 0;	//0=仓库入库,1=产品入库
    /**
     * Empty means no linked sale document. Products are then chosen from the catalogue or a
     * warehouse's stock instead of that sale's lines.
     */
    String orderSaleId = "";
    /**
     * Warehouse whose t_stock rows are searched when isProduct is 0 and there is no linked sale.
     */
    String storageId = "";
    /**
     * Used to read the customer's price group and their own historical price for the chosen
     * product.
     */
    String customerId = "";

    EditText productCodeEdit;
    EditText productNameEdit;
    TextView tradeMarkLabel;
    TextView specLabel;
    TextView modelLabel;
    EditText priceEdit;
    EditText quantityEdit;
    TextView sumTotalLabel;
    EditText noteEdit;
    TextView isReturnLabel;
    /**
     * Holds the cost price as text. It is taken from the sale line, the stock row, the picker, or
     * a literal 0 for catalogue products.
     */
    TextView costPriceLabel;
    /**
     * Hidden holder of the selected product id as text. The price queries and the quantity
     * picker's productId extra read it from here.
     */
    TextView productIdLabel;
    RadioButton yesRadio;
    RadioButton noRadio;
    TableRow colorRow;
    TextView colorLabel;

    TextView addButton;
    TextView deleteButton;
    TextView saveButton;
    TextView closeButton;

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        appState=((PublicVariable)getApplicationContext());

        TabHost tabHost = getTabHost();
        // All views come from one inflated layout; each tab only shows the part with id tab1 or
        // tab2, so every findViewById below works whichever tab is visible.
        LayoutInflater.from(this).inflate(R.layout.sale_orderreturns, tabHost.getTabContentView(),true);
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator("基本信息")
                .setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator("备注信息")
                .setContent(R.id.tab2));

        colorRow = (TableRow)findViewById(R.id.trColor);
        colorLabel = (TextView)findViewById(R.id.labColor);

        TabWidget tabWidget = tabHost.getTabWidget();
        // Each tab indicator's height is forced to 70 pixels, because layout params are in pixels
        // rather than dp.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View v= tabWidget.getChildTabViewAt(i);
            v.getLayoutParams().height = 70;
        }

        // The caller must supply these extras. getInt returns 0 for a missing key, so a missing
        // "id" gives returnId 0, which is then treated as an existing record rather than -1.
        Bundle bundle = this.getIntent().getExtras();
        returnId = bundle.getInt("id");
        orderFid = bundle.getInt("fid");
        storageId = bundle.getString("storageId");
        searchBound = bundle.getInt("searchBound");
        orderSaleId = bundle.getString("orderSaleId");
        orderState = bundle.getInt("orderState");
        customerId = bundle.getString("customerId");
        isProduct = bundle.getInt("isProduct");

        productNameEdit = (EditText)findViewById(R.id.txtProductName);
        tradeMarkLabel = (TextView)findViewById(R.id.labTrademark);
        specLabel = (TextView)findViewById(R.id.labSpec);
        modelLabel = (TextView)findViewById(R.id.labModel);
        priceEdit = (EditText)findViewById(R.id.txtPrice);
        quantityEdit = (EditText)findViewById(R.id.txtQuantity);
        sumTotalLabel = (TextView)findViewById(R.id.labSumTotal);
        noteEdit = (EditText)findViewById(R.id.txtNote);
        productIdLabel = (TextView)findViewById(R.id.labProductId);
        isReturnLabel = (TextView)findViewById(R.id.labIsReturn);
        yesRadio = (RadioButton)findViewById(R.id.radioYes);
        noRadio = (RadioButton)findViewById(R.id.radioNo);
        costPriceLabel = (TextView)findViewById(R.id.labCostPrice);

        addButton = (TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ReturnsAddClickListener(frmOrderReturns.this));
        // The same test guards add, delete and save. A submitted order (orderState 1) or
        // searchBound 1 leaves only close active.
        if(searchBound==1 || orderState==1){
            addButton.setEnabled(false);
            addButton.setTextColor(Color.GRAY);
        }
        deleteButton = (TextView)findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new ReturnsDeleteClickListener(frmOrderReturns.this));
        if(searchBound==1 || orderState==1){
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
        }
        saveButton = (TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ReturnsConfirmSaveListener(frmOrderReturns.this));
        if(searchBound==1 || orderState==1){
            saveButton.setEnabled(false);
            saveButton.setTextColor(Color.GRAY);
        }
        closeButton = (TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ReturnsExitListener(frmOrderReturns.this));

        productCodeEdit = (EditText)findViewById(R.id.txtProductCode);
        // The code field gets both a click handler and a key handler, so it can react to a tap and
        // to key events such as those a hardware scanner sends.
        productCodeEdit.setOnClickListener(new ReturnsProductInputListener(frmOrderReturns.this));
        productCodeEdit.setOnKeyListener(new ReturnsEnterKeyListener(frmOrderReturns.this));
        // TYPE_NULL stops the soft keyboard appearing. The text arrives through key events, the
        // camera scan result or a picker's result.
        productCodeEdit.setInputType(InputType.TYPE_NULL);
        if (appState.getScanDevice() == 1) {
            productCodeEdit.setHint("请扫描产品条码");
        } else if(appState.getScanDevice() == 2){
            productCodeEdit.setHint("点击弹出产品列表");
        }

        // Name, price and quantity pickers are attached only while the order is still open. On a
        // submitted order these fields ignore taps.
        if(orderState==0){
            productNameEdit.setOnClickListener(new ReturnsProductPickListener(frmOrderReturns.this));
        }
        if(orderState==0){
            priceEdit.setOnClickListener(new ReturnsPriceInputListener(frmOrderReturns.this));
        }
        if(orderState==0){
            quantityEdit.setOnClickListener(new ReturnsQuantityInputListener(frmOrderReturns.this));
        }

        //修改:01.加载数据
        if(returnId != -1){
            String sql = "select p.id,";
            // SQLite syntax (ifnull, round, ||) is used for a local database or any searchBound
            // other than 1. Otherwise T-SQL functions (isnull, str, +) build the same prefix.
            if(appState.getDbType().equals("sqlite") || searchBound!=1){
                // Column 1 puts an auxiliary-unit count in front of the product name. For quantity
                // 24 and assRate1 12 it is 2 followed by assUnit1 and a dash. It is empty when
                // assRate1 is 1 or the quotient is below 1, e.g. quantity 6.
                sql += "case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 "
                        +"then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || ";
            } else {
                sql += "case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 "
                        +"then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ";
            }
            // Column order read below is: 0 product id, 1 name, 2–4 trademark/spec/model names, 5
            // price, 6 quantity, 7 sumTotal, 8 isLargess, 9 note, 10 costPrice, 11 productCode, 12
            // color.
            sql += "p.productName,"
                    + "p2.paraName tradeMark,p3.paraName spec,p4.paraName model,"
                    + "s.price,s.quantity,s.sumTotal,isLargess,s.note,s.costPrice,p.productCode,p.color "
                    + "from t_order_returns s join t_product p on s.productId = p.id "
                    + "left join t_parameter p2 on p.tradeMark=p2.id "
                    + "left join t_parameter p3 on p.spec=p3.id "
                    + "left join t_parameter p4 on p.model=p4.id "
                    + "where s.id=?";

            // With searchBound 1 nothing is read, so an existing line opens with empty fields and
            // every edit button already disabled.
            if(searchBound == 1){
                //继续
            } else {
                Cursor cursor = DbUtil.query(sql, new String[]{returnId+""});
                // The where clause filters on s.id, so at most one row is expected. If there were
                // more, the last one read would fill the form.
                while(cursor.moveToNext()){
                    productIdLabel.setText(cursor.getString(0));
                    productNameEdit.setText(cursor.getString(1));
                    tradeMarkLabel.setText(cursor.getString(2));
                    specLabel.setText(cursor.getString(3));
                    modelLabel.setText(cursor.getString(4));
                    priceEdit.setText(cursor.getString(5));
                    quantityEdit.setText(cursor.getString(6));
                    sumTotalLabel.setText(cursor.getString(7));
                    // isLargess 1 checks the yes radio; any other value, including 0, checks no.
                    if(cursor.getInt(8) == 1){
                        yesRadio.setChecked(true);
                        noRadio.setChecked(false);
                    } else {
                        yesRadio.setChecked(false);
                        noRadio.setChecked(true);
                    }
                    noteEdit.setText(cursor.getString(9));
                    costPriceLabel.setText(cursor.getString(10));
                    productCodeEdit.setText(cursor.getString(11));
                    colorLabel.setText(cursor.getString(12));
                }
                cursor.close();
                return;
            }
        } else {
            // A new line has nothing to delete yet, so delete stays grey until a saved record
            // exists.
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(Color.GRAY);
            // For a new record, product input starts at once when getAutoCodeScan() is true.
            if(appState.getAutoCodeScan())
                startProductInput();
        }
	}

    //产品条码录入
    final void startProductInput(){
        // getScanDevice() selects the input mode. 0 tries the camera scanner, 1 waits for a code
        // typed or scanned into the code field, 2 opens a list picker; other values do nothing.
        if(appState.getScanDevice() == 0){
            // The catch below repeats the getScanDevice() == 2 branch exactly. Keep the two in
            // step when changing either.
            try {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                // Request code 20 is answered in onActivityResult with the SCAN_RESULT extra. If
                // no app handles this action, the exception falls back to the same list pickers
                // used when getScanDevice() is 2.
                startActivityForResult(intent, 20);
            } catch (Exception e) {
                Toast.makeText(frmOrderReturns.this, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
                // A linked sale restricts the choice to that sale's own product lines, passed to
                // the list by orderSaleId.
                if(!orderSaleId.equals("")){
                    Intent intent = new Intent();
                    intent.putExtra("orderSaleId", orderSaleId);
                    intent.setClass(frmOrderReturns.this, frmSaleProductList.class);
                    startActivityForResult(intent, 1);
                } else {
                    // With no sale, isProduct 1 picks from the whole product catalogue, and 0
                    // picks from the stock of storageId.
                    if(isProduct == 1){
                        Intent intent = new Intent();
                        intent.setClass(frmOrderReturns.this, frmSelectProduct.class);
                        startActivityForResult(intent, 1);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("storageId", storageId);
                        intent.setClass(frmOrderReturns.this, frmSelectStock.class);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        } else if(appState.getScanDevice() == 1){
            // Focus lets scanner key events land in the code field, where the key listener
            // attached in onCreate receives them.
            productCodeEdit.requestFocus();
        } else if(appState.getScanDevice() == 2){
            if (!orderSaleId.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("orderSaleId", orderSaleId);
                intent.setClass(frmOrderReturns.this, frmSaleProductList.class);
                startActivityForResult(intent, 1);
            } else {
                if(isProduct == 1){
                    Intent intent = new Intent();
                    intent.setClass(frmOrderReturns.this, frmSelectProduct.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("storageId", storageId);
                    intent.setClass(frmOrderReturns.this, frmSelectStock.class);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    //清空表单,准备新增记录
    final void clearForm(){
        // Going back to -1 makes exitForm treat the form as a new, unsaved line again.
        returnId = -1;
        productCodeEdit.setText("");
        colorLabel.setText("");
        productIdLabel.setText("");
        productNameEdit.setText("");
        tradeMarkLabel.setText("");
        specLabel.setText("");
        modelLabel.setText("");
        priceEdit.setText("");
        quantityEdit.setText("");
        sumTotalLabel.setText("");
        noteEdit.setText("");
        costPriceLabel.setText("");
        // Defaults the line to the no radio, as a fresh pick from catalogue or stock does in
        // onActivityResult.
        yesRadio.setChecked(false);
        noRadio.setChecked(true);
        // Delete is disabled because a cleared form has no stored record behind it.
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(Color.GRAY);
    }

    //根据产品码加载产品
    final void loadProductByCode(){
        // Codes shorter than 3 characters are ignored. A partial scan or keystroke therefore loads
        // nothing and opens no dialog.
        if(productCodeEdit.getText().toString().length()<3)
            return;

        if(!orderSaleId.equals("")){    //有出库单
            // Searches the linked sale's lines (s.fid = orderSaleId) for the code. Grouping by
            // product and isLargess gives one row for each pair, and only the first row returned
            // is used.
            String sql = "select p.id,p.productName,ifnull(p2.paraName,''),"
                    + "ifnull(p3.paraName,''),ifnull(p4.paraName,''),"
                    + "s.price,s.isLargess,s.costPrice from t_order_sales s join t_product p on s.productId = p.id "
                    + "left join t_parameter p2 on p.tradeMark=p2.id "
                    + "left join t_parameter p3 on p.spec=p3.id "
                    + "left join t_parameter p4 on p.model=p4.id "
                    + "where s.fid=?"
                    + (appState.getPriceVisible()?"":" and p.isEnabled=1")
                    + " and p.productCode=? group by p.id,s.isLargess";
            Cursor cursor = DbUtil.query(sql, new String[]{orderSaleId, productCodeEdit.getText().toString()});
            if (cursor.moveToNext()){
                productIdLabel.setText(cursor.getString(0));
                productNameEdit.setText(cursor.getString(1));
                tradeMarkLabel.setText(cursor.getString(2));
                specLabel.setText(cursor.getString(3));
                modelLabel.setText(cursor.getString(4));
                // On a sale line, the return price, the yes/no radio and the cost price all come
                // from that line, not from a price table.
                String salePrice = cursor.getString(5);
                priceEdit.setText(salePrice);
                // "0" checks no and any other value checks yes. This matches the test onCreate
                // applies to isLargess read as an int.
                if(cursor.getString(6).trim().equals("0")){
                    yesRadio.setChecked(false);
                    noRadio.setChecked(true);
                } else {
                    yesRadio.setChecked(true);
                    noRadio.setChecked(false);
                }
                String costPrice = cursor.getString(7);
                costPriceLabel.setText(costPrice);

                // Request 3 opens the number pad for the return quantity. It is pre-filled with
                // the current quantity text, and isFloat 1 allows decimals.
                Intent intent = new Intent();
                intent.setClass(frmOrderReturns.this, frmSelectNumber.class);
                intent.putExtra("parentForm", "frmOrderReturns");
                intent.putExtra("productId", productIdLabel.getText().toString());
                intent.putExtra("title", "退货数量");
                intent.putExtra("inputNumber", quantityEdit.getText().toString().trim());
                intent.putExtra("isFloat", 1);
                intent.putExtra("isPhoneCode", 0);
                startActivityForResult(intent, 3);
            }
            cursor.close();
        } else {
            // The customer's priceGroup value is used as a column name in t_product_price.
            // Anything shorter than 5 characters, including empty, falls back to the salePrice
            // column.
            String priceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?", new String[]{customerId});
            if(priceGroup.length()<5) priceGroup = "salePrice";
            // Catalogue lookup: the selected column 5 is the literal 0, so catalogue products
            // always show cost price 0.
            if(isProduct == 1){
                String sql = "select p.id,p.productName,ifnull(p2.paraName,''),"
                        + "ifnull(p3.paraName,''),ifnull(p4.paraName,''),0,0 from t_product p "
                        + "left join t_parameter p2 on p.tradeMark=p2.id "
                        + "left join t_parameter p3 on p.spec=p3.id "
                        + "left join t_parameter p4 on p.model=p4.id where"
                        + " p.productCode=?"
                        + (appState.getPriceVisible()?"":" and p.isEnabled=1");
                Cursor cursor = DbUtil.query(sql, new String[]{productCodeEdit.getText().toString()});
                // rLoad stays false when no product matches. No price is set and no quantity
                // dialog opens, so the previous field values remain.
                boolean rLoad = false;
                if (cursor.moveToNext()){
                    productIdLabel.setText(cursor.getString(0));
                    productNameEdit.setText(cursor.getString(1));
                    tradeMarkLabel.setText(cursor.getString(2));
                    specLabel.setText(cursor.getString(3));
                    modelLabel.setText(cursor.getString(4));
                    costPriceLabel.setText(cursor.getString(5));
                    rLoad = true;
                }
                cursor.close();

                if(rLoad){
                    //查找销售价(按客户---公共---统一定义的销售价)
                    String salePriceStr = "";
                    // Price lookup order: a customer-specific price, checked only when
                    // getUseHistoryPrice() is true, then the active ('生效') price row for the
                    // organisation, then "0". The organisation is getCompanyCode() when
                    // getVersion() is "-1", otherwise getVersion() itself.
                    if(appState.getUseHistoryPrice())
                        salePriceStr = DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?", new String[]{customerId, productIdLabel.getText().toString()}).trim();

                    if(salePriceStr.equals("")){
                        sql = "select " + priceGroup +
                                " from t_product_price where productId=? and orgId=? and state='生效'";
                        // The organisation is the company code only when getVersion() is "-1". For
                        // any other value the version string itself is used as orgId.
                        salePriceStr = DbUtil.queryScalar(sql, new String[]{productIdLabel.getText().toString(), appState.getVersion().equals("-1")?appState.getCompanyCode():appState.getVersion()}).trim();
                        if(salePriceStr.equals("")) salePriceStr = "0";
                    }
                    priceEdit.setText(salePriceStr);

                    Intent intent = new Intent();
                    intent.setClass(frmOrderReturns.this, frmSelectNumber.class);
                    intent.putExtra("parentForm", "frmOrderReturns");
                    intent.putExtra("productId", productIdLabel.getText().toString());
                    intent.putExtra("title", "退货数量");
                    intent.putExtra("inputNumber", quantityEdit.getText().toString().trim());
                    intent.putExtra("isFloat", 1);
                    intent.putExtra("isPhoneCode", 0);
                    startActivityForResult(intent, 3);
                }
            } else {
                // Stock lookup within storageId. A null stock cost price becomes '0'; s.quantity
                // is selected as column 6 but not read below.
                String sql = "select p.id,p.productName,ifnull(p2.paraName,''),"
                        + "ifnull(p3.paraName,''),ifnull(p4.paraName,''),"
                        +"ifnull(s.costPrice,'0'),s.quantity from t_stock s join t_product p on s.productId = p.id "
                        + "left join t_parameter p2 on p.tradeMark=p2.id "
                        + "left join t_parameter p3 on p.spec=p3.id "
                        + "left join t_parameter p4 on p.model=p4.id where s.storageId=? and p.productCode=?";
                Cursor cursor = DbUtil.query(sql, new String[]{storageId, productCodeEdit.getText().toString()});
                boolean rLoad = false;
                if (cursor.moveToNext()){
                    productIdLabel.setText(cursor.getString(0));
                    productNameEdit.setText(cursor.getString(1));
                    tradeMarkLabel.setText(cursor.getString(2));
                    specLabel.setText(cursor.getString(3));
                    modelLabel.setText(cursor.getString(4));
                    costPriceLabel.setText(cursor.getString(5));
                    rLoad = true;
                }
                cursor.close();

                if(rLoad){
                    //查找销售价(按客户---公共---统一定义的销售价)
                    String salePriceStr = "";
                    // Same three-step price lookup as the catalogue branch: customer history (when
                    // enabled), then the active price row, then "0".
                    if(appState.getUseHistoryPrice())
                        salePriceStr = DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?", new String[]{customerId, productIdLabel.getText().toString()}).trim();

                    if(salePriceStr.equals("")){
                        sql = "select " + priceGroup +
                                " from t_product_price where productId=? and orgId=? and state='生效'";
                        salePriceStr = DbUtil.queryScalar(sql, new String[]{productIdLabel.getText().toString(), appState.getVersion().equals("-1")?appState.getCompanyCode():appState.getVersion()}).trim();
                        if(salePriceStr.equals("")) salePriceStr = "0";
                    }
                    priceEdit.setText(salePriceStr);

                    Intent intent = new Intent();
                    intent.setClass(frmOrderReturns.this, frmSelectNumber.class);
                    intent.putExtra("parentForm", "frmOrderReturns");
                    intent.putExtra("productId", productIdLabel.getText().toString());
                    intent.putExtra("title", "退货数量");
                    intent.putExtra("inputNumber", quantityEdit.getText().toString().trim());
                    intent.putExtra("isFloat", 1);
                    intent.putExtra("isPhoneCode", 0);
                    startActivityForResult(intent, 3);
                }
            }
        }
    }

    //删除确认
    final void confirmDelete(){
        // Only Delete in the dialog acts, through ReturnsDeleteListener. The negative button has
        // no listener, so No just closes the dialog.
        new AlertDialog.Builder(frmOrderReturns.this)
                .setTitle(getString(R.string.promptMsg))
                .setMessage(getString(R.string.deleteAlert))
                .setPositiveButton(getString(R.string.delete), new ReturnsDeleteListener(frmOrderReturns.this))
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    //更新总价
    private void updateSumTotal(){
        // Either field empty leaves the total label unchanged. Text that is not a number would
        // make Double.valueOf throw NumberFormatException.
        if (priceEdit.getText().toString().trim().equals("") || quantityEdit.getText().toString().trim().equals(""))
            return;

        // The label shows the Double with string concatenation, so a product of 50 shows as 50.0
        // rather than 50.
        Double sumTotal = DecimalUtil.multiply2(Double.valueOf(priceEdit.getText().toString().trim()), Double.valueOf(quantityEdit.getText().toString().trim()));
        sumTotalLabel.setText(sumTotal + "");
    }

    //======以下是事件========

    //01.保存信息
	final void confirmSave(){
		// Problems are collected one per line, e.g. missing name and quantity give two lines, then
		// one toast shows them all.
		StringBuilder msg = new StringBuilder();
        if (productNameEdit.getText().toString().trim().equals(""))
            msg.append("请选择 产品名称！");
        if (priceEdit.getText().toString().trim().equals("")) {
            if (msg.length() != 0)
                msg.append("\n");
            msg.append("请填写 退货单价！");
        }
        if (quantityEdit.getText().toString().trim().equals("")) {
            if (msg.length() != 0)
                msg.append("\n");
            msg.append("请填写 退货数量！");
        }

        // Only when all three fields are filled does the confirm dialog open. Saving itself
        // happens in ReturnsSaveListener when Save is pressed.
        if (!msg.toString().equals("")) {
            Toast.makeText(frmOrderReturns.this, msg.toString(), Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(frmOrderReturns.this)
                    .setTitle(getString(R.string.promptMsg))
                    .setMessage(getString(R.string.saveAlert))
                    .setPositiveButton(getString(R.string.save), new ReturnsSaveListener(frmOrderReturns.this))
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
	}

    //02.退出窗体
    final void exitForm() {
        // The result is set before the dialog below, so it reaches the caller whether the activity
        // ends here or after the confirmation.
        if(isChanged){
            Intent intent = new Intent();
            intent.putExtra("isUpdate", 1);
            setResult(1, intent);
        }
        // A new line that already has a product but was never saved needs confirmation before
        // leaving. Other cases finish at once.
        if (returnId==-1 && productNameEdit.getText().toString().trim().length()>0){
            new AlertDialog.Builder(frmOrderReturns.this)
                    .setTitle("系统提示")
                    .setMessage("确定要返回吗？")
                    .setPositiveButton("返回", new ReturnsCancelListener(frmOrderReturns.this))
                    .setNegativeButton("取消", null)
                    .show();
        } else
            finish();
    }

    //子窗体返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data (for example the picker was cancelled) leaves the form unchanged for every
        // request code.
        if(requestCode == 1){
            //01.选取产品
            if (data != null) {
                Bundle bundle = data.getExtras();
                // A product from the linked sale's list brings its sale price, its yes/no flag and
                // its cost price in the result extras.
                if(!orderSaleId.equals("")){
                    productIdLabel.setText(bundle.getString("productId"));
                    productNameEdit.setText(bundle.getString("productName"));
                    tradeMarkLabel.setText(bundle.getString("tradeMark"));
                    specLabel.setText(bundle.getString("spec"));
                    modelLabel.setText(bundle.getString("model"));
                    productCodeEdit.setText(bundle.getString("productCode"));
                    String salePrice = bundle.getString("salePrice");
                    priceEdit.setText(salePrice);
                    if(bundle.getString("isLargess").trim().equals("0")){
                        yesRadio.setChecked(false);
                        noRadio.setChecked(true);
                    } else {
                        yesRadio.setChecked(true);
                        noRadio.setChecked(false);
                    }
                    String costPrice = bundle.getString("costPrice");
                    costPriceLabel.setText(costPrice);
                } else {
                    productIdLabel.setText(bundle.getString("productId"));
                    productNameEdit.setText(bundle.getString("productName"));
                    tradeMarkLabel.setText(bundle.getString("tradeMark"));
                    specLabel.setText(bundle.getString("spec"));
                    modelLabel.setText(bundle.getString("model"));
                    productCodeEdit.setText(bundle.getString("productCode"));
                    //赠品
                    yesRadio.setChecked(false);
                    noRadio.setChecked(true);
                    String costPrice = bundle.getString("costPrice");
                    costPriceLabel.setText(costPrice);

                    //查找销售价(按客户---公共---统一定义的销售价)
                    String salePriceStr = "";
                    // The customer's historical price is consulted only when getUseHistoryPrice()
                    // is true, and is tried before the price-group lookup.
                    if(appState.getUseHistoryPrice()) salePriceStr = DbUtil.queryScalar("select salePrice from t_customer_price where customerId=? and productId=?", new String[]{customerId, productIdLabel.getText().toString()}).trim();
                    if(salePriceStr.equals("")){
                        String priceGroup = DbUtil.queryScalar("select ifnull(priceGroup,'') from t_customer where id=?", new String[]{customerId});
                        // Same fallback as in loadProductByCode: a priceGroup shorter than 5
                        // characters becomes the salePrice column.
                        if(priceGroup.length()<5) priceGroup = "salePrice";
                        String sql = "select " + priceGroup +
                                " from t_product_price where productId=? and orgId=? and state='生效'";
                        salePriceStr = DbUtil.queryScalar(sql, new String[]{productIdLabel.getText().toString(), appState.getVersion().equals("-1")?appState.getCompanyCode():appState.getVersion()}).trim();
                        if(salePriceStr.equals("")) salePriceStr = "0";
                    }
                    priceEdit.setText(salePriceStr);
                }

                //加载产品之后输入退货数量
                Intent intent = new Intent();
                intent.setClass(frmOrderReturns.this, frmSelectNumber.class);
                intent.putExtra("parentForm", "frmOrderReturns");
                intent.putExtra("productId", productIdLabel.getText().toString());
                intent.putExtra("title", "退货数量");
                intent.putExtra("inputNumber", quantityEdit.getText().toString().trim());
                intent.putExtra("isFloat", 1);
                intent.putExtra("isPhoneCode", 0);
                startActivityForResult(intent, 3);
            }
        } else if(requestCode == 2){
            //02.输入退货单价
            if (data != null){
                Bundle bundle = data.getExtras();
                // Request 2 returns a price as text in outNumber. The total is recomputed only if
                // the quantity is already filled.
                priceEdit.setText(bundle.getString("outNumber"));
                //更新总额
                updateSumTotal();
            }
        } else if(requestCode == 3){
            //03.输入退货数量
            if (data != null){
                Bundle bundle = data.getExtras();
                quantityEdit.setText(bundle.getString("outNumber"));

                //更新总额
                updateSumTotal();

                // A non-empty quantity on an editable form opens the save confirmation at once, so
                // pick, quantity and save form one sequence.
                if(saveButton.isEnabled() && !bundle.getString("outNumber").trim().equals(""))
                    confirmSave();
            }
        }
        // This check stands apart from the chain above. A scanned code goes through the same
        // lookup as a typed code, including the 3-character minimum.
        if (requestCode == 20) {
            if (data != null){
                Bundle bundle = data.getExtras();
                productCodeEdit.setText(bundle.getString("SCAN_RESULT"));
                loadProductByCode();
            }
        }
    }

    //onKeyDown 监听 back键
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        //01.返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first press of Back is routed here, so a key held down does not start
            // exitForm again.
            exitForm();
        }
        return false;
    }
}
