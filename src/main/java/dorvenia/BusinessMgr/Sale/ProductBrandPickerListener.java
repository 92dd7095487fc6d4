/*
 * Opens frmParameterList to pick a value of type '产品品牌', sends tradeMarkEdit's current text as the
 * preselection and waits for a result under request code 11.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductBrandPickerListener implements View.OnClickListener
{
	ProductBrandPickerListener(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;
	
	@Override
	public void onClick(View v)
	{
		Intent intent=new Intent();
		intent.setClass(context,frmParameterList.class);
		intent.putExtra("parameterType","产品品牌");
		intent.putExtra("selectParameter",context.tradeMarkEdit.getText());
		intent.putExtra("parameterType","产品品牌");
		// Code 11 differs from the class picker's 10, so a result handler can tell the two pickers
		// apart.
		context.startActivityForResult(intent,11);
	}
}
