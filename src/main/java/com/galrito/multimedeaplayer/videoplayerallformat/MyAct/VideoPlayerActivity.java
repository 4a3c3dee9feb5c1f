/*
 * Plays the local video files listed in PlaybackState.videos with ExoPlayer, starting at
 * StorageHelper.startIndex, and adds touch gestures, a lock mode and track-selection dialogs over
 * the player view. onCreate wires the views and click handlers. onResume calls initializePlayer,
 * which builds the player once and prepares the file at currentIndex. onPause only saves the
 * position and pauses; onDestroy and onNewIntent release the player. Next, previous and the
 * end-of-item callbacks move currentIndex through the list and prepare a new progressive source,
 * while the nested SeekGestureListener turns drags into seeking, volume and brightness changes.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.MyModel.VideoModel;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;
import com.yandex.metrica.YandexMetrica;

import playback.PlaybackState;
import playback.TrackSelectionHelper;

import com.google.android.exoplayer2.C;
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
import java.util.List;
import java.util.UUID;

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
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import app.ui.handlers.BaseActivity;
import app.ui.handlers.VideoShareListener;
import analytics.Analytics;
import app.media.SettingsManager;
import fentadex.StorageHelper;
import fentadex.PrefsManager;

@SuppressLint("WrongConstant")
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener, Player.Listener, PlayerControlView.VisibilityListener {
    /**
     * Static, so its value is shared by every instance of this activity. It is set by the lock
     * button and cleared by the next, previous and unlock buttons and by back. onVisibilityChange
     * reads it to decide how taps on the root layout behave.
     */
    public static boolean locked = false;
    /**
     * Installed as the process-wide default CookieHandler in onCreate. Because it is static, a
     * later instance finds the same object already installed and leaves it in place.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public ImageView shareButton;
    /**
     * Shared by every instance. onCreate passes it both to the application's createFactory and as
     * the transfer listener of dataSourceFactory, so it observes the transfers of every source
     * built from that factory.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
    public boolean autoPlay;
    public ImageView audioButton;
    public ImageView backButton;
    public TextView brightnessText;
    public LinearLayout brightnessBox;
    public ProgressBar volumeProgress;
    public ImageView cropButton;
    public LinearLayout controlBar;
    public LinearLayout controlRoot;
    public List<VideoModel> videoList;
    public ExoPlayer player;
    public PlayerView playerView;
    public File file;
    /**
     * Holds -1 while no brightness drag is in progress. The first vertical scroll on the left half
     * stores the window brightness here as the drag's baseline, and endGesture puts -1 back.
     */
    public float brightnessLevel = -1.0f;
    public TextView fastForwardText;
    public LinearLayout fastForwardBox;
    public int maxVolume;
    /**
     * Same -1 convention as brightnessLevel, but for the music stream volume at the start of a
     * right-half vertical drag.
     */
    public int startVolume = -1;
    /**
     * Position in ms at the start of a horizontal drag, or -1 between drags; endGesture resets it
     * when the finger lifts.
     */
    public long seekStartPosition = -1;
    public DisplayMetrics displayMetrics;
    public int screenWidth;
    public AudioManager audioManager;
    public WindowManager.LayoutParams windowParams;
    /**
     * Read from the "last_brightness" preference in onCreate, with 0.5 as the default, and applied
     * to the window when initializePlayer builds the player. Brightness drags write that
     * preference back.
     */
    public float initialBrightness;
    public ImageView lockButton;
    public File mediaFile;
    public ImageView nextButton;
    public ImageView pauseButton;
    public ImageView playButton;
    public ImageView previousButton;
    public ImageView rotateButton;
    public ImageView textButton;
    public ImageView unlockButton;
    public ImageView videoButton;
    public TextView volumeText;
    public LinearLayout volumeBox;
    public ImageView volumeIcon;
    public ProgressBar brightnessProgress;
    public TextView seekTargetText;
    public TextView totalDurationText;
    public DefaultTrackSelector trackSelector;
    public TrackSelectionHelper trackDialogHelper;
    public EventLogger eventListener;
    public DrmSessionManager drmSessionManager;
    /**
     * Together with currentWindow, this is captured by releasePlayer and consumed by every prepare
     * path, which seeks there before preparing. Before any release both fields are 0, so the first
     * prepare seeks to item 0 at 0 ms.
     */
    public long playbackPosition;
    public int currentWindow;
    public boolean playWhenReady;
    /**
     * Written by savePlayerState. initializePlayer seeks to savedWindow and savedPosition on each
     * call while savedWindow is not -1; with the initial 0 values that means item 0 at 0 ms.
     */
    public int savedWindow;
    public long savedPosition;
    public Handler handler;
    public DataSource.Factory dataSourceFactory;
    public List<VideoModel> playlist;
    public int playMode = 1;
    /**
     * Tracks the resize mode last set by the crop button. Each stored number equals the
     * AspectRatioFrameLayout constant just applied (0 fit, 3 fill, 4 zoom). Starting at 3, the
     * first tap therefore switches to zoom.
     */
    public int resizeMode = 3;
    /**
     * Index into PlaybackState.videos, which is also the list held by playlist and allVideos, so
     * paths and titles looked up by this index come from the same entry.
     */
    public int currentIndex;
    public List<VideoModel> allVideos;
    /**
     * Taken once in onCreate from the list size. Next and playNext compare currentIndex against
     * this value, not against the live list.
     */
    public int videoCount;
    public TextView titleText;
    public RelativeLayout headerLayout;
    /**
     * A single listener instance is kept in a field so that each requestAudioFocus call registers
     * the same object with the AudioManager.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Full loss and transient loss (such as a call) pause, full gain is handled, and every
            // other focus change is ignored.
            // Gain restores the pause button and keep-screen-on flag, but does not restart
            // playback.
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else {
                if (player != null) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(false);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
    };


    /**
     * Hides the audio, video and text buttons first, so a button is shown only if the current
     * mapped track info has a renderer of its type that was offered tracks. The renderer index
     * goes into the button's tag, and onClick passes that tag to the selection dialog. If two
     * renderers share a type, the later index overwrites the tag. It is called after prepare in
     * initializePlayer and on every playback state change.
     */
    public final void updateTrackButtons() {
        int rendererType;
        this.audioButton.setVisibility(8);
        this.videoButton.setVisibility(8);
        this.textButton.setVisibility(8);
        if (this.player != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
            // Before track selection has run there is no mapped info, so all three buttons stay
            // hidden until a later state change calls this method again.
            if (mappedTrackInfo == null) return;
            int rendererCount = mappedTrackInfo.getRendererCount();
            int i2 = 0;
            while (true) {
                if (i2 < rendererCount) {
                    // Renderer types 1, 2 and 3 map to the audio, video and text buttons. A
                    // renderer is skipped when it was offered no track groups.
                    if (mappedTrackInfo.getTrackGroups(i2).length != 0 && ((rendererType = this.player.getRendererType(i2)) == 1 || rendererType == 2 || rendererType == 3)) {
                        if (rendererType == 1) {
                            this.audioButton.setTag(i2);
                            this.audioButton.setVisibility(0);
                            this.audioButton.setOnClickListener(this);
                        } else if (rendererType == 2) {
                            this.videoButton.setTag(i2);
                            this.videoButton.setOnClickListener(this);
                            this.videoButton.setVisibility(0);
                        } else if (rendererType == 3) {
                            this.textButton.setTag(i2);
                            this.textButton.setOnClickListener(this);
                            this.textButton.setVisibility(0);
                        }
                    }
                    ++i2;
                    continue;
                }
                return;
            }
        }
    }


    /**
     * keyRequestPropertiesArray is read as flat name/value pairs. For {"a","1","b"} the loop runs
     * only while i < 2, so the pair (a, 1) is set and the trailing "b" is ignored. License
     * requests use the application's data source factory with no bandwidth meter.
     * FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device lacks the
     * scheme, and initializePlayer catches that.
     */
    public final DrmSessionManager createDrmSessionManager(UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        // When Util.SDK_INT is below 18, no DRM manager is built and the caller proceeds with null.
        if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null;
        }
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, ((MyApplication) getApplication()).createFactory(null));
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(FrameworkMediaDrm.newInstance(uuid))).build(drmCallback);
    }

    /**
     * For a file URI the title is the last path segment, and for a content URI it is the
     * "_display_name" column of the first row. Any other scheme gives "", and so does any
     * exception, such as an intent without data, which makes getScheme throw. onCreate uses this
     * only when playlist is null.
     */
    public final String getVideoTitle() {
        String result = "";
        try {
            String scheme = getIntent().getData().getScheme();
            if (scheme.equals("file")) {
                result = getIntent().getData().getLastPathSegment();
            } else if (scheme.equals("content")) {
                Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex("_display_name");
                    result = cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Runs when the player reports the end of an item or an automatic transition. It advances one
     * entry and prepares that file. Past the last entry it stops and closes the activity: with
     * videoCount 3 and currentIndex 2, the check 3 < 3 fails, so stop and finish run.
     */
    public final void playNext() {
        if (player == null) return;

        try {
            if (currentIndex + 1 < videoCount) {
                currentIndex++;

                try {
                    // If the lookup throws, mediaFile keeps its previous value and that file is
                    // used in the lines below.
                    mediaFile = new File(PlaybackState.videos.get(currentIndex).getStrPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ExoPlayer's Util returns true when it has just started a storage permission
                // request. In that case nothing is prepared here, and onRequestPermissionsResult
                // decides what happens next.
                if (!Util.maybeRequestReadExternalStoragePermission(this, Uri.fromFile(mediaFile))) {
                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(mediaFile)));

                    int index = currentWindow;
                    boolean resetPosition = false;
                    // currentWindow is -1 after onNewIntent, and then no saved position is applied
                    // before preparing. Otherwise the saved window and playbackPosition are
                    // applied first, and the second argument to prepare becomes false.
                    if (index != -1) {
                        resetPosition = true;
                    }
                    if (resetPosition) {
                        player.seekTo(index, playbackPosition);
                    }
                    player.prepare(mediaSource, !resetPosition, false);
                }

                playerView.setPlayer(player);
                titleText.setText(allVideos.get(currentIndex).getStrTitleVideo());
                player.setPlayWhenReady(true);
                // Called after the prepare-time seek, so the new item starts from its default
                // position rather than from the position carried over from the previous item.
                player.seekToDefaultPosition();

            } else {
                player.stop();
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks for lasting focus on the music stream. Play, next, previous and onResume each call
     * this, and focus changes then reach audioFocusListener.
     */
    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Only when no player exists does it set the window brightness, build the track selector, DRM
     * manager and player, and prepare the file at currentIndex. On every call it then applies the
     * resume seek. The track selector is created first because the player builder takes it, and
     * updateTrackButtons runs after prepare. It always returns true.
     */
    public boolean initializePlayer() {
        Intent intent = getIntent();
        if (player == null) {
            // The attributes object is kept in windowParams so that later code can read the
            // brightness applied here.
            windowParams = getWindow().getAttributes();
            windowParams.screenBrightness = initialBrightness;
            getWindow().setAttributes(windowParams);

            playerView.setShowShuffleButton(false);
            UUID drmSchemeUuid;

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
            trackDialogHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory);
            eventListener = new EventLogger(trackSelector);

            // The DRM extras are read from whatever intent is current, which onNewIntent replaces.
            // UUID.fromString throws IllegalArgumentException on a malformed string, and that is
            // not caught here.
            if (intent.hasExtra("drm_scheme_uuid")) {
                drmSchemeUuid = UUID.fromString(intent.getStringExtra("drm_scheme_uuid"));
            } else {
                drmSchemeUuid = null;
            }
            // DRM_UNSUPPORTED remains in place when no scheme extra is given or when
            // createDrmSessionManager throws UnsupportedDrmException.
            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
            if (drmSchemeUuid != null) {
                try {
                    drmSessionManager = createDrmSessionManager(drmSchemeUuid, intent.getStringExtra("drm_license_url"), intent.getStringArrayExtra("drm_key_request_properties"));
                } catch (UnsupportedDrmException e) {
                }
            }

            // EXTENSION_RENDERER_MODE_PREFER makes ExoPlayer try extension decoders, when they are
            // bundled, ahead of the platform ones.
            player = new ExoPlayer.Builder(this, new DefaultRenderersFactory(
                    this).setExtensionRendererMode(
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)).setTrackSelector(trackSelector).build();

            playerView.setPlayer(player);

            player.setPlayWhenReady(playWhenReady);

            // Registering the activity routes onPlayerStateChanged, onPositionDiscontinuity and
            // the other Player.Listener callbacks below to it.
            player.addListener(this);

            player.addAnalyticsListener(eventListener);

            player.removeAnalyticsListener(eventListener);
            if (eventListener != null) {
                player.addAnalyticsListener(eventListener);
            }
            player.removeAnalyticsListener(eventListener);
            if (eventListener != null) {
                player.addAnalyticsListener(eventListener);
            }
            player.removeAnalyticsListener(eventListener);
            if (eventListener != null) {
                player.addAnalyticsListener(eventListener);
            }


            try {
                mediaFile = new File(PlaybackState.videos.get(currentIndex).getStrPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!Util.maybeRequestReadExternalStoragePermission(this, Uri.fromFile(mediaFile))) {
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(mediaFile)));

                int index = currentWindow;
                boolean resetPosition = false;
                if (index != -1) {
                    resetPosition = true;
                }
                if (resetPosition) {
                    player.seekTo(index, playbackPosition);
                }
                player.prepare(mediaSource, !resetPosition, false);
                updateTrackButtons();
            }
            // state 4: playback ended
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                finish();
            }
        }
        // This also runs when the player already existed. After a pause, onPause has stored the
        // position through savePlayerState, so with savedWindow 0 and savedPosition 42000,
        // resuming seeks back to 42 s.
        boolean haveResumePosition = savedWindow != -1;
        if (haveResumePosition) {
            player.seekTo(savedWindow, savedPosition);
        }

        return true;
    }


    /**
     * savePlayerState runs first, so the saved* fields and currentWindow/playbackPosition all
     * describe the same place when the player is destroyed.
     */
    public void releasePlayer() {
        if (player != null) {

            savePlayerState();
            // State is read before player.release() because the player is discarded right after. Nulling
            // player and trackSelector makes the next initializePlayer build a fresh one.
            currentWindow = player.getCurrentMediaItemIndex();
            // -9223372036854775807L marks an unset position
            playbackPosition = player.isCurrentMediaItemSeekable() ? Math.max(0L, player.getCurrentPosition()) : C.TIME_UNSET;
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Called from onPause, onSaveInstanceState and releasePlayer, and does nothing without a
     * player. A negative content position is stored as 0.
     */
    public final void savePlayerState() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            savedWindow = player.getCurrentMediaItemIndex();
            savedPosition = Math.max(0L, player.getContentPosition());
        }
    }

    /**
     * Example: 3725000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 5, so "01:02:05"; 65000
     * ms gives "01:05", with no hour field. The long is narrowed to int first, so values past
     * Integer.MAX_VALUE ms wrap around before the divisions.
     */
    public final String formatTime(long timeMs) {
        int totalMs = (int) timeMs;
        int hours = totalMs / 3600000;
        int minutes = totalMs / 60000 % 60;
        int seconds = totalMs % 60000 / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * On the ended state it moves to the next item and then shows the header, lock icon and
     * controller again. An exception from those views is swallowed, so the track-button refresh
     * below still runs.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            playNext();
            try {
                ((RelativeLayout) findViewById(R.id.rlyHeader)).setVisibility(View.VISIBLE);
                findViewById(R.id.imgLock).setVisibility(View.VISIBLE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                playerView.showController();
            } catch (Exception e) {
            }
        }
        // Runs on every state change, so the track buttons appear once tracks become known after
        // prepare.
        updateTrackButtons();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        playerView.showController();
        // Any key shows the controller. The activity gets first claim on the key, and it reaches
        // the controller only when the activity did not consume it and the controller is in use.
        return super.dispatchKeyEvent(event) || playerView.dispatchMediaKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Hides the status bar for the whole activity before any views are bound.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        controlBar = findViewById(R.id.lin_control);

        final LinearLayout llAddToWatchLater = findViewById(R.id.llshare);

        // Set before the player exists, so the first player built by initializePlayer starts
        // playing as soon as it is ready.
        playWhenReady = true;

        MyApplication application = (MyApplication) getApplication();
        // Every ProgressiveMediaSource in this activity reads through this factory.
        // DefaultDataSource handles file and content URIs itself and uses the application's
        // factory for network URIs, and the shared bandwidthMeter listens to the transfers.
        dataSourceFactory =
                new DefaultDataSource.Factory(
                        application,
                        application.createFactory(bandwidthMeter)).setTransferListener(bandwidthMeter);

        handler = new Handler();

        // The default handler is replaced only when it is not already this class's shared
        // cookieManager.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }


        videoList = PlaybackState.videos;
        // PlaybackState.videos must already be filled before launch. size() is called on it
        // directly, and StorageHelper.startIndex is used as the starting index into it.
        currentIndex = StorageHelper.startIndex;

        // playlist, allVideos and videoList are the same list object, so titles read from
        // allVideos and paths read from PlaybackState.videos match by index.
        playlist = videoList;
        this.allVideos = videoList;
        videoCount = allVideos.size();

        playerView = findViewById(R.id.player_view);
        rotateButton = findViewById(R.id.imgRotate);

        // Next, previous, pause, play and lock are looked up inside playerView's hierarchy; the
        // other views come from the activity layout.
        nextButton = playerView.findViewById(R.id.imgNext);
        previousButton = playerView.findViewById(R.id.imgPrevious);
        pauseButton = playerView.findViewById(R.id.imgPause);
        playButton = playerView.findViewById(R.id.imgPlay);
        cropButton = findViewById(R.id.imgCrop);
        unlockButton = findViewById(R.id.imgUnlock);
        lockButton = playerView.findViewById(R.id.imgLock);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tvName);
        shareButton = findViewById(R.id.btnShare);
        audioButton = findViewById(R.id.btnAudio);
        videoButton = findViewById(R.id.btnVideo);
        textButton = findViewById(R.id.btnText);
        controlRoot = findViewById(R.id.llyControlRoot);
        headerLayout = findViewById(R.id.rlyHeader);

        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        // Toggles between sensor landscape and fixed portrait based on the current orientation.
        // The requested orientation stays fixed after the tap, and any exception is swallowed.
        rotateButton.setOnClickListener(view ->
        {
            try {
                if (VideoPlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                rotateButton.setImageResource(R.drawable.dis_rotate);
            } catch (Exception e) {
            }
        });

        // Playback starts on its own, so only the pause button is shown at first.
        playButton.setVisibility(View.GONE);


        volumeIcon = findViewById(R.id.imgVolumeBox);

        ImageView imgBrightnessIcon = (ImageView) findViewById(R.id.imgBrightnessIcon);
        brightnessText = (TextView) findViewById(R.id.app_video_brightness);

        fastForwardText = (TextView) findViewById(R.id.tvFastForward);
        totalDurationText = (TextView) findViewById(R.id.tvFastForwardAll);
        seekTargetText = (TextView) findViewById(R.id.tvFastForwardTarget);
        volumeText = (TextView) findViewById(R.id.tvAppVolume);


        brightnessBox = findViewById(R.id.llyBrightnessBox);
        fastForwardBox = findViewById(R.id.llyFastForwardBox);

        volumeBox = findViewById(R.id.volumeBox);

        volumeProgress = findViewById(R.id.prg_volume_brightness);
        brightnessProgress = findViewById(R.id.prg_volume_B);

        // Captured once here. SeekGestureListener compares a drag's starting X against half of
        // this width to choose volume or brightness.
        screenWidth = getResources().getDisplayMetrics().widthPixels;


        // Clicks still reach playerView because its touch listener returns false after the
        // detector has looked at each event.
        GestureDetector gestureDetector = new GestureDetector(this, new SeekGestureListener());
        playerView.setClickable(true);


        try {
            // The saved brightness and the stream's maximum volume are loaded here. If anything
            // throws, both keep their default of 0.
            initialBrightness = PrefsManager.getInstance(this).prefs.getFloat("last_brightness", 0.5f);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float speed = PrefsManager.getInstance(this).prefs.getFloat("last_speed", 1.0f);

            // getRealMetrics fills displayMetrics with the full display size, system bars
            // included.
            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics = new DisplayMetrics());
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception er) {

        }
        try {
            int widthPx =
                    (VideoPlayerActivity
                            .this
                            .getResources()
                            .getConfiguration()
                            .orientation
                            == Configuration.ORIENTATION_PORTRAIT)
                            ? displayMetrics.widthPixels
                            : displayMetrics.heightPixels;
            // Uses the list entry at StorageHelper.startIndex, or the title from the intent data
            // when no list is set. A lookup failure leaves the title unchanged.
            if (playlist != null) {
                titleText.setText(playlist.get(currentIndex).getStrTitleVideo());
            } else
                titleText.setText(getVideoTitle());

        } catch (Exception e) {
        }


        // Pausing also clears FLAG_KEEP_SCREEN_ON so the screen may turn off while paused.
        pauseButton.setOnClickListener((view) -> {

            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        });

        // Focus is requested before resuming, so a later loss of focus pauses again through
        // audioFocusListener.
        playButton.setOnClickListener(view -> {
            requestAudioFocus();
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            player.setPlayWhenReady(true);
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });


        // The gesture detector sees each event first. For unconsumed events, a masked action of
        // ACTION_UP (1) ends the gesture through endGesture. Returning false lets playerView's own
        // click handling, which shows and hides the controller, still run.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    return true;
                }
                if ((motionEvent.getAction() & 255) != 1) {
                    return false;
                }
                endGesture();
                return false;
            }
        });


        // When background audio is enabled in settings and VideoService has a notification
        // manager, that service leaves the foreground and its notification is cancelled by id.
        if (SettingsManager.getInstance(this).isBackgroundAudioEnabled()) {
            VideoService videoService = MyApplication.videoLibrary.videoService;
            if (videoService != null && videoService.notificationManager != null) {
                videoService.stopForeground(true);
                videoService.notificationManager.cancel(null, videoService.notificationId);
            }
        }


        // Unlike playNext, reaching the end here does not finish the activity. The player is
        // stopped before the new source is prepared.
        nextButton.setOnClickListener((view) -> {

            requestAudioFocus();
            locked = false;

            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            // Incremented before the bounds check. At the end it is put back on the last item,
            // which stays on screen, and next is disabled; a previous tap re-enables it.
            currentIndex++;

            try {
                if (currentIndex < videoCount) {
                    player.stop();
                    try {
                        mediaFile = new File(PlaybackState.videos.get(currentIndex).getStrPath());
                        String str = "nextt: " + mediaFile;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!Util.maybeRequestReadExternalStoragePermission(this, Uri.fromFile(mediaFile))){
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(mediaFile)));


                        boolean resetPosition = false;
                        int index = currentWindow;
                        if (index != -1) {
                            resetPosition = true;
                        }

                        if (resetPosition) {
                            player.seekTo(index, playbackPosition);
                        }
                        player.prepare(mediaSource, !resetPosition, false);
                    }
                    playerView.setPlayer(player);


                    titleText.setText(allVideos.get(currentIndex).getStrTitleVideo());
                    player.setPlayWhenReady(true);
                    player.seekToDefaultPosition();


                } else {
                    currentIndex--;
                    nextButton.setEnabled(false);
                }
            } catch (Exception e) {
            }
        });

        // Re-enables next, then steps back one entry. From index 0 the index becomes -1, is put
        // back to 0, and the first file is prepared again from its start. Otherwise the previous
        // file is prepared.
        previousButton.setOnClickListener(view -> {

            requestAudioFocus();

            locked = false;

            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);

            nextButton.setEnabled(true);
            currentIndex--;

            try {
                if (currentIndex < 0) {
                    player.stop();
                    currentIndex = 0;
                    try {
                        mediaFile = new File(PlaybackState.videos.get(0).getStrPath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!Util.maybeRequestReadExternalStoragePermission(this, Uri.fromFile(mediaFile))){
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(mediaFile)));

                        boolean resetPosition = false;
                        int index = currentWindow;
                        if (index != -1) {
                            resetPosition = true;
                        }

                        if (resetPosition) {
                            player.seekTo(index, playbackPosition);
                        }

                        player.prepare(mediaSource, !resetPosition, false);
                    }


                    playerView.setPlayer(player);


                    titleText.setText(PlaybackState.videos.get(0).getStrTitleVideo());
                    player.setPlayWhenReady(true);


                    player.seekToDefaultPosition();


                } else {
                    player.stop();
                    try {
                        mediaFile = new File(PlaybackState.videos.get(currentIndex).getStrPath());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!Util.maybeRequestReadExternalStoragePermission(this, Uri.fromFile(mediaFile))){
                        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManagerProvider(item -> drmSessionManager).createMediaSource(MediaItem.fromUri(Uri.fromFile(mediaFile)));

                        boolean resetPosition = false;
                        int index = currentWindow;
                        if (index != -1) {
                            resetPosition = true;
                        }

                        if (resetPosition) {
                            player.seekTo(index, playbackPosition);
                        }

                        player.prepare(mediaSource, !resetPosition, false);
                    }
                    playerView.setPlayer(player);
                    titleText.setText(allVideos.get(currentIndex).getStrTitleVideo());
                    player.setPlayWhenReady(true);
                    player.seekToDefaultPosition();

                }
            } catch (Exception e) {
            }
        });




        // Cycles fill, then zoom, then fit, then back to fill. Any other resizeMode value makes no
        // change.
        cropButton.setOnClickListener(view -> {
            if (resizeMode == 0) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                resizeMode = 3;
            } else if (resizeMode == 3) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                resizeMode = 4;
            } else if (resizeMode == 4) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                resizeMode = 0;
            }
        });


        // Locking hides the header controls and turns the controller off, so touches no longer
        // toggle it. onVisibilityChange then makes taps on the root layout toggle only the unlock
        // button.
        lockButton.setOnClickListener(v -> {
            locked = true;
            backButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
            unlockButton.setVisibility(View.VISIBLE);
            controlRoot.setVisibility(View.GONE);

            playerView.setUseController(false);
        });

        // Reverses the lock: restores the header controls and the lock icon, re-enables the
        // controller and shows it at once.
        unlockButton.setOnClickListener(v -> {
            backButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            controlRoot.setVisibility(View.VISIBLE);
            unlockButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.VISIBLE);
            playerView.setUseController(true);
            playerView.showController();
            locked = false;
        });

        // Routes through onBackPressed so the same analytics, MainActivity flag and lock reset
        // apply.
        backButton.setOnClickListener(view -> onBackPressed());

        String message = "onCreate:dsdsd " + file;

        shareButton.setOnClickListener(new VideoShareListener(this));
        Analytics.logEvent(MyApplication.firebaseAnalytics, "VidPlayerAct_onCreate", "VidPlayerAct_onCreate");
    }


    /**
     * Called when a finger lifts. Restoring the three -1 sentinels makes the next drag capture
     * fresh baselines for position, volume and brightness instead of continuing from the last
     * drag.
     */
    private void endGesture() {
        try {
            startVolume = -1;
            seekStartPosition = -1;
            brightnessLevel = -1f;
            brightnessBox.setVisibility(View.GONE);
            volumeBox.setVisibility(View.GONE);
            fastForwardBox.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    @Override
    public void onRenderedFirstFrame() {

    }

    public void q() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    /**
     * Left empty; track buttons are refreshed from initializePlayer and onPlayerStateChanged
     * instead.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    /**
     * Marks MainActivity.isResumed, clears the shared lock flag and logs the back event before and
     * after finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.isResumed = true;
        Analytics.logEvent(MyApplication.firebaseAnalytics, "VidPlayerAct_onBack", "VidPlayerAct_onBack");
        locked = false;
        finish();
        Analytics.logEvent(this, "VidPlayerAct_back");
    }

    /**
     * Only clicks on direct children of controlRoot are handled, which covers the three track
     * buttons. The tag set by updateTrackButtons supplies the renderer index for the dialog.
     * Playback is paused afterwards and the play button is shown in place of pause.
     */
    @Override
    public void onClick(View view) {
        if (view.getParent() == controlRoot) {
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                ImageView imageView = (ImageView) view;
                if (imageView.getId() == R.id.btnAudio) {
                    trackDialogHelper.showSelectionDialog(this, "Audio", trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                } else if (imageView.getId() == R.id.btnVideo) {
                    trackDialogHelper.showSelectionDialog(this, "Video", trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                } else if (imageView.getId() == R.id.btnText) {
                    trackDialogHelper.showSelectionDialog(this, "Text", trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }
                if (playerView == null && player == null) {
                    return;
                }
                player.setPlayWhenReady(false);
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adjusts the margins of the control bar, header and rotate button for the new orientation.
     * The values are raw pixel counts, since LayoutParams margins are in pixels.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LinearLayout.LayoutParams params;

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            params = (LinearLayout.LayoutParams) controlBar.getLayoutParams();

            params.bottomMargin = 10;
            params.rightMargin = 70;
            params.leftMargin = 70;

            controlBar.setLayoutParams(params);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.rightMargin = 120;
            layoutParams.leftMargin = 120;
            headerLayout.setLayoutParams(layoutParams);


            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rotateButton.getLayoutParams();
            params1.setMarginStart(80);
            rotateButton.setLayoutParams(params1);
        }

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            params = (LinearLayout.LayoutParams) controlBar.getLayoutParams();

            params.bottomMargin = 90;
            params.rightMargin = 10;
            params.leftMargin = 10;

            controlBar.setLayoutParams(params);

            LinearLayout.LayoutParams lp_rotate = (LinearLayout.LayoutParams)
                    rotateButton.getLayoutParams();
            lp_rotate.setMarginStart(10);
            rotateButton.setLayoutParams(lp_rotate);


            RelativeLayout.LayoutParams headerLayoutParam = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            headerLayoutParam.rightMargin = 10;
            headerLayoutParam.leftMargin = 10;
            headerLayout.setLayoutParams(headerLayoutParam);
        }
    }



    /**
     * An empty result array, as when the request is cancelled, changes nothing. Only the first
     * result is examined, whatever the requestCode. A grant calls initializePlayer, which prepares
     * the file if no player has been built yet; a denial shows a toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            Toast.makeText(getApplicationContext(), "Permission to access storage was denied", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Releases the current player and sets currentWindow to -1, so the next prepare skips the
     * saved-window seek. The new intent replaces getIntent for later DRM and title lookups.
     * currentIndex is not changed here, and the player is rebuilt by the initializePlayer call in
     * onResume.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        playWhenReady = true;
        currentWindow = -1;
        playbackPosition = -9223372036854775807L;
        setIntent(intent);
    }


    /**
     * savePlayerState refreshes the values first, then stores them in the bundle under the
     * "auto_play", "window" and "position" keys.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        savePlayerState();
        bundle.putBoolean("auto_play", autoPlay);
        bundle.putInt("window", savedWindow);
        bundle.putLong("position", savedPosition);
    }

    /**
     * Mirrors the controller's visibility onto the header, back button, title, audio button and
     * rotate button, then picks the system UI mode from the header's new state.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onVisibilityChange(int visibility) {
        headerLayout.setVisibility(visibility);
        backButton.setVisibility(visibility);
        titleText.setVisibility(visibility);
        audioButton.setVisibility(visibility);
        rotateButton.setVisibility(visibility);
        // 3846: immersive full screen with hidden navigation
        if (headerLayout.getVisibility() == View.GONE) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // Each call while locked installs a listener on the root layout. Every ACTION_DOWN toggles
        // the unlock button and switches the system bars with it, and returning false lets the
        // touch continue to other handlers.
        if (locked) {
            ((RelativeLayout) findViewById(R.id.llyRoot)).setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (unlockButton.getVisibility() == View.GONE) {
                        unlockButton.setVisibility(View.VISIBLE);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    } else if (unlockButton.getVisibility() == View.VISIBLE) {
                        unlockButton.setVisibility(View.GONE);
                        getWindow().getDecorView().setSystemUiVisibility(3846);
                    }
                }
                return false;
            });
        } else {
            unlockButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    /**
     * The automatic-transition reason means the player moved to another item by itself, and that
     * is treated like the end of an item.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            playNext();
        }
    }





    /**
     * Runs on first start and after each pause. The shared canShowAd flag is false while this
     * activity is in the foreground and is set back to true in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onResume", new Bundle());

        com.yandex.metrica.YandexMetrica.reportEvent("VidPlayerAct_onResume");

        requestAudioFocus();
        OpenAdsManager.canShowAd = false;
        // playerView is bound in onCreate, so this branch runs in practice. After initializePlayer
        // returns, player is not null, which the getPlayWhenReady call below depends on.
        if (playerView != null || player != null) {

            initializePlayer();
            // The play and pause buttons follow getPlayWhenReady(), the same value that savePlayerState
            // stores as autoPlay.
            if (player.getPlayWhenReady()) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            } else {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * canShowAd is turned back on as soon as the activity leaves the foreground.
     */
    @Override
    public void onPause() {

        super.onPause();
        OpenAdsManager.canShowAd = true;

        Analytics.logEvent(MyApplication.firebaseAnalytics,"VidPlayerAct_onPause","VidPlayerAct_onPause");
        if (playerView != null || player != null) {
            // Pausing only keeps the player alive. It is released in onDestroy or onNewIntent.
            // The position is saved first, for the seek initializePlayer makes on resume.
            savePlayerState();
            player.setPlayWhenReady(false);
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Releasing after super.onDestroy still works, because releasePlayer only touches the player
     * and the saved-state fields.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onDestroy", new Bundle());

        YandexMetrica.reportEvent("VidPlayerAct_onDestroy");

        releasePlayer();
    }

    // Horizontal drags seek; vertical drags change volume on the right half and brightness on the left half.
    public class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onDown and cleared by the first scroll of a drag. The drag's direction and side
         * are therefore fixed from that first scroll until the next down event.
         */
        public boolean isDown;
        public boolean isHorizontalScroll;
        /**
         * True when the drag started to the right of half of screenWidth; vertical drags there
         * change the volume, and on the left they change the brightness.
         */
        public boolean isRightSide;

        /**
         * Returning false lets a tap's up event reach the player view, whose click shows or hides
         * the controller.
         */
        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onDown(MotionEvent e) {
            // Returns the base class's false, so the down event is not consumed. The player view
            // still gets it and keeps receiving the rest of the gesture.
            this.isDown = true;
            return super.onDown(e);
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // e1 is the drag's down event, so both offsets are measured from where the finger
            // first touched, not per event. oldVolume is positive when the finger moves up, and
            // oldBright is positive when it moves left.
            float mOldX = e1.getX(), mOldY = e1.getY();
            float oldVolume = (mOldY - e2.getY());
            float oldBright = (mOldX - e2.getX());
            if (isDown) {
                // Ties between the two scroll distances count as horizontal.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                isRightSide = !(mOldX <= ((float) screenWidth) * 0.5f);

                isDown = false;
            }


            if (isHorizontalScroll) {
                // Offset as a fraction of the view width, positive when dragging right. Example:
                // width 1000 and a 250 px drag right give 0.25.
                float deltaPercent = -oldBright / playerView.getWidth();
                try {
                    long currentPosition = player.getCurrentPosition();
                    // The drag's whole offset applies to the position at its start, captured on its
                    // first scroll: the seeks of its earlier scroll events are not added up.
                    if (seekStartPosition == -1) {
                        seekStartPosition = currentPosition;
                    }
                    currentPosition = seekStartPosition;
                    long duration = player.getDuration();
                    // The seek range is at most 100 s and at most the time left after the start
                    // position. Example: start 60000, duration 600000 gives range 100000. A 0.25
                    // drag then gives delta 25000 and new position 85000, shown as "+25s" and
                    // "01:25/"; the same drag to the left gives 35000.
                    long deltaMax = Math.min(100 * 1000, duration - currentPosition);
                    long delta = (long) (deltaPercent * deltaMax);
                    long newPosition = delta + currentPosition;
                    if (newPosition > duration) {
                        newPosition = duration;
                    } else if (newPosition <= 0) {
                        newPosition = 0;
                        delta = -currentPosition;
                    }
                    // The int cast binds before the division, so seconds are truncated toward
                    // zero. A shift under one second neither seeks nor shows the overlay.
                    int showDelta = (int) delta / 1000;
                    if (showDelta != 0) {
                        fastForwardBox.setVisibility(View.VISIBLE);
                        String text = (showDelta > 0) ? ("+" + showDelta) : "" + showDelta;
                        fastForwardText.setText(text + "s");
                        String seekTime = formatTime(newPosition) + "/";
                        seekTargetText.setText(seekTime);
                        String totalTime = formatTime(duration);
                        totalDurationText.setText(totalTime);
                        player.seekTo(newPosition);
                    }

                } catch (Exception e) {
                }
            } else {


                // Offset as a fraction of the view height, positive upward. Example: height 800
                // and a 200 px drag up give 0.25.
                float newOldY = oldVolume / playerView.getHeight();
                if (isRightSide) {
                    if (startVolume == -1) {
                        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (startVolume < 0) startVolume = 0;
                    }
                    // Continuing the example with maxVolume 15 and startVolume 5: 5 + (int)(0.25 *
                    // 15) = 8. The bar shows 100 * 8 / 15 = 53 by integer division, so the text
                    // reads "53%". The result is clamped to 0..maxVolume.
                    int show = startVolume + (int) (newOldY * maxVolume);

                    if (show > maxVolume) show = maxVolume;
                    if (show < 0) show = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, show, 0);


                    volumeIcon.setImageResource(show == 0 ? R.drawable.off_mute : R.drawable.start_vol);
                    volumeProgress.setProgress(100 * show / maxVolume);
                    brightnessBox.setVisibility(View.GONE);
                    volumeBox.setVisibility(View.VISIBLE);
                    volumeText.setVisibility(View.VISIBLE);
                    // The percentage text is read back from volumeProgress, which was just set
                    // to the volume value above.
                    volumeText.setText(MessageFormat.format("{0}%", volumeProgress.getProgress()));
                } else {

                    try {
                        // A window brightness of 0 or below, which includes the -1 the platform
                        // uses for "no override", becomes a baseline of 0.5. A tiny positive value
                        // is raised to 0.01.
                        if ((brightnessLevel < 0)) {
                            brightnessLevel = getWindow().getAttributes().screenBrightness;
                            if (brightnessLevel <= 0.00f) {
                                brightnessLevel = 0.50f;
                            } else if (brightnessLevel < 0.01f) {
                                brightnessLevel = 0.01f;
                            }

                        }
                        brightnessBox.setVisibility(View.VISIBLE);


                        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                        // Example: baseline 0.5 plus a 0.25 upward drag gives 0.75, shown as
                        // "75%". The result is clamped to 0.01..1.0 and then saved as
                        // "last_brightness", which initializePlayer applies when it next builds a
                        // player.
                        layoutParams.screenBrightness = brightnessLevel + newOldY;
                        if (layoutParams.screenBrightness > 1.0f) {
                            layoutParams.screenBrightness = 1.0f;
                        } else if (layoutParams.screenBrightness < 0.01f) {
                            layoutParams.screenBrightness = 0.01f;
                        }
                        brightnessText.setText(((int) (layoutParams.screenBrightness * 100)) + "%");
                        brightnessProgress.setProgress(((int) (windowParams.screenBrightness * 100)));
                        getWindow().setAttributes(layoutParams);
                        // commit writes synchronously, once for every scroll event of the drag.
                        PrefsManager.getInstance(getApplicationContext()).prefs.edit()
                                .putFloat("last_brightness", layoutParams.screenBrightness)
                                .commit();
                    } catch (Exception e) {
                    }

                }
            }


            // Returns the base class's false, so move events are not consumed and the touch
            // listener then returns false for them as well.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }


}
