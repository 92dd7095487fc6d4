/*
 * Opens frmSearchCondition from the product selection form, describing two search fields with
 * their last values. It waits for the answer under request code 2.
 */
package dorvenia.BusinessMgr.Stock;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ProductSearchClickListener2
  implements View.OnClickListener
{
  final frmSelectProduct owner;

  ProductSearchClickListener2(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onClick(View v)
  {
    Intent i = new Intent();
    i.setClass(this.owner, frmSearchCondition.class);
    // The description is a comma-separated list of label:columns:value entries, where columns
    // joined by | share one input. Each value is taken from hsMatch, or is empty when that key is
    // absent.
    i.putExtra("txtColumnNames", "请填写 产品简码或产品名称:productInCode|productName:" + (this.owner.hsMatch.containsKey("productInCode|productName") ? this.owner.hsMatch.get("productInCode|productName").toString() : "") + ",点击启动条码扫描:productCode:" + (this.owner.hsMatch.containsKey("productCode") ? this.owner.hsMatch.get("productCode").toString() : ""));
    i.putExtra("searchBound", this.owner.matchFlag);
    i.putExtra("isRadioRemote", 1);
    this.owner.startActivityForResult(i, 2);
  }
}
