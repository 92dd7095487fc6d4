/*
 * Names the four printer models that BluetoothConnection's public model field can hold.
 */
package app.bluetooth;

public enum PrinterModel
{
  TIII, 
  T5,
  T8,
  T9;
}
