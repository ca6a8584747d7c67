package app.jpeg;

import android.util.Log;

import app.media.cache.SharedDelegate;

import b3.d_2;

import com.adobe.xmp.XMPException;
import com.facebook.cache.disk.g_2;
import kotlin.io.CloseableKt;

import icc.IccProfile;

import imaging.ImageConstants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import loader.PathLoader;

import segment.JpegSegment;
import segment.JpegSegmentParser;
import segment.XmpSegments;

import kotlin.Lazy;

import app.time.b;

public final class JpegMetadataWriter {

    public final String path;
    public final SharedDelegate metadataReader;
    public List segments;

    public JpegMetadataWriter(String path) throws IOException {
        this.path = path;
        this.metadataReader = new SharedDelegate(new PathLoader(path, 1));
        this.segments = (List) ((Lazy) metadataReader.secondary).getValue();
        try {
            g_2 registry = b.a;
            registry.t("http://ns.google.com/photos/1.0/camera/", "GCamera");
            registry.t("http://ns.oplus.com/photos/1.0/camera/", "OpCamera");
            registry.t("http://ns.google.com/photos/1.0/container/", "Container");
            registry.t("http://ns.google.com/photos/1.0/container/item/", "Item");
            registry.t("http://ns.adobe.com/hdr-gain-map/1.0/", "hdrgm");
        } catch (XMPException e) {
            Log.e("OLIVE.MibeTecWriter", "[init] failed xmp registerNamespace");
        }
    }

    public static int findSegmentIndex(int marker, List segments) {
        int index = -1;
        int i = 0;
        for (Object segment : segments) {
            int next = i + 1;
            if (((JpegSegment) segment).marker == marker) {
                index = i;
            }
            i = next;
        }
        return index;
    }

    public static List withIccProfile(List segments, IccProfile profile) throws IOException {
        if (segments.size() <= 1) {
            return null;
        }
        byte[] icc = profile.toBytes();
        JpegSegment newSegment = new JpegSegment();
        newSegment.marker = 226;
        newSegment.length = icc.length + 2;
        newSegment.data = icc;
        int i = 0;
        for (Object segment : segments) {
            if (((JpegSegment) segment).marker == 226) {
                byte[] data = ((JpegSegment) segments.get(i)).data;
                if (data.length >= 4) {
                    byte[] segmentPayload = new byte[4];
                    System.arraycopy(data, 0, segmentPayload, 0, 4);
                    byte[] iccHeader = ImageConstants.ICC_PROFILE_PREFIX;
                    if (Arrays.equals(segmentPayload, iccHeader)) {
                        segments.set(i, newSegment);
                        return segments;
                    }
                }
            }
            i++;
        }
        ArrayList updatedSegments = new ArrayList();
        int insertInd = findSegmentIndex(226, segments);
        if (insertInd == -1) insertInd = findSegmentIndex(225, segments);
        if (insertInd == -1) insertInd = findSegmentIndex(224, segments);
        if (insertInd == -1) insertInd = 0;
        int insertInd2 = insertInd + 1;
        if (insertInd2 > segments.size()) insertInd2 = segments.size();
        updatedSegments.addAll(segments.subList(0, insertInd2));
        updatedSegments.add(newSegment);
        updatedSegments.addAll(segments.subList(insertInd2, segments.size()));
        return updatedSegments;
    }

    public static List withXmpSegment(List segments, z2.g_2 xmp) {
        int length = segments.size();
        if (length <= 1) {
            return null;
        }
        try {
            d_2 xmpOptions = new d_2();
            xmpOptions.g(64, true);
            xmpOptions.i();
            byte[] serializedXmp = b.a(xmp, xmpOptions);
            int lenSerializedXmp = serializedXmp.length;
            if (lenSerializedXmp > 65502) {
                return null;
            }
            int lenPayload = lenSerializedXmp + 29;
            byte[] payload = new byte[lenPayload];
            System.arraycopy("http://ns.adobe.com/xap/1.0/\u0000".getBytes(kotlin.text.Charsets.UTF_8), 0, payload, 0, 29);
            System.arraycopy(serializedXmp, 0, payload, 29, serializedXmp.length);
            JpegSegment segment = new JpegSegment();
            segment.marker = 225;
            segment.length = lenSerializedXmp + 31;
            segment.data = payload;
            int i = 0;
            for (Object existing : segments) {
                if (((JpegSegment) existing).marker == 225) {
                    Logger logger = XmpSegments.LOGGER;
                    if (XmpSegments.isXmpPayload(((JpegSegment) segments.get(i)).data)) {
                        segments.set(i, segment);
                        return segments;
                    }
                }
                i++;
            }
            ArrayList updatedSegments = new ArrayList();
            int insertInd = findSegmentIndex(225, segments);
            if (insertInd == -1) insertInd = findSegmentIndex(224, segments);
            insertInd++;
            updatedSegments.addAll(segments.subList(0, insertInd));
            updatedSegments.add(segment);
            updatedSegments.addAll(segments.subList(insertInd, segments.size()));
            return updatedSegments;
        } catch (XMPException e) {
            return null;
        }
    }

    public final void writeJpeg(FileOutputStream fileOutputStream, List segments) throws IOException {
        try {
            fileOutputStream.write(255);
            fileOutputStream.write(216);
            for (JpegSegment segment : (List<JpegSegment>) segments) {
                fileOutputStream.write(255);
                fileOutputStream.write(segment.marker);
                int i = segment.length;
                if (i > 0) {
                    fileOutputStream.write(i >> 8);
                    fileOutputStream.write(i & 255);
                }
                fileOutputStream.write(segment.data);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(fileOutputStream, th);
            throw th;
        }
        fileOutputStream.close();
        FileInputStream fileInputStream = new FileInputStream(this.path);
        try {
            this.segments = JpegSegmentParser.parse(fileInputStream, false);
        } catch (Throwable th2) {
            CloseableKt.closeFinally(fileInputStream, th2);
            throw th2;
        }
        fileInputStream.close();
    }
}
