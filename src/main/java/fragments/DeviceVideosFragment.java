/*
 * Lists videos in a RecyclerView and shows an inline adaptive banner ad below them. Where the list
 * comes from depends on the host activity: under MainActivity the reload is handed to that
 * activity, and under FoldVideoActivity the current folder's videos become the shared selection. A
 * tap stores the selection and position in static fields and opens the player through the result
 * launcher, whose RESULT_OK result starts a background task in MainActivity. Banner requests are
 * gated by static flags shared by every instance, reset on each resume and on a click, with one
 * retry on a fallback ad unit after a failure.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoSearchAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LayoutGrid;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LinearManager;

import analytics.Analytics;
import app.ads.AdConfig;
import app.media.SettingsManager;
import app.media3.VideoListAdapter;
import fentadex.StorageHelper;
import listeners.ItemClickListener;
import playback.PlaybackState;

public class DeviceVideosFragment extends BaseFragment implements ItemClickListener {
    private static final int REQUEST_CODE = 1111;
    public VideoListAdapter adapter;
    /**
     * Registered as a field initializer, during construction, because the result API requires
     * registration before the fragment is created. A result code of -1 (RESULT_OK) from the screen
     * it launches, the player opened by onItemClick, starts MainActivity's background task; any
     * other code is ignored.
     */
    public ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == -1) {
                        MainActivity.instance.startBackgroundTask();
                    }
                }
            });
    /**
     * Set once by the constructor. onTeardown and onItemRemoved call it, so they need an instance
     * built with a non-null listener.
     */
    public final DeviceVideosFragment.RefreshListener listener;
    /**
     * Static, so every instance and refreshDeviceVideos update the views from the most recently
     * created view of any instance.
     */
    public static RecyclerView recyclerView;
    public static TextView emptyText;
    public View rootView;
    public LinearLayout bannerContainer;
    public TextView bannerText;
    public FrameLayout adsLayout;
    /**
     * Banner state shared by all instances. bannerRequested and bannerLoaded block new requests in
     * loadBannerAd, and bannerLoading stays true from a request until onAdLoaded.
     */
    public static boolean bannerLoaded;
    public static boolean bannerLoading;
    public static boolean bannerRequested;
    /**
     * Per instance. It allows one fallback-unit request after a failure, and onResume clears it.
     */
    public boolean adRetried = false;
    public AdView adView;



    /** The framework recreates the fragment through this one (rotation); FoldVideoActivity then replaces it with its own. */
    public DeviceVideosFragment() {
        this(null);
    }

    public DeviceVideosFragment(DeviceVideosFragment.RefreshListener listener) {
        this.listener = listener;

    }

    @Override
    public void onSetup() {
        // Under FoldVideoActivity this needs onCreateView to have run first, since that branch
        // uses the adapter and the static views.
        refreshDeviceVideos();

    }

    @Override
    public void onTeardown() {
        listener.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_videos, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyText = view.findViewById(R.id.tvVideo);
        int orientation = getResources().getConfiguration().orientation;

        // Layout setup happens only under MainActivity or FoldVideoActivity; under any other host
        // no layout manager is set here.
        if (!(getActivity() instanceof MainActivity ) && !(getActivity() instanceof FoldVideoActivity)) {}
        else {
            SettingsManager setting = SettingsManager.getInstance(getActivity());
            // TOGGLE_ALBUM_GRID is written as false on every view creation under these hosts,
            // before the grid check below reads the settings.
            SharedPreferences.Editor preference = SettingsManager.mPreferences.edit();
            preference.putBoolean("TOGGLE_ALBUM_GRID", false);
            preference.apply();

            // The column count depends on orientation: 4 in landscape and 2 in portrait. With the
            // grid off, both orientations use a vertical list. An orientation that is neither sets
            // no layout manager.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (SettingsManager.getInstance(getActivity()).isAlbumGridEnabled()) {
                    recyclerView.setLayoutManager(new LayoutGrid(getActivity(), 4));
                } else {
                    recyclerView.setLayoutManager(new LinearManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (SettingsManager.getInstance(getActivity()).isAlbumGridEnabled()) {
                    recyclerView.setLayoutManager(new LayoutGrid(getActivity(), 2));
                } else {
                    recyclerView.setLayoutManager(new LinearManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }

            }

        }
        // The adapter reports taps and removals back through this fragment as its
        // ItemClickListener. It must exist before refreshDeviceVideos runs at the end of this
        // method.
        adapter = new VideoListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        rootView = view;
        bannerContainer = rootView.findViewById(R.id.ll_banner);
        bannerText = rootView.findViewById(R.id.banner_txt);
        adsLayout = (FrameLayout) rootView.findViewById(R.id.ads_layout);
        refreshDeviceVideos();
        return view;
    }

    /**
     * Requests a new inline banner unless one is loaded or already requested. The flags are
     * static, so a request from any instance blocks the others until the flags are reset.
     */
    public void loadBannerAd(final Context context, String bannerAdUnit, final LinearLayout bannerContainer, final TextView bannerText) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_Adp");

        Analytics.logEvent(MyApplication.firebaseAnalytics,"GleInli_total_Adp");



        if (!bannerLoaded && !bannerRequested) {
            bannerRequested = true;
            bannerLoading = true;
            // The banner this one replaces (on a resume, a click or a failure) is destroyed first.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(context);
            adView.setAdUnitId(bannerAdUnit);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The banner width is the screen width in dp. For example, 1080 px at density 2.75
            // gives 392.7, which is cast to 392 dp; 70 is passed as the maximum height in dp.
            Display d = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            d.getMetrics(outMetrics);
            int height = 70;
            float widthPixels = outMetrics.widthPixels;
            float desity = outMetrics.density;
            int adWidth = (int) (widthPixels / desity);
            AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, height);
            adView.setAdSize(adSize);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_adclick");

                    Analytics.logEvent(MyApplication.firebaseAnalytics,"GleInli_total_adclick");


                    // A click clears the flags so a new banner can be requested. After a
                    // successful load bannerLoading is false, so the click reloads from the
                    // primary ad unit.
                    bannerLoaded = false;
                    bannerRequested = false;
                    if (!bannerLoading) {
                        loadBannerAd(context, AdConfig.bannerAdUnitList, bannerContainer, bannerText);
                    }
                }

                @Override
                public void onAdLoaded() {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_loaded");

                    Analytics.logEvent(MyApplication.firebaseAnalytics,"GleInli_total_loaded");
                    // The loaded banner is placed into the container only when both views were
                    // passed in; otherwise it stays detached until showBannerAd is called.
                    bannerLoaded = true;
                    bannerLoading = false;

                    String textMessage = "onAdLoaded...text.........." + bannerText;
                    if (bannerContainer != null && bannerText != null) {
                        bannerText.setText("");
                        showBannerAd(context, bannerContainer, bannerText);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_fail");

                    Bundle bundle = new Bundle();
                    MyApplication.firebaseAnalytics.logEvent("GleInli_total_fail", bundle);

                    adError.getMessage();
                    // bannerLoading stays true after a failure, and bannerRequested stays true
                    // after the fallback attempt, so no further request is made until onResume
                    // resets the flags.
                    bannerLoaded = false;
                    // Retry once with the fallback ad unit.
                    if (!adRetried) {
                        bannerRequested = false;
                        adRetried = true;
                        loadBannerAd(context, AdConfig.bannerAdUnitFallback, bannerContainer, bannerText);
                    }
                }
            });

        }
    }

    @Override
    public void onItemRemoved(int position) {
        // A removal is handled by asking the listener to refresh; the position is not used here.
        listener.onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // The selection and the tapped position are stored in static fields before the player is
        // opened. Returning with RESULT_OK then runs the launcher callback above.
        PlaybackState.videos = MyApplication.videoLibrary.selectedVideos;
        StorageHelper.startIndex = position;


        Intent intent1 = new Intent(getActivity(), VideoPlayerActivity.class);
        activityLauncher.launch(intent1,null);
    }

    @Override
    public void onVideosChanged() {

    }


    /**
     * Moves the existing AdView into the given container, first detaching it from any previous
     * parent, because a view can have only one parent. With no AdView yet, it starts a load
     * instead, and that load's onAdLoaded calls back here.
     */
    public void showBannerAd(Context context, final LinearLayout bannerContainer, final TextView bannerText) {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_load");

        Analytics.logEvent(MyApplication.firebaseAnalytics,"Inline_total_load");

        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
                bannerText.setText("");
            }

            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        } else {
            loadBannerAd(context, AdConfig.bannerAdUnitList, bannerContainer, bannerText);
        }
    }

    /**
     * Callbacks to the fragment's owner. Only onRefresh must be implemented; the other two default
     * to doing nothing.
     */
    public static interface RefreshListener {
        void onRefresh();

        default void onPermissionReady() {
        }

        default void onVideosLoaded(java.util.ArrayList<com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel> videos) {
        }
    }

    /**
     * Under MainActivity the reload is delegated to that activity. Under FoldVideoActivity the
     * current folder's list becomes the shared selection, and the adapter is reattached and
     * notified. Under VideoSearchAct or any other host nothing happens.
     */
    public void refreshDeviceVideos() {
        if (getActivity() instanceof MainActivity) {
            MainActivity.instance.loadVideos();
        } else
            {
            if (getActivity() instanceof FoldVideoActivity) {
                MyApplication.videoLibrary.selectedVideos = MyApplication.videoLibrary.currentFolder.getArrayList();

                adapter.updateEmptyState();
                MyApplication.videoLibrary.selectedVideos.size();
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // FolderListFragment.instance must exist when this runs under FoldVideoActivity.
                FolderListFragment.instance.refreshFolders();

                MyApplication.videoLibrary.selectedVideos.size();

                if (MyApplication.videoLibrary.selectedVideos == null) {

                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {

                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }

            } else if (getActivity() instanceof VideoSearchAct) {

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner when the fragment is destroyed; the static flags are left unchanged.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detach and re-attach so the view is rebuilt when it becomes visible.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();

        }
    }
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_CODE (1111) with RESULT_OK (-1) reloads the list. Results for
        // activityLauncher go to its own callback instead.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == -1) {
                refreshDeviceVideos();
            }
        }
    }
    @Override

    public void onResume() {
        super.onResume();
        // The flags are reset so each resume can request a fresh banner. If an AdView exists,
        // showBannerAd reattaches it and loadBannerAd destroys it for a new one. Otherwise
        // showBannerAd already started a load, and this second call only logs.
        if (AdConfig.videoBannerEnabled.equals("yes")) {
            adsLayout.setVisibility(View.VISIBLE);
            bannerRequested = false;
            bannerLoaded = false;
            adRetried = false;
            showBannerAd(getActivity(), bannerContainer, bannerText);
            loadBannerAd(getActivity(), AdConfig.bannerAdUnitList, bannerContainer, bannerText);
        } else {
            // Any value other than exactly "yes" hides the ad area, and no banner is requested.
            adsLayout.setVisibility(View.GONE);
        }
    }
}
