/*
 * Reads rotation and flip orientation from an encoded image and turns resize limits into a value
 * clamped between 1 and 8. ensureParsed is called before each field read of the encoded image.
 */
package image.transcode;

import livephoto.DeviceNameList;

import java.util.Collections;

public abstract class ExifOrientationUtil {
    public static final DeviceNameList INVERTED_ORIENTATIONS;

    static {
        // Order matters, because getFlipRotation returns an element looked up by index in this
        // list.
        Integer[] invertedExifOrientations = {2, 7, 4, 5};
        DeviceNameList orientations = new DeviceNameList(4);
        Collections.addAll(orientations, invertedExifOrientations);
        INVERTED_ORIENTATIONS = orientations;
    }

    /**
     * Returns the image's orientation itself when it is in the list, since the index modulo the
     * list size is the same index: 7 sits at index 1 and returns 7. Any other orientation throws
     * IllegalArgumentException.
     */
    public static int getFlipRotation(image.options.ButtonInsetsListener rotationOptions, image.encoded.ButtonInsetsListener encodedImage) {
        encodedImage.ensureParsed();
        Integer orientation = encodedImage.notifyLocalAction;
        DeviceNameList getEmittedConversation = INVERTED_ORIENTATIONS;
        int conversationKey = getEmittedConversation.indexOf(orientation);
        if (conversationKey >= 0) {
            return (Integer) getEmittedConversation.get(conversationKey % getEmittedConversation.size());
        }
        throw new IllegalArgumentException("Only accepts inverted exif orientations");
    }

    /**
     * Only 90, 180 or 270 pass through; any other angle gives 0.
     */
    public static int getRotationAngle(image.options.ButtonInsetsListener rotationOptions, image.encoded.ButtonInsetsListener encodedImage) {
        encodedImage.ensureParsed();
        if (encodedImage.timeUpdated == 90 || encodedImage.timeUpdated == 180 || encodedImage.timeUpdated == 270) {
            encodedImage.ensureParsed();
            return encodedImage.timeUpdated;
        }
        return 0;
    }

    public static int computeInSampleSize(image.options.ButtonInsetsListener rotationOptions, image.options.ChatLauncherCallback resizeOptions, image.encoded.ButtonInsetsListener encodedImage, boolean maxBitmapSize) {
        int inSampleSize;
        // Without a size limit or resize options, the full value 8 is returned.
        if (!maxBitmapSize || resizeOptions == null) {
            return 8;
        }
        int rotationAngle = getRotationAngle(rotationOptions, encodedImage);
        int flipRotation = 0;
        encodedImage.ensureParsed();
        Integer orientation = encodedImage.notifyLocalAction;
        if (INVERTED_ORIENTATIONS.contains(orientation)) {
            flipRotation = getFlipRotation(rotationOptions, encodedImage);
        }
        // A 90 or 270 rotation, or flip value 5 or 7, swaps which stored dimension is measured
        // against maxWidth and maxHeight.
        boolean swapDimensions = rotationAngle == 90 || rotationAngle == 270 || flipRotation == 5 || flipRotation == 7;
        encodedImage.ensureParsed();
        int dimensionSource = swapDimensions ? encodedImage.scaleFactor : encodedImage.templateMenu;
        encodedImage.ensureParsed();
        int strokeColor = swapDimensions ? encodedImage.templateMenu : encodedImage.scaleFactor;
        float scaleX = resizeOptions.maxWidth / ((float) dimensionSource);
        float scaleY = resizeOptions.maxHeight / ((float) strokeColor);
        // The larger of the two ratios is taken, then reduced so that neither side exceeds
        // maxBitmapDimension.
        float scaleFactor = Math.max(scaleX, scaleY);
        float maxBitmapDimension = resizeOptions.maxBitmapDimension;
        if (((float) dimensionSource) * scaleFactor > maxBitmapDimension) {
            scaleFactor = maxBitmapDimension / ((float) dimensionSource);
        }
        if (((float) strokeColor) * scaleFactor > maxBitmapDimension) {
            scaleFactor = maxBitmapDimension / ((float) strokeColor);
        }
        // The factor is expressed in eighths, offset is added, and the result is truncated and
        // clamped to 1..8. For example, 4000 by 3000 against 1000 by 1000 gives max(0.25, 0.333) =
        // 0.333; times 8 is 2.67, and with an offset of 0.5 it truncates to 3.
        int i = (int) ((scaleFactor * 8.0f) + resizeOptions.offset);
        if (i > 8) {
            inSampleSize = 8;
        } else {
            inSampleSize = i < 1 ? 1 : i;
        }
        return inSampleSize;
    }
}
