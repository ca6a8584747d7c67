/*
 * Single-method source that returns one WhiteNoiseScene each time provide() is called.
 */
package app.whitenoise2;

public interface ItemProvider {

WhiteNoiseScene provide();
}
