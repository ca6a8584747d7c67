package app.image;

/**
 * Entry of the stone image loader's pending map: the loaded drawable (DrawableResult) or the
 * callbacks still waiting for it (ItemsResult).
 */
public abstract class ImageResult {
}
