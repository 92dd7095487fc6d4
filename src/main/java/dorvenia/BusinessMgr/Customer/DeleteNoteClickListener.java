/*
 * Confirm handler for deleting one note: it removes that row from t_notandum by id, then has the
 * form reload its note list so the deleted note disappears.
 */
package dorvenia.BusinessMgr.Customer;

import android.content.DialogInterface;

import dorvenia.BusinessMgr.UtilClass.DbUtil;

final class DeleteNoteClickListener implements DialogInterface.OnClickListener {
	final frmCustomer customer;
	DeleteNoteClickListener(frmCustomer cus,int noteId){
		customer = cus;
		this.noteId = noteId;
	}
	/**
	 * Fixed when the listener is built, so each confirm dialog deletes the note it was created
	 * for.
	 */
	private final int noteId;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbUtil.execute("delete from t_notandum where id=" + noteId, null);
		customer.loadNotandums();
	}
}
