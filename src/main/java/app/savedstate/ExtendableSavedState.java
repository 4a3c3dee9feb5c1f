/*
 * Parcelable saved state that carries a map of named Bundles on top of a parent view state.
 * writeToParcel writes the super state, then the entry count, then the key array, then the Bundle
 * array. The Parcel constructor reads them back in that order, so the two must change together.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * The ClassLoader variant passes its loader on for the super state; the plain variant passes
     * null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first because readStringArray and readTypedArray fill arrays that are
        // already sized to match what was written.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(size);
        // Pairs are rebuilt by index. For example, writing {"a"→B1, "b"→B2} stores 2, ["a","b"],
        // [B1,B2], and reading pairs a with B1 and b with B2.
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super state goes first, matching the super(source, loader) read in the constructor.
        dest.writeParcelable(getSuperState(), flags);
        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // keyAt and valueAt with the same index keep each key beside its Bundle across the two
        // arrays.
        for (int i = 0; i < size; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }
}
