/*
 * Shows WhatsApp status photos full screen in a swipeable pager and lets the user save, share or
 * forward the photo on screen. The pager and the title both read the static list
 * PhotosFragment.photoItems. currentPosition, kept in step by the page listener, picks which entry
 * the title and the save dialog use. onCreate reads the starting index from the intent, gives each
 * bottom button a listener object that receives this activity, and starts a banner ad when it is
 * enabled and the device is online. Saving goes through a confirmation dialog and MediaSaver, and
 * a pending WhatsApp share fires after the save.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.whatsapp.status.ImagePagerAdapter;
import app.ads.AdConfig;
import app.ads.InterstitialManager;
import analytics.Analytics;
import fentadex.StorageHelper;
import app.ui.listeners.ImageBackClickListener;
import app.ui.listeners.ImageDownloadClickListener;
import app.ui.listeners.ImageWhatsAppShareClickListener;
import app.ui.listeners.ImageShareClickListener;
import app.media2.MediaSaver;
import lorlerio.PhotosFragment;
import views.ViewUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.InterstitialAds;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.ArrayList;

public class WhatsappImageActivity extends AppCompatActivity {
    public ImagePagerAdapter imageAdapter;
    /**
     * Index the pager opens on, read from the "positionnn" extra; after a swipe it holds one past
     * the selected page.
     */
    public int initialPosition;
    public TextView title;
    public ViewPager viewPager;
    public ImageView downloadLyt,whatsaapShare,llyShare,back;
    public MediaSaver mediaSaver;
    /**
     * Index into PhotosFragment.photoItems of the photo on screen; the title and the save dialog
     * both read it, so it must stay within that list's range.
     */
    public int currentPosition=0;

