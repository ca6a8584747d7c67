/*
 * Reads a file's XMP block and pulls motion-photo details out of it. parseBrataVio loads the XMP
 * through XmpCodec, turns it back into a string and passes that to parseXmpMeta. parseXmpMeta
 * walks the XML pull events and gathers the flag, presentation timestamp, version, source and
 * media-kit version from rdf:Description attributes. Its container items come from either an
 * offset attribute or a Container or GContainer directory, read by parseContainerItems. The
 * resulting info is combined with the file length into metadata, and every failure path is logged
 * and ends in null.
 */
package bratavio;

import android.util.Log;

import app.util.CommonUtils;
import app.util2.StreamHelpers;
import app.media.util.MediaUtils;

import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import motionmodel.ContainerItem;
import motionmodel.BrataVioInfo;

import motionutil.BrataVioLog;
import motionutil.XmpCodec;

import xmp.XmpMeta;

public abstract class BrataVioXmpParser {
    /**
     * Advances the parser from a directory start tag until the matching end tag (END_TAG, 3) or
     * the end of the document (END_DOCUMENT, 1). For prefixes "Container" and "Item" it reads
     * "Container:Item" elements with "Item:Mime", "Item:Semantic" and similar attributes.
     */
    public static ArrayList<ContainerItem> parseContainerItems(XmlPullParser parser, String containerPrefix, String itemPrefix) throws IOException, XmlPullParserException {
        ArrayList<ContainerItem> containerItems = new ArrayList<>();
        String containerItemTag = containerPrefix + ":Item";
        String containerTag = containerPrefix + ":Directory";
        do {
            parser.next();
            if (MediaUtils.isStartTagNamed(parser, containerItemTag)) {
                String mimeAttribute = itemPrefix + ":Mime";
                String semanticAttribute = itemPrefix + ":Semantic";
                String lengthAttribute = itemPrefix + ":Length";
                String paddingAttribute = itemPrefix + ":Padding";
                String mime = MediaUtils.getAttributeValue(parser, mimeAttribute);
                String semantic = MediaUtils.getAttributeValue(parser, semanticAttribute);
                String length = MediaUtils.getAttributeValue(parser, lengthAttribute);
                String padding = MediaUtils.getAttributeValue(parser, paddingAttribute);
                // An item without mime or semantic ends the scan early and returns the items read
                // so far, leaving the parser inside the directory for the caller's loop.
                if (mime == null || semantic == null) {
                    break;
                }
                // A missing length or padding counts as 0; a non-numeric one throws
                // NumberFormatException to the caller.
                long lengthInt = length != null ? Long.parseLong(length) : 0L;
                long paddingInt = padding != null ? Long.parseLong(padding) : 0L;
                containerItems.add(new ContainerItem(mime, semantic, lengthInt, paddingInt));
            }
            // Checked after the item test because the next event is read only at the top of the
            // loop.
            if (parser.getEventType() == 3 && parser.getName().equals(containerTag)) {
                break;
            }
        } while (parser.getEventType() != 1);
        return containerItems;
    }

