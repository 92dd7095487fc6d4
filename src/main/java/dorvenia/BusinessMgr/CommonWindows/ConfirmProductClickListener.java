/*
 * Confirm handler of the stock-product form. It keeps the form open while no product id is filled
 * in; otherwise it returns the form's shown values, plus its stored quantity and cost price, to
 * the caller.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ConfirmProductClickListener implements View.OnClickListener {
    ConfirmProductClickListener(frmInputStockProduct form)
    {
        super();
        this.form = form;
    }

    public final void onClick(View view)
    {
        // Trimming means an id made only of spaces counts as no choice, so a toast tells the user
        // and the form stays open.
        if(form.productIdView.getText().toString().trim().equals(""))
        {
            Toast.makeText(form, "没有选择产品！", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("productId", form.productIdView.getText().toString());
            intent.putExtra("productName", form.productNameView.getText().toString());
            intent.putExtra("tradeMark", form.tradeMarkView.getText().toString());
            intent.putExtra("spec", form.specView.getText().toString());
            intent.putExtra("model", form.modelView.getText().toString());
            intent.putExtra("quantity", form.quantity);
            intent.putExtra("costPrice", form.costPrice);
            intent.putExtra("color", form.colorView.getText().toString());
            intent.putExtra("productCode", form.productCodeView.getText().toString());
            // Setting result code 1 before finish is what delivers these extras to the caller.
            form.setResult(1, intent);
            form.finish();
            return;
        }
    }

    final frmInputStockProduct form;
}
