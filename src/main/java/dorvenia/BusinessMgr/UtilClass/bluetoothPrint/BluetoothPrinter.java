package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

//蓝牙打印机
public final class BluetoothPrinter{
	
	OutputStream outputStream;				//输出流对象
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();	//蓝牙适配器对象
	BluetoothSocket socket;							//蓝牙通讯Socket
	BluetoothDevice device;							//连接的蓝牙设备
	
	//构造初始化
	public BluetoothPrinter(String deviceName){
		// Only paired devices are searched, for a name holding the keyword bluetoothPrintOperation
		// found (e.g. "Printer"). With none paired, device stays null and connect() returns -1.
		Set<BluetoothDevice> devices = this.adapter.getBondedDevices();
		Iterator<BluetoothDevice> iterator = devices.iterator();
		for(int i=0;i < devices.size();i++){
			BluetoothDevice candidate = iterator.next();
			if(candidate.getName().toUpperCase().indexOf(deviceName.toUpperCase()) != -1){
				device = candidate;
				break;
			}
		}
	}
	
	//连接蓝牙设备
	public final int connect(){
		// Returns 0 on success and -1 on any failure.
		int result = 0;
		try{
			// Standard Serial Port Profile UUID used for RFCOMM printers.
			UUID id = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
			this.socket = this.device.createRfcommSocketToServiceRecord(id);
			this.socket.connect();
			this.outputStream = this.socket.getOutputStream();
		}catch(Exception e){
			result = -1;
		}
		
		return result;
	}
	
	//关闭连接
	public final void close(){
		// Only the socket is checked, since outputStream is set right after it in connect().
		if(this.socket != null){
			try{
				this.outputStream.close();
				this.socket.close();
				this.outputStream = null;
				this.socket = null;
			}catch(Exception ex){
				
			}
		}
	}
}
