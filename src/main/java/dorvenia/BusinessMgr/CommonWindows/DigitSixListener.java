/*
 * Handles the 6 key of frmSelectNumber by updating the number input. In phone-code mode 6 is
 * appended unless the text is only ".", so "0" becomes "06". In other modes a text of just "0" is
 * replaced by "6", a text of just "." is kept, and anything else gets 6 added, e.g. "40" becomes
 * "406".
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class DigitSixListener implements android.view.View.OnClickListener
{

    DigitSixListener(frmSelectNumber frmselectnumber)
    {
        selectNumber = frmselectnumber;
    }

    public final void onClick(View view)
    {
        if(selectNumber.isPhoneCode)
        {
            if(!selectNumber.txtInputNumber.getText().toString().equals("."))
                selectNumber.txtInputNumber.setText((new StringBuilder(String.valueOf(selectNumber.txtInputNumber.getText()))).append("6").toString());
        } else
        if(selectNumber.txtInputNumber.getText().toString().equals("0") || selectNumber.txtInputNumber.getText().toString().equals("."))
        {
            if(selectNumber.txtInputNumber.getText().toString().equals("0"))
                selectNumber.txtInputNumber.setText("6");
        } else
        {
            selectNumber.txtInputNumber.setText((new StringBuilder(String.valueOf(selectNumber.txtInputNumber.getText()))).append("6").toString());
        }
    }

    final frmSelectNumber selectNumber;
}
