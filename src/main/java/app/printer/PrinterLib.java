/*
 * Offers a connection-id API over one Bluetooth link and any number of TCP links. connectDevice
 * classifies the target string, opens the matching link and returns its hashCode as the id; the
 * send, reset and close calls route an id back to the Bluetooth link or search the TCP list for
 * it. initPrinter must run first, because connectDevice does nothing and returns 0 until it has.
 * Failures surface as PrinterException codes.
 */
package app.printer;

import android.util.Log;

import app.printer.link.BtPrinterLink;
import app.printer.link.WifiPrinterLink;
import app.printer2.PacketBuffer;
import app.printer2.PrintUtil;

import java.util.ArrayList;

public final class PrinterLib
{
  private PacketBuffer buffer;
  private BtPrinterLink btLink;
  private ArrayList<WifiPrinterLink> links;
  private PrintUtil commands;
  private boolean initialized;
  private boolean ready;

  public PrinterLib()
  {
    this.buffer = new PacketBuffer();
    Log.d("REGOLIB", "regoPrinter");
    this.btLink = new BtPrinterLink();
    this.links = new ArrayList<WifiPrinterLink>();
    this.commands = new PrintUtil();
    this.initialized = false;
    this.ready = false;
  }

  /**
   * Linear search by hashCode over the open TCP links; an unknown id gives null, which callers
   * turn into code 6.
   */
  private WifiPrinterLink findLink(int hash)
  {
    if ((this.links != null) && (this.links.size() > 0)) {
      for (WifiPrinterLink link : this.links) {
        if (link.hashCode() == hash) {
          return link;
        }
      }
    }
    return null;
  }

  public final int connectDevice(String comm)
    throws app.printer.PrinterException
  {
    int result = 0;
    Log.d("REGOLIB", "CON_ConnectDevice");
    if (this.initialized)
    {
      int colonCount = 0;
      int dotCount = 0;
      for (int index = 0; ; index++)
      {
        if (index >= comm.length()) break;
        if (comm.charAt(index) == '.') {
          dotCount++;
        }
        if (comm.charAt(index) == ':') {
          colonCount++;
        }
      }
      // 0: bonded device name, 1: Bluetooth MAC address, 2: host:port
      int deviceType = 0;
      if ((dotCount == 3) && (colonCount == 1)) {
        deviceType = 2;
      } else {
        int macCount = 0;
        for (int index = 0; ; index++)
        {
          if (index >= comm.length()) break;
          if (comm.charAt(index) == ':') {
            macCount++;
          }
        }
        if (macCount == 5) {
          deviceType = 1;
        }
      }
      switch (deviceType)
      {
      case 0:
        comm = this.btLink.findBondedAddress(comm);
        if (comm == null) {
          throw new PrinterException(2);
        }
        // falls through: the resolved address is connected like a MAC address
      case 1:
        if (!BtPrinterLink.isSupportedDevice(comm)) {
          throw new PrinterException(2);
        }
        if (this.btLink.open(comm) != 0) {
          throw new PrinterException(3);
        }
        // The single Bluetooth link object is reused, so every Bluetooth connection gets the same
        // id.
        return this.btLink.hashCode();
      case 2:
        WifiPrinterLink link = new WifiPrinterLink();
        if (link.open(comm) != 0) {
          throw new PrinterException(3);
        }
        result = link.hashCode();
        this.links.add(link);
      }
    }
    return result;
  }

  public final boolean initPrinter()
  {
    Log.d("REGOLIB", "CON_LnitPrintLib...");
   boolean btAvailable = this.btLink.enableAdapter();
    new WifiPrinterLink().enable();
    if (!btAvailable)
    {
        PrinterException err = new PrinterException(0);
        String message = err.describe();
        message = new StringBuilder(String.valueOf(message)).append("\r").toString();
    }
    // initialized is set even when Bluetooth is unavailable, so TCP targets still work; the method
    // always returns true.
    this.initialized = true;
    return this.initialized;
  }

  public final boolean closeConnection(int connectId)
    throws app.printer.PrinterException
  {
    boolean success = true;
    Log.d("REGOLIB", "CON_CloseConnect...");
    if (this.btLink.hashCode() == connectId) {
      // Success needs the link to be connected (state 2) and its close to report 1; a successful
      // close moves it back to state 1.
      if ((this.btLink.state != 2) || (this.btLink.close() != 1))
      {
        success = false;
      }
    } else {
      WifiPrinterLink link = findLink(connectId);
      if (link == null) {
        throw new PrinterException(6);
      }
      // The TCP link is dropped from the list whatever its close returns, and true is still
      // returned.
      link.close();
      this.links.remove(link);
    }
    return success;
  }

  public final boolean sendString(int connectId, String content, String style)
    throws app.printer.PrinterException
  {
    Log.d("REGOLIB", "ASCII_SendString...");
    if (this.btLink.hashCode() == connectId) {
        // Bluetooth sends need state 2 (code 7 otherwise) and TCP sends need connected set (code
        // 10 otherwise); write results are not checked, so true means only that the bytes were
        // handed to the link.
        if (this.btLink.state == 2)
        {
        byte[] command = PrintUtil.encodeString(content, style);          
        this.btLink.write(command);
        }
      else {
          throw new PrinterException(7); 
        }
    } else {
      WifiPrinterLink link = findLink(connectId);
      if (link != null) {
          if (link.connected) {
          byte[] command = PrintUtil.encodeString(content, style);
          link.write(command);
          } else {
              throw new PrinterException(10);
          }
      } else {
          throw new PrinterException(6);          
      }
    }
    return true;
  }

  public final boolean freeLib()
  {
      Log.d("REGOLIB", "CON_FreePrintLib...");
      // Only marks the Bluetooth link unavailable, so later sends or resets on its id throw code
      // 7; no socket is closed and TCP links are untouched.
      this.btLink.state = 0;
      return true;
  }
  
  public final boolean resetPrinter(int connectId)
    throws app.printer.PrinterException
  {
    Log.d("REGOLIB", "ASCII_Reset...");
    if (this.btLink.hashCode() == connectId) {
      if (this.btLink.state != 2) {
        throw new PrinterException(7);
      }
      byte[] response = PrintUtil.reset();
      this.btLink.write(response);
    } else {
      WifiPrinterLink link = findLink(connectId);
      if (link == null) {
        throw new PrinterException(6);
      }
      if (!link.connected) {
        throw new PrinterException(10);
      }
      byte[] response = PrintUtil.reset();
      link.write(response);
    }
    return true;
  }
}
