/*
 * Click handler on the product selection form that opens frmParameterList for the product class
 * parameter type. It passes the class field's current text as selectParameter.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductClassClickListener
  implements View.OnClickListener
{
  final frmSelectProduct owner;

  ProductClassClickListener(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onClick(View v)
  {
    Intent i = new Intent();
    i.setClass(this.owner, frmParameterList.class);
    i.putExtra("parameterType", "产品分类");
    i.putExtra("selectParameter", this.owner.productClassInput.getText());
    // Request code 10 is how the owner's result handler tells this reply apart from other pickers.
    this.owner.startActivityForResult(i, 10);
  }
}
