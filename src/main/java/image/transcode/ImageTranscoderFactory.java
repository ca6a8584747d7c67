/*
 * Contract for building an ImageTranscoder from an output format and an optimize flag.
 */
package image.transcode;

public interface ImageTranscoderFactory {

    ImageTranscoder createImageTranscoder(image.format.ChatLauncherCallback outputFormat, boolean optimize);
}
