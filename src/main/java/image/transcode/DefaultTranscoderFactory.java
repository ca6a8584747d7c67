/*
 * Picks an ImageTranscoder: when e6_2.m is true it builds the native JPEG transcoder factory by
 * reflection and asks it for one; otherwise, or when that yields null, it returns a new f given
 * isResizingEnabled and 2048.
 */
package image.transcode;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory;
import com.xiaomi.push.e6_2;

import image.transcode.f;

import java.lang.reflect.InvocationTargetException;

public final class DefaultTranscoderFactory implements ImageTranscoderFactory {
    @Override
    public final ImageTranscoder createImageTranscoder(m3.b imageFormat, boolean isResizingEnabled) {
        ImageTranscoder imageTranscoder = null;
        if (e6_2.m) {
            imageTranscoder = createNativeTranscoder(imageFormat, isResizingEnabled);
        }
        return imageTranscoder == null ? new f(isResizingEnabled, 2048) : imageTranscoder;
    }

    public final ImageTranscoder createNativeTranscoder(m3.b imageFormat, boolean isResizingEnabled) {
        ImageTranscoderFactory factory;
        try {
            factory = (ImageTranscoderFactory) NativeJpegTranscoderFactory.class.getConstructor(new Class[]{Integer.TYPE, Boolean.TYPE}).newInstance(new Object[]{2048, false});
        } catch (NoSuchMethodException | SecurityException | InstantiationException | InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            // Reflection failures are wrapped and thrown instead of falling back to f, so
            // createImageTranscoder fails as well.
            throw new RuntimeException("Dependency ':native-imagetranscoder' is needed to use the default native image transcoder.", e);
        }

        // The factory was built with a fixed false, but the caller's isResizingEnabled is passed
        // on here.
        return factory.createImageTranscoder(imageFormat, isResizingEnabled);
    }
}
