/*
 * ArrayList of CharSequence that holds the device-name whitelist.
 */
package livephoto;

import java.util.ArrayList;

public final class DeviceNameList extends ArrayList<CharSequence> {
    public DeviceNameList() {
    }

    public DeviceNameList(int i) {
        super(i);
    }
}
