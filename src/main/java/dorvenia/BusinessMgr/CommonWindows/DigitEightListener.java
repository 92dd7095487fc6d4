package dorvenia.BusinessMgr.CommonWindows;

import android.view.View;

final class DigitEightListener implements android.view.View.OnClickListener
{

    DigitEightListener(frmSelectNumber frmselectnumber)
    {
        selectNumber = frmselectnumber;
    }

    public final void onClick(View view)
    {
        // In phone-code mode the digit is appended to any text except a lone ".", which blocks
        // further digits.
        if(selectNumber.isPhoneCode)
        {
            if(!selectNumber.inputField.getText().toString().equals("."))
                selectNumber.inputField.setText((new StringBuilder(String.valueOf(selectNumber.inputField.getText()))).append("8").toString());
        } else
        if(selectNumber.inputField.getText().toString().equals("0") || selectNumber.inputField.getText().toString().equals("."))
        {
            // A lone "0" is replaced rather than extended, so "0" becomes "8", never "08"; a lone
            // "." ignores the digit.
            if(selectNumber.inputField.getText().toString().equals("0"))
                selectNumber.inputField.setText("8");
        } else
        {
            selectNumber.inputField.setText((new StringBuilder(String.valueOf(selectNumber.inputField.getText()))).append("8").toString());
        }
    }

    final frmSelectNumber selectNumber;
}
