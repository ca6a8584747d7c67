/*
 * Contract for a transcoder that reports whether it can handle an encoded image under given
 * rotation and resize options, or a given format, names itself, and performs the transcode.
 */
package image.transcode;

import ed.u_2;

import memory.pool.ContentLoader;

public interface ImageTranscoder {
    boolean canTranscode(image.encoded.ButtonInsetsListener encodedImage, image.options.ButtonInsetsListener rotationOptions, image.options.ChatLauncherCallback resizeOptions);

    boolean canTranscodeFormat(image.format.ChatLauncherCallback format);


    String getIdentifier();

    u_2 transcode(image.encoded.ButtonInsetsListener encodedImage, ContentLoader encodedFd, image.options.ButtonInsetsListener rotationOptions, image.options.ChatLauncherCallback resizeOptions);
}
