/*
 * Three validators throw XMPException with code 4 when a name is null or empty and otherwise
 * return silently. indexOfSceneId is an unrelated linear search over swipe cards.
 */
package app.whitenoise3;

import com.adobe.xmp.XMPException;

import java.util.Iterator;
import java.util.List;

public abstract class XmpNameChecks {

    public static void checkArrayName(String name) throws XMPException {
        if (name == null || name.length() == 0) {
            throw new XMPException("Empty array name", 4);
        }
    }

    public static void checkPropertyName(String name) throws XMPException {
        if (name == null || name.length() == 0) {
            throw new XMPException("Empty property name", 4);
        }
    }

    public static void checkSchemaNamespace(String name) throws XMPException {
        if (name == null || name.length() == 0) {
            throw new XMPException("Empty schema namespace URI", 4);
        }
    }

    /**
     * Returns the index of the first card whose sceneId equals the argument, compared
     * case-sensitively, or -1 when none does. A card with a null sceneId throws
     * NullPointerException.
     */
    public static int indexOfSceneId(String sceneId, List<WhiteNoiseSwipeCard> list) {
        Iterator<WhiteNoiseSwipeCard> it = list.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (it.next().sceneId.equals(sceneId)) {
                break;
            }
            i++;
        }
        return i;
    }
}
