package app.media.motion;

import java.io.FileInputStream;
import java.io.IOException;

/** The video half of the motion photo creator (LivePhotoEncoder casts the creator's writer to it). */
public interface VideoDataWriter {
    /** Appends the video after the cover the creator wrote; false = failed. */
    boolean writeVideoData(FileInputStream video) throws IOException;
}
