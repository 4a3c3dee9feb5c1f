package app.ui.handlers;

import android.content.DialogInterface;
import android.os.Handler;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import analytics.Analytics;

/**
 * Runs when the no-internet dialog closes. It either continues the launch at once or schedules a
 * recheck.
 */
public class InternetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final launcherActivity launcherActivity;

    public InternetDialogDismissListener(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        boolean isDialogShow = launcherActivity.isDialogShown;
        // The event is logged on every dismiss, before any check.
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Internet_dialog_dismiss", "Internet_dialog_dismiss");
        if (!launcherActivity.isDialogShown) {
            launcherActivity.isDialogShown = false;
            if (launcherActivity.hasInternet(launcherActivity)) {
                int attempt = launcherActivity.retryCount;
                launcherActivity.continueLaunch();
            } else {
                // Without a connection, check again after 3 seconds.
                Analytics.stringBuilder("alertDialog---mHandler------").append(launcherActivity.handler).toString();
                String s1 = "alertDialog---runnable------" + launcherActivity.retryRunnable;
                // Handler and runnable are created once and reused afterwards; each dismiss
                // without a connection posts the same runnable again after 3000 ms.
                if (launcherActivity.handler == null || launcherActivity.retryRunnable == null) {
                    launcherActivity.handler = new Handler();
                    launcherActivity.retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // On recheck, a connection continues the launch. Without one, the
                            // dialog is shown again, but not while the activity is finishing,
                            // which avoids opening a window on a closing activity.
                            if (launcherActivity.hasInternet(launcherActivity)) {
                                Analytics.stringBuilder("alertDialog---33------").append(launcherActivity.retryRunnable).toString();
                                int attempt = launcherActivity.retryCount;
                                launcherActivity.continueLaunch();
                            } else {
                                Analytics.stringBuilder("alertDialog---0000------").append(launcherActivity.retryRunnable).toString();
                                if (!launcherActivity.isFinishing()) {
                                    Analytics.stringBuilder("alertDialog---1111------").append(launcherActivity.retryRunnable).toString();
                                    launcherActivity.showInternetDialog();
                                }
                            }
                        }
                    };
                }
                launcherActivity.handler.postDelayed(launcherActivity.retryRunnable, 3000L);
            }
        }
    }
}
