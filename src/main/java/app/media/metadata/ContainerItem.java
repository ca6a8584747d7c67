/*
 * Mutable record of one container directory entry, written and read field by field by the XMP
 * generator and parser.
 */
package app.media.metadata;

public final class ContainerItem {
    public String mime;
    public String semantic;
    public int length;
    public int padding;

    public ContainerItem(String mime, String semantic, int length) {
        this.mime = mime;
        this.semantic = semantic;
        this.length = length;
        padding = 0;
    }

    /**
     * Leaves both strings null and both numbers zero until a caller assigns them.
     */
    public ContainerItem() {
    }
}
