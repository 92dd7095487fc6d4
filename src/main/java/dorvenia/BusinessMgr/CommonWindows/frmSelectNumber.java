/*
 * Number-entry activity with an on-screen keypad. onCreate reads the starting value and options
 * from the intent extras and shows the value in the input box. For a non-empty product id it may
 * add a link to the product's images. When the product has both a base and an auxiliary unit, it
 * also shows two radio buttons labelled with a stock quantity in each unit. Each keypad button
 * then gets its own listener built with this activity.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmSelectNumber extends Activity{
	TextView txtMsg;
	EditText txtInputNumber;
	Button num1;
	Button num2;
	Button num3;
	Button num4;
	Button num5;
	Button num6;
	Button num7;
	Button num8;
	Button num9;
	Button num0;
	Button btnClear;
	Button btnPoint;
	Button btnBackspace;
	Button btnMultiply;
	Button btnSave;
	Button btnClose;
	/**
	 * Default starting value; onCreate replaces it with the inputNumber extra, which is null if
	 * the caller left it out.
	 */
	public String inputNumber = "0.00";
	public boolean isFloat = false;
	public boolean isPhoneCode = false;
	String parentForm = "";
	String parameterValue = "";
	
	//图片显示组件
	TextView labBrowseImages;
	String productName = "";
	String imageName = "";
	
	RadioGroup rgUnitList;
	RadioButton radioBaseUnit;
	RadioButton radioAssUnit1;
	
	Double quantity = 0.0;
	
	//全局变量
	PublicVariable app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取全局变量
		app = (PublicVariable)this.getApplicationContext();

		//绑定Layout资源文件
		setContentView(R.layout.common_selectnumber);
		
		//获得Intent，得到数据
		Intent intent = this.getIntent();
		// getExtras returns null when the intent has no extras, and every read below would then
		// throw, so a caller must always supply a bundle.
		Bundle data = intent.getExtras();
		inputNumber = data.getString("inputNumber");
		if (data.getString("productId") != null)
			productId = data.getString("productId");
		if (data.getString("title") != null)
			this.setTitle("请输入 " + data.getString("title"));
		// getInt returns 0 for a missing key, so isFloat and isPhoneCode stay false unless the
		// caller passes 1.
		if (data.getInt("isFloat") == 1)
			isFloat = true;
		else
			isFloat = false;
		if (data.getInt("isPhoneCode") == 1)
			isPhoneCode = true;
		else
			isPhoneCode = false;
		
		if (data.getString("key") != null)
			lookupKey = data.getString("key");
		
		//打印消息
		txtMsg = (TextView)this.findViewById(R.id.txtMsg);
		if (data.getString("msg") != null){
			txtMsg.setText(data.getString("msg"));
			txtMsg.setVisibility(View.VISIBLE);
		}
		
		//文本输入框
		txtInputNumber = (EditText)this.findViewById(R.id.txtInputNumber);
		txtInputNumber.setText(inputNumber);
		
		//图片浏览
		labBrowseImages = (TextView)this.findViewById(R.id.labBrowseImages);
		radioBaseUnit = (RadioButton)this.findViewById(R.id.radioBaseUnit);
		radioAssUnit1 = (RadioButton)this.findViewById(R.id.radioAssUnit1);
		rgUnitList = (RadioGroup)this.findViewById(R.id.rgUnitList);
		
		// Skipped both when the extra is absent and when it is an empty string.
		if (data.getString("productId") != null && !productId.equals("")){
			long imageSize = 0;
			
			// The join gives one row per image of the product; only the first row's name and size
			// are kept, while getCount reports the total for the label.
			Cursor cursorProduct = DbUtil.query("select p.productName,i.imageName,i.imageSize from t_product p,t_images i where p.id=i.fid and i.tableName='t_product' and i.fid=?",new String[] { productId });
			if (cursorProduct.moveToNext()) {
				productName = cursorProduct.getString(0);
				imageName = cursorProduct.getString(1);
				imageSize = cursorProduct.getLong(2);
			}
			
			int imageCount = cursorProduct.getCount();
			cursorProduct.close();
			if (imageCount > 0){
				labBrowseImages.setVisibility(View.VISIBLE);
				String linkName = "共有 " + imageCount + " 张图片，点击可预览";
				SpannableString sp = new SpannableString(linkName);
				// The span covers the whole label, and LinkMovementMethod is what lets it react to
				// taps.
				sp.setSpan(new GalleryLinkSpan(this,imageName,imageSize,productName), 0,
						linkName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				labBrowseImages.setText(sp);
				labBrowseImages.setMovementMethod(LinkMovementMethod.getInstance());
			}
			
			//显示辅助单位列表
			Cursor cursor = DbUtil.query("select ifnull(unit,''),ifnull(assUnit1,''),ifnull(assRate1,1) from t_product where id=?",new String[] { productId });
			String assUnit1 = "";
			String unit = "";
			int assRate1 = 0;
			// The ifnull defaults keep the trims from seeing null and make a missing rate 1. If no
			// row is found, unit stays empty and the radio group stays hidden.
			while (cursor.moveToNext()) {
				unit = cursor.getString(0).trim();
				assUnit1 = cursor.getString(1).trim();
				assRate1 = cursor.getInt(2);
			}
			cursor.close();
			
			// Label prefix for the quantity: stock by default, or picking or inspection wording
			// for the matching parent forms.
			String inputQuantityText = "库存";
			if (!unit.equals("")){
				if (!assUnit1.equals("")){
					rgUnitList.setVisibility(View.VISIBLE);
					String stockQuantity = "";
					if (data.getString("stockQuantity") != null){
						stockQuantity = data.getString("stockQuantity");
					}
					
					if (data.getString("parentForm") != null){
						parentForm = data.getString("parentForm");
						// The parent form name keys t_value_parameter; the stored value is
						// compared with the base unit below to choose the starting radio button.
						parameterValue = DbUtil.queryScalar("select parameterValue from t_value_parameter where parameterName=?", new String[] { data.getString("parentForm") });
						
						if (parentForm.indexOf("frmStockChooses") != -1 || parentForm.indexOf("frmStockChooseEditList") != -1){
							inputQuantityText = "拣货";
						}
						else if (parentForm.indexOf("frmStockAudits") != -1 || parentForm.indexOf("frmStockChooseEditList") != -1){
							inputQuantityText = "验货";
						}
					}
					
					radioBaseUnit.setHint(unit);
					
					// The tags hold the conversion rate to the base unit: 1 here and assRate1 on
					// the auxiliary button.
					radioBaseUnit.setTag(1);
					radioBaseUnit.setTextColor(Color.RED);
					// With no stored value, neither button's checked state is changed here.
					// Otherwise the base unit is checked only when it equals the stored value.
					if (!parameterValue.equals("")){
						if (unit.equals(parameterValue)){
							radioBaseUnit.setChecked(true);
							radioAssUnit1.setChecked(false);
						}
						else{
							radioBaseUnit.setChecked(false);
							radioAssUnit1.setChecked(true);
						}
					}
					// Without a stock quantity the label is just the unit name; the hint keeps the
					// bare unit either way.
					if (stockQuantity.equals(""))
						radioBaseUnit.setText(unit);
					else
						radioBaseUnit.setText(inputQuantityText + stockQuantity + unit);
					
					radioAssUnit1.setHint(assUnit1);
					radioAssUnit1.setTag(assRate1);
					radioAssUnit1.setTextColor(Color.RED);
					if (stockQuantity.equals(""))
						radioAssUnit1.setText(assUnit1);
					else{
						// Example: stockQuantity 25 with a rate of 12 gives 25 / 12 = 2.0833,
						// which rounds half up to 2.08 and is shown before the auxiliary unit. A
						// non-numeric stockQuantity throws NumberFormatException.
						Double dbQuantity = Double.valueOf(stockQuantity);
						Double dbAssRate = (double)assRate1;
						BigDecimal b1 = new BigDecimal(dbQuantity.toString());
						BigDecimal b2 = new BigDecimal( dbAssRate.toString() );
						Double dbAssQuantity =  Double.valueOf(b1.divide( b2, 2, BigDecimal.ROUND_HALF_UP ).doubleValue()); 
						radioAssUnit1.setText(inputQuantityText + dbAssQuantity + assUnit1);
					}
					
				}
				
			}
		}
		
		//数字键1
		num1 = (Button)this.findViewById(R.id.num1);
		num1.setOnClickListener(new NumberKey1Click(this));
        //数字键2
		num2 = (Button)this.findViewById(R.id.num2);
		num2.setOnClickListener(new NumberKey2Click(this));
        //数字键3
		num3 = (Button)this.findViewById(R.id.num3);
		num3.setOnClickListener(new NumberKey3Click(this));
        //数字键4
		num4 = (Button)this.findViewById(R.id.num4);
		num4.setOnClickListener(new NumberKey4Click(this));
        //数字键5
		num5 = (Button)this.findViewById(R.id.num5);
		num5.setOnClickListener(new NumberKey5Click(this));
        //数字键6
		num6 = (Button)this.findViewById(R.id.num6);
		num6.setOnClickListener(new DigitSixListener(this));
        //数字键7
		num7 = (Button)this.findViewById(R.id.num7);
		num7.setOnClickListener(new DigitSevenListener(this));
        //数字键8
		num8 = (Button)this.findViewById(R.id.num8);
		num8.setOnClickListener(new DigitEightListener(this));
        //数字键9
		num9 = (Button)this.findViewById(R.id.num9);
		num9.setOnClickListener(new NumberKey9Click(this));
        
		//数字键0
		num0 = (Button)this.findViewById(R.id.num0);
		num0.setOnClickListener(new NumberKey0Click(this));

		//退格键
		btnBackspace = (Button)this.findViewById(R.id.btnBackspace);
		btnBackspace.setOnClickListener(new NumberBackspaceClick(this));
		
		//小数点
		btnPoint = (Button)this.findViewById(R.id.btnPoint);
		btnPoint.setOnClickListener(new NumberDecimalClick(this));
		// The decimal point key works only when the caller passed isFloat as 1.
		if (isFloat)
			btnPoint.setEnabled(true);
		else
			btnPoint.setEnabled(false);
		
		//相同数量确认
		btnMultiply = (Button)this.findViewById(R.id.btnMultiply);
		btnMultiply.setOnClickListener(new NumberEqualsClick(this));
		
		//保存
		btnSave = (Button)this.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new NumberConfirmClick(this));
		//清除
		btnClear = (Button)this.findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new NumberClearClick(this));
		//取消
		btnClose = (Button)this.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new NumberCloseClick(this));
	}
	
	/**
	 * Instance field initializers run before onCreate, so productId is "" rather than null when no
	 * extra is given.
	 */
	String productId = "";
	String lookupKey = "";
}
