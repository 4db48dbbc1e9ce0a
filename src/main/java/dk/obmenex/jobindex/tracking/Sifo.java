/*
 * Tracker that sends startup, foreground, background and screen events as tags to the
 * TSMobileAnalytics singleton. The constructor builds that singleton with the fixed id and
 * application name over HTTPS. It must run before any track method, because each track method
 * fetches the singleton with getInstance.
 */
package dk.obmenex.jobindex.tracking;

import android.app.Application;

import se.kantarsifo.mobileanalytics.framework.TSMobileAnalytics;

public class Sifo extends Tracker {

    private final static String CPID = "YOUR_SIFO_CPID";
    private final static String APP_NAME = "Jobbsafari";

    Sifo(Application application) {
        TSMobileAnalytics.createInstance(new TSMobileAnalytics.Builder(application)
                .setCpId(CPID)
                .setApplicationName(APP_NAME)
                .useHttps(true)
                .build());
    }

    @Override
    public void trackStartup() {
        TSMobileAnalytics.getInstance().sendTag("startup");
    }

    @Override
    public void trackForeground() {
        TSMobileAnalytics.getInstance().sendTag("foreground");
    }

    @Override
    public void trackBackground() {
        TSMobileAnalytics.getInstance().sendTag("background");
    }

    @Override
    public void trackScreen(String screen) {
        TSMobileAnalytics.getInstance().sendTag(screen);
    }
}
