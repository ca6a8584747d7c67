package com.lorvodex.smarttracking.util;

/**
 * Screen size class of a device.
 */
public enum DeviceForm {
    /**
     * Returned by TrackerUtils.deviceForm when the size bits are undefined.
     */
    UNKNOWN,
    SMALL,
    NORMAL,
    LARGE,
    XLARGE;
}
