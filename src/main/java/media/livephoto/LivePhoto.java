/*
 * Mutable holder for a live photo's image path, video path and timestamp; the timestamp starts at
 * 0, and toString prints all three.
 */
package media.livephoto;

public final class LivePhoto {
    public String imagePath;
    public String videoPath;
    public long photoTimeStamp = 0;

    @Override
    public final String toString() {
        return "LivePhoto{imagePath='" + this.imagePath + "', videoPath='" + this.videoPath + "', photoTimeStamp=" + this.photoTimeStamp + '}';
    }
}
