/*
 * Describes a motion photo as an ordered list of container items, each with a MIME type, semantic,
 * byte length and padding, plus a presentation timestamp, version, source id and tag.
 * buildMetadata turns the items into absolute byte ranges by walking from the file end back toward
 * offset 0. It then packs the image range, the video range and the other fields into a
 * MotionPhotoMetadata, or returns null when no video range results.
 */
package app.bradevo;

import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态照片描述元数据 - 多片段结构
 */
public final class BrataVioDescription {
    public final long photoPresentationTimestampUs;
    public final boolean isBrataVio;
    public final int brataVioVersion;
    public final int brataVioSource;
    public final List<ContainerItem> items;
    public final String metadataTag;

    public BrataVioDescription(
            long photoPresentationTimestampUs,
            boolean isBrataVio,
            ArrayList<ContainerItem> containerItems,
            int brataVioVersion,
            int brataVioSource,
            String metadataTag) {

        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.isBrataVio = isBrataVio;
        // Stores the caller's list itself, so later changes to that list affect buildMetadata;
        // index 0 is treated as the primary image.
        this.items = containerItems;
        this.brataVioVersion = brataVioVersion;
        this.brataVioSource = brataVioSource;
        this.metadataTag = metadataTag;
    }

    /**
     * XMP容器项
     */
    public static final class ContainerItem {
        public final String mimeType;
        public final String semantic;
        /**
         * Bytes this item occupies, counted back from where the next item starts; buildMetadata
         * ignores it for item 0, which always starts at 0, and uses only item 0's padding,
         * trimming it from the image's end.
         */
        public final long length;
        public final long padding;

        public ContainerItem(String mimeType, String semantic, long length, long padding) {
            this.mimeType = mimeType;
            this.semantic = semantic;
            this.length = length;
            this.padding = padding;
        }

        @Override
        public String toString() {
            return "ContainerItem{" +
                    "mime='" + mimeType + '\'' +
                    ", semantic='" + semantic + '\'' +
                    ", length=" + length +
                    ", padding=" + padding +
                    '}';
        }
    }

    /**
     * 根据文件总长度构建元数据对象
     */
    public MotionPhotoMetadata buildMetadata(long totalFileSize) {
        if (items.size() < 2) return null; // 至少需要图片和视频

        long videoStartOffset = -1;
        long videoLength = -1;
        long imageStartOffset = -1;
        long imageLength = -1;
        // Items sit back to back and end at the file end, so each pass moves this cursor down by
        // one item. Example: size 1000 and items [image with padding 8, video/mp4 with length 300]
        // give video 700..1000 (offset 700, length 300) and image 0..692.
        long currentOffset = totalFileSize;

        boolean foundVideo = false;

        // 从后向前解析
        for (int i = items.size() - 1; i >= 0; i--) {
            ContainerItem item = items.get(i);

            // The flag stays set until a non-empty span is recorded, so a zero-length video item
            // hands its turn to the next earlier non-empty item; with several videos the lowest
            // index wins because it is written last.
            foundVideo |= "video/mp4".equals(item.mimeType);

            long itemStart;
            if (i == 0) { // 第一个是图片，从0开始，去掉padding
                currentOffset -= item.padding;
                itemStart = 0;
            } else {
                itemStart = currentOffset - item.length;
            }
            long itemEnd = currentOffset;
            currentOffset = itemStart;

            if (foundVideo && itemStart != itemEnd) {
                videoStartOffset = itemStart;
                videoLength = itemEnd - itemStart;
                foundVideo = false;
            }

            if (i == 0) {
                imageStartOffset = itemStart;
                imageLength = itemEnd;
            }
        }

        if (videoStartOffset == -1 || videoLength == -1 || imageStartOffset == -1 || imageLength == -1) {
            return null;
        }

        return new MotionPhotoMetadata(
                imageStartOffset,
                imageLength,
                photoPresentationTimestampUs,
                videoStartOffset,
                videoLength,
                brataVioVersion,
                brataVioSource,
                metadataTag,
                isBrataVio);
    }

    @Override
    public String toString() {
        return "BrataVioDescription{" +
                "photoPresentationTimestampUs=" + photoPresentationTimestampUs +
                ", isBrataVio=" + isBrataVio +
                ", vBrataVioVersion=" + brataVioVersion +
                ", vBrataVioSource=" + brataVioSource +
                ", items=" + items +
                '}';
    }
}
