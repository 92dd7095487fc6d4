/*
 * Lists contacts for bulk import as customers, in a checkbox grid whose column widths stretch to
 * fill the screen. onCreate collects the existing customer names, wires the buttons and then calls
 * loadData, which shows a blocking spinner and starts a background load thread. An import first
 * requires a purchase or sell classification; it then counts the checked grid keys, sizes a
 * horizontal progress dialog to that count and starts an insert thread. Leaving through the back
 * key or finishWithResult reports isUpdate 1 to the caller only when dataUpdated is true.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmCustomerImport extends Activity {

	PublicVariable appState;
	/**
	 * Keys are trimmed customer names already in t_customer, and every value is an empty string;
	 * it is filled once in onCreate, before loading starts.
	 */
	Hashtable existingNames = new Hashtable<>();
	ArrayList items = new ArrayList<>();
	GridAdapter adapter;
	ProgressDialog loadingDialog;
	ProgressDialog importDialog;
	TextView pageInfoLabel;
	TextView customerClassLabel;
	TextView screenButton;
	TextView importButton;
	TextView closeButton;
	RadioButton purchaseRadio;
	RadioButton sellRadio;
	String[] columnTitles;
	int[] columnWidths;
	
	/**
	 * Used in this class only in the caption text built in onCreate.
	 */
	int pageSize = 100;
	boolean dataUpdated = false;;
	
	//处理后台线程消息
	Handler handler = new ImportErrorHandler(this);
	
	ListView listView;
	
	/**
	 * Must run after onCreate has created loadingDialog and found importButton. The import button
	 * is disabled and greyed before the thread starts, so no import can begin while the list
	 * fills.
	 */
	final void loadData() {
		items.clear();
		importButton.setEnabled(false);
		importButton.setTextColor(Color.GRAY);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle("正在加载中...");
		// The spinner cannot be cancelled, so it stays up until it is dismissed, which fires the
		// dismiss listener set in onCreate.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		new ContactLoadThread(this).start();
    }
	
	final void finishWithResult() {
		// When dataUpdated is false no result is set, so the caller receives RESULT_CANCELED.
		if ( dataUpdated ) {
			Intent data = new Intent();
			data.putExtra("isUpdate", 1);
			this.setResult(1, data);
		}
		
		finish();
	}
	
	//横屏与竖屏切换
	static void toggleScreen(frmCustomerImport activity) {
		// When the button reads 竖屏 it requests portrait and relabels itself 横屏; otherwise it does
		// the reverse.
		if (activity.screenButton.getText().toString().trim().equals("竖屏")) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.screenButton.setText("横屏");
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.screenButton.setText("竖屏");
		}
	}
	
	static void importCustomers(frmCustomerImport activity) {
		StringBuilder message = new StringBuilder();
		// At least one classification radio must be checked; otherwise the message is shown as a
		// toast and no thread starts.
		if (!activity.purchaseRadio.isChecked() && !activity.sellRadio.isChecked()) {
			message.append("请选择 导入后分类！");
		}
		if (message.toString().equals("")) {
			GridAdapter gridAdapter = (GridAdapter) activity.listView.getAdapter();
			//统计键不为-1的记录数
			int count = 0;
			// Keys whose trimmed text is "-1" are left out, so checked keys {-1, 3, 7} give a
			// count of 2 and a progress maximum of 2.
			for (Object key : gridAdapter.checked.keySet()) {
				if (!key.toString().trim().equals("-1")) {
					count++;
				}
			}
			// Keeps the display awake while the insert thread runs.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.importDialog.setMax(count);
			activity.importDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.importDialog.setTitle("正在导入中...");
			activity.importDialog.setCancelable(false);
			activity.importDialog.show();
			new CustomerInsertThread(activity, gridAdapter).start();
			return;
		}
		Toast.makeText(activity, message.toString(), Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.customer_customerimport);   
   
        appState = (PublicVariable) getApplicationContext();
        
        //初始化加载中框
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setOnDismissListener(new ImportAdapterRefreshListener(this));
  
        //初始化导入框
        importDialog = new ProgressDialog(this);
        importDialog.setOnDismissListener(new ImportDoneDismissListener(this));
         
        //设置列名称和宽度
		columnTitles = new String[] { "序号", "公司名称", "主联系人"};
		columnWidths = new int[] { 45, 170, 125};	
		
		//计算可用宽度
		int availableWidth = this.getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dpToPx(this, ( columnWidths.length + 8 + GridAdapter.smallWidth));
		
		int totalWidth = 0 ;
		for (int i = 0; i < columnWidths.length; i++) {
			totalWidth += columnWidths[i]; 
		}
		
		// Widths are only stretched, never shrunk. For example, an available width of 680 gives a
		// calc of 2.0, so 45, 170 and 125 become 89, 339 and 249, each one less than its scaled
		// value.
		if ( totalWidth < availableWidth ) {
			double calc = availableWidth * 1.0 / totalWidth * 1.0;
			for (int i = 0; i < columnWidths.length; i++) {
				columnWidths[i] = (int)(columnWidths[i] * calc) - 1;
			} 
		}
        
		//设置分页信息
		pageInfoLabel = (TextView) this.findViewById(R.id.labPageInfo);
		pageInfoLabel.setText("分批导入，每页只能导入" + pageSize + "条客户记录");
		
		//设置客户类型
    	purchaseRadio = (RadioButton) this.findViewById(R.id.radioPurvery);
    	sellRadio =(RadioButton) this.findViewById(R.id.radioSell);
    	customerClassLabel = (TextView) this.findViewById(R.id.labCustomerClass);
    	
		//设置屏幕切换
        screenButton = (TextView) this.findViewById(R.id.btnScreen);
		// The label names the opposite of the current orientation, which matches the text test in
		// toggleScreen.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
			screenButton.setText("竖屏");		
		} else {
			screenButton.setText("横屏");
		}
	    screenButton.setOnClickListener(new ImportButtonClickListener(this));
		
		//设置导入
		importButton = (TextView) this.findViewById(R.id.btnImport);
		importButton.setOnClickListener(new ImportConfirmClickListener(this));
		
		//设置关闭
		closeButton = (TextView) this.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ImportActionClickListener(this));
		
		//将已有客户customerName放入到Hashtable
		Cursor cursor = DbUtil.query("select customerName from t_customer", null);
		// A name that repeats after trimming is stored only once.
		while (cursor.moveToNext()) {
			if (!existingNames.containsKey(cursor.getString(0).trim())) {
				existingNames.put(cursor.getString(0).trim(), "");
			}
		}
		cursor.close();
		
		//初始化Grid
        listView = (ListView) this.findViewById(R.id.listView);  
		// listView is found and existingNames is filled before loadData starts the thread.
		loadData();
		
	    listView.setOnItemClickListener(new NoOpItemClickListener(this)); 
		
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a repeat sequence finishes the activity. Returning false
		// for every key leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return false;		
	}	
}
