package com.lorvodex.net.statusv2.facade;

import com.lorvodex.net.statusv2.enumeration.NetSubType;
import com.lorvodex.net.statusv2.enumeration.NetType;

/**
 * The network type part of the status facade. Null means the state is not known.
 */
public interface INetStatusProvider {
    NetType getNetType();

    NetSubType getNetSubType();

    Boolean isWithVPN();
}
