/*
 * Builds a live-photo JPEG. writeBrataVio reads the still image as sections through a
 * JpegLiveWriter. It rewrites or inserts the XMP APP1 segment with the BrataVio camera properties
 * and a container directory, then patches the MPF APP2 data by the resulting size change. Finally
 * it writes the sections to the output file. The XMP and MPF lookups are cached on the shared
 * JpegSectionParser. The writer's section list starts as the parser's own list, so in-place
 * replacements are visible through both. The video bytes are not copied here; the directory only
 * records the length that the source stream reports.
 */
package app.livephoto;

import android.util.Log;
import android.util.Pair;

import com.adobe.xmp.XMPException;
import com.xiaomi.push.e6_2;
import com.xiaomi.push.z1_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mpf.NetworkWarmup;
import xmp.XmpMetadata;
import xmp.XmpMetadataFactory;
import xmpimpl.XmpMetadataImpl;
import xmpimpl.XmpMetadataParser;
import xmpimpl.XmpPropertyValue;
import xmpoptions.XmpSerializeOptions;

public final class JpegLiveCreator {

    /**
     * Namespace under which every BrataVio property is both read and written.
     */
    private static final String CAMERA_NS = "http://ns.google.com/photos/1.0/camera/";
    /** Length of the "http://ns.adobe.com/xap/1.0/\0" header in front of the XMP packet. */
    private static final int XMP_HEADER_LENGTH = 29;

    /**
     * Its available() count becomes the BrataVio directory length; here it is never read, only
     * queried and closed.
     */
    public final InputStream sourceStream;
    /**
     * Set to null by close, while writeBrataVio dereferences it without a check.
     */
    public JpegLiveWriter writer;
    /**
     * Filled by writeBrataVio; stays 0 before that call or when available() throws.
     */
    public int
            videoSize = 0;

