/*
 * Turns one bill into plain text and sends it to a paired Bluetooth printer whose name contains
 * the given device name. The caller stores a Context with connect(Context), opens the link with
 * isAvailable(), then calls print() and finally release(); the printer field carries the open
 * connection between these calls. print() picks a GBK template by billType, replaces its <%...%>
 * placeholders with values from database queries, and builds a product or stock block. It then
 * encodes the text as gb2312 and writes it to the printer's output stream. Failures show a Toast
 * and return false rather than throwing.
 */
package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.FileUtil;

//打印服务
public final class PrintJob implements PrintDevice{

	/**
	 * Stays null until connect(Context) runs, and every Toast in this class uses it, so
	 * connect(Context) must come first.
	 */
	Context context;
	/**
	 * Set by isAvailable(). print() writes to its outputStream, so calling print() without a
	 * successful isAvailable() ends in the outer catch and returns false.
	 */
	BluetoothPrinter printer;
	
	//单据类型
	public String billType = "";
	
	//单据ID
	public String billId = "";
	
	//打印设备名
	String deviceName = "";								
	
	/**
	 * Only stores the values and opens no connection. An unrecognised billType leaves the content
	 * empty, so print() writes zero bytes and still returns true.
	 */
	public PrintJob(String billType, String billId, String deviceName){
		this.billType = billType;
		this.billId = billId;
		this.deviceName = deviceName;
	}
	
	//检查设备状态
	@Override
	public final boolean isAvailable() {
		// Stays false unless connect() returns 0. BluetoothPrinter.connect catches its own socket
		// errors and returns -1, so this catch only sees exceptions from building the printer,
		// such as while scanning the paired devices.
		boolean state = false;
		try{
			// Each call builds a new BluetoothPrinter, which rescans the paired devices, and
			// replaces the field.
			printer = new BluetoothPrinter(this.deviceName);
			if(printer.connect() == 0){
				state = true;
			}
		}catch(Exception ex){
			Toast.makeText(this.context, "连接失败：请检查本设备与打印机蓝牙是否全部打开！", Toast.LENGTH_LONG).show();
		}
		
		return state;
	}

	//设置上下文
	@Override
	public final boolean connect(Context context) {
		// Only keeps the context for later Toasts and always returns true; no device is contacted
		// here.
		this.context = context;
		return true;
	}

	//启动打印
	@Override
	public final boolean print() {
		// Remains true unless some step throws, including a failed template read, a failed query
		// or a failed number parse.
		boolean result = true;
		try{
			
			//取打印模板参数设置
			// The file is read as GBK. Its text goes verbatim before the productName alias in the
			// product queries, so it must be one column expression over the aliases p, p0, p1 and
			// p2.
			String paramsFile = CommonUtil.getAppDirectory() + "打印模板参数.txt";
			String param = FileUtil.readTextFile(paramsFile, "GBK");
			
			//根据单据ID查询 销售开单打印信息
			String content = "";			
			// The comparisons are exact and case-sensitive; the recognised types are CarSale,
			// OrderSale, OrderReturn and StockList.
			if(this.billType.equals("CarSale")){
				//取单据模板
				String templateFile = CommonUtil.getAppDirectory() + "销售开单打印模板.txt";
				content = FileUtil.readTextFile(templateFile, "GBK");
				
				//填充单据
				Cursor cursor = null;
				// sum() with no GROUP BY folds all gathering rows of the order into one row,
				// giving the total paid and the total discount. The fields are then read by
				// position 0 to 12 below.
				cursor = DbUtil.query("select c.company," +
									  "os.orderDate," +
						              "os.orderCode," +
						              "round(os.sumTotal,2)," +
							          "ifnull(sum(g.payment),0) payment," +
							          "ifnull(sum(g.discount),0) discount," +
							          "os.saleUser," +
							          "os.note," +
							          "ifnull(cb.balance,0) balance," +
							          "c.address," +
							          "ifnull(c.phone,'') phone," +
							          "ifnull(c.mobilePhone,'') mobilePhone," +
							          "ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os join t_customer c on os.customerId=c.id " +
							          "left join t_order_gathering g on os.id=g.orderSaleId " +
							          "left join t_customer_balance cb on c.id=cb.customerId " +
							          "join t_user u on os.saleUserId=u.id " + 
						              "where os.id=?", new String[]{this.billId+""});
				// Only the first row is used to fill the header placeholders.
				if(cursor.moveToNext()){
					
					// Money fields are padded to 8 columns with CommonUtil.padLeft. For the phone,
					// a blank landline A gives just mobile B, otherwise it prints "A,B".
					content = content.replace("<%客户名称%>", cursor.getString(0))
									 .replace("<%单据日期%>", cursor.getString(1))
									 .replace("<%单据编号%>", cursor.getString(2))
									 .replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3), 8, " "))
									 .replace("<%已收款%>", CommonUtil.padLeft(cursor.getString(4), 8, " "))
									 .replace("<%优惠金额%>", CommonUtil.padLeft(cursor.getString(5), 8, " "))
									 .replace("<%经手人%>", cursor.getString(6))
									 .replace("<%备注%>", cursor.getString(7))
									 .replace("<%上次结余%>", CommonUtil.padLeft(cursor.getString(8), 8, " "))
									 .replace("<%客户地址%>", cursor.getString(9))
									 .replace("<%客户电话%>", cursor.getString(10).trim().equals("") ? cursor.getString(11) : (cursor.getString(10) + "," + cursor.getString(11)))
									 .replace("<%经手人手机%>", cursor.getString(12));
				}
				// Closed before the variable is reused for the product query.
				cursor.close();
				
