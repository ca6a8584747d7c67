/*
 * Rewrites a JPEG by writing SOI, each given header segment and the SOS marker, then copying
 * everything left in the old file's stream. The static block registers the Camera namespace prefix
 * once, when the class loads.
 */
package app.bratavio;

import android.util.Log;

import com.adobe.internal.xmp.XMPException;
import com.adobe.internal.xmp.XMPMetaFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A utility class to handle writing of segments to JPEG file
 */
public final class JpegXmpWriter {
  public static final int DEFAULT_OFFSET;

  static {
    DEFAULT_OFFSET = 0;
    try {
      XMPMetaFactory.getSchemaRegistry().registerNamespace("http://ns.google.com/photos/1.0/camera/", "Camera");
    } catch (XMPException e) {
      e.printStackTrace();
    }
  }

  public static void writeJpegWithSegments(FileOutputStream fileOutputStream,
      ArrayList<Segment> segments,
      Segment SOS,
      FileInputStream oldJpeg)
      throws IOException {
    try {
      // If fewer bytes remain than SOS.length, or available fails, nothing is written and the
      // method returns.
      int fileAvailable = oldJpeg.available();
      int needInputSize = SOS.length;
      if (fileAvailable < needInputSize) {
        Log.d("XmpUtil", "no jpeg data  " + fileAvailable);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // Start the new file with a JPEG SOI marker.
    fileOutputStream.write(0xFF);
    fileOutputStream.write(0xD8);

    // Each segment becomes FF, its marker, a big-endian two-byte length when length is positive,
    // then all of data. For length 0x1234 the bytes 0x12 and 0x34 are written, because write keeps
    // only the low 8 bits of each int.
    for (Segment segment : segments) {
      fileOutputStream.write(0xFF);
      fileOutputStream.write(segment.marker);
      int length = segment.length;
      if (length > 0) {
        fileOutputStream.write(length >> 8);
        fileOutputStream.write(length & 0xFF);
      }
      fileOutputStream.write(segment.data);
    }
    // Write the SOS segment marker
    fileOutputStream.write(0xFF);
    // Only the SOS marker is written here. Its length and the scan data come from whatever oldJpeg
    // yields from its current position.
    fileOutputStream.write(SOS.marker);
    // Copy the rest of the file on to this one.
    byte[] buff = new byte[4096];
    try {
      while (true) {
        // Copies in 4 KB chunks until end of stream. A read or write failure is printed and
        // rethrown to the caller, and neither stream is closed here.
        int len = oldJpeg.read(buff);
        if (len == -1) {
          break;
        }
        fileOutputStream.write(buff, 0, len);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  public static final class Segment {
    public byte[] data;
    public int length;
    public int marker;
  }
}
