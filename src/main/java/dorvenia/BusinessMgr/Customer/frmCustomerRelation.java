/*
 * Shows a fixed menu of customer-relation functions as a two-column grid under a header row, with
 * columns widened to fill the screen. Handling of row selection and closing is delegated to the
 * listener classes it attaches.
 */
package dorvenia.BusinessMgr.Customer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

public class frmCustomerRelation extends Activity {
	
	ListView relationListView;
	GridAdapter relationAdapter;
	
	TextView closeButton;
	String[] columnTitles;
	int[] columnWidths;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_reportlist);
		
		columnTitles = new String[]{"序号","菜单名称"};
		columnWidths = new int[] {45, 240};
		// Only scales up: if the widths already exceed display width minus 8, they are kept. With
		// a 480 display, max 472 and sum 285 give a rate of about 1.656, producing widths 74 and
		// 397.
		int maxWidth=this.getWindowManager().getDefaultDisplay().getWidth()-8;
		int sumWidth=0;
		for (int i=0;i<columnWidths.length;i++){
			sumWidth+=columnWidths[i];
		}
		if (sumWidth<maxWidth){
			double rate=((double)(maxWidth)/(double)sumWidth)*1.0;
			for (int i=0;i<columnWidths.length;i++){
				columnWidths[i]=(int)(columnWidths[i]*rate);
			}
		}

		closeButton=(TextView)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new CustomerRelationCloseClick(this));
		
		relationListView=(ListView)findViewById(R.id.listView);
		
		String[] menus={
				"客户短信群发",
				"客户生日查看",
				"联系历史记录查看",
				"长时间未联系客户查看",
				"客户拜访记录查看"};
		
		ArrayList<Record> list = new ArrayList<Record>();
		List<ReportCell> fields = new ArrayList<ReportCell>();
		for(int i=0;i<columnTitles.length;i++){
			fields.add(new ReportCell(columnTitles[i], columnWidths[i], Color.WHITE, 0));
		}
		// The header record has id -1 and uses the column titles. Menu rows get ids 1 to 5 and
		// reuse the header's scaled widths, so the columns line up.
		list.add(new Record(-1, fields));
		int j=1;
		for(int i=0;i<menus.length;i++){
			List<ReportCell> lc=new ArrayList<ReportCell>();
			lc.add(new ReportCell(j, fields.get(0).width,50,1));
			lc.add(new ReportCell(menus[i], fields.get(1).width,50,1));
			list.add(new Record(j, lc));
			j++;
		}
		
		relationAdapter = new GridAdapter(this, list,relationListView);
		relationListView.setAdapter(relationAdapter);
		
		relationListView.setOnItemClickListener(new CustomerRelationItemClick(this));
		
	}

}
