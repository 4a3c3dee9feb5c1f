package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

/**
 * Cancel action of the sort dialog: closes it without storing any sort setting.
 */
public class DialogDismissClickListener implements View.OnClickListener {
    public final l.g_2 dialog;

    public DialogDismissClickListener(MainActivity mainActivity, l.g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