				//填充打印单据的打印日期
				content = content.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
				
				//填充产品列表
				Double sumPriceTotal = 0.0;
				// Fills <%合计数量%> through the Double's string form, so a total of 3 prints as
				// "3.0", padded to 8 columns.
				Double sumQuantityTotal = 0.0;
				StringBuilder productBuffer = new StringBuilder();
							
				//填充产品
				cursor = DbUtil.query("select " + param + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id "+
						 "left join t_parameter p0 on p.trademark=p0.id "+
						 "left join t_parameter p1 on p.spec=p1.id "+
						 "left join t_parameter p2 on p.model=p2.id "+
						 "where s.quantity > 0 and s.fid=?", new String[]{this.billId+""});
				// Only lines with a quantity above zero are read. Columns are 0 name, 1 price, 2
				// quantity, 3 amount and 4 product code.
				while(cursor.moveToNext()){
					
					//拼接产品
					if(cursor.getString(4).trim().equals("") && cursor.getString(0).trim().length() <=8){
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}else{
						// Long form: the name gets its own 30-column line, and the product code
						// then takes the 16-column slot before price, quantity and amount.
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 30, " ") + "\n");
						productBuffer.append(CommonUtil.padLeft(cursor.getString(4), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}
					
					//计算合计
					sumPriceTotal = DecimalUtil.add2(sumPriceTotal, Double.valueOf(cursor.getString(1)));
					// Double.valueOf throws on a non-numeric quantity, which aborts the whole
					// print through the outer catch.
					sumQuantityTotal = DecimalUtil.add2(sumQuantityTotal, Double.valueOf(cursor.getString(2)));
				}
				cursor.close();
				
