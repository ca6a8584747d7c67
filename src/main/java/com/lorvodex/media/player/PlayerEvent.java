/*
 * Mutable holder of a seek position, TCP count, time and untyped object, passed to the prepared
 * and info listeners.
 */
package com.lorvodex.media.player;

public class PlayerEvent {

    public long mseekPos;
    public long tcpCount;
    public Object obj;
    public long time;
}
