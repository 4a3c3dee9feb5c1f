package app.ui.handlers;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;

import analytics.Analytics;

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
        View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
        // With no START drawer this falls to the open branch, where requireDrawer throws
        // IllegalArgumentException naming the gravity.
        if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
            // Close the drawer
            activity.drawerLayout.closeDrawer(
                    requireDrawer(activity.drawerLayout, Gravity.START),
                    true
            );
        } else {
            // Open the drawer
            activity.drawerLayout.openDrawer(
                    requireDrawer(activity.drawerLayout, Gravity.START),
                    true
            );
        }
    }

    // Returns the drawer view for the gravity, or throws if there is none.
    private static View requireDrawer(DrawerLayout drawerLayout, int gravity) {
        View v = drawerLayout.findDrawerWithGravity(gravity);
        if (v == null) {
            throw new IllegalArgumentException(Analytics.stringBuilder("No drawer view found with gravity ")
                    .append(DrawerLayout.gravityToString(gravity)).toString());
        }
        return v;
    }
}
