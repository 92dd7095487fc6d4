/*
 * Carries a numeric printer error code and maps it to an English message through describe.
 */
package app.printer;

public final class PrinterException extends Exception
{
  private int code;
  private String detail;
  private String[] messages = new String[11];

  public PrinterException()
  {
  }

  /**
   * Only this constructor fills the message table, so codes 0 to 10 each select one message.
   */
  public PrinterException(int code)
  {
    this.messages[0] = "Assign local Bluetooth adapter not found";
    this.messages[1] = "Assign local WIFI adapter not found";
    this.messages[2] = "Local device adapter is no enabled";
    this.messages[3] = "No paird devices or device name repeat";
    this.messages[4] = "Connect device failed";
    this.messages[5] = "Send data failed";
    this.messages[6] = "Recv data failed";
    this.messages[7] = "Parameters error";
    this.messages[8] = "Printer not connected or printer status error";
    this.messages[9] = "No support";
    this.messages[10] = "Not in page mode";
    this.code = code;
  }

  public final String describe()
  {
      String detail = this.detail;
      // Codes outside 0 to 10 fall back to detail, which nothing in this class assigns, so
      // describe then returns null; with the no-argument constructor the table is unfilled and
      // describe also returns null.
      if (((this.code >= 0) && (this.code < this.messages.length)))
      {
        detail = this.messages[this.code];
      }
      return detail;
  }
}
