package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class AnticipateEasing extends BaseEasingMethod {
    public AnticipateEasing(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float p_over_d, float b, float c, float d) {
        // Calls before and after the halfway point d / 2 both end in a NullPointerException.
        if (p_over_d < d / 2.0F) {
            throw null;
        }
        throw null;
    }
}
