package app.easing;

public class StubEasing extends bc.a {

    @Override
    public Float a(float p_over_d, float b, float c, float d) {
        // Every call ends in a NullPointerException raised by throw null.
        throw null;
    }
}
