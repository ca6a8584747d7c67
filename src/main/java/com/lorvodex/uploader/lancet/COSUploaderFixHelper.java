/*
 * Holds the single lock object shared by all COSUploaderFix wrappers.
 */
package com.lorvodex.uploader.lancet;

public class COSUploaderFixHelper {

    public static final byte[] LOCK = new byte[0];
}
