/*
 * Edits one order quote line: a product picked through a child activity, its price, quantity,
 * computed total and a note. onCreate reads id, fid and searchBound from the starting intent and
 * disables add, delete and save when searchBound is 1. For an existing id with any other bound, it
 * fills the form from t_order_quotes joined with t_product and t_parameter. Child results arrive
 * in onActivityResult by request code (1 sets product and price, 2 sets price, 3 sets quantity),
 * and each path ends in recalcSum. goBack reports isUpdate when modified is true, and asks for
 * confirmation before leaving a new entry that has a product name.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmOrderQuotes extends Activity {
	
	/**
	 * A value of -1 marks a new line; clearForm resets it to -1.
	 */
	public int recordId=-1;
	public int parentId=-1;
	PublicVariable publicVariable;
	TextView addButton,deleteButton,saveButton,closeButton,productIdLabel,trademarkLabel,specLabel,modelLabel,sumTotalLabel;
	EditText productNameEdit,priceEdit,quantityEdit,noteEdit;
	TableRow colorRow;
	TextView colorLabel;
	/**
	 * goBack reports isUpdate 1 to the caller only when this is true.
	 */
	boolean modified=false;
	int searchBound=2;//1-远程，其它-手机
	
	/**
	 * Only the first, non-repeated back press goes through goBack; every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		if (keyCode==KeyEvent.KEYCODE_BACK && msg.getRepeatCount()==0){
			goBack();
		}
		return false;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		publicVariable=(PublicVariable)getApplicationContext();
		setContentView(R.layout.dailyoffice_orderquotes);
		
		colorRow =(TableRow)findViewById(R.id.trColor);	
		colorLabel=(TextView)findViewById(R.id.labColor);
		
		// Expects non-null extras; a missing int extra reads as 0, so a missing searchBound acts
		// as any value other than 1.
		Bundle b=getIntent().getExtras();
		recordId=b.getInt("id");
		parentId=b.getInt("fid");
		searchBound=b.getInt("searchBound");
		productNameEdit=(EditText)findViewById(R.id.txtProductName);
		
		trademarkLabel=(TextView)findViewById(R.id.labTrademark);
		specLabel=(TextView)findViewById(R.id.labSpec);
		modelLabel=(TextView)findViewById(R.id.labModel);
		priceEdit=(EditText) findViewById(R.id.txtPrice);
		quantityEdit=(EditText)findViewById(R.id.txtQuantity);
		sumTotalLabel=(TextView)findViewById(R.id.labSumTotal);
		noteEdit=(EditText)findViewById(R.id.txtNote);
		productIdLabel=(TextView)findViewById(R.id.labProductId);
		
		addButton=(TextView)findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new OrderQuotesAddClickListener(this));
		if (this.searchBound==1){
			addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
		deleteButton=(TextView)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new OrderQuotesRefreshClickListener(this));
		if (this.searchBound==1){
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		saveButton=(TextView)findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new OrderQuotesReloadClickListener(this));
		if (this.searchBound==1){
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		closeButton=(TextView)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new OrderQuotesBindClickListener(this));
		productNameEdit.setOnClickListener(new OrderQuotesProductClickListener(this));
		priceEdit.setOnClickListener(new OrderQuotesPriceClickListener(this));
		quantityEdit.setOnClickListener(new OrderQuotesQuantityClickListener(this));
		
		// The form is loaded only for an existing id outside bound 1. The loop writes each field
		// per row, so the last matching row would win, and ifnull turns a null color into an empty
		// string.
		if (recordId!=-1){
			if (searchBound!=1){
				Cursor c=DbUtil.query("select p.id,p.productName,p2.paraName tradeMark,p3.paraName spec,"+
						"p4.paraName model,s.price,s.quantity,s.sumTotal,s.note,ifnull(p.color,'') color from t_order_quotes s join t_product p on s.productId = p.id "+
						"left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on "+
						"p.spec=p3.id left join t_parameter p4 on p.model=p4.id where s.id=?",new String[]{recordId+""});
				while(c.moveToNext()){
					productIdLabel.setText(c.getString(0));
					productNameEdit.setText(c.getString(1));
					trademarkLabel.setText(c.getString(2));
					specLabel.setText(c.getString(3));
					modelLabel.setText(c.getString(4));
					priceEdit.setText(c.getString(5));
					quantityEdit.setText(c.getString(6));
					sumTotalLabel.setText(c.getString(7));
					noteEdit.setText(c.getString(8));
					colorLabel.setText(c.getString(9));
				}
				c.close();
			}	
		}else{
			// A new line has nothing to delete yet.
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}	

	}
	
	private void recalcSum(){
		// If either field is blank, the old total stays. Non-numeric text reaches Double.valueOf
		// and throws NumberFormatException.
		if (priceEdit.getText().toString().trim().equals("") || quantityEdit.getText().toString().trim().equals("")) 
			return ;
		
		Double d=DecimalUtil.multiply2(Double.valueOf(priceEdit.getText().toString().trim()), Double.valueOf(quantityEdit.getText().toString().trim()));
		// The total is shown in Double's toString form, so a whole result appears with a trailing
		// ".0".
		sumTotalLabel.setText(d+"");
	}
	
	void clearForm(){
		recordId=-1;
		productIdLabel.setText("");
		productNameEdit.setText("");
		trademarkLabel.setText("");
		specLabel.setText("");
		modelLabel.setText("");
		// Price resets to "0" but quantity to blank, so recalcSum leaves the total at "0" until a
		// quantity is entered.
		priceEdit.setText("0");
		quantityEdit.setText("");
		sumTotalLabel.setText("0");
		noteEdit.setText("");
		deleteButton.setEnabled(false);
		deleteButton.setTextColor(Color.GRAY);
	}
	
	void confirmDelete(){
		new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
		.setMessage(getString(R.string.deleteAlert))
		.setPositiveButton(getString(R.string.delete), new OrderQuotesDeleteListener(this))
		.setNegativeButton(getString(R.string.no),null)
		.show();
	}
	
	void confirmSave(){
		StringBuilder msg=new StringBuilder();
		// The product name is the only required field; an empty name shows a toast instead of the
		// save dialog.
		if (productNameEdit.getText().toString().trim().equals("")){
			msg.append("请选择 产品名称！");
		}
		if (!msg.toString().equals("")){
			Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(this).setTitle(getString(R.string.promptMsg))
			.setMessage(getString(R.string.saveAlert))
			.setPositiveButton(getString(R.string.save), new OrderQuotesSaveListener(this))
			.setNegativeButton(getString(R.string.no),null)
			.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==1){
			if (data!=null){
				Bundle b= data.getExtras();
				productIdLabel.setText(b.getString("productId"));
				productNameEdit.setText(b.getString("productName"));
				trademarkLabel.setText(b.getString("tradeMark"));
				specLabel.setText(b.getString("spec"));
				modelLabel.setText(b.getString("model"));
				// Uses the company code when getVersion is "-1", and the version value otherwise.
				String org=PublicVariable.getVersion().equals("-1")?PublicVariable.getCompanyCode():PublicVariable.getVersion();
				String sqlPrice="select salePrice from t_product_price where productId=? and orgId=? and state='生效'";
				// Looks up the sale price for this product and org in the given state; a blank
				// result leaves the total as it was, because recalcSum returns early.
				String price=DbUtil.queryScalar(sqlPrice, new String[]{productIdLabel.getText().toString().trim(),org}).trim();
				// The total is recomputed from the new price and the current quantity.
				priceEdit.setText(price);
				recalcSum();
			}
		}else if (requestCode==2){
			if (data!=null){
				Bundle b= data.getExtras();
				// Both numeric results arrive under the same key, outNumber; only the request code
				// decides which field it fills.
				priceEdit.setText(b.getString("outNumber"));
				recalcSum();
			}
		}else if (requestCode==3){
			if (data!=null){
				Bundle b= data.getExtras();
				quantityEdit.setText(b.getString("outNumber"));
				recalcSum();
			}
		}

	}
	
	final void goBack(){
		if (modified){
			Intent i=new Intent();
			i.putExtra("isUpdate", 1);
			// The result is set before any finish, so the caller receives isUpdate even when the
			// dialog below closes the activity.
			setResult(1,i);
		}
		// Confirmation is asked only for a new line with a product name; otherwise the activity
		// finishes at once.
		if (recordId==-1 && productNameEdit.getText().toString().trim().length()>0){
			new AlertDialog.Builder(this).setTitle("系统提示")
			.setMessage("确定要返回吗？")
			.setPositiveButton("返回", new OrderQuotesCloseListener(this))
			.setNegativeButton("取消",null)
			.show();
		}else{
			finish();
		}

	}


}
