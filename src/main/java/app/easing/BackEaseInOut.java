package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class BackEaseInOut extends BaseEasingMethod {
    public BackEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float p_over_d, float b, float c, float d) {
        // Backs off before the start, then overshoots the end and settles, the two halves meeting at
        // d / 2 (back ease in-out, overshoot 1.70158 scaled by 1.525).
        float s = 1.70158F * 1.525F;
        float t = p_over_d / (d / 2.0F);
        if (p_over_d < d / 2.0F) {
            return c / 2 * (t * t * ((s + 1) * t - s)) + b;
        }
        t -= 2;
        return c / 2 * (t * t * ((s + 1) * t + s) + 2) + b;
    }
}
