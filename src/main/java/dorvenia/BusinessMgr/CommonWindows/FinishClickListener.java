/*
 * Click handler that only closes the product input form it was given, without building a result
 * intent.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    FinishClickListener(frmInputProduct form)
    {
        super();
        this.form = form;
    }

    public final void onClick(View view)
    {
        form.finish();
    }

    final frmInputProduct form;
}
