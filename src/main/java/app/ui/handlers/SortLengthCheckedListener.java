/*
 * Relabels the sort dialog's two direction radios for length sorting when the length radio becomes
 * checked. The first radio passed in, which is the newToOld radio in SortDialogClickListener,
 * shows long to short; the second shows short to long.
 */
package app.ui.handlers;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class SortLengthCheckedListener implements RadioButton.OnCheckedChangeListener {
    public final MainActivity mainActivity;
    public final RadioButton lengthAscRadio;
    public final RadioButton lengthDescRadio;

    public SortLengthCheckedListener(MainActivity mainActivity, RadioButton lengthAscRadio, RadioButton lengthDescRadio) {
        this.mainActivity = mainActivity;
        this.lengthAscRadio = lengthAscRadio;
        this.lengthDescRadio = lengthDescRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls with isChecked false are ignored, so only the radio that becomes checked changes
        // the labels.
        if (isChecked) {
            // The text matches the order SortApplyClickListener saves for this radio: "From long
            // to short".
            lengthAscRadio.setText(mainActivity.getString(R.string.longToShort));
            lengthDescRadio.setText(mainActivity.getString(R.string.shortLong));
        }

    }
}
