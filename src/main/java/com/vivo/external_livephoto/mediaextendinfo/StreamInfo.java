/*
 * Holds one stream's key, type, size and tail offset. MediaExtendInfoUtil sums size when it
 * measures the extension, and toString adds the key in hex to Object's default text.
 */
package com.vivo.external_livephoto.mediaextendinfo;

import helper.ComposeNodeHelper;

public final class StreamInfo {
    public int key;
    public int size;
    public int tailOffset;
    public int type;

    @Override
    public final String toString() {
        String description = "Key:" + Integer.toHexString(this.key) + " Type:" + this.type + " Size:" + this.size + " tailOffset:" + this.tailOffset;
        return ComposeNodeHelper.appendStrings(new StringBuilder(), super.toString(), description);
    }
}
