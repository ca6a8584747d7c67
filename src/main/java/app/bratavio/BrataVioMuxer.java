/*
 * Builds a motion-photo file by giving the photo new XMP container metadata and then appending the
 * video bytes to the same output path. Callers set the photo and video streams, output path, video
 * size, timestamp and optional version/source values through the setters, then call execute.
 * execute validates those fields and builds a two-item directory: a Primary image and a BrataVio
 * video whose Length is the video size. addXmpMetadata then passes the photo, path and edited XMP
 * to XmpCodec.write, and only after that succeeds does addVideoData append the video, so the video
 * lands after the photo part.
 */
package app.bratavio;

import android.os.SystemClock;

import app.media.cache.SharedDelegate;
import app.util2.StreamHelpers;
import app.util3.AppUtils2;

import description.ContainerItem;
import description.MotionPhotoInfo;
import description.PackageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mediakit.BrataVioLog;
import mediakit.XmpCodec;

import status.ResultCode;

import xmp.XmpMeta;
import xmp.XmpProperty;

import xmpoptions.XmpOptions;

import xmpsupport.XmpDefaults;

public final class BrataVioMuxer {
    /**
     * Target file. execute creates it if it is missing, then the XMP step and the append both use
     * it.
     */
    public String outputPath;
    /**
     * Must be zero or more when execute runs. Negative values are rejected there before any file
     * work.
     */
    public long photoPresentationTimestampUs;
    /**
     * Written to the XMP as VBrataVioSource only when positive. Zero, the default, leaves the
     * property out.
     */
    public int vBrataVioSource;
    public int vBrataVioVersion;
    /**
     * Must be positive at execute. It is stored as the BrataVio item's Length, so it should match
     * the bytes addVideoData copies.
     */
    public long videoFileSize;
    /**
     * Copied from its current position by addVideoData and never rewound here, so the caller must
     * position it at the start of the video data.
     */
    public FileInputStream videoInputStream;
    /**
     * Read twice: once by XmpCodec.read to get the existing XMP, then rewound to 0 and passed to
     * XmpCodec.write.
     */
    public FileInputStream photoInputStream;

