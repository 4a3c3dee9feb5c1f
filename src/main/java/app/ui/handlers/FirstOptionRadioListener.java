/*
 * Relabels a pair of radio buttons with the R.string.za and R.string.az texts when its option is
 * selected.
 */
package app.ui.handlers;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public class FirstOptionRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public FirstOptionRadioListener(MainActivity activity, RadioButton first, RadioButton second) {
        this.activity = activity;
        this.firstButton = first;
        this.secondButton = second;
    }

    /**
     * Acts only on checking: unchecking leaves both labels as they are, so the texts change only
     * when this option or another listener rewrites them.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            firstButton.setText(activity.getString(R.string.za));
            secondButton.setText(activity.getString(R.string.az));
        }
    }
}
