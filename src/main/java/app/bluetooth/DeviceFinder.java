package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

final class DeviceFinder
{
  /**
   * Case-insensitive name-prefix match over bonded devices; the map's iteration order decides
   * which of several matches wins. Returns null when no bonded device matches.
   */
  protected static BluetoothDevice findDevice(String name)
  {
    Map<String, BluetoothDevice> devices = new HashMap<String, BluetoothDevice>();
    BluetoothDevice device = null;
    devices = BondedDevices.all();
    for (Map.Entry<String, BluetoothDevice> entry : devices.entrySet()) {
        device = entry.getValue();
        String deviceName = device.getName().toLowerCase();
        name = name.toLowerCase();
        if (deviceName.startsWith(name)) {
           return device;
        }
    }
    return null;
  }
}
