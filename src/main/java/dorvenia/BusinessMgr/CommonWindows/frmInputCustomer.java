/*
 * Lets the user pick one customer and returns its id and company name with result code 1. There
 * are three ways to find a customer. Typing in spellNameInput fills a suggestion list from
 * t_customer through onTextChanged. A result arriving for request 1 is passed on from
 * onActivityResult. A member code scanned by camera (request 20) or by a scanner device is
 * resolved in lookupByCode. When the database port setting is above 0, both queries are limited to
 * customers granted to the logged-in user in t_customer_grant.
 */
package dorvenia.BusinessMgr.CommonWindows;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmInputCustomer extends Activity implements TextWatcher, View.OnClickListener
{

    public frmInputCustomer()
    {
        // An empty customerClass means the suggestions are not filtered by class.
        customerClass = "";
        resultFlag = 0;
    }

    // Mode 0 launches the camera barcode scanner app, mode 1 waits for input from a scanner device.
    static void startScan(frmInputCustomer customer)
    {
        if(customer.publicVariable.getScanDevice() == 0)
        {
            try
            {
                customer.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 20);
            }
            catch(Exception exception)
            {
                // Starting the scan intent throws when no app handles it, and a long toast then
                // tells the user to install the camera barcode support package.
                Toast.makeText(customer, "请先安装“摄像头条码扫描支持包”", Toast.LENGTH_LONG).show();
            }
        } else
        if(customer.publicVariable.getScanDevice() == 1)
        {
            // In device mode the code field gets focus, so the scanner's input goes there.
            customer.customerCodeInput.requestFocus();
        }
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    protected void onActivityResult(int i, int j, Intent intent)
    {
        // Request 1 passes the returned id and company straight on to this activity's caller and
        // closes; a null intent, as when no data comes back, leaves the screen open.
        if(i == 1)
        {
            if(intent != null)
            {
                Bundle bundle = intent.getExtras();
                customerIdLabel.setText(bundle.getString("customerId"));
                companyInput.setText(bundle.getString("company"));
                Intent intent1 = new Intent();
                intent1.putExtra("customerId", customerIdLabel.getText().toString());
                intent1.putExtra("company", companyInput.getText().toString());
                setResult(1, intent1);
                finish();
            }
        } else
        if(i == 20 && intent != null)
        {
            // Request 20 carries the scanned text under SCAN_RESULT, which then goes through the
            // same lookup as a code from the scanner device.
            Bundle bundle1 = intent.getExtras();
            customerCodeInput.setText(bundle1.getString("SCAN_RESULT"));
            lookupByCode();
        }
    }

    /**
     * Required by View.OnClickListener; each control gets its own listener in onCreate.
     */
    public void onClick(View view)
    {
    }

    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.common_inputcustomer);
		this.publicVariable = (PublicVariable) this.getApplicationContext();

		this.cityLabel = (TextView) this.findViewById(R.id.labCity);
		this.provinceLabel = (TextView) this.findViewById(R.id.labProvince);
		this.addressLabel = (TextView) this.findViewById(R.id.labAddress);
		this.customerIdLabel = (TextView) this.findViewById(R.id.labCustomerId);
		this.customerCodeInput = (EditText) this.findViewById(R.id.txtCustomerCode);
		Bundle extras = this.getIntent().getExtras();
		// A class filter is taken only when the intent carries one; otherwise customerClass stays
		// empty.
		if ((extras != null) && (extras.getString("customerClass") != null))
			this.customerClass = extras.getString("customerClass");

		this.companyInput = (EditText) this.findViewById(R.id.txtCompany);
		this.companyInput.setOnClickListener(new CustomerSelectClickListener(this));

		this.customerNameInput = (EditText) this.findViewById(R.id.txtCustomerName);
		this.spellNameInput = (AutoCompleteTextView) this.findViewById(R.id.txtSpellName);
		this.spellNameInput.addTextChangedListener(this);
		this.spellNameInput.setOnItemClickListener(new CustomerItemClickListener(this));

		this.customerCodeInput.setOnClickListener(new CustomerSearchClickListener(this));
		this.customerCodeInput.setOnKeyListener(new CustomerEnterKeyListener(this));
		// TYPE_NULL keeps the soft keyboard from editing the code field, so its text comes from
		// scans or key events.
		this.customerCodeInput.setInputType(InputType.TYPE_NULL);
		if (this.publicVariable.getScanDevice() == 1)
			this.customerCodeInput.setHint("请扫描客户条码");

		this.saveButton = (TextView) this.findViewById(R.id.btnSave);
		this.saveButton.setOnClickListener(new CustomerConfirmClickListener(this));

		this.closeButton = (TextView) this.findViewById(R.id.btnClose);
		this.closeButton.setOnClickListener(new CustomerCancelClickListener(this));
	}

    final void lookupByCode()
    {
		// Codes shorter than 3 characters are ignored and the screen stays open; e.g. "12" does
		// nothing, while "123" runs the query.
		if ((customerCodeInput.getText().toString()).length() >= 3) {
			StringBuilder sb = new StringBuilder();
			if (Integer.valueOf(publicVariable.getDbPort()) > 0)
				sb.append(" and id in (select customerId from t_customer_grant where userId=" + PublicVariable.getLoginUserId() + ")");

			Cursor cursor = DbUtil.query("select company,customerName,spellName,city,province,address,id from t_customer where memberCode=?" + sb.toString(),
					new String[] { customerCodeInput.getText().toString().trim() });
			// Only the first matching row is used. When nothing matches, the activity still
			// finishes with result 1 and returns whatever the id and company fields already held.
			if (cursor.moveToNext()) {
				companyInput.setText(cursor.getString(0));
				customerNameInput.setText(cursor.getString(1));
				cityLabel.setText(cursor.getString(3));
				provinceLabel.setText(cursor.getString(4));
				addressLabel.setText(cursor.getString(5));
				customerIdLabel.setText(cursor.getString(6));
			}
			cursor.close();
			Intent intent = new Intent();
			intent.putExtra("customerId", customerIdLabel.getText().toString());
			intent.putExtra("company", companyInput.getText().toString());
			setResult(1, intent);
			finish();
		}
	}

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        StringBuilder stringbuilder = new StringBuilder();
        if(Integer.valueOf(publicVariable.getDbPort()).intValue() > 0)
            stringbuilder.append(" and id in (select customerId from t_customer_grant where userId=" + PublicVariable.getLoginUserId() + ")");
        // Typing "zh" searches spellName LIKE "%zh%". The argument array has one or two entries to
        // match the one or two ? placeholders in the query.
        String likeValue = "%" + charsequence.toString() + "%";
        String[] args = customerClass.trim().equals("") ? new String[] { likeValue } : new String[] { likeValue, customerClass };
        // The id column is aliased to _id, the column name that Android's cursor-backed adapters
        // look up.
        Cursor cursor = DbUtil.query((new StringBuilder("select id _id,spellName,company from t_customer where spellName like ?")).append(customerClass.trim().equals("") ? "" : " and customerClass=?").append(stringbuilder.toString()).toString(), args);
        CustomerSuggestionAdapter2 customersuggestionadapter2 = new CustomerSuggestionAdapter2(this, this, cursor);
        spellNameInput.setAdapter(customersuggestionadapter2);
        // The previous cursor is closed only after the new adapter replaces the one reading it,
        // and the new cursor is kept so the next change can close it.
        if (lastCursor != null)
            lastCursor.close();
        lastCursor = cursor;
    }

    TextView saveButton;
    TextView closeButton;
    EditText companyInput;
    EditText customerNameInput;
    EditText customerCodeInput;
    AutoCompleteTextView spellNameInput;
    /**
     * Cursor behind the current suggestion list; it stays null until the first text change.
     */
    private Cursor lastCursor;
    TextView customerIdLabel;
    TextView cityLabel;
    TextView provinceLabel;
    TextView addressLabel;
    PublicVariable publicVariable;
    String customerClass;
    int resultFlag;
}
