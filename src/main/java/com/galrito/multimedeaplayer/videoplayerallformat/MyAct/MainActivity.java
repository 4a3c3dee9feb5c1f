/*
 * Runs the app's main screen: a drawer menu, a toolbar and a two-page pager holding a video list
 * and a folder list, with a bottom-sheet exit dialog, ad flags and app-update checks. Storage
 * permission gates the flow. Without it, onCreate requests it and onRequestPermissionsResult or
 * onActivityResult retries or shows a dialog. With it, loadVideos asks VideoLoader for the
 * device's videos and rebuilds the shared lists in MyApplication.videoLibrary and
 * VideoLibrary.allVideos. Both fragments' adapters are then refreshed directly or through the
 * static handler rebuilt in onResume. The install-state listener is registered in onCreate and
 * removed in onStop.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.SplashOpenAds;
import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappStatusActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

import analytics.Analytics;
import views.ViewUtils;
import app.ads.AdConfig;
import app.ads.InterstitialManager;
import callbacks.ActionListener;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;
import fragments.FolderListFragment;
import fragments.VideoListFragment;
import app.ui.handlers.AppUpdateSuccessListener;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.CloseDialogClickListener;
import app.ui.handlers.DrawerToggleListener;
import app.ui.handlers.ExitAppClickListener;
import app.ui.handlers.FolderTabClickListener;
import app.ui.handlers.GoSettingsClickListener;
import app.ui.handlers.InstallStateListener;
import app.ui.handlers.LottieClickListener;
import app.ui.handlers.PrivateFolderClickListener;
import app.ui.handlers.PrivateFolderOpenClickListener;
import app.ui.handlers.RefreshClickListener;
import app.ui.handlers.SortDialogClickListener;
import app.ui.handlers.UpdateInstallSuccessListener;
import app.ui.handlers.VideoSearchClickListener;
import app.ui.handlers.VideoTabClickListener;
import pinlock.LockManager;
import app.media.SettingsManager;
import ui.rating.RatingDialog;
import app.video.VideoLoader;
import utils.CryptoUtils;

public class MainActivity extends BaseActivity implements ActionListener, VideoListFragment.VideoListHost {
    /**
     * Set to this activity in onCreate so code holding only the static reference can reach its
     * ActionListener methods.
     */
    public static ActionListener listener;
    public Context context;
    public static Toolbar toolbar;
    /**
     * Last value written by incrementHomeCounter; onCreate opens the rating dialog when it equals
     * 2.
     */
    public static int homeCounter;
    /**
     * Assigned in onCreate; stays null until the first instance is created.
     */
    public static MainActivity instance;

    public Dialog allowPermissionDialog;
    public Runnable backgroundTask;
    public Dialog permissionDialog;
    public int requestCode = 111;
    public LinearLayout shareLayout, rateLayout, privacyLayout, whatsappLayout, wpSaverLayout, privateFolderLayout;
    public FolderListFragment folderListFragment;
    public VideoListFragment videoListFragment;
    public SettingsManager themeHelper;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public ImageView drawerIcon, privateFolderIcon, searchIcon, sortIcon;
    public LinearLayout tabFolder, tabVideo;
    public TextView txtFolders, txtVideo;
    public View privateView, wpSaverView, wpView;
    public static boolean isReady;
    public View exitDialogView;
    public BottomSheetDialog exitDialog;
    public AppUpdateManager appUpdateManager;
    public ViewPager2 viewPager;
    public LockManager lockManager;
    public LockManager adHelper = new LockManager();
    public VideoLoader videoLoader;
    public InstallStateListener installStateListener = new InstallStateListener(this);
    public static boolean isResumed;
    /**
     * Static, so the count of storage denials on Android 11+ survives recreation of the activity
     * within the same process.
     */
    public static int permissionRetryCount = 0;

    public static boolean isLoading = false;
    public static int pendingCount = 0;
    /**
     * Replaced in every onResume by a handler whose callback refreshes the list adapters when it
     * receives message 1.
     */
    public static Handler handler = new Handler();

    @SuppressLint("WrongConstant")
    public void startBackgroundTask() {
        ImageView imageView = findViewById(R.id.imageView);
        TextView textView = findViewById(R.id.tvVideoSearchTitle);
        ProgressBar progressBar = findViewById(R.id.progress_bar);

        backgroundTask = new Runnable() {
            @Override
            public void run() {
            }
        };
        Handler handler = new Handler();
        handler.post(backgroundTask);
    }

    /**
     * Reads counterHome from this activity's private preferences, adds one and commits
     * synchronously. Example: a stored 1 becomes 2, so the rating check in onCreate sees 2. A
     * missing key starts from 0, so the first counted launch writes 1.
     */
    public final void incrementHomeCounter() {
        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();
        homeCounter = prefs.getInt("counterHome", 0);
        homeCounter++;
        prefsEditor.putInt("counterHome", homeCounter);
        prefsEditor.commit();
    }

    /**
     * Supplies the pager's two pages. Every fragment it creates is stored back into the activity's
     * fields, so loadVideos and the resume handler can reach the current fragments' adapters.
     */
    public class MainPagerAdapter extends FragmentStateAdapter {
        public MainPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, Context context) {
            super(fragmentManager, lifecycle);

        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 is the video list. Any other position yields the folder list, so with the
            // item count of 2 only position 1 reaches it.
            if (position == 0) {
                return videoListFragment = new VideoListFragment(MainActivity.this);
            }
            return folderListFragment = new FolderListFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }


    }

    /**
     * Does nothing unless both storage permissions are held, so callers may invoke it early and
     * rely on a later permission grant to call it again.
     */
    public void loadVideos() {
        if (hasStoragePermission()) {
            videoLoader.loadVideos(videos -> {
                try {

                    videos.size();

                    // All four lists are replaced with fresh ArrayLists rather than cleared, so a
                    // reload never appends to the previous contents.
                    MyApplication.videoLibrary.selectedFolders = new ArrayList<>();
                    MyApplication.videoLibrary.videos = new ArrayList<>();
                    MyApplication.videoLibrary.folders = new ArrayList<>();
                    VideoLibrary.allVideos = new ArrayList<>();

                    // The folder grouping fills selectedFolders, and folders copies the same
                    // entries, so both lists start out equal after a load.
                    MyApplication.videoLibrary.selectedFolders.addAll(CryptoUtils.groupByFolder(videos));
                    MyApplication.videoLibrary.folders.addAll(MyApplication.videoLibrary.selectedFolders);


                    videos.size();


                    MyApplication.videoLibrary.videos.addAll(videos);
                    VideoLibrary.allVideos.addAll(videos);


                    // Refresh the list adapters
                    if (videoListFragment != null && VideoListFragment.recyclerView != null) {
                        RecyclerView.Adapter videoAdapter = videoListFragment.adapter;
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                    }

                    if (folderListFragment != null && FolderListFragment.folderRecycler != null) {
                        RecyclerView.Adapter folderAdapter = FolderListFragment.folderAdapter;
                        if (folderAdapter != null) {
                            folderAdapter.notifyDataSetChanged();
                        }
                    }

                    // The loader is released after each successful load. An exception anywhere
                    // above lands in the empty catch, which skips the remaining steps, including
                    // this release.
                    videoLoader.release();
                } catch (Exception ignored) {

                }
            });
        }
    }

    /**
     * Relies on context already being set, since it is cast to AppCompatActivity. onCreate assigns
     * context before calling this. Each call builds a new adapter, so the permission-grant paths
     * rebuild both pages.
     */
    public void setupViewPager() {
        AppCompatActivity activity = (AppCompatActivity) context;

        viewPager = findViewById(R.id.mainViewPager);

        MainPagerAdapter adapter = new MainPagerAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                this);

        viewPager.setAdapter(adapter);
        // Swiping is turned off, so the page changes only through setCurrentItem calls made in
        // code.
        viewPager.setUserInputEnabled(false);
        Toolbar homeToolbar = findViewById(R.id.tool_bar);
        activity.setSupportActionBar(homeToolbar);
        // The toolbar becomes the action bar with its title hidden, leaving the toolbar's own
        // layout views visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch. The user has to press one of
     * its two buttons, whose listeners come from the handlers package.
     */
    public final void showPermissionDialog() {
        permissionDialog = new Dialog(this, R.style.Exi_diolog_theme);
        permissionDialog.setContentView(R.layout.permission_dialog);
        permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.setCancelable(false);

        TextView btnCancel = permissionDialog.findViewById(R.id.tv_cancel);
        TextView btnGoSetting = permissionDialog.findViewById(R.id.tv_go_setting);

        ViewUtils.applyClickEffect(btnCancel);
        ViewUtils.applyClickEffect(btnGoSetting);

        btnCancel.setOnClickListener(new ExitAppClickListener(this));
        btnGoSetting.setOnClickListener(new GoSettingsClickListener(this));
        permissionDialog.show();

    }

    /**
     * Both read and write must be granted; either one missing makes the result false.
     */
    public final boolean hasStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }

    }

    /**
     * The snackbar is indefinite, so it stays on the drawer layout until its RESTART action is
     * tapped.
     */
    public final void showUpdateSnackbar() {
        View drawerLayout = findViewById(R.id.drawerLayout);
        Snackbar snackBar = Snackbar.make(drawerLayout, "App Update Almost Done.", Snackbar.LENGTH_INDEFINITE);
        RefreshClickListener installStateUpdatedListener = new RefreshClickListener(this);
        snackBar.setAction("RESTART", installStateUpdatedListener);
        snackBar.setActionTextColor(getResources().getColor(R.color.black));
        snackBar.show();
    }

    public final void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // List of permissions to request
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request permissions
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        RecyclerView recyclerView = VideoListFragment.recyclerView;
        // A RESULT_OK under code 1111 marks the library as refreshing and reloads the videos from
        // storage, so the removed item leaves both lists.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // Action performed, give feedback to the user
            Analytics.logEvent(MyApplication.firebaseAnalytics, "DeleteItem", "DeleteItem");

            MyApplication.videoLibrary.isRefreshing = true;


            Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();

            loadVideos();


        }

        // Request 101 re-checks permission on return. If it is still missing, the system request
        // is made again. As with a grant in onRequestPermissionsResult, the videos are then
        // loaded.
        if (requestCode == 101) {
            if (hasStoragePermission()) {
                // Mirrors the grant branch of onRequestPermissionsResult: count the launch,
                // rebuild the pager, then load.
                incrementHomeCounter();


                setupViewPager();
                loadVideos();


                Toast.makeText(context, "Permission Granted Successfully", Toast.LENGTH_SHORT).show();

            } else {
                requestStoragePermission();
            }
        }


    }


    @Override
    public void onBackPressed() {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "MainActivity_onBack", "MainActivity_onBack");
        // An open drawer takes the back press and nothing else happens.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawers();
            return;
        }

        // A second back press while the dialog is showing does nothing, and super is never called,
        // so back alone never finishes this activity. The app-open ad is cleared and
        // showAdOnResume set before the dialog appears.
        if (exitDialog != null && !exitDialog.isShowing()) {
            SplashOpenAds.appOpenAd = null;
            OpenAdsManager.showAdOnResume = true;
            exitDialog.show();
        }


    }
    public DrawerLayout drawerLayout;
    // onCreate method to initialize the activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        drawerIcon = findViewById(R.id.drawerIcon);
        privateFolderIcon = findViewById(R.id.action_private_folder);
        searchIcon = findViewById(R.id.action_search);
        sortIcon = findViewById(R.id.action_Sort);
        sortIcon.setVisibility(View.GONE);

        tabFolder = findViewById(R.id.tabFolder);
        tabVideo = findViewById(R.id.tabVideo);
        txtFolders = findViewById(R.id.txtFolders);
        txtVideo = findViewById(R.id.txtVideo);
        privateView = findViewById(R.id.privateView);
        wpSaverView = findViewById(R.id.wpSaverView);
        wpView = findViewById(R.id.wpView);

        drawerLayout = findViewById(R.id.drawerLayout);
        shareLayout = findViewById(R.id.llyShare);
        rateLayout = findViewById(R.id.llyRate);
        privacyLayout = findViewById(R.id.llyPrivacyPolicy);
        privateFolderLayout = findViewById(R.id.llyPrivateFolder);
        whatsappLayout = findViewById(R.id.llyWhatsappStatus);
        wpSaverLayout = findViewById(R.id.llyWPSaver);
        TextView textView = findViewById(R.id.img_title);
        toolbar = findViewById(R.id.tool_bar);

        // The interstitial is loaded only when the ad config says it has not been initialized yet.
        if (!AdConfig.interstitialInitialized) {
            InterstitialManager.loadInterstitial(this);
        }

        // The flag is cleared before the show call, so a pending interstitial is shown at most
        // once per flag set.
        if (AdConfig.adsRetryPending) {
            AdConfig.adsRetryPending = false;
            InterstitialManager.showInterstitial(this, "Main_oncreate");
        }

        // Coming to this screen resets the open-ad state: no cached app-open ad, splash and
        // app-open enabled, and no ad when the app next resumes.
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.splashEnabled = true;
        SplashOpenAds.appOpenEnabled = true;
        OpenAdsManager.showAdOnResume = false;





        if (AdConfig.nativeAdsEnabled.equals("yes")) {
            // An OpenAdsManager is created only when none exists and the application instance is
            // available, which keeps it to a single instance.
            if (OpenAdsManager.instance == null && MyApplication.instance != null) {
                new OpenAdsManager(MyApplication.instance);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 or higher
            privateFolderIcon.setVisibility(View.GONE);
        } else {
            // Android 10 or lower
            privateFolderIcon.setVisibility(View.GONE);
        }

        exitDialog = new BottomSheetDialog(this);
        exitDialogView = getLayoutInflater().inflate(R.layout.exit_dialog, null);
        exitDialog.setContentView(exitDialogView);
        // Touches outside the sheet do not close it; only the buttons, the animation and back can.
        exitDialog.setCanceledOnTouchOutside(false);

        ImageView btnNo = exitDialogView.findViewById(R.id.tvNo);
        TextView tvRateUs = exitDialogView.findViewById(R.id.tvRateUs);
        TextView btnYes = exitDialogView.findViewById(R.id.tvYes);
        LottieAnimationView lottieAnim = exitDialogView.findViewById(R.id.lottieAnim);

        tvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                OpenAdsManager.showAdOnResume = false;
                try {
                    // Opens the store app via a market URI. If no activity handles that scheme,
                    // the same page is opened as a web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + getPackageName())));

                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        lottieAnim.setOnClickListener(new LottieClickListener(this));


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OpenAdsManager.showAdOnResume = false;
                exitDialog.dismiss();

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                SplashOpenAds.appOpenAd = null;
                SplashOpenAds.splashEnabled = false;
                SplashOpenAds.appOpenEnabled = false;
                // Clearing the manager and disabling splash and app-open ads before finishAffinity
                // keeps the closing app from showing an open ad. finishAffinity closes this task's
                // activities below and including this one.
                OpenAdsManager.instance = null;

                OpenAdsManager.showAdOnResume = true;
                finishAffinity();

            }
        });

        // Any dismissal, including the one done by each button, sets showAdOnResume back to false.
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OpenAdsManager.showAdOnResume = false;
            }
        });
        // Initialize SharedPreferences
        StorageHelper.prefs = getSharedPreferences("privateKey", MODE_PRIVATE);

        // Set context and listeners
        context = this;
        // Set here, after the views are bound, so other code reaching the activity through these
        // statics finds it ready.
        listener = this;
        instance = this;


        Handler handler = new Handler();

        themeHelper = SettingsManager.getInstance(this);


        // Check for app updates and listen for install state changes
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Where the Play Store is missing, the app-update library's FakeAppUpdateManager plays it: the
        // fake_app_update setting is the version code of the update that it offers.
        int fakeUpdate = PreferenceManager.getDefaultSharedPreferences(this).getInt("fake_app_update", 0);
        // A positive setting swaps in the fake manager. With 0 or less, the real Play manager from
        // the factory is kept.
        if (fakeUpdate > 0) {
            FakeAppUpdateManager fakeStore = new FakeAppUpdateManager(this);
            fakeStore.setUpdateAvailable(fakeUpdate);
            appUpdateManager = fakeStore;
        }


        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        AppUpdateSuccessListener appUpdateSuccessListener = new AppUpdateSuccessListener(this);
        // The update-info result is delivered on the main thread, so the success listener may
        // touch views.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, appUpdateSuccessListener);


        // Pairs with unregisterListener in onStop. Registration happens only here in onCreate.
        appUpdateManager.registerListener(installStateListener);

        // Toolbar and tab listeners

        drawerIcon.setOnClickListener(new DrawerToggleListener(this));
        privateFolderIcon.setOnClickListener(new PrivateFolderOpenClickListener(this));
        searchIcon.setOnClickListener(new VideoSearchClickListener(this));
        sortIcon.setOnClickListener(new SortDialogClickListener(this));
        tabFolder.setOnClickListener(new FolderTabClickListener(this));
        tabVideo.setOnClickListener(new VideoTabClickListener(this));

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every animated drawer item plays a 100 ms fade on the tapped row and runs its
                // action in the animation's end callback, so the fade finishes before the drawer
                // closes and the target opens.
                YoYo.AnimationComposer mAnimBuilder = YoYo.with(Techniques.FadeIn)
                        .delay(0)
                        .duration(100);
                YoYo.AnimatorCallback mAnimCallback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        drawerLayout.closeDrawers();
                        shareApp();
                    }
                };

                mAnimBuilder.onEnd(mAnimCallback);
                mAnimBuilder.playOn(v);
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.AnimationComposer mAnimBuilder = YoYo.with(Techniques.FadeIn)
                        .delay(0)
                        .duration(100);
                YoYo.AnimatorCallback mAnimCallback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        drawerLayout.closeDrawers();
                        String url = "market://details?id=" + getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NO_HISTORY and MULTIPLE_TASK keep the store page out of this app's back
                        // stack. From API 21 it also opens as its own document; older versions get
                        // CLEAR_WHEN_TASK_RESET instead.
                        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                        if (Build.VERSION.SDK_INT >= 21)
                            //noinspection deprecation
                            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                        else
                            //noinspection deprecation
                            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
                        i.addFlags(flags);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                        }
                    }
                };

                mAnimBuilder.onEnd(mAnimCallback);
                mAnimBuilder.playOn(v);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                YoYo.AnimationComposer mAnimBuilder = YoYo.with(Techniques.FadeIn)
                        .delay(0)
                        .duration(100);
                YoYo.AnimatorCallback mAnimCallback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        drawerLayout.closeDrawers();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy-policy.html"));
                        // NEW_TASK opens the browser page in its own task. On
                        // ActivityNotFoundException the intent is retried with its package
                        // cleared.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            i.setPackage(null);
                            startActivity(i);
                        }
                    }
                };

                mAnimBuilder.onEnd(mAnimCallback);
                mAnimBuilder.playOn(v);
            }
        });
        //Screen show or hide according to android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 or higher
            privateFolderLayout.setVisibility(View.GONE);
            privateView.setVisibility(View.GONE);
        } else {
            // Android 10 or lower
            privateFolderLayout.setVisibility(View.GONE);
            privateView.setVisibility(View.GONE);
        }
        privateFolderLayout.setOnClickListener(new PrivateFolderClickListener(this));
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // Unlike the other drawer items, this one opens its screen at once, without the
                // fade animation.
                Intent i = new Intent(MainActivity.this, WhatsappStatusActivity.class);
                startActivity(i);
            }
        });
        wpSaverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.AnimationComposer mAnimBuilder = YoYo.with(Techniques.FadeIn)
                        .delay(0)
                        .duration(100);
                YoYo.AnimatorCallback mAnimCallback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        drawerLayout.closeDrawers();
                        Intent i = new Intent(MainActivity.this, SavedStatusActivity.class);
                        startActivity(i);


                    }
                };

                mAnimBuilder.onEnd(mAnimCallback);
                mAnimBuilder.playOn(v);
            }
        });
        // Initialize ViewPager

        setupViewPager();

        // Without permission, the system request is made and the result continues in
        // onRequestPermissionsResult. With it, this launch is counted, and the second counted
        // launch opens the rating dialog.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            incrementHomeCounter();

            if (homeCounter == 2) {
                final RatingDialog ratingDialog = new RatingDialog(this);
                ratingDialog.show();
            }
        }

        // Page 0 is the video list.
        viewPager.setCurrentItem(0);
        MyApplication.firebaseAnalytics.logEvent("MainActivity_onCreate", new Bundle());
        YandexMetrica.reportEvent("MainActivity_onCreate");
        // The loader must exist before loadVideos runs, because loadVideos calls it once
        // permission is held. Later reloads from the permission and activity-result paths rely on
        // this assignment.
        videoLoader = new VideoLoader(this);
        loadVideos();


    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "MainActivity_onPause", "MainActivity_onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, so nothing is shown and no
            // retry is made.
            if (grantResults.length == 0) {
                // Request was cancelled
                return;
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                MyApplication.firebaseAnalytics.logEvent("MainAct_PermissionGranted", new Bundle());
                YandexMetrica.reportEvent("MainAct_PermissionGranted");
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                incrementHomeCounter();
                // The pager is rebuilt before the load so the fresh fragments and adapters receive
                // the new lists.
                setupViewPager();
                loadVideos();

            } else {
                // Permission denied

                // Check if the user selected "Don't ask again"
                boolean showWriteRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Example: the first denial finds the count at 0 and re-requests, leaving 1.
                    // The second denial finds 1 and shows the settings dialog, leaving 2. Each
                    // later denial keeps showing the dialog.
                    if (permissionRetryCount >= 1) { // For Android 11+, allow only 1 retry before showing permission dialog

                        showPermissionDialog();

                    } else {
                        // Request the storage permission again (for Android 11+ devices)
                        requestStoragePermission();
                    }
                    permissionRetryCount++;  // Increment retry count for Android 11+
                } else {
                    // When neither permission's rationale is shown, the request is treated as
                    // "Don't ask again", and the settings dialog is shown. Otherwise a
                    // non-cancellable notice appears whose OK button closes it.
                    if (!showWriteRationale && !showReadRationale) {
                        // If "Don't ask again" is checked, show the custom dialog
                        showPermissionDialog();
                    } else {
                        allowPermissionDialog = new Dialog(this, R.style.Exi_diolog_theme);
                        allowPermissionDialog.setContentView(R.layout.allow_permission);
                        allowPermissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        allowPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        allowPermissionDialog.setCancelable(false);
                        allowPermissionDialog.show();

                        TextView tv_ok_permission = allowPermissionDialog.findViewById(R.id.tv_ok);
                        ViewUtils.applyClickEffect(tv_ok_permission);

                        tv_ok_permission.setOnClickListener(new CloseDialogClickListener(this));

                    }

                }

            }
        }
    }

    // Method to handle sharing the app via other apps
    private void shareApp() {
        // The shared text is the share string from resources, two newlines, then this package's
        // store link. The chooser lets the user pick any app that accepts plain text.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String appName = getResources().getString(R.string.appName);
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        String contentText = getResources().getString(R.string.sahreEmail) + "\n\n" +
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        send.putExtra(Intent.EXTRA_TEXT, contentText);
        startActivity(Intent.createChooser(send, "Share App Link"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.firebaseAnalytics.logEvent("MainActivity_onResume", new Bundle());
        YandexMetrica.reportEvent("MainActivity_onResume");
        lockManager = LockManager.getInstance();


        // The update check runs on every resume, unlike the onCreate check, and hands its result
        // to a separate listener on the main thread.
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        UpdateInstallSuccessListener updateInstallSuccessListener = new UpdateInstallSuccessListener(this);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateInstallSuccessListener);


        // The flag is consumed here: it is cleared before the reload, so each setting of it causes
        // exactly one reload on the next resume.
        if (StorageHelper.isActive) {
            StorageHelper.isActive = false;
            loadVideos();

        }
        // Message 1 refreshes the list adapters
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0; // reset

                    if (videoListFragment != null && VideoListFragment.recyclerView != null) {
                        RecyclerView.Adapter videoAdapter = videoListFragment.adapter;
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                    }

                    if (folderListFragment != null && FolderListFragment.folderRecycler != null) {
                        RecyclerView.Adapter folderAdapter = FolderListFragment.folderAdapter;
                        if (folderAdapter != null) {
                            folderAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes the listener registered in onCreate so install-state callbacks stop while the
        // activity is not visible.
        appUpdateManager.unregisterListener(installStateListener);


    }
}
