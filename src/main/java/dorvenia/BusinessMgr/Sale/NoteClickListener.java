/*
 * Click handler that passes its frmLPosReturn form to the static showNoteField on every click.
 */
package dorvenia.BusinessMgr.Sale;

import android.view.View;

/**
 * frmLPosReturn 备注按钮点击监听器
 */
final class NoteClickListener implements View.OnClickListener {

    final frmLPosReturn form;

    NoteClickListener(frmLPosReturn form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        frmLPosReturn.showNoteField(form);
    }
}
