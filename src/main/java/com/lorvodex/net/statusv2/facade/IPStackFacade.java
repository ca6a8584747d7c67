package com.lorvodex.net.statusv2.facade;

import com.lorvodex.net.statusv2.enumeration.IPStack;

/**
 * The IP stack part of the status facade.
 */
public interface IPStackFacade {
    IPStack getIPStack();

    Boolean isIPv4AndIPv6Stack();

    Boolean isOnlyIPv4Stack();

    Boolean isOnlyIPv6Stack();
}
