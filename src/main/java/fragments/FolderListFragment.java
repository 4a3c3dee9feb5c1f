/*
 * Shows the library's folder list in a RecyclerView and manages an inline adaptive banner ad under
 * it. onCreateView publishes the views, the adapter and this instance through static fields, and
 * refreshFolders then updates them a second later from MyApplication.videoLibrary.folders. On each
 * onResume where folderBannerEnabled is "yes", the static ad flags are reset and showBannerAd then
 * loadBannerAd run. The ad listener may reload after a click, retries once with the fallback unit
 * after a failure, and places the banner once it loads.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.FolderModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LinearManager;

import app.media3.FolderAdapter;
import app.ads.AdConfig;
import fentadex.StorageHelper;
import analytics.Analytics;

import java.util.ArrayList;

/**
 * Uses the same banner flow as VideoListFragment, with its own static flags, the
 * bannerAdUnitPlayer unit, and the folderBannerEnabled switch.
 */
public class FolderListFragment extends BaseFragment
{
  /**
   * These are static so that other classes and the delayed refresh can reach them. Each
   * onCreateView overwrites them with the newest view's widgets and adapter.
   */
  public static RecyclerView folderRecycler;
  public static TextView emptyText;
  public static boolean sortApplying;
  public static FolderListFragment instance;
  /**
   * The three flags are shared by every instance. adRequested and adLoaded make loadBannerAd
   * return early, and onResume and clicks clear both. adLoading is set when a request starts and
   * is cleared only in onAdLoaded, and while it is true onAdClicked skips its reload.
   */
  public static boolean adLoading;
  public static boolean adRequested;
  public static boolean adLoaded;
  public static FolderAdapter folderAdapter;
  public LinearLayout bannerLayout;
  public TextView bannerText;
  public FrameLayout adsContainer;
  public View rootView;
  public AdView adView;
  /**
   * Allows one fallback request per resume. The first failure sets it, and onResume clears it
   * again.
   */
  public boolean retried = false;

  /**
   * Replaces adView with a new banner for bannerId, sized to the screen width, and starts loading
   * it; the listener places it once loaded. The events are logged before the guard, so they are
   * counted even for calls that return early.
   */
  public void loadBannerAd(final Context context, final String bannerId, final LinearLayout bannerContainer, final TextView bannerTextView)
  {
    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_Adp");
    Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_Adp");
    if ((adLoaded) || (adRequested))
    {
      return;
    }

    // Set before the request, so a repeated call, such as the second one in onResume, returns at
    // the guard.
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
    // Width in density-independent pixels, truncated: 1080 px at density 2.75 gives 392.7, so 392
    // dp. The banner height is capped at 70 dp.
    int adWidth = (int)(widthPixels / density);
    AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 70);

    this.adView.setAdSize(adSize);
    // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the banner is drawn without hardware
    // acceleration.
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

