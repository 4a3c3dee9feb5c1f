/*
 * Hosts the WhatsApp statuses screen: a two-page tab pager whose labels follow the selected page,
 * a banner ad, and the storage access the pages need. On API 30 and up, onCreate sets up the pager
 * only when the folder URI stored under "path" in the package-named preferences still holds a
 * persisted read grant. Otherwise a bottom dialog asks the user to pick the folder in the system
 * tree picker or, on older releases, to grant write permission. Refresh calls from the video
 * fragment flag FoldVideoActivity and reload MainActivity's videos. onDestroy then sends
 * MainActivity's handler one message.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.whatsapp.status.TabPagerAdapter;
import app.ads.AdConfig;
import analytics.Analytics;
import fragments.DeviceVideosFragment;
import app.ui.listeners.BackPressClickListener;
import app.ui.listeners.StatusFirstTabClickListener;
import app.ui.listeners.StatusPermissionResultListener;
import app.ui.listeners.StatusSecondTabClickListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.InterstitialAds;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsappStatusActivity extends AppCompatActivity implements DeviceVideosFragment.RefreshListener {

    /**
     * Static and replaced with an empty list on every onCreate, so all instances share it and each
     * new screen starts it empty.
     */
    public static ArrayList<String> statusPaths;
    /**
     * Static folder URI that hasPersistedAccess compares against the grants. It is read from
     * preferences, or set to the picker's starting document just before the picker opens.
     */
    public static Uri folderUri;
    public ViewPager viewPager;
    public TabPagerAdapter statusAdapter;
    public LinearLayout tabVideo;
    public TextView tvVideo;
    public TextView tvPhoto;

    //    Banner Add
    public LinearLayout bannerLayout;
   public FrameLayout adContainer;
    public AdView adView;
    /**
     * Limits the fallback banner to one attempt; it is reset only in onCreate.
     */
    public boolean adRetried = false;

    /**
     * Registered during onCreate, as the activity result API requires before the activity starts;
     * results go to StatusPermissionResultListener.
     */
    public ActivityResultLauncher<Intent> folderPickerLauncher;
    /**
     * A document ID on the primary external volume. Combined with the externalstorage authority,
     * it builds the document URI used as the picker's starting point.
     */
    public String statusFolderPath="primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";

    /**
     * Builds a fresh standard-size banner for the given unit with the AdConfig.adContentRating cap
     * and shows it in bannerLayout once it loads. A click reloads with the search unit. A first
     * failure reloads with the fallback unit, and any later failure stops. Each reload comes back
     * here and destroys the previous AdView first.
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

                loadBannerAd(context, AdConfig.bannerAdUnitSearch, bannerLayout);
            }

            @Override
            public void onAdLoaded() {
                Analytics.logEvent(MyApplication.firebaseAnalytics,"Banner_onAdLoaded","Banner_onAdLoaded");
                bannerLayout.removeAllViews();
                // Clearing first keeps a single banner in the layout when a replacement loads.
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

    public ImageView backButton;

    @Override
    public void onRefresh() {
        FoldVideoActivity.needsRefresh = true;

        MainActivity.instance.loadVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (FoldVideoActivity.needsRefresh) {
            // Cleared before messaging, so however many refreshes happened, MainActivity's handler
            // gets a single what=1 message.
            FoldVideoActivity.needsRefresh = false;
            Message obtain = new Message();
            obtain.what = 1;
            MainActivity.handler.sendMessage(obtain);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status);

        LinearLayout tabPhoto = (LinearLayout) findViewById(R.id.tabPhoto);
        tabVideo = (LinearLayout) findViewById(R.id.tabVideo);
        tvPhoto = (TextView) findViewById(R.id.txtPhoto);
        tvVideo = (TextView) findViewById(R.id.txtVideo);
        backButton = findViewById(R.id.img_back);

        viewPager = findViewById(R.id.status_viewPager);
        bannerLayout = findViewById(R.id.ll_banner);
        TextView bannerTxt = findViewById(R.id.banner_txt);
        adContainer = findViewById(R.id.bannerAds);


        // The banner shows only when whatsappStatusBannerEnabled is exactly "yes". When offline, the container
        // stays visible but empty.
        if (AdConfig.whatsappStatusBannerEnabled.equals("yes")) {
            adContainer.setVisibility(View.VISIBLE);
            if (AdConfig.isNetworkConnected(this)) {
                adRetried = false;
                loadBannerAd(this, AdConfig.bannerAdUnitSearch, bannerLayout);
            }
        } else {
            adContainer.setVisibility(View.GONE);
        }

        folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StatusPermissionResultListener(this));
        // Below API 30 the pager is set up at once; the stored-URI check and the dialog apply only
        // from API 30.
        if (Build.VERSION.SDK_INT >= 30) {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
            // An empty stored string means no folder has been picked yet, so the dialog shows.
            if (sharedPreferences.getString("path", "").length() != 0) {
                folderUri = Uri.parse(sharedPreferences.getString("path", ""));
                folderUri.getPath();
                StringBuilder sb = new StringBuilder();
                sb.append("checkIfGotAccess()...........: ");
                sb.append(hasPersistedAccess());
                sb.toString();
                // The pager is set up only while the stored URI keeps its persisted read grant;
                // otherwise the dialog shows, so the folder can be picked again.
                if (hasPersistedAccess()) {
                    setupPager();
                } else {
                    showPermissionDialog();
                }
            } else {
                showPermissionDialog();
            }
        } else {
            setupPager();
        }
        // Emptied after the pager is set up, on every launch of the screen.
        statusPaths = new ArrayList<>();
        new ArrayList();


        // The first tab's listener sits on its layout, the second tab's on its label text.
        tabVideo.setOnClickListener(new StatusFirstTabClickListener(this));
        tvPhoto.setOnClickListener(new StatusSecondTabClickListener(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the video tab, so its label turns black and the photo label faded; any
                // other page does the opposite.
                if (i == 0) {
                    tvVideo.setTextColor(getResources().getColor(R.color.black));
                    tvPhoto.setTextColor(getResources().getColor(R.color.fadeblack));
                } else {
                    tvVideo.setTextColor(getResources().getColor(R.color.fadeblack));
                    tvPhoto.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });

        backButton.setOnClickListener(new BackPressClickListener(this));

        Analytics.logEvent(MyApplication.firebaseAnalytics,"WhatsappStatusActivity_onCreate","WhatsappStatusActivity_onCreate");
    }

    public final void setupPager() {
        statusAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(statusAdapter);
    }

    /* Checks whether a persisted read permission exists for the statuses folder */
    public final Boolean hasPersistedAccess() {
        // With folderUri null, equals never matches, so the result is false.
        List<UriPermission> permList = getContentResolver().getPersistedUriPermissions();
        for (int i = 0; i < permList.size(); i++) {
            UriPermission uriPermission = permList.get(i);
            // Only an exact match with the stored folder URI (the picked tree) that carries read
            // permission counts. A grant on any other URI returns false.
            if (uriPermission.getUri().equals(folderUri) && uriPermission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog can't be cancelled, so only its two controls close it. The close icon leaves the
     * screen with a toast, and Continue goes on to request access.
     */
    public final void showPermissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.wp_permission_dialog);
        dialog.setCancelable(false);
        // Full width and wrapped height, on a transparent background, pinned to the bottom
        // (gravity 80 is Gravity.BOTTOM).
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(80);
        dialog.show();
        ImageView cancelTv = (ImageView) dialog.findViewById(R.id.tv_no);
        TextView tv_continue = (TextView) dialog.findViewById(R.id.tv_continue);
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(Html.fromHtml("<font color=#808080>Due to system restrictions, we need you to authorize </font><font color=#0055FD><b>.Statuses </b></font><font color=#808080/>folder to download files.</font> "));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Toast.makeText(WhatsappStatusActivity.this, "Please Allow a Permission", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= 29) {
                    WhatsappStatusActivity whatsappStatusActivity = WhatsappStatusActivity.this;
                    ArrayList<String> status = WhatsappStatusActivity.statusPaths;
                    SharedPreferences sharedPreferences = whatsappStatusActivity.getSharedPreferences(whatsappStatusActivity.getPackageName(), 0);
                    String path = sharedPreferences.getString("path", "");
                    // On API 29 and up, a stored URI with a matching grant is reused as is.
                    // Otherwise the system folder picker opens at the statuses folder, and
                    // StatusPermissionResultListener handles the result.
                    if (whatsappStatusActivity.hasPersistedAccess() && path.length() != 0) {
                        WhatsappStatusActivity.folderUri = Uri.parse(sharedPreferences.getString("path", ""));
                        WhatsappStatusActivity.folderUri.toString();
                        whatsappStatusActivity.setupPager();
                    } else {
                        // folderUri now holds the starting document URI built from
                        // statusFolderPath, which is not a granted tree.
                        folderUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", statusFolderPath);
                        folderPickerLauncher.launch((new Intent("android.intent.action.OPEN_DOCUMENT_TREE")).putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", statusFolderPath)), null);
                    }
                } else if (ContextCompat.checkSelfPermission(WhatsappStatusActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // Request code 45 is matched in onRequestPermissionsResult, which sets up the
                    // pager when the permission is granted.
                    ActivityCompat.requestPermissions(WhatsappStatusActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 45);
                } else {
                    setupPager();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {

        InterstitialAds.showAd();

        boolean isReady = MainActivity.isReady;
        Analytics.logEvent(MyApplication.firebaseAnalytics,"WhatsappStatusActivity_onBack","WhatsappStatusActivity_onBack");
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only a grant (0 is PERMISSION_GRANTED) for request 45 sets up the pager; a denial leaves
        // the pager without an adapter.
        if (i == 45 && iArr.length > 0 && iArr[0] == 0) {
            setupPager();
        }
    }


}
