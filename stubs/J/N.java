/*
 * Stand-in for J.N, Cronet's generated JNI entry class (hashed method names, as Chromium names them), of the
 * maker's Cronet fork (not served by any registry). Only the method the app calls: the fork's native pre-connect.
 */
package J;

public class N {
    public static void MmQXcZva(long contextAdapter, Object caller, Object delegate, String url, String ips, int numStreams) {
        throw new UnsupportedOperationException("Cronet is not bundled");
    }
}
