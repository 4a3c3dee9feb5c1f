/*
 * Hosts a single "Saved" page, a SavedStatusFragment, in a ViewPager, with an optional banner and
 * interstitial ads, and logs lifecycle events to Firebase Analytics and AppMetrica. Delete
 * confirmations with request codes 1111111 and 2222 come back through onActivityResult, which
 * sends the local broadcast "TAG_REFRESH_Delete_second" that FoldVideoActivity's receiver listens
 * for. Banners are loaded in a chain by loadBanner: each load releases the previous AdView, one
 * failure switches to the fallback unit, and a click loads a fresh banner.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import fentadex.StorageHelper;
import fragments.SavedStatusFragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedStatusActivity extends AppCompatActivity {

    public ImageView backButton;
    public ViewPager viewPager;
    /**
     * Static; set only after a confirmed delete with request code 2222.
     */
    public static boolean fileDeleted = false;
    /**
     * Reset in onCreate before the first load, so each screen tries the fallback unit at most
     * once.
     */
    public boolean fallbackTried = false;
    /**
     * The banner currently shown or loading; each loadBanner call replaces it.
     */
    public AdView adView;
    public FrameLayout bannerAdsFrame;
    public LinearLayout bannerContainer;

    public static boolean removalPending = false;
    public static int removedVideoPosition = -1;
    public static int removedImagePosition = -1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two codes are checked independently; both broadcast the refresh, and 1111111 also
        // sets StorageHelper.isActive.
        if (requestCode == 1111111 && resultCode == Activity.RESULT_OK) {

            MyApplication.firebaseAnalytics.logEvent("DeleteItem", new Bundle());
            YandexMetrica.reportEvent("DeleteItem");

            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("TAG_REFRESH_Delete_second"));
            StorageHelper.isActive = true;
            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }

        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            fileDeleted = true;

            MyApplication.firebaseAnalytics.logEvent("DeleteItem", new Bundle());
            YandexMetrica.reportEvent("DeleteItem");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("TAG_REFRESH_Delete_second"));
            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadBanner(final Context context, final String adUnitId, final LinearLayout container) {
        // The banner this one replaces (clicked, or failed to load) is released first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        // Passes AdConfig.adContentRating to the AdMob adapter as the maximum content rating for
        // this request.
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The unit id and the size are both set before loadAd, which the banner needs in order to
        // load.
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                MyApplication.firebaseAnalytics.logEvent("Banner_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdClicked");

                // A clicked banner is replaced by a new load of the settings unit; fallbackTried
                // is left as it is.
                loadBanner(context, AdConfig.bannerAdUnitSettings, container);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                MyApplication.firebaseAnalytics.logEvent("Banner_onAdFailedToLoad", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdFailedToLoad");

                // Example: the settings unit fails, so fallbackTried becomes true and the fallback
                // unit loads; if that fails as well, no further load is made.
                if (!fallbackTried) {
                    fallbackTried = true;
                    loadBanner(context, AdConfig.bannerAdUnitFallback, container);
                }
            }

            @Override
            public void onAdLoaded() {
                MyApplication.firebaseAnalytics.logEvent("Banner_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Banner_onAdLoaded");

                // Emptied first so the container only ever holds the latest banner.
                container.removeAllViews();
                container.addView(adView);
            }
        });

    }

    @Override
    public void onBackPressed() {

        InterstitialAds.showAd();
        boolean b1 = MainActivity.isReady;

        // Back logs the event and shows ads through the two interstitial helpers.
        MyApplication.firebaseAnalytics.logEvent("SavedStatusAct_onBack", new Bundle());
        YandexMetrica.reportEvent("SavedStatusAct_onBack");

        InterstitialManager.showInterstitial(SavedStatusActivity.this, "DownloadAct_onBack");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);
        bannerContainer = findViewById(R.id.ll_banner);
        TextView bannerText = findViewById(R.id.banner_txt);
        bannerAdsFrame = findViewById(R.id.bannerAds);

        // savedStatusBannerEnabled must be non-null, because equals is called on it. The banner loads only
        // when the value is "yes" and the network is connected.
        if (AdConfig.savedStatusBannerEnabled.equals("yes")) {
            // The frame is visible whenever the banner is enabled, even when offline and no load
            // starts.
            bannerAdsFrame.setVisibility(View.VISIBLE);
            if (AdConfig.isNetworkConnected(SavedStatusActivity.this)) {

                fallbackTried = false;
                loadBanner(this, AdConfig.bannerAdUnitSettings, bannerContainer);

            }
        } else {
            bannerAdsFrame.setVisibility(View.GONE);
        }
        // An interstitial is requested on each create, whether or not the banner is enabled.
        InterstitialManager.showInterstitial(SavedStatusActivity.this, "SavedStatusAct_onCreate");

        File direct = new File(StorageHelper.videoDir);
        try {
            // mkdirs also returns false when the directory already exists, so "not created" is
            // printed in that case too.
            if (direct.mkdirs()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager = findViewById(R.id.viewPagerStatusSaver);

        backButton = findViewById(R.id.img_back);
        // The toolbar arrow follows the same path as the system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // ViewPager raises limits below 1 to 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        StatusPagerAdapter pagerAdapter = new StatusPagerAdapter(this, getSupportFragmentManager());
        // fragments and titles are filled in step, so index 0 is the "Saved" page in both lists.
        pagerAdapter.fragments.add(new SavedStatusFragment());
        pagerAdapter.titles.add("Saved");
        viewPager.setAdapter(pagerAdapter);


        viewPager.setCurrentItem(0);

        MyApplication.firebaseAnalytics.logEvent("SavedStatusAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("SavedStatusAct_onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.firebaseAnalytics.logEvent("SavedStatusAct_onResume", new Bundle());
        YandexMetrica.reportEvent("SavedStatusAct_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        MyApplication.firebaseAnalytics.logEvent("SavedStatusAct_onPause", new Bundle());
        YandexMetrica.reportEvent("SavedStatusAct_onPause");
    }

    /**
     * The last banner is released with the screen; each load releases the one it replaces.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }


    /**
     * Serves pages from the two parallel lists; the page count comes from fragments alone.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public StatusPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the adapter hands back the same fragment for a given
            // position each time.
            return fragments.get(position);
        }
    }

}
