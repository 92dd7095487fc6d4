/*
 * Shows the form for one stock-check line: it loads an existing line by id or starts a blank one,
 * lets the user pick a product by camera scan, scanner-typed code or a product list, then collects
 * a counted quantity through a number picker. Child results return through onActivityResult:
 * request 1 is the product list, 3 the number picker and 20 the camera scan. A product choice or a
 * matched code always goes on to the picker, and the picker's result computes the difference and
 * may save at once. The view-mode flag searchBound and the shared PublicVariable settings decide
 * which buttons and rows stay active.
 */
package dorvenia.BusinessMgr.Stock;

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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.CommonWindows.frmSelectNumber;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStockChecks extends TabActivity {
	
	/**
	 * Application-wide settings read throughout: scan device mode, price visibility, database type
	 * and auto-scan on open.
	 */
	PublicVariable app;
		
	EditText productCodeInput;//自定义编号
	AutoCompleteTextView productNameInput;//产品名称
	TextView productInCodeLabel;//生产流水号
	TextView tradeMarkLabel;//生产厂家
	TextView specLabel;//规格
	TextView modelLabel;//型号
	TextView colorLabel;//颜色
	TextView stockQuantityLabel;//库存数量
	EditText quantityInput;//盘点数量
	TextView disQuantityLabel;//差异量
	EditText noteInput;//备注
	TextView productIdLabel;//产品编号
	/**
	 * Id of the stock-check line being edited; -1 means a new line, which disables delete and
	 * skips loading.
	 */
	public int checkId=-1;
	/**
	 * Id of the parent check sheet; validateAndSave uses it with the product id to find an
	 * existing line for the same product.
	 */
	public int parentId=-1;
	
	TableRow colorRow;//颜色所在行
	
	TextView closeButton;
	TextView addButton;
	TextView saveButton;
	TextView deleteButton;
	
	
	/**
	 * Read by finishWithResult: only when true does the caller receive RESULT_FIRST_USER with
	 * isUpdate=1.
	 */
	boolean isUpdated=false;//是否更新了档案
	
	/**
	 * A value of 1 is view mode: add, delete and save are disabled and the line's data is not
	 * loaded.
	 */
	int searchBound=2;//绑定参数
	int readOnly=0;//只读标志
	int enterCount=0;
	
	/**
	 * Warehouse id passed to the product list and used to filter the code lookup against t_stock.
	 */
	String storageId="";//仓库编号
	
	/**
	 * 创建盘点明细窗体
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		app=(PublicVariable)getApplicationContext();
		
		//查找布局对象
		TabHost tabs = this.getTabHost();		
		// The layout is inflated into the tab content view, so the tab1 and tab2 ids used by
		// addTab below must exist in that layout.
		LayoutInflater.from(this)
        .inflate(R.layout.stock_stockchecks, tabs.getTabContentView(), true);//设置布局文件
		
		//添加标签页
		tabs.addTab(tabs.newTabSpec("tab1").setIndicator("基本信息").setContent(R.id.tab1));//添加标签
        tabs.addTab(tabs.newTabSpec("tab2").setIndicator("备注信息").setContent(R.id.tab2));//添加标签
        colorRow=(TableRow)this.findViewById(R.id.trColor);//颜色所在行
        colorLabel=(TextView)this.findViewById(R.id.labColor);//颜色
        
        //设置选项卡的高度
        TabWidget tTabWidget = tabs.getTabWidget();
		for (int i = 0; i < tTabWidget.getChildCount(); i++) 
		{
		    View view = tTabWidget.getChildTabViewAt(i);
		    // Layout heights are in pixels, so each tab indicator is a fixed 70 px tall whatever
		    // the screen density.
		    view.getLayoutParams().height = 70;
		}
                
        Bundle bundle=this.getIntent().getExtras();//获取传入的参数
        // Bundle.getInt returns 0 for a missing key, so callers must pass -1 explicitly to mean a
        // new line.
        checkId=bundle.getInt("id");//接收盘点明细编号
        parentId=bundle.getInt("fid");//接收盘点单编号
        searchBound=bundle.getInt("searchBound");//接收绑定参数
        storageId=bundle.getString("storageId");//接收仓库编号

        productNameInput=(AutoCompleteTextView)findViewById(R.id.txtProductName); 
        productInCodeLabel=(TextView)findViewById(R.id.labProductInCode);//生产流水号
        tradeMarkLabel=(TextView)findViewById(R.id.labTrademark);//生产厂家
        specLabel=(TextView)findViewById(R.id.labSpec);//规格
        modelLabel=(TextView)findViewById(R.id.labModel);//型号
        stockQuantityLabel=(TextView)findViewById(R.id.labStockQuantity);//库存数量
        quantityInput=(EditText)findViewById(R.id.txtQuantity);//盘点数量
        disQuantityLabel=(TextView)findViewById(R.id.labDisQuantity);//差异量
        noteInput=(EditText)findViewById(R.id.txtNote);//备注
        productIdLabel=(TextView)this.findViewById(R.id.labProductId);//标签:产品编号
        
        TableRow trStockQuantity=(TableRow)findViewById(R.id.trStockQuantity);//行：库存数量
        // When prices are hidden, the stock and difference rows are hidden too, so the user sees
        // only the counted quantity.
        if(!app.getPriceVisible()){trStockQuantity.setVisibility (View.GONE);}//隐藏
        TableRow trDisQuantity=(TableRow)findViewById(R.id.trDisQuantity);//行：差异量
        if(!app.getPriceVisible()){trDisQuantity.setVisibility (View.GONE);}//隐藏
        

        //初始化继续添加按钮
        addButton=(TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new StockChecksReloadListener(this));//继续添加
        // readOnly starts at 0 and is not changed before these checks, so in this method only
        // searchBound==1 disables the buttons.
        if(searchBound==1||readOnly==1)//如果是查看状态或是只读
        {
	        addButton.setEnabled(false);//禁用添加按钮
	        addButton.setTextColor(Color.GRAY);//按钮字体置灰
        }
        
        //初始化删除按钮
        deleteButton=(TextView)findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new StockChecksSearchListener(this));//删除        
        if(searchBound==1||readOnly==1)//如果是查看状态或是只读
        {
	        deleteButton.setEnabled(false);//禁用删除按钮
	        deleteButton.setTextColor(Color.GRAY);//按钮字体置灰
        }
        
        //初始化保存按钮
        saveButton=(TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new StockChecksCommitListener(this));//保存
        if(searchBound==1||readOnly==1)//如果是查看状态或是只读
		{
        	saveButton.setEnabled(false);//禁用保存按钮
        	saveButton.setTextColor(Color.GRAY);//按钮字体置灰
		}        
        
        //初始化关闭按钮
        closeButton=(TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new StockChecksCancelListener(this));//关闭
        
        //初始化自定义编号输入框
        productCodeInput=(EditText)this.findViewById(R.id.txtProductCode);//自定义编号
        productCodeInput.setOnClickListener(new StockChecksRefreshListener(this));//自定义编号点击监听            
        productCodeInput.setOnKeyListener(new StockChecksEnterKeyListener(this));//自定义编号回车监听
        // TYPE_NULL keeps the soft keyboard away; text arrives from a hardware scanner, a camera
        // scan result or a product-list result.
        productCodeInput.setInputType(InputType.TYPE_NULL);//禁用软键盘
        if(app.getScanDevice()==1){productCodeInput.setHint("请扫描产品条码");}//输入提示
        else if(app.getScanDevice()==2){productCodeInput.setHint("点击弹出产品列表");}//输入提示
        	        
        //增加输入监听
        productNameInput.addTextChangedListener(new StockChecksSearchTextWatcher(this));//为产品名称添加text改变监听事件
        productNameInput.setOnItemClickListener(new StockChecksSearchResultClickListener(this));//选中自动完成列表项之后获取焦点
        quantityInput.setOnClickListener(new StockChecksCountClickListener(this));//弹出计算器

        //检索明细数据
        if(checkId!=-1)
        {
	        // The first column joins a pack-count prefix in front of the product name: SQLite gets
	        // ifnull and || concatenation, other databases get isnull, str and +. No prefix is
	        // added when assRate1 is 1 or when quantity/assRate1 is below 1; otherwise the
	        // quotient (rounded to two decimals in the SQLite form), assUnit1 and a dash come
	        // before the name.
	        String sql = "select p.id," + //编号
	        		    (app.getDbType().equals("sqlite") || searchBound!=1?
						"case when p.assRate1 = 1 then '' when (s.quantity/p.assRate1) < 1 then '' else ifnull(round(s.quantity/p.assRate1,2) || p.assUnit1 || '-','') end || " ://按规格显示数量
						"case when p.assRate1=1 then '' when (s.quantity/p.assRate1) < 1 then '' else isnull(ltrim(str(s.quantity/p.assRate1)) + p.assUnit1 + '-','') end + ")+ //按规格显示数量
						"p.productName," + //品名
						"p.productInCode," + //生产流水号
						"p2.paraName tradeMark,"+//品牌
						"p3.paraName spec,"+//规格
						"p4.paraName model,"+//型号
						"s.stockQuantity," + //现存数量
						"s.quantity," + //盘点数量
						"s.disQuantity," + //差异量
						"s.note," + //备注
						"p.productCode," + //自定义编号
						"p.color "+//颜色
            			"from t_stock_checks s join t_product p on s.productId = p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.id=?";
	        // The query text is built either way, but it only runs outside view mode.
	        if(searchBound!=1)//非查看状态才加载明细
	        {
		        Cursor c= DbUtil.query(sql, new String[]{String.valueOf(checkId)});
		         
		        // The where clause is on the primary key s.id, so the loop fills the fields from
		        // at most one row.
		        while(c.moveToNext()) 
		        {  
		        	productIdLabel.setText(c.getString(0));//产品编号
		        	// Column 1 is the prefixed name built above, so the name box can show the pack
		        	// prefix as well as the plain name.
		        	productNameInput.setText(c.getString(1));//产品名称                
		        	productInCodeLabel.setText(c.getString(2));//生产流水号	               
	                tradeMarkLabel.setText(c.getString(3));//品牌
	                specLabel.setText(c.getString(4));//规格
	                modelLabel.setText(c.getString(5));//型号
	                stockQuantityLabel.setText(c.getString(6));//库存数量
	                quantityInput.setText(c.getString(7));//盘点数量
	                disQuantityLabel.setText(c.getString(8));//差异量
	                noteInput.setText(c.getString(9));//备注
		            productCodeInput.setText(c.getString(10));//自定义编号
		            colorLabel.setText(c.getString(11));//颜色
		        }
	
		        c.close();  
	        }
        }
        else//未开单，禁用删除按钮
        {
	        deleteButton.setEnabled(false);//禁用删除按钮
	        deleteButton.setTextColor(Color.GRAY);//字体色
	        // On a new entry, getAutoCodeScan decides whether product input starts at once.
	        if(app.getAutoCodeScan())//如果加载即弹出条码枪
	        {
	        	// Only a brand-new line opens product input at once; an existing line waits for
	        	// the user.
	        	startProductInput();
	        }
        }
        
    }

    /**
     * 选择商品
     */
    final void startProductInput()
    { 
    	// Dispatches on the scan device setting: 0 opens a camera scan (result code 20), 1 only
    	// focuses the code box for a hardware scanner, 2 opens the product list (result code 1),
    	// and any other value does nothing.
    	if(app.getScanDevice()==0)//扫码模式
    	{
    		try
            {
                 Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                 // If no activity handles the SCAN action, the launch throws, and the catch block
                 // falls back to the same product list that mode 2 opens.
                 startActivityForResult(intent, 20);
            }
            catch (Exception e)
            {
                 Toast.makeText(this, "请先安装“摄像头条码扫描支持包”",Toast.LENGTH_LONG).show();

                 //手工模式
         		 Intent intent=new Intent();                        
         		 intent.putExtra("storageId", storageId);//传递仓库参数
                 intent.setClass(frmStockChecks.this,frmSelectStock.class);
                 startActivityForResult(intent, 1); 
            } 
    	}
    	else if(app.getScanDevice()==1){this.productCodeInput.requestFocus();}//将焦点移动至自定义编号
    	else if(app.getScanDevice()==2)//手工输入
		{
			 Intent intent=new Intent();                        
    		 intent.putExtra("storageId", storageId);//传递仓库参数
             intent.setClass(frmStockChecks.this,frmSelectStock.class);
             startActivityForResult(intent, 1); 
		}	
     }
    
    /**
     * 清空当前产品及盘点输入，禁用删除按钮
     */
    final void resetInput()
    {
    	// Returns the form to the new-line state set up by onCreate's else branch, including the
    	// disabled delete button.
    	checkId=-1;
    	productCodeInput.setText("");
    	colorLabel.setText("");
    	productIdLabel.setText("");
    	productInCodeLabel.setText("");
    	productNameInput.setText("");
    	tradeMarkLabel.setText("");
    	specLabel.setText("");
    	modelLabel.setText("");
    	stockQuantityLabel.setText("");
    	quantityInput.setText("");
    	disQuantityLabel.setText("");
    	noteInput.setText("");
    	deleteButton.setEnabled(false);//禁用删除按钮
    	deleteButton.setTextColor(Color.GRAY);//字体色
    }
    
    /**
     * 根据自定义编号获取商品信息
     */
    final void loadProductByCode()
    {
    	//根据自定义编号检索出商品信息
    	if(productCodeInput.getText().toString().length()>=3)
        {
            String sql="select p.id"//产品编号
            		+",p.productName"//品名
            		+",ifnull(p2.paraName,'')"
            		+",ifnull(p3.paraName,'')"
            		+",ifnull(p4.paraName,'')"
            		+",ifnull(s.quantity,'0')"
            		+",ifnull(p.productInCode,'')"
            		+" from t_stock s join t_product p on s.productId = p.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.storageId=? and p.productCode=?";
            // The query joins t_stock, so the product is found only if it has a stock row in this
            // warehouse; when nothing matches, the fields keep their old values and no picker
            // opens.
            Cursor c= DbUtil.query(sql,new String[]{this.storageId,this.productCodeInput.getText().toString()});//执行查询
	        // Only the first matching row is used when several products share the same code.
	        if(c.moveToNext()) 
	        {  
	        	productIdLabel.setText(c.getString(0));//产品编号
	        	productNameInput.setText(c.getString(1));//产品名称
	        	tradeMarkLabel.setText(c.getString(2));//生产厂家
	        	specLabel.setText(c.getString(3));//规格
	        	modelLabel.setText(c.getString(4));//型号
	        	stockQuantityLabel.setText(c.getString(5));//现存数量
	        	productInCodeLabel.setText(c.getString(6));//生产流水号
	        	
	        	//获取输入数量与库存量差异
                //弹出输入数量的计算器
	 	        Intent intent=new Intent();                        
	 	        intent.setClass(frmStockChecks.this,frmSelectNumber.class);
	 	        // Unlike the product-list path in onActivityResult, this call also tells the
	 	        // picker which form called it.
	 	        intent.putExtra("parentForm", "frmStockChecks");//传递父窗体
	 	        intent.putExtra("productId",productIdLabel.getText().toString());
		        intent.putExtra("title","盘点数量");//传递标题
		        intent.putExtra("inputNumber",quantityInput.getText().toString().trim());//已存数
		        intent.putExtra("isFloat", 1);//是否小数
		        intent.putExtra("isPhoneCode", 0);//是否为副编号
		        // The picker returns under request 3, where the difference is computed and an
		        // automatic save may follow.
		        startActivityForResult(intent, 3);
	        }
            c.close();//关闭游标
        }
    }
    
    /**
     * 显示删除确认提示
     */
    final void confirmDelete()
    {
    	new AlertDialog.Builder(frmStockChecks.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.deleteAlert))
    	.setPositiveButton(getString(R.string.delete), new StockChecksDeleteListener(this))//删除
    	.setNegativeButton(getString(R.string.no),null)
    	.show();
    }
    
    /**
     * 验证并保存数据
     */
    final void validateAndSave()
    {
        //1、接收用户输入信息        
    	StringBuilder checkString=new StringBuilder();//核对错误信息
        
        //产品名称
        if(productNameInput.getText().toString().trim().equals(""))//如果输入为空
        {
        	checkString.append("请选择 产品名称！");
        }  
        
        //盘点数量
        if(quantityInput.getText().toString().trim().equals(""))//如果输入为空
        {
        	// A newline goes in only when a first message is already there; with both fields empty
        	// the user sees two lines.
        	if(checkString.length()!=0){checkString.append("\n");}//输出换行
        	checkString.append("请填写 盘点数量！");
        }   
        
        //如果条件验证有错，显示错误信息，界面不作其他处理
        if(!checkString.toString().equals(""))
        {
        	Toast toast= Toast.makeText(frmStockChecks.this,checkString.toString(),Toast.LENGTH_LONG);	
        	toast.show();
        }
        else//条件验证无错
        {        
	    	//判断盘点记录是否存在
	    	String iCheckId=DbUtil.queryScalar("select id from t_stock_checks where fid=? and productId=?",new String[]{String.valueOf(parentId),productIdLabel.getText().toString().trim()});
	    	// An empty result means no line exists yet, so a plain save prompt is shown; otherwise
	    	// the user chooses between adding this count to the line's quantity (positive button)
	    	// and replacing it (negative button).
	    	if(iCheckId.trim().equals(""))//不存在 
			{
			    //显示保存提示
		    	new AlertDialog.Builder(frmStockChecks.this).setTitle(getString(R.string.promptMsg)).setMessage(getString(R.string.saveAlert))
		    	.setPositiveButton(getString(R.string.save), new StockChecksSaveListener(this))//保存
		    	.setNegativeButton(getString(R.string.no),null)
		    	.show();
			}
			else//记录存在，询问是否累加数量
			{
				// Both listeners receive the id of the existing line so that they can act on that
				// row.
				new AlertDialog.Builder(frmStockChecks.this).setTitle(getString(R.string.promptMsg)).setMessage(productNameInput.getText().toString() + " 已盘点\n是否将本次盘点数量累加？")
		    	.setPositiveButton(getString(R.string.save), new StockChecksAddQuantityListener(this, iCheckId))//累加数量
		    	.setNegativeButton(getString(R.string.no), new StockChecksSetQuantityListener(this, iCheckId))//替换数量
		    	.show();
			}
        }
    
    }
    
    //子窗体关闭事件
    final void finishWithResult()
    {
    	// Without setResult the caller gets the default cancelled result, so it can tell that
    	// nothing changed.
    	if(isUpdated)//如果改动了数据
    	{
	    	Intent mIntent = new Intent();
	        mIntent.putExtra("isUpdate", 1);//执行更改
	        setResult(RESULT_FIRST_USER, mIntent);
    	}
    	finish();//关闭窗体
    }
       
    /**接收从子窗体传回的数据**/
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {

       // Request 1 is the product list; a null data, for example when the list is closed without a
       // choice, leaves the form unchanged.
       if(requestCode==1)//产品列表框
       {
          if (data != null)
          {
        	  Bundle bundle=data.getExtras(); 
        	  productIdLabel.setText(bundle.getString("productId"));//产品编号
        	  productNameInput.setText(bundle.getString("productName"));//产品名称
        	  tradeMarkLabel.setText(bundle.getString("tradeMark"));//生产厂家
        	  specLabel.setText(bundle.getString("spec"));//规格
        	  modelLabel.setText(bundle.getString("model"));//型号
              productCodeInput.setText(bundle.getString("productCode"));//自定义编号
              String stockQuantity=bundle.getString("quantity");
              stockQuantityLabel.setText(stockQuantity);//库存数量 
              
              //获取输入数量与库存量差异
              //弹出输入数量的计算器
	 	      Intent intent=new Intent();                        
	 	      intent.setClass(frmStockChecks.this,frmSelectNumber.class);
	 	      // Unlike loadProductByCode, no parentForm extra goes to the picker here.
	 	      intent.putExtra("productId",productIdLabel.getText().toString());
		      intent.putExtra("title","盘点数量");//传递标题
		      intent.putExtra("inputNumber",quantityInput.getText().toString().trim());//已存数
		      intent.putExtra("isFloat", 1);//是否小数
		      intent.putExtra("isPhoneCode", 0);//是否为副编号
		      // A product choice goes straight on to the quantity picker, whose result arrives
		      // under request 3.
		      startActivityForResult(intent, 3);
          }
       }                      
       else if(requestCode==3)//计算器
       {
          if (data != null)
          {	  
        	  //接收传回的数据
        	  Bundle bundle=data.getExtras(); 
        	  quantityInput.setText(bundle.getString("outNumber"));//接收输入数量
        	  
        	  // The difference is computed only when both the stock and counted quantity are
        	  // non-empty; both are parsed with Double.valueOf, and the counted quantity goes to
        	  // subtract2 first, the stock second.
        	  if(!stockQuantityLabel.getText().toString().trim().equals("") && !quantityInput.getText().toString().trim().equals(""))//已录入库存数量和盘点数量
        	  {
        		  
        		  //计算差异量
        		   Double disQuantity=DecimalUtil.subtract2(Double.valueOf(quantityInput.getText().toString().trim()),Double.valueOf(stockQuantityLabel.getText().toString().trim()));     		   
                   disQuantityLabel.setText(""+disQuantity);//设置差异量
        	  }
        	  
        	  // Saving follows the picker on its own only outside view mode and only when a
        	  // quantity came back, so cancelling or clearing the picker does not save.
        	  if(saveButton.isEnabled())//如果能保存，自动保存
        	  {
        		  if(!bundle.getString("outNumber").trim().equals(""))//输入了数量
        		  {
        			  validateAndSave();//验证并保存
        		  }
        	  }
          }              
       }
       
       //条码扫描反馈
       if (requestCode == 20 && data != null) 
       { 
    	   Bundle bundle=data.getExtras();
    	   productCodeInput.setText(bundle.getString("SCAN_RESULT"));//获取扫描码，显示至输入框
    	   // The code lookup runs the same path as a hardware scan and, on a match, opens the
    	   // quantity picker.
    	   this.loadProductByCode();//根据自定义编号获取商品信息
       }
    	   
	 }
	 
	 
	 /*创建按键响应事件*/
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
	        switch(keyCode)
	        {
	            case KeyEvent.KEYCODE_BACK://捕捉返回键
	            	
	            	// Only the first key-down event is handled, so holding back closes the form
	            	// once instead of repeating.
	            	if (event.getRepeatCount() == 0)
	          	    {
	                   this.finishWithResult();//退出处理
	           	    }
	 
	            	break;
	            	
	            default:
	 
	        }
	         
	        // Returning false leaves every key event, back included, unconsumed, so default key
	        // handling still runs after finishWithResult.
	        return false;
	 }
}
