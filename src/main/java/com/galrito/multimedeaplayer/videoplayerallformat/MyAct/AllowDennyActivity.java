/*
 * Runs a storage-permission screen that can also show an inline banner ad. onCreate wires the
 * layout, starts the banner when AdConfig.permissionBannerEnabled is "yes", and prepares the
 * interstitial. loadInlineAd and showInlineAd call each other through the AdListener, so a loaded
 * banner is moved into bannerLayout. Three static flags, shared by every instance, decide when a
 * new request may start. Storage access is requested with code 1 and answered in
 * onRequestPermissionsResult, which either opens MainActivity or shows one of two dialogs; a
 * result for code 101 re-checks both permissions.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import analytics.Analytics;
import app.ui.handlers.BounceInClickListener;
import app.ui.handlers.ContinueToMainClickListener;
import app.ui.handlers.GoSettingsClickListener;
import app.ui.handlers.RetryPermissionClickListener;
import views.ViewUtils;

public class AllowDennyActivity extends AppCompatActivity {

    public Button allowButton;
    public Dialog permissionDialog, allowPermissionDialog;
    public LinearLayout bannerLayout;
    public TextView bannerText;
    public FrameLayout adsLayout;

    /**
     * adLoading, adRequesting and adLoaded are static, so their values outlive one instance and
     * are shared by every instance of this screen; onCreate resets only adRequesting and adLoaded.
     */
    public static boolean adLoading = false;
    public static boolean adRequesting = false;
    /**
     * Kept per instance and cleared in onCreate, this allows a single retry with the fallback unit
     * after a failed load.
     */
    public boolean adRetried = false;
    public static boolean adLoaded = false;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_denny);

        allowButton = findViewById(R.id.btnAllow);
        bannerLayout = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);
        adsLayout = findViewById(R.id.ads_layout);

        if (AdConfig.permissionBannerEnabled.equals("yes")) {
            adsLayout.setVisibility(View.VISIBLE);
            adRequesting = false;
            adLoaded = false;
            adRetried = false;

            // On a fresh instance adView is still null, so showInlineAd itself starts the load
            // with bannerAdUnitHome; the loadInlineAd call that follows finds adRequesting already
            // true and returns without a second request.
            showInlineAd(this, bannerLayout, bannerText);
            loadInlineAd(
                    this,
                    AdConfig.bannerAdUnitHome,
                    bannerLayout,
                    bannerText);
        } else {
            adsLayout.setVisibility(View.GONE);
        }


        // Clicks on allowButton are handled by BounceInClickListener, which receives this
        // activity.
        allowButton.setOnClickListener(new BounceInClickListener(this));

        AdConfig.adsRetryPending = true;
        // The interstitial is requested here only while AdConfig.interstitialInitialized is false.
        if (!AdConfig.interstitialInitialized) {
            InterstitialManager.loadInterstitial(this);
        }

        Analytics.logEvent(MyApplication.firebaseAnalytics, "AllDenAct_onCreate", "AllDenAct_onCreate");


    }

    /**
     * Starts a banner request only when no banner is loaded and none is in flight, using
     * keyboardPosition as the ad unit id. The listener then drives what follows: a load moves the
     * view into the layout, a click clears the flags and requests again with the home unit, and
     * the first failure retries once with the fallback unit. After a second failure adRequesting
     * stays true, so later calls return without requesting.
     */
    public void loadInlineAd(
            Context context,
            String keyboardPosition,
            LinearLayout musicBannerLayout,
            TextView musicBannerText) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_Adp");
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_Adp");

        if (!adLoaded && !adRequesting) {
            adRequesting = true;
            // adLoading is set with the request and cleared only in onAdLoaded, so it stays true
            // after a failure.
            adLoading = true;

            // The banner that a click or a failed load replaces is released first.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(context);
            adView.setAdUnitId(keyboardPosition);

            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts the screen width from pixels to density-independent units. For example,
            // 1080 px at density 3.0 gives 360, which together with the maximum height of 70 sizes
            // the inline adaptive banner.
            int adWidth = (int) (widthPixels / density);
            adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(adWidth, 70));

            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_adclick");
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_adclick");
                    adLoaded = false;
                    adRequesting = false;
                    // adLoading is false whenever the clicked banner had loaded, so a click
                    // normally triggers a fresh request with bannerAdUnitHome.
                    if (!adLoading) {
                        loadInlineAd(
                                context,
                                AdConfig.bannerAdUnitHome,
                                musicBannerLayout,
                                musicBannerText);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_fail");
                    MyApplication.firebaseAnalytics.logEvent("GleInli_total_fail", new Bundle());
                    String errorMessage = error.getMessage();
                    adLoaded = false;
                    if (!adRetried) {
                        // adRequesting must be cleared before the retry; otherwise the guard in
                        // loadInlineAd would skip it.
                        adRequesting = false;
                        adRetried = true;
                        loadInlineAd(
                                context,
                                AdConfig.bannerAdUnitFallback,
                                musicBannerLayout,
                                musicBannerText);
                    }
                }

                @Override
                public void onAdLoaded() {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_loaded");
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_loaded");

                    adLoaded = true;
                    adLoading = false;

                    Analytics.stringBuilder("onAdLoaded......banner.......").append(musicBannerLayout)
                            .toString();

                    String message = "onAdLoaded...text.........."
                            + String.valueOf(musicBannerText);

                    // When either the layout or the text is null, the load is still recorded in
                    // the flags but the banner is not placed anywhere.
                    if (musicBannerLayout != null && musicBannerText != null) {
                        musicBannerText.setText("");
                        showInlineAd(context, musicBannerLayout, musicBannerText);
                    }
                }
            });
        }
    }

    /**
     * Places the current adView into musicBannerLayout, or starts a load with the home unit when
     * no view exists yet.
     */
    public void showInlineAd(
            Context context,
            LinearLayout musicBannerLayout,
            TextView musicBannerText) {

        Analytics.logEvent(
                MyApplication.firebaseAnalytics,
                "Inline_load");
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_total_load");

        if (adView != null ) {
            // A view can have only one parent, so it is detached from its current container first;
            // addView would otherwise throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
                musicBannerText.setText("");
            }

            // Removing everything the layout holds leaves the banner as its only child.
            musicBannerLayout.removeAllViews();
            musicBannerLayout.addView(adView);
        } else {
            loadInlineAd(
                    context,
                    AdConfig.bannerAdUnitHome,
                    musicBannerLayout,
                    musicBannerText);
        }
    }


    /**
     * Returns true only when both read and write external storage are granted; if either is
     * missing, the result is false.
     */
    public final boolean hasStoragePermissions() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests both permissions with code 1, the code that onRequestPermissionsResult matches;
     * write comes first in the array, so its outcome arrives as grantResults[0].
     */
    public final void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for code 101 re-checks both permissions: if they are granted, MainActivity
        // opens; otherwise the system request is raised again.
        if (requestCode == 101) {
            if (hasStoragePermissions()) {


                YandexMetrica.reportEvent("Start_Act_Permission_Allow");
                Bundle bundle1 = new Bundle();
                MyApplication.firebaseAnalytics.logEvent("PermissionGranted", bundle1);
                YandexMetrica.reportEvent("PermissionGranted");
                Toast.makeText(AllowDennyActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                // Permission granted
                Intent intent = new Intent(AllowDennyActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                requestStoragePermissions();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press logs the event to both analytics services and opens
        // MainActivity instead of the default back behaviour.
        Bundle bundle = new Bundle();
        MyApplication.firebaseAnalytics.logEvent("AllDenAct_onBack", bundle);
        YandexMetrica.reportEvent("AllDenAct_onBack");
        Intent intent = new Intent(AllowDennyActivity.this, MainActivity.class);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "AllDenAct_onResume", "AllDenAct_onResume");

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, so its resources are released together
        // with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, for write storage, decides the granted path; an empty array,
            // which a cancelled request can produce, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bundle bundle = new Bundle();
                MyApplication.firebaseAnalytics.logEvent("PermissionGranted", bundle);
                YandexMetrica.reportEvent("PermissionGranted");
                Toast.makeText(AllowDennyActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AllowDennyActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                boolean shouldShowRationaleWrite = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean shouldShowRationaleRead = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                // When neither permission wants a rationale after a denial, the system no longer
                // shows its prompt. In that case the dialog offers continuing to MainActivity or
                // opening settings; otherwise a dialog whose OK button retries the request is
                // shown.
                if (!shouldShowRationaleWrite && !shouldShowRationaleRead) {
                    permissionDialog = new Dialog(AllowDennyActivity.this, R.style.Exi_diolog_theme);
                    permissionDialog.setContentView(R.layout.permission_dialog);
                    permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Because the dialog is not cancelable, a back press or an outside tap does
                    // not dismiss it.
                    permissionDialog.setCancelable(false);
                    TextView tv_cancel = permissionDialog.findViewById(R.id.tv_cancel);
                    TextView tv_go_setting = permissionDialog.findViewById(R.id.tv_go_setting);
                    ViewUtils.applyClickEffect(tv_cancel);
                    ViewUtils.applyClickEffect(tv_go_setting);

                    tv_cancel.setOnClickListener(new ContinueToMainClickListener(AllowDennyActivity.this));
                    tv_go_setting.setOnClickListener(new GoSettingsClickListener(AllowDennyActivity.this));


                    permissionDialog.show();
                } else {
                    allowPermissionDialog = new Dialog(AllowDennyActivity.this, R.style.Exi_diolog_theme);
                    allowPermissionDialog.setContentView(R.layout.allow_permission);
                    allowPermissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    allowPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    allowPermissionDialog.setCancelable(false);
                    allowPermissionDialog.show();

                    TextView tv_ok = allowPermissionDialog.findViewById(R.id.tv_ok);
                    ViewUtils.applyClickEffect(tv_ok);
                    tv_ok.setOnClickListener(new RetryPermissionClickListener(AllowDennyActivity.this));


                }
            }
        }
    }
}
