/*
 * Builds an image transcoder, preferring the native JPEG transcoder when NativeCodeConfig enables
 * it and using ModeCallback otherwise.
 */
package image.transcode;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory;

import java.lang.reflect.InvocationTargetException;

import app.util4.ModeCallback;
import image.config.NativeCodeConfig;

public final class ReflectiveTranscoderFactory implements ImageTranscoderFactory {
    @Override
    public final ImageTranscoder createImageTranscoder(image.format.ChatLauncherCallback outputFormat, boolean optimized) {
        ImageTranscoder imageTranscoder = null;
        if (NativeCodeConfig.enabled) {
            ImageTranscoderFactory factory;
            try {
                // The native factory is built by reflection with (2048, false). Any reflective
                // failure, including an exception thrown inside its constructor, becomes a
                // RuntimeException that names the needed dependency.
                factory = (ImageTranscoderFactory) NativeJpegTranscoderFactory.class.getConstructor(int.class, Boolean.TYPE).newInstance(2048, Boolean.FALSE);
            } catch (NoSuchMethodException | SecurityException | InstantiationException | InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                throw new RuntimeException("Dependency ':native-imagetranscoder' is needed to use the default native image transcoder.", e);
            }
            imageTranscoder = factory.createImageTranscoder(outputFormat, optimized);
        }
        // A null result from the native factory also falls back to ModeCallback.
        return imageTranscoder == null ? new ModeCallback(optimized) : imageTranscoder;
    }
}
