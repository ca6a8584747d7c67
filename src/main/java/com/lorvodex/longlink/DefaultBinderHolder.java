/*
 * A Listener.Stub subclass that only adds a zero sequence constant.
 */
package com.lorvodex.longlink;

public final class DefaultBinderHolder extends Listener.Stub {

    public static final int DEFAULT_SEQUENCE = 0;
}
