/*
 * Switches the main screen to the videos tab. It hides the sort icon, darkens the video label and
 * fades the folders label, then jumps the pager to page 0 without animation.
 */
package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public final class VideoTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VideoTabClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        // A value of 0 makes SortDialogClickListener show its toast instead of the sort dialog.
        MainActivity.pendingCount = 0;
        m.sortIcon.setVisibility(View.GONE);
        m.txtVideo.setTextColor(m.getResources().getColor(R.color.black));
        m.txtFolders.setTextColor(m.getResources().getColor(R.color.fadeblack));
        m.viewPager.setCurrentItem(0, false);
    }

}
