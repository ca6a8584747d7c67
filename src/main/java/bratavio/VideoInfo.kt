package bratavio

/** A motion photo video's size, MIME type and byte length, as ZteMotionPhoto.createBrataVio reads them (MediaMetadataRetriever). */
class VideoInfo(val width: Int, val height: Int, val mimeType: String?, val length: Long)
