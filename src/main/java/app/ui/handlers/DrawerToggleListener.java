package app.ui.handlers;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

/**
 * Toggles the START drawer of the main activity: closes it when open, otherwise opens it. Both
 * directions animate.
 */
public final class DrawerToggleListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public DrawerToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public final void onClick(View view) {
        MainActivity activity = this.mainActivity;
        DrawerLayout drawerLayout = activity.drawerLayout;

        // Check if the drawer is open or closed
        // With no START drawer this falls to the open branch, where openDrawer throws
        // IllegalArgumentException naming the gravity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // Close the drawer
            activity.drawerLayout.closeDrawer(Gravity.START, true);
        } else {
            // Open the drawer
            activity.drawerLayout.openDrawer(Gravity.START, true);
        }
    }
}
