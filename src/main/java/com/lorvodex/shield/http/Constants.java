package com.lorvodex.shield.http;

/**
 * Byte forms of the signer's strings, read through {@link #getString(byte[])}.
 */
final class Constants {

    static final byte[] SHIELD = new byte[]{};

    private Constants() {
    }

    static String getString(byte[] bytes) {
        return new String(bytes);
    }
}
