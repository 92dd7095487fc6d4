/*
 * Connects to a printer over TCP from a "host:port" string and queues outgoing command arrays.
 * open must succeed before close, since close shuts the streams and socket that open creates.
 * write does not touch the socket: it appends each array to the pending list and adds its length
 * to sentBytes.
 */
package app.printer.link;

import app.printer2.PrinterCommands;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class WifiPrinterLink extends PrinterLink
{
  private byte[] initPacket;
  private byte[] statusPacket;
  private byte[] resetPacket;
  private byte[] cutPacket;
  private byte[] pulsePacket;
  private byte[] feedPacket;
  private byte[] buffer;
  private ArrayList pending;
  private Socket socket;
  private int sentBytes;
  private int receivedBytes;
  private byte[] rxBuffer;
  private byte[] header;
  public String address;
  public boolean connected;
  
  public WifiPrinterLink()
  {
    // Fetches six prebuilt command arrays from PrinterCommands by index when the link is created.
    this.initPacket = PrinterCommands.getCommand(19);
    this.statusPacket = PrinterCommands.getCommand(20);
    this.resetPacket = PrinterCommands.getCommand(21);
    this.cutPacket = PrinterCommands.getCommand(22);
    this.pulsePacket = PrinterCommands.getCommand(25);
    this.feedPacket = PrinterCommands.getCommand(28);

    this.buffer = new byte[66];
    this.pending = new ArrayList();
    this.sentBytes = 0;
    this.receivedBytes = 0;
    this.rxBuffer = new byte[7];
    this.header = new byte[5];
    this.address = null;
    this.connected = false;
  }
  
  public final int close()
  {
    // Returns 1 once both streams and the socket are closed and the address cleared, or 0 if any
    // close throws, which leaves the later steps undone.
    int result = 0;
    try
    {
      this.outputStream.close();
      this.inputStream.close();
      this.socket.close();
      this.address = null;
      result = 1;
    }
    catch (IOException exc) {
    }
    return result;
  }
  
  // address is "host:port"
  public final int open(String address)
  {
    int result = 0;
    try
    {
        if (address.indexOf(':') != -1) {
            String host = address.substring(0, address.indexOf(':'));
            String portStr = address.substring(1 + address.indexOf(':'), address.length());
            // A non-numeric port throws NumberFormatException, which is caught below
            // and reported as 2.
            int port = Integer.parseInt(portStr);
            if ((host == null) || (portStr == null)) {
                result = 2;
            } else {
                InetSocketAddress target = new InetSocketAddress(host, port);
                this.socket = new Socket();
                // Waits up to 5000 ms to connect, then sets a 5000 ms read timeout; false keeps
                // Nagle's algorithm on, so small writes may be batched.
                this.socket.connect(target, 5000);
                this.socket.setSoTimeout(5000);
                this.socket.setTcpNoDelay(false);
                this.outputStream = this.socket.getOutputStream();
                this.inputStream = this.socket.getInputStream();
                this.address = address;
            }
        } else {
            result = 2;
        }
    }
    catch (SocketException exc)
    {
        // Return codes: 0 open, 1 socket, host or index error, 2 missing colon, bad port or other I/O error.
        result = 1;
    }
    catch (IndexOutOfBoundsException exc)
    {
      result = 1;
    }
    catch (NumberFormatException exc)
    {
      result = 2;
    }
    catch (UnknownHostException exc)
    {
      result = 1;
    }
    catch (IOException exc)
    {
      // A connect timeout arrives here as SocketTimeoutException and gives 2, while a refused
      // connection is a SocketException and gives 1.
      result = 2;
    }
    return result;
  }

  public final boolean write(byte[] command)
  {
    this.sentBytes += command.length;
    // Returns the list's add result, which for an ArrayList is always true.
    return this.pending.add(command);
  }

  public final boolean enable()
  {
    // Only marks the link ready with state 1; it always returns true.
    this.state = 1;
    return true;
  }
}
