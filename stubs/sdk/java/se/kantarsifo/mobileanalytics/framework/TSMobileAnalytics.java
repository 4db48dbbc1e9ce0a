/* Stand-in for Kantar Sifo's TSMobileAnalytics (Kantar Sifo's mobile analytics SDK, not served by
 * any registry): only the members the app calls; it sends nothing. */
package se.kantarsifo.mobileanalytics.framework;

import android.app.Application;

public class TSMobileAnalytics {
    private static TSMobileAnalytics instance;

    public static void createInstance(TSMobileAnalytics analytics) {
        instance = analytics;
    }

    public static TSMobileAnalytics getInstance() {
        return instance;
    }

    public void sendTag(String tag) {
    }

    public static class Builder {
        public Builder(Application application) {
        }

        public Builder setCpId(String cpId) {
            return this;
        }

        public Builder setApplicationName(String name) {
            return this;
        }

        public Builder useHttps(boolean https) {
            return this;
        }

        public TSMobileAnalytics build() {
            return new TSMobileAnalytics();
        }
    }
}
