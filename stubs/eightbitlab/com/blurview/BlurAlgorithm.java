/* Stand-in for BlurView's blur algorithm type (see BlurView.java): the stand-in blurs nothing. */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
