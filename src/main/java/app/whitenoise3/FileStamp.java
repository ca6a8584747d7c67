/*
 * Value object that describes a file by size, modification time and MediaKind. Two stamps are
 * equal only when all three match, so a change in any one of them makes stamps unequal.
 */
package app.whitenoise3;

public final class FileStamp {
    public final long modifiedAtMillis;

    public final MediaKind kind;

    public final long size;

    /**
     * The arguments come in the order size, time, kind, which differs from the field order above.
     */
    public FileStamp(long size, long modifiedAtMillis, MediaKind mediaKind) {
        this.size = size;
        this.modifiedAtMillis = modifiedAtMillis;
        this.kind = mediaKind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileStamp)) {
            return false;
        }
        FileStamp fileStamp = (FileStamp) obj;
        return this.size == fileStamp.size && this.modifiedAtMillis == fileStamp.modifiedAtMillis && this.kind == fileStamp.kind;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the multiplier 31. The kind part uses the enum's identity hash,
        // so the result can differ between process runs and should not be stored.
        int hash = (Long.hashCode(this.size) * 31 + Long.hashCode(this.modifiedAtMillis)) * 31;
        return this.kind.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The printed label is modifiedAt, although the field is modifiedAtMillis.
        StringBuilder builder = new StringBuilder("FileStamp(size=").append(this.size).append(", modifiedAt=");
        builder.append(this.modifiedAtMillis);
        builder.append(", kind=");
        builder.append(this.kind);
        builder.append(")");
        return builder.toString();
    }
}
