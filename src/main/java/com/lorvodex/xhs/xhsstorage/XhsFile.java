/*
 * Reads and writes whole-file string contents encrypted with Utils' default secret, either under
 * the app's files directory or at a given path. A write encodes the string as UTF-8, encrypts it
 * and overwrites the file, and a read decrypts and decodes it. Failures are logged and returned as
 * an empty string or false, not thrown, while appendFile always throws.
 */
package com.lorvodex.xhs.xhsstorage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class XhsFile {
    private static final String TAG = XhsFile.class.getSimpleName();

    public XhsFile() {
    }

    public static void appendFile(Context context, String fileName, String content) throws RuntimeException {
        throw new RuntimeException("it's a stub, will implement later.");
    }

    public static String readFile(Context context, String fileName) {
        return readFileWithPath(context, context.getFilesDir().getAbsolutePath() + File.separator + fileName);
    }

    public static String readFileWithPath(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            // A missing file returns the same empty string as a failed read, so callers cannot
            // tell the two apart.
            return "";
        } else {
            FileInputStream is = null;

            String content;
            try {
                is = new FileInputStream(file);
                // The buffer is sized from the file length cast to int, and a single read call
                // fills it.
                byte[] bytes = new byte[(int) file.length()];
                is.read(bytes);
                // If decrypt returns null, getStringUtf8 throws, and the catch below turns that
                // into "".
                content = Utils.getStringUtf8(Utils.decrypt(bytes));
                return content;
            } catch (Throwable e) {
                Log.e(TAG, e.toString());
            } finally {
                Utils.closeQuietly(is);
            }

            return "";
        }
    }

    public static boolean writeFile(Context context, String fileName, String data) {
        return writeFileWithPath(context.getFilesDir().getAbsolutePath() + File.separator + fileName, data);
    }

    public static boolean writeFileWithPath(String path, String data) {
        File file = new File(path);
        OutputStream os = null;

        try {
            // Opening the stream truncates any existing file, so data replaces the old contents.
            os = new FileOutputStream(file);
            byte[] bytes = Utils.encrypt(data);
            // A null result from a failed encryption makes this write throw, and the method
            // returns false.
            os.write(bytes);
            os.flush();
            boolean written = true;
            return written;
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        } finally {
            Utils.closeQuietly(os);
        }

        return false;
    }
}
