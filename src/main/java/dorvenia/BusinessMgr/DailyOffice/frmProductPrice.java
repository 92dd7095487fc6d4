/*
 * Edits one product price record on a two-tab screen: the first tab holds the sale, discounted,
 * member and trade prices, and the second shows product details. onCreate reads the record id,
 * title, searchBound and hidden-button flags from the launching intent, and greys out or hides
 * buttons to match. When the id is not -1 and searchBound is not 1, it fills the form from a join
 * over the price, product and parameter tables. Values picked in other screens come back through
 * onActivityResult under request codes 1 to 8, and a new sale price or discount recomputes the
 * matching derived price with calcDiscountPrice. Once updated is true, closeWithResult hands the
 * caller result code 1 with isUpdate set.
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
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmProductPrice extends TabActivity
{
	PublicVariable publicVariables;
	/**
	 * Holds -1 for a record not yet saved; onCreate takes it from the intent and clearForm resets
	 * it to -1.
	 */
	public int priceId = -1;
	boolean updated = false;					// 区分当窗口被关闭后，主窗口是否需要刷新，true表示需要刷新，否则不需要
	/**
	 * A value of 1 disables delete and submit, shows the download button and skips loading the
	 * price row in onCreate.
	 */
	int searchBound = 2;						// 查询和浏览的权限界限,1:表示查询;2:表示浏览
	
	/**
	 * Editable price fields; each one gets its own click listener near the end of onCreate.
	 */
	EditText productNameInput,
		salePriceInput,
		discountInput,
		discountPriceInput,
		memberDiscountInput,
		memberPriceInput,
		tradeDiscountInput,
		tradePriceInput,
		noteInput;
	
	/**
	 * Read-only labels; productIdLabel carries the product id that onActivityResult uses for its
	 * product query.
	 */
	TextView productCodeLabel,
		productInCodeLabel,
		productClassLabel,
		producingAreaLabel,
		trademarkLabel,
		specLabel,
		modelLabel,
		unitLabel,
		colorLabel,
		currencyLabel,
		statusLabel,
		lastModifyUserLabel,
		lastModifyDateLabel,
		productIdLabel;
	
	TableRow colorRow;

	TextView addButton,deleteButton,submitButton,downloadButton,saveButton,closeButton;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		publicVariables = ((PublicVariable)getApplicationContext());
		
		TabHost tabHost = getTabHost();
		
		// Inflating into the tab content view with attachToRoot true must come before addTab,
		// because setContent looks up R.id.tab1 and R.id.tab2 among the views already attached
		// there.
		LayoutInflater.from(this).inflate(R.layout.dailyoffice_productprice, tabHost.getTabContentView(), true);
		
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator("产品单价")
				.setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator("产品资料")
				.setContent(R.id.tab2));
		//标签页的高度控制在70
		TabWidget tabWidget = tabHost.getTabWidget();
		int count = tabWidget.getChildCount();
		for(int i=0;i<count;i++)
		{
			View view = tabWidget.getChildTabViewAt(i);
			// The height is set in pixels, not density-independent units, so the tabs look taller
			// or shorter depending on screen density.
			view.getLayoutParams().height = 70;
		}
		
		colorRow = (TableRow)this.findViewById(R.id.trColor);

		// Bundle.getInt returns 0 for an absent key, so a caller that omits a hiddenBtn flag
		// leaves that button usable, and one that omits id gets 0 rather than -1.
		Bundle data = this.getIntent().getExtras();
		//确定是新增还是编辑或浏览
		priceId = data.getInt("id");
		this.setTitle(data.getString("frmTitle"));
		searchBound = data.getInt("searchBound");

		statusLabel = (TextView)this.findViewById(R.id.labIsEnabled);
		productNameInput = (EditText)this.findViewById(R.id.txtProductName);
		salePriceInput = (EditText)this.findViewById(R.id.txtSalePrice);
		discountInput = (EditText)this.findViewById(R.id.txtDiscount);
		discountPriceInput = (EditText)this.findViewById(R.id.txtDiscountPrice);
		memberDiscountInput = (EditText)this.findViewById(R.id.txtMemberDiscount);
		memberPriceInput = (EditText)this.findViewById(R.id.txtMemberPrice);
		tradeDiscountInput = (EditText)this.findViewById(R.id.txtTradeDiscount);
		tradePriceInput = (EditText)this.findViewById(R.id.txtTradePrice);
		noteInput = (EditText)this.findViewById(R.id.txtNote);
		productCodeLabel = (TextView)this.findViewById(R.id.labProductCode);
		productInCodeLabel = (TextView)this.findViewById(R.id.labProductInCode);
		productClassLabel = (TextView)this.findViewById(R.id.labProductClass);
		producingAreaLabel = (TextView)this.findViewById(R.id.labProducingArea);
		trademarkLabel = (TextView)this.findViewById(R.id.labTrademark);
		specLabel = (TextView)this.findViewById(R.id.labSpec);
		modelLabel = (TextView)this.findViewById(R.id.labModel);
		unitLabel = (TextView)this.findViewById(R.id.labUnit);
		colorLabel = (TextView)this.findViewById(R.id.labColor);
		currencyLabel = (TextView)this.findViewById(R.id.labCurrency);
		lastModifyUserLabel = (TextView)this.findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel = (TextView)this.findViewById(R.id.labLastModifyDate);
		productIdLabel = (TextView)this.findViewById(R.id.labProductId);

		//add button
		addButton = (TextView)this.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AddClickListener(this));
		//delete button
		deleteButton = (TextView)this.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		//查询时不能删除
		if (searchBound == 1)
		{
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		//submit button
		submitButton = (TextView)this.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		// 查询时不能提交
		if (searchBound == 1)
		{
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		//如果是非加密狗则隐藏
		if(!publicVariables.getEncrypted()){
			submitButton.setVisibility(View.GONE);
			TableRow trSubmitState = (TableRow)this.findViewById(R.id.trSubmitState);
			trSubmitState.setVisibility(View.GONE);
		}
		//download button
		downloadButton = (TextView)this.findViewById(R.id.btnDown);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		// 查询时显示下载按钮
		if (searchBound == 1)
		{
			downloadButton.setVisibility(android.view.View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		}
		else
		{
			downloadButton.setVisibility(android.view.View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}
		//save button
		saveButton = (TextView)this.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new SaveClickListener(this));
		//关闭时的事件
		closeButton = (TextView)this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CloseClickListener2(this));
		
		//如果隐藏了【新增】按钮，则禁止【新增】
		if(data.getInt("hiddenBtnAdd")==1)
		{
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		//隐藏了【保存】、【提交】，也要禁止【提交】
		if(data.getInt("hiddenBtnSave")==1)
		{
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		//隐藏了【删除】，则禁止【删除】
		if(data.getInt("hiddenBtnDelete")==1)
		{
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		//如果禁止单价，则隐藏【新增】按钮
		if(publicVariables.getPriceVisible()==false){
			addButton.setVisibility(View.GONE);
		}

		productNameInput.setOnClickListener(new ProductNameClickListener(this));
		salePriceInput.setOnClickListener(new SalePriceClickListener(this));
		discountInput.setOnClickListener(new DiscountClickListener(this));
		discountPriceInput.setOnClickListener(new DiscountPriceClickListener(this));
		memberDiscountInput.setOnClickListener(new MemberDiscountClickListener(this));
		memberPriceInput.setOnClickListener(new MemberPriceClickListener(this));
		tradeDiscountInput.setOnClickListener(new TradeDiscountClickListener(this));
		tradePriceInput.setOnClickListener(new TradePriceClickListener(this));

		// Both loading the record and the new-record defaults happen after all button rules, so
		// their enable and disable calls take precedence.
		if (priceId != -1)
		{
			//查询时不加载单价数据
			if (searchBound != 1)
			{
				// The select list is read by position from 0 to 22, so adding or reordering
				// columns means shifting every getString index below. The left joins keep the row
				// when class, trademark, spec or model are missing, and ifnull turns those names
				// into empty strings. The inner join on t_product drops the row when the product
				// is gone, so the loop never runs and the form stays blank.
				Cursor cursor = DbUtil.query("select pp.isEnabled,p.productName,pp.salePrice,pp.discount,pp.discountPrice,memberDiscount,pp.memberPrice,tradeDiscount,pp.tradePrice," 
					    +"pp.lastModifyUser,pp.lastModifyDate,p.productCode,p.productInCode,p.producingArea,ifnull(p1.paraName,''),"
					    +"ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),p.unit,ifnull(p.color,''),p.currency,pp.note,pp.productId from t_product_price pp "
					    +"join t_product p on pp.productId=p.id left join t_parameter p1 on p.productClass=p1.id left join t_parameter p2 on p.tradeMark=p2.id "
					    +"left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where pp.id=?",
					    new String[] { priceId+"" });
					// If more than one row came back, each would overwrite the fields and the last
					// one would remain.
					while(cursor.moveToNext())
					{
						// An isEnabled of 0 means the price is not yet submitted, so submit is
						// turned on unless the caller hid save and submit. Any other value
						// locks it.
						if (cursor.getInt(0) == 0)
						{
							statusLabel.setText("未提交");
							if (data.getInt("hiddenBtnSave") != 1)
							{
								submitButton.setEnabled(true);
								submitButton.setTextColor(Color.BLACK);
							}
						}
						else
						{
							submitButton.setEnabled(false);
							submitButton.setTextColor(Color.GRAY);
							
							statusLabel.setText("已提交");
						}
						productNameInput.setText(cursor.getString(1).trim());
						salePriceInput.setText(cursor.getString(2).trim());
						discountInput.setText(cursor.getString(3).trim());
						discountPriceInput.setText(cursor.getString(4).trim());
						memberDiscountInput.setText(cursor.getString(5).trim());
						memberPriceInput.setText(cursor.getString(6).trim());
						tradeDiscountInput.setText(cursor.getString(7).trim());
						tradePriceInput.setText(cursor.getString(8).trim());
						lastModifyUserLabel.setText(cursor.getString(9).trim());
						lastModifyDateLabel.setText(cursor.getString(10).trim());
						productCodeLabel.setText(cursor.getString(11).trim());
						productInCodeLabel.setText(cursor.getString(12).trim());
						producingAreaLabel.setText(cursor.getString(13).trim());
						productClassLabel.setText(cursor.getString(14).trim());
						trademarkLabel.setText(cursor.getString(15).trim());
						specLabel.setText(cursor.getString(16).trim());
						modelLabel.setText(cursor.getString(17).trim());
						unitLabel.setText(cursor.getString(18).trim());
						colorLabel.setText(cursor.getString(19).trim());
						currencyLabel.setText(cursor.getString(20).trim());
						noteInput.setText(cursor.getString(21).trim());
						productIdLabel.setText(cursor.getString(22).trim());
					}
				cursor.close();
			}
		}
		else
		{
			// A new record starts with the current user and date, and with delete and submit
			// disabled because there is no saved row to act on yet.
			lastModifyUserLabel.setText(publicVariables.getSureName());
			lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
	}
	
	/**
	 * The discount is on a 10-point scale, so it is divided by 10 before multiplying. For example,
	 * a sale price of 120 with discount 8.5 becomes 120 × 0.85 = 102. If either string is empty
	 * the result is "0.00", and a non-numeric string makes Double.valueOf throw
	 * NumberFormatException.
	 */
	private static String calcDiscountPrice(String salePriceStr,String discountStr)
	{
		String discountPriceStr = "0.00";
		
		if (!salePriceStr.equals("") && !discountStr.equals(""))
		{
			double salePrice = Double.valueOf(salePriceStr);
			double discount = Double.valueOf(discountStr);
			// 计算折后单价
			discountPriceStr = DecimalUtil.multiply2(salePrice, discount / 10) + "";
		}
		
		return discountPriceStr;
	}
	
	final void closeWithResult()
	{
		// Without setResult the caller receives the default canceled result and no isUpdate extra,
		// so it knows no refresh is needed.
		if (updated == true)
		{
			Intent intent = new Intent();
			
			intent.putExtra("isUpdate", 1);
			this.setResult(1, intent);
		}
		this.finish();
	}
	
	// 清空界面，准备新增
	void clearForm()
	{
		// Resetting priceId returns the form to the same new-record state that onCreate sets up
		// for -1. The three discounts default to 10, which under calcDiscountPrice means full
		// price. productIdLabel is not cleared here.
		priceId = -1;
		statusLabel.setText("未提交");
		productNameInput.setText("");
		salePriceInput.setText("");
		discountInput.setText("10");
		discountPriceInput.setText("");
		memberDiscountInput.setText("10");
		memberPriceInput.setText("");
		tradeDiscountInput.setText("10");
		tradePriceInput.setText("");
		productCodeLabel.setText("");
		productInCodeLabel.setText("");
		productClassLabel.setText("");
		producingAreaLabel.setText("");
		trademarkLabel.setText("");
		specLabel.setText("");
		modelLabel.setText("");
		unitLabel.setText("");
		colorLabel.setText("");
		currencyLabel.setText("");
		noteInput.setText("");
		lastModifyUserLabel.setText(publicVariables.getSureName());
		lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		
		submitButton.setEnabled(false);
		submitButton.setTextColor(Color.GRAY);
		
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
		
		// Save is re-enabled explicitly, since onCreate may have greyed it out.
		saveButton.setEnabled(true);
		saveButton.setTextColor(Color.BLACK);
	}
	
	void confirmDelete()
	{
		// The delete itself runs only in DeleteConfirmListener; the null negative listener just
		// dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(this.getString(R.string.promptMsg))
				.setMessage(this.getString(R.string.deleteAlert))
				.setPositiveButton(this.getString(R.string.delete), new DeleteConfirmListener(this))
				.setNegativeButton(this.getString(R.string.no), null).show();
	}
	
	void confirmSubmit()
	{
		// Same pattern as confirmDelete: submitting is deferred to SubmitConfirmListener after the
		// user agrees.
		new AlertDialog.Builder(this).setTitle(this.getString(R.string.promptMsg))
				.setMessage(this.getString(R.string.submitAlert))
				.setPositiveButton(this.getString(R.string.submit), new SubmitConfirmListener(this))
				.setNegativeButton(this.getString(R.string.no), null).show();
	}
	
	void confirmDownload()
	{
		new AlertDialog.Builder(this).setTitle(this.getString(R.string.promptMsg))
				.setMessage(this.getString(R.string.downloadAlert))
				.setPositiveButton(this.getString(R.string.download), new DownloadConfirmListener(this))
				.setNegativeButton(this.getString(R.string.no), null).show();
	}
	
	// 检查必填项，通过后确认保存
	void validateAndSave()
	{
		// Both required fields are checked before reporting, so one toast can list both problems.
		// With name and price both empty, the message has two lines joined by a newline. The
		// confirm dialog appears only when the message is empty.
		StringBuilder message = new StringBuilder();
		
		if (productNameInput.getText().toString().trim().equals(""))
		{
			message.append("请选择 产品名称！");
		}
		if (salePriceInput.getText().toString().trim().equals(""))
		{
			if (message.length() != 0)
			{
				message.append("\n");
			}
			message.append("请填写 默认单价！");
		}
		
		if (!message.toString().equals(""))
		{
			Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.promptMsg))
					.setMessage(this.getString(R.string.saveAlert))
					.setPositiveButton(this.getString(R.string.save), new SaveConfirmListener(this))
					.setNegativeButton(this.getString(R.string.no), null).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handle Back key
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			closeWithResult();
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Code 1 brings back a chosen product. The id is written to productIdLabel first because
		// the query below reads its parameter from that label.
		if (requestCode == 1)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				productIdLabel.setText(bundle.getString("productId"));
				productNameInput.setText(bundle.getString("productName"));
				
				// Only columns 0 to 9 are read into labels. Unmatched parameter joins and null
				// product fields arrive as empty strings through ifnull.
				Cursor cursor = DbUtil.query("select p.productCode,p.productInCode,ifnull(p1.paraName,''),ifnull(producingArea,''),"
					    +"ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(p.unit,''),ifnull(p.color,''),"
					    +"ifnull(p.currency,''),p.note,p.lastModifyUser,p.lastModifyDate from t_product p left join t_parameter p1 on p.productClass=p1.id "
					    +"left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id "
					    +"left join t_parameter p4 on p.model=p4.id where p.id=?",new String[] { productIdLabel.getText().toString().trim() });
				while(cursor.moveToNext())
				{
					productCodeLabel.setText(cursor.getString(0).trim());
					productInCodeLabel.setText(cursor.getString(1).trim());
					productClassLabel.setText(cursor.getString(2).trim());
					producingAreaLabel.setText(cursor.getString(3).trim());
					trademarkLabel.setText(cursor.getString(4).trim());
					specLabel.setText(cursor.getString(5).trim());
					modelLabel.setText(cursor.getString(6).trim());
					unitLabel.setText(cursor.getString(7).trim());
					colorLabel.setText(cursor.getString(8).trim());
					currencyLabel.setText(cursor.getString(9).trim());
				}
				cursor.close();
			}
		}
		else if (requestCode == 2)
		{
			// Every branch ignores a null intent, which is what a picker returns when it is
			// dismissed without a choice.
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				// The picker returns its number under outNumber as a string, which is stored
				// unchanged.
				salePriceInput.setText(bundle.getString("outNumber"));
				
				// A new sale price affects all three derived prices, so each one is recomputed
				// with its own discount. A derived price the user typed directly is overwritten
				// here.
				discountPriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),discountInput.getText().toString()));
				memberPriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),memberDiscountInput.getText().toString()));
				tradePriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),tradeDiscountInput.getText().toString()));
			}
		}
		else if (requestCode == 3)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				// Changing the regular discount recomputes only the discounted price; the member
				// and trade prices keep their values.
				discountInput.setText(bundle.getString("outNumber"));
				
				discountPriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),discountInput.getText().toString()));
			}
		}
		else if (requestCode == 4)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				// A directly chosen discounted price replaces the computed one, and the discount
				// field is not back-calculated to match.
				discountPriceInput.setText(bundle.getString("outNumber"));
			}
		}
		else if (requestCode == 5)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				memberDiscountInput.setText(bundle.getString("outNumber"));
				
				// Applies the member discount to the current sale price; with an empty sale price
				// the member price becomes "0.00".
				memberPriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),memberDiscountInput.getText().toString()));
			}
		}
		else if (requestCode == 6)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				// As with code 4, the member discount stays as it was when the member price is set
				// directly.
				memberPriceInput.setText(bundle.getString("outNumber"));
			}
		}
		else if (requestCode == 7)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				tradeDiscountInput.setText(bundle.getString("outNumber"));

				// The trade price follows the same 10-point discount rule as the other two derived
				// prices.
				tradePriceInput.setText(frmProductPrice.calcDiscountPrice(salePriceInput.getText().toString(),tradeDiscountInput.getText().toString()));
			}
		}
		else if (requestCode == 8)
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				
				// A directly set trade price is kept until the sale price or trade discount
				// changes and recomputes it.
				tradePriceInput.setText(bundle.getString("outNumber"));
			}
		}
	}
}
