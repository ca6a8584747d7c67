/*
 * Builds one XMP schema registry when the class loads and serializes XMP metadata into a byte
 * array. The static initializer fills the registry's three maps and its pattern, then runs its two
 * setup calls. An XMPException from those calls becomes a RuntimeException, which fails class
 * initialization. serialize writes through WidgetCacheCleaner into an in-memory stream and returns
 * its bytes.
 */
package app.time;

import com.adobe.xmp.XMPException;
import com.facebook.cache.disk.g_2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import memory.pool.CacheKeyGenerator;

import xmpimpl.WidgetCacheCleaner;
import xmpimpl.XmpMeta;
import xmpoptions.XmpSerializeOptions;

public abstract class XmpSerializer {
    public static final g_2 xmpRegistry;
    public static CacheKeyGenerator serializerService;

    // 初始化 XMP schema 注册表。
    static {
        g_2 registry = new g_2((byte) 0, 15);
        registry.b_3 = new HashMap<>();
        registry.c = new HashMap<>();
        registry.d = new HashMap<>();
        // Matches any single one of /, *, ?, [ or ].
        registry.e_3 = Pattern.compile("[/*?\\[\\]]");
        try {
            registry.v();
            registry.u();
        } catch (XMPException e) {
            throw new RuntimeException("The XMPSchemaRegistry cannot be initialized!");
        }
        xmpRegistry = registry;
        serializerService = null;
    }

    public static byte[] serialize(XmpMeta xmpMeta,
                                   XmpSerializeOptions options) throws XMPException {
        // The parameter is already typed XmpMeta, so only null fails this check, and it is
        // reported as UnsupportedOperationException.
        if (!(xmpMeta instanceof XmpMeta)) {
            throw new UnsupportedOperationException("The serializing service works only"
                    + "with the XMPMeta implementation of this library");
        }

        // 2048 is only the starting capacity; the stream grows for larger output.
        ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
        WidgetCacheCleaner.serialize(xmpMeta, out, options);
        return out.toByteArray();
    }
}
