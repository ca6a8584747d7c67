/*
 * Reads XMP container metadata back into ContainerItem values and recognizes XMP payloads by their
 * namespace header. It registers the same three namespace URI and prefix pairs as XmpGenerator,
 * through the same shared registry, when the class loads. parseContainerItem reverses the layout
 * written by XmpGenerator.writeContainerItems, filling empty strings and zeros for absent fields.
 */
package app.media.metadata;

import android.util.Log;

import com.adobe.xmp.XMPException;

import com.facebook.cache.disk.g_2;

import java.nio.charset.Charset;

import app.media.cache.SharedDelegate;

import app.time.XmpSerializer;

import z2.XmpMeta;

/**
 * Xmp parser
 */
public abstract class XmpParser {
    public static final int DEFAULT_FLAGS = 0;

    static {
        // Runs once at class load; an XMPException is only logged and the class still initializes.
        g_2 xmpRegistry = XmpSerializer.xmpRegistry;
        try {
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/camera/", "GCamera");
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/container/", "Container");
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/container/item/", "Item");
        } catch (XMPException e) {
            Log.e("MDC_XmpParser", "exception   --->   " + e.getMessage());
        }
    }

    /**
     * Accepts payloads of 29 to 65502 bytes and compares their first 29 bytes, decoded as UTF-8,
     * to the XMP namespace header while ignoring case. A null array throws NullPointerException.
     */
    public static final boolean isXmpHeader(byte[] data) {
        // 29 = length of the XMP namespace header including its trailing NUL
        if (data.length >= 29 && data.length <= 65536 - 34) {
            byte[] header = new byte[29];
            System.arraycopy(data, 0, header, 0, header.length);
            Charset charset = Charset.forName("UTF-8");
            return "http://ns.adobe.com/xap/1.0/\0".equalsIgnoreCase(new String(header, charset));
        }
        return false;
    }

    /**
     * index is zero-based, so index 0 reads Container:Directory[1]. An XMPException is logged and
     * the partly filled item is returned, while a non-numeric length or padding throws
     * NumberFormatException to the caller.
     */
    public static final ContainerItem parseContainerItem(XmpMeta xmpMeta, int index) {
        String mime;
        ContainerItem containerItem = new ContainerItem();
        // Numbers start at zero so an early XMPException still returns defined values.
        containerItem.length = 0;
        containerItem.padding = 0;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Container:Directory");
            sb.append("[");
            sb.append(index + 1);
            sb.append("]/");
            sb.append("Container:Item");
            String path = sb.toString();
            SharedDelegate property = xmpMeta.getProperty(path, "Item:Mime");
            String semantic = "";
            // Both an absent property and a property without a string value give an empty MIME.
            if (property == null || (mime = property.toStringOrNull()) == null) {
                mime = "";
            }
            containerItem.mime = mime;
            SharedDelegate property2 = xmpMeta.getProperty(path,
                "Item:Semantic");
            if (property2 != null) {
                String stringOrNull = property2.toStringOrNull();
                if (stringOrNull != null) {
                    semantic = stringOrNull;
                }
            }
            containerItem.semantic = semantic;
            SharedDelegate property3 = xmpMeta.getProperty(path,
                "Item:Length");

            // An absent length parses the literal "0", so the item keeps 0.
            containerItem.length = Integer.parseInt(property3 != null && property3.toStringOrNull() != null ? property3.toStringOrNull() : "0");
            SharedDelegate property4 = xmpMeta.getProperty(path,
                "Item:Padding");

            containerItem.padding = (property4 == null || property4.toStringOrNull() == null) ? 0 : Integer.
                parseInt(property4.toStringOrNull());
        } catch (XMPException e) {
            Log.w("MDC_XmpParser",
                "parserContainerItem fail: " + e.getMessage());
        }
        return containerItem;
    }
}
