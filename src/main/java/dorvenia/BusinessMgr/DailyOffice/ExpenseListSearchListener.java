/*
 * Click handler that opens frmSearchCondition, prefilled with the list's current search values,
 * and waits for its result.
 */
package dorvenia.BusinessMgr.DailyOffice;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class ExpenseListSearchListener implements android.view.View.OnClickListener
{

	ExpenseListSearchListener(frmExpenseList frmexpenselist)
	{
		list = frmexpenselist;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(list, frmSearchCondition.class);
		String as[] = new String[2];
		// Each field is written as label:key:value, where value is the stored entry for key, or
		// empty when searchValues lacks that key; e.g. orderCode stored as A1 ends this part with
		// orderCode:A1.
		StringBuilder stringbuilder = new StringBuilder("请填写 单据编号:orderCode:");
		Object obj;
		StringBuilder stringbuilder1;
		String s;
		if(list.searchValues.containsKey("orderCode"))
			obj = list.searchValues.get("orderCode").toString();
		else
			obj = "";
		as[0] = stringbuilder.append(((String) (obj))).toString();
		stringbuilder1 = new StringBuilder();
		// This second part begins with a comma, so joining both parts yields one comma-separated
		// field list.
		StringBuilder stringbuilder2 = new StringBuilder(",\u8BF7\u586B\u5199 \u62A5\u9500\u4EBA\u5458:expenseUser:");
		if(list.searchValues.containsKey("expenseUser"))
			s = list.searchValues.get("expenseUser").toString();
		else
			s = "";
		as[1] = stringbuilder2.append(s).toString();
		intent.putExtra("txtColumnNames", stringbuilder1.append(as[0]).append(as[1]).toString());
		// searchBound is forwarded unchanged; request code 2 comes back with the result to the
		// list's onActivityResult.
		intent.putExtra("searchBound", list.searchBound);
		list.startActivityForResult(intent, 2);
	}

	final frmExpenseList list;
}
