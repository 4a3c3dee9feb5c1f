/*
 * Eases from b to b + c with a bouncing finish: the elapsed fraction picks one of four parabolic
 * arcs, and each later arc dips below b + c and returns to it.
 */
package app.easing;

import com.daimajia.easing.BaseEasingMethod;

/**
 * Easing algorithm bounceEaseOut.
 */
public class BounceEaseOut extends BaseEasingMethod {
    public BounceEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float p_over_d, float b, float c, float d) {
        // Reassigned to the elapsed fraction; at t = d the last arc gives 7.5625 × 0.04545456² +
        // 0.984375 ≈ 1, that is b + c.
        if ((p_over_d = p_over_d / d) < 0.36363637F) {
            return (7.5625F * p_over_d * p_over_d) * c + b;
        }
        if (p_over_d < 0.72727275F) {
            p_over_d -= 0.54545456F;
            return (7.5625F * p_over_d * p_over_d + 0.75F) * c + b;
        } else if (p_over_d < 0.9090909090909091D) {
            p_over_d -= 0.8181818F;
            return (7.5625F * p_over_d * p_over_d + 0.9375F) * c + b;
        } else {
            p_over_d -= 0.95454544F;
            return (7.5625F * p_over_d * p_over_d + 0.984375F) * c + b;
        }
    }
}
