/*
 * Menu item handler for frmMain that turns an item's target name into a class and starts that
 * screen.
 */
package dorvenia.BusinessMgr;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens the screen behind a main-menu item. Targets written as "DorveniaCRM.X.frmY" name
 * dorvenia.BusinessMgr.X.frmY; the item's title goes along as "frmTitle", which the list screens read.
 */
final class MainMenuClickListener implements AdapterView.OnItemClickListener {
	MainMenuClickListener(frmMain main) {
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
		// The rewritten name is kept on frmMain before the class lookup, so it stays set even when
		// starting fails; "DorveniaCRM.Report.frmCustomerAnalyse" becomes
		// "dorvenia.BusinessMgr.Report.frmCustomerAnalyse".
		main.selectedTarget = ((String) item.get("frmTarget")).replace("DorveniaCRM.", "dorvenia.BusinessMgr.");
		try {
			Intent intent = new Intent(main, Class.forName(main.selectedTarget));
			intent.putExtra("frmTitle", (String) item.get("ItemText"));
			main.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private final frmMain main;
}
