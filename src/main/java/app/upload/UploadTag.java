/*
 * Mutable request tag carrying key, byte size and token; size defaults to -1.
 */
package app.upload;

import media.cache.FileCacheWrapper;

public final class UploadTag {
	public String key = "";
	public long size = -1L;
	public FileCacheWrapper token = null;
}
