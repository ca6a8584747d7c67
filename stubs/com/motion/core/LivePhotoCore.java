/*
 * Stand-in for com.motion.core.LivePhotoCore of Honor's motion photo SDK (it says whether the device
 * writes the "BrataVio" motion photo layout through the SDK's creator), which no registry serves.
 * It reports false, so app/media/metadata/LivePhotoEncoder writes its own cover + video + trailer
 * layout and never builds the creator (stubs/com/motion/core/JpegLiveCreator.java).
 */
package com.motion.core;

public final class LivePhotoCore {
    private LivePhotoCore() {
    }

    public static boolean useBrataVio() {
        return false;
    }
}
