/*
 * Opens frmParameterList to pick a value of type '产品分类', sends productClassEdit's current text as
 * the selection and expects a result under request code 10, distinct from the brand picker's 11.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductClassPickerListener2 implements View.OnClickListener
{
	ProductClassPickerListener2(frmOrderReturnEditList context)
	{
		this.context=context;
	}
	
	private final frmOrderReturnEditList context;
	
	@Override
	public void onClick(View v)
	{
		Intent intent=new Intent();
		intent.setClass(context,frmParameterList.class);
		intent.putExtra("parameterType","产品分类");
		intent.putExtra("selectParameter",context.productClassEdit.getText());
		context.startActivityForResult(intent,10);
	}
}
