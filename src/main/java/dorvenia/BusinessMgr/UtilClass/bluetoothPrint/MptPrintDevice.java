/*
 * Formats a sales, order, return or stock document as plain text and sends it to a Bluetooth
 * receipt printer through PrinterLib. connect must run first: it stores the Context, creates the
 * PrinterLib instance and obtains the connection handle that print and release both use. print
 * picks a branch by moduleName, reads a GBK text template from the app directory, fills its
 * <%...%> placeholders from SQLite rows keyed by moduleId, and appends one formatted line block
 * per item. release closes the handle and frees the library, so it is the last call on an
 * instance.
 */
package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import app.printer.PrinterException;
import app.printer.PrinterLib;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.DecimalUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public final class MptPrintDevice implements PrintDevice {
    /**
     * Set by connect and later used by print for the application object and for error toasts, so
     * print needs connect to have run on this instance.
     */
    Context context;
    /**
     * Chooses the print branch: CarSale, OrderSale, OrderReturn or StockList; any other value
     * leaves the text empty, so at most the footer line is sent.
     */
    public String moduleName = "";
    /**
     * For the three order branches this is the document id bound to the ? parameters; for
     * StockList it is run as the query text itself.
     */
    public String moduleId = "";

    public MptPrintDevice(String moduleName, String moduleId) {
        super();
        this.moduleName = moduleName;
        this.moduleId = moduleId;
    }

    /**
     * Created in connect; release calls freeLib on it unconditionally, so release also depends on
     * connect having run.
     */
    private PrinterLib printer = null;
    /**
     * Handle returned by connectDevice; 0 means no connection and makes connect return false.
     */
    private int conHandle = 0;

    /**
     * Becomes true only when connect got a non-zero handle, and gates closeConnection in release.
     */
    public boolean connected = false;

    /**
     * Model name passed to PrinterLib.connectDevice when opening the connection.
     */
    String printerModel = "MPT-II";

    /**
     * Always true, so the availability checks callers make after connect never reject this device.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Returns true only when a non-zero handle was obtained; a failed initPrinter or a
     * PrinterException shows a toast and leaves conHandle at its previous value, which is 0 on a
     * fresh instance.
     */
    @Override
    public final boolean connect(Context context) {
        try {
            try {
                this.context = context;
                printer = new PrinterLib();
                if (printer.initPrinter() == false) {
                    Toast.makeText(context,
                            "连接失败：请检查本设备与打印机蓝牙是否全部打开！", Toast.LENGTH_LONG)
                            .show();
                } else {
                    conHandle = printer.connectDevice(printerModel);
                }
            } catch (PrinterException e) {
                Toast.makeText(context, "连接失败：请检查本设备与打印机蓝牙是否全部打开！",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Throwable ignored) {
            // 连接过程中的其他异常一律忽略，由连接句柄判断结果
        }

        // The handle alone decides the result, because both failure paths above only show a toast.
        if (conHandle != 0) {
            connected = true;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Builds the whole text in memory and sends it with a single sendString call; a
     * PrinterException shows a toast and still falls through to return true, while any other
     * exception shows a toast and returns false.
     */
    @Override
    public final boolean print() {
        try {
            PublicVariable mAPP = (PublicVariable) context.getApplicationContext();

            // Resets the printer on the open handle before any text is sent.
            printer.resetPrinter(conHandle);

            String printParams = "";
            String enterTemplate = "";
            String printBuilder = "";
            Double sumQuantity = 0.0;

            // 读取打印模板参数
            printParams = dorvenia.BusinessMgr.UtilClass.FileUtil.readTextFile(CommonUtil
                    .getAppDirectory() + "打印模板参数.txt", "GBK");
            if (moduleName.equals("CarSale")) {
                // 读取模板文件
                enterTemplate = dorvenia.BusinessMgr.UtilClass.FileUtil.readTextFile(CommonUtil
                        .getAppDirectory() + "销售开单打印模板.txt", "GBK");

                // The sum() aggregates over t_order_gathering collapse all payment rows of the
                // order into one result row, so payment and discount are totals across every
                // gathering entry.
                String strSql =
                        "select c.company,os.orderDate,os.orderCode," +
                                "round(os.sumTotal,2),ifnull(sum(g.payment),0) payment," +
                                "ifnull(sum(g.discount),0) discount,os.saleUser,os.note," +
                                "ifnull(cb.balance,0) balance,c.address,ifnull(c.phone,'') phone," +
                                "ifnull(c.mobilePhone,'') mobilePhone," +
                                "ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os " +
                                "join t_customer c on os.customerId=c.id " +
                                "left join t_order_gathering g on os.id=g.orderSaleId " +
                                "left join t_customer_balance cb on c.id=cb.customerId " +
                                "join t_user u on os.saleUserId=u.id " +
                                "where os.id=?";

                // moduleId is bound as the single ? argument, so the order id never becomes part
                // of the SQL text.
                Cursor cursor = DbUtil.query(strSql,
                        new String[]{moduleId + ""});

                // Only the first row is used; if none comes back, the header placeholders stay in
                // the template unchanged.
                if (cursor.moveToNext()) {// 模板替换
                    // The phone placeholder becomes just the mobile number when the trimmed
                    // landline is empty, otherwise "landline,mobile"; for example phone "" and
                    // mobile "M" give "M", while phone "P" and mobile "M" give "P,M".
                    enterTemplate = enterTemplate
                            .replace("<%客户名称%>", cursor.getString(0))
                            .replace("<%单据日期%>", cursor.getString(1))
                            .replace("<%单据编号%>", cursor.getString(2))
                            .replace("<%合计金额%>",
                                    CommonUtil.padLeft(cursor.getString(3), 8, " "))
                            .replace("<%已收款%>",
                                    CommonUtil.padLeft(cursor.getString(4), 8, " "))
                            .replace("<%优惠金额%>",
                                    CommonUtil.padLeft(cursor.getString(5), 8, " "))
                            .replace("<%经手人%>", cursor.isNull(6) ? "" : cursor.getString(6))
                            .replace("<%备注%>", cursor.isNull(7) ? "" : cursor.getString(7))
                            .replace("<%上次结余%>",
                                    CommonUtil.padLeft(cursor.getString(8), 8, " "))
                            .replace("<%客户地址%>", cursor.isNull(9) ? "" : cursor.getString(9))
                            .replace(
                                    "<%客户电话%>",
                                    (cursor.getString(10).trim()
                                            .equals("")) ? cursor.getString(11)
                                            : cursor.getString(10)
                                            + ","
                                            + cursor.getString(11))
                            .replace("<%经手人手机%>", cursor.getString(12));

                }

                // The cursor is closed before the same variable is reused for the item query.
                cursor.close();

                // 打印日期
                enterTemplate = enterTemplate.replace("<%打印日期%>",
                        CommonUtil.getCurrentDateTime());

                // 单价合计
                Double sumPrice = 0.0;
                // 合计数量
                sumQuantity = 0.0;
                // 商品列表
                StringBuilder stringBuilder = new StringBuilder();

                // Reads only lines with positive quantity; columns are name (0), price (1),
                // quantity (2), line total rounded to 2 places (3) and product code (4).
                cursor = DbUtil
                        .query("select "
                                        + printParams
                                        + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id "
                                        + "left join t_parameter p0 on p.trademark=p0.id " +
                                        "left join t_parameter p1 on p.spec=p1.id " +
                                        "left join t_parameter p2 on p.model=p2.id " + "where s.quantity > 0 " +
                                        "and s.fid=?",
                                new String[]{moduleId + ""});

                // Each item is appended with no separator of its own; the short layout uses widths
                // 16+5+4+7, which adds up to 32.
                while (cursor.moveToNext()) {
                    // 名称较短且无产品编码时单行打印，否则名称单独占一行
                    if (cursor.getString(4).trim().equals("")
                            && cursor.getString(0).trim().length() <= 8) {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    } else {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                30, " ")
                                + "\n");
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(4),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    }

                    // Running totals use DecimalUtil.add2; Double.valueOf throws
                    // NumberFormatException on non-numeric text, and that exception ends in the
                    // generic catch, which returns false.
                    sumPrice = DecimalUtil.add2(sumPrice, Double.valueOf(cursor
                            .getString(1)));
                    sumQuantity = DecimalUtil.add2(sumQuantity,
                            Double.valueOf(cursor.getString(2)));
                }

                cursor.close();

                // 替换产品列表
                enterTemplate = enterTemplate.replace("<%产品列表%>",
                        stringBuilder.toString());

                // 替换合计数量
                enterTemplate = enterTemplate.replace("<%合计数量%>",
                        CommonUtil.padLeft(sumQuantity + "", 8, " "));

                printBuilder = enterTemplate;

            } else if (moduleName.equals("OrderSale")) {// 如果是打印订单
                // 读取模板文件
                enterTemplate = dorvenia.BusinessMgr.UtilClass.FileUtil.readTextFile(CommonUtil
                        .getAppDirectory() + "订单上报打印模板.txt", "GBK");

                // Same header query and placeholder set as the CarSale branch, but filled into the
                // order template file.
                String strSql =
                        "select c.company,os.orderDate,os.orderCode," +
                                "round(os.sumTotal,2),ifnull(sum(g.payment),0) payment," +
                                "ifnull(sum(g.discount),0) discount,os.saleUser,os.note," +
                                "ifnull(cb.balance,0) balance,c.address,ifnull(c.phone,'') phone," +
                                "ifnull(c.mobilePhone,'') mobilePhone," +
                                "ifnull(u.mobilePhone,'') uMobilePhone from t_order_sale os " +
                                "join t_customer c on os.customerId=c.id " +
                                "left join t_order_gathering g on os.id=g.orderSaleId " +
                                "left join t_customer_balance cb on c.id=cb.customerId " +
                                "join t_user u on os.saleUserId=u.id " +
                                "where os.id=?";

                Cursor cursor = DbUtil.query(strSql,
                        new String[]{moduleId + ""});

                if (cursor.moveToNext()) {// 模板替换
                    // Handler, note and address are inserted exactly as the cursor returns them
                    // here.
                    enterTemplate = enterTemplate
                            .replace("<%客户名称%>", cursor.getString(0))
                            .replace("<%单据日期%>", cursor.getString(1))
                            .replace("<%单据编号%>", cursor.getString(2))
                            .replace("<%合计金额%>",
                                    CommonUtil.padLeft(cursor.getString(3), 8, " "))
                            .replace("<%已收款%>",
                                    CommonUtil.padLeft(cursor.getString(4), 8, " "))
                            .replace("<%优惠金额%>",
                                    CommonUtil.padLeft(cursor.getString(5), 8, " "))
                            .replace("<%经手人%>", cursor.getString(6))
                            .replace("<%备注%>", cursor.getString(7))
                            .replace("<%上次结余%>",
                                    CommonUtil.padLeft(cursor.getString(8), 8, " "))
                            .replace("<%客户地址%>", cursor.getString(9))
                            .replace(
                                    "<%客户电话%>",
                                    (cursor.getString(10).trim()
                                            .equals("")) ? cursor.getString(11)
                                            : cursor.getString(10)
                                            + ","
                                            + cursor.getString(11))
                            .replace("<%经手人手机%>", cursor.getString(12));

                }

                cursor.close();

                // 打印日期
                enterTemplate = enterTemplate.replace("<%打印日期%>",
                        CommonUtil.getCurrentDateTime());

                // 单价合计
                Double sumPrice = 0.0;
                // 合计数量
                sumQuantity = 0.0;
                // 商品列表
                StringBuilder stringBuilder = new StringBuilder();

                // Same item query and columns as the CarSale branch.
                cursor = DbUtil
                        .query("select "
                                        + printParams
                                        + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_sales s join t_product p on s.productId = p.id "
                                        + "left join t_parameter p0 on p.trademark=p0.id " +
                                        "left join t_parameter p1 on p.spec=p1.id " +
                                        "left join t_parameter p2 on p.model=p2.id " + "where s.quantity > 0 " +
                                        "and s.fid=?",
                                new String[]{moduleId + ""});

                // Same two item layouts and the same 32-width rule as the CarSale loop.
                while (cursor.moveToNext()) {
                    // 名称较短且无产品编码时单行打印，否则名称单独占一行
                    if (cursor.getString(4).trim().equals("")
                            && cursor.getString(0).trim().length() <= 8) {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    } else {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                30, " ")
                                + "\n");
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(4),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    }

                    sumPrice = DecimalUtil.add2(sumPrice, Double.valueOf(cursor
                            .getString(1)));
                    sumQuantity = DecimalUtil.add2(sumQuantity,
                            Double.valueOf(cursor.getString(2)));
                }

                cursor.close();

                // 替换产品列表
                enterTemplate = enterTemplate.replace("<%产品列表%>",
                        stringBuilder.toString());

                // 替换合计数量
                enterTemplate = enterTemplate.replace("<%合计数量%>",
                        CommonUtil.padLeft(sumQuantity + "", 8, " "));

                printBuilder = enterTemplate;
            } else if (moduleName.equals("OrderReturn")) {
                enterTemplate = dorvenia.BusinessMgr.UtilClass.FileUtil.readTextFile(CommonUtil
                        .getAppDirectory() + "销售退货打印模板.txt", "GBK");
                // Return header from t_order_return with no gathering join, so no aggregate is
                // involved; column 7 falls back to a fixed label when transPayer is null.
                Cursor cursor = DbUtil
                        .query(
                                "select c.company,os.orderDate,os.orderCode,round(os.sumTotal,2),os.saleUser,os.note,ifnull(cb.balance,0) balance,ifnull(transPayer,'现款退货'),ifnull(u.mobilePhone,'') uMobilePhone from t_order_return os join t_customer c on os.customerId=c.id left join t_customer_balance cb on c.id=cb.customerId join t_user u on os.saleUserId=u.id where os.id=?",
                                new String[]{moduleId + ""});

                if (cursor.moveToNext()) {// 模板替换
                    enterTemplate = enterTemplate
                            .replace("<%客户名称%>", cursor.getString(0))
                            .replace("<%单据日期%>", cursor.getString(1))
                            .replace("<%单据编号%>", cursor.getString(2))
                            .replace("<%合计金额%>",
                                    CommonUtil.padLeft(cursor.getString(3), 8, " "))
                            .replace("<%经手人%>", cursor.getString(4))
                            .replace("<%备注%>", cursor.getString(5))
                            .replace("<%上次结余%>", cursor.getString(6))
                            .replace("<%结算方式%>", cursor.getString(7))
                            .replace("<%经手人手机%>", cursor.getString(8));
                }

                cursor.close();

                // 打印日期
                enterTemplate = enterTemplate.replace("<%打印日期%>",
                        CommonUtil.getCurrentDateTime());

                // 单价合计
                Double sumPrice = 0.0;
                // 合计数量
                sumQuantity = 0.0;
                // 商品列表
                StringBuilder stringBuilder = new StringBuilder();

                // Item lines come from t_order_returns, with the same column order as the sales
                // item query so the same layout code applies.
                cursor = DbUtil
                        .query("select "
                                        + printParams
                                        + " productName,s.price,s.quantity,round(s.sumTotal,2),p.productCode from t_order_returns s join t_product p on s.productId = p.id "
                                        + "left join t_parameter p0 on p.trademark=p0.id " +
                                        "left join t_parameter p1 on p.spec=p1.id " +
                                        "left join t_parameter p2 on p.model=p2.id " + "where s.quantity > 0 " +
                                        "and s.fid=?",
                                new String[]{moduleId + ""});

                while (cursor.moveToNext()) {
                    // 名称较短且无产品编码时单行打印，否则名称单独占一行
                    if (cursor.getString(4).trim().equals("")
                            && cursor.getString(0).trim().length() <= 8) {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    } else {
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(0),
                                30, " ")
                                + "\n");
                        stringBuilder.append(CommonUtil.padLeft(cursor.getString(4),
                                16, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(1), 5, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(2), 4, " "));
                        stringBuilder.append(CommonUtil.padCenter(
                                cursor.getString(3), 7, " "));
                    }

                    sumPrice = DecimalUtil.add2(sumPrice, Double.valueOf(cursor
                            .getString(1)));
                    sumQuantity = DecimalUtil.add2(sumQuantity,
                            Double.valueOf(cursor.getString(2)));
                }

                cursor.close();

                // 替换产品列表
                enterTemplate = enterTemplate.replace("<%产品列表%>",
                        stringBuilder.toString());

                // 替换合计数量
                enterTemplate = enterTemplate.replace("<%合计数量%>",
                        CommonUtil.padLeft(sumQuantity + "", 8, " "));

                printBuilder = enterTemplate;

            } else if (moduleName.equals("StockList")) {
                // Stock report built directly in code without a template file.
                StringBuilder builder = new StringBuilder();

                builder.append("            库存单" + "\n\n");

                // moduleId holds the complete query, run with no arguments; column 1 is read as
                // the warehouse name, column 2 as the product name and column 4 as the quantity.
                Cursor cursor = DbUtil.query(moduleId, null);

                int ix = 0;

                while (cursor.moveToNext()) {
                    // The warehouse line and column headings are written only for the first row,
                    // so an empty result prints just the title, the rule and the time.
                    if (ix == 0) {
                        builder.append("仓库名称：" + cursor.getString(1) + "\n");
                        builder.append("--------------------------------\n");
                        builder.append("产品名称                 库存量\n");
                    }

                    // Names of 16 or more bytes (as measured by CommonUtil.getByteLength) go on
                    // their own line, with the quantity on the next line after 26 spaces; shorter
                    // names share one line as 26 + 6 columns.
                    if (CommonUtil.getByteLength(cursor.getString(2)) >= 16) {
                        builder.append(CommonUtil.padLeft(cursor.getString(2), 26,
                                " ")
                                + "\n");
                        builder.append(CommonUtil.padLeft("", 26, " "));
                        builder.append(CommonUtil.padCenter(cursor.getString(4), 6,
                                " "));
                    } else {
                        builder.append(CommonUtil.padLeft(cursor.getString(2), 26,
                                " "));
                        builder.append(CommonUtil.padCenter(cursor.getString(4), 6,
                                " "));
                    }

                    ix++;
                    builder.append("\n");
                }

                cursor.close();

                // No newline follows this rule, so the print-time text starts on the same line.
                builder.append("-------------------------------");

                builder.append("打印时间：" + CommonUtil.getCurrentDateTime() + "\n");

                printBuilder = builder.toString();
            }

            // Unless getGpsAddress returns one particular fixed value, a footer line with the app
            // title and three blank lines is appended.
            if (!mAPP.getGpsAddress().equals("uiwlwjeposdfhsdfk")) {
                printBuilder += (mAPP.getAppTitle() + "手机版打印\n\n\n");
            }

            // The text is sent encoded as gb2312, even though the templates are read as GBK.
            printer.sendString(conHandle, printBuilder, "gb2312");
        } catch (PrinterException e) {
            Toast.makeText(context, "打印失败：" + e.getMessage(),
                    Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(context, "打印失败：" + e.getMessage(),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public final void release() {

        // closeConnection is attempted only when connect succeeded; its failure is only logged, so
        // freeLib still runs.
        if (connected) {
            try {
                // Close the connection with printer
                printer.closeConnection(conHandle);
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
        // Free the memory used by the library
        printer.freeLib();
    }

}
