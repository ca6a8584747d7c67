package image.download

/**
 * State of the image upload that ImageDownloader publishes: idle (DefaultImageLoader.INSTANCE),
 * UploadingState, ReadyState or FailedState.
 */
abstract class DownloadState
