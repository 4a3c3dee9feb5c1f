/*
 * Keeps one provider of the Firebase analytics connector for later use; the constructor's string
 * argument is not stored.
 */
package app.core;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class ItemHolder {
    public final Provider<AnalyticsConnector> items;

    public ItemHolder(Provider<AnalyticsConnector> items, String s) {
        this.items = items;
    }
}
