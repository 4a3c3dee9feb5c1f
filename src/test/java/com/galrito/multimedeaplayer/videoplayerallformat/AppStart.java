package com.galrito.multimedeaplayer.videoplayerallformat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.launcherActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;


/**
 * The start (not a test; run it by name): launches the app under Robolectric as Android does,
 * application then launcherActivity, with the ads-key stand-in server on 127.0.0.1; runs the main
 * looper, follows each activity the app starts, answers the system permission dialog as the user
 * would, and prints each screen and dialog reached with the texts and controls it shows.
 * Settings (-D): start.permission=granted|denied (default denied), start.config=&lt;config JSON
 * file&gt; (default stubs/adskey/example-config.json), start.status=&lt;HTTP status of the
 * server&gt; (default 200), start.offline=true, start.seconds=&lt;seconds run&gt; (default 20),
 * start.media=&lt;folder&gt; (its tree is copied into the emulated external storage before the start:
 * videos, WhatsApp statuses, saved statuses). A screen whose texts change once it has settled (a list
 * that has loaded its rows) is printed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(System.getProperty("start.config", "stubs/adskey/example-config.json"))), StandardCharsets.UTF_8);
        AppDriver driver = new AppDriver(config, System.getProperty("start.permission", "denied").equals("granted")) {
            @Override
            protected void onScreen(Activity activity) {
                print(activity);
            }

            @Override
            protected void onFinished(Activity activity) {
                System.out.println("== finished: " + activity.getClass().getSimpleName());
            }

            @Override
            protected void onForeignIntent(Intent intent) {
                System.out.println("== intent: " + intent);
            }
        };
        driver.server.status = Integer.parseInt(System.getProperty("start.status", "200"));
        if (System.getProperty("start.media") != null) {
            Path from = Paths.get(System.getProperty("start.media"));
            Path to = Environment.getExternalStorageDirectory().toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isRegularFile(file)) {
                        Files.createDirectories(target.getParent());
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (Boolean.getBoolean("start.offline")) {
            shadowOf((ConnectivityManager) driver.app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        driver.launch(Robolectric.buildActivity(launcherActivity.class).setup());
        Object lastDialog = null;
        for (long i = Long.getLong("start.seconds", 20L) * 20; i > 0; i--) {
            driver.run(50);
            Thread.sleep(5);
            if (i % 20 == 0 && driver.top() != null && !shown.get(driver.top()).equals(describe(driver.top()))) {
                System.out.println("== screen again, settled: " + driver.top().getClass().getName());
                print(driver.top());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("== dialog on " + driver.top().getClass().getSimpleName());
                StringBuilder texts = new StringBuilder();
                printViews(dialog.getWindow().getDecorView(), "  ", texts);
                System.out.print(texts);
            }
        }
        driver.stop();
    }

    /** The screens reached, with the texts and controls last printed for each. */
    static final Map<Activity, String> shown = new HashMap<>();

    static void print(Activity activity) {
        if (!shown.containsKey(activity)) {
            System.out.println("== screen: " + activity.getClass().getName());
        }
        shown.put(activity, describe(activity));
        System.out.print(shown.get(activity));
    }

    static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        printViews(activity.getWindow().getDecorView(), "  ", texts);
        return texts.toString();
    }

    static void printViews(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            out.append(indent + view.getClass().getSimpleName() + " " + id + ": \"" + ((TextView) view).getText() + "\"" + (view.hasOnClickListeners() ? " (control)" : "") + "\n");
        } else if (view.hasOnClickListeners()) {
            out.append(indent + view.getClass().getSimpleName() + " " + id + " (control)\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
