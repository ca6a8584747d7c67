package bratavio

/** A motion photo cover's bounds and MIME type, as ZteMotionPhoto.createBrataVio reads them (BitmapFactory bounds only). */
class ImageInfo(val width: Int, val height: Int, val mimeType: String?)