    /**
     * sis is parsed into sections; is only supplies the video size in writeBrataVio. A null
     * file throws before the output is opened.
     */
    public JpegLiveCreator(BufferedInputStream sis, FileInputStream is, File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("inputStream is null");
        }
        sourceStream = is;
        // Opening the writer creates or truncates the output file and parses sis immediately, so
        // an unusable JPEG only shows up later as null sections.
        writer = new JpegLiveWriter(file, sis);
    }

    /**
     * Closes both writer streams and the source stream. writeBrataVio dereferences writer, so
     * it must run before this.
     */
    public final void close() {
        JpegLiveWriter writer = this.writer;
        if (writer != null) {
            IoUtils.closeQuietly(writer.inputStream);
            IoUtils.closeQuietly(writer.outputStream);
            this.writer = null;
        }

        IoUtils.closeQuietly(sourceStream);
    }

    /**
     * Returns true only when the XMP update succeeds, the MPF step succeeds or finds no MPF data,
     * and every section is written without an exception; any earlier failure is logged and false
     * is returned. The three int arguments are multiplied by 1000 before being stored in the
     * microsecond fields, a negative timeUs stores -1 as the presentation timestamp, and mimeType
     * becomes the mime of the BrataVio directory entry.
     */
    public final boolean writeBrataVio(int trimDurationUs, int durationUs, int timeUs, String mimeType) {
        boolean ret;
        ret = false;
        try {
            // available() of the source stream becomes the BrataVio directory length, so
            // nothing may be read from it before this call.
            videoSize = sourceStream.available();
            // At this point ret only means that available() succeeded; without it nothing below is
            // updated.
            ret = true;
        } catch (IOException e) {
            Log.w("MDC_JpegLiveCreate", "error:" + e.getMessage());
        }

        if (ret) {
            //start for update the xmp data
            JpegSectionParser parser = writer.sectionParser;
            Pair<XmpMetadata, BrataVioInfo> xmpPair = null;
            if (parser.xmpParsed) {
                xmpPair = parser.xmpPair;
            } else {
                parser.xmpParsed = true;
                if (parser.sections != null) {
                    // Stops at the first section whose XMP both parses and yields a pair; an XMP
                    // section that fails to parse is skipped and the scan goes on.
                    for (Object item : parser.sections) {
                        JpegSection section = (JpegSection) item;
                        XmpMetadataImpl xmpMeta = null;
                        if (XmpParser.isXmpSection(section.getData())) {
                            try {
                                byte[] bytes = section.getData();
                                // the packet ends at the last '>' that does not close a processing instruction
                                int end = bytes.length;
                                for (int i = bytes.length - 1; i >= 1; i--) {
                                    if (bytes[i] == '>' && bytes[i - 1] != '?') {
                                        end = i + 1;
                                        break;
                                    }
                                }
                                // Skips the 29-byte namespace header. For example, with the last
                                // '>' at index 1528, end is 1529 and 1500 bytes of XML are copied
                                // from offset 29. A negative length means the section is shorter
                                // than the header.
                                int length = end - XMP_HEADER_LENGTH;
                                if (length < 0) {
                                    xmpMeta = null;
                                } else {
                                    byte[] xml = new byte[length];
                                    System.arraycopy(section.getData(), XMP_HEADER_LENGTH, xml, 0, length);
                                    xmpMeta = XmpMetadataParser.parse(xml);
                                }
                            } catch (XMPException e) {
                                Log.w("MDC_XmpParser", "getXmpMeta exception:" + e.getMessage());
                                xmpMeta = null;
                            }
                        }
                        // Reset per section, so the pair stays null whenever this section did not
                        // yield metadata.
                        xmpPair = null;
                        if (xmpMeta != null) {
                            try {
                                BrataVioInfo parsedInfo = new BrataVioInfo();
                                String value;
                                XmpPropertyValue property = xmpMeta.getProperty(CAMERA_NS, "BrataVio");
                                // Absent properties fall back to defaults: 0 for the flag and
                                // version, -1 for the timestamp, and 0 to 1000000 for the trim
                                // range. A non-numeric value throws NumberFormatException, which
                                // drops the pair for this section.
                                int brataVio = 0;
                                if (property != null && (value = property.getValue()) != null) {
                                    brataVio = Integer.parseInt(value);
                                }
                                property = xmpMeta.getProperty(CAMERA_NS, "BrataVioVersion");
                                int version = 0;
                                if (property != null && (value = property.getValue()) != null) {
                                    version = Integer.parseInt(value);
                                }
                                property = xmpMeta.getProperty(CAMERA_NS, "BrataVioPresentationTimestampUs");
                                long presentationTimestampUs = -1L;
                                if (property != null && (value = property.getValue()) != null) {
                                    presentationTimestampUs = Long.parseLong(value);
                                }
                                property = xmpMeta.getProperty(CAMERA_NS, "BrataVioVideoTrimStartUs");
                                long trimStartUs = 0L;
                                if (property != null && (value = property.getValue()) != null) {
                                    trimStartUs = Long.parseLong(value);
                                }
                                property = xmpMeta.getProperty(CAMERA_NS, "BrataVioVideoTrimEndUs");
                                long trimEndUs = 1000000L;
                                if (property != null && (value = property.getValue()) != null) {
                                    trimEndUs = Long.parseLong(value);
                                }
                                parsedInfo.brataVio = brataVio;
                                parsedInfo.version = version;
                                parsedInfo.presentationTimestampUs = presentationTimestampUs;
                                parsedInfo.trimStartUs = trimStartUs;
                                parsedInfo.trimEndUs = trimEndUs;
                                // Directory items are read only when the array has entries;
                                // otherwise parsedInfo.directory is not assigned here, and the
                                // code below allows for it being null.
                                int count = xmpMeta.countArrayItems("Container:Directory");
                                if (count > 0) {
                                    ArrayList<BrataVioInfo.DirectoryItem> items = new ArrayList<>();
                                    for (int i = 0; i < count; i++) {
                                        BrataVioInfo.DirectoryItem directoryItem = XmpParser.parseDirectoryItem(xmpMeta, i);
                                        // result is not used
                                        directoryItem.mime.startsWith("video");
                                        items.add(directoryItem);
                                    }
                                    parsedInfo.directory = items;
                                }
                                xmpPair = new Pair<>(xmpMeta, parsedInfo);
                            } catch (XMPException | NumberFormatException e) {
                                android.support.v4.media.session.e_2.t(e,
                                        new StringBuilder("parseBrataVioXmpData exception: "), "MDC_XmpParser");
                                xmpPair = null;
                            }
                        }
                        if (xmpPair != null) {
                            parser.xmpPair = xmpPair;
                            break;
                        }
                    }
                }
            }

            // Whether or not XMP was found, the scalar fields are overwritten from the arguments,
            // so only the parsed directory and XMP tree carry over.
            BrataVioInfo info = xmpPair == null ? null : xmpPair.second;
            int sizeVideo = videoSize;
            if (info == null) {
                info = new BrataVioInfo();
                info.brataVio = 1;
                info.version = 1;
                // Example: timeUs 33 gives 33000 and timeUs -5 gives -1; trimDurationUs 200 with
                // durationUs 1500 gives a trim range of 200000 to 1700000.
                info.presentationTimestampUs = timeUs < 0 ? -1L : timeUs * 1000L;
                info.trimStartUs = trimDurationUs * 1000L;
                info.trimEndUs = (trimDurationUs + durationUs) * 1000L;
                ArrayList<BrataVioInfo.DirectoryItem> items = new ArrayList<>();
                // Primary is recorded with length 0 and the BrataVio entry with the available()
                // count read above.
                items.add(new BrataVioInfo.DirectoryItem(0, "image/jpeg", "Primary"));
                items.add(new BrataVioInfo.DirectoryItem(sizeVideo, mimeType, "BrataVio"));
                info.directory = items;
            } else {
                info.brataVio = 1;
                info.version = 1;
                info.presentationTimestampUs = timeUs < 0 ? -1L : timeUs * 1000L;
                info.trimStartUs = trimDurationUs * 1000L;
                info.trimEndUs = (trimDurationUs + durationUs) * 1000L;
                // An existing directory list is edited in place, so the pair cached on the parser
                // holds the same changes.
                List<BrataVioInfo.DirectoryItem> items = info.directory;
                if (items == null) {
                    ArrayList<BrataVioInfo.DirectoryItem> newItems = new ArrayList<>();
                    newItems.add(new BrataVioInfo.DirectoryItem(0, "image/jpeg", "Primary"));
                    newItems.add(new BrataVioInfo.DirectoryItem(sizeVideo, mimeType, "BrataVio"));
                    info.directory = newItems;
                } else {
                    boolean hasVideo = false;
                    boolean hasPrimary = false;
                    // Existing BrataVio entries get the new mime and length. A missing entry is
                    // appended at the end, so when both are missing BrataVio comes before
                    // Primary, unlike the fresh list above.
                    for (BrataVioInfo.DirectoryItem directoryItem : items) {
                        // Matching is by semantic only, so every BrataVio entry is updated, not
                        // just the first.
                        if ("BrataVio".equals(directoryItem.semantic)) {
                            directoryItem.mime = mimeType;
                            directoryItem.length = sizeVideo;
                            hasVideo = true;
                            continue;
                        }
                        if ("Primary".equals(directoryItem.semantic)) {
                            hasPrimary = true;
                        }
                    }
                    if (!hasVideo) {
                        items.add(new BrataVioInfo.DirectoryItem(sizeVideo, mimeType, "BrataVio"));
                    }
                    if (!hasPrimary) {
                        items.add(new BrataVioInfo.DirectoryItem(0, "image/jpeg", "Primary"));
                    }
                    info.directory = items;
                }
            }

            // Without parsed XMP, a new XmpMetadataImpl receives the properties instead.
            XmpMetadata xmpMeta = xmpPair == null ? null : xmpPair.first;
            if (xmpMeta == null) {
                xmpMeta = new XmpMetadataImpl();
            }
            // A failure here is only logged; whatever was set before the exception is still
            // serialized below.
            try {
                xmpMeta.setProperty(CAMERA_NS, "BrataVio", info.brataVio);
                xmpMeta.setProperty(CAMERA_NS, "BrataVioVersion", info.version);
                xmpMeta.setProperty(CAMERA_NS, "BrataVioPresentationTimestampUs", info.presentationTimestampUs);
                xmpMeta.setProperty(CAMERA_NS, "BrataVioVideoTrimStartUs", info.trimStartUs);
                xmpMeta.setProperty(CAMERA_NS, "BrataVioVideoTrimEndUs", info.trimEndUs);
                XmpGenerator.writeDirectory(xmpMeta, info.directory);
            } catch (XMPException e) {
                Log.e("MDC_XmpGenerator", "updateXmpMeta exception   --->   " + e.getMessage());
            }

            Log.d("MDC_JpegLiveWriter", "writeXmpMetaData");
            List<JpegSection> sections = writer.sections;
            List<JpegSection> xmpSections = null;
            int sizeDelta = 0;
            // With fewer than two sections nothing is replaced or inserted, xmpSections stays null
            // and the method ends up returning false.
            if (sections != null && sections.size() > 1) {
                try {
                    XmpSerializeOptions options = new XmpSerializeOptions();
                    options.setOption(16, true);
                    options.setOption(64, true);
                    byte[] xmpBytes = XmpMetadataFactory.serialize(xmpMeta, options);
                    if (xmpBytes != null) {
                        // Example: 1000 serialized bytes give 1029 data bytes and a segment length
                        // of 1031, which counts the two length bytes.
                        int length = xmpBytes.length + XMP_HEADER_LENGTH;
                        byte[] data = new byte[length];
                        System.arraycopy("http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8), 0, data, 0,
                                XMP_HEADER_LENGTH);
                        System.arraycopy(xmpBytes, 0, data, XMP_HEADER_LENGTH, xmpBytes.length);
                        JpegSection xmpSection = new JpegSection();
                        xmpSection.marker = 0xE1;
                        xmpSection.segmentLength = length + 2;
                        xmpSection.data = data;
                        xmpSection.dataLength = length;
                        int size = sections.size();
                        for (int i = 0; i < size; i++) {
                            JpegSection section = sections.get(i);
                            // Only the first APP1 section holding XMP is replaced, in place, which
                            // also changes the parser's list while the writer still shares it.
                            if (section.marker == 0xE1 && XmpParser.isXmpSection(section.getData())) {
                                int oldLength = section.segmentLength;
                                sections.set(i, xmpSection);
                                xmpSections = sections;
                                // The delta is the change in segment length, e.g. 1031 replacing
                                // 900 gives 131; it can be negative when the new XMP is shorter.
                                sizeDelta = xmpSection.segmentLength - oldLength;
                                break;
                            }
                        }
                        if (xmpSections == null) {
                            // no XMP section yet: insert it behind the APP1 (else APP0) section
                            List<JpegSection> newSections = new ArrayList<>();
                            int index = e6_2.G(0xE1, sections);
                            // When neither lookup yields an index the value is -1, so after the
                            // increment the XMP section goes first in the new list.
                            if (index == -1) {
                                index = e6_2.G(0xE0, sections);
                            }
                            index++;
                            newSections.addAll(sections.subList(0, index));
                            newSections.add(xmpSection);
                            newSections.addAll(sections.subList(index, sections.size()));
                            xmpSections = newSections;
                            // A new segment also adds its two marker bytes, so a segment length of
                            // 1031 gives a delta of 1033.
                            sizeDelta = xmpSection.segmentLength + 2;
                        }
                    } else {
                        Log.w("MDC_JpegSectionUtils", "serializeToBuffer null");
                    }
                } catch (XMPException e) {
                    // serialization failed, the sections stay unchanged
                }
            }
            Log.i("MDC_JpegLiveWriter", "updateSectionXmp result: " + (xmpSections != null));
            if (xmpSections == null) {
                // Also reached when serialization throws or returns null.
                ret = false;
            } else {
                writer.sections = xmpSections;
                writer.sizeDelta = sizeDelta;
            }
        }

        if (!ret) {
            Log.e("MDC_JpegLiveCreate", "writeJpegXmp error");
        } else {
            //start for update the mpf data
            JpegSectionParser parser = writer.sectionParser;
            // A section counts as MPF when its first four bytes equal this header; the scan below
            // does not check the marker, while the later replacement also requires 0xE2.
            byte[] MPF_HEADER = NetworkWarmup.MPF_HEADER;
            z1_2 temp1 = null;
            // Same caching as for XMP: mpfParsed is set before the scan, so sections without MPF
            // data are scanned only once.
            if (parser.mpfParsed) {
                temp1 = parser.mpfData;
            } else {
                parser.mpfParsed = true;
                if (parser.sections != null) {
                    for (Object item : parser.sections) {
                        byte[] bytes = ((JpegSection) item).getData();

                        boolean equals = false;
                        if (bytes != null && bytes.length >= 4) {
                            byte[] temp2 = new byte[4];
                            System.arraycopy(bytes, 0, temp2, 0, 4);
                            equals = Arrays.equals(temp2, MPF_HEADER);
                        }
                        if (equals) {
                            temp1 = new z1_2();
                            // The bytes assigned here are the section's own array, not a copy, so
                            // the in-place patch below also changes that section's data.
                            temp1.a = bytes;
                            parser.mpfData = temp1;
                            break;
                        }
                    }
                }
            }

            // With no MPF data found, ret stays true and the sections are still written.
            if (temp1 != null) {
                int sizeDelta = writer.sizeDelta;
                // With no size change the MPF bytes are reused unchanged.
                if (sizeDelta != 0) {
                    byte[] data = (byte[]) temp1.a;
                    if (data == null || data.length == 0) {
                        Log.w("MDC_JpegSectionUtils", "mpf data is null");
                    } else {
                        try {
                            // wrap shares the array, so put edits these bytes in place and array()
                            // returns the same array.
                            ByteBuffer buffer = ByteBuffer.wrap(data);
                            ((Buffer) buffer).position(4);
                            byte[] bytes = new byte[4];
                            buffer.get(bytes, 0, 4);
                            boolean isMotorola;
                            // Bytes 4 to 7 select the byte order; if neither marker matches, the
                            // buffer keeps its default big-endian order.
                            if (Arrays.equals(bytes, NetworkWarmup.LITTLE_ENDIAN_MARKER)) {
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                isMotorola = false;
                            } else if (Arrays.equals(bytes, NetworkWarmup.BIG_ENDIAN_MARKER)) {
                                buffer.order(ByteOrder.BIG_ENDIAN);
                                isMotorola = true;
                            } else {
                                isMotorola = false;
                            }

                            bytes = new byte[4];
                            buffer.get(bytes, 0, 4);
                            int ifdOffset = e6_2.t(bytes, isMotorola);
                            // getShort reads the 16-bit count at position 12, right after the
                            // offset field. Example: ifdOffset 8 and a count of 3 give 36 + 10 + 8
                            // = 54, so the four bytes at 58 are the ones rewritten.
                            int ifdEnd = buffer.getShort() * 12 + (ifdOffset + 2) + 4 + 4;
                            int primaryImgSizeOffset = ifdEnd + 4;
                            bytes = new byte[4];
                            ((Buffer) buffer).position(primaryImgSizeOffset);
                            buffer.get(bytes, 0, 4);
                            // The stored size grows by the segment size change, e.g. 50000 with a
                            // delta of 131 becomes 50131, and is written back at the same offset
                            // in the buffer's current byte order.
                            int primaryImgSize = e6_2.t(bytes, isMotorola) + sizeDelta;
                            byte[] mpfDataBytes = ByteBuffer.allocate(4)
                                    .order(buffer.order())
                                    .putInt(primaryImgSize)
                                    .array();
                            ((Buffer) buffer).position(primaryImgSizeOffset);
                            buffer.put(mpfDataBytes);
                            temp1.a = buffer.array();
                        } catch (Exception curException) {
                            android.support.v4.media.session.e_2.t(curException,
                                    new StringBuilder("updateMpfPrimaryImgSize failed: "), "MDC_JpegSectionUtils");
                        }
                    }
                }
                List<JpegSection> curSection = writer.sections;
                List<JpegSection> mpfSections = null;
                // As for XMP, fewer than two sections leaves mpfSections null and the method
                // returns false.
                if (curSection != null && curSection.size() > 1) {
                    byte[] mpfBytes = (byte[]) temp1.a;
                    if (mpfBytes != null && mpfBytes.length > 0) {
                        JpegSection mpfSection = new JpegSection();
                        mpfSection.marker = 0xE2;
                        // The length is recomputed from the byte count, which the in-place patch
                        // does not change.
                        mpfSection.segmentLength = mpfBytes.length + 2;
                        mpfSection.data = mpfBytes;
                        mpfSection.dataLength = mpfBytes.length;
                        int size = curSection.size();
                        for (int i = 0; i < size; ++i) {
                            // Only an APP2 section carrying the MPF header is replaced, and the
                            // first match wins.
                            if (curSection.get(i).marker == 0xE2) {
                                byte[] bytes2 = curSection.get(i).getData();
                                boolean match = false;
                                if (bytes2 != null && bytes2.length >= 4) {
                                    byte[] mpfDataHeader = new byte[4];
                                    System.arraycopy(bytes2, 0, mpfDataHeader, 0, 4);
                                    match = Arrays.equals(mpfDataHeader, MPF_HEADER);
                                }

                                if (match) {
                                    curSection.set(i, mpfSection);
                                    mpfSections = curSection;
                                    break;
                                }
                            }
                        }

                        if (mpfSections == null) {
                            List<JpegSection> newSections = new ArrayList<>();
                            // Insertion falls back from APP2 to APP1 to APP0; if none of them is
                            // found, the MPF section goes first.
                            int iCurSection = e6_2.G(0xE2, curSection);
                            if (iCurSection == -1) {
                                iCurSection = e6_2.G(0xE1, curSection);
                            }
                            if (iCurSection == -1) {
                                iCurSection = e6_2.G(0xE0, curSection);
                            }
                            iCurSection++;
                            newSections.addAll(curSection.subList(0, iCurSection));
                            newSections.add(mpfSection);
                            newSections.addAll(curSection.subList(iCurSection, curSection.size()));
                            mpfSections = newSections;
                        }
                    } else {
                        Log.w("MDC_JpegSectionUtils", "mpf data is null");
                    }
                }

                boolean updateResult = false;
                if (mpfSections != null) {
                    updateResult = true;
                }
                Log.i("MDC_JpegLiveWriter", "updateSectionMpf result: " + updateResult);
                // ret now reflects only whether the MPF section was placed.
                ret = updateResult;
            }

            //start for write data to the picture data
            if (!ret) {
                Log.e("MDC_JpegLiveCreate", "writeJpegMpf error");
            } else {
                boolean writeResult = true;
                OutputStream outStream = writer.outputStream;
                List<JpegSection> curSections = writer.sections;
                if (outStream == null || curSections == null) {
                    writeResult = false;
                } else {
                    try {
                        // The output starts with the SOI bytes, which the parser consumed and does
                        // not keep as a section.
                        outStream.write(0xFF);
                        outStream.write(0xD8);
                        Iterator<JpegSection> sectionIterator = curSections.iterator();
                        while (true) {
                            if (sectionIterator.hasNext()) {
                                JpegSection section = sectionIterator.next();
                                outStream.write(0xFF);
                                outStream.write(section.marker);
                                // Scan data has segmentLength -1, so its bytes follow the marker
                                // directly with no length field; other lengths are written high
                                // byte first.
                                if (section.segmentLength > 0) {
                                    outStream.write(section.segmentLength >> 8);
                                    outStream.write(section.segmentLength & 0xFF);
                                }

                                // dataLength, not the array length, bounds what is written for
                                // each section.
                                outStream.write(section.getData(), 0, section.dataLength);
                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        android.support.v4.media.session.e_2.t(e, new StringBuilder("writeJpegFile error:"),
                                "MDC_JpegSectionUtils");
                        writeResult = false;
                    }
                }
                // The stream is not closed here; close does that.
                return writeResult;
            }
            //end for write data to the picture data
        }
        // Reached after any XMP or MPF failure.
        return false;
    }
}
