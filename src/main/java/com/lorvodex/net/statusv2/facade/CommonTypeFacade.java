package com.lorvodex.net.statusv2.facade;

/**
 * Shortcuts over the network type and subtype.
 */
public interface CommonTypeFacade {
    Boolean is2G();

    Boolean is3G();

    Boolean is4G();

    Boolean is5G();

    Boolean isMobile();

    Boolean isWiFi();
}
