package com.lorvodex.utils;

/**
 * Host-app callbacks that the utils read: the channel names of this install.
 */
public interface OnXYUtilsCallbackListener {

    /** The channel this build was published to. */
    String getChannel();

    /** A channel preset on the device (preload), or null/empty if there is none. */
    String getPreloadChannel();
}
