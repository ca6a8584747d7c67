package lottie.compose;

/** Provides dynamic width and height values */
public abstract class SizeProvider {
    /** Returns the current width */
    abstract public float getWidth();

    /** Returns the current height */
    abstract public float getHeight();
}
