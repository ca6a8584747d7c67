/*
 * Rewrites the Container:Directory array of XMP metadata from a list of ContainerItem values. Each
 * entry becomes a Container:Item struct with Mime, Semantic, Length and Padding. A static block,
 * identical to XmpParser's, passes three namespace URI and prefix pairs to the registry shared
 * through XmpSerializer when the class loads.
 */
package app.media.metadata;

import android.util.Log;

import com.adobe.xmp.XMPException;

import com.facebook.cache.disk.g_2;

import java.util.List;

import a.BaseViewModel2;

import a3.XmpPathSegment;

import b3.XmpOptions;

import app.time.XmpSerializer;

import z2.XmpMeta;
import z2.XmpProperty;
import z2.XmpUtils;

import app.whitenoise3.XmpNameChecks;

/**
 * Xmp generator
 */
public abstract class XmpGenerator {
    public static final int DEFAULT_FLAGS = 0;

    static {
        // Runs once at class load; an XMPException is only logged, so the class still initializes.
        g_2 xmpRegistry = XmpSerializer.xmpRegistry;
        try {
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/camera/", "GCamera");
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/container/", "Container");
            xmpRegistry.t(
                "http://ns.google.com/photos/1.0/container/item/", "Item");
        } catch (XMPException e) {
            Log.e("MDC_XmpGenerator", "exception   --->   " + e.getMessage());
        }
    }

    /**
     * A null list leaves the metadata untouched. Otherwise every existing directory entry is
     * removed before the items are written in list order.
     */
    public static void writeContainerItems(List<ContainerItem> items, XmpMeta xmpMeta) throws
        XMPException {
        if (items == null) {
            return;
        }
        // Deletes from the last index down to 1, so the indices of the remaining items do not
        // shift while the loop runs.
        for (int i = xmpMeta.countArrayItems("Container:Directory"); i > 0; i--) {
            xmpMeta.deleteArrayItem(i, "Container:Directory");
        }
        for (int i = 0; i < items.size(); i++) {
            ContainerItem item = items.get(i);
            // XMP array indices are 1-based, so items[0] becomes Container:Directory[1].
            int index = i + 1;
            XmpOptions dirOptions = new XmpOptions();
            dirOptions.setOption(1024, true);
            xmpMeta.createArray("Container:Directory", dirOptions, null);
            XmpOptions xmpOptions = new XmpOptions();
            xmpOptions.setOption(256,
                true);
            XmpNameChecks.checkSchemaNamespace(
                "http://ns.google.com/photos/1.0/container/");
            XmpNameChecks.checkArrayName(
                "Container:Directory");
            XmpPathSegment directoryItemSegment = BaseViewModel2.pathSegment(
                "http://ns.google.com/photos/1.0/container/", "Container:Directory");
            XmpProperty directoryProperty = XmpUtils.findNode(xmpMeta.root,
                directoryItemSegment, false, null);
            // A missing array aborts with error code 102, and any entries written by earlier
            // iterations stay in place.
            if (directoryProperty == null) {
                throw new XMPException("Specified array does not exist", 102);
            }
            XmpMeta.insertArrayItem(directoryProperty, index, null, xmpOptions,
                false);

            // For the second item this is "Container:Directory[2]/Container:Item"; length and
            // padding are stored as decimal strings.
            String itemPath = "Container:Directory[" + index + "]/Container:Item";
            xmpMeta.setProperty(itemPath, "Item:Mime", item.mime);
            xmpMeta.setProperty(itemPath, "Item:Semantic", item.semantic);
            xmpMeta.setProperty(itemPath, "Item:Length", String.valueOf(item.length));
            xmpMeta.setProperty(itemPath, "Item:Padding", String.valueOf(item.padding));
        }
    }
}
