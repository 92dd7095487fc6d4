/*
 * Opens a customer screen for result with request code 1 and customerClass 供应客户: frmSelectCustomer
 * when the app's scan-device setting is 2, frmInputCustomer otherwise. Both branches share request
 * code 1, so the result handler cannot tell them apart by code.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmInputCustomer;
import dorvenia.BusinessMgr.Customer.frmSelectCustomer;

// 供应客户选择按钮点击事件
final class CustomerSelectClickListener implements View.OnClickListener  {
	final frmOrderStock orderStock;

	CustomerSelectClickListener(frmOrderStock fos) {
		orderStock = fos;
	}

    public final void onClick(View arg0) {
    	Intent intent;
    	if(orderStock.app.getScanDevice()==2){  //判断使用新增或者选取供应商界面，2:选取；其他:新增
			intent = new Intent();
			intent.putExtra("customerClass", "供应客户");
			intent.setClass(orderStock, frmSelectCustomer.class);
			orderStock.startActivityForResult(intent, 1);
		}else{
			intent = new Intent();
			intent.putExtra("customerClass", "供应客户");
			intent.setClass(orderStock, frmInputCustomer.class);
			orderStock.startActivityForResult(intent, 1);
		}
    }
}
