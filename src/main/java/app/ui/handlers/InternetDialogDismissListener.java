/*
 * Reacts to the offline dialog closing. It logs an analytics event, then acts only if the
 * activity's offlineDialogDismissed flag is false. With a connection, it loads the ads config at
 * once; without one, it schedules a check three seconds later. That check either loads the config
 * or shows the offline dialog again.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.os.Handler;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import analytics.Analytics;

public class InternetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final launcherActivity launcherActivity;

    public InternetDialogDismissListener(launcherActivity launcherActivity) {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Internet_dialog_dismiss", "Internet_dialog_dismiss");
        // When the flag is true, the dismissal is logged but no reload or retry happens.
        if (!launcherActivity.offlineDialogDismissed) {
            launcherActivity.offlineDialogDismissed = false;
            if (launcherActivity.isNetworkAvailable(launcherActivity)) {
                int attempt = launcherActivity.retryCount;
                launcherActivity.loadAdsConfig();
            } else {
                // Without a connection, check again after 3 seconds.
                // Handler and runnable are created once and reused afterwards; each dismiss
                // without a connection posts the same runnable again after 3000 ms.
                if (launcherActivity.timeoutHandler == null || launcherActivity.timeoutRunnable == null) {
                    // The no-argument Handler uses the current thread's Looper, so the runnable
                    // runs on the thread that handled the dismiss.
                    launcherActivity.timeoutHandler = new Handler();
                    launcherActivity.timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The network is tested again when the runnable fires, because it may
                            // have changed during the delay.
                            if (launcherActivity.isNetworkAvailable(launcherActivity)) {
                                int attempt = launcherActivity.retryCount;
                                launcherActivity.loadAdsConfig();
                            } else {
                                // Showing a dialog on a finishing activity would fail, so a
                                // closing activity gets no new offline dialog.
                                if (!launcherActivity.isFinishing()) {
                                    launcherActivity.showOfflineDialog();
                                }
                            }
                        }
                    };
                }
                launcherActivity.timeoutHandler.postDelayed(launcherActivity.timeoutRunnable, 3000L);
            }
        }
    }
}
