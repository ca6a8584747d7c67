package whitenoise;

/**
 * Marker of the service component that injects the white-noise playback service
 * (Hilt_WhiteNoisePlaybackService casts its component to it).
 */
public interface WhiteNoiseServiceComponent {
}
