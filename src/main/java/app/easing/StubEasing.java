/*
 * Easing method whose constructor hands the duration to the base class.
 */
package app.easing;

import com.daimajia.easing.BaseEasingMethod;

public class StubEasing extends BaseEasingMethod {
    public StubEasing(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float p_over_d, float b, float c, float d) {
        throw null;
    }
}
