/*
 * Wraps the Bluetooth adapter and one RFCOMM socket to a printer, tracking progress in the
 * inherited state field: 0 when the adapter is missing or off, 1 when it is ready or the link was
 * closed, 2 once open has connected. enableAdapter must run before open or findBondedAddress,
 * since both use the adapter it fetches, and write relies on the output stream open stores.
 */
package app.printer.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class BtPrinterLink extends PrinterLink
{
  /**
   * The well-known Serial Port Profile UUID, used to request the printer's serial service.
   */
  private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private BluetoothAdapter adapter = null;
  private BluetoothDevice device;
  private BluetoothSocket socket;
  public String address = null;
  public boolean connected = false;

  public static boolean isSupportedDevice(String address) {
      // Matches the fixed text anywhere in the address, not only at its start.
      return address.contains("00:02:5B:");
  }

  public final int close()
  {
    // Returns 1 and moves to state 1 when the socket closes, or 0 if closing throws, in which case
    // state is left as it was.
    int result = 1;
    try
    {
      this.socket.close();
      this.state = 1;
    }
    catch (IOException e)
    {
      result = 0;
    }
    return result;
  }

  public final int open(String macAddress)
  {
    int result = 0;
    try
    {
        // An address Android rejects throws IllegalArgumentException and yields 6; a failure
        // creating the socket yields 3.
        device = adapter.getRemoteDevice(macAddress);
        socket = device.createRfcommSocketToServiceRecord(sppUuid);
    }
    catch (IllegalArgumentException exc)
    {
        Log.d("REGOLIB", new StringBuilder("btOperation:openport --> IllegalArgumentException ").append(exc.getMessage()).toString());
        result = 6;
        this.adapter.cancelDiscovery();
        return result;
    }
    catch (IOException exc)
    {
        Log.d("REGOLIB", new StringBuilder("btOperation:openport --> IOException ").append(exc.getMessage()).toString());
        this.adapter.cancelDiscovery();
        return 3;
    }
    catch (Throwable exc)
    {
        // on any other failure the connect is still attempted before the error is passed on
        this.adapter.cancelDiscovery();
        try
        {
          this.socket.connect();
          inputStream = this.socket.getInputStream();
          this.outputStream = this.socket.getOutputStream();
          this.state = 2;
        }
        catch (IOException connectExc)
        {
            Log.d("REGOLIB", new StringBuilder("btOperation:openport --> connect IOException  ").append(connectExc.getMessage()).toString());
        }
        throw exc;
    }
    
      // Discovery is cancelled before connecting because an ongoing scan slows or disrupts RFCOMM
      // connects.
      this.adapter.cancelDiscovery();
      try
      {
        this.socket.connect();
        inputStream = this.socket.getInputStream();
        this.outputStream = this.socket.getOutputStream();
        this.state = 2;
      }
      catch (IOException exc)
      {
          Log.d("REGOLIB", new StringBuilder("btOperation:openport --> connect IOException  ").append(exc.getMessage()).toString());
          return 3;
      }
      
      return result;
  }

  public final int write(byte[] command)
  {
    int result = 0;
    try
    {
      this.outputStream.write(command, 0, command.length);
      // Returns the number of bytes handed to the stream, or 0 after a logged IOException; nothing
      // is flushed here.
      result = command.length;
    }
    catch (IOException exc)
    {
      Log.d("REGOLIB", new StringBuilder("BTO_Write --> error ").append(exc.getMessage()).toString());
    }
    return result;
  }

  public final boolean enableAdapter()
  {
    boolean success = true;
    this.adapter = BluetoothAdapter.getDefaultAdapter();
    if ((this.adapter == null) || (!this.adapter.isEnabled()))
    {
      success = false;
      this.state = 0;
    }
    else
    {
      this.state = 1;
    }
    return success;
  }
  
  // Address of the only bonded device with this name; null if none or several match.
  public final String findBondedAddress(String deviceToMatch)
  {
    String address = null;
    if (this.adapter != null)
    {
      Set<BluetoothDevice> pairedDevices = this.adapter.getBondedDevices();
      if (pairedDevices.size() > 0) {
        int repeat = 0;
        Iterator<BluetoothDevice> it = pairedDevices.iterator();
        while (it.hasNext()) {
          BluetoothDevice device = it.next();
          if (device.getName().equals(deviceToMatch)) {
            address = device.getAddress();
            repeat++;
          }
        }
        // The name comparison is exact and case-sensitive; with two bonded devices both named
        // "Printer", repeat ends at 2 and the address is discarded, and an empty bond list or a
        // missing adapter also gives null.
        if (repeat != 1)
        {
          address = null; 
        }
      }
    }
    
    return address;
  }
}
