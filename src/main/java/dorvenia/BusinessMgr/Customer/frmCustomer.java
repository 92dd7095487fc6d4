/*
 * Edits one customer record on a four-tab screen: basic details, more details, reminders and
 * contact history. onCreate reads the launching intent's id, searchBound, title and button flags,
 * binds every field and button, and then either fills the form from the local customer tables or
 * prepares a blank record (customerId -1). With searchBound 1 the editing buttons are greyed and
 * every local query is skipped. Static helpers take the form as a parameter and validate input,
 * ask for confirmation before handing off to listener objects, open reminder or contact-history
 * screens, or reset the form for a new customer. Child screens report back through
 * onActivityResult by request code, which writes picked values into fields or their tags and
 * reloads the two lists.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.DailyOffice.frmContactHistory;
import dorvenia.BusinessMgr.DailyOffice.frmNotandum;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;

public class frmCustomer extends TabActivity 
{
	/**
	 * -1 marks an unsaved new customer. onCreate replaces it with the intent's id extra, which
	 * reads as 0 when absent, and newCustomer sets it back to -1.
	 */
	public int customerId=-1;
	/**
	 * The value 1 skips every local query and greys the editing buttons; any other value loads
	 * from local tables. onCreate overwrites it from the intent, and it is forwarded to the child
	 * reminder and contact-history screens.
	 */
	int searchBound=2;
	/**
	 * source, contactAmount, contestant and multiTradeMark show names as text and keep the
	 * matching id or ids in their view tag, so clearing one needs both setText and setTag.
	 */
	EditText company,spellName,customerName,balance,nickName,classNames,phone,mobilePhone
			,email,fax,qq,birthDay,msn,website,identityCard,province,city,postCode
			,address,memberCode,note,source,contactAmount,contestant,multiTradeMark,arrearageUpper;
	/**
	 * When true, closeForm sets result code 1 with isUpdate and customerId extras before leaving.
	 */
	boolean dataChanged=false;
	/**
	 * The buttons are plain TextViews, so every place that disables one also sets its text colour
	 * to grey. classIds holds the class ids returned with request code 10, kept apart from the
	 * visible classNames text.
	 */
	TextView isEnabledLabel,classIds,arrearageUpperLabel,lastModifyUserLabel,lastModifyDateLabel,addButton
			,deleteButton,submitButton,downloadButton,saveButton,closeButton,listAddButton,listDeleteButton,listCloseButton,historyAddButton,screenButton,customerClassLabel;
	RadioButton purveyorRadio,sellRadio;
	PublicVariable appState;
	/**
	 * Copied from the customer row's isSync column on load; reset to "0" for a new customer.
	 */
	String syncFlag="0";
	ListView notandumList,historyList;
	/**
	 * Set to true when a child reminder or contact-history screen reports an update.
	 */
	public boolean refreshNeeded=false;
	RecordAdapter notandumAdapter,historyAdapter;
	Handler handler=new SubmitHandler(this);
	ProgressDialog progressDialog;
	
	/**
	 * Depth-first search of the view tree. It returns the first DatePicker found in child order,
	 * entering a nested group fully before moving to later siblings. It returns null when group is
	 * null or contains no DatePicker.
	 */
	final DatePicker findDatePicker(ViewGroup group) 
	{
	    if (group != null)
	    {
	        for (int i = 0, j = group.getChildCount(); i < j; ++i)
	        {
	            View child = group.getChildAt(i);
	            if (child instanceof DatePicker)
	            {
	                return (DatePicker)child;
	            }
	            else if (child instanceof ViewGroup)
	            {
	                DatePicker result = findDatePicker((ViewGroup)child);
	                if (result != null)
	                	return result; 
	            }
	        }
	    }
	    return null;
	}
	
	final void loadNotandums()	//刷新备忘录
	{
		int rowIndex;
		ArrayList<Cell> cells;
		ArrayList<Row> rows=new ArrayList<Row>();
		// With searchBound 1 the query is skipped, and the list is bound to an empty adapter that
		// still replaces any earlier one.
		if(searchBound!=1)
		{
			// The literal '' third column keeps each row at five cells, the same shape as the
			// contact-history rows.
			Cursor cursor =DbUtil.query("select n.id,n.title,'',n.remindTime,n.isDispose from t_notandum n where n.customerId=?", 
					                       new String[] { customerId+""});
			rowIndex=1;
			while (cursor.moveToNext()) 
			{
				cells=new ArrayList<Cell>();
				// The first cell is a 1-based running number, not the database id. The id goes
				// into Row, where onContextItemSelected reads it back as rowId.
				cells.add(new Cell(rowIndex,1));
				cells.add(new Cell(cursor.getString(1),1));
				cells.add(new Cell(cursor.getString(2),1));
				cells.add(new Cell(cursor.getString(3),1));
				// The last cell gets 20 instead of 1 when the trimmed isDispose text equals 提醒.
				cells.add(new Cell(cursor.getString(4),cursor.getString(4).trim().equals("提醒")?20:1));
				rows.add(new Row(cursor.getInt(0),cells));
				++rowIndex;
			}
			cursor.close();
		}
		// A new adapter is built on each call, so the list follows the current customerId.
		notandumAdapter=new RecordAdapter(this,rows,notandumList);
		notandumList.setAdapter(notandumAdapter);
	}
	
	/**
	 * Adds one message line for each rule that fails: no class radio checked, blank company, blank
	 * main contact. For example, with no radio checked and a blank company, the toast shows two
	 * lines and no dialog opens. Only when all three rules pass does the save confirmation appear,
	 * and its positive button hands off to SaveClickListener2.
	 */
	static void confirmSave(frmCustomer form)	//检查必填项后确认保存
	{
		StringBuilder message=new StringBuilder();
		if(!form.purveyorRadio.isChecked()&&!form.sellRadio.isChecked())
			message.append("请选择 客户分类！");
		if(form.company.getText().toString().trim().equals(""))
		{
			// The separator is added only when text already exists, which avoids a leading blank
			// line.
			if(message.length()!=0)
				message.append("\n");
			message.append("请填写 公司名称！");
		}
		if(form.customerName.getText().toString().trim().equals(""))
		{
			if(message.length()!=0)
				message.append("\n");
			message.append("请填写 主联系人！");
		}
		if(!message.toString().equals(""))
			Toast.makeText(form, message.toString(), Toast.LENGTH_LONG).show();
		else
		{
			new AlertDialog.Builder(form)  
		        .setTitle(form.getString(R.string.promptMsg))
		        .setMessage(form.getString(R.string.saveAlert))
		        .setPositiveButton(form.getString(R.string.save),new SaveClickListener2(form))
		        .setNegativeButton(form.getString(R.string.no), null).show();
		}
	}
	
	/**
	 * Opens an existing reminder by its row id with request code 4, the same code addNotandum
	 * uses, so one onActivityResult branch handles both.
	 */
	static void openNotandum(frmCustomer form,int id)	//打开备忘录
	{
		Intent intent = new Intent();
		intent.setClass(form, frmNotandum.class);
		intent.putExtra("id", id);
		intent.putExtra("frmTitle", "备忘录");
		intent.putExtra("searchBound", form.searchBound);
		form.startActivityForResult(intent, 4);
	}
	
	final void loadContactHistory()	//刷新联系历史
	{
		int rowIndex;
		ArrayList<Cell> cells;
		ArrayList<Row> rows=new ArrayList<Row>();
		if(searchBound!=1)
		{
			// Only rows with isVisible 1 are listed, newest lastModifyDate first. The CASE
			// expression gives type 'call' one label and every other type the other.
			Cursor cursor =DbUtil.query(
									"select ch.id,ch.title,ch.lastModifyDate,"
								  + "case ch.type when 'call' then '通话记录' else '短信息' end "
							      + "from t_contact_history ch,t_customer c where ch.customerId=c.id and ch.customerId=? "
							      + " and ch.isVisible=1 order by ch.lastModifyDate desc", 
					              new String[] { customerId+""});
			rowIndex=1;
			while (cursor.moveToNext()) 
			{
				cells=new ArrayList<Cell>();
				cells.add(new Cell(rowIndex,1));
				cells.add(new Cell(cursor.getString(1),1));
				// The empty third cell keeps the five-cell shape shared with reminder rows.
				cells.add(new Cell("",1));
				cells.add(new Cell(cursor.getString(2),1));
				cells.add(new Cell(cursor.getString(3),1));
				rows.add(new Row(cursor.getInt(0),cells));
				++rowIndex;
			}
			cursor.close();
		}
		historyAdapter=new RecordAdapter(this,rows,historyList);
		historyList.setAdapter(historyAdapter);
	}
	
	/**
	 * Starts the ZXing scanner through its public intent action with request code 5. When no
	 * installed app handles that action, startActivityForResult throws ActivityNotFoundException,
	 * which is caught here and answered with a toast.
	 */
	static void scanMemberCode(frmCustomer form)	//扫描会员条码
	{
		try
		{
			form.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 5);
		}
		catch(Exception e)
		{
			Toast.makeText(form, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * For each right that appState reports as 0, adds a hidden-button flag of 1 for the child
	 * screen. Request code 21 routes the result to the contact-history branch.
	 */
	static void openContactHistory(frmCustomer form,int id)	//打开联系记录
	{
		Intent intent = new Intent();
		intent.setClass(form, frmContactHistory.class);
		intent.putExtra("frmTitle", "联系历史记录");
		intent.putExtra("id", id);
		intent.putExtra("searchBound", form.searchBound);
		if(form.appState.getAddRight()==0)
			intent.putExtra("hiddenBtnAdd", 1);
		if(form.appState.getSaveRight()==0)
			intent.putExtra("hiddenBtnSave", 1);
		if(form.appState.getDeleteRight()==0)
			intent.putExtra("hiddenBtnDelete", 1);
		form.startActivityForResult(intent, 21);
	}
	
	final void closeForm()
	{
		// The result is set before any confirmation, so it stays in place even if the user then
		// cancels the dialog and stays on the screen.
		if(dataChanged)
		{
			Intent mIntent = new Intent();  
			mIntent.putExtra("isUpdate",1);
			mIntent.putExtra("customerId", customerId+"");
            setResult(1,mIntent);
		}
		// Only a new record with a non-blank company asks before leaving. An existing record, or a
		// new one with a blank company, finishes at once.
		if(customerId==-1&&company.getText().toString().trim().length()>0)	//新增状态含有输入内容时
		{
			new AlertDialog.Builder(this)  
	        .setTitle("系统提示")  
	        .setMessage("确定要返回吗？")
	        .setPositiveButton("返回",new FinishClickListener(this))  
	        .setNegativeButton("取消", null).show();  		
		}
		else
			this.finish();
	}
	
	/**
	 * Resets the form to the state onCreate gives a new record: customerId -1, sell class
	 * preselected, all text and id tags cleared, current user and date shown, submit and delete
	 * greyed, save enabled. It ends by reloading both lists for customerId -1.
	 */
	static void newCustomer(frmCustomer form)	//清空窗口以新增客户
	{
		form.customerId=-1;
		form.syncFlag="0";
		form.isEnabledLabel.setText("未提交");
		form.purveyorRadio.setChecked(false);
		form.sellRadio.setChecked(true);
		form.company.setText("");
		form.spellName.setText("");
		form.customerName.setText("");
		form.nickName.setText("");
		form.classNames.setText("");
		form.classIds.setText("");
		form.phone.setText("");
		form.mobilePhone.setText("");
		form.email.setText("");
		form.fax.setText("");
		form.qq.setText("");
		form.msn.setText("");
		form.website.setText("");
		form.identityCard.setText("");
		form.province.setText("");
		form.city.setText("");
		form.postCode.setText("");
		form.address.setText("");
		form.memberCode.setText("");
		form.note.setText("");
		form.source.setText("");
		// Each tag is cleared along with its text because the tag holds the selected parameter id
		// or ids.
		form.source.setTag(null);
		form.contactAmount.setText("");
		form.contactAmount.setTag(null);
		form.contestant.setText("");
		form.contestant.setTag(null);
		form.multiTradeMark.setText("");
		form.multiTradeMark.setTag(null);
		form.lastModifyUserLabel.setText(form.appState.getSureName());
		form.lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
		form.submitButton.setEnabled(false);
		form.submitButton.setTextColor(Color.GRAY);
		form.deleteButton.setEnabled(false);
		form.deleteButton.setTextColor(Color.GRAY);
		form.saveButton.setEnabled(true);
		form.saveButton.setTextColor(Color.BLACK);
		form.loadNotandums();
		form.loadContactHistory();
	}
	
	/**
	 * Only asks the user; the delete itself runs in DeleteCustomerClickListener when the positive
	 * button is pressed.
	 */
	static void confirmDelete(frmCustomer form)	//确认删除
	{
		new AlertDialog.Builder(form)  
	        .setTitle(form.getString(R.string.promptMsg))
	        .setMessage(form.getString(R.string.deleteAlert))
	        .setPositiveButton(form.getString(R.string.delete),new DeleteCustomerClickListener(form))
	        .setNegativeButton(form.getString(R.string.no), null).show();
	}
	
	/**
	 * The submit work is left to SubmitClickListener; the negative button only dismisses the
	 * dialog.
	 */
	static void confirmSubmit(frmCustomer form)	//确认提交
	{
		new AlertDialog.Builder(form)  
	        .setTitle(form.getString(R.string.promptMsg))
	        .setMessage(form.getString(R.string.submitAlert))
	        .setPositiveButton(form.getString(R.string.submit),new SubmitClickListener(form))
	        .setNegativeButton(form.getString(R.string.no), null).show();
	}
	
	/**
	 * The positive button hands off to DownloadErrorListener; the negative button only dismisses
	 * the dialog.
	 */
	static void confirmDownload(frmCustomer form)	//确认下载
	{
		new AlertDialog.Builder(form)  
	        .setTitle(form.getString(R.string.promptMsg))
	        .setMessage(form.getString(R.string.downloadAlert))
	        .setPositiveButton(form.getString(R.string.download),new DownloadErrorListener(form))
	        .setNegativeButton(form.getString(R.string.no), null).show();
	}
	
	/**
	 * The button label names the orientation the next tap switches to. The values are the platform
	 * orientation constants, 1 for portrait and 0 for landscape. With the label 竖屏, a tap requests
	 * portrait and relabels the button 横屏, in line with how onCreate labels it from the current
	 * orientation.
	 */
	static void toggleScreen(frmCustomer form)	//横竖屏切换
	{
		if(form.screenButton.getText().toString().trim().equals("竖屏"))
		{
			form.setRequestedOrientation(1);
			form.screenButton.setText("横屏");
		}
		else
		{
			form.setRequestedOrientation(0);
			form.screenButton.setText("竖屏");
		}
	}
	
	/**
	 * Opens a blank reminder (id -1) for this customer, passing customerId as a String extra along
	 * with the trimmed company name. Request code 4 shares the reload path with openNotandum.
	 */
	static void addNotandum(frmCustomer form)	//新增备忘录
	{
		Intent intent = new Intent();
		intent.setClass(form, frmNotandum.class);
		intent.putExtra("id", -1);
		intent.putExtra("frmTitle", "备忘录");
		intent.putExtra("customerId", form.customerId+"");
		intent.putExtra("company", form.company.getText().toString().trim());
		form.startActivityForResult(intent, 4);
	}
	
	/**
	 * Works like addNotandum for contact history, but customerId is put as an int extra and the
	 * request code is 21.
	 */
	static void addContactHistory(frmCustomer form)	//新增联系记录
	{
		Intent intent = new Intent();
		intent.setClass(form, frmContactHistory.class);
		intent.putExtra("id", -1);
		intent.putExtra("frmTitle", "联系历史记录");
		intent.putExtra("customerId", form.customerId);
		intent.putExtra("company", form.company.getText().toString().trim());
		form.startActivityForResult(intent, 21);
	}
	
	/**
	 * Dispatches on request code, and every branch ignores a null data intent. Codes 3, 5 and 10
	 * to 14 copy the picked values into fields, and 11 to 14 also store ids in tags. Codes 4 and
	 * 21 reload a list only when the child reports isUpdate 1. Code 20 writes a row directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Bundle bundle;
		if(requestCode==3)	//欠款上限
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	arrearageUpper.setText(bundle.getString("outNumber"));
	        }
        }
		else if(requestCode==4)	//备忘录新增、修改
        {
	        if (data!=null)
	        {
	        	if(data.getExtras().getInt("isUpdate")==1)
	        	{
	        		refreshNeeded=true;
	        		loadNotandums();
	        	}
	        }
        }
		
		// A separate if chain starts here. Because the codes are distinct, at most one branch
		// across both chains runs.
		if(requestCode==5)	//会员标码
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	memberCode.setText(bundle.getString("SCAN_RESULT"));
	        }
        }
		else if(requestCode==10)	//客户分类
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	classIds.setText(bundle.getString("selectIds"));
	        	classNames.setText(bundle.getString("selectClassNames"));
	        }
        }
		else if(requestCode==11)	//信息来源
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	source.setText(bundle.getString("selectParameter"));
	        	source.setTag(bundle.getString("id"));
	        }
        }
		else if(requestCode==12)	//联系次数
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	contactAmount.setText(bundle.getString("selectParameter"));
	        	contactAmount.setTag(bundle.getString("id"));
	        }
        }
		else if(requestCode==13)	//主要竞争对手
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	contestant.setText(bundle.getString("selectParameters"));
	        	contestant.setTag(bundle.getString("selectIds"));
	        }
        }
		else if(requestCode==14)	//行销品牌
        {
	        if (data!=null)
	        {
	        	bundle=data.getExtras();
	        	multiTradeMark.setText(bundle.getString("selectParameters"));
	        	multiTradeMark.setTag(bundle.getString("selectIds"));
	        }
        }
		else if(requestCode==20)	//拜访路线
		{
			if (data!=null)
			{
				// Links this customer to the chosen visit line with orderIndex 1 and an empty
				// note; int values are autoboxed into the raw Hashtable.
				int visitLineId=data.getExtras().getInt("visitLineId");
				Hashtable values = new Hashtable();
				values.put("fid",visitLineId);
				values.put("customerId", customerId);
				values.put("orderIndex", 1);
				values.put("note","");
				DbUtil.insert(appState,"t_customer_visit_lines", values);
			}
		}
		else if(requestCode==21)	//联系记录窗口返回
		{
			if(data!=null)
			{
				if(data.getExtras().getInt("isUpdate")==1)
				{
					refreshNeeded=true;
					loadContactHistory();	//刷新联系记录列表
				}
			}
		}
		
	}
	
	@Override
    public boolean onContextItemSelected(MenuItem item)	//浮動菜單
    {
		// The Row is fetched by info.id, cast from the menu info, and its rowId is what gets
		// deleted.
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    	int rowId=((Row)notandumList.getItemAtPosition((int)info.id)).rowId;
		switch (item.getItemId()) 
		{
			// Only item 0 acts, by asking before passing rowId to DeleteNoteClickListener. Every
			// item, including 0, then returns the superclass result.
			case 0:	//刪除	
				new AlertDialog.Builder(this)  
			        .setTitle(getString(R.string.promptMsg))
			        .setMessage(getString(R.string.listDeleteAlert))
			        .setPositiveButton(getString(R.string.delete),new DeleteNoteClickListener(this,rowId))
			        .setNegativeButton(getString(R.string.no), null).show();
				break;
		}
		return super.onContextItemSelected(item);		
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState)  
    {  
        super.onCreate(savedInstanceState);  

        appState = ((PublicVariable)getApplicationContext());
        
        TabHost tabHost=getTabHost();  
        // The layout must be inflated into the tab content view before the tabs are added, because
        // setContent(id) looks that id up among the views already present.
        LayoutInflater.from(this).inflate(R.layout.customer_customer, 
        		    tabHost.getTabContentView(),true);  
        
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("基本信息")
                  .setContent(R.id.tab1));  
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("详细信息")
                  .setContent(R.id.tab2));  
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("备忘录")
                  .setContent(R.id.tab3));  
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("联系记录")
                  .setContent(R.id.tab4));
        
        tabHost.setOnTabChangedListener(new Tab3ChangeListener(this));
        
        TabWidget tabWidget = tabHost.getTabWidget();
        final int tid = tabWidget.getChildCount();
        for (int i = 0; i < tid; i++) 
        {
            View v = tabWidget.getChildTabViewAt(i);
            // Each tab indicator's height is forced to 70 pixels through its layout params.
            v.getLayoutParams().height = 70;
        }
        
        // A session timeout above 20 triggers a toast hint about the hidden call and SMS menu.
        if(appState.getSessionTimeout()>20)
        	Toast.makeText(this, "本窗口有隐藏菜单可直接拨打电话或发送短信！", Toast.LENGTH_LONG).show();
        
		Bundle bundle=this.getIntent().getExtras();
		
		// A missing id extra reads as 0, which the code below treats as an existing record rather
		// than a new one.
		customerId=bundle.getInt("id");
		searchBound=bundle.getInt("searchBound");
		this.setTitle(bundle.getString("frmTitle"));
		
		isEnabledLabel=(TextView) this.findViewById(R.id.labIsEnabled);
		customerClassLabel=(TextView) this.findViewById(R.id.labCustomerClass);
		purveyorRadio=(RadioButton) this.findViewById(R.id.radioPurvery);
		sellRadio=(RadioButton) this.findViewById(R.id.radioSell);
		company=(EditText) this.findViewById(R.id.txtCompany);
		spellName=(EditText) this.findViewById(R.id.txtSpellName);
		customerName=(EditText) this.findViewById(R.id.txtCustomerName);
		balance=(EditText) this.findViewById(R.id.txtBalance);
		nickName=(EditText) this.findViewById(R.id.txtNickName);
		classNames=(EditText) this.findViewById(R.id.txtClassNames);
		classIds=(TextView) this.findViewById(R.id.labClassIds);
		phone=(EditText) this.findViewById(R.id.txtPhone);
		mobilePhone=(EditText) this.findViewById(R.id.txtMobilePhone);
		email=(EditText) this.findViewById(R.id.txtEmail);
		fax=(EditText) this.findViewById(R.id.txtFax);
		qq=(EditText) this.findViewById(R.id.txtQQ);
		birthDay=(EditText) this.findViewById(R.id.txtBirthDay);
		msn=(EditText) this.findViewById(R.id.txtMSN);
		website=(EditText) this.findViewById(R.id.txtWebsite);
		identityCard=(EditText) this.findViewById(R.id.txtIdentityCard);
		province=(EditText) this.findViewById(R.id.txtProvince);
		city=(EditText) this.findViewById(R.id.txtCity);
		postCode=(EditText) this.findViewById(R.id.txtPostCode);
		address=(EditText) this.findViewById(R.id.txtAddress);
		memberCode=(EditText) this.findViewById(R.id.txtMemberCode);
		note=(EditText) this.findViewById(R.id.txtNote);
		lastModifyUserLabel=(TextView) this.findViewById(R.id.labLastModifyUser);
		lastModifyDateLabel=(TextView) this.findViewById(R.id.labLastModifyDate);
		arrearageUpperLabel=(TextView) this.findViewById(R.id.labArrearageUpper);
		arrearageUpper=(EditText) this.findViewById(R.id.txtArrearageUpper);
		source=(EditText) this.findViewById(R.id.txtSource);
		contactAmount=(EditText) this.findViewById(R.id.txtContactAmount);
		contestant=(EditText) this.findViewById(R.id.txtContestant);
		multiTradeMark=(EditText) this.findViewById(R.id.txtMultiTradeMark);
		
		company.setOnFocusChangeListener(new SpellFocusListener(this));
		classNames.setOnClickListener(new OpenClassListListener(this));
		birthDay.setOnClickListener(new BirthdayClickListener(this));
		arrearageUpper.setOnClickListener(new CreditLimitClickListener(this));
		memberCode.setOnClickListener(new SaveClickListener(this));
		
		addButton=(TextView) this.findViewById(R.id.btnAdd);	//新增
		addButton.setOnClickListener(new AddConfirmClickListener(this));
		deleteButton=(TextView) this.findViewById(R.id.btnDelete);	//刪除
		deleteButton.setOnClickListener(new RefreshClickListener(this));
		// In searchBound 1 mode each editing button is greyed as it is bound, while download is
		// shown only in that mode.
		if(searchBound==1)
		{
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
		}
		submitButton=(TextView) this.findViewById(R.id.btnSubmit);	//提交信息
		submitButton.setOnClickListener(new CustomerFormOnClick(this));
		if(searchBound==1)
		{
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
		}
		// When appState reports not encrypted, the submit button and the submit-state row are
		// removed from the layout rather than greyed.
		if(!appState.getEncrypted())
		{
			submitButton.setVisibility(View.GONE);
			((TableRow)this.findViewById(R.id.trSubmitState)).setVisibility(View.GONE);
		}
		
		downloadButton=(TextView) this.findViewById(R.id.btnDown);	//下載
		downloadButton.setOnClickListener(new CustomerFormAction2Click(this));
		if(searchBound==1)
		{
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTextColor(Color.BLACK);
		}
		else
		{
			downloadButton.setVisibility(View.GONE);
			downloadButton.setTextColor(Color.GRAY);
		}
		
		saveButton=(TextView) this.findViewById(R.id.btnSave);	//保存
		saveButton.setOnClickListener(new CustomerScreenClickListener(this));
		if(searchBound==1)
		{
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
		}
		
		screenButton=(TextView) this.findViewById(R.id.btnScreen);	//屏幕
		// The label starts as the opposite of the current orientation, which toggleScreen relies
		// on.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			screenButton.setText("竖屏");
		else
			screenButton.setText("横屏");
		screenButton.setOnClickListener(new CustomerActionClickListener(this));
		
		closeButton=(TextView) this.findViewById(R.id.btnClose);	//關閉
		closeButton.setOnClickListener(new CustomerRefreshClickListener(this));

	    // The hidden-button flags are applied after the searchBound checks, so either one can
	    // disable a button; hiddenBtnSave greys both submit and save.
	    if(bundle.getInt("hiddenBtnAdd")==1)	//隱藏新增
		{
	    	addButton.setEnabled(false);
			addButton.setTextColor(Color.GRAY);
		}
	    if(bundle.getInt("hiddenBtnSave")==1)	//隱藏保存
	    {
	    	submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			saveButton.setEnabled(false);
			saveButton.setTextColor(Color.GRAY);
	    }
	    if(bundle.getInt("hiddenBtnDelete")==1)	//隱藏刪除
	    {
	    	deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
	    }
	    
		listAddButton=(TextView) this.findViewById(R.id.btnListAdd);	//备忘录列表新增
		listAddButton.setOnClickListener(new ReloadClickListener(this));
		if(searchBound==1)
		{
			listAddButton.setEnabled(false);
			listAddButton.setTextColor(Color.GRAY);
		}
		listDeleteButton=(TextView) this.findViewById(R.id.btnListDelete);	//备忘录列表删除
		listDeleteButton.setOnClickListener(new NoOpClickListener(this));
		if(searchBound==1)
		{
			listDeleteButton.setEnabled(false);
			listDeleteButton.setTextColor(Color.GRAY);
		}
		listCloseButton=(TextView) this.findViewById(R.id.btnListClose);	//备忘录列表关闭
		listCloseButton.setOnClickListener(new ActionClickListener(this));
		
		historyAddButton=(TextView) this.findViewById(R.id.btnListAdd1);	//联系记录列表新增
		historyAddButton.setOnClickListener(new ToggleClickListener(this));
		if(searchBound==1)
		{
			historyAddButton.setEnabled(false);
			historyAddButton.setTextColor(Color.GRAY);
		}
		
		source.setOnClickListener(new InfoSourceClickListener(this));
		contactAmount.setOnClickListener(new ContactCountClickListener(this));
		contestant.setOnClickListener(new CompetitorClickListener(this));
		multiTradeMark.setOnClickListener(new BrandSelectClickListener(this));
		
		// Credit limit and balance become editable only when prices are visible; otherwise they
		// keep the enabled state set in the layout.
		if(appState.getPriceVisible())
		{
			arrearageUpper.setEnabled(true);
			balance.setEnabled(true);
		}
		
		// An existing record is loaded only when searchBound is not 1; in that mode the fields
		// stay empty.
		if(customerId!=-1)	//讀取客戶信息
		{
			if(searchBound!=1)
			{
				// The left joins keep the customer even without a balance row or a matching source
				// or contact-count parameter. ifnull turns those gaps into '' or 0, and a missing
				// birthday into 01-01, so the trim calls below get a string for those columns.
				Cursor cursor=DbUtil.query("select c.isEnabled,c.customerClass,c.company,c.spellName,c.customerName,"
						 		+ "ifnull(c.nickName,''),ifnull(c.classNames,''),ifnull(c.classIds,''),c.phone,c.mobilePhone,c.email,"
						 		+ "c.fax,c.qq,c.msn,c.webSite,c.identityCard,c.province,c.city,c.postcode,c.address,ifnull(c.memberCode,''),"
						 		+ "c.note,c.lastModifyUser,c.lastModifyDate,c.arrearageUpper,ifnull(s.id,'') sourceId,ifnull(s.paraName,'') source,"
						 		+ "ifnull(s1.id,'') contactAmountId,ifnull(s1.paraName,'') contactAmount,ifnull(contestantIds,''),ifnull(contestant,''),"
						 		+ "ifnull(multiTradeMarkIds,''),ifnull(multiTradeMark,''),ifnull(cb.balance,0) balance,c.isSync,ifnull(birthday,'01-01') birthday "
						 		+ "from t_customer c left join t_customer_balance cb on c.id=cb.customerId left join t_parameter s on c.source=s.id "
						        + "left join t_parameter s1 on c.contactAmount=s1.id where c.id=?", 
					              new String[] { customerId+""});
				while (cursor.moveToNext()) 
				{
					// isEnabled 0 means not yet submitted: submit is re-enabled unless the caller
					// passed hiddenBtnSave.
					if(cursor.getInt(0)==0)
					{
						isEnabledLabel.setText("未提交");
						if(bundle.getInt("hiddenBtnSave")!=1)
						{
							submitButton.setEnabled(true);
							submitButton.setTextColor(Color.BLACK);
						}
					}
					else
					{
						submitButton.setEnabled(false);
						submitButton.setTextColor(Color.GRAY);
						isEnabledLabel.setText("已提交");
					}
					// One radio is checked when the class equals one of the two labels; any other
					// value leaves both unchecked, which confirmSave rejects.
					purveyorRadio.setChecked(cursor.getString(1).trim().equals("供应客户")?true:false);
					sellRadio.setChecked(cursor.getString(1).trim().equals("销售客户")?true:false);
					company.setText(cursor.getString(2).trim());
					spellName.setText(cursor.getString(3).trim());
					customerName.setText(cursor.getString(4).trim());
					nickName.setText(cursor.getString(5).trim());
					classNames.setText(cursor.getString(6).trim());
					classIds.setText(cursor.getString(7).trim());
					phone.setText(cursor.getString(8).trim());
					mobilePhone.setText(cursor.getString(9).trim());
					email.setText(cursor.getString(10).trim());
					fax.setText(cursor.getString(11).trim());
					qq.setText(cursor.getString(12).trim());
					msn.setText(cursor.getString(13).trim());
					website.setText(cursor.getString(14).trim());
					identityCard.setText(cursor.getString(15).trim());
					province.setText(cursor.getString(16).trim());
					city.setText(cursor.getString(17).trim());
					postCode.setText(cursor.getString(18).trim());
					address.setText(cursor.getString(19).trim());
					memberCode.setText(cursor.getString(20).trim());
					note.setText(cursor.getString(21).trim());
					lastModifyUserLabel.setText(cursor.getString(22).trim());
					lastModifyDateLabel.setText(cursor.getString(23).trim());
					arrearageUpper.setText(cursor.getString(24).trim());
					
					// A customer of the supply class has the credit-limit label and field hidden.
					if(cursor.getString(1).trim().equals("供应客户"))
					{
						arrearageUpperLabel.setVisibility(View.GONE);
						arrearageUpper.setVisibility(View.GONE);
					}
					
					source.setTag(cursor.getString(25).trim());
					source.setText(cursor.getString(26).trim());
					contactAmount.setTag(cursor.getString(27).trim());
					contactAmount.setText(cursor.getString(28).trim());
					contestant.setTag(cursor.getString(29).trim());
					contestant.setText(cursor.getString(30).trim());
					multiTradeMark.setTag(cursor.getString(31).trim());
					multiTradeMark.setText(cursor.getString(32).trim());
					balance.setText(cursor.getString(33).trim());
					syncFlag=cursor.getString(34).trim();
					birthDay.setText(cursor.getString(35).trim());
				}
				cursor.close();
			}
		}
		else	//新增状态
		{
			// Defaults for a new record: submit and delete stay greyed because there is nothing
			// stored yet to submit or delete.
			lastModifyUserLabel.setText(appState.getSureName());
			lastModifyDateLabel.setText(CommonUtil.getCurrentDate());
			submitButton.setEnabled(false);
			submitButton.setTextColor(Color.GRAY);
			deleteButton.setEnabled(false);
			deleteButton.setTextColor(Color.GRAY);
			// A passed phoneNumber that starts with 1 fills mobilePhone, and any other value fills
			// phone; for example, 138… goes to mobile and 010… to the fixed line.
			if(bundle.getString("phoneNumber")!=null)
			{
				if(bundle.getString("phoneNumber").startsWith("1"))
					mobilePhone.setText(bundle.getString("phoneNumber"));
				else
					phone.setText(bundle.getString("phoneNumber"));
			}
		}
		
		// Each list view is found before its load method runs, because that method sets an adapter
		// on it.
		notandumList=(ListView) this.findViewById(R.id.listView);
		loadNotandums();
		notandumList.setOnItemClickListener(new ClassItemClickListener(this));
		notandumList.setOnCreateContextMenuListener(new ContextMenuListener(this));
		
		historyList=(ListView) this.findViewById(R.id.listHistoryView);
		loadContactHistory();
		historyList.setOnItemClickListener(new OtherItemClickListener(this));
		
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{ 
		// Menu ids 1 to 3 match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, "拨打固话").setIcon(R.drawable.menuColor); 
		menu.add(0, 2, 1, "拨打手机").setIcon(R.drawable.menuColor); 
		menu.add(0, 3, 2, "发送短信").setIcon(R.drawable.menuColor); 
		return super.onCreateOptionsMenu(menu);
	}
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {  
        // Only the first back press (repeat count 0) runs closeForm; the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)  
        {
        	closeForm();
        }
         return false;  
    } 
    
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) 
    { 
        switch (item.getItemId()) 
        { 
        	case 1: //拨打固话
        		
        		if(!phone.getText().toString().trim().equals(""))
        		{
        			// Numbers are comma-separated. "a,b" gives two entries and a pick list. "a,"
        			// gives one entry, because split drops trailing empty strings, so it goes to
        			// the single-number confirmation.
        			String phoneNumbers[]=phone.getText().toString().trim().split(",");
        			if(phoneNumbers.length>1)
        			{
        				new AlertDialog.Builder(this)  
        		        	.setTitle("请选择要拨打的号码")
        		        	.setItems(phoneNumbers,new DialPhoneListener2(this,phoneNumbers))  
        		        	.setNegativeButton("取消", null).show();
        			}
        			else
        			{
        				new AlertDialog.Builder(this)  
        				.setTitle("系统提示")  
        				.setMessage("确定要拨打固定电话吗？")
        				.setPositiveButton("拨打",new DialCustomerPhoneListener(this))  
        				.setNegativeButton("取消", null).show();
        			}
        		}
        	break; 
        	case 2: //拨打手机
        		
        		if(!mobilePhone.getText().toString().trim().equals(""))
        		{
        			// Same split rule as the fixed line, applied to the mobile field with its own
        			// listeners.
        			String phoneNumbers[]=mobilePhone.getText().toString().trim().split(",");
        			if(phoneNumbers.length>1)
        			{
        				new AlertDialog.Builder(this)  
        		        	.setTitle("请选择要拨打的号码")
        		        	.setItems(phoneNumbers,new DialPhoneListener(this,phoneNumbers))  
        		        	.setNegativeButton("取消", null).show();
        			}
        			else
        			{
        				new AlertDialog.Builder(this)  
        				.setTitle("系统提示")  
        				.setMessage("确定要拨打手机号码吗？")
        				.setPositiveButton("拨打",new DialMainPhoneListener(this))  
        				.setNegativeButton("取消", null).show();
        			}
        		}
        	break; 
        	case 3: //发送短信
	  			
	  			if(!mobilePhone.getText().toString().trim().equals(""))
	  			{
	  				// SMS uses the mobile field too, with the same one-or-many split.
	  				String phoneNumbers[]=mobilePhone.getText().toString().trim().split(",");
	  				if(phoneNumbers.length>1)
	  				{
	  					new AlertDialog.Builder(this).setTitle("请选择要发送的号码")
	  					.setItems(phoneNumbers,new SmsPhoneListener(this,phoneNumbers))  
	  					.setNegativeButton("取消", null).show();
	  				}
	  				else
	  				{
	  					new AlertDialog.Builder(this)  
	  					.setTitle("系统提示")  
	  					.setMessage("确定要发送短信息吗？")
	  					.setPositiveButton("发送",new SmsMainPhoneListener(this))  
	  					.setNegativeButton("取消", null).show();
	  				}
	  			}
	  		break;
        } 
        return super.onOptionsItemSelected(item); 
    }
  
}
