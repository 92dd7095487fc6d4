/*
 * Checkbox listener for the system config screen that makes one setting usable only while another
 * is checked.
 */
package dorvenia.BusinessMgr;

import android.widget.CompoundButton;

final class ConfigCheckedListener implements CompoundButton.OnCheckedChangeListener {
    ConfigCheckedListener(frmSystemConfig config)
    {
        super();
        this.config = config;
    }

    // The dependent option can only be used while this option is checked.
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            config.dependentOption.setEnabled(true);
            return;
        } else
        {
            // Clearing as well as disabling means the dependent option cannot stay on after its
            // parent is turned off.
            config.dependentOption.setEnabled(false);
            config.dependentOption.setChecked(false);
            return;
        }
    }

    final frmSystemConfig config;
}
