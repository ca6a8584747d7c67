/*
 * Derives an AES key from a password with PBKDF2WithHmacSHA1 and uses it to encrypt or decrypt
 * byte arrays as AES/CBC/PKCS5Padding with the fixed IV. It also has helpers for UTF-8 conversion
 * and for closing streams quietly. The one-argument encrypt and decrypt overloads use the class's
 * secret bytes as the password, so output from one can be read back by the other. The byte-array
 * overloads log failures and return null. The String encrypt overloads return an empty array only
 * when UTF-8 encoding throws.
 */
package com.lorvodex.xhs.xhsstorage;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    public static final String ALGORITHM_AES = "AES";
    public static final String ALGORITHM_AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    /**
     * Sixteen bytes, one AES block, as CBC requires for its IV.
     */
    public static final byte[] IV = new byte[]{50, 119, 38, 110, 104, 37, 54, 85, 51, 110, 68, 51, 64, 105, 49, 80};
    public static final int ITERATION_COUNT = 1000;
    /**
     * Key length in bits, so the derived key is 16 bytes and the cipher runs as AES-128.
     */
    public static final int KEY_LENGTH = 128;
    // placeholder salt
    public static final byte[] SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // placeholder secret
    public static final byte[] secret = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public Utils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ioe) {
            }
        }

    }

    public static byte[] decrypt(byte[] input) {
        // The secret bytes become a String through the platform default charset, and its chars are
        // the PBKDF2 password.
        return decrypt(input, new String(secret));
    }

    public static byte[] encrypt(byte[] input) {
        return encrypt(input, new String(secret));
    }

    /**
     * Every encrypt or decrypt call runs this again, doing 1000 PBKDF2 iterations each time.
     */
    private static SecretKey generateKey(String password) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), SALT, ITERATION_COUNT, KEY_LENGTH);
        SecretKey key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), ALGORITHM_AES);
        return key;
    }

    private static byte[] getBytes(String str, String charsetName) throws Exception {
        // A null string gives null bytes, not an exception.
        return str == null ? null : str.getBytes(charsetName);
    }

    public static byte[] getBytesUtf8(String string) throws Exception {
        return getBytes(string, "UTF-8");
    }

    public static String getStringUtf8(byte[] bytes) throws Exception {
        // A null array, such as a failed decrypt's result, makes this constructor throw
        // NullPointerException.
        return new String(bytes, "UTF-8");
    }

    public static byte[] decrypt(byte[] input, String password) {
        try {
            SecretKey key = generateKey(password);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES_CBC_PKCS5PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
            // A wrong key or altered data usually fails the padding check here, which ends in the
            // catch and returns null.
            return cipher.doFinal(input);
        } catch (Exception e) {
            Log.e(TAG, "decrypt failed", e);
            return null;
        }
    }

    public static byte[] encrypt(byte[] input, String password) {
        try {
            SecretKey key = generateKey(password);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES_CBC_PKCS5PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
            // PKCS5 padding always adds 1 to 16 bytes, rounding up to a multiple of 16: 20 input
            // bytes give 32, and 16 give 32.
            byte[] encryptedTextBytes = cipher.doFinal(input);
            return encryptedTextBytes;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    public static byte[] encrypt(String input) {
        try {
            // If the bytes encrypt but the cipher then fails, this returns null, not an empty
            // array.
            return encrypt(getBytesUtf8(input));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] encrypt(String input, String password) {
        try {
            return encrypt(getBytesUtf8(input), password);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
