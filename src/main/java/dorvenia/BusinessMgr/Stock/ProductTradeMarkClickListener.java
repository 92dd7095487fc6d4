/*
 * Opens frmParameterList for the product brand parameter type from the product selection form. It
 * passes the brand field's current text and expects the choice under request code 11, distinct
 * from the class picker's 10.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class ProductTradeMarkClickListener
  implements View.OnClickListener
{
  final frmSelectProduct owner;

  ProductTradeMarkClickListener(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onClick(View v)
  {
    Intent i = new Intent();
    i.setClass(this.owner, frmParameterList.class);
    i.putExtra("parameterType", "产品品牌");
    i.putExtra("selectParameter", this.owner.tradeMarkInput.getText());
    i.putExtra("parameterType", "产品品牌");
    this.owner.startActivityForResult(i, 11);
  }
}