//    Banner Add
    public LinearLayout bannerLayout;
        public FrameLayout adContainer;
    public AdView adView;
    /**
     * Limits the fallback to one attempt. It is set before the fallback load and cleared only in
     * onCreate, so once the fallback has been tried, later failures load nothing.
     */
    public boolean adRetried = false;

    /**
     * Builds a fresh standard-size banner for the given unit, requesting ads capped at
     * AdConfig.adContentRating, and puts it in bannerLayout only once it loads. A click reloads
     * with the detail unit. A first failure reloads with the fallback unit, and any later failure
     * leaves the layout as it is. Each reload calls this method again, which destroys the previous
     * AdView.
     */
    public void loadBannerAd(final Context context, String adUnitId, final LinearLayout bannerLayout) {


        // The banner this one replaces (clicked, or failed to load) is released first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating",  AdConfig.adContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdSize adSize = AdSize.BANNER;
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

                Analytics.logEvent(MyApplication.firebaseAnalytics,"Banner_onAdClicked","Banner_onAdClicked");

                loadBannerAd(context, AdConfig.bannerAdUnitDetail, bannerLayout);
            }

            @Override
            public void onAdLoaded() {
                Analytics.logEvent(MyApplication.firebaseAnalytics,"Banner_onAdLoaded","Banner_onAdLoaded");
                // Clearing first keeps a single banner in the layout; the old view is removed only
                // when its replacement has loaded.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Analytics.logEvent(MyApplication.firebaseAnalytics,"Banner_onAdFailedToLoad","Banner_onAdFailedToLoad");

                if (!adRetried) {
                    adRetried = true;

                    String fallbackAdUnitId = AdConfig.bannerAdUnitFallback;
                    loadBannerAd(context, fallbackAdUnitId, bannerLayout);

                }
            }
        });


    }

    /**
     * Asks for confirmation before copying the current photo to the gallery; only Save does any
     * work, and Cancel just closes the dialog.
     */
    public final void showSaveDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Image Save !!!");
        dialog.setMessage("Do you want Image save to gallery ?");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // From API 30 the item's path is parsed as a content URI and decoded into a
                // Bitmap, which MediaSaver.saveImage writes. Up to API 29 the path is opened as a
                // plain File and copied with saveFile.
                if (Build.VERSION.SDK_INT > 29) {
                    dialogInterface.dismiss();
                    String path = PhotosFragment.photoItems.get(WhatsappImageActivity.this.currentPosition).path;
                    WhatsappImageActivity whatsappImageActivity = WhatsappImageActivity.this;
                    MediaSaver mediaSaver = whatsappImageActivity.mediaSaver;
                    String filename = PhotosFragment.photoItems.get(whatsappImageActivity.currentPosition).name;
                    WhatsappImageActivity whatsappImageActivity2 = WhatsappImageActivity.this;
                    Uri imageUri = Uri.parse(PhotosFragment.photoItems.get(whatsappImageActivity2.currentPosition).path);
                    ContentResolver contentResolver = whatsappImageActivity2.getContentResolver();
                    Bitmap bitmap = null;
                    try {
                        if (Build.VERSION.SDK_INT < 28) {
                            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                        } else {
                            bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, imageUri));
                        }
                    } catch (Exception e) {
                        // If decoding throws, the trace is printed and saveImage still receives a
                        // null bitmap.
                        e.printStackTrace();

                    }
                    mediaSaver.saveImage(whatsappImageActivity, filename, bitmap);
                } else {
                    WhatsappImageActivity.this.mediaSaver.saveFile(new File(String.valueOf(PhotosFragment.photoItems.get(WhatsappImageActivity.this.currentPosition).path)), PhotosFragment.photoItems.get(WhatsappImageActivity.this.currentPosition).name, WhatsappImageActivity.this.getApplicationContext(), "image");
                }
                // Raised by the WhatsApp button (ImageWhatsAppShareClickListener): the saved copy goes on to
                // WhatsApp, once, as the status player does with its videos.
                if (StorageHelper.isEnabledFlag) {
                    // Cleared before sharing so a later plain save does not share again. The path
                    // joins StorageHelper.imageDir and the photo's name as they are, so imageDir
                    // must end with a separator.
                    StorageHelper.isEnabledFlag = false;
                    StorageHelper.shareFile(WhatsappImageActivity.this, StorageHelper.imageDir + PhotosFragment.photoItems.get(currentPosition).name, "image/*");
                }
                // Refreshes the pager so its pages reflect the save.
                WhatsappImageActivity.this.imageAdapter.notifyDataSetChanged();
            }
        };
        dialog.setPositiveButton("Save", onClickListener);
        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        dialog.setNegativeButton("Cancel", onClickListener2);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        InterstitialAds.showAd();
        InterstitialManager.showInterstitial(WhatsappImageActivity.this, "WhatsImgAct_onBack");
        Analytics.logEvent(MyApplication.firebaseAnalytics,"WhatsImgAct_onBack","WhatsImgAct_onBack");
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_image);

        // Must exist before any save, because the dialog reaches MediaSaver through this field.
        this.mediaSaver = new MediaSaver();
        viewPager = findViewById(R.id.viewpager);
        title = findViewById(R.id.tvTitleName);
        downloadLyt = findViewById(R.id.llyDownload);
        whatsaapShare = findViewById(R.id.llyWhatsapp);
        llyShare = findViewById(R.id.llyShare);
        back = findViewById(R.id.imgBack);

        ViewUtils.applyClickEffect(llyShare);
        ViewUtils.applyClickEffect(whatsaapShare);
        ViewUtils.applyClickEffect(downloadLyt);
        // Button actions live in separate listener classes that receive this activity and can
        // reach its public fields.
        llyShare.setOnClickListener(new ImageShareClickListener(this));
        whatsaapShare.setOnClickListener(new ImageWhatsAppShareClickListener(this));
        downloadLyt.setOnClickListener(new ImageDownloadClickListener(this));
        back.setOnClickListener(new ImageBackClickListener(this));

        bannerLayout = findViewById(R.id.ll_banner);
        TextView bannerTxt = findViewById(R.id.banner_txt);
        adContainer = findViewById(R.id.bannerAds);

        // The banner loads only when whatsappImageBannerEnabled is exactly "yes" and the device is online.
        // When offline, the container stays visible but empty.
        if (AdConfig.whatsappImageBannerEnabled.equals("yes")) {
            adContainer.setVisibility(View.VISIBLE);
            if (AdConfig.isNetworkConnected(this)) {
                // Reset so this screen gets its own single fallback try.
                adRetried = false;
                loadBannerAd(this, AdConfig.bannerAdUnitDetail, bannerLayout);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final ArrayList<Uri> arrayList = new ArrayList<>();
        final ArrayList<String> arrayList2 = new ArrayList<>();
        Intent intent = getIntent();
        // Without an intent the pager opens at index 0.
        if (intent != null) {
            this.initialPosition = intent.getIntExtra("positionnn", 0);
            String stringExtra = intent.getStringExtra("image");
            currentPosition = initialPosition;
        }
        // The adapter gets the same static list that currentPosition indexes.
        imageAdapter = new ImagePagerAdapter( this, PhotosFragment.photoItems);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(initialPosition);
        // Needs photoItems to be non-empty and the starting index in range, or get throws.
        title.setText(PhotosFragment.photoItems.get(currentPosition).name);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                WhatsappImageActivity whatsappImageActivity = WhatsappImageActivity.this;
                // Stores one past the page index, so page 2 gives 3; currentPosition below keeps
                // the index itself.
                whatsappImageActivity.initialPosition = Integer.parseInt("" + (i + 1));
                WhatsappImageActivity.this.currentPosition = i;
                WhatsappImageActivity.this.title.setText(PhotosFragment.photoItems.get(i).name);
            }
        });
        String imageDir = StorageHelper.imageDir;

        Analytics.logEvent(MyApplication.firebaseAnalytics,"WhatsImgAct_onCreate","WhatsImgAct_onCreate");

    }
}
