/*
 * Opens an RFCOMM link to a bonded printer found by name prefix and accepts it only after a
 * handshake. connect sends a fixed three-byte query, polls for an answer, and compares the
 * answer's first byte with a value derived from the device's MAC address. connect must succeed
 * before write, since write takes its stream from the socket connect creates, and close releases
 * that socket and clears the connected flag.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public final class BluetoothConnection
{
  final String sppUuid = "00001101-0000-1000-8000-00805f9b34fb";
  public PrinterModel model;
  BluetoothDevice device;
  BluetoothSocket socket;
  private InputStream inputStream;
  OutputStream outputStream;
  private String deviceName = "";
  private String deviceAddress = "";
  private boolean connected = false;
  private String libVersion = "1.0.11";
  private String companyName = "示例打印机厂";
  
  public BluetoothConnection(String paramString)
  {
      // The argument must match, ignoring case, the start of a bonded device's name, because the
      // constructor reads the address of whatever device is found.
      device = DeviceFinder.findDevice(paramString);
      device.getName();

      deviceAddress = device.getAddress();
  }

  // Returns 0 on success, 2 when the printer does not answer or fails the address check, -1 on a connection error.
  public final int connect()
  {
    // Starts at 2, so a silent printer or a failed check reports 2; an I/O error inside the inner
    // handshake block also ends in 2, because response then stays null.
    int i = 2;
    UUID uuid = UUID.fromString(this.sppUuid);
    try
    {
      socket = device.createRfcommSocketToServiceRecord(uuid);
      socket.connect();
      try
      {
          Thread.sleep(100);
      }
      catch (InterruptedException localInterruptedException)
      {
          localInterruptedException.printStackTrace();
      }
      byte[] response = null;
      try
      {
        outputStream = socket.getOutputStream();
        byte[] commandArray = new byte[3];
        commandArray[0] = 29;
        commandArray[1] = 31;

        outputStream.write(commandArray);
        outputStream.flush();
        inputStream = socket.getInputStream();
        int quantity = inputStream.available();
        int counter = 15;
        // wait up to 15 polls for the printer's answer
        while ((quantity <= 0) && (counter > 0))
        {
          quantity = inputStream.available();
          try
          {
            Thread.sleep(100);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          --counter;
        }
        if (quantity > 0)
        {
          response = new byte[quantity];
          inputStream.read(response);
        }
        else
        {
          close();
          return i;
        }
      }
      catch (IOException localIOException2)
      {
          
      }
      
      String addr = device.getAddress();
      addr = addr.replaceAll(":", "");
      addr = addr.toUpperCase();
      
      // expected answer is derived from the device address
      char[] charArray = addr.toCharArray();
      // Sums the twelve hex characters, each shifted into byte lane k % 4; for address
      // 00:11:22:33:44:55 the lanes get 0x96, 0x96, 0x99 and 0x99 from low to high, so cmd4 is
      // 0x99999696.
      int cmd4 = 0;
      for (int k = 0;; k++)
      {
          if (k >= 12) {
              break;
          }
          cmd4 += (charArray[k] << k % 4 * 8);
      }
      
      // Splitting cmd5 big-endian puts its top byte in commandArray[0]; in the example 0x99 ^ 0x53
      // gives 0xCA, the only byte compared with the printer's answer.
      int cmd5 = cmd4 ^ 0x53505254;
      byte[] commandArray = new byte[4];
      for (int index = 0;index<4;index++) {
          commandArray[index] = ((byte)(cmd5 >> (3 - index) * 8));
      }
      
      if (response == null || response[0] != commandArray[0])
      {
          close();
      }
      else
      {
          i = 0;
      }
    }
    catch (IOException localIOException1)
    {
        i = -1;
    }
    if (i == 0) {
        connected = true;
    }
    return i;
  }
  
  /**
   * Fetches the socket's output stream on every call, so connect must have opened the socket;
   * returns 0 after writing and flushing, or -1 when the stream throws.
   */
  public final int write(byte[] source)
  {
    try
    {
        this.outputStream = this.socket.getOutputStream();
        this.outputStream.write(source);
        this.outputStream.flush();
    }
    catch (IOException localIOException)
    {
        localIOException.printStackTrace();
        return -1;
    }
    return 0;
  }

  /**
   * Always returns 0; a socket that was never created is skipped, and connected is cleared either
   * way.
   */
  public final int close()
  {
      try {
          if (socket != null) {
               socket.close();
          }
        } catch(IOException ex) {
          ex.printStackTrace();
        }
        connected = false;
      return 0;
  }
}
