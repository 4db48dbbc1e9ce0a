/* Stand-in for the Google Analytics SDK's Tracker (play-services-analytics, not served by any
 * registry): only the members the app calls; it sends nothing. */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
