/*
 * Shows the library's videos in a RecyclerView, opens the player when a row is clicked, and runs
 * the same inline banner flow as the folder list, with its own static flags, the bannerAdUnitList
 * unit and the videoBannerEnabled switch. refreshVideoList fills or refreshes the list depending
 * on which activity hosts the fragment. It runs from onSetup, onCreateView, onResume and a
 * successful result for request 1111. A host set in the constructor or found in onAttach lets
 * onTeardown and onVideosChanged reload videos through MainActivity. A successful return from the
 * player starts MainActivity's background task.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.FoldVideoActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoSearchAct;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LayoutGrid;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LinearManager;

import app.media3.VideoListAdapter2;
import app.ads.AdConfig;
import fentadex.StorageHelper;
import listeners.ItemClickListener;
import playback.PlaybackState;
import app.media.SettingsManager;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Objects;

public class VideoListFragment extends BaseFragment
  implements ItemClickListener
{
  /**
   * These are static and overwritten by each onCreateView, so they hold the newest view's recycler
   * and empty label.
   */
  public static RecyclerView recyclerView;
  public static TextView emptyText;
  public static VideoListFragment instance = null;
  /**
   * Shared by every instance. adLoaded and adRequested make loadBannerAd return early, and
   * adLoading, which is cleared only in onAdLoaded, blocks the reload after a click.
   */
  public static boolean adLoading = false;
  public static boolean adRequested = false;
  public static boolean adLoaded = false;
  public View rootView;
  public VideoListAdapter2 adapter;
  public LinearLayout bannerLayout;
  public TextView bannerText;
  public FrameLayout adsContainer;
  public AdView adView;
  public ActivityResultLauncher<Intent> activityLauncher;
  /**
   * Null when the fragment is built through the no-argument constructor, until onAttach finds a
   * context that implements VideoListHost.
   */
  public VideoListHost host;
  public boolean retried = false;

  /** The framework recreates the fragment through this one (rotation, process death); onAttach gives it its host. */
  public VideoListFragment() {
    this(null);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host given to the constructor is kept. The attaching context is used only when no host was
    // given and the context implements the interface.
    if (this.host == null && context instanceof VideoListHost)
      this.host = (VideoListHost) context;
  }

  public VideoListFragment(VideoListHost host) {
    // Registered in the constructor, since registerForActivityResult has to be called before the
    // fragment is created.
    this.activityLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>() {
              @Override
              public void onActivityResult(androidx.activity.result.ActivityResult result) {
            // -1 is Activity.RESULT_OK, so only a successful return from the launched activity
            // starts MainActivity's background task.
            if (result.getResultCode() == -1) {
              MainActivity.instance.startBackgroundTask();
            }
          }
        }
    );
    this.host = host;
  }

  @Override
  public void onSetup()
  {
    refreshVideoList();
  }

  @Override
  public void onTeardown()
  {
    // Needs a host that is a MainActivity. A null host returns early, and any other implementer
    // makes the cast throw ClassCastException.
    if (this.host == null)
      return;
    ((MainActivity)this.host).loadVideos();
  }

  public static abstract interface VideoListHost
  {
  }

  /**
   * Same flow as the folder list's banner. It replaces adView with a new banner for bannerId,
   * sized to the screen width, and loads it. The events are logged even when the guard returns
   * early.
   */
  public void loadBannerAd(final Context context, final String bannerId, final LinearLayout bannerContainer, final TextView bannerTextView)
  {
    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_Adp");
    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_Adp");
    if ((adLoaded) || (adRequested))
      return;

    // Set before requesting, so a second call in the same resume returns at the guard.
    adRequested = true;
    adLoading = true;

    // The banner this one replaces (on a resume, a click or a failure) is destroyed first.
    if (this.adView != null)
      this.adView.destroy();
    this.adView = new AdView(context);
    this.adView.setAdUnitId(bannerId);

    AdRequest adRequest = new AdRequest.Builder().build();
    WindowManager wm = (WindowManager)context.getSystemService("window");
    Display display = wm.getDefaultDisplay();

    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    // Width in dp, truncated: a screen 720 px wide at density 2.0 gives 360 dp. The banner may be
    // up to 70 dp tall.
    int adWidth = (int)(widthPixels / density);
    AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 70);
    this.adView.setAdSize(adSize);
    this.adView.setLayerType(1, null);
    this.adView.loadAd(adRequest);
    this.adView.setAdListener(new com.google.android.gms.ads.AdListener()
    {

      @Override
      public void onAdClicked()
      {
        super.onAdClicked();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_adclick");
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_adclick");

        // A click makes the banner reloadable. The reload with the list unit runs only once no
        // load is pending.
        VideoListFragment.adLoaded = false;
        VideoListFragment.adRequested = false;
        if (!VideoListFragment.adLoading)
          loadBannerAd(context, AdConfig.bannerAdUnitList, bannerContainer, bannerTextView);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_fail");
        MyApplication.firebaseAnalytics.logEvent("GleInli_total_fail", new Bundle());

        error.getMessage();

        VideoListFragment.adLoaded = false;

        // Only the first failure after a resume retries, using the fallback unit. After a second
        // failure adRequested stays set, so no further load starts until onResume.
        if (!VideoListFragment.this.retried) {
          VideoListFragment.adRequested = false;
          VideoListFragment.this.retried = true;
          loadBannerAd(context, AdConfig.bannerAdUnitFallback, bannerContainer, bannerTextView);
        }
      }

      @Override
      public void onAdLoaded()
      {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_loaded");
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_loaded");
        VideoListFragment.adLoaded = true;
        VideoListFragment.adLoading = false;
        StringBuilder append = new StringBuilder().append("onAdLoaded......banner.......");
          String string1 = append.append(bannerContainer).toString();
        StringBuilder append1 = new StringBuilder().append("onAdLoaded...text..........");
          String string = append1.append(String.valueOf(bannerTextView)).toString();
        if ((bannerContainer == null) || (bannerTextView == null))
          return;
        bannerTextView.setText("");
        showBannerAd(context, bannerContainer, bannerTextView);
      }
    });
  }

  @Override
  public void onItemClick(int position)
  {
    // The player gets the library's current video list and the clicked row's position as its start
    // index, both set before launch.
    PlaybackState.videos = MyApplication.videoLibrary.videos;
    StorageHelper.startIndex = position;
    StringBuilder append = new StringBuilder().append("PlayerArrayList.videosnew----");
      String string = append.append(PlaybackState.videos).toString();
    int i = StorageHelper.startIndex;
    // Launched through activityLauncher, so the result arrives in the constructor's callback, not
    // in onActivityResult.
    this.activityLauncher.launch(new Intent(getActivity(), VideoPlayerActivity.class), null);
  }

  /**
   * Moves adView into bannerContainer, first detaching it from any earlier parent, because addView
   * throws for a view that already has one. When there is no adView, it loads one with the list
   * unit.
   */
  public void showBannerAd(Context context, LinearLayout bannerContainer, TextView bannerTextView)
  {
    Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_load");
    Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_total_load");
    if (this.adView == null)
      loadBannerAd(context, AdConfig.bannerAdUnitList, bannerContainer, bannerTextView);
    else {
      if (this.adView.getParent() != null) {
        ((ViewGroup)this.adView.getParent()).removeView(this.adView);
        bannerTextView.setText("");
      }
      StringBuilder append = new StringBuilder().append("onAdLoaded...loadAd..........");
        String string = append.append(this.adView).toString();
      bannerContainer.removeAllViews();
      bannerContainer.addView(this.adView);
    }
  }

  public void refreshVideoList()
  {
    // Only FoldVideoActivity refreshes. On MainActivity, whose loadVideos fills the list, it shows
    // the list or the empty text. VideoSearchAct returns without changes.
    if ((getActivity() instanceof MainActivity)) {
      adapter.updateEmptyView();
      return;
    }
    if ((getActivity() instanceof FoldVideoActivity))
    {
      // The current folder's list becomes the library's video list, which onItemClick later hands
      // to the player.
      ArrayList<VideoModel> list = MyApplication.videoLibrary.currentFolder.getArrayList();
      MyApplication.videoLibrary.videos = list;
              adapter.updateEmptyView();
      list.size();
              recyclerView.setAdapter(adapter);
              adapter.notifyDataSetChanged();
      // FolderListFragment.instance must already exist, since its folder list is refreshed here
      // too, one second later.
      FolderListFragment.instance.refreshFolders();

      MyApplication.videoLibrary.videos.size();

      if (MyApplication.videoLibrary.videos == null) {
                  recyclerView.setVisibility(8);
                  emptyText.setVisibility(0);
      } else {
                  recyclerView.setVisibility(0);
                  emptyText.setVisibility(8);
      }
    } else if ((getActivity() instanceof VideoSearchAct))
      return;
  }

  @Override
  public void onVideosChanged()
  {
    // Same precondition as onTeardown: the host must be a MainActivity or null.
    if (this.host == null) {
      return;
    }

    ((MainActivity)this.host).loadVideos();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 1111 is the request code checked here and -1 is RESULT_OK. Any other result leaves the list
    // as it is.
    if ((requestCode == 1111) && (resultCode == -1))
      refreshVideoList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.fragment_device_videos, container, false);

    recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
    emptyText = (TextView)rootView.findViewById(R.id.tvVideo);

    // In Configuration.orientation, 2 is landscape and 1 is portrait.
    int i = getResources().getConfiguration().orientation;

    // Only the main and folder activities get a layout manager here. In the search activity, or
    // with any other orientation value, this method sets no layout manager.
    if (((getActivity() instanceof MainActivity)) || ((getActivity() instanceof FoldVideoActivity))) {
      Objects.requireNonNull(SettingsManager.getInstance(getActivity()));
      SharedPreferences.Editor editor = SettingsManager.mPreferences.edit();
      // The album grid toggle is written as false each time this view is built, before
      // isAlbumGridEnabled is read below.
      editor.putBoolean("TOGGLE_ALBUM_GRID", false);
      editor.apply();

      if (i == 2)
      {
        // Grid mode uses 4 columns in landscape and 2 in portrait.
        if (SettingsManager.getInstance(getActivity()).isAlbumGridEnabled())
          recyclerView.setLayoutManager(new LayoutGrid(getActivity(), 4));
        else {
          recyclerView.setLayoutManager(new LinearManager(getActivity(), 1, false));
        }
      }
      else if (i == 1)
      {
        if (SettingsManager.getInstance(getActivity()).isAlbumGridEnabled())
          recyclerView.setLayoutManager(new LayoutGrid(getActivity(), 2));
        else {
          recyclerView.setLayoutManager(new LinearManager(getActivity(), 1, false));
        }
      }

    }

    this.adapter = new VideoListAdapter2(getActivity(), this);
    recyclerView.setAdapter(this.adapter);

    this.rootView = rootView;

    this.bannerLayout = ((LinearLayout)this.rootView.findViewById(R.id.ll_banner));
    this.bannerText = ((TextView)this.rootView.findViewById(R.id.banner_txt));

    this.adsContainer = ((FrameLayout)this.rootView.findViewById(R.id.ads_layout));

    // The adapter and the static views are set before refreshVideoList runs, since it uses them.
    instance = this;
    refreshVideoList();

    return rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (!MainActivity.isResumed)
      refreshVideoList();
    // Same ad flow as the folder list. The flags and the retry are reset, and showBannerAd re-adds
    // the previous banner or starts a load when there is none. loadBannerAd then either returns at
    // its guard or destroys that banner and requests a new one.
    if (AdConfig.videoBannerEnabled.equals("yes")) {
      this.adsContainer.setVisibility(0);
      adRequested = false;
      adLoaded = false;
      this.retried = false;
      showBannerAd(getActivity(), this.bannerLayout, this.bannerText);
      loadBannerAd(getActivity(), AdConfig.bannerAdUnitList, this.bannerLayout, this.bannerText);
    } else {
      this.adsContainer.setVisibility(8);
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.adView != null)
      this.adView.destroy();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // Detach and re-attach this fragment so its view is rebuilt
      FragmentManager fragmentManager = getFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.detach(this);
      transaction.attach(this);
      transaction.commit();
    }
  }

  @Override
  public void onItemRemoved(int position)
  {
  }
}
