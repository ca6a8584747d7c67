package com.lorvodex.net.statusv2.facade;

import com.lorvodex.net.statusv2.entities.NetSignalStrength;

/**
 * The signal strength part of the status facade.
 */
public interface INetSignalStrengthProvider {
    NetSignalStrength getSignalLevel();
}
