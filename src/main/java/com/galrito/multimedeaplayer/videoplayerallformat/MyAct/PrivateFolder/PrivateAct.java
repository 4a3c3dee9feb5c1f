/*
 * Runs a four-digit PIN screen that both creates and checks the PIN, and once unlocked lists the
 * videos found under VideoLibrary.hiddenDataPath. The integer mode, read from the "type" extra,
 * picks the flow: 0 takes a new PIN and moves to 3 to confirm it before handing off to
 * RecoverQueAct, 2 checks the current PIN and then drops into 0, 1 checks and finishes with
 * RESULT_OK, 4 checks and reveals the list, and 5 shows the list straight away. Keypad presses
 * arrive in onDigitPressed, which builds enteredPin and acts when it reaches four digits.
 * updateStepText and updateForgotVisibility are rerun after every mode change so the hint, the
 * visible layout and the forgot link match the new mode. LockManager.pinStore is shared with
 * RecoverQueAct and is cast to PreferencePinStore wherever its preferences are read. A background
 * scan fills the adapter, and tapping a row hands the list to the player.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder;

import keys.KeyCodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.InterstitialManager;
import app.media.SettingsManager;
import app.media3.VideoSearchAdapter;
import app.video.VideoFileScanner;
import app.video.VideoLoadCallback;

import listeners.ItemClickListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.InterstitialAds;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView.ButtonKeypadView;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder.PassButtonView.PrivatePasswordView;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.VideoPlayerActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoViewChange.LinearManager;

import playback.PlaybackState;

import fentadex.FentaDex;
import fentadex.StorageHelper;
import fentadex.VideoLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;

import pinpad.KeypadListener;

import navigation.NavigationClickListener;

import pinlock.LockManager;
import pinlock.PinStore;
import pinlock.PreferencePinStore;

/**
 * Receives keypad presses, the forgot-link click and list row clicks itself, so all three flows
 * share the mode and PIN fields below.
 */
@SuppressLint("WrongConstant")
public class PrivateAct extends AppCompatActivity implements KeypadListener, View.OnClickListener, ItemClickListener {

    public LinearLayout bannerLayout;
    public FrameLayout bannerAds;
    public PrivatePasswordView passwordView;
    public ButtonKeypadView keypad;
    public Toolbar toolbar;
    public RelativeLayout unlockedLayout;
    public RelativeLayout videosLayout;
    public RecyclerView videoList;
    public TextView noVideoText;
    /**
     * Broadcast action sent from onBackPressed when a PIN check in mode 1, 2 or 4 is abandoned; it
     * is built from this class's simple name.
     */
    public static final String ACTION_CANCELLED = Analytics.formatAction(PrivateAct.class.getSimpleName(), ".actionCancelled");
    /**
     * Digits typed so far, zero to four characters; it is reset to "" after a full entry in most
     * modes and after every wrong PIN.
     */
    public String enteredPin;
    /**
     * Static holder for the first entry of a new PIN while mode 3 asks for it again; it is cleared
     * on a mismatch and on each onCreate.
     */
    public static String savedPin;
    /**
     * Stays 0 when the activity is started without extras; otherwise onCreate takes the "type"
     * extra, defaulting to 4.
     */
    public int mode = 0;
    public TextView forgotText,stepText;
    public LockManager pinManager;
    /**
     * Set by completeUnlock; finish releases the PIN store only when this is true.
     */
    public boolean unlocked = false;
    /**
     * Starts at 1, goes up by one per wrong PIN and returns to 1 on each successful unlock.
     */
    public int attempts = 1;
    /**
     * A value of 1 makes onCreateOptionsMenu inflate the folder menu; it is set whenever the video
     * list becomes visible.
     */
    public int menuState = 0;
    public VideoSearchAdapter adapter;
    /**
     * Its executor is created lazily by loadVideos and shut down again by the scan callback.
     */
    public VideoFileScanner videoLoader;

