/*
 * Checks that an ExtendableSavedState read from a hand-written parcel writes itself back in a form
 * its CREATOR reads again, keeping each named Bundle.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {
    @Test
    public void statesSurviveAParcelRoundTrip() {
        Bundle state = new Bundle();
        state.putInt("n", 7);
        Parcel in = Parcel.obtain();
        // The parcel is written in the order the reader expects: a null superstate, the entry
        // count, the keys, then the bundles in the same order as the keys.
        in.writeParcelable(null, 0);
        in.writeInt(1);
        in.writeStringArray(new String[] {"sheet"});
        in.writeTypedArray(new Bundle[] {state}, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before CREATOR reads.
        in.setDataPosition(0);
        ExtendableSavedState saved = ExtendableSavedState.CREATOR.createFromParcel(in);

        Parcel out = Parcel.obtain();
        saved.writeToParcel(out, 0);
        out.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(out);
        assertEquals(7, restored.states.get("sheet").getInt("n"));
    }
}
