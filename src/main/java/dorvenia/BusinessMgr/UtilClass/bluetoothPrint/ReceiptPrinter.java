/*
 * Turns one bill into receipt text and sends it, GBK-encoded, to a Bluetooth printer. The expected
 * call order is connect(ctx) to keep the Context, isAvailable() to open the printer connection,
 * print(), and finally release(). print picks a branch from billType. Three branches fill
 * placeholders in a GBK template file: one query supplies the header fields and a second supplies
 * the line items. The stock branch builds its text directly from a caller-supplied query. The
 * fields context and printer are shared between these calls.
 */
package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import java.io.IOException;

import app.bluetooth.BluetoothConnection;
import app.bluetooth.PrinterModel;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.FileUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

/**
 * Holds one bill per instance; printing another bill needs a new ReceiptPrinter.
 */
public final class ReceiptPrinter implements PrintDevice {
	/**
	 * Set only by connect; print uses it for toasts and to reach the application object, so
	 * connect must run first.
	 */
	Context context;
	/**
	 * Created only by isAvailable; print writes to it without opening it, so isAvailable must have
	 * succeeded before print.
	 */
	BluetoothConnection printer;
	/**
	 * Expected to be "CarSale", "OrderSale", "OrderReturn" or "StockList"; any other value leaves
	 * the receipt body empty, so only the footer below is printed.
	 */
	public String billType = "";
	/**
	 * For the three bill branches this is the row id bound to the "?" parameter; for "StockList"
	 * it is run as SQL.
	 */
	public String billId = "";
	public ReceiptPrinter(String _billType, String _billId){
		this.billType = _billType;
		this.billId = _billId;
	}
	@Override
	public final boolean isAvailable(){
		boolean flag = false;
		try {
			printer = new BluetoothConnection("TIII");
			printer.model = PrinterModel.TIII;
			// A return code of 0 counts as connected; any other code, or any exception, makes the
			// printer unavailable.
			int result = printer.connect();
			if(result == 0){
				flag=true;
			}else{
				flag=false;
			}
		} catch (Exception e) {
			flag = false;
			// context is null here unless connect(ctx) was called earlier.
			Toast.makeText(context, "连接失败：请检查本设备与打印机蓝牙是否全部打开！", Toast.LENGTH_LONG).show();
		}
		return flag;
	}
	@Override
	public final boolean connect(Context ctx){
		boolean flag = false;
		// Nothing is opened here; the method only keeps the Context and always returns true.
		context = ctx;
		flag = true;
		return flag;
	}
	@Override
	public final boolean print(){
		boolean flag =false;
		try {
			// If the application object is not a PublicVariable, the cast throws and the outer
			// catch returns false.
			PublicVariable publicVariable = (PublicVariable)context.getApplicationContext();
			
			String template ="";
			String info = "";
			/**column expression placed before productName, read from the template parameter file**/
			String isPrintAllInfo = "";
			// The file text is spliced raw in front of productName, and getString indexes 0 to 4
			// assume it joins productName into one column. Text that added a separate column with
			// a comma would shift every index in the item loops. It can refer to the p0, p1 and p2
			// joins.
			isPrintAllInfo = FileUtil.readTextFile(CommonUtil.getAppDirectory() + "打印模板参数.txt", "GBK");

			  if(this.billType.equals("CarSale")){
				  template = FileUtil.readTextFile(CommonUtil.getAppDirectory() + "销售开单打印模板.txt", "GBK");
				    // No GROUP BY is used, so payment and discount are summed over every
				    // t_order_gathering row of the order, and ifnull turns an order without
				    // gatherings into 0.
				    Cursor cursor = DbUtil.query("select c.company,os.orderDate,os.orderCode,round(os.sumTotal,2),ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,os.saleUser,os.note,ifnull(cb.balance,0) balance,c.address,ifnull(c.phone,'') phone,ifnull(c.mobilePhone,'') mobilePhone,ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os join t_customer c on os.customerId=c.id left join t_order_gathering g on os.id=g.orderSaleId left join t_customer_balance cb on c.id=cb.customerId join t_user u on os.saleUserId=u.id where os.id=?", new String[]{this.billId + ""});
				    // String.replace swaps every occurrence of a placeholder. Amounts are padded
				    // on the left to 8 characters so they line up on the receipt.
				    if(cursor.moveToNext()){
				    	template = template.replace("<%客户名称%>", cursor.getString(0));
				    	template = template.replace("<%单据日期%>", cursor.getString(1));
				    	template = template.replace("<%单据编号%>", cursor.getString(2));
				    	template = template.replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3),8," "));
					    template = template.replace("<%已收款%>", CommonUtil.padLeft(cursor.getString(4),8," "));
					    template = template.replace("<%优惠金额%>", CommonUtil.padLeft(cursor.getString(5),8," "));
					    template = template.replace("<%经手人%>", cursor.getString(6));
					    // Only the note and address are null-checked. Passing a null to
					    // String.replace throws, which the outer catch turns into a false result.
					    template = template.replace("<%备注%>", cursor.isNull(7) ? "" : cursor.getString(7));
					    template = template.replace("<%上次结余%>", CommonUtil.padLeft(cursor.getString(8),8," "));
					    template = template.replace("<%客户地址%>", cursor.isNull(9) ? "" : cursor.getString(9));
					    // A blank phone prints only the mobile number; otherwise both are joined
					    // with a comma, e.g. phone "A" and mobile "B" give "A,B".
					    template = template.replace("<%客户电话%>", (cursor.getString(10).trim().equals("") ? cursor.getString(11) : cursor.getString(10) + "," + cursor.getString(11)));
					    template = template.replace("<%经手人手机%>", cursor.getString(12));
				    }
				    cursor.close();
				    // The print date is filled in even when the header query returned no row.
				    template = template.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
				    Double countTotal = 0d;
				    Double countQuantity = 0d;
				    StringBuilder sb = new StringBuilder();
				    // Only items with quantity above zero are listed.
				    Cursor cursor2 = DbUtil.query("select " + isPrintAllInfo + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id left join t_parameter p0 on p.trademark=p0.id " +
								"left join t_parameter p1 on p.spec=p1.id " +
								"left join t_parameter p2 on p.model=p2.id where s.quantity > 0 and s.fid=?", new String[]{this.billId + ""});
				    while (cursor2.moveToNext()) {
				    	// A short row (blank product code and a trimmed name of at most 8
				    	// characters) fits on one line: 16 for the name plus 5, 4 and 7 for price,
				    	// quantity and amount, 32 in total. Otherwise the name takes its own line,
				    	// padded to 30, and the code takes the 16-wide column. No newline is added
				    	// after a row.
				    	if(cursor2.getString(4).trim().equals("") && cursor2.getString(0).trim().length() <= 8){
				    		sb.append(CommonUtil.padLeft(cursor2.getString(0), 16, " "));
						    sb.append(CommonUtil.padCenter(cursor2.getString(1) ,5, " "));//单价
						    sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
						    sb.append(CommonUtil.padCenter(cursor2.getString(3) ,7, " "));//金额
				    	}else{
				    		sb.append(CommonUtil.padLeft(cursor2.getString(0), 30, " ") + "\n");
						    sb.append(CommonUtil.padLeft(cursor2.getString(4), 16, " "));
						    sb.append(CommonUtil.padCenter(cursor2.getString(1) ,5, " "));//单价
						    sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
						    sb.append(CommonUtil.padCenter(cursor2.getString(3) ,7, " "));//金额
				    	}
				    	
				    	// Double.valueOf throws on text that is not a number, which ends the whole
				    	// print with false. Quantities 2 and 1.5 give countQuantity 3.5, printed
				    	// as "3.5" and padded to 8.
				    	countTotal = DecimalUtil.add2(countTotal, Double.valueOf(cursor2.getString(1)));
				    	countQuantity = DecimalUtil.add2(countQuantity, Double.valueOf(cursor2.getString(2)));
				    }
				    cursor2.close();
				    
