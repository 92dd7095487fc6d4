/*
 * Click handler that finishes the product selection form without setting any result of its own.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class ProductCloseClickListener
  implements View.OnClickListener
{
  final frmSelectProduct owner;

  ProductCloseClickListener(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onClick(View v)
  {
    this.owner.finish();
  }
}
