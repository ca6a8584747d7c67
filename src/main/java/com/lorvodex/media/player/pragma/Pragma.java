package com.lorvodex.media.player.pragma;

/**
 *
 * @brief Pragma class
 *
 *
 * Config global pragmas
 */
public class Pragma {
    /**
     * @brief whether to print VERBOSE log or not
     */
    public static final boolean ENABLE_VERBOSE = true;
}
