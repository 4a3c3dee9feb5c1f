package navigation;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's Up arrow: closes the screen, back to the one below it.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
