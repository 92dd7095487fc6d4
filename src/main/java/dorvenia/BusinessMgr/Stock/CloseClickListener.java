/*
 * Click handler that forwards every click on its view to the held frmOrderPayment's
 * exitWithConfirm.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final frmOrderPayment orderPayment;

  CloseClickListener(frmOrderPayment paramfrmOrderPayment)
  {
    this.orderPayment = paramfrmOrderPayment;
  }

  @Override
  public final void onClick(View v)
  {
    this.orderPayment.exitWithConfirm();
  }
}
