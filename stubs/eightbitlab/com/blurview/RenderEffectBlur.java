/* Stand-in for BlurView's RenderEffect algorithm (see BlurView.java): blurs nothing. */
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
}