    /**
     * True if any item is an MP4 with a positive length whose semantic occurs within
     * "BrataVio".
     */
    public static boolean hasMotionVideoItem(ArrayList<ContainerItem> containerItems) {
        if (!containerItems.isEmpty()) {
            Iterator<ContainerItem> it = containerItems.iterator();
            while (it.hasNext()) {
                ContainerItem item = it.next();
                if ("video/mp4".equals(item.mime) && "BrataVio".contains(item.semantic) && item.length > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In each array the order sets priority: the first tag present on a Description is the one
     * used.
     */
    public static final String[] MOTION_PHOTO_TAGS = {"Camera:BrataVio", "GCamera:BrataVio", "Camera:MicroVideo", "GCamera:MicroVideo"};
    public static final String[] PRESENTATION_TIMESTAMP_TAGS = {"Camera:BrataVioPresentationTimestampUs", "GCamera:BrataVioPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
    public static final String[] MICRO_VIDEO_OFFSET_TAGS = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
    public static final String[] VMOTION_VERSION_TAGS = {"VCamera:VBrataVioVersion"};
    public static final String[] VMOTION_SOURCE_TAGS = {"VCamera:VBrataVioSource"};
    public static final String[] VMEDIAKIT_VERSION_TAGS = {"VCamera:VMediaKitVersion"};

    public static BrataVioInfo parseXmpMeta(String xmpString) throws IOException, XmlPullParserException {
        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = xmlPullParserFactory.newPullParser();
        parser.setInput(new StringReader(xmpString));
        // A single next() call means the first element must be x:xmpmeta, otherwise an IOException
        // is thrown.
        parser.next();
        if (!MediaUtils.isStartTagNamed(parser, "x:xmpmeta")) {
            throw new IOException("Couldn't find xmp metadata");
        }
        // Starts true and can only be cleared, so one Description without a valid flag clears it
        // even if another had one.
        boolean hasBrataVio = true;
        long presentationTimestampUs = -9223372036854775807L;
        int brataVioVersion = -1;
        int brataVioSource = -1;
        String mediaKitVersion = null;
        ArrayList<ContainerItem> containerItems = new ArrayList<>();
        do {
            parser.next();
            if (MediaUtils.isStartTagNamed(parser, "rdf:Description")) {
                String brataVioValue = null;
                for (int index = 0; index < MOTION_PHOTO_TAGS.length && brataVioValue == null; index++) {
                    brataVioValue = MediaUtils.getAttributeValue(parser, MOTION_PHOTO_TAGS[index]);
                }
                // A missing flag or a value other than 1 clears the motion photo flag.
                if (brataVioValue == null || Integer.parseInt(brataVioValue) != 1) {
                    // A non-numeric flag throws NumberFormatException here, unlike version and
                    // source, which fall back to -1.
                    hasBrataVio = false;
                }
                // Each Description resets the timestamp, items, version, source and media-kit
                // version. The last Description therefore wins, and one that comes after a
                // directory discards that directory's items.
                presentationTimestampUs = -9223372036854775807L;
                for (String tag : PRESENTATION_TIMESTAMP_TAGS) {
                    String presentationTimestampString = MediaUtils.getAttributeValue(parser, tag);
                    if (presentationTimestampString != null) {
                        long parsedTimestamp = Long.parseLong(presentationTimestampString);
                        // Only the first tag present is used: its -1 keeps the sentinel and the
                        // break skips the remaining tags.
                        if (parsedTimestamp != -1) {
                            presentationTimestampUs = parsedTimestamp;
                        }
                        break;
                    }
                }
                containerItems = new ArrayList<>();
                for (String tag : MICRO_VIDEO_OFFSET_TAGS) {
                    String microVideoOffsetString = MediaUtils.getAttributeValue(parser, tag);
                    if (microVideoOffsetString != null) {
                        long microVideoOffset = Long.parseLong(microVideoOffsetString);
                        // An offset produces two items: a primary JPEG with length 0 and an MP4
                        // whose length is the offset, so an offset of 4000 yields a video item of
                        // length 4000.
                        containerItems.add(new ContainerItem("image/jpeg", "Primary", 0L, 0L));
                        containerItems.add(new ContainerItem("video/mp4", "BrataVio", microVideoOffset, 0L));
                        break;
                    }
                }
                String vMotionVersion = MediaUtils.getAttributeValue(parser, VMOTION_VERSION_TAGS[0]);
                brataVioVersion = -1;
                if (vMotionVersion != null) {
                    try {
                        brataVioVersion = Integer.parseInt(vMotionVersion);
                    } catch (NumberFormatException e) {
                        brataVioVersion = -1;
                    }
                }
                String vMotionSource = MediaUtils.getAttributeValue(parser, VMOTION_SOURCE_TAGS[0]);
                int parseInt = -1;
                if (vMotionSource != null) {
                    try {
                        parseInt = Integer.parseInt(vMotionSource);
                    } catch (NumberFormatException e2) {
                        parseInt = -1;
                    }
                }
                brataVioSource = parseInt;
                mediaKitVersion = MediaUtils.getAttributeValue(parser, VMEDIAKIT_VERSION_TAGS[0]);
            } else if (MediaUtils.isStartTagNamed(parser, "Container:Directory")) {
                // The directory's items replace the current ones only when there are at least two
                // and one is a motion video; otherwise the earlier list is kept and a warning
                // logged.
                ArrayList<ContainerItem> newtainerItems = parseContainerItems(parser, "Container", "Item");
                if (newtainerItems.size() > 1 && hasMotionVideoItem(newtainerItems)) {
                    containerItems = newtainerItems;
                } else {
                    Log.w("_V_BrataVioXmpParser", "parseInternal rarely happens, containerItems:" + containerItems + " newContainerItems:" + newtainerItems);
                }
            } else if (MediaUtils.isStartTagNamed(parser, "GContainer:Directory")) {
                ArrayList<ContainerItem> newtainerItems2 = parseContainerItems(parser, "GContainer", "GContainerItem");
                if (newtainerItems2.size() > 1 && hasMotionVideoItem(newtainerItems2)) {
                    containerItems = newtainerItems2;
                } else {
                    Log.w("_V_BrataVioXmpParser", "parseInternal legacy rarely happens, containerItems:" + containerItems + " newContainerItems:" + newtainerItems2);
                }
            }
        } while ((parser.getEventType() != 3 || !parser.getName().equals("x:xmpmeta")) && parser.getEventType() != 1);
        // Without container items the result is null, whatever the flag says.
        if (!containerItems.isEmpty()) {
            return new BrataVioInfo(presentationTimestampUs, hasBrataVio, containerItems, brataVioVersion, brataVioSource, mediaKitVersion);
        }
        return null;
    }

    public static MotionPhotoMetadata parseBrataVio(String filePath) {
        if (filePath != null && CommonUtils.fileExists(filePath)) {
            // The length is read before parsing but checked only after the XMP has been loaded.
            long fileLength = new File(filePath).length();
            BrataVioLog.info("BrataVioXmpParser", "parserBrataVioMeta path:" + filePath + " length:" + fileLength);
            XmpMeta xmpMeta;
            FileInputStream stream = null;
            try {
                // Only FileNotFoundException is caught here; the finally block still closes the
                // stream, which stays null if opening failed.
                stream = new FileInputStream(filePath);
                xmpMeta = XmpCodec.parseXmpMeta(stream);
            } catch (FileNotFoundException e) {
                Log.e("_V_XmpUtil", "Could not read file: " + filePath, e);
                xmpMeta = null;
            } finally {
                StreamHelpers.closeQuietly(stream);
            }
            MotionPhotoMetadata brataVioMetadata;
            if (xmpMeta == null) {
                BrataVioLog.error("BrataVioXmpParser", "parserBrataVioMetaInternal xmpMeta is null.");
                brataVioMetadata = null;
            } else if (fileLength <= 0) {
                BrataVioLog.error("BrataVioXmpParser", "parserBrataVioMetaInternal length is invalid.");
                brataVioMetadata = null;
            } else {
                // This catch turns any failure in serialising the XMP or building the metadata
                // into a null result.
                try {
                    String xmpString = XmpCodec.parseStringMeta(xmpMeta);
                    if (BrataVioLog.debugEnabled) {
                        BrataVioLog.debug("BrataVioXmpParser", "parserBrataVioMeta xmpString:" + xmpString);
                    }
                    if (xmpString == null) {
                        BrataVioLog.error("BrataVioXmpParser", "parserBrataVioMetaInternal xmpString is null.");
                        brataVioMetadata = null;
                    } else {
                        BrataVioInfo brataVioInfo2;
                        try {
                            // Parse errors, including a non-numeric flag, timestamp or item
                            // length, become a logged warning and a null info.
                            brataVioInfo2 = parseXmpMeta(xmpString);
                        } catch (Exception e) {
                            Log.w("_V_BrataVioXmpParser", "Ignoring unexpected XMP metadata e:" + e);
                            brataVioInfo2 = null;
                        }
                        if (brataVioInfo2 != null) {
                            // The file length lets toMetadata place the items within the file.
                            brataVioMetadata = brataVioInfo2.toMetadata(fileLength);
                            BrataVioLog.info("BrataVioXmpParser", "parserBrataVioMeta version:1.0.0.4-thirdparty brataVioMeta:" + brataVioMetadata);
                        } else {
                            BrataVioLog.debug("BrataVioXmpParser", "parserBrataVioMeta not found motion photo meta");
                            brataVioMetadata = null;
                        }
                    }
                } catch (Exception e2) {
                    BrataVioLog.error("BrataVioXmpParser", "parserBrataVioMeta failed, e:" + e2);
                    brataVioMetadata = null;
                }
            }
            // Metadata is returned only when its f field is true; otherwise the caller gets null,
            // as on every error path.
            if (brataVioMetadata != null && brataVioMetadata.f) {
                return brataVioMetadata;
            }
            return null;
        }
        BrataVioLog.error("BrataVioXmpParser", "parserBrataVioMeta path is invalid.");
        return null;
    }
}
