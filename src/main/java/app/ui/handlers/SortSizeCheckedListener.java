/*
 * Relabels the sort dialog's two direction radios for size sorting when the size radio becomes
 * checked. The first radio passed in, which is the newToOld radio in SortDialogClickListener,
 * shows big to small; the second shows small to big.
 */
package app.ui.handlers;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class SortSizeCheckedListener implements RadioButton.OnCheckedChangeListener {
    public final MainActivity mainActivity;
    public final RadioButton sizeAscRadio;
    public final RadioButton sizeDescRadio;

    public SortSizeCheckedListener(MainActivity mainActivity,  RadioButton sizeAscRadio,  RadioButton sizeDescRadio) {
        this.mainActivity = mainActivity;
        this.sizeAscRadio = sizeAscRadio;
        this.sizeDescRadio = sizeDescRadio;
    }
    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
        // Unchecking the size radio does nothing; the radio that becomes checked sets its own
        // labels.
        if (isChecked) {
            // This label matches "From big to small", which SortApplyClickListener saves for the
            // newToOld radio.
            sizeAscRadio.setText(mainActivity.getString(R.string.str_big_to_small_txt));
            sizeDescRadio.setText(mainActivity.getString(R.string.smallBig));
        }
    }
}
