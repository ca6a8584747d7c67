package app.media.io;

import com.adobe.internal.xmp.XMPException;
import com.adobe.internal.xmp.XMPMeta;
import com.adobe.internal.xmp.XMPMetaFactory;
import com.adobe.internal.xmp.options.SerializeOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the XMP packet of a JPEG (its APP1 segment with the XMP namespace header) and writes a copy
 * of the JPEG with a new XMP packet in place of the old one (livephoto.MediaUtils.writeLivePhoto).
 */
public class JpegXmpEditor {
    private static final byte[] XMP_HEADER = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.US_ASCII);
    private static final int MAX_SEGMENT_PAYLOAD = 0xFFFF - 2;

    private XMPMeta xmpMeta;
    private String version = "1";

    /** Reads the existing XMP of the image; a missing or unreadable packet leaves getXmpMeta() null. */
    public JpegXmpEditor(String imagePath) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(imagePath))) {
            if (in.readUnsignedShort() != 0xFFD8) {
                return;
            }
            while (true) {
                int marker = in.readUnsignedShort();
                // Start of scan or end of image: no more metadata segments follow.
                if (marker == 0xFFDA || marker == 0xFFD9 || (marker & 0xFF00) != 0xFF00) {
                    return;
                }
                byte[] payload = new byte[in.readUnsignedShort() - 2];
                in.readFully(payload);
                if (marker == 0xFFE1 && isXmp(payload)) {
                    xmpMeta = XMPMetaFactory.parseFromBuffer(Arrays.copyOfRange(payload, XMP_HEADER.length, payload.length));
                    return;
                }
            }
        } catch (IOException | XMPException e) {
            xmpMeta = null;
        }
    }

    /** The format version of the motion photo the caller writes ("1"). */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public XMPMeta getXmpMeta() {
        return xmpMeta;
    }

    public void setXmpMeta(XMPMeta xmpMeta) {
        this.xmpMeta = xmpMeta;
    }

    /**
     * Copies the JPEG from in to out: the old XMP segment is dropped and the current one is written
     * after the leading APPn segments; everything else is copied unchanged.
     */
    public void write(InputStream in, OutputStream out) throws IOException, XMPException {
        DataInputStream data = new DataInputStream(in);
        if (data.readUnsignedShort() != 0xFFD8) {
            throw new IOException("not a JPEG");
        }
        out.write(0xFF);
        out.write(0xD8);
        boolean xmpWritten = false;
        while (true) {
            int marker = data.readUnsignedShort();
            boolean appSegment = marker >= 0xFFE0 && marker <= 0xFFEF;
            if (!appSegment) {
                if (!xmpWritten) {
                    writeXmpSegment(out);
                    xmpWritten = true;
                }
                out.write(marker >> 8);
                out.write(marker & 0xFF);
                byte[] buffer = new byte[4096];
                int read;
                while ((read = data.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return;
            }
            int length = data.readUnsignedShort();
            byte[] payload = new byte[length - 2];
            data.readFully(payload);
            if (marker == 0xFFE1 && isXmp(payload)) {
                continue;
            }
            out.write(marker >> 8);
            out.write(marker & 0xFF);
            out.write(length >> 8);
            out.write(length & 0xFF);
            out.write(payload);
        }
    }

    private void writeXmpSegment(OutputStream out) throws IOException, XMPException {
        if (xmpMeta == null) {
            return;
        }
        SerializeOptions options = new SerializeOptions();
        options.setUseCompactFormat(true);
        options.setOmitPacketWrapper(true);
        byte[] packet = XMPMetaFactory.serializeToBuffer(xmpMeta, options);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(XMP_HEADER);
        payload.write(packet);
        if (payload.size() > MAX_SEGMENT_PAYLOAD) {
            throw new IOException("XMP packet too large for one segment");
        }
        int length = payload.size() + 2;
        out.write(0xFF);
        out.write(0xE1);
        out.write(length >> 8);
        out.write(length & 0xFF);
        payload.writeTo(out);
    }

    private static boolean isXmp(byte[] payload) {
        if (payload.length < XMP_HEADER.length) {
            return false;
        }
        for (int i = 0; i < XMP_HEADER.length; i++) {
            if (payload[i] != XMP_HEADER[i]) {
                return false;
            }
        }
        return true;
    }
}
