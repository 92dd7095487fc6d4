/*
 * Lets the user pick one product and returns its id, name, trademark, spec, model, color and
 * product code with result code 1. onCreate wires the product code, productInCodeInput and
 * spell-name autocomplete fields to their own watchers and item listeners, and the name field to a
 * selection listener. onActivityResult handles two returns. Request 1 copies a chosen product's
 * fields onto the screen, and request 2 looks up a scanned code in t_product. Both then pack the
 * on-screen values into the result and finish.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmInputProduct extends Activity
{

    public frmInputProduct()
    {
    }

    /**
     * Both branches return what the views show rather than the bundle itself, so a key missing
     * from the bundle comes back as an empty string, because setText(null) shows empty text.
     */
    protected void onActivityResult(int i, int j, Intent intent)
    {
        if(i == 1 && intent != null)
        {
            Bundle bundle = intent.getExtras();
            // Request 1 carries the chosen product under the same keys that this activity later
            // returns.
            productIdLabel.setText(bundle.getString("productId"));
            productNameInput.setText(bundle.getString("productName"));
            trademarkLabel.setText(bundle.getString("tradeMark"));
            specLabel.setText(bundle.getString("spec"));
            modelLabel.setText(bundle.getString("model"));
            colorLabel.setText(bundle.getString("color"));
            productCodeInput.setText(bundle.getString("productCode"));
            Intent intent1 = new Intent();
            intent1.putExtra("productId", productIdLabel.getText().toString());
            intent1.putExtra("productName", productNameInput.getText().toString());
            intent1.putExtra("tradeMark", trademarkLabel.getText().toString());
            intent1.putExtra("spec", specLabel.getText().toString());
            intent1.putExtra("model", modelLabel.getText().toString());
            intent1.putExtra("color", colorLabel.getText().toString());
            intent1.putExtra("productCode", productCodeInput.getText().toString());
            setResult(1, intent1);
            finish();
        }
        if(i == 2 && intent != null)
        {
            Bundle bundle1 = intent.getExtras();
            productCodeInput.setText(bundle1.getString("SCAN_RESULT"));
            // The name gets the unit after a dash unless the trimmed unit is empty; e.g. "Bolt"
            // and "box" give "Bolt-box". The three left joins turn the trademark, spec and model
            // ids into parameter names, and ifnull gives "" when a join finds nothing.
            Cursor cursor = DbUtil.query("select case trim(unit) when '' then productName else productName || '-' || unit end,p.id,ifnull(p2.paraName,''),ifnull(p3.paraName,''),ifnull(p4.paraName,''),ifnull(p.color,''),productCode from t_product p left join t_parameter p2 on p.tradeMark=p2.id left join t_parameter p3 on p.spec=p3.id left join t_parameter p4 on p.model=p4.id where p.productCode=?", new String[] {
                productCodeInput.getText().toString()
            });
            // Only the first match is used; with no match the views keep their earlier contents,
            // yet the activity still finishes with result 1.
            if(cursor.moveToNext())
            {
                productNameInput.setText(cursor.getString(0));
                productIdLabel.setText(cursor.getString(1));
                trademarkLabel.setText(cursor.getString(2));
                specLabel.setText(cursor.getString(3));
                modelLabel.setText(cursor.getString(4));
                colorLabel.setText(cursor.getString(5));
                productCodeInput.setText(cursor.getString(6));
            }
            cursor.close();
            // The result has the same keys as for request 1, so callers read one set of keys
            // either way.
            Intent intent2 = new Intent();
            intent2.putExtra("productId", productIdLabel.getText().toString());
            intent2.putExtra("productName", productNameInput.getText().toString());
            intent2.putExtra("tradeMark", trademarkLabel.getText().toString());
            intent2.putExtra("spec", specLabel.getText().toString());
            intent2.putExtra("model", modelLabel.getText().toString());
            intent2.putExtra("color", colorLabel.getText().toString());
            intent2.putExtra("productCode", productCodeInput.getText().toString());
            setResult(1, intent2);
            finish();
        }
    }

    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.common_inputproduct);
		this.publicVariable = (PublicVariable) this.getApplicationContext();

		this.trademarkLabel = (TextView) this.findViewById(R.id.labTrademark);
		this.specLabel = (TextView) this.findViewById(R.id.labSpec);
		this.modelLabel = (TextView) this.findViewById(R.id.labModel);
		this.productIdLabel = (TextView) this.findViewById(R.id.labProductId);
		this.trademarkRow = (TableRow) this.findViewById(R.id.trTradeMark);
		this.colorRow = (TableRow) this.findViewById(R.id.trColor);
		this.specRow = (TableRow) this.findViewById(R.id.trSpec);
		this.modelRow = (TableRow) this.findViewById(R.id.trModel);
		this.colorLabel = (TextView) this.findViewById(R.id.labColor);
		this.productNameInput = (EditText) this.findViewById(R.id.txtProductName);
		this.productNameInput.setOnClickListener(new ProductSelectClickListener(this));

		this.productCodeInput = (AutoCompleteTextView) this.findViewById(R.id.txtProductCode);
		this.productCodeInput.addTextChangedListener(new ProductCodeTextWatcher(this));
		this.productCodeInput.setOnItemClickListener(new ProductCodeItemClickListener(this));

		this.productInCodeInput = (AutoCompleteTextView) this.findViewById(R.id.txtProductInCode);
		this.productInCodeInput.addTextChangedListener(new ProductInCodeTextWatcher(this));
		this.productInCodeInput.setOnItemClickListener(new ProductInCodeItemClickListener(this));

		this.spellNameInput = (AutoCompleteTextView) this.findViewById(R.id.txtSpellName);
		this.spellNameInput.addTextChangedListener(new ProductSpellTextWatcher(this));
		this.spellNameInput.setOnItemClickListener(new ProductItemClickListener(this));

		this.saveButton = (TextView) this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new ProductConfirmListener(this));

		this.closeButton = (TextView) this.findViewById(R.id.btnClose);
		this.closeButton.setOnClickListener(new FinishClickListener(this));
	}

    TextView saveButton;
    TextView closeButton;
    EditText productNameInput;
    AutoCompleteTextView productCodeInput;
    AutoCompleteTextView productInCodeInput;
    AutoCompleteTextView spellNameInput;
    TextView productIdLabel;
    TextView trademarkLabel;
    TextView specLabel;
    TextView modelLabel;
    TableRow trademarkRow;
    TableRow colorRow;
    TableRow specRow;
    TableRow modelRow;
    TextView colorLabel;
    PublicVariable publicVariable;
}