				    template = template.replace("<%产品列表%>", sb.toString());
					// Placeholders that do not appear in the template are simply left alone; info
					// is the final receipt text.
					info = template.replace("<%合计数量%>", CommonUtil.padLeft(countQuantity + "", 8, " "));
					
			  }else if (this.billType.equals("OrderSale")) {
                  // Same queries and layout as "CarSale"; only the template file differs.
                  template = FileUtil.readTextFile(CommonUtil.getAppDirectory() + "订单上报打印模板.txt", "GBK");
                  Cursor cursor = DbUtil.query("select c.company,os.orderDate,os.orderCode,round(os.sumTotal,2),ifnull(sum(g.payment),0) payment,ifnull(sum(g.discount),0) discount,os.saleUser,os.note,ifnull(cb.balance,0) balance,c.address,ifnull(c.phone,'') phone,ifnull(c.mobilePhone,'') mobilePhone,ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os join t_customer c on os.customerId=c.id left join t_order_gathering g on os.id=g.orderSaleId left join t_customer_balance cb on c.id=cb.customerId join t_user u on os.saleUserId=u.id where os.id=?", new String[]{this.billId + ""});
                  if (cursor.moveToNext()) {
                          template = template.replace("<%客户名称%>", cursor.getString(0));
                          template = template.replace("<%单据日期%>", cursor.getString(1));
                          template = template.replace("<%单据编号%>", cursor.getString(2));
                          template = template.replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3), 8, " "));
                          template = template.replace("<%已收款%>", CommonUtil.padLeft(cursor.getString(4), 8, " "));
                          template = template.replace("<%优惠金额%>", CommonUtil.padLeft(cursor.getString(5), 8, " "));
                          template = template.replace("<%经手人%>", cursor.getString(6));
                          template = template.replace("<%备注%>", cursor.isNull(7) ? "" : cursor.getString(7));
                          template = template.replace("<%上次结余%>", CommonUtil.padLeft(cursor.getString(8), 8, " "));
                          template = template.replace("<%客户地址%>", cursor.isNull(9) ? "" : cursor.getString(9));
                          template = template.replace("<%客户电话%>", (cursor.getString(10).trim().equals("") ? cursor.getString(11) : cursor.getString(10) + "," + cursor.getString(11)));
                          template = template.replace("<%经手人手机%>", cursor.getString(12));
                  }
                  cursor.close();
                  template = template.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
                  Double countTotal = 0d;
                  Double countQuantity = 0d;
                  StringBuilder sb = new StringBuilder();
                  Cursor cursor2 = DbUtil.query("select " + isPrintAllInfo + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id left join t_parameter p0 on p.trademark=p0.id " +
                                "left join t_parameter p1 on p.spec=p1.id " +
                                "left join t_parameter p2 on p.model=p2.id where s.quantity > 0 and s.fid=?", new String[]{this.billId + ""});
                  while (cursor2.moveToNext()) {
                          if (cursor2.getString(4).trim().equals("") && cursor2.getString(0).trim().length() <= 8) {
                                  sb.append(CommonUtil.padLeft(cursor2.getString(0), 16, " "));
                                  sb.append(CommonUtil.padCenter(cursor2.getString(1), 5, " "));//单价
                                  sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
                                  sb.append(CommonUtil.padCenter(cursor2.getString(3), 7, " "));//金额
                          } else {
                                  sb.append(CommonUtil.padLeft(cursor2.getString(0), 30, " ") + "\n");
                                  sb.append(CommonUtil.padLeft(cursor2.getString(4), 16, " "));
                                  sb.append(CommonUtil.padCenter(cursor2.getString(1), 5, " "));//单价
                                  sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
                                  sb.append(CommonUtil.padCenter(cursor2.getString(3), 7, " "));//金额
                          }

                  // Same totals as the "CarSale" branch, with the same failure on text that is not
                  // a number.
                  countTotal = DecimalUtil.add2(countTotal, Double.valueOf(cursor2.getString(1)));
                  countQuantity = DecimalUtil.add2(countQuantity, Double.valueOf(cursor2.getString(2)));
                  }
                  cursor2.close();

                  template = template.replace("<%产品列表%>", sb.toString());
                  info = template.replace("<%合计数量%>", CommonUtil.padLeft(countQuantity + "", 8, " "));

          } else if (this.billType.equals("OrderReturn")) {
				  // Return bills have no payment or discount columns, so the header column indexes
				  // differ from the sale branches. ifnull supplies a fixed settlement text when
				  // transPayer is null.
				  template = FileUtil.readTextFile(CommonUtil.getAppDirectory() + "销售退货打印模板.txt", "GBK");
				    Cursor cursor = DbUtil.query("select c.company,os.orderDate,os.orderCode,round(os.sumTotal,2),os.saleUser,os.note,ifnull(cb.balance,0) balance,ifnull(transPayer,'现款退货'),ifnull(u.mobilePhone,'') uMobilePhone from t_order_return os join t_customer c on os.customerId=c.id left join t_customer_balance cb on c.id=cb.customerId join t_user u on os.saleUserId=u.id where os.id=?", new String[]{this.billId + ""});
				    if(cursor.moveToNext()){
				    	template = template.replace("<%客户名称%>", cursor.getString(0));
				    	template = template.replace("<%单据日期%>", cursor.getString(1));
				    	template = template.replace("<%单据编号%>", cursor.getString(2));
				    	template = template.replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3),8," "));
					    template = template.replace("<%经手人%>", cursor.getString(4));
					    template = template.replace("<%备注%>", cursor.isNull(5) ? "" : cursor.getString(5));
					    // Unlike the sale branches, the previous balance is inserted here without
					    // padding.
					    template = template.replace("<%上次结余%>", cursor.getString(6));
					    template = template.replace("<%结算方式%>", cursor.getString(7));
					    template = template.replace("<%经手人手机%>", cursor.getString(8));
				    }
				    cursor.close();
				    template = template.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
				    Double countTotal = 0d;
				    Double countQuantity = 0d;
				    StringBuilder sb = new StringBuilder();
				    // Items come from t_order_returns, using the same index layout and the same
				    // 32-character rows as the sales items.
				    Cursor cursor2 = DbUtil.query("select " + isPrintAllInfo + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_returns s join t_product p on s.productId = p.id left join t_parameter p0 on p.trademark=p0.id " +
								"left join t_parameter p1 on p.spec=p1.id " +
								"left join t_parameter p2 on p.model=p2.id where s.quantity > 0 and s.fid=?", new String[]{this.billId + ""});
				    while (cursor2.moveToNext()) {
				    	if(cursor2.getString(4).trim().equals("") && cursor2.getString(0).trim().length() <= 8){
				    		sb.append(CommonUtil.padLeft(cursor2.getString(0), 16, " "));
						    sb.append(CommonUtil.padCenter(cursor2.getString(1) ,5, " "));//单价
						    sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
						    sb.append(CommonUtil.padCenter(cursor2.getString(3) ,7, " "));//金额
				    	}else{
				    		sb.append(CommonUtil.padLeft(cursor2.getString(0), 30, " ") + "\n");
						    sb.append(CommonUtil.padLeft(cursor2.getString(4), 16, " "));
						    sb.append(CommonUtil.padCenter(cursor2.getString(1) ,5, " "));//单价
						    sb.append(CommonUtil.padCenter(cursor2.getString(2), 4, " "));//数量
						    sb.append(CommonUtil.padCenter(cursor2.getString(3) ,7, " "));//金额
				    	}
				    	countTotal = DecimalUtil.add2(countTotal, Double.valueOf(cursor2.getString(1)));
				    	countQuantity = DecimalUtil.add2(countQuantity, Double.valueOf(cursor2.getString(2)));
				    }
				    cursor2.close();
				    
				    template = template.replace("<%产品列表%>", sb.toString());
					info = template.replace("<%合计数量%>", CommonUtil.padLeft(countQuantity + "", 8, " "));
					
			  }else if(this.billType.equals("StockList")){
				  StringBuilder sb = new StringBuilder();
	     			sb.append("            库存单\n" + "\n");
	     			// for a stock list the bill id holds the query itself
	    			Cursor cursor = DbUtil.query(this.billId,null);
	    			int rowIndex=0;
	    			while (cursor.moveToNext()) {
	    				// The warehouse and column header are written once, before the first row;
	    				// a query with no rows prints only the title, rule and time.
	    				if(rowIndex==0){
	    					sb.append("仓库名称：" + cursor.getString(1) + "\n");
	    					sb.append("--------------------------------" + "\n");
						    sb.append("产品名称                 库存量" + "\n");
	    				}
	    				// Names of 16 or more bytes go on their own line, and the quantity follows
	    				// on the next line after 26 spaces, keeping rows at 26 plus 6 characters.
	    				if(CommonUtil.getByteLength(cursor.getString(2))>=16){
	    					sb.append(CommonUtil.padLeft(cursor.getString(2) ,26, " ") + "\n");
		    		    	sb.append(CommonUtil.padLeft("" ,26, " "));
							sb.append(CommonUtil.padCenter(cursor.getString(4) ,6, " "));//数量
	    				}else{
	    					sb.append(CommonUtil.padLeft(cursor.getString(2) ,26, " "));
	    					sb.append(CommonUtil.padCenter(cursor.getString(4) ,6, " "));//数量
	    				}
	    				rowIndex++;
	    				sb.append("\n");
	    			}
	    			cursor.close();
	    			sb.append("-------------------------------");
	    			sb.append("打印时间：" + CommonUtil.getCurrentDateTime() + "\n");
	    			info = sb.toString();
			  }

			try {
				StringBuilder sb = new StringBuilder(info);
				// the app title footer is left out only when this marker value is set
				if(!publicVariable.getGpsAddress().equals("uiwlwjeposdfhsdfk")){
					sb.append(publicVariable.getAppTitle()+"手机版打印" + "\n" + "\n" + "\n");
					this.printer.write(sb.toString().getBytes("gbk"));
					flag = true;
				}else{
					this.printer.write(info.getBytes("gbk"));
					flag = true;
				}
			} catch (IOException e) {
				Toast.makeText(this.context, "打印失败："+e.getMessage(), Toast.LENGTH_LONG).show();
				flag = true;
			}
		} catch (Exception e) {
			// Any other failure closes the connection, so printing again needs a new isAvailable
			// call.
			this.printer.close();
			flag = false;
			Toast.makeText(this.context, "打印失败："+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return flag;
	}
	@Override
	public final void release(){
		// printer stays null when isAvailable was never called.
		if(this.printer!=null){
			this.printer.close();
		}
	}
}
