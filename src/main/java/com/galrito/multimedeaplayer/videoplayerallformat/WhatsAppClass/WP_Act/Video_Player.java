/*
 * Plays a vertically paged list of videos with one ExoPlayer at a time, and lets the user save or
 * share the video on screen. onCreate reads the list as JSON from shared preferences and snaps a
 * RecyclerView to one page at a time. onScrolled works out which page fills the screen, releases
 * the previous player and builds a new one bound to that page's holder. The shared state is
 * activeHolder/currentHolder, position and the static currentPosition; the save dialog, the
 * ended-state handler, lifecycle and audio-focus callbacks and the button listeners all read it.
 * Those callbacks only pause or resume the current player, and onDestroy releases it.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.OpenAdsManager;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import model.VideoItem;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialManager;
import app.media2.MediaSaver;
import app.ui.listeners.PlayPauseClickListener;
import app.ui.listeners.VideoDownloadClickListener;
import app.ui.listeners.VideoWhatsAppShareClickListener;
import app.ui.listeners.VideoShareClickListener;
import app.ui.listeners.VideoTouchListener;

import fentadex.StorageHelper;

import views.ViewUtils;

public class Video_Player extends AppCompatActivity implements Player.Listener {

    /**
     * Kept so onResume can tell whether the save prompt is still open and, if so, keep playback
     * paused.
     */
    public AlertDialog saveDialog;

    public String videoTitle;

    /**
     * Holder of the page whose player is current, set in onScrolled. The pause and resume paths
     * change its play/pause icon, and they assume it is set whenever player is non-null.
     */
    public VideoAdapter.VideoViewHolder activeHolder;

    public RecyclerView recyclerView;

    public String videoPath;

    public VideoAdapter adapter;
    /**
     * Starts at -1 so the first onScrolled call, which always computes a page index of 0 or more,
     * counts as a page change and binds a player.
     */
    public int position = -1;
    /**
     * Always assigned together with activeHolder; onPlayerStateChanged uses it to hide the loading
     * animation of the page being played.
     */
    public VideoAdapter.VideoViewHolder currentHolder;
    public ArrayList<VideoItem> videoList = new ArrayList<>();

    public MediaSaver downloader;

    public ImageView backButton;
    public ImageView shareButton;
    public ImageView whatsAppShareButton;
    public LinearLayoutManager layoutManager;
    public ExoPlayer player;
    public ImageView downloadButton;

    /**
     * Starts from the "pos" intent extra and then follows the page index. It is static, so every
     * instance of this activity shares one value.
     */
    public static int currentPosition;

    /**
     * An inner class, so its bound views and listeners reach the activity's player and state
     * through videoPlayer.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public Video_Player videoPlayer = Video_Player.this;

        public String fileName;
        /**
         * Replaced in the constructor by the caller's list, which in onCreate is the activity's
         * own videoList object.
         */
        public ArrayList<VideoItem> videoList = new ArrayList<>();

        /**
         * The context argument is not stored; only the list is kept.
         */
        public VideoAdapter(Context context, ArrayList<VideoItem> videoList) {
            this.videoList = videoList;
        }


        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position) {

            // Each bind resolves which file the page will play and stores it on the holder;
            // onScrolled later reads it back through getVideoUrl.
            VideoItem item = videoList.get(position);
            holder.titleView.setText(item.name);
            // Overwritten on every bind, so it only holds the name of the last bound item.
            fileName = item.name + ".mp4";
            // videoDir is joined to the name directly, so a saved copy is found only if videoDir
            // ends with a separator. For an item named "clip", the file checked is videoDir +
            // "clip.mp4".
            File file = new File(StorageHelper.videoDir + fileName);

            // prefer the already saved copy over the original path
            boolean exists = file.exists();
            if (exists) {
                holder.videoUrl = String.valueOf(file);
            } else {
                holder.videoUrl = item.path;
            }

            // Tapping the play/pause image is handled by PlayPauseClickListener, which gets this
            // adapter and the tapped holder.
            holder.playbackView.setOnClickListener(new PlayPauseClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wp_video_play_item, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Holds one page's views plus its resolved videoUrl; its playerView only gets a player
         * while it is the active page.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final ImageView playbackView;
            public PlayerView playerView;
            public String videoUrl;
            public LottieAnimationView progressView;
            /**
             * Prepending "" turns a null url into the text "null", which is why onScrolled also
             * rejects "null".
             */
            public String getVideoUrl() {
                return "" + videoUrl;
            }

            public VideoViewHolder(View itemView) {
                super(itemView);
                this.progressView = itemView.findViewById(R.id.progrress);
                this.playerView = itemView.findViewById(R.id.videoFullScreenPlayer);
                titleView = itemView.findViewById(R.id.tv);
                playbackView = itemView.findViewById(R.id.img_playback);
            }
        }
    }

    /**
     * The icon update dereferences activeHolder, which is set before any player is created in
     * onScrolled.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // pause playback on any focus change
            if (player != null && player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                activeHolder.playbackView.setImageResource(R.drawable.img_play);
            }
        }
    };

    /**
     * Registers audioFocusListener for STREAM_MUSIC with full gain. It is called after each page
     * change and on resume, so any later focus change pauses playback through the listener.
     */
    public void requestAudioFocus() {
        {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * First checks that the com.whatsapp package is installed. It then scans the file so the media
     * store can supply a content URI, and sends that URI in a share intent restricted to that
     * package.
     */
    public static void shareVideoToWhatsApp(final Context context, final String videoFile) {

        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.whatsapp", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        if (app_installed) {
            // The intent is built inside the scan callback because the stream URI only exists once
            // scanning finishes.
            MediaScannerConnection.scanFile(context, new String[]{videoFile}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.appName));
                    shareIntent.setType("text/plain");
                    shareIntent.setType("video/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.appName));
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only the file name of path is used for the check. For "/x/y/clip.mp4" it looks for
     * Downloads/<appName>/clip.mp4, shows a toast if that exists, and otherwise pauses and asks
     * before saving.
     */
    public void downloadVideo(final String path) {
        File files = new File(path);
        File[] files1 = {files};
        String pathString = files1[0].toString();
        String fileName = files1[0].getName();
        files1[0] = (new File(pathString));
        File create_ff = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + StorageHelper.appName + File.separator + fileName);
        if (create_ff.exists()) {
            Toast toast = Toast.makeText(this, "File Already Exits.", Toast.LENGTH_SHORT);
            // 16 is Gravity.CENTER_VERTICAL, so the toast appears centred vertically.
            toast.setGravity(16, 0, 0);
            toast.show();
        } else {
            // Playback is paused while the prompt is open. Only the Save button resumes it; Cancel
            // leaves it paused.
            player.setPlayWhenReady(false);
            activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.img_play));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Video Save !!!");
            builder.setMessage("Do you want Video save to gallery ?");

            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resumes the video and shows the pause icon before the save starts.
                    player.setPlayWhenReady(true);
                    activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.pause));

                    // Above SDK 29 the save reads from videoPath; older versions read the item's
                    // file path. Both rely on position being a valid index into videoList.
                    if (Build.VERSION.SDK_INT > 29) {

                        downloader.saveVideo(Uri.parse(videoPath), videoList.get(position).name, getApplicationContext());

                    } else {

                        downloader.saveFile(new File(videoList.get(position).path)
                                , videoList.get(position).name
                                , Video_Player.this, "video");
                    }
                    // Rebinding lets onBindViewHolder find the saved copy through its file.exists
                    // check and point the holder at it.
                    adapter.notifyDataSetChanged();

                    VideoAdapter.VideoViewHolder videoHolder = currentHolder;
                    final int pos = currentPosition;

                    // One-shot flag: it is cleared after sharing so later saves don't share again.
                    // The shared path is the saved copy's: videoDir plus the item name, with the
                    // ".mp4" that saveFile adds on SDK 29 and below.
                    if (StorageHelper.isEnabledFlag) {
                        shareVideoToWhatsApp(Video_Player.this, StorageHelper.videoDir +
                                videoList.get(position).name + (Build.VERSION.SDK_INT > 29 ? "" : ".mp4"));
                        StorageHelper.isEnabledFlag = false;
                    }

                }
            });


            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // Stored in saveDialog for onResume. Touching outside does not dismiss it, so only the
            // two buttons close it.
            this.saveDialog = builder.create();
            this.saveDialog.setCanceledOnTouchOutside(false);
            this.saveDialog.show();
            // getButton returns buttons only after show(), so the recolouring has to come after
            // show.
            this.saveDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().
                    getColor(R.color.app_main));
            this.saveDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().
                    getColor(R.color.app_main));
        }
    }

    /**
     * 3 and 4 are Player.STATE_READY and Player.STATE_ENDED.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 3:
                // ready: hide the loading animation
                this.currentHolder.progressView.setVisibility(View.GONE);
                break;
            case 4:
                // ended: move on to the next video or close
                if ((adapter.getItemCount() - 1) != currentPosition) {
                    recyclerView.smoothScrollToPosition(currentPosition + 1);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * super finishes the activity first; the events are then logged and an interstitial is
     * requested with this activity as host.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onBack", new Bundle());
        YandexMetrica.reportEvent("VidPlayerAct_onBack");
        InterstitialManager.showInterstitial(Video_Player.this, "VidPlayerAct_onBack");
    }

    public Video_Player() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wp_activity_video_player);

        downloader = new MediaSaver();

        this.recyclerView = findViewById(R.id.rv);
        this.backButton = findViewById(R.id.iv_back);
        this.downloadButton = findViewById(R.id.iv_down);
        this.shareButton = findViewById(R.id.iv_share);
        this.whatsAppShareButton = findViewById(R.id.iv_wp_share);

        // Falls back to the first video when the caller passes no "pos".
        currentPosition = getIntent().getIntExtra("pos", 0);

        String json_array = "";
        Gson gson = new Gson();
        // The list must already be stored as JSON under "MyObject" in the "yourPrefsKey"
        // preferences before this screen starts, because size() is read from the result straight
        // away.
        SharedPreferences sharedPref = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        json_array = sharedPref.getString("MyObject", "");
        Type type = new TypeToken<List<VideoItem>>() {
        }.getType();
        videoList = gson.fromJson(json_array,type);

        int size = videoList.size();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // PagerSnapHelper leaves exactly one page on screen when scrolling stops. The
        // offset-divided-by-height page calculation in onScrolled relies on that.
        SnapHelper snapHelper = new PagerSnapHelper();
        this.recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this.recyclerView);
        adapter = new VideoAdapter(this, videoList);
        this.recyclerView.setAdapter(adapter);

        // No player is built here; the scroll it causes fires onScrolled, which binds the starting
        // page.
        this.recyclerView.scrollToPosition(currentPosition);
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // With a view height of 2000 and an offset of 4100, the page is 2. Integer
                // division means a forward swipe switches page only once the offset reaches the
                // next full height, while a backward swipe switches as soon as it drops below it.
                int y = (int) view.computeVerticalScrollOffset();
                // index of the page currently filling the screen
                int type = y / view.getHeight();
                // Work happens only when the page index changes, so small scrolls within one page
                // do not rebuild the player.
                if (type != position) {

                    position = type;
                    if (player != null) {
                        // The listener is removed before release so the old player's state
                        // callbacks no longer reach this activity.
                        player.removeListener(Video_Player.this);

                        player.release();
                    }
                    currentPosition = position;


                    // The holder is null if the page is not laid out yet; then no player is built
                    // for that page, but position is already updated.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        VideoAdapter.VideoViewHolder videoHolder = (VideoAdapter.VideoViewHolder) holder;
                        activeHolder = videoHolder;
                        currentHolder = videoHolder;
                        String listUri = activeHolder.getVideoUrl();
                        // Only URLs ending in ".mp4" get a player; a page with any other URL stays
                        // without one.
                        if (activeHolder != null && activeHolder.getVideoUrl() != null && !activeHolder.getVideoUrl().equalsIgnoreCase("null") && !activeHolder.getVideoUrl().isEmpty() && activeHolder.getVideoUrl().endsWith(".mp4")) {
                            videoTitle = (String) activeHolder.titleView.getText();

                            // DefaultDataSource reads local file and content URIs itself and hands
                            // http(s) URIs to the given HTTP factory with this user agent.
                            DefaultDataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(Video_Player.this,
                                    new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(Video_Player.this, "Origin")));
                            {
                                DefaultTrackSelector trackSelector = new DefaultTrackSelector(Video_Player.this);
                                // A new player is built for every page, which is why the previous
                                // one is released above.
                                player = new ExoPlayer.Builder(Video_Player.this, new DefaultRenderersFactory(Video_Player.this)).setTrackSelector(trackSelector).build();
                            }
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            synchronized (extractorsFactory) {
                                // Constant-bitrate seeking allows seeking in files that carry no
                                // seek index.
                                extractorsFactory.setConstantBitrateSeekingEnabled(true);
                            }
                            l5.b_2.o(true);

                            Uri uri = Uri.parse(activeHolder.getVideoUrl());
                            MediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(uri));
                            // The player is prepared with the media source, starts playing when
                            // ready, and reports to onPlayerStateChanged through the listener
                            // added next.
                            player.prepare(mediaSource);
                            player.setPlayWhenReady(true);
                            player.addListener(Video_Player.this);
                            activeHolder.playerView.setPlayer(player);


                            activeHolder.playerView.setOnTouchListener(new VideoTouchListener(Video_Player.this));
                        }
                        // Audio focus is requested for every attached page, even when no player
                        // was built for it.
                        requestAudioFocus();
                    }
                    ViewUtils.applyClickEffect(downloadButton);
                    // The button listeners are recreated on each page change, so the share
                    // listeners receive the index of the page now on screen.
                    downloadButton.setOnClickListener(new VideoDownloadClickListener(Video_Player.this));

                    ViewUtils.applyClickEffect(shareButton);
                    shareButton.setOnClickListener(new VideoShareClickListener(Video_Player.this, currentPosition));

                    ViewUtils.applyClickEffect(whatsAppShareButton);
                    whatsAppShareButton.setOnClickListener(new VideoWhatsAppShareClickListener(Video_Player.this, currentPosition));
                }

            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the back arrow logs the same events and shows the
                // same interstitial as the system back key.
                Video_Player.this.onBackPressed();
            }
        });

        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onCreate", new Bundle());
        YandexMetrica.reportEvent("VidPlayerAct_onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shared flag for the ad manager, set here and cleared in onResume.
        OpenAdsManager.activityPaused = true;
        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onPause", new Bundle());
        YandexMetrica.reportEvent("VidPlayerAct_onPause");

        // Pausing also switches the icon to play so the UI matches the player.
        if (player != null) {
            player.setPlayWhenReady(false);
            activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OpenAdsManager.activityPaused = false;
        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onResume", new Bundle());
        YandexMetrica.reportEvent("VidPlayerAct_onResume");

        // If the save prompt is still open, the video stays paused. Otherwise playback resumes and
        // audio focus is requested again, because any focus change would have paused it.
        if (saveDialog != null) {
            boolean isShowing = saveDialog.isShowing();
            if (isShowing) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
                }
            } else {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                    requestAudioFocus();
                }
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                activeHolder.playbackView.setImageDrawable(getResources().getDrawable(R.drawable.pause));
                requestAudioFocus();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.firebaseAnalytics.logEvent("VidPlayerAct_onStop", new Bundle());
        YandexMetrica.reportEvent("VidPlayerAct_onStop");

        // Pauses again on stop; the player itself is kept until onDestroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Page changes release the previous player; the last one is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.removeListener(Video_Player.this);
            player.release();
        }
    }

    /**
     * The remaining Player.Listener callbacks below do nothing; only onPlayerStateChanged reacts
     * to player events.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }
}