    /**
     * Returns the photo's existing XMP, or a new empty XmpMeta when none is read, edited to carry
     * the BrataVio properties and directory; returns null if any edit throws.
     */
    private XmpMeta getBrataVioXmpMeta(long photoPresentationTimestampUs,
                                          List<ContainerItem> containerItems,
                                          int vBrataVioVersion,
                                          int vBrataVioSource) throws IOException {
        PackageUtil.prepare();
        // This read sits outside the try, so an IOException here reaches execute's caller instead
        // of becoming a null result.
        XmpMeta xmpDataFromInputStream = XmpCodec.read(this.photoInputStream);
        if (xmpDataFromInputStream == null) {
            // The shared value is read before an empty XmpMeta is created.
            com.facebook.cache.disk.g_2 shared = XmpDefaults.shared;
            xmpDataFromInputStream = new XmpMeta();
        }
        XmpMeta xmpMeta;
        try {
            xmpDataFromInputStream.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVio", 1, null);
            xmpDataFromInputStream.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioVersion", 1, null);
            // Negative timestamps are stored as 0, for example -5 becomes 0; execute already
            // rejects negatives, so this only matters for other callers.
            xmpDataFromInputStream.setProperty("http://ns.google.com/photos/1.0/camera/", "BrataVioPresentationTimestampUs", Math.max(photoPresentationTimestampUs, 0L), null);
            // Zero or negative values mean "not set", and any value already in the photo's XMP
            // under that name is left as it was.
            if (vBrataVioVersion > 0) {
                xmpDataFromInputStream.setProperty("http://ns.vivo.com/photos/1.0/camera/", "VBrataVioVersion", vBrataVioVersion, null);
            }
            if (vBrataVioSource > 0) {
                xmpDataFromInputStream.setProperty("http://ns.vivo.com/photos/1.0/camera/", "VBrataVioSource", vBrataVioSource, null);
            }
            xmpDataFromInputStream.setProperty("http://ns.vivo.com/photos/1.0/camera/", "VMediaKitVersion", "1.0.0.4", null);
            // Legacy MicroVideo properties are removed, so the output advertises only the
            // BrataVio description.
            if (xmpDataFromInputStream.getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo") != null) {
                xmpDataFromInputStream.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
                xmpDataFromInputStream.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
                xmpDataFromInputStream.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
                xmpDataFromInputStream.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
                BrataVioLog.info("BrataVioXmpWriter", "addXmpMetadata delete legacy Micro Video V1b specification");
            }
            // XMP array items are addressed from 1, so the loop runs i = 1..count. When an item is
            // deleted, later items shift down one index, so i and the count both drop to re-check
            // the same slot. Example: [Primary, BrataVio, X] gives i=1 Primary (hasPrimary=1), i=2
            // BrataVio deleted (i becomes 1, count 2), then i=2 checks X and the loop ends at i=3.
            int iCountArrayItems = xmpDataFromInputStream.countArrayItems("Directory");
            BrataVioLog.verbose("BrataVioXmpWriter", "addXmpMetadata oldContainerItems:" + iCountArrayItems);
            int hasPrimary = 0;
            if (iCountArrayItems > 0) {
                for (int i = 1; i < iCountArrayItems + 1; i++) {
                    SharedDelegate propertyDelegate = xmpDataFromInputStream.getPropertyDelegate(AppUtils2.appendArrayIndex(i, "Directory") + AppUtils2.getFieldPath("http://ns.google.com/photos/1.0/container/", "Item"), "Semantic");
                    BrataVioLog.verbose("BrataVioXmpWriter", "addXmpMetadata value:" + propertyDelegate.toStringOrNull() + " optionsString:" + ((XmpProperty) propertyDelegate.secondary).getOptions().toOptionString() + " i:" + i);
                    if ("Primary".equals(propertyDelegate.toStringOrNull())) {
                        hasPrimary = 1;
                    } else if ("BrataVio".equals(propertyDelegate.toStringOrNull())) {
                        xmpDataFromInputStream.deleteArrayItem(i, "Directory");
                        i--;
                        iCountArrayItems--;
                        if (BrataVioLog.debugEnabled) {
                            BrataVioLog.debug("BrataVioXmpWriter", "addXmpMetadata after remove old BrataVio item, xmpMeta:" + XmpCodec.toXmpString(xmpDataFromInputStream));
                        }
                    }
                }
            }
            Iterator<ContainerItem> it = containerItems.iterator();
            while (it.hasNext()) {
                ContainerItem containerItem = it.next();
                // Every given item is appended except Primary when one already exists. An existing
                // BrataVio item was removed above, so the new one replaces it.
                if (hasPrimary == 0 || !"Primary".equals(containerItem.semantic)) {
                    XmpOptions xmpOptions = new XmpOptions();
                    xmpOptions.setOption(512, true);
                    xmpOptions.setOption(1024, true);
                    XmpOptions xmpOptions2 = new XmpOptions();
                    xmpOptions2.setOption(256, true);
                    // setArray runs for every appended item with the same options before the
                    // item's struct fields are written.
                    xmpDataFromInputStream.setArray("Directory", xmpOptions, xmpOptions2);
                    String str = AppUtils2.appendArrayIndex(-1, "Directory") + AppUtils2.getFieldPath("http://ns.google.com/photos/1.0/container/", "Item");
                    xmpDataFromInputStream.setStructField(str, "Mime", containerItem.mime);
                    xmpDataFromInputStream.setStructField(str, "Semantic", containerItem.semantic);
                    // Length and Padding are stored as decimal strings, for example a
                    // videoFileSize of 1048576 is written as "1048576".
                    xmpDataFromInputStream.setStructField(str, "Length", String.valueOf(containerItem.length));
                    xmpDataFromInputStream.setStructField(str, "Padding", String.valueOf(containerItem.padding));
                }
            }
            if (BrataVioLog.debugEnabled) {
                BrataVioLog.debug("BrataVioXmpWriter", "addXmpMetadata final xmp:" + XmpCodec.toXmpString(xmpDataFromInputStream));
            }
            xmpMeta = xmpDataFromInputStream;
        } catch (Exception e) {
            BrataVioLog.error("BrataVioXmpWriter", "create xmpMeta failed, e:" + e);
            xmpMeta = null;
        }
        return xmpMeta;
    }

