package dk.obmenex.jobindex.site;

import android.net.Uri;

/**
 * The site the app talks to. Its base URL is the setting "jobindex.site" (a system property),
 * the production site when unset.
 */
public class Site {
    public static final String PRODUCTION = "https://www.jobbsafari.example/";

    public final Uri baseUri;
    public final String displayName = "Jobbsafari";
    public final String site;
    public final Uri restAppApi;
    public final Uri restApi;
    public final String googleAnalyticsId = "UA-00000000-1";

    public Site(boolean testsite) {
        String base = System.getProperty("jobindex.site", PRODUCTION);
        baseUri = Uri.parse(base.endsWith("/") ? base : base + "/");
        site = testsite ? "jobbsafari_test" : "jobbsafari";
        restApi = Uri.parse(baseUri + "api/");
        restAppApi = Uri.parse(baseUri + "api/app/");
    }
}
