/*
 * Switches the main screen to the folders tab. It shows the sort icon, darkens the folders label
 * and fades the video label, then moves the pager to page 1 without animation.
 */
package app.ui.handlers;

import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

public final class FolderTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FolderTabClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        // A value of 1 lets SortDialogClickListener open the sort dialog; the video tab sets it
        // back to 0.
        MainActivity.pendingCount = 1;
        MainActivity.isResumed = false;
        m.sortIcon.setVisibility(View.VISIBLE);
        m.txtFolders.setTextColor(m.getResources().getColor(R.color.black));
        m.txtVideo.setTextColor(m.getResources().getColor(R.color.fadeblack));
        // Passing false for smoothScroll makes the pager jump straight to the page.
        m.viewPager.setCurrentItem(1, false);
    }

}