        // A click makes the banner reloadable. The reload with the player unit runs only if no
        // other load is still pending.
        FolderListFragment.adLoaded = false;
        FolderListFragment.adRequested = false;
        if (FolderListFragment.adLoading)
          return;
        loadBannerAd(context, AdConfig.bannerAdUnitPlayer, bannerContainer, bannerTextView);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error)
      {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_fail");
        MyApplication.firebaseAnalytics.logEvent("GleInli_total_fail", new Bundle());
        String str = error.getMessage();
        FolderListFragment.adLoaded = false;

        // Only the first failure after a resume retries, using the fallback unit. adRequested is
        // cleared so that the retry passes the guard. A second failure stops here and leaves
        // adRequested set.
        if (!FolderListFragment.this.retried) {
          FolderListFragment.adRequested = false;
          FolderListFragment.this.retried = true;
          loadBannerAd(context, AdConfig.bannerAdUnitFallback, bannerContainer, bannerTextView);
        }
      }

      @Override
      public void onAdLoaded()
      {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_loaded");
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GleInli_total_loaded");
        FolderListFragment.adLoaded = true;
        FolderListFragment.adLoading = false;
        StringBuilder append = new StringBuilder().append("onAdLoaded......banner.......");
        String string1 = append.append(bannerContainer).toString();
        StringBuilder append1 = new StringBuilder().append("onAdLoaded...text..........");
        String string = append1.append(String.valueOf(bannerTextView)).toString();
        // Without a container or a text view, the banner stays loaded but is never placed.
        if ((bannerContainer == null) || (bannerTextView == null))
          return;
        bannerTextView.setText("");
        showBannerAd(context, bannerContainer, bannerTextView);
      }
    });
  }

  /**
   * Moves adView into bannerContainer, first detaching it from any earlier parent, because a view
   * can have only one parent and addView would throw. When there is no adView yet, it starts a
   * load with the player unit instead.
   */
  public void showBannerAd(Context context, LinearLayout bannerContainer, TextView bannerTextView)
  {
    Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_load");
    Analytics.logEvent(MyApplication.firebaseAnalytics, "Inline_total_load");
    if (this.adView == null)
      loadBannerAd(context, AdConfig.bannerAdUnitPlayer, bannerContainer, bannerTextView);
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

  /**
   * The sort dialog's apply tears down the page in front: the lists are reloaded in the stored
   * order, and the folder list with them.
   */
  @Override
  public void onTeardown() {
    MainActivity.instance.loadVideos();
  }

  public void refreshFolders() {
    // Runs 1000 ms later. folderAdapter, the static views and videoLibrary.folders must be non-null
    // by then.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        int i = MyApplication.videoLibrary.folders.size();

        FolderAdapter adapter = folderAdapter;
        ArrayList<FolderModel> folders = MyApplication.videoLibrary.folders;
        adapter.updateEmptyView();
        // For an empty list, the recycler is hidden (8 is View.GONE) and the empty label is shown
        // (0 is View.VISIBLE); otherwise the reverse.
        if (MyApplication.videoLibrary.folders.size() == 0)
        {
          folderRecycler.setVisibility(8);
          emptyText.setVisibility(0);
        } else {
          folderRecycler.setVisibility(0);
          emptyText.setVisibility(8);
        }
        folderAdapter.notifyDataSetChanged();
      }
    }
    , 1000L);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_device_folder, container, false);

    folderRecycler = (RecyclerView)rootView.findViewById(R.id.recyclerView);
    emptyText = (TextView)rootView.findViewById(R.id.tvFolderList);

    this.rootView = rootView;
    this.bannerLayout = ((LinearLayout)this.rootView.findViewById(R.id.ll_banner));
    this.bannerText = ((TextView)this.rootView.findViewById(R.id.banner_txt));

    this.adsContainer = ((FrameLayout)this.rootView.findViewById(R.id.ads_layout));

    // VideoListFragment.refreshVideoList calls refreshFolders through this reference, so it must
    // be set before that runs.
    instance = this;

    folderAdapter = new FolderAdapter(getActivity());
    folderRecycler.setLayoutManager(new LinearManager(getActivity()));
    folderRecycler.setAdapter(folderAdapter);
    folderAdapter.notifyDataSetChanged();
    refreshFolders();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The flag is read with equals, so it must be non-null. Any value other than "yes" hides the
    // whole ad area (8 is View.GONE).
    if (AdConfig.folderBannerEnabled.equals("yes")) {
      this.adsContainer.setVisibility(0);
      // Flags and the retry are reset on each resume. showBannerAd re-adds the previous banner, or
      // starts a load if there is none, in which case the next loadBannerAd returns at its guard.
      // Otherwise that call destroys the re-added banner and requests a new one, which takes its
      // place once loaded.
      adRequested = false;
      adLoaded = false;
      this.retried = false;
      showBannerAd(getActivity(), this.bannerLayout, this.bannerText);
      loadBannerAd(getActivity(), AdConfig.bannerAdUnitPlayer, this.bannerLayout, this.bannerText);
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
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // Detach and re-attach this fragment so its view is rebuilt
      FragmentManager fm = getFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.detach(this);
      transaction.attach(this);
      transaction.commit();
      String appName = StorageHelper.appName;
    }
  }
}
