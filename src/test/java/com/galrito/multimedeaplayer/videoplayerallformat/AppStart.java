package com.galrito.multimedeaplayer.videoplayerallformat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import adskey.AdsKeyServer;

/**
 * The start (not a test; run it by name): launches the app under Robolectric as Android does,
 * application then launcherActivity, with the ads-key stand-in server on 127.0.0.1; runs the main
 * looper, follows each activity the app starts, answers the system permission dialog as the user
 * would, and prints each screen and dialog reached with the texts and controls it shows.
 * Settings (-D): start.permission=granted|denied (default denied), start.config=&lt;config JSON
 * file&gt; (default stubs/adskey/example-config.json), start.status=&lt;HTTP status of the
 * server&gt; (default 200), start.offline=true, start.seconds=&lt;seconds run&gt; (default 20).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void start() throws Exception {
        boolean grant = System.getProperty("start.permission", "denied").equals("granted");
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("start.config", "stubs/adskey/example-config.json"))), StandardCharsets.UTF_8);
        AdsKeyServer server = new AdsKeyServer(config);
        server.status = Integer.parseInt(System.getProperty("start.status", "200"));
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the declared content providers at start; Robolectric creates each on first use.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads_key_base_url", server.baseUrl()).commit();
        if (grant) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        if (Boolean.getBoolean("start.offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        controllers.add(Robolectric.buildActivity(launcherActivity.class).setup());
        print(controllers.get(0).get());
        Object lastDialog = null;
        ShadowActivity.PermissionsRequest lastRequest = null;
        long steps = Long.getLong("start.seconds", 20L) * 20;
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("== intent: " + next);
                    continue;
                }
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next);
                controllers.get(controllers.size() - 1).pause();
                controllers.add(controller.setup());
                print(controller.get());
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
                if (c.get().isFinishing() && controllers.size() > 1) {
                    controllers.remove(c);
                    c.pause().stop().destroy();
                    System.out.println("== finished: " + c.get().getClass().getSimpleName());
                }
            }
            Activity top = controllers.get(controllers.size() - 1).get();
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && request != lastRequest) {
                lastRequest = request;
                System.out.println("== system permission dialog: " + Arrays.toString(request.requestedPermissions) + " -> " + (grant ? "allow" : "deny"));
                if (grant) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                }
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, grant ? 0 : -1);
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("== dialog on " + top.getClass().getSimpleName());
                printViews(dialog.getWindow().getDecorView(), "  ");
            }
        }
        server.stop();
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        printViews(activity.getWindow().getDecorView(), "  ");
    }

    static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": \"" + ((TextView) view).getText() + "\"" + (view.hasOnClickListeners() ? " (control)" : ""));
        } else if (view.hasOnClickListeners()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + " (control)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
