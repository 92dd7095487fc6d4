/*
 * Opens frmParameterList for product classes from the stock selection form. It passes the form's
 * current class text and expects the chosen class back under request code 10.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmParameterList;

final class StockClassClickListener
  implements View.OnClickListener
{
  final frmSelectStock owner;

  StockClassClickListener(frmSelectStock paramfrmSelectStock)
  {
    this.owner = paramfrmSelectStock;
  }

  @Override
  public final void onClick(View v)
  {
    Intent i = new Intent();
    i.setClass(this.owner, frmParameterList.class);
    i.putExtra("parameterType", "产品分类");
    i.putExtra("selectParameter", this.owner.productClassInput.getText());
    this.owner.startActivityForResult(i, 10);
  }
}
