/*
 * Next-page handler for the product selection form. It advances pageIndex, refills the page
 * summary and prefixes it by matchFlag, then asks the form to reload its list.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class ProductNextPageListener
  implements View.OnClickListener
{
  final frmSelectProduct owner;

  ProductNextPageListener(frmSelectProduct paramfrmSelectProduct)
  {
    this.owner = paramfrmSelectProduct;
  }

  @Override
  public final void onClick(View v)
  {
    this.owner.pageIndex++;
    // Placeholders are replaced literally: with 65 records in 3 pages, moving to page 2 puts 65, 3
    // and 2 into the template.
    this.owner.pageInfo = this.owner.getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(this.owner.rowCount)).replace("pageCount", String.valueOf(this.owner.pageCount)).replace("currentPage", String.valueOf(this.owner.pageIndex));

    this.owner.pageInfoLabel.setText((this.owner.matchFlag == 1 ? "远程记录  " : "手机记录  ") + this.owner.pageInfo);

    this.owner.reloadList();
  }
}
