/*
 * Activity that receives the module name and document id as intent extras, picks a printer driver
 * from the names of already paired Bluetooth devices, and runs connect, isAvailable and print in
 * order inside onCreate. The device keyword chooses the driver: ReceiptPrinter, MptPrintDevice, or
 * the generic PrintJob for every other match. The chosen driver is released in onDestroy. Failures
 * in setup, including a device with no Bluetooth adapter, show a toast and close the activity.
 */
package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Set;

import dorvenia.BusinessMgr.R;

/**
 * bluetoothPrintOperation 在已配对的蓝牙设备中查找打印机并连接，连接成功后开始打印。
 * 没有蓝牙模块时不能打印。
 */
public class bluetoothPrintOperation extends Activity {
    /**
     * Static, so every new instance overwrites the values from its own intent extras.
     */
    public static String moduleName = "";
    public static String moduleId = "";
    TextView statusView;
    PrintDevice printDevice;
    /**
     * Stays empty when no paired device name matches a keyword, and in that case the empty value
     * is passed to PrintJob.
     */
    String deviceType = "";

    /**
     * The bluetooth adapter.
     */
    private BluetoothAdapter bluetoothAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result shows a toast, calls enable() when an adapter
        // exists, and closes the activity.
        if (resultCode != -1) {
            Toast.makeText(this, "蓝牙状态未开启，不能继续打印！", Toast.LENGTH_LONG).show();

            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
            }

            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetoothprint); // UI

        Bundle bundle = this.getIntent().getExtras();
        moduleName = bundle.getString("moduleName");
        moduleId = bundle.getString("moduleId");

        statusView = (TextView) findViewById(R.id.labPrintState);

        try {
            // getDefaultAdapter returns null on hardware without Bluetooth, so the
            // getBondedDevices call then throws, and the catch below reports the missing module.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            setProgressBarIndeterminateVisibility(true);

            // If some devices has been paired before,get it here.
            Set<BluetoothDevice> pairedDevicesSet = bluetoothAdapter
                    .getBondedDevices();

            // With no paired devices nothing is printed, and the activity stays open.
            if (pairedDevicesSet.size() > 0) {
                for (BluetoothDevice bluetoothDevice : pairedDevicesSet) {
                    // Stops at the first paired device whose uppercased name contains any keyword,
                    // testing the keywords in this fixed order; for example a device named
                    // "LR-Printer" becomes "LR", because LR is tested before Printer.
                    if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("TIII".toUpperCase()) != -1) {
                        deviceType = "TIII";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("MPT".toUpperCase()) != -1) {
                        deviceType = "MPT";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("LR".toUpperCase()) != -1) {
                        deviceType = "LR";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("HM-P300".toUpperCase()) != -1) {
                        deviceType = "HM-P300";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("I-Printer".toUpperCase()) != -1) {
                        deviceType = "I-Printer";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("Printer".toUpperCase()) != -1) {
                        deviceType = "Printer";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("CBT".toUpperCase()) != -1) {
                        deviceType = "CBT";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("PT4".toUpperCase()) != -1) {
                        deviceType = "PT4";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("MP300".toUpperCase()) != -1) {
                        deviceType = "MP300";
                        break;
                    } else if (bluetoothDevice.getName().trim().toUpperCase()
                            .indexOf("MTP-II".toUpperCase()) != -1) {
                        deviceType = "MTP-II";
                        break;
                    }
                }

                // The TIII path ignores connect's result and closes the activity after printing,
                // which in turn triggers release through onDestroy.
                if (deviceType.equals("TIII")) {
                    printDevice = new ReceiptPrinter(moduleName, moduleId);

                    printDevice.connect(this);

                    if (printDevice.isAvailable()) {
                        statusView.setText("正在打印...");

                        printDevice.print();

                        statusView.setText("打印完成");

                        finish();
                    } else {
                        finish();
                    }
                } else if (deviceType.equals("MPT")) {

                    printDevice = new MptPrintDevice(moduleName, moduleId);

                    // MPT and generic devices print only when connect returns true, and they leave
                    // the activity open after a successful print.
                    if (printDevice.connect(this)) {
                        if (printDevice.isAvailable()) {
                            statusView.setText("正在打印...");

                            printDevice.print();

                            statusView.setText("打印完成");
                        } else {
                            finish();
                        }
                    }
                } else {
                    printDevice = new PrintJob(moduleName, moduleId, deviceType);

                    if (printDevice.connect(this)) {
                        if (printDevice.isAvailable()) {
                            statusView.setText("正在打印...");

                            printDevice.print();

                            statusView.setText("打印完成");
                        } else {
                            finish();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, "设备中可能没有蓝牙模块\n不能继续打印！", Toast.LENGTH_LONG)
                    .show();

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // printDevice stays null when setup failed before a driver was chosen.
        if (printDevice != null) {
            printDevice.release();
        }
    }

    // 获取物理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes the activity; false is returned so the event still
        // propagates.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        // 返回false，把该事件传播
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
