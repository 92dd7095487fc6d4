/*
 * Maps a command index to a byte packet for the printer, building a new array on every call so
 * callers can change it freely.
 */
package app.printer2;

/**
 * ESC/POS command packets by index, as WifiPrinterLink fetches them.
 */
public final class PrinterCommands
{
  public static byte[] getCommand(int index)
  {
    switch (index)
    {
    // Indices 19 and 21 return the same packet.
    case 19: // initialise
    case 21: // reset
      return new byte[] { 0x1B, 0x40 };
    case 20: // status query
      return new byte[] { 0x10, 0x04, 0x01 };
    case 22: // cut paper
      return new byte[] { 0x1D, 0x56, 0x01 };
    case 25: // cash drawer pulse
      return new byte[] { 0x1B, 0x70, 0x00, 0x19, (byte) 0xFA };
    case 28: // feed three lines
      return new byte[] { 0x1B, 0x64, 0x03 };
    // An unknown index gives an empty array rather than an error, so sending it sends nothing.
    default:
      return new byte[0];
    }
  }
}
