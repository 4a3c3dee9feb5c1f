/*
 * Counts seconds while the ad-key fetch is pending by reposting itself on AdsConfig.handler every
 * 1000 ms. At 15 it shows a toast, logs a timeout and calls proceedToSplash instead of reposting,
 * which ends the loop.
 */
package app.ads2;

import android.os.Bundle;
import android.widget.Toast;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.yandex.metrica.YandexMetrica;

import java.util.Locale;

public class ElapsedTimer implements Runnable {

    @Override
    public void run() {
        String time = String.format(Locale.getDefault(), "%02d", (AdsConfig.elapsedSeconds % 60));
        String strTime = AdsConfig.tag;
        // Counting from 0, the fifteenth tick raises the count to 15, and the next tick, about 15
        // s later, takes this branch.
        if (AdsConfig.elapsedSeconds == 15) {

            Toast.makeText(AdsConfig.activity, "Not Get Data!", Toast.LENGTH_SHORT).show();
            MyApplication.firebaseAnalytics.logEvent("GETADSKEY_120_TIMEOUT", new Bundle());
            YandexMetrica.reportEvent("GETADSKEY_120_TIMEOUT");
            AdsConfig.proceedToSplash();
        } else {
            if (AdsConfig.timerRunning) {
                AdsConfig.elapsedSeconds++;
            }
            AdsConfig.handler.postDelayed(this, 1000);
        }
    }
}
