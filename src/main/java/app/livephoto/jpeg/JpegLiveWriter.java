package app.livephoto.jpeg;

import android.util.Log;

import app.push.ArrayUtils;
import app.push.PushHelper;

import cache.file.FileXmpCache;

import com.adobe.xmp.XMPException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import payload.XmpPayload;

import source.FileSource;

import textutil.Charsets;

import xmp.JpegSegment;
import xmp.JpegSegmentReader;
import xmp.JpegXmpParser;

import xmpcore.XmpMeta;
import xmpcore.XmpRuntime;

import xmpserialize.XmpSerializer;

public final class JpegLiveWriter {
    public final String path;
    public final FileXmpCache xmpHolder;
    public List<JpegSegment> segments;

    public JpegLiveWriter(String filePath) {
        this.path = filePath;
        this.xmpHolder = new FileXmpCache(new FileSource(filePath));
        this.segments = (List<JpegSegment>) xmpHolder.lazySegments.getValue();
        try {
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/camera/", "GCamera");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.oplus.com/photos/1.0/camera/", "OpCamera");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/container/", "Container");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/container/item/", "Item");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.adobe.com/hdr-gain-map/1.0/", "hdrgm");
        } catch (XMPException unused) {
            Log.e("OLIVE.MibeTecWriter", "[init] failed xmp registerNamespace");
        }
    }

    public static int indexOfSegment(int i, List<JpegSegment> list) {
        int size = list.size();
        int i2 = -1;
        for (int i3 = 0; i3 < size; i3++) {
            if (list.get(i3).marker == i) {
                i2 = i3;
            }
        }
        return i2;
    }

    public static List<JpegSegment> insertApp2Segment(List<JpegSegment> list, XmpPayload xmpPayload) throws IOException {
        if (list.size() <= 1) {
            return null;
        }
        byte[] header = xmpPayload.getBytes();
        JpegSegment newSegment = new JpegSegment();
        newSegment.marker = 226;
        newSegment.length = 2 + header.length;
        newSegment.data = header;
        if (0 < list.size()) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (list.get(i).marker == 226) {
                    byte[] data = list.get(i).getData();
                    boolean containsSignature = false;
                    if (data.length >= 4) {
                        byte[] signature = new byte[4];
                        System.arraycopy(data, 0, signature, 0, 4);

                        containsSignature = Arrays.equals(signature, PushHelper.mpfSignature);
                    }
                    if (containsSignature) {
                        list.set(i, newSegment);
                        return list;
                    }
                }
                if (i2 >= list.size()) {
                    break;
                }
                i = i2;
            }
        }
        ArrayList<JpegSegment> result = new ArrayList<>();
        int indexOf = indexOfSegment(226, list);
        if (indexOf == -1) {
            indexOf = indexOfSegment(225, list);
        }
        if (indexOf == -1) {
            indexOf = indexOfSegment(224, list);
        }
        if (indexOf == -1) {
            indexOf = 0;
        }
        int position = indexOf + 1;
        if (position > list.size()) {
            position = list.size();
        }
        result.addAll(list.subList(0, position));
        result.add(newSegment);
        result.addAll(list.subList(position, list.size()));
        return result;
    }

    public static List<JpegSegment> insertXmpSegment(XmpMeta xmpMeta, List<JpegSegment> list) {
        if (list.size() <= 1) {
            return null;
        }
        byte[] xmpBytes;
        try {
            XmpSerializer xmpSerializer = new XmpSerializer();
            xmpSerializer.setOption(64, true);
            xmpSerializer.prepare();
            xmpBytes = XmpRuntime.serialize(xmpMeta, xmpSerializer);
        } catch (XMPException unused) {
            return null;
        }
        if (xmpBytes.length > 65502) {
            return null;
        }
        byte[] nsBytes = "http://ns.adobe.com/xap/1.0/\u0000".getBytes(Charsets.UTF_8);
        int payloadLength = nsBytes.length + xmpBytes.length;
        byte[] payload = new byte[payloadLength];
        System.arraycopy(nsBytes, 0, payload, 0, nsBytes.length);
        System.arraycopy(xmpBytes, 0, payload, nsBytes.length, xmpBytes.length);
        JpegSegment newSegment = new JpegSegment();
        newSegment.marker = 225;
        newSegment.length = 2 + payloadLength;
        newSegment.data = payload;
        if (0 < list.size()) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (list.get(i).marker == 225 && JpegXmpParser.isXmpSection(list.get(i).getData())) {
                    list.set(i, newSegment);
                    return list;
                }
                if (i2 >= list.size()) {
                    break;
                }
                i = i2;
            }
        }
        ArrayList<JpegSegment> result = new ArrayList<>();
        int indexOf = indexOfSegment(225, list);
        if (indexOf == -1) {
            indexOf = indexOfSegment(224, list);
        }
        // After the found segment, or at the start when there is none (-1 + 1).
        int position = indexOf + 1;
        result.addAll(list.subList(0, position));
        result.add(newSegment);
        result.addAll(list.subList(position, list.size()));
        return result;
    }

    public final void writeSegments(FileOutputStream fileOutputStream, List<JpegSegment> segmentList) throws IOException {
        try {
            fileOutputStream.write(0xFF);
            fileOutputStream.write(0xD8);
            for (JpegSegment segment : segmentList) {
                fileOutputStream.write(0xFF);
                fileOutputStream.write(segment.marker);
                int length = segment.length;
                if (length > 0) {
                    fileOutputStream.write(length >> 8);
                    fileOutputStream.write(length & 0xFF);
                }
                fileOutputStream.write(segment.getData());
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ArrayUtils.closeFinally(fileOutputStream, th);
            }
        }

        ArrayUtils.closeFinally(fileOutputStream, null);

        FileInputStream fileInputStream = new FileInputStream(this.path);
        try {
            this.segments = JpegSegmentReader.readSegments(fileInputStream, false);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                ArrayUtils.closeFinally(fileInputStream, th);
            }
        }
        ArrayUtils.closeFinally(fileInputStream, null);
    }
}
