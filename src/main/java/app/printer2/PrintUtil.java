/*
 * Encodes text to bytes in a named charset and hands out the printer initialise packet that
 * PrinterCommands holds.
 */
package app.printer2;

import java.io.UnsupportedEncodingException;

/**
 * Turns text and printer commands into the bytes PrinterLib sends.
 */
public final class PrintUtil
{
  // text in the given charset (e.g. "gb2312"); an unknown charset falls back to the platform one
  public static byte[] encodeString(String content, String style)
  {
    try
    {
      return content.getBytes(style);
    }
    catch (UnsupportedEncodingException e)
    {
      // The fallback uses the platform default charset, so the bytes can differ from one device to
      // another.
      return content.getBytes();
    }
  }

  // ESC @: initialise the printer
  public static byte[] reset()
  {
    return PrinterCommands.getCommand(21);
  }
}
