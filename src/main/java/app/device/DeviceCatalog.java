/*
 * Holds a global enabled flag and one shared codename list.
 */
package app.device;

public abstract class DeviceCatalog {
    public static boolean enabled;

    public static final CodenameList codenames = new CodenameList();
}
