/*
 * Collects the bonded Bluetooth devices of the default adapter into a new map keyed by each
 * device's hardware address.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

final class BondedDevices
{
  // bonded devices of the default adapter by address; empty without an adapter
  static Map<String, BluetoothDevice> all()
  {
    Map<String, BluetoothDevice> devices = new HashMap<String, BluetoothDevice>();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // A device without Bluetooth has no default adapter, so the map comes back empty instead of
    // failing.
    if (adapter != null) {
      for (BluetoothDevice device : adapter.getBondedDevices()) {
        devices.put(device.getAddress(), device);
      }
    }
    return devices;
  }
}