				//组装单据内容
				content = content.replace("<%产品列表%>", productBuffer.toString() + "")
				 				 .replace("<%合计数量%>", CommonUtil.padLeft(sumQuantityTotal + "", 8, " "));
								
			}else if(this.billType.equals("OrderSale")){
				//取单据模板
				String templateFile = CommonUtil.getAppDirectory() + "订单上报打印模板.txt";
				// Same steps and same queries against t_order_sale as CarSale; only the template
				// file differs.
				content = FileUtil.readTextFile(templateFile, "GBK");
				
				//填充单据
				Cursor cursor = null;
				cursor = DbUtil.query("select c.company," +
									  "os.orderDate," +
						              "os.orderCode," +
						              "round(os.sumTotal,2)," +
							          "ifnull(sum(g.payment),0) payment," +
							          "ifnull(sum(g.discount),0) discount," +
							          "os.saleUser," +
							          "os.note," +
							          "ifnull(cb.balance,0) balance," +
							          "c.address," +
							          "ifnull(c.phone,'') phone," +
							          "ifnull(c.mobilePhone,'') mobilePhone," +
							          "ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os join t_customer c on os.customerId=c.id " +
							          "left join t_order_gathering g on os.id=g.orderSaleId " +
							          "left join t_customer_balance cb on c.id=cb.customerId " +
							          "join t_user u on os.saleUserId=u.id " + 
						              "where os.id=?", new String[]{this.billId+""});
				if(cursor.moveToNext()){
					
					content = content.replace("<%客户名称%>", cursor.getString(0))
									 .replace("<%单据日期%>", cursor.getString(1))
									 .replace("<%单据编号%>", cursor.getString(2))
									 .replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3), 8, " "))
									 .replace("<%已收款%>", CommonUtil.padLeft(cursor.getString(4), 8, " "))
									 .replace("<%优惠金额%>", CommonUtil.padLeft(cursor.getString(5), 8, " "))
									 .replace("<%经手人%>", cursor.getString(6))
									 .replace("<%备注%>", cursor.getString(7))
									 .replace("<%上次结余%>", CommonUtil.padLeft(cursor.getString(8), 8, " "))
									 .replace("<%客户地址%>", cursor.getString(9))
									 .replace("<%客户电话%>", cursor.getString(10).trim().equals("") ? cursor.getString(11) : (cursor.getString(10) + "," + cursor.getString(11)))
									 .replace("<%经手人手机%>", cursor.getString(12));
				}
				cursor.close();
				
				//填充打印单据的打印日期
				content = content.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
				
				//填充产品列表
				Double sumPriceTotal = 0.0;
				Double sumQuantityTotal = 0.0;
				StringBuilder productBuffer = new StringBuilder();
							
				//填充产品
				cursor = DbUtil.query("select " + param + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id "+
						 "left join t_parameter p0 on p.trademark=p0.id "+
						 "left join t_parameter p1 on p.spec=p1.id "+
						 "left join t_parameter p2 on p.model=p2.id "+
						 "where s.quantity > 0 and s.fid=?", new String[]{this.billId+""});
				// Uses the same two row layouts and the same totals as the CarSale branch.
				while(cursor.moveToNext()){
					
					//拼接产品
					if(cursor.getString(4).trim().equals("") && cursor.getString(0).trim().length() <=8){
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}else{
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 30, " ") + "\n");
						productBuffer.append(CommonUtil.padLeft(cursor.getString(4), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}
					
					//计算合计
					sumPriceTotal = DecimalUtil.add2(sumPriceTotal, Double.valueOf(cursor.getString(1)));
					sumQuantityTotal = DecimalUtil.add2(sumQuantityTotal, Double.valueOf(cursor.getString(2)));
				}
				cursor.close();
				
				//组装单据内容
				content = content.replace("<%产品列表%>", productBuffer.toString() + "")
				 				 .replace("<%合计数量%>", CommonUtil.padLeft(sumQuantityTotal + "", 8, " "));
						
			}else if(this.billType.equals("OrderReturn")){
				//取单据模板
				String templateFile = CommonUtil.getAppDirectory() + "销售退货打印模板.txt";
				// Return bills use their own template and read t_order_return and t_order_returns
				// instead of the sale tables.
				content = FileUtil.readTextFile(templateFile, "GBK");
				
				//填充单据
				Cursor cursor = null;
				// There is no gathering join, so no payment or discount is filled. A null
				// transPayer falls back to the fixed label, which fills <%结算方式%>.
				cursor = DbUtil.query("select c.company," +
									  "os.orderDate," +
						              "os.orderCode," +
						              "round(os.sumTotal,2)," +
							          "os.saleUser," +
							          "os.note," +
							          "ifnull(cb.balance,0) balance," +
							          "ifnull(transPayer,'现款退货')," +
							          "ifnull(u.mobilePhone,'') uMobilePhone from t_order_return os join t_customer c on os.customerId=c.id " +
							          "left join t_customer_balance cb on c.id=cb.customerId " +
							          "join t_user u on os.saleUserId=u.id " + 
						              "where os.id=?", new String[]{this.billId+""});
				if(cursor.moveToNext()){
					
					// Unlike the sale branches, the balance is inserted here without the 8-column
					// padding.
					content = content.replace("<%客户名称%>", cursor.getString(0))
									 .replace("<%单据日期%>", cursor.getString(1))
									 .replace("<%单据编号%>", cursor.getString(2))
									 .replace("<%合计金额%>", CommonUtil.padLeft(cursor.getString(3), 8, " "))
									 .replace("<%经手人%>", cursor.getString(4))
									 .replace("<%备注%>", cursor.getString(5))
									 .replace("<%上次结余%>", cursor.getString(6))
									 .replace("<%结算方式%>", cursor.getString(7))
									 .replace("<%经手人手机%>", cursor.getString(8));
				}
				cursor.close();
				
				//填充打印单据的打印日期
				content = content.replace("<%打印日期%>", CommonUtil.getCurrentDateTime());
				
				//填充产品列表
				Double sumPriceTotal = 0.0;
				Double sumQuantityTotal = 0.0;
				StringBuilder productBuffer = new StringBuilder();
							
				//填充产品
				cursor = DbUtil.query("select " + param + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_returns s join t_product p on s.productId = p.id "+
						 "left join t_parameter p0 on p.trademark=p0.id "+
						 "left join t_parameter p1 on p.spec=p1.id "+
						 "left join t_parameter p2 on p.model=p2.id "+
						 "where s.quantity > 0 and s.fid=?", new String[]{this.billId+""});
				// Reads the return lines and lays them out the same way as the sales lines.
				while(cursor.moveToNext()){
					
					//拼接产品
					if(cursor.getString(4).trim().equals("") && cursor.getString(0).trim().length() <=8){
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}else{
						productBuffer.append(CommonUtil.padLeft(cursor.getString(0), 30, " ") + "\n");
						productBuffer.append(CommonUtil.padLeft(cursor.getString(4), 16, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(1), 5, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(2), 4, " "));
						productBuffer.append(CommonUtil.padCenter(cursor.getString(3), 7, " "));	
					}
					
					//计算合计
					sumPriceTotal = DecimalUtil.add2(sumPriceTotal, Double.valueOf(cursor.getString(1)));
					sumQuantityTotal = DecimalUtil.add2(sumQuantityTotal, Double.valueOf(cursor.getString(2)));
				}
				cursor.close();
				
				//组装单据内容
				content = content.replace("<%产品列表%>", productBuffer.toString() + "")
				 				 .replace("<%合计数量%>", CommonUtil.padLeft(sumQuantityTotal + "", 8, " "));
						
			}else if(this.billType.equals("StockList")){
				// Builds the stock sheet entirely in code; no template file is read for this type.
				StringBuilder contentBuilder = new StringBuilder();
				contentBuilder.append("            库存单" + "\n\n");
				
				//库存单
				Cursor cursor = DbUtil.query(this.billId, null);
				// Counts the rows already written, so the warehouse name and the column heading
				// are written only before the first row.
				int isAdd = 0;
				while(cursor.moveToNext()){
					if(isAdd == 0){
						contentBuilder.append("仓库名称：" + cursor.getString(1) + "\n");
						contentBuilder.append("--------------------------------" + "\n");
						contentBuilder.append("产品名称                 库存量" + "\n");
					}
					
					//拼接产品
					int len = CommonUtil.getByteLength(cursor.getString(2));
					// The byte length of the product name (column 2) decides the layout: 16 bytes or more puts the
					// name on its own line, then 26 spaces and 6 columns of stock, 32 in all.
					if(len >= 16){									
						contentBuilder.append(CommonUtil.padLeft(cursor.getString(2), 26, " ") + "\n");
						contentBuilder.append(CommonUtil.padLeft("", 26, " "));
						contentBuilder.append(CommonUtil.padCenter(cursor.getString(4), 6, " "));
					}else{
						// Short names share one 32-column line: 26 columns of name and 6 columns
						// of stock.
						contentBuilder.append(CommonUtil.padLeft(cursor.getString(2), 26, " "));
						contentBuilder.append(CommonUtil.padCenter(cursor.getString(4), 6, " "));
					}
					
					//增加num
					isAdd++;
					// Ends each stock row; the long form has already placed its name on the line
					// above.
					contentBuilder.append("\n");
				}
				cursor.close();
				// Written without a line break, so the print time follows on the same line as the
				// dashes.
				contentBuilder.append("-------------------------------");
				
				//填充打印日期
				contentBuilder.append("打印时间：" + CommonUtil.getCurrentDateTime() + "\n");
				content = contentBuilder.toString();
			}

			//打印内容
			try{
				// The whole bill goes out in one write. The inner catch rethrows, so the outer
				// handler still closes the printer and reports the message.
				this.printer.outputStream.write(content.getBytes("gb2312"));
			}catch(Exception ex){
				throw ex;
			}
			
		}catch(Exception ex){
			// After a failure the connection is closed, so another print needs a new isAvailable()
			// call first.
			if(this.printer != null){
				this.printer.close();
			}
			// Shows the exception's message using the context from connect(Context).
			Toast.makeText(this.context, "打印失败："+ex.getMessage(), Toast.LENGTH_LONG).show();
			result = false;
		}
		
		return result;
	}

	//释放资源
	@Override
	public final void release() {
		// The null check lets release() run even if isAvailable() was never called.
		if(this.printer != null){
			this.printer.close();
		}
	}
}
