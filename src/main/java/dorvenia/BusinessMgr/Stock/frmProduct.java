/*
 * Shows one product record for viewing, entry or editing across three tabs: basic information,
 * details and an image list. onCreate reads the launching intent's extras (id, searchBound and the
 * hiddenBtn flags) and binds every field and button. It then sets which buttons are enabled from
 * searchBound, the encryption setting and the price and view permissions. When the id is not -1
 * and searchBound is not 1, it fills the form from one joined query over the product, price, stock
 * and parameter tables. The static helpers take the activity as a parameter and either open
 * confirmation dialogs, whose positive buttons hand the work to listener objects, or start picker,
 * scanner and camera activities whose results onActivityResult writes back into fields by request
 * code.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.DailyOffice.frmTakePhoto;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmProduct extends TabActivity{
	TextView orientationButton,modifyDateLabel,listAddButton,listSubmitButton,listCloseButton,
			 addButton,deleteButton,submitButton,downloadButton;
	TextView saveButton,closeButton,lastModifyUserLabel,isEnabledLabel;
	/**
	 * -1 marks a product that has not been saved; resetForm and takePhoto depend on this value.
	 */
	public int productId=-1;                                    //商品ID
	EditText productNameInput,specInput,modelInput,unitInput,
					 colorInput,productCodeInput,productInCodeInput,salePriceInput,costPriceInput,quantityInput,
					 productClassInput,producingAreaInput,trademarkInput, noteInput,spellNameInput,assUnit1Input,assRate1Input;
	/**
	 * Both stay -1 unless prices are visible when a record is loaded; the query's ifnull(...,-1)
	 * also gives -1 when no price or stock row exists.
	 */
	int priceId=-1,stockId=-1;
	RecordAdapter imageAdapter;
	ListView imageList;
	PublicVariable appVars;
	/**
	 * When true, finishWithResult returns isUpdate=1 to the caller; otherwise no result is set.
	 */
	boolean dataChanged=false;
	TableRow costPriceRow,salePriceRow,stockRow;
	/**
	 * onCreate replaces this with the "searchBound" extra. A value of 1 disables add, delete,
	 * submit and save, shows the download button, and skips loading both the record and its
	 * images.
	 */
	int searchBound=2;
	/**
	 * Holds the lowercase file extensions that may be listed. It stays empty unless the view
	 * permission allows images, in which case loadImages adds no rows.
	 */
	Hashtable imageExtensions=new Hashtable();
	
	/**
	 * Rebuilds the image tab's list from t_images rows linked to this product, newest first,
	 * keeping only files whose extension is in imageExtensions.
	 */
	final void loadImages(){
		ArrayList rows=new ArrayList();
		// With searchBound 1 no query runs, so the list is reset to empty.
		if(searchBound!=1){
			Cursor dbCursor=DbUtil.query("select id,ifnull(title,'') title,imageSize/1024 imageSize,ifnull(note,'') note,imageName,isEnabled from t_images where tableName='t_product' and fid=? order by lastModifyDate desc",
                     new String[]{productId+""});

			// Counts only the rows that are shown, so numbering stays 1, 2, 3 even when images of
			// other types are skipped.
			int rowNumber=1;
			while(dbCursor.moveToNext()){
				//只显示允许查看的图片类型
				String ext=dbCursor.getString(4).substring(dbCursor.getString(4).lastIndexOf(".")+1).trim().toLowerCase();
				if (imageExtensions.containsKey(ext)){
					ArrayList cells=new ArrayList();
					cells.add(new Cell(rowNumber,1));
					// Unsubmitted images under encryption get a "(未提交)" prefix, and the cell's
					// second argument changes from 1 to 20.
					cells.add(new Cell(((dbCursor.getInt(5)==0&&appVars.getEncrypted())?"(未提交)":"")+dbCursor.getString(1),
							((dbCursor.getInt(5)==0&&appVars.getEncrypted())?20:1)));
					cells.add(new Cell(dbCursor.getString(2)+" KB",1));
					cells.add(new Cell(dbCursor.getString(3),1));
					rows.add(new Row(dbCursor.getInt(0),cells));
					// A single unsubmitted image shows the list submit button. Nothing here hides
					// it again.
					if(dbCursor.getInt(5)==0 && appVars.getEncrypted()){
						listSubmitButton.setVisibility(View.VISIBLE);
					}
					rowNumber++;
				}
			}
			dbCursor.close();
		}
		  // A new adapter is built on each call, so a reload after a photo replaces the whole list
		  // instead of adding to it.
		  imageAdapter=new RecordAdapter(this,rows,imageList);
		  imageList.setAdapter(imageAdapter);		
	}

	//清空表单，准备录入新商品
	static void resetForm(frmProduct product){
		product.productId=-1;
		product.priceId=-1;
		product.stockId=-1;
		product.isEnabledLabel.setText("未提交");
		product.productNameInput.setText("");
		product.productCodeInput.setText("");
		product.productInCodeInput.setText("");
		product.salePriceInput.setText("");
		product.costPriceInput.setText("0");
		product.quantityInput.setText("");
		product.productClassInput.setText("");
		// The tags on the class, trademark, spec and model fields hold the selected parameter ids,
		// so they are cleared along with the text.
		product.productClassInput.setTag(null);
		product.producingAreaInput.setText("");
		product.trademarkInput.setText("");
		product.trademarkInput.setTag(null);
		product.specInput.setText("");
		product.specInput.setTag(null);
		product.modelInput.setText("");
		product.modelInput.setTag(null);
		product.unitInput.setText("");
		product.colorInput.setText("");
		product.spellNameInput.setText("");
		product.noteInput.setText("");
		product.assUnit1Input.setText("");
		product.assRate1Input.setText("1");
		product.lastModifyUserLabel.setText(product.appVars.getSureName());
		product.modifyDateLabel.setText(CommonUtil.getCurrentDate());
		// Submit and delete need a saved record, so they are disabled. Save is re-enabled even if
		// onCreate had disabled it.
		product.submitButton.setEnabled(false);
		product.submitButton.setTextColor(Color.GRAY);
		product.deleteButton.setEnabled(false);
		product.deleteButton.setTextColor(Color.GRAY);
		product.saveButton.setEnabled(true);
		product.saveButton.setTextColor(Color.BLACK);
	}

	/**
	 * Only a changed record sets result code 1 with isUpdate=1. Otherwise the activity finishes
	 * without calling setResult.
	 */
	final void finishWithResult(){
		if(dataChanged){				
  			Intent intent = new Intent(); 
  			intent.putExtra("isUpdate",1); 
  			setResult(1, intent); 
  		}
  		finish();
	}

	//删除确认
	static void confirmDelete(frmProduct product){
		// The delete itself happens in DeleteProductDialogListener. The "no" button has a null
		// listener and only closes the dialog.
		new AlertDialog.Builder(product).
				setTitle(product.getString(R.string.promptMsg)).
				setMessage(product.getString(R.string.deleteAlert)).
				setPositiveButton(product.getString(R.string.delete),new DeleteProductDialogListener(product)).
				setNegativeButton(product.getString(R.string.no),null).show();
	}

	//提交确认
	static void confirmSubmit(frmProduct product){
		// Submitting is left to SubmitFailedDialogListener once the user confirms.
		new AlertDialog.Builder(product).
				setTitle(product.getString(R.string.promptMsg)).
				setMessage(product.getString(R.string.submitAlert)).
				setPositiveButton(product.getString(R.string.submit),new SubmitFailedDialogListener(product)).
				setNegativeButton(product.getString(R.string.no),null).show();
	}

	//下载确认
	static void confirmDownload(frmProduct product){
		// Downloading is left to DownloadFailedDialogListener once the user confirms.
		new AlertDialog.Builder(product).
				setTitle(product.getString(R.string.promptMsg)).
				setMessage(product.getString(R.string.downloadAlert)).
				setPositiveButton(product.getString(R.string.download),new DownloadFailedDialogListener(product)).
				setNegativeButton(product.getString(R.string.no),null).show();
	}

	//检查必填项后确认保存
	static void validateAndConfirmSave(frmProduct product){
		// Collects one message per empty required field, separated by newlines. For example, an
		// empty name and an empty short code give two lines in a single toast.
		StringBuilder message=new StringBuilder();
		if(product.productNameInput.getText().toString().trim().equals("")){
			message.append("请填写 产品名称！");
		}
		if(product.productInCodeInput.getText().toString().trim().equals("")){
			if(message.length()!=0){
				message.append("\n");
			}
			message.append("请填写 产品简码！");
		}
		// Sale price and stock quantity are checked only when prices are visible, because their
		// rows stay hidden otherwise. Cost price is never required.
		if(product.appVars.getPriceVisible()){
			if(product.salePriceInput.getText().toString().trim().equals("")){
				if(message.length()!=0){
					message.append("\n");
				}
				message.append("请填写 销售单价！");
			}
			if(product.quantityInput.getText().toString().trim().equals("")){
				if(message.length()!=0){
					message.append("\n");
				}
				message.append("请填写 库存数量！");
			}
		}
		// Any message blocks saving. Only a form that passes every check reaches the save
		// confirmation.
		if(!message.toString().equals("")){
			Toast.makeText(product,message.toString(),Toast.LENGTH_LONG).show();
		}else{
			new AlertDialog.Builder(product).
					setTitle(product.getString(R.string.promptMsg)).
					setMessage(product.getString(R.string.saveAlert)).
					setPositiveButton(product.getString(R.string.save),new SaveProductDialogListener(product)).
					setNegativeButton(product.getString(R.string.no),null).show();
		}
	}

	//扫描或手工录入商品条码
	static void scanProductCode(frmProduct product){
		// Scan device 0 uses a camera scanner app, and device 1 expects a hardware scanner. Any
		// other value does nothing.
		if(product.appVars.getScanDevice()==0){
			try{
				// The scan result comes back as request 20, and onActivityResult copies its
				// SCAN_RESULT into the barcode field. startActivityForResult throws when no app
				// handles this action, which leads to the install prompt.
				product.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"),20);
			}catch(Exception e){
				Toast.makeText(product,"请先安装“摄像头条码扫描支持包”",Toast.LENGTH_LONG).show();
			}
		}else if(product.appVars.getScanDevice()==1){
			// Focus is moved to the barcode field so the scanner's keyed input lands there.
			product.productCodeInput.requestFocus();
		}
	}

	//拍摄商品图片
	static void takePhoto(frmProduct product){
		Intent intent=new Intent();
		// An id of -1 asks for a new photo. fid carries the product id as text, so an unsaved
		// product sends "-1". Request 21 makes the list reload when isUpdate=1 comes back.
		intent.putExtra("id",-1);
		intent.putExtra("title","产品图片");
		intent.putExtra("tableName","t_product");
		intent.putExtra("fid",product.productId+"");
		intent.setClass(product,frmTakePhoto.class);
		product.startActivityForResult(intent,21);
	}

	//横竖屏切换
	static void toggleOrientation(frmProduct product){
		// The button label names the orientation the next tap switches to, and the label is read
		// to decide the direction. onCreate sets the first label from the current configuration.
		if(product.orientationButton.getText().toString().trim().equals("竖屏")){
			product.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			product.orientationButton.setText("横屏");
		}else{
			product.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			product.orientationButton.setText("竖屏");
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// resultCode is not checked. A null data intent, such as after a cancelled picker, leaves
    	// the field unchanged.
    	if(requestCode==2){    //商品零售价
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			salePriceInput.setText(extras.getString("outNumber"));  
    		}
    	}else if (requestCode==3){    //商品库存
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			quantityInput.setText(extras.getString("outNumber"));  
    		}    		
    	}else if (requestCode==6){    //成本价
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			costPriceInput.setText(extras.getString("outNumber"));  
    		}    		
    	}else if (requestCode==10){    //商品种类
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			productClassInput.setText(extras.getString("selectParameter"));  
    			productClassInput.setTag(extras.getString("id"));
    		}    		
    	}else if (requestCode==11){    //品牌
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			trademarkInput.setText(extras.getString("selectParameter"));  
    			trademarkInput.setTag(extras.getString("id"));
    		}    		
    	}else if (requestCode==12){    //规格
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			specInput.setText(extras.getString("selectParameter"));  
    			specInput.setTag(extras.getString("id"));
    		}    		
    	}else if (requestCode==13){    //型号
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			modelInput.setText(extras.getString("selectParameter"));
    			modelInput.setTag(extras.getString("id"));
    		}    		
    	}else if (requestCode==14){    //颜色
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			colorInput.setText(extras.getString("selectParameter"));    			
    		}    		
    	}else if (requestCode==15){    //拼音缩写
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			spellNameInput.setText(extras.getString("selectParameter"));    			
    		}    		
    	}else if (requestCode==16){    //单位
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			unitInput.setText(extras.getString("selectParameter"));    			
    		}    		
    	}else if (requestCode==17){    //辅助单位
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			assUnit1Input.setText(extras.getString("selectParameter"));    			
    		}    		
    	}else if (requestCode==18){    //换算系数
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			assRate1Input.setText(extras.getString("outNumber"));    			
    		}    		
    	}else if (requestCode==20){    //扫描商品条码
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			productCodeInput.setText(extras.getString("SCAN_RESULT"));
    		}    		
    	}else if(requestCode==21){
    		if (data!=null){
    			Bundle extras=data.getExtras();
    			if (extras.getInt("isUpdate")==1){
    				loadImages();
    			}
    		}
    	}
		
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	// Takes the row under the context menu. Its rowId is the t_images id that loadImages
    	// stored.
    	Row row=(Row)imageList.getItemAtPosition((int)info.id);
    	int id=row.rowId;
    	switch (item.getItemId()) {
	    	// Menu item 0 is the only action handled here. It asks for confirmation, and
	    	// ImageDeleteDialogListener then deletes the image with that id.
	    	case 0:    //删除图片记录
	    		AlertDialog.Builder deleteConfirmDialog = new AlertDialog.Builder(frmProduct.this).
	    				setTitle(getString(R.string.promptMsg)).
	    				setMessage(getString(R.string.listDeleteAlert)).
	    				setPositiveButton(getString(R.string.delete),new ImageDeleteDialogListener(this,id)).
	    				setNegativeButton(getString(R.string.no),null);
	    		deleteConfirmDialog.show();
	    		break;
	    }
    	return super.onContextItemSelected(item);
    }	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appVars=(PublicVariable)getApplicationContext();
        TabHost tabHost=getTabHost();
        // The layout is inflated into the tab host's content view before the tabs are added,
        // because each tab refers to a view inside it (tab1 to tab3).
        LayoutInflater.from(this).inflate(R.layout.stock_product,tabHost.getTabContentView(),true);
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("基本信息").setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("详细信息").setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("图片列表").setContent(R.id.tab3));
        TabWidget   tw   =   tabHost.getTabWidget();   
        // Sets every tab indicator to a height of 70 pixels.
        for(int   i=0;i<tw.getChildCount();i++)   {   
        View   tabView   =   tw.getChildTabViewAt(i);   
        final   ViewGroup.LayoutParams   lp   =   tabView.getLayoutParams();
        lp.height = 70;
        }   
  
        // The launching intent must carry extras. getInt returns 0 for a missing key, so a missing
        // "id" gives 0, not -1, and a missing "searchBound" gives 0, which leaves the form
        // editable.
        Bundle extras = getIntent().getExtras(); 
        setTitle(extras.getString("frmTitle"));
        productId=extras.getInt("id");
        searchBound=extras.getInt("searchBound");
        
        isEnabledLabel=(TextView)findViewById(R.id.labIsEnabled);        
        productNameInput=(EditText)findViewById(R.id.txtProductName);
        productNameInput.clearFocus();
        productCodeInput=(EditText)findViewById(R.id.txtProductCode);         
        productInCodeInput=(EditText)findViewById(R.id.txtProductInCode);
        salePriceInput=(EditText)findViewById(R.id.txtSalePrice);
        costPriceInput=(EditText)findViewById(R.id.txtCostPrice);
        quantityInput=(EditText)findViewById(R.id.txtQuantity);
        productClassInput=(EditText)findViewById(R.id.txtProductClass);
        producingAreaInput=(EditText)findViewById(R.id.txtProducingArea);
        trademarkInput=(EditText)findViewById(R.id.txtTrademark);
        specInput=(EditText)findViewById(R.id.txtSpec);
        modelInput=(EditText)findViewById(R.id.txtModel);
        unitInput=(EditText)findViewById(R.id.txtUnit);
        colorInput=(EditText)findViewById(R.id.txtColor);
        spellNameInput=(EditText)findViewById(R.id.txtSpellName);
        noteInput=(EditText)findViewById(R.id.txtNote);
        lastModifyUserLabel=(TextView)findViewById(R.id.labLastModifyUser);
        modifyDateLabel=(TextView)findViewById(R.id.labLastModifyDate);
        costPriceRow=(TableRow)findViewById(R.id.trCostPrice);
        salePriceRow=(TableRow)findViewById(R.id.trSalePrice);
        stockRow=(TableRow)findViewById(R.id.trStock);
        assUnit1Input=(EditText)findViewById(R.id.txtAssUnit1);
        assRate1Input=(EditText)findViewById(R.id.txtAssRate1);
        productNameInput.setOnFocusChangeListener(new ProductCodeFocusListener(this));

        addButton=(TextView)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ConfirmAddClickListener(this));
        deleteButton=(TextView)findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new ProductClickListener(this));
        // searchBound 1 greys out delete, submit, save and list add, and shows the download button
        // instead.
        if(searchBound==1){
        	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
        }
        submitButton=(TextView)findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ProductSecondClickListener(this));
        if(searchBound==1){
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        }
        // Without encryption there is nothing to submit, so the submit button and the submit-state
        // row are hidden.
        if (!appVars.getEncrypted()){
        	submitButton.setVisibility(View.GONE);
        	TableRow trSubmitState=(TableRow)findViewById(R.id.trSubmitState);
        	trSubmitState.setVisibility(View.GONE);
        }
        downloadButton=(TextView)findViewById(R.id.btnDown);
        downloadButton.setOnClickListener(new ProductFirstClickListener(this));
        if(searchBound==1){        	
        	downloadButton.setVisibility(View.VISIBLE);
        	downloadButton.setTextColor(Color.BLACK);
        }else{
        	downloadButton.setVisibility(View.GONE);
        	downloadButton.setTextColor(Color.GRAY);
        }
        saveButton=(TextView)findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ProductSecondClickListener2(this));
        if(searchBound==1){
        	saveButton.setEnabled(false);
        	saveButton.setTextColor(Color.GRAY);
        }
        closeButton=(TextView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new ProductBackClickListener(this));
        // The hiddenBtn flags are applied after the searchBound checks, so they can only disable
        // more buttons. hiddenBtnSave disables submit as well as save.
        if(extras.getInt("hiddenBtnAdd")==1){
        	addButton.setEnabled(false);
        	addButton.setTextColor(Color.GRAY);
        }
        if(extras.getInt("hiddenBtnSave")==1){
        	submitButton.setEnabled(false);
        	submitButton.setTextColor(Color.GRAY);
        	saveButton.setEnabled(false);
        	saveButton.setTextColor(Color.GRAY);
        }
        if(extras.getInt("hiddenBtnDelete")==1){
        	deleteButton.setEnabled(false);
        	deleteButton.setTextColor(Color.GRAY);
        }
        // Without price visibility, the add button is removed entirely.
        if(!appVars.getPriceVisible()){
        	addButton.setVisibility(View.GONE);
        }

        productCodeInput.setOnClickListener(new ProductThirdClickListener(this));
        productClassInput.setOnClickListener(new ProductCategorySelectListener(this));
        salePriceInput.setOnClickListener(new DefaultPriceClickListener(this));
        quantityInput.setOnClickListener(new StockQuantityClickListener(this));
        costPriceInput.setOnClickListener(new CostPriceClickListener(this));
        trademarkInput.setOnClickListener(new BrandParameterClickListener(this));
        specInput.setOnClickListener(new SpecParameterClickListener(this));
        modelInput.setOnClickListener(new TradeMarkParameterClickListener(this));
        colorInput.setOnClickListener(new ColorParameterClickListener(this));
        unitInput.setOnClickListener(new UnitParameterClickListener(this));
        assUnit1Input.setOnClickListener(new AssistUnitParameterClickListener(this));
        assRate1Input.setOnClickListener(new ConversionRateClickListener(this));
        listAddButton=(TextView)findViewById(R.id.btnListAdd);
        listAddButton.setOnClickListener(new ProductActionClickListener(this));
        if(searchBound==1){
        	listAddButton.setEnabled(false);
        	listAddButton.setTextColor(Color.GRAY);
        }
        orientationButton=(TextView)findViewById(R.id.btnScreen);
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
        	orientationButton.setText("竖屏");
        }else{
        	orientationButton.setText("横屏");
        }        
        orientationButton.setOnClickListener(new ProductSecondActionClickListener(this));
        listSubmitButton=(TextView)findViewById(R.id.btnListSubmit);
        if(!appVars.getEncrypted()){
        	listSubmitButton.setVisibility(View.GONE);
        }
        listCloseButton=(TextView)findViewById(R.id.btnListClose);
        listCloseButton.setOnClickListener(new ProductRefreshClickListener(this));

        // Only these two view permissions allow image file types to be listed.
        if(appVars.getViewPermission().equals("只查看图片")|| appVars.getViewPermission().equals("均可查看")){
        	imageExtensions.put("jpg","jpg");
        	imageExtensions.put("png","png");
        	imageExtensions.put("gif","gif");
        	imageExtensions.put("bmp","bmp");
        }

        String sql="";
        ArrayList parameters=new ArrayList();
        Cursor myCursor;
        // An existing product is loaded only when searchBound is not 1. With searchBound 1, the
        // form keeps its layout defaults.
        if(productId!=-1){
        	if (searchBound!=1){
        		sql="select p.isEnabled,p.productName,p.spellName,p.productCode,p.productInCode,p1.paraName productClass,producingArea,p2.paraName tradeMark,p3.paraName spec,p4.paraName model,p.unit,ifnull(p.color,''),p.currency,p.note,p.lastModifyUser,p.lastModifyDate,p1.id,p2.id,p3.id,p4.id,ifnull(pp.id,-1) priceId,ifnull(pp.salePrice,0) salePrice,ifnull(s.id,-1) stockId,ifnull(s.costPrice,0) costPrice,ifnull(s.quantity,0) stock,ifnull(assUnit1,''),ifnull(assRate1,1) from t_product p left join t_product_price pp on p.id=pp.productId left join t_stock s on p.id=s.productId left join t_parameter p1 on p.productClass=p1.id left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.id=?";
        		
        		
        		parameters.add(productId+"");
        		myCursor=DbUtil.query(sql,(String[])parameters.toArray(new String[0]));
        		// The left joins can return more than one row if a product has several price or
        		// stock rows. Each row overwrites the fields, so the last one wins.
        		while(myCursor.moveToNext()){
        			// isEnabled 0 means unsubmitted. Submit is enabled only if the caller did not
        			// pass hiddenBtnSave.
        			if(myCursor.getInt(0)==0){
        				isEnabledLabel.setText("未提交");
        				if(extras.getInt("hiddenBtnSave")!=1){
        					submitButton.setEnabled(true);
        					submitButton.setTextColor(Color.BLACK);
        				}
        			}else{
        				submitButton.setEnabled(false);
        				submitButton.setTextColor(Color.GRAY);
        				isEnabledLabel.setText("已提交");  
        			}
        			productNameInput.setText(myCursor.getString(1)); 
        			spellNameInput.setText(myCursor.getString(2));
        			productCodeInput.setText(myCursor.getString(3)); 
        			productInCodeInput.setText(myCursor.getString(4));
        			productClassInput.setText(myCursor.getString(5)); 
        			producingAreaInput.setText(myCursor.getString(6)); 
        			trademarkInput.setText(myCursor.getString(7)); 
        			specInput.setText(myCursor.getString(8));
        			modelInput.setText(myCursor.getString(9)); 
        			unitInput.setText(myCursor.getString(10));
        			colorInput.setText(myCursor.getString(11)); 
        			// Column 12 (currency) is selected but not shown.
        			noteInput.setText(myCursor.getString(13));   
        			lastModifyUserLabel.setText(myCursor.getString(14));  
        			modifyDateLabel.setText(myCursor.getString(15));  
        			productClassInput.setTag(myCursor.getString(16));
        			trademarkInput.setTag(myCursor.getString(17));
        			specInput.setTag(myCursor.getString(18));
        			modelInput.setTag(myCursor.getString(19));
        			// The price ids, prices, stock, auxiliary unit and rate are filled, and their
        			// rows shown, only when prices are visible.
        			if(appVars.getPriceVisible()){
        				priceId=myCursor.getInt(20);
        				salePriceInput.setText(myCursor.getString(21)); 
        				stockId=myCursor.getInt(22);
        				costPriceInput.setText(myCursor.getString(23)); 
        				quantityInput.setText(myCursor.getString(24)); 
        				salePriceRow.setVisibility(View.VISIBLE);
        				costPriceRow.setVisibility(View.VISIBLE);
        				stockRow.setVisibility(View.VISIBLE);
        				assUnit1Input.setText(myCursor.getString(25)); 
        				assRate1Input.setText(myCursor.getString(26));        				
        			}
        		}
        		myCursor.close();
        	}
        }else{
        	// For a new product, the modifier and date are filled with the current user and today,
        	// and submit and delete stay disabled until a record exists.
        	lastModifyUserLabel.setText(appVars.getSureName());  
        	modifyDateLabel.setText(CommonUtil.getCurrentDate());
        	submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
        	deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			if(appVars.getPriceVisible()){
				salePriceRow.setVisibility(View.VISIBLE);
				costPriceRow.setVisibility(View.VISIBLE);
				stockRow.setVisibility(View.VISIBLE);  			        				
			}  
        }
        imageList=(ListView)findViewById(R.id.listView);
        // With the "没有权限" permission, no images are loaded, so no adapter is set on the list.
        if(!appVars.getViewPermission().equals("没有权限")){
        	loadImages();
        }
        imageList.setOnItemClickListener(new ProductImageItemClickListener(this));
        imageList.setOnCreateContextMenuListener(new ProductContextMenuListener(this));
        
    }    
	//监听系统返回键
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Only the first back key event, not auto-repeats, finishes the screen with its result.
		// The method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			finishWithResult();
		}
		return false;
	}	
}
