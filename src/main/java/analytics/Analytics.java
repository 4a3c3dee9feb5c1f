package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

/**
 * Event logging to both analytics services, and the small string helpers the screens use for
 * their log and dialog texts.
 */
public class Analytics {

    /** Logs the event to Firebase Analytics and reports it to AppMetrica under the same name. */
    public static void logEvent(FirebaseAnalytics analytics, String name) {
        logEvent(analytics, name, name);
    }

    /** Logs {@code name} to Firebase Analytics and reports {@code metricaName} to AppMetrica. */
    public static void logEvent(FirebaseAnalytics analytics, String name, String metricaName) {
        analytics.logEvent(name, new Bundle());
        YandexMetrica.reportEvent(metricaName);
    }

    public static void logEvent(Context context, String name) {
        logEvent(FirebaseAnalytics.getInstance(context), name);
    }

    public static StringBuilder stringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concat(String start, Object value) {
        return new StringBuilder(start).append(value);
    }

    public static String concat(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String formatAction(String className, String action) {
        return className + action;
    }
}
