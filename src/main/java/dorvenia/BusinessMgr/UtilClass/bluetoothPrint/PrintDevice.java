/*
 * Contract for a printer driver: connect with a Context, check availability, print, then release.
 */
package dorvenia.BusinessMgr.UtilClass.bluetoothPrint;

import android.content.Context;

public interface PrintDevice {

    boolean connect(Context context);

    public abstract boolean isAvailable();

    public abstract boolean print();

    public abstract void release();
}
