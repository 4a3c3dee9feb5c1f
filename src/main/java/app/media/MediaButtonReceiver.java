package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.galrito.multimedeaplayer.videoplayerallformat.VideoService;

/**
 * Receiver for media button events that forwards commands to the {@link VideoService}.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    /** Time of the last counted key event. */
    public static long lastClickTime = 0;
    /** Number of consecutive clicks. */
    public static int clickCount = 0;
    /** Dispatches delayed commands based on the click count. */
    public static Handler handler = new Handler() {
        // For what 2, arg1 holds the click count and obj the Context. A count of 1 toggles pause,
        // 2 skips next and 3 goes previous. Other counts send nothing.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 2:
                    String command = null;
                    switch (msg.arg1) {
                        case 1:
                            command = "com.galrito.multimedeaplayer.videoplayerallformat.togglepause";
                            break;
                        case 2:
                            command = "com.galrito.multimedeaplayer.videoplayerallformat.next";
                            break;
                        case 3:
                            command = "com.galrito.multimedeaplayer.videoplayerallformat.previous";
                            break;
                    }
                    if (command != null) {
                        startServiceCommand((Context) (msg.obj), command);
                    }
                    break;
            }
            // release the wakelock if it's currently held and there's nothing left to process
            if (!this.hasMessages(2) && (wakeLock != null)) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    };
    /**
     * Static, so one lock is shared by every broadcast and by the handler that releases it.
     */
    public static PowerManager.WakeLock wakeLock = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborting only applies to ordered broadcasts. A handled button is then not passed to
        // lower-priority receivers.
        if (handleMediaButton(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    /**
     * Responsible for dealing with the headphone buttons.
     *
     * @param context
     *            The {@link Context} to use
     * @param intent
     *            The received {@link Intent}
     * @return whether the event was handled
     */
    public static boolean handleMediaButton(final Context context, final Intent intent) {
        // Returns false for other actions or a missing key event, so the broadcast stays
        // unhandled.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        int keycode = event.getKeyCode();
        int action = event.getAction();
        long eventtime = event.getEventTime();

        String command = null;
        // The 400 ms window both groups clicks and delays dispatch.
        long delay = 400;
        if (keycode != KeyEvent.KEYCODE_MEDIA_PLAY
                && keycode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Keys other than the hook, play-pause, stop, next and previous leave command null
            // and fall through to return false.
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "com.galrito.multimedeaplayer.videoplayerallformat.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "com.galrito.multimedeaplayer.videoplayerallformat.stop";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "com.galrito.multimedeaplayer.videoplayerallformat.next";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "com.galrito.multimedeaplayer.videoplayerallformat.previous";
                    break;
            }

            // Only consider the first key down event in a sequence, not the repeat events
            if (command != null && action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (keycode != KeyEvent.KEYCODE_HEADSETHOOK) {
                    startServiceCommand(context, command);
                } else {
                    // Restart counting when the previous click is too old
                    if (eventtime - lastClickTime >= 400) {
                        clickCount = 0;
                    }
                    clickCount++;
                    // Drops the pending dispatch, so only the latest count is acted on.
                    handler.removeMessages(2);
                    Message msg = handler.obtainMessage(2, clickCount, 0, context);
                    int count = clickCount;
                    // A third click dispatches at once and resets the count, so a fourth click
                    // starts a new sequence.
                    if (count >= 3) {
                        delay = 0;
                    }
                    if (count >= 3) {
                        clickCount = 0;
                    }
                    // Updated only for counted events, so repeats and key-up events do not extend
                    // the window.
                    lastClickTime = eventtime;
                    sendWithWakeLock(context, msg, delay);
                }
                return true;
            }
            return false;
        }
        // Play and pause keys are counted like the hook: on the first key-down of a press, the
        // count starting again when the previous click is older than the window
        if (action != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return true;
        }
        if (eventtime - lastClickTime >= 400) {
            clickCount = 0;
        }
        clickCount++;
        // Each event replaces the pending message, so the handler sees only the latest count, 400
        // ms after the last event.
        handler.removeMessages(2);
        Message msg = handler.obtainMessage(2, clickCount, 0, context);
        lastClickTime = eventtime;
        sendWithWakeLock(context, msg, 400);
        return true;
    }

    /**
     * Sends a message to the Handler while holding a wake lock.
     *
     * @param context
     *            The {@link Context} to use
     * @param msg
     *            The {@link Message} to send
     * @param delay
     *            The delay in milliseconds
     */
    public static void sendWithWakeLock(final Context context, final Message msg, final long delay) {
        // Created once and not reference counted. Repeated acquires then need just the single
        // release in the handler.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Music Player headset button");
            wakeLock.setReferenceCounted(false);
        }
        // The 10000 ms timeout frees the lock even if the handler never releases it.
        wakeLock.acquire(10000);
        handler.sendMessageDelayed(msg, delay);
    }

    public static void startServiceCommand(final Context context, final String command) {
        final Intent intent = new Intent(context, VideoService.class);
        intent.setAction("com.galrito.multimedeaplayer.videoplayerallformat.video_service_blutooth");
        intent.putExtra("command", command);
        // From API 26 a background app must use startForegroundService, and the service must then
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
        else {
            context.startService(intent);
        }
    }

}
