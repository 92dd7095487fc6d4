/*
 * Edits one customer price record (customer, product and price) in a two-tab screen, with the
 * product details on the second tab. onCreate reads the caller's extras: title, price class,
 * record id, searchBound and the hiddenBtn flags. It then loads the record from the local
 * database, or fills defaults for a new record when the id is -1. The enabled state of the buttons
 * combines the remote mode, the hiddenBtn flags, the encryption setting and whether the record was
 * already submitted. Picker results come back through onActivityResult, and the chosen customer
 * and product ids are kept as text in hidden views. tryClose reports isUpdate=1 to the caller when
 * isUpdated is set.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

//客户价格编辑
public class frmCustomerPrice extends TabActivity
{
	//声明组建对象
	PublicVariable app;

	//tab1
	TableRow colorRow;//颜色行
	TextView addButton;//新建
	TextView deleteButton;//删除
	TextView submitButton;//提交
	TextView downButton;//导入价格资料
	TextView saveButton;//保存
	TextView closeButton;//关闭
	EditText companyEdit,productNameEdit,priceEdit;//客户名称，产品名称，报价
	TextView productCodeView,productInCodeView,productClassView,producingAreaView,
	trademarkView,specView,modelView,unitView,colorView,currencyView,isEnabledView,
	lastModifyUserView,lastModifyDateView;
	//客户Id,产品Id,
	TextView customerIdView,productIdView;
	
	//其它变量
	public int recordId = -1;//ID值
	/**
	 * Read only in tryClose, which returns isUpdate=1 to the caller when this flag is true.
	 */
	boolean isUpdated = false;//是否更新
	/**
	 * The value 1 disables delete, submit and save, shows the download button and skips the local
	 * load.
	 */
	int searchBound = 2;//1为远程
	/**
	 * The value "salePrice" shows the sale price column; any other value shows the stock price.
	 */
	String priceClass="";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (PublicVariable)this.getApplicationContext();

		//获取标签主机
		TabHost tabHost=getTabHost();
		// The layout must be inflated into the tab content before addTab, so that R.id.tab1 and
		// R.id.tab2 exist.
		LayoutInflater.from(this).inflate(R.layout.dailyoffice_customerprice, tabHost.getTabContentView(), true);
		//获取Tab对象
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("历史价格").setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("产品资料").setContent(R.id.tab2));
		
		TabWidget tw = tabHost.getTabWidget();//获取标签页
		for (int i = 0; i < tw.getChildCount(); i++) {  
			 //设置tab的高度
			 tw.getChildTabViewAt(i).getLayoutParams().height = 70;
		}  
		
		colorRow=(TableRow)this.findViewById(R.id.trColor);
		
		//获取上个页面传入的参数
		Bundle bundle = this.getIntent().getExtras();
		this.setTitle(bundle.getString("frmTitle"));//标题
		// This extra is required; it is trimmed before being compared with "salePrice".
		priceClass = bundle.getString("priceClass").trim();//报价类型
		// Bundle.getInt returns 0 for a missing key, so an absent hiddenBtn flag means the button
		// is not hidden.
		recordId = bundle.getInt("id");
		searchBound = bundle.getInt("searchBound");

		//获取控件对象
		isEnabledView=(TextView)this.findViewById(R.id.labIsEnabled);//是否提交
		companyEdit = (EditText)this.findViewById(R.id.txtCompany);//客户名称
		productNameEdit=(EditText)this.findViewById(R.id.txtProductName);//产品名称
		priceEdit=(EditText)this.findViewById(R.id.txtPrice);//报价
		productCodeView=(TextView)this.findViewById(R.id.labProductCode);//产品编号
		productInCodeView=(TextView)this.findViewById(R.id.labProductInCode);//原厂型号
		productClassView=(TextView)this.findViewById(R.id.labProductClass);//产品分类
		producingAreaView=(TextView)this.findViewById(R.id.labProducingArea);//产地
		trademarkView=(TextView)this.findViewById(R.id.labTrademark);//品牌
		specView=(TextView)this.findViewById(R.id.labSpec);//规格
		modelView=(TextView)this.findViewById(R.id.labModel);//型号
		unitView=(TextView)this.findViewById(R.id.labUnit);//单位
		colorView=(TextView)this.findViewById(R.id.labColor);//颜色
		currencyView=(TextView)this.findViewById(R.id.labCurrency);//货币
		lastModifyUserView=(TextView)this.findViewById(R.id.labLastModifyUser);//操作员
		lastModifyDateView=(TextView)this.findViewById(R.id.labLastModifyDate);//操作时间
		customerIdView=(TextView)this.findViewById(R.id.labCustomerId);//客户Id
		productIdView=(TextView)this.findViewById(R.id.labProductId);//产品Id
		
		addButton = (TextView)this.findViewById(R.id.btnAdd);//新建
		addButton.setOnClickListener(new AddPriceConfirmListener(this));

		deleteButton = (TextView)this.findViewById(R.id.btnDelete);//删除
		deleteButton.setOnClickListener(new CustomerPriceAction1Listener(this));
		if(searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}

		submitButton=(TextView)this.findViewById(R.id.btnSubmit);//提交
		submitButton.setOnClickListener(new CustomerPriceAction2Listener(this));
		if(searchBound==1){
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		
		//隐藏提交按钮及提交状态行
		if(!app.getEncrypted()){
			submitButton.setVisibility(View.GONE);
			TableRow trSubmitState=(TableRow)this.findViewById(R.id.trSubmitState);
			trSubmitState.setVisibility(View.GONE);//隐藏提交状态行
		}

		downButton=(TextView)this.findViewById(R.id.btnDown);//导入报价
		downButton.setOnClickListener(new CustomerPriceAction3Listener(this));
		// Download is visible only in remote mode.
		if(searchBound==1)//远程
		{
			downButton.setVisibility(View.VISIBLE);
			downButton.setTextColor(Color.BLACK);
		}
		else
		{
			downButton.setVisibility(View.GONE);
			downButton.setTextColor(Color.GRAY);
		}

		saveButton = (TextView)this.findViewById(R.id.btnSave);//保存
		saveButton.setOnClickListener(new CustomerPriceAction4Listener(this));
		if(searchBound==1){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}

		closeButton = (TextView)this.findViewById(R.id.btnClose);//关闭
		closeButton.setOnClickListener(new CustomerPriceReloadClickListener(this));

		//新建按钮
		if (bundle.getInt("hiddenBtnAdd") == 1)
		{
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		if (bundle.getInt("hiddenBtnSave") == 1)
		{
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		if (bundle.getInt("hiddenBtnDelete") == 1)
		{
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}

		companyEdit.setOnClickListener(new CustomerSelectClickListener(this));//客户
		productNameEdit.setOnClickListener(new ProductSelectClickListener(this));//产品名称
		priceEdit.setOnClickListener(new HistoryPriceClickListener(this));//报价

		//获取客户价格资料
		if (recordId != -1)
		{
			// Remote records are not loaded here, so their fields stay empty.
			if(searchBound!=1)//本地，远程无法查询
			{
				// The left joins resolve the class, trademark, spec and model ids to parameter
				// names, and ifnull gives '' when there is no match. The column order must match
				// the getString indexes below.
				Cursor cursor = DbUtil.query("select cs.isEnabled,c.company,p.productName,cs.salePrice,cs.stockPrice,cs.lastModifyUser,cs.lastModifyDate," +
						"p.productCode,p.productInCode,ifnull(p1.paraName,''),p.producingArea,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),p.unit,ifnull(p.color,''),p.currency," +
						"cs.customerId,cs.productId from t_customer c " +
						"join t_customer_price cs on c.id=cs.customerId join t_product p on cs.productId=p.id " +
						"left join t_parameter p1 on p.productClass=p1.id " +
						"left join t_parameter p2 on p.tradeMark=p2.id " +
						"left join t_parameter p3 on p.spec=p3.id " +
						"left join t_parameter p4 on p.model=p4.id " +
						"where cs.id=?", new String[] { recordId+"" });
				// If no row matches the id, every field stays blank.
				while (cursor.moveToNext())
				{
					//获取控件首先判断是否为已提交
					if (cursor.getInt(0) == 0)
					{
						isEnabledView.setText("未提交");
						if (bundle.getInt("hiddenBtnSave") != 1)
						{
							submitButton.setEnabled(true);
							submitButton.setTextColor(Color.BLACK);
						}
					}
					else
					//已提交
					{
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						isEnabledView.setText("已提交");
					}
					
					companyEdit.setText(cursor.getString(1));
					productNameEdit.setText(cursor.getString(2));
					// Column 3 is salePrice and column 4 is stockPrice.
					if(priceClass.equals("salePrice"))//销售价
						priceEdit.setText(cursor.getString(3));
					else//采购价
						priceEdit.setText(cursor.getString(4));
					lastModifyUserView.setText(cursor.getString(5));
					lastModifyDateView.setText(cursor.getString(6));
					productCodeView.setText(cursor.getString(7));
					productInCodeView.setText(cursor.getString(8));
					productClassView.setText(cursor.getString(9));
					producingAreaView.setText(cursor.getString(10));
					trademarkView.setText(cursor.getString(11));
					specView.setText(cursor.getString(12));
					modelView.setText(cursor.getString(13));
					unitView.setText(cursor.getString(14));
					colorView.setText(cursor.getString(15));
					currencyView.setText(cursor.getString(16));
					customerIdView.setText(cursor.getString(17));
					productIdView.setText(cursor.getString(18));
				}
				cursor.close();
			}
		}else{
			//添加时对一些项设置默认值
			companyEdit.setText(app.getCurrentCustomerName());
			customerIdView.setText(app.getCurrentCustomerId());
			lastModifyUserView.setText(app.getSureName());
			lastModifyDateView.setText(CommonUtil.getCurrentDate());

			//不可提交
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			//不可删除
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
	}
	
	//回调事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//搜索回调
		if(requestCode==1)//客户
		{
			// If the picker returns no data, the current customer is kept.
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				companyEdit.setText(bundle.getString("company"));
				customerIdView.setText(bundle.getString("customerId"));
			}
		}
		else if(requestCode==2)//产品
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				productIdView.setText(bundle.getString("productId"));
				productNameEdit.setText(bundle.getString("productName"));
				
				//查询产品资料
				Cursor cursor=DbUtil.query("select p.productCode,p.productInCode,p1.paraName productClass,producingArea,p2.paraName tradeMark,p3.paraName spec,p4.paraName model,p.unit,ifnull(p.color,''),p.currency,p.note,p.lastModifyUser,p.lastModifyDate from t_product p " +
						"left join t_parameter p1 on p.productClass=p1.id " +
						"left join t_parameter p2 on p.tradeMark=p2.id " +
						"left join t_parameter p3 on p.spec=p3.id " +
						"left join t_parameter p4 on p.model=p4.id " +
						"where p.id=?", new String[]{productIdView.getText()+""});
				while(cursor.moveToNext())
				{
					productCodeView.setText(cursor.getString(0));
					productInCodeView.setText(cursor.getString(1));
					productClassView.setText(cursor.getString(2));
					producingAreaView.setText(cursor.getString(3));
					trademarkView.setText(cursor.getString(4));
					specView.setText(cursor.getString(5));
					modelView.setText(cursor.getString(6));
					unitView.setText(cursor.getString(7));
					colorView.setText(cursor.getString(8));
					currencyView.setText(cursor.getString(9));
				}
				cursor.close();
			}
		}
		else if(requestCode==3)//历史记录随录价格
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				// The "outNumber" extra from the history screen becomes the price.
				priceEdit.setText(bundle.getString("outNumber"));
			}
		}
	}

	//新建记录
	void newRecord()
	{
		// Resets the form to the new-record state with a price of "0". Unlike onCreate, it enables
		// save whatever searchBound or hiddenBtnSave say.
		recordId = -1;
		isEnabledView.setText("未提交");
		companyEdit.setText(app.getCurrentCustomerName());
		customerIdView.setText(app.getCurrentCustomerId());
		productNameEdit.setText("");
		priceEdit.setText("0");
		productCodeView.setText("");
		productInCodeView.setText("");
		productClassView.setText("");
		producingAreaView.setText("");
		trademarkView.setText("");
		specView.setText("");
		modelView.setText("");
		unitView.setText("");
		colorView.setText("");
		currencyView.setText("");
		lastModifyUserView.setText(app.getSureName());
		lastModifyDateView.setText(CommonUtil.getCurrentDate());

		//不可提交
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		//不可删除
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		//可保存
		saveButton.setEnabled(true);
		saveButton.setTextColor(Color.BLACK);
	}

	//删除确认
	void confirmDelete()
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.deleteAlert))
		.setPositiveButton(getString(R.string.delete), new DeleteCustomerPriceListener(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}

	//提交确认
	void confirmSubmit()
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.submitAlert))
		.setPositiveButton(getString(R.string.submit), new SubmitFailedListener(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}

	//导入确认
	void confirmDownload()
	{
		new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.downloadAlert))
		.setPositiveButton(getString(R.string.download), new DownloadFailedListener(this))
		.setNegativeButton(getString(R.string.no), null).show();
	}

	//校验后保存确认
	void confirmSave()
	{
		// Collects one message for each empty field, separated by newlines. For example, an empty
		// company and an empty price give two lines in one toast, and the save dialog does not
		// open.
		StringBuilder message = new StringBuilder();
		if (companyEdit.getText().toString().trim().equals(""))
			message.append("请选择 公司名称！");
		if (productNameEdit.getText().toString().trim().equals(""))
		{
			if (message.length() != 0)
				message.append("\n");
			message.append("请选择 产品名称！");
		}
		if (priceEdit.getText().toString().trim().equals(""))
		{
			if (message.length() != 0)
				message.append("\n");
			message.append("请填写 库存数量！");
		}

		if (!message.toString().equals(""))
			Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show();
		else
			new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save), new SaveCustomerPriceListener(this))
			.setNegativeButton(getString(R.string.no), null).show();
	}

	//关闭事件
	final void tryClose()
	{
		// The result must be set before finish() so that the caller receives isUpdate=1 with
		// result code 1.
		if (isUpdated)
		{
			Intent i=new Intent();
			i.putExtra("isUpdate", 1);
			this.setResult(1, i);
		}

		// Only a new record with a customer name asks for confirmation; existing records and empty
		// forms close at once.
		if (recordId==-1 && companyEdit.getText().toString().trim().length()>0)
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定要返回吗？")
			.setPositiveButton("返回", new CancelDialogListener(this))
			.setNegativeButton("取消", null).show();
		else
			finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press goes through tryClose, so the update result and the confirmation
		// prompt still apply; repeats are ignored.
		if(keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0)
	    {
			tryClose();
	    }
		return false;	
	}
}
