/*
 * Plays the saved status files held in PlaybackState.statuses one at a time in a single ExoPlayer,
 * starting at StorageHelper.startIndex. The next and previous buttons move through them, and
 * playback moves on by itself when an item ends. onCreate binds the views, builds a shared data
 * source factory and calls initializePlayer. That method creates the player, track selector and
 * optional DRM manager and prepares the file at currentIndex. playNext and the button handlers
 * then build a new ProgressiveMediaSource for another index and prepare it on the same player.
 * Drags on the player view go to ScrollGestureListener: horizontal drags seek, and vertical drags
 * set the music stream volume on the right half or the window brightness on the left.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.SavedStatusModel;

import app.ads.InterstitialManager;
import analytics.Analytics;
import fentadex.PrefsManager;
import fentadex.StorageHelper;
import app.ui.handlers.WhatsappShareListener;
import com.google.android.exoplayer2.util.EventLogger;
import playback.PlaybackState;
import playback.TrackSelectionHelper;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * Screen that plays the statuses in PlaybackState.statuses one after another, starting at
 * StorageHelper.startIndex, with swipe gestures for seeking, volume and brightness.
 */
@SuppressLint("WrongConstant")
public class WhatsappPlayerActivity extends AppCompatActivity implements View.OnClickListener, Player.Listener, PlayerControlView.VisibilityListener {
    /**
     * Shared by every instance: each data source factory reports its transfers to this same
     * meter.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
    /**
     * Static, so every instance compares against and installs the same object. onCreate makes it
     * the process-wide default CookieHandler unless it already is.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Static, so the value outlives any one activity instance. The lock button sets it; unlock,
     * the back button and onBackPressed clear it. onVisibilityChange reads it to decide whether
     * taps on the root view toggle the unlock button.
     */
    public static boolean isLocked = false;
    /**
     * Every handler that changes play-when-ready sets these two buttons in opposite visibility.
     * Pause is shown while playback is requested, and play is shown while paused.
     */
    public ImageView pauseButton;
    public ImageView playButton;
    /**
     * onCreate points this field and playlist at the same list object as PlaybackState.statuses.
     * The handlers index that list directly.
     */
    public ArrayList<SavedStatusModel> statusList;
    public Handler mainHandler;
    public ExoPlayer player;
    public ProgressBar volumeProgressBar;
    public File currentFile;
    /**
     * Set to true by onCreate and onNewIntent. initializePlayer hands it to a newly built player
     * before preparing, so playback starts as soon as the media is ready.
     */
    public boolean playWhenReady;
    public ProgressBar brightnessProgressBar;
    public LinearLayout controlsLayout;
    /**
     * Paired with resumeWindow, and read only when resumeWindow is not -1. onNewIntent sets it to
     * the library's unset-time value.
     */
    public long resumePosition;
    /**
     * Starts at the int default 0 and only onNewIntent changes it, to -1. While it is 0, every
     * prepare path first seeks to window 0 at resumePosition (0 by default) and prepares without
     * resetting the position. At -1, prepare is told to reset the position instead.
     */
    public int resumeWindow;
    public DefaultTrackSelector trackSelector;
    public TrackSelectionHelper trackHelper;
    public EventLogger eventLogger;
    public DrmSessionManager drmSessionManager;
    /**
     * Snapshot filled by updateResumeState and written to the saved-state bundle by
     * onSaveInstanceState.
     */
    public boolean savedAutoPlay;
    /**
     * initializePlayer seeks to this window and savedPosition whenever it is not -1. That includes
     * its default of 0, so the first start seeks to window 0 at position 0.
     */
    public int savedWindow;
    public long savedPosition;
    public ArrayList<SavedStatusModel> playlist;
    /**
     * Index into PlaybackState.statuses of the item on screen. playNext and the next/previous
     * handlers change it, and every statuses.get call needs it to lie in [0, statusCount).
     */
    public int currentIndex;
    public ImageView rotateButton;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView cropButton;
    public ImageView unlockButton;
    public ImageView lockButton;
    public TextView brightnessText;
    public LinearLayout brightnessBox;
    public TextView fastForwardText;
    public TextView fastForwardAllText;
    public LinearLayout fastForwardBox;
    public TextView fastForwardTargetText;
    public TextView volumeText;
    public LinearLayout volumeBox;
    public ImageView volumeIcon;
    public AudioManager audioManager;
    public WindowManager.LayoutParams windowLayoutParams;
    /**
     * Window brightness captured at the start of a left-half vertical drag. A negative value means
     * it has not been captured yet. The touch listener resets it to -1 on every ACTION_UP, so the
     * next drag reads the window again.
     */
    public float brightnessLevel = -1.0F;
    /**
     * Read from the "last_brightness" preference, default 0.5, and applied to the window in
     * initializePlayer. It restores the level saved by the last brightness drag.
     */
    public float initialBrightness;
    public DisplayMetrics displayMetrics;
    /**
     * Size of the list, taken once in onCreate. playNext and the next button check bounds against
     * this count, not the list's current size.
     */
    public int statusCount;
    /**
     * Music stream volume captured at the start of a right-half vertical drag, or -1 when not yet
     * captured. Reset to -1 on every ACTION_UP.
     */
    public int initialVolume = -1;
    /**
     * Maximum index of the music stream. The volume drag scales its offset by it and divides by it
     * to get a percentage.
     */
    public int maxVolume;
    public TextView titleText;
    public PlayerView playerView;
    public ImageView backButton;
    public RelativeLayout headerLayout;
    public DataSource.Factory dataSourceFactory;
    public ImageView audioButton;
    public ImageView shareButton;
    public ImageView textButton;
    public ImageView videoButton;
    public LinearLayout controlsRoot;
    public int repeatMode = 1;
    /**
     * Last resize mode set by the crop button, starting at 0. The values are the library's fit
     * (0), fill (3) and zoom (4) modes.
     */
    public int resizeMode = 0;
    /**
     * Handles full and transient focus loss (-1, and -2 as for a call) and focus gain (1); every
     * other change is ignored. On
     * gain, only the buttons and the keep-screen-on flag change; playback is not restarted here.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {
            AudioManager audioManager = (AudioManager) WhatsappPlayerActivity.this.getSystemService("audio");
            if (i != -1 && i != -2) {
                if (i == 1) {
                    WhatsappPlayerActivity.this.pauseButton.setVisibility(View.VISIBLE);
                    WhatsappPlayerActivity.this.playButton.setVisibility(View.GONE);
                    WhatsappPlayerActivity.this.getWindow().addFlags(128);
                    return;
                }
                return;
            }
            WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
            // Focus loss before a player exists changes nothing. Otherwise only play-when-ready is
            // cleared, so the player keeps its media and position, and the keep-screen-on flag is
            // dropped.
            if (whatsappPlayerActivity.player != null) {
                whatsappPlayerActivity.pauseButton.setVisibility(View.GONE);
                WhatsappPlayerActivity.this.playButton.setVisibility(View.VISIBLE);
                WhatsappPlayerActivity whatsappPlayerActivity2 = WhatsappPlayerActivity.this;
                whatsappPlayerActivity2.player.setPlayWhenReady(false);
                WhatsappPlayerActivity.this.getWindow().clearFlags(128);
            }
        }
    };

    /**
     * Hides all three track buttons, then shows one for each renderer type that has at least one
     * track group. Renderer types 1, 2 and 3 are the library's audio, video and text types. The
     * button's tag holds the renderer index, which onClick passes to the selection dialog. If two
     * renderers share a type, the button keeps the later index. With no player, or no mapped track
     * info yet, all three buttons stay hidden.
     */
    public final void updateTrackButtons() {
        this.videoButton.setVisibility(View.GONE);
        this.audioButton.setVisibility(View.GONE);
        this.textButton.setVisibility(View.GONE);
        if (this.player != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    // Renderers offered no track groups get no button.
                    if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                        int trackType = this.player.getRendererType(i);
                        if (trackType != 1) {
                            if (trackType != 2) {
                                if (trackType == 3) {
                                    this.textButton.setTag(Integer.valueOf(i));
                                    this.textButton.setOnClickListener(this);
                                    this.textButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                this.videoButton.setTag(Integer.valueOf(i));
                                this.videoButton.setOnClickListener(this);
                                this.videoButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            this.audioButton.setTag(Integer.valueOf(i));
                            this.audioButton.setVisibility(View.VISIBLE);
                            this.audioButton.setOnClickListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null (no DRM) when Util.SDK_INT is below 18.
     */
    public final DrmSessionManager createDrmSessionManager(UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        // On these older platform levels the caller stores null as its DRM manager, not
        // DRM_UNSUPPORTED.
        if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }
        // License requests go over HTTP to licenseUrl. They use a data source factory from the
        // application built without a bandwidth meter.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, ((MyApplication) getApplication()).createFactory(null));
        if (keyRequestPropertiesArray != null) {
            // Properties arrive as flat key/value pairs. For {"A","1","B","2"} the loop sets A=1
            // and B=2. With an odd length the trailing key is skipped, because i must stay below
            // length - 1: for length 5, i takes only the values 0 and 2.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // Builds the manager on the platform MediaDrm for the given scheme.
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device lacks that
        // scheme, and initializePlayer catches it.
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(uuid))).build(drmCallback);
    }

    /**
     * Derives a display name from the launching intent's data URI. A file URI gives its last path
     * segment, and a content URI gives the _display_name column of the first row. Any other
     * scheme, an empty query result, or any exception such as an intent with no data yields the
     * empty string. onCreate calls it only when the playlist is null.
     */
    public final String getSourceName() {
        String str = "";
        try {
            String scheme = getIntent().getData().getScheme();
            if (scheme.equals("file")) {
                return getIntent().getData().getLastPathSegment();
            }
            if (scheme.equals("content")) {
                Cursor query = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    return query.getString(query.getColumnIndex("_display_name"));
                }
            }
        } catch (Exception unused) {
        }
        return str;
    }

    /**
     * Moves to the next item if there is one, otherwise stops the player and closes the screen.
     * For example, with statusCount 3 and currentIndex 2 the check 3 < 3 fails, so the screen
     * finishes. With no player it does nothing. onPlayerStateChanged calls it on STATE_ENDED and
     * onPositionDiscontinuity on an automatic transition. Exceptions are swallowed after
     * currentIndex may already have advanced.
     */
    public final void playNext() {
        if (this.player == null) {
            return;
        }
        try {
            int i = this.currentIndex;
            if (i + 1 < this.statusCount) {
                this.currentIndex = i + 1;
                File file = new File(PlaybackState.statuses.get(this.currentIndex).getStatusFullPath());
                this.currentFile = file;
                // The DRM provider lambda reads the drmSessionManager field when the source asks
                // for it, not when the lambda is created.
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> this.drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
                boolean z = this.resumeWindow != -1;
                if (z) {
                    this.player.seekTo(this.resumeWindow, this.resumePosition);
                }
                // The second argument resets the position only when no resume window is set. The
                // third keeps the player's other state.
                this.player.prepare(mediaSource, !z, false);
                this.playerView.setPlayer(this.player);
                this.titleText.setText(PlaybackState.statuses.get(this.currentIndex).getName());
                this.player.setPlayWhenReady(true);
                ExoPlayer currentPlayer = this.player;
                int i2 = this.currentIndex;
                // Returns the new item to its default start, overriding the resume seek made
                // before prepare.
                currentPlayer.seekToDefaultPosition();
                return;
            }
            this.player.stop();
            super.finish();
        } catch (Exception unused) {
        }
    }

    /**
     * Requests lasting focus (gain type 1) on the music stream (3). The result is not checked, so
     * callers start playback even if the request is refused. Later focus changes arrive in
     * audioFocusListener.
     */
    public void requestAudioFocus() {
        ((AudioManager) getSystemService("audio")).requestAudioFocus(this.audioFocusListener, 3, 1);
    }

    /**
     * Builds and prepares the player only when none exists. The saved-position seek at the end
     * runs on every call. It depends on onCreate having set playerView, dataSourceFactory,
     * initialBrightness and currentIndex first. It always returns true.
     */
    public boolean initializePlayer() {
        Intent intent = getIntent();
        if (this.player == null) {
            // Applies the brightness restored from preferences to the window before playback
            // begins.
            this.windowLayoutParams = getWindow().getAttributes();
            this.windowLayoutParams.screenBrightness = this.initialBrightness;
            getWindow().setAttributes(this.windowLayoutParams);
            this.playerView.setShowShuffleButton(false);
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // The track selector must exist before updateTrackButtons and onClick query its mapped
            // track info.
            this.trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
            this.trackHelper = new TrackSelectionHelper(this.trackSelector, trackSelectionFactory);
            this.eventLogger = new EventLogger(this.trackSelector);
            // Default used when no DRM scheme is given or building a manager fails.
            this.drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
            // A scheme UUID is read only when the intent carries drm_scheme_uuid. If the DRM
            // manager cannot be built, UnsupportedDrmException is swallowed and the player is created without DRM.
            UUID uuid = intent.hasExtra("drm_scheme_uuid") ? UUID.fromString(intent.getStringExtra("drm_scheme_uuid")) : null;
            if (uuid != null) {
                try {
                    this.drmSessionManager = createDrmSessionManager(uuid, intent.getStringExtra("drm_license_url"), intent.getStringArrayExtra("drm_key_request_properties"));
                } catch (UnsupportedDrmException unused) {
                }
            }
            // Extension renderer mode PREFER makes the renderers factory try extension renderers,
            // when present, before the platform ones.
            this.player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)).setTrackSelector(this.trackSelector).build();
            this.player.addListener(this);
            this.player.removeAnalyticsListener(this.eventLogger);
            if (this.eventLogger != null) {
                this.player.addAnalyticsListener(this.eventLogger);
            }
            this.player.removeAnalyticsListener(this.eventLogger);
            if (this.eventLogger != null) {
                this.player.addAnalyticsListener(this.eventLogger);
            }
            this.player.removeAnalyticsListener(this.eventLogger);
            if (this.eventLogger != null) {
                this.player.addAnalyticsListener(this.eventLogger);
            }
            this.playerView.setPlayer(this.player);
            // Set before prepare, so playback begins as soon as the source is ready.
            this.player.setPlayWhenReady(this.playWhenReady);
            // Throws if currentIndex is outside PlaybackState.statuses; onCreate makes no bounds
            // check on StorageHelper.startIndex.
            this.currentFile = new File(PlaybackState.statuses.get(this.currentIndex).getStatusFullPath());
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> this.drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(this.currentFile)));
            boolean z = this.resumeWindow != -1;
            if (z) {
                this.player.seekTo(this.resumeWindow, this.resumePosition);
            }
            this.player.prepare(mediaSource, !z, false);
            // Preparation is asynchronous, so track info may not be mapped yet.
            // onPlayerStateChanged calls this again on every state change.
            updateTrackButtons();
            // If the player already reports STATE_ENDED right after preparing, the screen closes at once.
            if (this.player.getPlaybackState() == Player.STATE_ENDED) {
                super.finish();
            }
        }
        // Runs even when the player already existed, for example on a permission result. With the
        // default savedWindow of 0, it seeks to window 0 at savedPosition.
        boolean z2 = this.savedWindow != -1;
        if (z2) {
            this.player.seekTo(this.savedWindow, this.savedPosition);
        }
        return true;
    }

    /**
     * Records play-when-ready, item index and content position so they can be restored or saved.
     * Negative positions are stored as 0. onDestroy and onNewIntent call it before releasing the
     * player, and onSaveInstanceState before writing the bundle.
     */
    public final void updateResumeState() {
        if (this.player != null) {
            this.savedAutoPlay = this.player.getPlayWhenReady();
            this.savedWindow = this.player.getCurrentMediaItemIndex();
            this.savedPosition = Math.max(0L, this.player.getContentPosition());
        }
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once the hour count is positive. For 3,725,000
     * ms: 3,725,000 / 3,600,000 = 1 hour, (3,725,000 / 60,000) % 60 = 2 minutes, and (3,725,000 %
     * 60,000) / 1,000 = 5 seconds, giving "01:02:05". For 65,000 ms the result is "01:05".
     */
    public final String formatTime(long j) {
        int i = (int) j;
        int i2 = i / 3600000;
        int i3 = (i / 60000) % 60;
        int i4 = (i % 60000) / 1000;
        if (i2 > 0) {
            return String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i4)});
    }

    /**
     * When an item ends, moves to the next one. It then makes sure the header, lock button and
     * controller are visible, with only the status bar hidden (system UI flag 4). Track buttons
     * are refreshed on every state change, since mapped track info appears only as preparation
     * progresses.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            playNext();
            try {
                ((RelativeLayout) findViewById(R.id.rlyHeader)).setVisibility(View.VISIBLE);
                findViewById(R.id.imgLock).setVisibility(View.VISIBLE);
                getWindow().getDecorView().setSystemUiVisibility(4);
                this.playerView.showController();
            } catch (Exception unused) {
            }
        }
        updateTrackButtons();
    }

    /**
     * Key events go to the player view first, so the controller can act on media and navigation
     * keys. Only unhandled keys reach the activity's default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.playerView.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    /**
     * An automatic transition to another item also moves the screen to the next status file.
     */
    public void onPositionDiscontinuity(int reason) {
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            playNext();
        }
    }

    public void onPlayerError(PlaybackException error) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super.onBackPressed is not called, so this method does not finish the activity itself.
     * isLocked is cleared before the interstitial call.
     */
    public void onBackPressed()
    {
        InterstitialAds.showAd();
        Analytics.logEvent(MyApplication.firebaseAnalytics,"WP_PlayerAct_onBack","WP_PlayerAct_onBack");
        isLocked = false;

        InterstitialManager.showInterstitial(this,"WP_PlayerAct_onBack");
    }

    /**
     * Reacts only to views whose direct parent is controlsRoot, which are the track buttons wired
     * by updateTrackButtons. Their tag is the renderer index. Nothing happens until the track
     * selector has mapped track info. After a dialog is shown, playback is paused and the play
     * button is shown.
     */
    public void onClick(View view) {
        if (view.getParent() == this.controlsRoot) {
            if (this.trackSelector.getCurrentMappedTrackInfo() != null) {
                ImageView imageView=(ImageView)view;
                if(imageView.getId()==R.id.btnAudio) {
                    this.trackHelper.showSelectionDialog(this,"Audio",this.trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }
                else if(imageView.getId()==R.id.btnVideo) {
                    this.trackHelper.showSelectionDialog(this,"Video", this.trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }
                else if(imageView.getId()==R.id.btnText) {
                    this.trackHelper.showSelectionDialog(this, "Text",this.trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }
                if (this.playerView != null || this.player != null) {
                    this.player.setPlayWhenReady(false);
                    this.pauseButton.setVisibility(View.GONE);
                    this.playButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Margins are set in raw pixels. Landscape (2) widens the side margins of the controls and
     * header to 70 and moves the rotate button in by 80. Portrait (1) restores side margins of 10
     * and raises the controls' bottom margin to 90.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.controlsLayout.getLayoutParams();
            layoutParams.bottomMargin = 10;
            layoutParams.rightMargin = 70;
            layoutParams.leftMargin = 70;
            this.controlsLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
            layoutParams2.rightMargin = 70;
            layoutParams2.leftMargin = 70;
            this.headerLayout.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.rotateButton.getLayoutParams();
            layoutParams3.setMarginStart(80);
            this.rotateButton.setLayoutParams(layoutParams3);
        }
        if (newConfig.orientation == 1) {
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.controlsLayout.getLayoutParams();
            layoutParams4.bottomMargin = 90;
            layoutParams4.rightMargin = 10;
            layoutParams4.leftMargin = 10;
            this.controlsLayout.setLayoutParams(layoutParams4);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.rotateButton.getLayoutParams();
            layoutParams5.setMarginStart(10);
            this.rotateButton.setLayoutParams(layoutParams5);
            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
            layoutParams6.rightMargin = 10;
            layoutParams6.leftMargin = 10;
            this.headerLayout.setLayoutParams(layoutParams6);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        // Flag 1024 is the window fullscreen flag, which hides the status bar for the whole
        // screen.
        getWindow().setFlags(1024, 1024);
        this.controlsLayout = (LinearLayout) findViewById(R.id.lin_control);
        this.playWhenReady = true;
        MyApplication myApplication = (MyApplication) getApplication();
        // Each data source made here reports transfers to the shared bandwidth meter. It must
        // exist before initializePlayer or any handler builds a media source.
        this.dataSourceFactory = new DefaultDataSource.Factory(myApplication, myApplication.createFactory(bandwidthMeter)).setTransferListener(bandwidthMeter);
        this.mainHandler = new Handler();
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        this.statusList = PlaybackState.statuses;
        this.currentIndex = StorageHelper.startIndex;
        this.playlist = this.statusList;
        // From here on, bounds checks against the list use this count.
        this.statusCount = this.playlist.size();
        this.playerView = (PlayerView) findViewById(R.id.player_view);
        this.rotateButton = (ImageView) findViewById(R.id.imgRotate);
        // These buttons are looked up inside the player view's controller layout; the others come
        // from the activity layout.
        this.nextButton = (ImageView) this.playerView.findViewById(R.id.imgNext);
        this.previousButton = (ImageView) this.playerView.findViewById(R.id.imgPrevious);
        this.pauseButton = (ImageView) this.playerView.findViewById(R.id.imgPause);
        this.playButton = (ImageView) this.playerView.findViewById(R.id.imgPlay);
        this.cropButton = (ImageView) findViewById(R.id.imgCrop);
        this.unlockButton = (ImageView) findViewById(R.id.imgUnlock);
        this.lockButton = (ImageView) this.playerView.findViewById(R.id.imgLock);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.headerLayout = (RelativeLayout) findViewById(R.id.rlyHeader);
        this.titleText = (TextView) findViewById(R.id.tvName);
        this.shareButton = (ImageView) findViewById(R.id.btnShare);
        this.audioButton = (ImageView) findViewById(R.id.btnAudio);
        this.videoButton = (ImageView) findViewById(R.id.btnVideo);
        this.textButton = (ImageView) findViewById(R.id.btnText);
        this.controlsRoot = (LinearLayout) findViewById(R.id.llyControlRoot);
        this.playerView.setControllerVisibilityListener(this);
        this.playerView.requestFocus();
        // Toggles between portrait (1) and sensor landscape (6) based on the current orientation.
        // The same icon is set after either change.
        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                Objects.requireNonNull(whatsappPlayerActivity);
                try {
                    if (whatsappPlayerActivity.getResources().getConfiguration().orientation == 1) {
                        whatsappPlayerActivity.setRequestedOrientation(6);

                    } else {
                        whatsappPlayerActivity.setRequestedOrientation(1);
                    }
                    whatsappPlayerActivity.rotateButton.setImageResource(R.drawable.dis_rotate);
                } catch (Exception unused) {
                }
            }
        });
        // Hidden at first because playWhenReady is true, so the pause button is the one shown.
        this.playButton.setVisibility(View.GONE);
        // Pausing also drops the keep-screen-on flag (128), so the display may sleep while paused.
        this.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.this.pauseButton.setVisibility(View.GONE);
                WhatsappPlayerActivity.this.playButton.setVisibility(View.VISIBLE);
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                whatsappPlayerActivity.player.setPlayWhenReady(false);
                WhatsappPlayerActivity.this.getWindow().clearFlags(128);
            }
        });
        // Focus is requested before playback resumes, and the keep-screen-on flag is set again.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.this.requestAudioFocus();
                WhatsappPlayerActivity.this.pauseButton.setVisibility(View.VISIBLE);
                WhatsappPlayerActivity.this.playButton.setVisibility(View.GONE);
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                whatsappPlayerActivity.player.setPlayWhenReady(true);
                WhatsappPlayerActivity.this.getWindow().addFlags(128);
            }
        });
        this.volumeIcon = (ImageView) findViewById(R.id.imgVolumeBox);
        ImageView imageView = (ImageView) findViewById(R.id.imgBrightnessIcon);
        this.brightnessText = (TextView) findViewById(R.id.app_video_brightness);
        this.fastForwardText = (TextView) findViewById(R.id.tvFastForward);
        this.fastForwardAllText = (TextView) findViewById(R.id.tvFastForwardAll);
        this.fastForwardTargetText = (TextView) findViewById(R.id.tvFastForwardTarget);
        this.volumeText = (TextView) findViewById(R.id.tvAppVolume);
        this.brightnessBox = (LinearLayout) findViewById(R.id.llyBrightnessBox);
        this.fastForwardBox = (LinearLayout) findViewById(R.id.llyFastForwardBox);
        this.volumeBox = (LinearLayout) findViewById(R.id.volumeBox);
        this.volumeProgressBar = (ProgressBar) findViewById(R.id.prg_volume_brightness);
        this.brightnessProgressBar = (ProgressBar) findViewById(R.id.prg_volume_B);
        // The touch listener installed below passes every event to this detector first.
        GestureDetector gestureDetector = new GestureDetector(this, new ScrollGestureListener());
        this.playerView.setClickable(true);
        try {
            // Restores the last brightness, defaulting to 0.5. Reads real display metrics and the
            // music stream's maximum volume for the drag gestures.
            SharedPreferences sharedPreferences = PrefsManager.getInstance(this).prefs;
            this.initialBrightness = sharedPreferences.getFloat("last_brightness", 0.5f);
            this.audioManager = (AudioManager) getSystemService("audio");
            float speed = PrefsManager.getInstance(this).prefs.getFloat("last_speed", 1.0f);
            this.displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(this.displayMetrics);
            this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        } catch (Exception unused) {
        }
        try {
            if (getResources().getConfiguration().orientation == 1) {
                int i = this.displayMetrics.widthPixels;
            } else {
                int i2 = this.displayMetrics.heightPixels;
            }
            if (this.playlist != null) {
                // An out-of-range currentIndex throws here and leaves the title unset. The
                // exception is swallowed.
                this.titleText.setText(this.playlist.get(this.currentIndex).getName());
            } else {
                this.titleText.setText(getSourceName());
            }
        } catch (Exception unused2) {
        }
        // Runs only after every view, the data source factory and the brightness value are in
        // place, because it uses all of them.
        initializePlayer();
        this.playerView.showController();
        // The gesture detector sees each event first, and a consumed event stops here. On
        // ACTION_UP (the masked action 1), the captured volume and brightness are reset and the
        // overlay boxes hidden, so the next drag starts fresh. It then returns false, so the
        // player view still gets the up event.
        this.playerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                if ((motionEvent.getAction() & 255) != 1) {
                    return false;
                }
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                Objects.requireNonNull(whatsappPlayerActivity);
                try {
                    whatsappPlayerActivity.initialVolume = -1;
                    whatsappPlayerActivity.brightnessLevel = -1.0f;
                    whatsappPlayerActivity.brightnessBox.setVisibility(View.GONE);
                    whatsappPlayerActivity.volumeBox.setVisibility(View.GONE);
                    whatsappPlayerActivity.fastForwardBox.setVisibility(View.GONE);
                } catch (Exception unused) {
                }
                return false;
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.this.requestAudioFocus();
                WhatsappPlayerActivity.this.playButton.setVisibility(View.GONE);
                WhatsappPlayerActivity.this.pauseButton.setVisibility(View.VISIBLE);
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                // The index is incremented before the bounds check. At the end it stays at
                // the last item (put back below) and the button is disabled; the previous button
                // then moves to the one before it and re-enables next.
                whatsappPlayerActivity.currentIndex++;
                Objects.requireNonNull(whatsappPlayerActivity);
                try {
                    if (whatsappPlayerActivity.currentIndex < whatsappPlayerActivity.statusCount) {
                        File file = new File(PlaybackState.statuses.get(whatsappPlayerActivity.currentIndex).getStatusFullPath());
                        whatsappPlayerActivity.currentFile = file;
                        // Builds and prepares the next item the same way playNext does, but
                        // without finishing at the end.
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(whatsappPlayerActivity.dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> whatsappPlayerActivity.drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
                        boolean z = whatsappPlayerActivity.resumeWindow != -1;
                        if (z) {
                            whatsappPlayerActivity.player.seekTo(whatsappPlayerActivity.resumeWindow, whatsappPlayerActivity.resumePosition);
                        }
                        whatsappPlayerActivity.player.prepare(mediaSource, !z, false);
                        whatsappPlayerActivity.playerView.setPlayer(whatsappPlayerActivity.player);
                        whatsappPlayerActivity.titleText.setText(PlaybackState.statuses.get(whatsappPlayerActivity.currentIndex).getName());
                        whatsappPlayerActivity.player.setPlayWhenReady(true);
                        whatsappPlayerActivity.player.seekToDefaultPosition();
                        return;
                    }
                    whatsappPlayerActivity.currentIndex--;
                    whatsappPlayerActivity.nextButton.setEnabled(false);
                } catch (Exception unused) {
                }
            }
        });
        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.this.requestAudioFocus();
                WhatsappPlayerActivity.this.playButton.setVisibility(View.GONE);
                WhatsappPlayerActivity.this.pauseButton.setVisibility(View.VISIBLE);
                WhatsappPlayerActivity.this.nextButton.setEnabled(true);
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                // At index 0 the decrement gives -1. The first branch puts it back to 0 and
                // replays the first item from its start. Both branches stop the player before
                // preparing the new source.
                whatsappPlayerActivity.currentIndex--;
                Objects.requireNonNull(whatsappPlayerActivity);
                MediaSource mediaSource;
                try {
                    if (whatsappPlayerActivity.currentIndex < 0) {
                        whatsappPlayerActivity.player.stop();
                        whatsappPlayerActivity.currentIndex = 0;
                        File file = new File(PlaybackState.statuses.get(0).getStatusFullPath());
                        whatsappPlayerActivity.currentFile = file;
                        mediaSource = new ProgressiveMediaSource.Factory(whatsappPlayerActivity.dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> whatsappPlayerActivity.drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));
                        boolean z = whatsappPlayerActivity.resumeWindow != -1;
                        if (z) {
                            whatsappPlayerActivity.player.seekTo(whatsappPlayerActivity.resumeWindow, whatsappPlayerActivity.resumePosition);
                        }
                        whatsappPlayerActivity.player.prepare(mediaSource, !z, false);
                        whatsappPlayerActivity.playerView.setPlayer(whatsappPlayerActivity.player);
                        whatsappPlayerActivity.titleText.setText(PlaybackState.statuses.get(0).getName());
                        whatsappPlayerActivity.player.setPlayWhenReady(true);
                        whatsappPlayerActivity.player.seekToDefaultPosition();
                        return;
                    }
                    whatsappPlayerActivity.player.stop();
                    File file2 = new File(PlaybackState.statuses.get(whatsappPlayerActivity.currentIndex).getStatusFullPath());
                    whatsappPlayerActivity.currentFile = file2;
                    mediaSource = new ProgressiveMediaSource.Factory(whatsappPlayerActivity.dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> whatsappPlayerActivity.drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(file2)));
                    boolean z2 = whatsappPlayerActivity.resumeWindow != -1;
                    if (z2) {
                        whatsappPlayerActivity.player.seekTo(whatsappPlayerActivity.resumeWindow, whatsappPlayerActivity.resumePosition);
                    }
                    whatsappPlayerActivity.player.prepare(mediaSource, !z2, false);
                    whatsappPlayerActivity.playerView.setPlayer(whatsappPlayerActivity.player);
                    whatsappPlayerActivity.titleText.setText(PlaybackState.statuses.get(whatsappPlayerActivity.currentIndex).getName());
                    whatsappPlayerActivity.player.setPlayWhenReady(true);
                    whatsappPlayerActivity.player.seekToDefaultPosition();
                } catch (Exception unused) {
                }
            }
        });
        // Cycles fit (0) to fill (3) to zoom (4) and back to fit on each press. Any other stored
        // value leaves the mode unchanged.
        this.cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                int i = whatsappPlayerActivity.resizeMode;
                if (i == 0) {
                    whatsappPlayerActivity.playerView.setResizeMode(3);
                    WhatsappPlayerActivity.this.resizeMode = 3;
                    return;
                }
                if (i == 3) {
                    whatsappPlayerActivity.playerView.setResizeMode(4);
                    WhatsappPlayerActivity.this.resizeMode = 4;
                    return;
                }
                if (i == 4) {
                    whatsappPlayerActivity.playerView.setResizeMode(0);
                    WhatsappPlayerActivity.this.resizeMode = 0;
                    return;
                }
                return;
            }
        });
        // Hides the header items and the control row, shows the unlock button, and turns the
        // controller off so taps no longer bring it back.
        this.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.isLocked = true;
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                whatsappPlayerActivity.backButton.setVisibility(View.GONE);
                whatsappPlayerActivity.titleText.setVisibility(View.GONE);
                whatsappPlayerActivity.rotateButton.setVisibility(View.GONE);
                whatsappPlayerActivity.controlsRoot.setVisibility(View.GONE);
                whatsappPlayerActivity.unlockButton.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.playerView.setUseController(false);
            }
        });
        // Reverses the lock: it restores the header items and control row, turns the controller
        // back on and shows it at once.
        this.unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.isLocked = false;
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                whatsappPlayerActivity.backButton.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.titleText.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.rotateButton.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.controlsRoot.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.unlockButton.setVisibility(View.GONE);
                whatsappPlayerActivity.lockButton.setVisibility(View.VISIBLE);
                whatsappPlayerActivity.playerView.setUseController(true);
                whatsappPlayerActivity.playerView.showController();
            }
        });
        // Clears the lock flag and finishes directly, without going through onBackPressed and its
        // ad calls.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhatsappPlayerActivity.isLocked = false;
                WhatsappPlayerActivity.this.finish();
            }
        });
        this.currentFile = new File(PlaybackState.statuses.get(this.currentIndex).getStatusFullPath());
        this.shareButton.setOnClickListener( new WhatsappShareListener(this));
        Analytics.logEvent(MyApplication.firebaseAnalytics, "WP_PlayerAct_onCreate", "WP_PlayerAct_onCreate");
    }

    /**
     * Takes the resume snapshot before release. Nulling the player and selector makes later checks
     * see that no player exists.
     */
    public void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "WP_PlayerAct_onDestroy","WP_PlayerAct_onDestroy");
        if (this.player != null) {
            updateResumeState();
            this.player.release();
            this.player = null;
            this.trackSelector = null;
        }
    }

    /**
     * Releases the current player and clears the resume window and position (position set to the
     * library's unset-time value) before storing the new intent. onResume, which follows, builds a
     * new player. currentIndex is kept, so it reopens the same item.
     */
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.player != null) {
            updateResumeState();
            this.player.release();
            this.player = null;
            this.trackSelector = null;
        }
        this.playWhenReady = true;
        this.resumeWindow = -1;
        this.resumePosition = -9223372036854775807L;
        setIntent(intent);
    }

    /**
     * Marks the app as paused for the open-ad manager, then pauses playback and shows the play
     * button.
     */
    public void onPause() {
        super.onPause();
        OpenAdsManager.appPaused = true;
        Analytics.logEvent(MyApplication.firebaseAnalytics, "WP_PlayerAct_onPause","WP_PlayerAct_onPause");
        if (this.playerView != null || this.player != null) {
            this.player.setPlayWhenReady(false);
            this.pauseButton.setVisibility(View.GONE);
            this.playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty result array, as when the request is cancelled, is ignored. Only the first result
     * is checked: granted (0) runs initializePlayer, anything else shows a long toast and closes
     * the screen.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == 0) {
            initializePlayer();
            return;
        }
        Toast.makeText(getApplicationContext(), "Permission to access storage was denied", 1).show();
        super.finish();
    }

    public void onResume() {
        super.onResume();
        OpenAdsManager.appPaused = false;
        // Focus is requested on every resume; the buttons then follow the player's getPlayWhenReady().
        requestAudioFocus();
        // onNewIntent drops the player; it is built again here.
        if (this.player == null) {
            initializePlayer();
        }
        if (this.playerView != null || this.player != null) {
            if (this.player.getPlayWhenReady()) {
                this.pauseButton.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.GONE);
                return;
            }
            this.pauseButton.setVisibility(View.GONE);
            this.playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the snapshot from updateResumeState under the keys "auto_play", "window" and
     * "position".
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        updateResumeState();
        outState.putBoolean("auto_play", this.savedAutoPlay);
        outState.putInt("window", this.savedWindow);
        outState.putLong("position", this.savedPosition);
    }

    /**
     * Mirrors the controller's visibility onto the header, back button, title, audio button and
     * rotate button. A hidden header (8, GONE) switches to sticky immersive mode with status and
     * navigation bars hidden (3846). Otherwise only the status bar is hidden (4). While locked,
     * each ACTION_DOWN on the root toggles the unlock button and the system bars. The listener
     * returns false, so the touch continues to other handlers.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public void onVisibilityChange(int i) {
        this.headerLayout.setVisibility(i);
        this.backButton.setVisibility(i);
        this.titleText.setVisibility(i);
        this.audioButton.setVisibility(i);
        this.rotateButton.setVisibility(i);
        if (this.headerLayout.getVisibility() == 8) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(4);
        }
        if (isLocked) {
            ((RelativeLayout) findViewById(R.id.llyRoot)).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == 0) {
                        if (WhatsappPlayerActivity.this.unlockButton.getVisibility() == 8) {
                            WhatsappPlayerActivity.this.unlockButton.setVisibility(View.VISIBLE);
                            WhatsappPlayerActivity.this.getWindow().getDecorView().setSystemUiVisibility(4);
                            return false;
                        } else if (WhatsappPlayerActivity.this.unlockButton.getVisibility() != 0) {
                            return false;
                        } else {
                            WhatsappPlayerActivity.this.unlockButton.setVisibility(View.GONE);
                            WhatsappPlayerActivity.this.getWindow().getDecorView().setSystemUiVisibility(3846);
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
        } else {
            this.unlockButton.setVisibility(View.GONE);
        }
    }

    public void f(boolean z) {
    }

    public void onTimelineChanged(Timeline timeline, int i) {
    }

    public void k(int i) {
    }

    public void q() {
    }

    public void onTracksChanged(Tracks tracks) {
    }

    public void w(boolean z) {
    }

    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Keeps per-gesture state. The drag direction and screen half are fixed on the first scroll
     * after a down and kept for the whole drag.
     */
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onDown; the next onScroll fixes the drag direction and side, then clears it.
         */
        public boolean firstScroll;
        public boolean horizontalScroll;
        /**
         * True when the drag began right of the screen's horizontal midpoint. The midpoint itself
         * counts as left.
         */
        public boolean rightHalf;
        /** The player's position at the gesture's first scroll: a drag's whole offset applies to it once. */
        public long seekStartPosition;

        /**
         * Returning true consumes the double tap, so the touch listener reports it handled and the
         * player view does not receive it.
         */
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return true;
        }

        /**
         * Returning false lets single taps reach the player view, which toggles the controller.
         */
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        public ScrollGestureListener() {
        }

        /**
         * super returns false, so the down event also reaches the player view.
         */
        public boolean onDown(MotionEvent motionEvent) {
            this.firstScroll = true;
            return super.onDown(motionEvent);
        }

        /**
         * Offsets are measured from the gesture's first down event, not from the previous move.
         * Each call therefore recomputes an absolute target from the values captured at the start.
         * y is positive when the finger moves up, and -x2 is positive when it moves right.
         */
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            MotionEvent motionEvent3 = motionEvent;
            MotionEvent motionEvent4 = motionEvent2;
            float x = motionEvent3.getX();
            float y = motionEvent3.getY() - motionEvent4.getY();
            float x2 = x - motionEvent2.getX();
            if (this.firstScroll) {
                // Decided from the first scroll's incremental distances. A tie counts as
                // horizontal.
                this.horizontalScroll = Math.abs(f) >= Math.abs(f2);
                WhatsappPlayerActivity whatsappPlayerActivity = WhatsappPlayerActivity.this;
                Objects.requireNonNull(whatsappPlayerActivity);
                boolean z = false;
                if (x <= whatsappPlayerActivity.getResources().getDisplayMetrics().widthPixels * 0.5f) {
                    z = true;
                }
                this.rightHalf = true ^ z;
                this.firstScroll = false;
                this.seekStartPosition = whatsappPlayerActivity.player.getCurrentPosition();
            }
            if (this.horizontalScroll) {
                WhatsappPlayerActivity whatsappPlayerActivity2 = WhatsappPlayerActivity.this;
                // Fraction of the player view's width dragged since the down, positive to the
                // right.
                float deltaPercent = (-x2) / ((float) whatsappPlayerActivity2.playerView.getWidth());
                Objects.requireNonNull(whatsappPlayerActivity2);
                try {
                    long currentPosition = this.seekStartPosition;
                    long duration = whatsappPlayerActivity2.player.getDuration();
                    // The span is capped at 100 s or the time remaining, in both directions.
                    // Example: position 60,000 of 300,000 ms, view width 1000 px, drag right 250
                    // px. That gives 0.25 × min(100,000, 240,000) = 25,000 ms, so the target is
                    // 85,000 and the labels read "+25s", "01:25/" and "05:00". Near the end, at
                    // 290,000, a full-width left drag moves back only 10,000 ms.
                    long j = (long) (((float) Math.min(100000L, duration - currentPosition)) * deltaPercent);
                    long j2 = currentPosition + j;
                    // Targets past the end stop at the duration. Targets at or below zero become
                    // 0, and the offset becomes the exact distance back to the start so the label
                    // matches.
                    if (j2 > duration) {
                        j2 = duration;
                    } else if (j2 <= 0) {
                        j2 = 0;
                        j = -currentPosition;
                    }
                    // The cast applies before the division, so seconds truncate toward zero.
                    // Offsets under one second show no label and do not seek.
                    int i = (int) j / 1000;
                    if (i != 0) {
                        whatsappPlayerActivity2.fastForwardBox.setVisibility(View.VISIBLE);
                        String str = "";
                        if (i > 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("+");
                            sb.append(i);
                            str = sb.toString();
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(str);
                            sb2.append(i);
                            str = sb2.toString();
                        }
                        TextView textView = whatsappPlayerActivity2.fastForwardText;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(str);
                        sb3.append("s");
                        textView.setText(sb3.toString());
                        TextView textView_1 = whatsappPlayerActivity2.fastForwardTargetText;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(whatsappPlayerActivity2.formatTime(j2));
                        stringBuilder.append("/");
                        textView_1.setText(stringBuilder.toString());
                        whatsappPlayerActivity2.fastForwardAllText.setText(whatsappPlayerActivity2.formatTime(duration));
                        // Seeks on every scroll callback whose offset is at least one second, so
                        // the picture follows the drag.
                        whatsappPlayerActivity2.player.seekTo(j2);
                    }
                } catch (Exception unused) {
                }
            } else {
                // Fraction of the view's height dragged upward since the down; downward drags give
                // negative values.
                float height = y / ((float) WhatsappPlayerActivity.this.playerView.getHeight());
                if (this.rightHalf) {
                    WhatsappPlayerActivity whatsappPlayerActivity3 = WhatsappPlayerActivity.this;
                    // The stream volume is read once per drag, on its first vertical scroll, and
                    // negative readings become 0.
                    if (whatsappPlayerActivity3.initialVolume == -1) {
                        whatsappPlayerActivity3.initialVolume = whatsappPlayerActivity3.audioManager.getStreamVolume(3);
                        WhatsappPlayerActivity whatsappPlayerActivity4 = WhatsappPlayerActivity.this;
                        if (whatsappPlayerActivity4.initialVolume < 0) {
                            whatsappPlayerActivity4.initialVolume = 0;
                        }
                    }
                    WhatsappPlayerActivity whatsappPlayerActivity5 = WhatsappPlayerActivity.this;
                    int i2 = whatsappPlayerActivity5.maxVolume;
                    // Example: maxVolume 15 and starting volume 5. A drag up half the height gives
                    // 5 + (int)(7.5) = 12, so the bar shows 80%. A drag down half the height gives
                    // 5 - 7 = -2, which is clamped to 0 and shows the mute icon.
                    int i3 = whatsappPlayerActivity5.initialVolume + ((int) (((float) i2) * height));
                    if (i3 <= i2) {
                        i2 = i3;
                    }
                    if (i2 < 0) {
                        i2 = 0;
                    }
                    // Flags of 0 set the music stream without showing the system volume panel.
                    whatsappPlayerActivity5.audioManager.setStreamVolume(3, i2, 0);
                    WhatsappPlayerActivity.this.volumeIcon.setImageResource(i2 == 0 ? R.drawable.off_mute : R.drawable.start_vol);
                    WhatsappPlayerActivity.this.volumeProgressBar.setProgress((i2 * 100) / WhatsappPlayerActivity.this.maxVolume);
                    WhatsappPlayerActivity.this.brightnessBox.setVisibility(View.GONE);
                    WhatsappPlayerActivity.this.volumeBox.setVisibility(View.VISIBLE);
                    WhatsappPlayerActivity.this.volumeText.setVisibility(View.VISIBLE);
                    TextView textView2 = WhatsappPlayerActivity.this.volumeText;
                    textView2.setText(MessageFormat.format("{0}%", new Object[]{Integer.valueOf(WhatsappPlayerActivity.this.volumeProgressBar.getProgress())}));
                } else {
                    WhatsappPlayerActivity whatsappPlayerActivity6 = WhatsappPlayerActivity.this;
                    Objects.requireNonNull(whatsappPlayerActivity6);
                    try {
                        // Captured once per drag. A window value of 0 or less, including the
                        // negative "use system default", is treated as 0.5. Positive values below
                        // 0.01 are raised to 0.01.
                        if (whatsappPlayerActivity6.brightnessLevel < 0.0f) {
                            whatsappPlayerActivity6.brightnessLevel = whatsappPlayerActivity6.getWindow().getAttributes().screenBrightness;
                            if (whatsappPlayerActivity6.brightnessLevel <= 0.0f) {
                                whatsappPlayerActivity6.brightnessLevel = 0.5f;
                            } else if (whatsappPlayerActivity6.brightnessLevel < 0.01f) {
                                whatsappPlayerActivity6.brightnessLevel = 0.01f;
                            }
                        }
                        whatsappPlayerActivity6.brightnessBox.setVisibility(View.VISIBLE);
                        WindowManager.LayoutParams attributes = whatsappPlayerActivity6.getWindow().getAttributes();
                        // Example: starting at 0.5, a drag up 0.3 of the height gives 0.8, shown
                        // as "80%". Results are clamped to [0.01, 1.0].
                        attributes.screenBrightness = whatsappPlayerActivity6.brightnessLevel + height;
                        if (attributes.screenBrightness > 1.0f) {
                            attributes.screenBrightness = 1.0f;
                        } else if (attributes.screenBrightness < 0.01f) {
                            attributes.screenBrightness = 0.01f;
                        }
                        whatsappPlayerActivity6.brightnessText.setText(((int) (attributes.screenBrightness * 100.0f)) + "%");
                        whatsappPlayerActivity6.brightnessProgressBar.setProgress((int) (whatsappPlayerActivity6.windowLayoutParams.screenBrightness * 100.0f));
                        whatsappPlayerActivity6.getWindow().setAttributes(attributes);
                        // commit writes synchronously on every scroll event. The next onCreate
                        // reads this value back as initialBrightness.
                        PrefsManager.getInstance(whatsappPlayerActivity6.getApplicationContext()).prefs.edit().putFloat("last_brightness", attributes.screenBrightness).commit();
                    } catch (Exception unused2) {
                    }
                }
            }
            // super returns false, so move events are not reported as consumed and the touch
            // listener passes them on to the player view.
            return super.onScroll(motionEvent3, motionEvent4, f, f2);
        }
    }
}
