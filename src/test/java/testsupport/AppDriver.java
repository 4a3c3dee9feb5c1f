package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.MainActivity;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

import fentadex.StorageHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import adskey.AdsKeyServer;
import app.media.SettingsManager;
import mediaprovider.DeleteRequestActivity;
import mediaprovider.MediaStoreProvider;

/**
 * Drives the app as Android and a user would: the application, its declared providers and the
 * MediaStore stand-in, the ads-key stand-in server on 127.0.0.1, then launcherActivity; while the
 * main looper runs it starts each activity the app starts, closes each that finishes and answers
 * the system permission dialog (grant or deny).
 */
public class AppDriver {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public final AdsKeyServer server;
    public boolean grant;
    ShadowActivity.PermissionsRequest lastRequest;

    /** Serves the given ads config (null: stubs/adskey/example-config.json); nothing is started yet. */
    public AppDriver(String config, boolean grant) throws Exception {
        this.grant = grant;
        server = new AdsKeyServer(config != null ? config
                : new String(Files.readAllBytes(Paths.get("stubs/adskey/example-config.json")), StandardCharsets.UTF_8));
        // Android creates the declared content providers at start; Robolectric creates each on first use.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(HostMedia::player);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads_key_base_url", server.baseUrl()).commit();
        if (grant) {
            shadowOf(app).grantPermissions(STORAGE);
        }
    }

    /** Launches the app and runs it until a screen of the given class is in front (at most 30 s). */
    public <T extends Activity> T startUntil(Class<T> screen) {
        launch(Robolectric.buildActivity(launcherActivity.class).setup());
        return runUntil(screen, 30_000);
    }

    /** Runs the looper in 50 ms steps until a screen of the given class is in front; null if none came. */
    public <T extends Activity> T runUntil(Class<T> screen, long maxMs) {
        for (long t = 0; t <= maxMs; t += 50) {
            if (screen.isInstance(top())) {
                return screen.cast(top());
            }
            run(50);
        }
        return null;
    }

    /** Runs the main looper for ms, following the app's screens. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
            follow();
        }
    }

    /** Starts the screens the app asked for, closes the finished ones, answers a permission request. */
    public void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                onForeignIntent(next);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (top() != null) {
                    controllers.get(controllers.size() - 1).pause();
                }
                launch(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c.get() == top();
                controllers.remove(c);
                // Only the screen in front is resumed; those below were paused when it opened.
                (wasTop ? c.pause() : c).stop().destroy();
                onFinished(c.get());
                if (wasTop && top() != null) {
                    controllers.get(controllers.size() - 1).resume();
                }
            }
        }
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request != null && request != lastRequest) {
            lastRequest = request;
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    public void launch(ActivityController<? extends Activity> controller) {
        controllers.add(controller);
        onScreen(controller.get());
    }

    public Activity top() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** Presses the system back button on the screen in front and follows what it does. */
    public void back() {
        top().onBackPressed();
        run(100);
    }

    protected void onScreen(Activity activity) {
    }

    protected void onFinished(Activity activity) {
    }

    /** An intent for another app (share sheet, store, settings): kept for the caller to check. */
    protected void onForeignIntent(Intent intent) {
        foreignIntents.add(intent);
    }

    public final List<Intent> foreignIntents = new ArrayList<>();

    public void stop() {
        server.stop();
    }

    /** The titles of the popup menu shown over the screen; clicks the one titled click (if not null). */
    public static List<String> popup(Activity activity, String click) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = null;
        for (int i = windows.size() - 1; list == null; i--) {
            list = find(windows.get(i), ListView.class);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        if (click != null) {
            list.performItemClick(null, titles.indexOf(click), 0);
        }
        return titles;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views in the tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Answers the delete request screen in front (Delete or Cancel) and hands its result to the screen that asked. */
    public void answerDeleteRequest(Activity caller, boolean delete) {
        DeleteRequestActivity request = (DeleteRequestActivity) top();
        (delete ? request.deleteButton : request.cancelButton).performClick();
        shadowOf(caller).receiveResult(request.getIntent(), shadowOf(request).getResultCode(), null);
        run(100);
    }

    /**
     * What a new process starts with, for each start in one test JVM (Robolectric keeps the app's
     * statics from one test to the next): FreshProcess's resets, the statics that the start and the
     * lists keep (splash done, the settings singleton with an earlier app's preferences, the "back
     * from the player" flag) and FileProvider's roots, and keeps the (emptied) external storage where
     * StorageHelper fixed its folders in the first test. Call before the driver.
     */
    public static void newProcess() throws IOException, ReflectiveOperationException {
        FreshProcess.reset();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        SettingsManager.mInstance = null;
        MainActivity.isResumed = false;
        Path storage = Paths.get(StorageHelper.rootDir).getParent().getParent();
        if (Files.exists(storage)) {
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(storage)).forEach(f -> f.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    /** The names of the events logged to the analytics stand-in, in order. */
    public List<String> events() {
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, ?> event : new ArrayList<>(com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).events)) {
            names.add(event.first);
        }
        return names;
    }

    /**
     * Waits in real time (at most 20 s) for done, which another thread's work (a download, a media
     * loader, a scan) may make true, meanwhile running the main looper in steps of stepMs (0: idles
     * it without moving its clock).
     */
    public boolean await(java.util.function.BooleanSupplier done, long stepMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (stepMs == 0) {
                follow();
            } else {
                run(stepMs);
            }
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}

