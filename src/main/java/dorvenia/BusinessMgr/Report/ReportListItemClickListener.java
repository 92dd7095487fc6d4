/*
 * Routes a tap in the report list to a report screen chosen by row position, using frmReportList
 * as the starting context. Positions 1 to 13 each open one screen, and position 0 or any other
 * index does nothing. A few screens receive extras preset to empty ids or today's date. Positions
 * 12 and 13 pick different screens depending on the app's price-visibility setting.
 */
package dorvenia.BusinessMgr.Report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dorvenia.BusinessMgr.DailyOffice.frmContactHistoryList;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;

/**
 * 单据中查询报表列表单击方法
 */
final class ReportListItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * The list activity, used both as the Intent context and to start each report.
		 */
		private final frmReportList reportList;
		ReportListItemClickListener(frmReportList prtList){
			this.reportList=prtList;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			// The chain checks positions 1 to 13 only, so a tap on the row at position 0 starts
			// nothing.
			if(position==1){//商品汇总报表
				Intent intent=new Intent();
				intent.setClass(reportList, frmSaleCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==2){
				Intent intent=new Intent();
				intent.setClass(reportList, frmProductCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==3){//客户汇总报表
				Intent intent=new Intent();
				intent.setClass(reportList, frmCustomerCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==4){
				Intent intent=new Intent();
				intent.setClass(reportList, frmShopCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==5){
				Intent intent=new Intent();
				// The shop detail report starts with an empty orgId and with today's date as both
				// the start and the end of its range.
				intent.putExtra("orgId", "");
				intent.putExtra("startDate", CommonUtil.getCurrentDate());
				intent.putExtra("endDate", CommonUtil.getCurrentDate());
				intent.setClass(reportList, frmShopDetailReport.class);
				reportList.startActivity(intent);
			}
			else if(position==6){//退货查询
				Intent intent=new Intent();
				intent.setClass(reportList, frmReturnDetailReport.class);
				reportList.startActivity(intent);
			}
			else if(position==7){//员工汇总报表
				Intent intent=new Intent();
				intent.setClass(reportList, frmSaleUserCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==8){//进销存报表
				Intent intent=new Intent();
				intent.setClass(reportList, frmStockReport.class);
				reportList.startActivity(intent);
			}
			else if(position==9){//流水清单查询
				Intent intent=new Intent();
				intent.setClass(reportList, frmSaleDetailBill.class);
				reportList.startActivity(intent);
			}
			else if(position==10){//客户汇总账龄表
				Intent intent=new Intent();
				intent.setClass(reportList, frmArrearageCollectReport.class);
				reportList.startActivity(intent);
			}
			else if(position==11){//客户账龄数据明细表
				Intent intent=new Intent();
				// The aging detail report starts with an empty customerId rather than a chosen
				// customer.
				intent.putExtra("customerId", "");
				intent.setClass(reportList, frmArrearageDetailReport.class);
				reportList.startActivity(intent);
			}
			else if(position==12){
				// The same position opens the stock summary when prices are visible, and customer
				// analysis when they are not.
				if(reportList.app.getPriceVisible()){
					Intent intent=new Intent();
					intent.setClass(reportList, frmStockCollectReport.class);
					reportList.startActivity(intent);
				}else{
					Intent intent=new Intent();
					intent.setClass(reportList, frmCustomerAnalyse.class);
					reportList.startActivity(intent);
				}
				
			}
			else if(position==13){
				// The same position opens stock detail with an empty customerId when prices are
				// visible, and the contact history list when they are not.
				if(reportList.app.getPriceVisible()){
					Intent intent=new Intent();
					intent.putExtra("customerId", "");
					intent.setClass(reportList, frmStockDetailReport.class);
					reportList.startActivity(intent);
				}else{
					Intent intent=new Intent();
					intent.setClass(reportList, frmContactHistoryList.class);
					reportList.startActivity(intent);
				}
				
			}
		}
	}
