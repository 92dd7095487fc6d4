/*
 * Moves the storage picker back one page. It rebuilds the page info text from a resource template,
 * prefixes it by search scope, then reloads the list.
 */
package dorvenia.BusinessMgr.Stock;

import android.view.View;

import dorvenia.BusinessMgr.R;

final class PreviousPageClickListener implements View.OnClickListener {
    final frmSelectStorage activity;

    PreviousPageClickListener(frmSelectStorage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The page number goes down before the text and refreshList, so both use the new page.
        this.activity.currentPage--;
        // Placeholders in the template are swapped as plain text. Moving from page 3 to 2 with
        // pageCount 3 renders currentPage as "2".
        this.activity.pageInfoText = this.activity.getString(R.string.listview_pageinfo).replace("recordCount", new StringBuilder(String.valueOf(this.activity.recordCount)).toString()).replace("pageCount", new StringBuilder(String.valueOf(this.activity.pageCount)).toString()).replace("currentPage", new StringBuilder(String.valueOf(this.activity.currentPage)).toString());
        // A searchBound of 1 picks the first prefix, and any other value picks the second.
        this.activity.pageInfoLabel.setText(new StringBuilder(String.valueOf(this.activity.searchBound == 1 ? "\u8fdc\u7a0b\u8bb0\u5f55  " : "\u624b\u673a\u8bb0\u5f55  ")).append(this.activity.pageInfoText).toString());
        this.activity.refreshList();
    }
}
