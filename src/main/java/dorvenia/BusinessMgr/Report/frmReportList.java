/*
 * Builds the report menu as a two-column grid of row numbers and report names, with a header row,
 * widths stretched to the screen and the rows shown through GridAdapter. Nine report names are
 * always listed. Four more follow, chosen by getPriceVisible, so 13 numbered rows come after the
 * header either way. Row taps go to ReportListItemClickListener.
 */
package dorvenia.BusinessMgr.Report;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;
import dorvenia.BusinessMgr.Adapters.Record;
import dorvenia.BusinessMgr.Adapters.ReportCell;

/**
 * 报表中心
 */
public class frmReportList extends Activity {
	PublicVariable app;
	ListView listView;
	GridAdapter adapter;
	int[] columnWidths;
	String[] columnTitles;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PublicVariable) getApplicationContext();
        setContentView(R.layout.report_reportlist);
        
		// 算出列宽
   		columnTitles = new String[] { "序号", "报表名称"};
   		columnWidths = new int[] { 45, 240 };
   		int fullWidth = getWindowManager().getDefaultDisplay().getWidth();
   		// Only 8 pixels are reserved here, with no per-column allowance.
   		int totalWidth = fullWidth - 8;
   		int allWidth = 0;
   		for(int i = 0;i < columnWidths.length;i++){
   			allWidth += columnWidths[i];
   		}
   		// Example for a 1080-wide display: totalWidth 1072, allWidth 285, coefficient about 3.761,
   		// giving widths 169 and 902, which sum to 1071. On a display 293 pixels wide or less, the
   		// widths stay 45 and 240.
   		if(allWidth < totalWidth){
   			double coefficient = totalWidth * 1.0d / allWidth * 1.0d;
   			for(int i = 0;i < columnWidths.length;i++){
   				columnWidths[i] = (int)(columnWidths[i] * coefficient);
   			}
   		}

		listView = (ListView) this.findViewById(R.id.listView);
		
		String[] array = {"销售往来总账","产品销售汇总表",
									  "客户销售汇总表","门店销售汇总表","门店销售明细表","门店退货明细表","销售人员业绩表",
									  "产品库存统计表", "销售明细对账单"};
		ArrayList dataSource = new ArrayList();
		int id = 1;
		List dataRow = new ArrayList();
		// The header cells are kept in record so the data rows can copy their widths.
		List record = new ArrayList();
		// Column titles are drawn in white.
		for(int i=0;i<columnTitles.length;i++)
			record.add(new ReportCell(columnTitles[i], 
					columnWidths[i], Color.WHITE, 
					Gravity.NO_GRAVITY));
		// The header row is given id -1, apart from the numbered rows, which start at 1.
		dataSource.add(new Record(-1, record));
		
		// The fixed reports get ids 1 to 9. Each cell takes its width from the header cell in the
		// same column, so the columns line up.
		for (int j = 0; j < array.length; j++) {
			dataRow = new ArrayList();
			dataRow.add(new ReportCell(id,
					((ReportCell)record.get(0)).width, 50,
					8));
			dataRow.add(new ReportCell(array[j],
					((ReportCell)record.get(1)).width, 50,
					8));
			dataSource.add(new Record(id, dataRow));
			id++;
		}
		
		// When prices are not visible, four fixed extra entries take ids 10 to 13. Otherwise four
		// arrears summary and detail reports take those ids.
		if(app.getPriceVisible()==false){
			dataRow = new ArrayList();
			dataRow.add(new ReportCell(id,
					((ReportCell)record.get(0)).width, 50,
					8));
			dataRow.add(new ReportCell("员工考勤统计表",
					((ReportCell)record.get(1)).width, 50,
					8));
			dataSource.add(new Record(id, dataRow));
			id++;
			dataRow = new ArrayList();
			dataRow.add(new ReportCell(id,
					((ReportCell)record.get(0)).width, 50,
					8));
			dataRow.add(new ReportCell("访销考勤统计表",
					((ReportCell)record.get(1)).width, 50,
					8));
			dataSource.add(new Record(id, dataRow));
			id++;
			dataRow = new ArrayList();
			dataRow.add(new ReportCell(id,
					((ReportCell)record.get(0)).width, 50,
					8));
			dataRow.add(new ReportCell("客户分析",
					((ReportCell)record.get(1)).width, 50,
					8));
			dataSource.add(new Record(id, dataRow));
			id++;
			dataRow = new ArrayList();
			dataRow.add(new ReportCell(id,
					((ReportCell)record.get(0)).width, 50,
					8));
			dataRow.add(new ReportCell("历史联系记录",
					((ReportCell)record.get(1)).width, 50,
					8));
			dataSource.add(new Record(id, dataRow));
		}else{
			array = new String[]{"销售欠款汇总表","销售欠款明细表","采购欠款汇总表","采购欠款明细表"};
			for (int j=0; j < array.length; j++) {
				dataRow = new ArrayList();
				dataRow.add(new ReportCell(id,
						((ReportCell)record.get(0)).width, 50,
						8));
				dataRow.add(new ReportCell(array[j],
						((ReportCell)record.get(1)).width, 50,
						8));
				dataSource.add(new Record(id, dataRow));
				id++;
			}
		}
		
		// The header is the first element of dataSource, so the adapter receives it as the first
		// row ahead of the report rows.
		adapter = new GridAdapter(this, dataSource, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReportListItemClickListener(
				this));
    }
    
  
}