    /**
     * Returns false without touching the output when the list does not hold exactly two items or
     * the XMP cannot be built; otherwise returns XmpCodec.write's result and logs the time taken.
     */
    private boolean addXmpMetadata(MotionPhotoInfo brataVioDescription, List<ContainerItem> containerItems) throws IOException {
        String str = this.outputPath;
        // Exactly two items are required, meaning the photo and the video. This check is on the
        // passed list, while the XMP is built from brataVioDescription.containerItems.
        if (containerItems.size() != 2) {
            BrataVioLog.error("BrataVioXmpWriter", "brataVioDescriptions items is invalid!");
            return false;
        }
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        XmpMeta brataVioXmpMeta = getBrataVioXmpMeta(this.photoPresentationTimestampUs, (List<ContainerItem>) brataVioDescription.containerItems, this.vBrataVioVersion, this.vBrataVioSource);
        if (brataVioXmpMeta == null) {
            BrataVioLog.error("BrataVioXmpWriter", "addXmpMetadata getBrataVioXmpMeta failed!");
            return false;
        }
        FileInputStream fileInputStream = this.photoInputStream;
        // Rewinds the photo stream to 0 because getBrataVioXmpMeta has already read from it.
        fileInputStream.getChannel().position(0L);
        boolean xmpDataToInputStream = XmpCodec.write(fileInputStream, str, brataVioXmpMeta);
        BrataVioLog.info("BrataVioXmpWriter", "addXmpMetadata res:" + xmpDataToInputStream + " cost:" + (SystemClock.elapsedRealtime() - jElapsedRealtime) + "ms, brataVioDescription:" + brataVioDescription);
        return xmpDataToInputStream;
    }

    /**
     * Appends the whole video stream to the output file. It returns OK only when more than zero
     * bytes were copied. A null stream or path, an IOException, or an empty copy all give FILE_IO.
     */
    private ResultCode addVideoData() {
        long jCopyToFile = 0L;
        FileInputStream fileInputStream = this.videoInputStream;
        String str = this.outputPath;
        if (fileInputStream != null && str != null) {
            FileOutputStream outputStream = null;
            try {
                // Append mode keeps what the XMP step left in the file and places the video after
                // it.
                outputStream = new FileOutputStream(str, true);
                jCopyToFile = StreamHelpers.copyStream(fileInputStream, outputStream);
            } catch (IOException e) {
                BrataVioLog.error("FileUtil", "copyToFile failed, e:" + e);
            } finally {
                // Runs on success and on failure. A null stream, left when the open itself failed,
                // is passed through as it is.
                StreamHelpers.closeQuietly(outputStream);
            }
        }
        return jCopyToFile > 0 ? ResultCode.OK : ResultCode.FILE_IO;
    }

