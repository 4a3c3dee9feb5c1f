/*
 * Shows the saved images from the static list SavedImagesFragment.savedImages in a swipeable
 * pager, starting at the index passed in the intent and keeping currentPosition and the title in
 * step with the visible page. Share sends a FileProvider URI after a short bounce animation, and
 * the WhatsApp button hands the path to StorageHelper. Delete depends on the API level: from
 * Android 11 a MediaStore delete request is confirmed by the system and completed in
 * onActivityResult under code 2222, while older versions confirm in a dialog and delete the file
 * directly. Both delete paths set SavedStatusActivity.fileDeleted before closing. A standard
 * banner loads when it is enabled and a network is connected.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import fragments.SavedImagesFragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.media3.SavedImagesAdapter;
import app.ads.AdConfig;
import app.ads.InterstitialManager;
import analytics.Analytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import fentadex.StorageHelper;
import views.ViewUtils;

public class DownImageActivity extends AppCompatActivity {

    public ImageView shareButton, deleteButton, whatsappButton, backButton;
    public ViewPager viewPager;
    public TextView titleText;
    /**
     * selectedPosition starts as the index from the intent and is updated on page changes;
     * currentPosition is the zero-based visible page that share, WhatsApp and delete use to index
     * savedImages.
     */
    public int selectedPosition, currentPosition;
    public SavedImagesAdapter statusAdapter;

    public String type = "";

    public LinearLayout bannerLayout;
    /**
     * Allows one fallback retry; it is cleared in onCreate only when a banner load is actually
     * started.
     */
    public boolean adRetried = false;
    public FrameLayout bannerAdsLayout;
    public AdView adView;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_image);

        bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
        TextView bannerText = (TextView) findViewById(R.id.banner_txt);
        bannerAdsLayout = findViewById(R.id.bannerAds);

        // The banner loads only when downloadImageBannerEnabled equals "yes" and a network connection is
        // available.
        if (AdConfig.downloadImageBannerEnabled.equals("yes")) {
            bannerAdsLayout.setVisibility(View.VISIBLE);
            if (AdConfig.isNetworkConnected(this)) {
                adRetried = false;
                loadBannerAd(this,
                        AdConfig.bannerAdUnitFolder,
                        bannerLayout);
            }
        } else {
            bannerAdsLayout.setVisibility(View.GONE);
        }

        new Random().nextInt(11);
        // The interstitial manager is asked to show an ad on entry, tagged with this screen's
        // event name.
        InterstitialManager.showInterstitial(this, "DowImgAct_onCreate");


        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        this.viewPager = (ViewPager) findViewById(R.id.vpPager);
        this.titleText = (TextView) findViewById(R.id.tvSaveImageTitle);
        this.shareButton = (ImageView) findViewById(R.id.imgShare);
        this.deleteButton = (ImageView) findViewById(R.id.imgDelete);
        this.whatsappButton = (ImageView) findViewById(R.id.imgWhatsapp);
        this.backButton = (ImageView) findViewById(R.id.img_back);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        new ArrayList();
        Intent intent = getIntent();
        if (intent != null) {
            // The start index comes from the "positionnn" extra and defaults to 0; it must be a
            // valid index into savedImages, because the title lookup below calls get with it.
            this.selectedPosition = intent.getIntExtra("positionnn", 0);
            String nm = intent.getStringExtra("image");
            // The "type" extra must be present: getStringExtra returns null when it is missing,
            // and type.equals is called later in onCreate.
            this.type = intent.getStringExtra("type");
            String atype = intent.getStringExtra("atype");
        }
        // The adapter is built over the static savedImages list, the same list that the page
        // listener and the buttons index with currentPosition.
        this.statusAdapter = new SavedImagesAdapter(this, SavedImagesFragment.savedImages);
        this.viewPager.setAdapter(this.statusAdapter);
        this.statusAdapter.notifyDataSetChanged();
        // The pager is moved to the start index before the page listener is attached, so the title
        // and currentPosition are set directly here rather than through onPageSelected.
        this.viewPager.setCurrentItem(this.selectedPosition);
        this.titleText.setText(SavedImagesFragment.savedImages.get(this.selectedPosition).getName());
        this.currentPosition = this.selectedPosition;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DownImageActivity downImageActivity = DownImageActivity.this;
                downImageActivity.currentPosition = position;
                downImageActivity.titleText.setText(SavedImagesFragment.savedImages.get((int) position).getName());
                // selectedPosition becomes the one-based page number while currentPosition stays
                // zero-based; for example, page index 2 gives 3.
                downImageActivity.selectedPosition = Integer.parseInt("" + (position + 1));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ViewUtils.applyClickEffect(this.deleteButton);
        ViewUtils.applyClickEffect(this.whatsappButton);
        ViewUtils.applyClickEffect(this.shareButton);


        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                YoYo.AnimationComposer builder = YoYo.with(Techniques.BounceIn);
                builder.delay(0L);
                builder.duration(200L);
                // The share intent is built only after the 200 ms BounceIn animation ends, so the
                // tap animates before the chooser opens.
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {

                        SavedStatusModel currentStatus = SavedImagesFragment.savedImages.get(currentPosition);
                        // The authority is the package name plus ".provider", which must match a
                        // FileProvider declared in the manifest; getUriForFile throws
                        // IllegalArgumentException for a path outside the provider's configured
                        // roots.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(SavedImagesFragment.savedImages.get(currentPosition).getStatusFullPath()));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_SUBJECT, StorageHelper.appName);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share, "Share via"));
                    }

                };
                builder.onEnd(callback);
                builder.playOn(view);


            }
        });

        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedStatusModel currentStatus = SavedImagesFragment.savedImages.get(currentPosition);
                StorageHelper.shareFile(DownImageActivity.this, currentStatus.getStatusFullPath(), "image/*");

            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int i = Build.VERSION.SDK_INT;
                // From Android 11 (API 30) deletion goes through deleteImageFile and the system
                // confirmation; on earlier versions the app asks in its own dialog and deletes the
                // file directly.
                if (i >= Build.VERSION_CODES.R) {
                    deleteImageFile(SavedImagesFragment.savedImages.get(currentPosition).getStatusFullPath());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DownImageActivity.this);
                    builder.setTitle("Delete Image");
                    builder.setMessage("Are you sure you want to delete Image?");
                    android.content.DialogInterface.OnClickListener onClickListener = new android.content.DialogInterface.OnClickListener() {
                        @SuppressLint({"WrongConstant"})
                        public void onClick(DialogInterface dialogInterface, int i) {
                            File file = new File(SavedImagesFragment.savedImages.get(currentPosition).getStatusFullPath());
                            file.getName();
                            // A file that cannot be deleted stays listed, and the user is told.
                            if (!file.delete()) {
                                Toast.makeText(DownImageActivity.this, "Delete Failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // This runs only after a successful delete. The media scan broadcast
                            // lets MediaStore drop the file, and the fileDeleted flag and removed
                            // index are published to SavedStatusActivity before the viewer closes.
                            SavedImagesFragment.savedImages.remove(currentPosition);
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                            statusAdapter.notifyDataSetChanged();

                            SavedStatusActivity.fileDeleted = true;
                            SavedStatusActivity.removedImagePosition = currentPosition;

                            Toast.makeText(DownImageActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            finish();

                        }
                    };
                    String str = "Delete";
                    builder.setPositiveButton(str, onClickListener);
                    builder.setNegativeButton(
                            android.R.string.no,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                    builder.show();
                }
            }
        });

        if (this.type.equals("0")) {
            String str2 = StorageHelper.imageDir;
        }

        Analytics.logEvent(MyApplication.firebaseAnalytics, "DowImgAct_onCreate", "DowImgAct_onCreate");


    }


    // Looks up the image in MediaStore and asks the user to confirm its deletion
    public void deleteImageFile(String string) {
        ArrayList arrayList = new ArrayList();
        String str = "_data= ?";
        String[] strArr = {string};
        Cursor cursor = null;
        try {
            // Matches the row whose _data column equals the full path and fetches only its _id; a
            // path that MediaStore does not know returns no row and reaches the toast below.
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, str, strArr, null);
            cursor = query;
            int columnIndex = query.getColumnIndex("_id");
            if (cursor.moveToFirst()) {
                // The numeric id is appended to the external images content URI, giving one item
                // URI per image; this is the form that createDeleteRequest takes in a list.
                Uri withAppendedPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(columnIndex)));
                arrayList.add(withAppendedPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // createDeleteRequest returns a PendingIntent for a system confirmation
                    // dialog, and its outcome comes back through onActivityResult with request
                    // code 2222.
                    PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(getContentResolver(), arrayList);
                    try {
                        startIntentSenderForResult(createDeleteRequest.getIntentSender(), 2222, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(this, "Can not delete video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            // A failure during the lookup is logged and the cursor closed before returning; the
            // Throwable branch also closes it and rethrows, and the normal path closes it after
            // the try.
            e2.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bundle bundle;
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK, so only a confirmed system delete under code 2222 sets the flag, sends
        // the local "TAG_REFRESH_Delete_second" broadcast and closes the viewer; a declined dialog
        // leaves the screen open.
        if (resultCode == -1 && requestCode == 2222) {

            SavedStatusActivity.fileDeleted = true;

            bundle = new Bundle();
            MyApplication.firebaseAnalytics.logEvent("DeleteItem", bundle);
            YandexMetrica.reportEvent("DeleteItem");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("TAG_REFRESH_Delete_second"));

            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
            finish();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "DowImgAct_onResume", "DowImgAct_onResume");

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press itself does not close this screen; it logs to
        // both analytics services and hands off to the interstitial manager with this screen's
        // tag.
        InterstitialAds.showAd();
        Bundle bundle = new Bundle();
        MyApplication.firebaseAnalytics.logEvent("DowImgAct_onBack", bundle);
        YandexMetrica.reportEvent("DowImgAct_onBack");

        InterstitialManager.showInterstitial(this, "DowImgAct_onBack");

    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "DowImgAct_onPause", "DowImgAct_onPause");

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
     * Builds a fresh standard-size AdView for adUnitId and requests it with
     * AdConfig.adContentRating passed to the AdMob adapter as the maximum content rating. Each
     * click loads a new banner with bannerAdUnitFolder, the first failure retries once with
     * bannerAdUnitFallback, and a loaded banner replaces whatever bannerLayout holds.
     */
    public void loadBannerAd(
            Context context, String adUnitId, LinearLayout bannerLayout) {
        // The banner this one replaces (clicked, or failed to load) is released first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(
                        AdMobAdapter.class,
                        extras)
                .build();
        // AdSize.BANNER is the fixed 320x50 dp format, so the banner does not adapt to screen
        // width.
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdClicked() {
                super.onAdClicked();

                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdClicked", "Banner_onAdClicked");


                loadBannerAd(
                        context,
                        AdConfig.bannerAdUnitFolder,
                        bannerLayout);
            }

            public void onAdFailedToLoad(LoadAdError error) {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdFailedToLoad", "Banner_onAdFailedToLoad");


                // adRetried is reset only in onCreate, so across this screen's lifetime a failure
                // triggers at most one fallback retry.
                if (!adRetried) {
                    adRetried = true;
                    loadBannerAd(
                            context,
                            AdConfig.bannerAdUnitFallback,
                            bannerLayout);
                }
            }

            public void onAdLoaded() {

                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdLoaded", "Banner_onAdLoaded");

                // The layout is emptied first, so the newly loaded banner is its only child.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }
        });
    }


}