    /**
     * Lets the banner fall back to the second ad unit once; onCreate resets it before the first
     * load.
     */
    public boolean adFailed = false;
    /**
     * Builds a fresh AdView on every call and stores it in adView; the parent's children are only
     * replaced when an ad actually loads, so existing content stays until then.
     */
    public void loadBanner(final Context context, final String adUnitId, final LinearLayout parent) {
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        final Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.adContentRating);
        final AdRequest request =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdClicked", "Banner_onAdClicked");
                // After a click, a new banner is requested from the download unit, replacing
                // adView with a new instance.
                loadBanner(context, AdConfig.bannerAdUnitDownload, parent);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdFailedToLoad", "Banner_onAdFailedToLoad");
                // The first failure retries with the fallback unit; a second failure finds
                // adFailed true and stops, so failures cannot loop.
                if (adFailed) {
                } else {
                    adFailed = true;
                    loadBanner(context, AdConfig.bannerAdUnitFallback, parent);
                }
            }

            @Override
            public void onAdLoaded() {
                Analytics.logEvent(MyApplication.firebaseAnalytics, "Banner_onAdLoaded", "Banner_onAdLoaded");
                // Clears any earlier ad or placeholder so only the newly loaded banner is shown.
                parent.removeAllViews();
                parent.addView(adView);
            }
        });


    }

    /**
     * Most recently created banner; each loadBanner call reassigns it.
     */
    public AdView adView = null;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_private);
        InterstitialManager.showInterstitial(this,"PrivateAct_onCreate");

        bannerLayout = findViewById(R.id.ll_banner);
        TextView banner_txt = findViewById(R.id.banner_txt);
        bannerAds = findViewById(R.id.bannerAds);

        // The banner is only requested when the flag is exactly "yes" and the network is up; when
        // offline the container stays visible but nothing is loaded.
        if (AdConfig.privateBannerEnabled.equals("yes")) {
            bannerAds.setVisibility(View.VISIBLE);
            if (AdConfig.isNetworkConnected(PrivateAct.this)) {
                adFailed = false;
                loadBanner(PrivateAct.this, AdConfig.bannerAdUnitDownload, bannerLayout);
            }
        } else {
            bannerAds.setVisibility(View.GONE);
        }
        SettingsManager.getInstance(this);

        videoLoader = new VideoFileScanner(this, VideoLibrary.hiddenDataPath);
        final Intent intent = getIntent();
        this.pinManager = LockManager.getInstance();
        this.enteredPin = "";
        // Clears any first entry left over from an unfinished set-PIN flow before confirmation can
        // compare against it.
        PrivateAct.savedPin = "" ;

        // The lock manager is initialised only when no store exists yet; exceptions are swallowed,
        // and the cast below relies on pinStore being set.
        try {
            if (LockManager.pinStore == null) {
                this.pinManager.init(this, this.getClass());
            }
        } catch (final Exception ex ) {
            ex.toString();
        }
        // Each entry resets the cancelled flag to false; onBackPressed sets it to true.
        SharedPreferences.Editor editor = ((PreferencePinStore) LockManager.pinStore).preferences.edit();
        editor.putBoolean("PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY", false);
        editor.apply();
        this.toolbar = this.findViewById(R.id.private_toolbar);
        this.noVideoText = this.findViewById(R.id.tvNoVideoTxt);
        this.stepText = this.findViewById(R.id.tvPassStep);
        this.passwordView = this.findViewById(R.id.passRoundView);
        // Four circles, matching the four-digit length that onDigitPressed checks.
        this.passwordView.setPasswordSize(4);
        this.forgotText = this.findViewById(R.id.tvForgotPassword);
        this.forgotText.setOnClickListener(this);
        this.keypad = this.findViewById(R.id.keypadViewPass);
        this.unlockedLayout = findViewById(R.id.rlyUnlocked);
        this.videosLayout = findViewById(R.id.rlyVideos);
        this.videoList = findViewById(R.id.recyclerView);
        final ProgressBar progressBar = findViewById(R.id.progress_bar);
        this.keypad.listener = this;
        this.setSupportActionBar(this.toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        // A bare launch leaves mode 0 and starts PIN creation, while extras without "type" give
        // mode 4.
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            this.mode = extras.getInt("type", 4);
        }

        // Modes 0 and 2 are titled "Set PIN" and 4 and 5 "Private Folder"; modes 1 and 3 keep the
        // title from the layout.
        if (this.mode == 0) {
            this.getSupportActionBar().setTitle("Set PIN");
        } else if (this.mode == 2) {
            this.getSupportActionBar().setTitle("Set PIN");
        } else if (this.mode == 4) {
            this.getSupportActionBar().setTitle("Private Folder");
        }else if (this.mode == 5) {
            this.getSupportActionBar().setTitle("Private Folder");
        }

        // A stored value of -1 means no logo id, and the image view is then left as the layout
        // sets it.
        final int pinLogoId = ((PreferencePinStore) LockManager.pinStore).preferences.getInt("LOGO_ID_PREFERENCE_KEY", -1);
        final ImageView pinLogoView = this.findViewById(R.id.pin_code_logo_imageview);
        if (pinLogoId != -1) {
            pinLogoView.setVisibility(View.VISIBLE);
            pinLogoView.setImageResource(pinLogoId);
        }

        this.forgotText.setText(getString(R.string.passForget));


        // Both must run after mode is known, because updateStepText switches layouts and in mode 5
        // already starts a scan.
        updateForgotVisibility();
        updateStepText();


        // The list is set up and scanned in every mode, even while the keypad layout hides it.
        videoList.setLayoutManager(new LinearManager(PrivateAct.this, LinearLayoutManager.VERTICAL, false));
        adapter = new VideoSearchAdapter(this, this);
        videoList.setAdapter(adapter);
        loadVideos();


        Analytics.logEvent(MyApplication.firebaseAnalytics, "PrivateAct_onCreate", "PrivateAct_onCreate");
    }

    /**
     * The forgot link shows when the preference allows it (default true) and the user is not
     * creating a PIN, which is modes 0 and 3.
     */
    public final void updateForgotVisibility() {
        forgotText.setVisibility(((PreferencePinStore) LockManager.pinStore).preferences.getBoolean("SHOW_FORGOT_PREFERENCE_KEY", true) && (this.mode != 0) && (this.mode != 3) ? View.VISIBLE : View.GONE);
    }



    /**
     * KeyCodes.toDigit returns -1 for non-digit keys, which act as backspace; for example "12"
     * plus digit 7 gives "127", backspace on "127" gives "12", and backspace on "" keeps it empty,
     * while a press at four digits skips the edit step.
     */
    public void onDigitPressed(final int keyCode) {
        if (this.enteredPin.length() < 4) {
            final int num = KeyCodes.toDigit(keyCode);

            if (num != -1) {
                setInput(this.enteredPin +   num);
            } else if (!this.enteredPin.isEmpty()) {
                setInput(this.enteredPin.substring(0, this.enteredPin.length() - 1));
            } else {
                this.enteredPin = "";
               passwordView.setFilled(0);
            }
        }

        // With four digits entered, the current mode decides what the PIN means.
        if (this.enteredPin.length() == 4) {
            // The first entry is kept in savedPin and the screen asks for it again under mode 3.
            if (this.mode == 0) {
                this.savedPin = this.enteredPin;
                this.enteredPin = "";
               passwordView.setFilled(0);
                this.mode = 3;
                updateStepText();
                updateForgotVisibility();
            } else if (this.mode == 1) {
                // On a match this returns RESULT_OK to the caller, passes null to setPin and
                // closes the screen.
                if (LockManager.pinStore.verify(this.enteredPin)) {
                    this.setResult(RESULT_OK);
                    LockManager.pinStore.setPin(null);
                    this.completeUnlock();
                    this.finish();
                } else {
                    this.onWrongPin();
                }
            } else if (this.mode == 2) {
                // Once the current PIN matches, mode 0 makes the next four digits the new PIN.
                if (LockManager.pinStore.verify(this.enteredPin)) {
                    this.mode = 0;
                    updateStepText();
                    updateForgotVisibility();
                    this.enteredPin = "";
                   passwordView.setFilled(0);
                    this.completeUnlock();
                } else {
                    this.onWrongPin();
                }
            } else if (this.mode == 3) {
                // A match forwards the PIN as the pinCode extra to RecoverQueAct in type 3, which
                // is where it gets stored; a mismatch starts creation over in mode 0.
                if (this.enteredPin.equals(this.savedPin)) {
                    this.completeUnlock();
                    Intent intent = new Intent(PrivateAct.this, RecoverQueAct.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("pinCode", enteredPin);
                    startActivity(intent);
                    finish();
                } else {
                    this.enteredPin = "";
                    this.savedPin = "";
                   passwordView.setFilled(0);
                    this.mode = 0;
                    updateStepText();
                    updateForgotVisibility();
                    this.onWrongPin();
                }
            } else if (this.mode == 4) {
                // A match reveals the list and the menu; if MainActivity is not loading, it also
                // sets StorageHelper.isActive and reloads MainActivity's videos before the toast.
                if (LockManager.pinStore.verify(this.enteredPin)) {
                    this.setResult(RESULT_OK);
                    this.completeUnlock();
                    menuState = 1;
                    invalidateOptionsMenu();
                    if (!MainActivity.isLoading) {
                        StorageHelper.isActive = true;
                        MainActivity.instance.loadVideos();
                        Toast.makeText(PrivateAct.this, "Lock Successfully", Toast.LENGTH_SHORT).show();
                    }
                    videosLayout.setVisibility(View.VISIBLE);
                    unlockedLayout.setVisibility(View.GONE);
                    loadVideos();


                } else {
                    this.onWrongPin();
                }
            }
        }
    }


    /**
     * Registered as a field initialiser so it exists before the activity starts, as the Activity
     * Result API requires; when the player returns RESULT_OK, MainActivity's background task is
     * started through the static listener.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                ((MainActivity) MainActivity.listener).startBackgroundTask();
            }

        }
    });

    /**
     * The flag is set before the hook runs so the hook sees the unlocked state, and the attempt
     * count is reset afterwards.
     */
    public void completeUnlock() {
        this.unlocked = true;
        this.onUnlockHook();
        this.attempts = 1;
    }

    /**
     * Does nothing here; completeUnlock calls it after unlocked is set.
     */
    public void onUnlockHook() {
    }


    /**
     * The Thread object is only used as a Runnable, so its run executes on the UI thread: it
     * empties the entry and circles and plays the vibrate_btn animation on the keypad.
     */
    public void onWrongPin() {
        this.attempts++;
        this.onWrongPinHook();
        this.runOnUiThread(new Thread() {

            @Override
            public void run() {
                PrivateAct.this.enteredPin = "";
               passwordView .setFilled(PrivateAct.this.enteredPin.length());
                keypad.startAnimation(AnimationUtils.loadAnimation(PrivateAct.this, R.anim.vibrate_btn));
            }
        });
    }

    public void onWrongPinHook() {
    }
    /**
     * Each call submits one ScanTask; the callback reverses the scanned order, fills the adapter,
     * shuts down and clears the executor so the next call creates a new one, and shows the empty
     * text when nothing was found.
     */
    public void loadVideos() {
        VideoFileScanner scanner = videoLoader;
        VideoLoadCallback callback = new VideoLoadCallback() {
            @Override
            public void onVideosLoaded(final ArrayList<VideoModel> videoList) {
                Collections.reverse(videoList);
                adapter.setVideos(videoList);
                VideoFileScanner loader = videoLoader;
                ExecutorService executor = loader.executor;
                if (executor != null) {
                    executor.shutdown();
                    loader.executor = null;
                }
                if (videoList.size() == 0) {
                    noVideoText.setVisibility(View.VISIBLE);
                } else {
                    noVideoText.setVisibility(View.GONE);

                }
            }
        };
        // The scan runs on a single background thread that the callback shuts down
        if (scanner.executor == null) {
            scanner.executor = Executors.newSingleThreadExecutor();
        }
        scanner.executor.execute(scanner.new ScanTask(scanner, callback, this));
    }

    @Override
    public void onKeyCountChanged(final int number) {

    }

    /**
     * The single place that keeps the number of filled circles equal to the length of enteredPin.
     */
    public void setInput(final String input) {
        this.enteredPin = input;
       passwordView.setFilled(this.enteredPin.length());
    }

    @Override
    public void onPinCleared() {

    }

    /**
     * Sets the hint and visible layout for the current mode, passing 4 as the digit count to the
     * string resources; mode 1 leaves the layouts untouched, and mode 5 leaves the hint null,
     * shows the list, enables the menu and starts a scan.
     */
    public final void updateStepText() {
        this.stepText.setTextColor(getResources().getColor(R.color.black));


        String hintText = null;
        if (this.mode == 0) {
            hintText = getString(R.string.forSeq);
            videosLayout.setVisibility(View.GONE);
            unlockedLayout.setVisibility(View.VISIBLE);

        } else if (this.mode == 1) {
            hintText = getString(R.string.disPass, 4);
        } else if (this.mode == 2) {
            hintText = getString(R.string.enterCurrent, 4);
            videosLayout.setVisibility(View.GONE);
            unlockedLayout.setVisibility(View.VISIBLE);

        } else if (this.mode == 3) {
            hintText = getString(R.string.reenter);
            videosLayout.setVisibility(View.GONE);
            unlockedLayout.setVisibility(View.VISIBLE);

        } else if (this.mode == 4) {
            hintText = getString(R.string.enterPass, 4);
            videosLayout.setVisibility(View.GONE);
            unlockedLayout.setVisibility(View.VISIBLE);

        } else if (this.mode == 5) {
            menuState = 1;
            invalidateOptionsMenu();
            if (!MainActivity.isLoading) {
                Toast.makeText(PrivateAct.this, "Password set Successfully ", Toast.LENGTH_SHORT).show();
            }
            videosLayout.setVisibility(View.VISIBLE);
            unlockedLayout.setVisibility(View.GONE);
            loadVideos();


        }
        this.stepText.setText(hintText);

    }


    /**
     * Calls to invalidateOptionsMenu rerun this, so the menu appears only after menuState becomes
     * 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuState == 1) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_private_folder, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Sort takes no action; modify restarts this screen in mode 2, so the current PIN is
        // checked before a new one is set, and closes this instance.
        if (id == R.id.action_Sort) {
            return false;
        } else if (id == R.id.action_modify) {
            Intent intent = new Intent(PrivateAct.this, PrivateAct.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
            return false;
        }
        return false;

    }


    /**
     * A null list is ignored; otherwise the library is flagged as refreshing and the empty text
     * follows the list size.
     */
    public void onVideosLoaded(final ArrayList<VideoModel> videoList) {
        if (videoList != null) {
            MyApplication.videoLibrary.isRefreshing = true;
            if (videoList.size() == 0) {
                noVideoText.setVisibility(View.VISIBLE);
            } else {
                noVideoText.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void onItemClick(int position) {

        // The player reads the list and start index from these static fields, so they are set
        // before the launch.
        PlaybackState.videos = adapter.videos;
        StorageHelper.startIndex = position;
        MyApplication.videoLibrary.fentaDex.show(false);
        resultLauncher.launch(new Intent(this, VideoPlayerActivity.class));
        final FentaDex fentaDex = MyApplication.videoLibrary.fentaDex;
        if (fentaDex != null) {
            fentaDex.release();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "PrivateAct_onPause", "PrivateAct_onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "PrivateAct_onResume", "PrivateAct_onResume");

    }

    /**
     * The PIN store is released only after a successful unlock, so cancelled or failed attempts
     * leave it in place.
     */
    @Override
    public void finish() {
        super.finish();
        if (this.unlocked) {
            if (this.pinManager != null) {
                final PinStore pinStore = LockManager.pinStore;
                if (pinStore != null) {
                    pinStore.release();
                }
            }
        }
    }

    /**
     * Modes 1, 2 and 4 are PIN checks, so backing out records the cancel preference and broadcasts
     * ACTION_CANCELLED; modes 0, 3 and 5 skip that. super is not called, so this method does not
     * close the activity itself.
     */
    @Override
    public void onBackPressed() {
        Analytics.logEvent(MyApplication.firebaseAnalytics, "PrivateAct_onBack", "PrivateAct_onBack");

        final Integer[] modes = {2, 1};
        final List<Integer> allowed = Arrays.asList(modes);

        if (allowed.contains(mode) || 4 == mode) {
            SharedPreferences.Editor editor = ((PreferencePinStore) LockManager.pinStore).preferences.edit();
            editor.putBoolean("PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY", true);
            editor.apply();

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction(ACTION_CANCELLED));
        }
        InterstitialAds.showAd();
        InterstitialManager.showInterstitial(this,"PrivateAct_onBack");
    }

    @Override
    public void onClick(View view) {
        // The link is disabled for 1000 ms to ignore repeated taps, then RecoverQueAct opens in
        // type 2 and this screen closes.
        if (view.getId() == R.id.tvForgotPassword) {
            view.setClickable(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, 1000);
            Intent intent = new Intent(PrivateAct.this, RecoverQueAct.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        }
    }
}