    /**
     * Checks run in this order: video size, timestamp, video stream, photo stream, output path.
     * Each failure returns PARAM_INVALID before the file is created, and later failures return
     * META_MODIFY_FAIL or addVideoData's code.
     */
    public ResultCode execute() throws IOException {
        BrataVioLog.info("BrataVioMuxer", "execute begin");
        // Checked before any work, since the size becomes the BrataVio item's Length.
        if (this.videoFileSize <= 0) {
            BrataVioLog.error("BrataVioMuxer", "execute invalid video size:" + this.videoFileSize);
            return ResultCode.PARAM_INVALID;
        }
        if (this.photoPresentationTimestampUs < 0) {
            BrataVioLog.error("BrataVioMuxer", "execute invalid photoPresentationTimestampUs:" + this.photoPresentationTimestampUs);
            return ResultCode.PARAM_INVALID;
        }
        long jElapsedRealtime = SystemClock.elapsedRealtime();
        ArrayList<ContainerItem> containerItems = new ArrayList<>(2);
        // The Primary item has Length and Padding 0. An existing Primary entry in the photo's XMP
        // suppresses adding this one.
        containerItems.add(new ContainerItem("image/jpeg", "Primary", 0L, 0L));
        containerItems.add(new ContainerItem("video/mp4", "BrataVio", this.videoFileSize, 0L));
        if (this.videoInputStream == null) {
            BrataVioLog.error("BrataVioMuxer", "inputVideoSource is invalid.");
            return ResultCode.PARAM_INVALID;
        }
        if (this.photoInputStream == null) {
            BrataVioLog.error("BrataVioMuxer", "inputPhotoSource is invalid.");
            return ResultCode.PARAM_INVALID;
        }
        if (this.outputPath == null) {
            BrataVioLog.error("BrataVioMuxer", "outputPath is null.");
            return ResultCode.PARAM_INVALID;
        }
        File file = new File(this.outputPath);
        if (!file.exists()) {
            file.createNewFile();
        }
        MotionPhotoInfo brataVioDescription = new MotionPhotoInfo(this.photoPresentationTimestampUs,
                true,
                containerItems,
                this.vBrataVioVersion,
                this.vBrataVioSource, null);
        // The XMP step must come first, since addVideoData only appends. If the video step then
        // fails, its code is returned and the output file already written is left in place.
        boolean xmpMetadata = addXmpMetadata(brataVioDescription, containerItems);
        if (!xmpMetadata) {
            return ResultCode.META_MODIFY_FAIL;
        }
        ResultCode videoData = addVideoData();
        if (videoData != ResultCode.OK) {
            return videoData;
        }
        BrataVioLog.info("BrataVioMuxer", "execute end, cost:" + (SystemClock.elapsedRealtime() - jElapsedRealtime) + "ms");
        return ResultCode.OK;
    }

    /**
     * A null path fails right away with InvalidParameterException instead of at execute.
     */
    public void setOutput(String str) {
        BrataVioLog.info("BrataVioMuxer", "setOutput outputPath:" + str);
        if (str == null) {
            throw new InvalidParameterException("outputPath is null");
        }
        this.outputPath = str;
    }

    /**
     * Rejects null with InvalidParameterException. Logging the channel position and available()
     * can itself throw IOException before the stream is stored.
     */
    public void setPhotoDataSource(FileInputStream inputStream) throws IOException {
        if (inputStream == null) {
            throw new InvalidParameterException("photoInputStream is null");
        }
        BrataVioLog.info("BrataVioMuxer", "setDataSource photoInputStream position:" + inputStream.getChannel().position() + " available:" + inputStream.available());
        this.photoInputStream = inputStream;
    }

    public void setPhotoPresentationTimestampUs(long j) {
        BrataVioLog.info("BrataVioMuxer", "setPhotoPresentationTimestampUs " + j);
        this.photoPresentationTimestampUs = j;
    }

    public void setVBrataVioSource(int i) {
        BrataVioLog.info("BrataVioMuxer", "setVBrataVioSource " + i);
        this.vBrataVioSource = i;
    }

    /**
     * Non-positive values are ignored and the previous value is kept, 0 unless set before.
     */
    public void setVBrataVioVersion(int i) {
        BrataVioLog.info("BrataVioMuxer", "setVBrataVioVersion " + i);
        if (i > 0) {
            this.vBrataVioVersion = i;
        }
    }

    /**
     * There is no null check here: a null stream throws NullPointerException at getChannel before
     * the field is assigned.
     */
    public void setVideoDataSource(FileInputStream inputStream) throws IOException {
        BrataVioLog.info("BrataVioMuxer", "setDataSource videoInputStream position:" + inputStream.getChannel().position() + " available:" + inputStream.available());
        this.videoInputStream = inputStream;
    }

    /**
     * Not validated here; execute rejects zero or negative sizes.
     */
    public void setVideoFileSize(long j) {
        BrataVioLog.info("BrataVioMuxer", "setVideoFileSize " + j);
        this.videoFileSize = j;
    }
}
