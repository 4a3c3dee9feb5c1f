// Stand-in for Yandex Metrica's YandexMetrica (mobmetricalib is served by no registry): each reported event name
// is kept in memory, in order, in `events` (readable by tests) and written to the log; nothing is sent.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i("YandexMetrica", "activated with key " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i("YandexMetrica", "activity auto-tracking on");
    }

    public static void reportEvent(String eventName) {
        events.add(eventName);
        Log.i("YandexMetrica", "event " + eventName);
    }
}
