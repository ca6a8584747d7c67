/*
 * Pairs a file's length with its last-modified time. Two stamps are equal only when both values
 * match, so a change to either one makes them differ.
 */
package imagecache;

public final class FileStamp {
public final long length;

public final long lastModified;

public FileStamp(long length, long lastModified) {
    super();

    this.length = length;
    this.lastModified = lastModified;
}

@Override
public final boolean equals(Object other) {
    if (this == other) {
        return true;
    } else if (!(other instanceof FileStamp)) {
        return false;
    }
    FileStamp stamp = (FileStamp) other;
    if (length != stamp.length) {
        return false;
    } else if (lastModified != stamp.lastModified) {
        return false;
    }
    return true;
}

@Override
public final int hashCode() {
    // Long.hashCode folds each 64-bit value to 32 bits before the two are combined with multiplier
    // 31.
    return Long.hashCode(length)*31 + Long.hashCode(lastModified);
}

@Override
public final String toString() {
    return "FileStamp(length=" + length + ", lastModified=" + lastModified + ")";
}

}
