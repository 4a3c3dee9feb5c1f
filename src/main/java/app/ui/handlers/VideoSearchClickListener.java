/*
 * Opens the video search screen without a transition animation. Below API 23 it opens directly.
 * From API 23 it opens only when FileUtils2 reports that READ_EXTERNAL_STORAGE is held; otherwise
 * the click does nothing.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoSearchAct;
import app.media.FileUtils2;

public final class VideoSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VideoSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        MainActivity m = this.activity;
        Context appContext = FileUtils2.appContext;
        // Before API 23, storage permission is granted at install time, so no runtime check is
        // needed.
        if (!(Build.VERSION.SDK_INT >= 23)) {
            Intent mainIntent = new Intent(m, VideoSearchAct.class);
            // setFlags replaces all flags on the intent with this single one.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            m.startActivity(mainIntent);
        } else {
            if (FileUtils2.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                Intent mainIntent = new Intent(m, VideoSearchAct.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                m.startActivity(mainIntent);
            }
        }

    }

}
