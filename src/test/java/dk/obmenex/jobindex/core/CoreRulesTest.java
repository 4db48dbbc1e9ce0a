/*
 * Robolectric tests of rules below the screens: logout's progress states, when the cookie consent
 * box is shown, the size-limited data cache, and RxFile's object round trip. They run against the
 * shared site server from SiteTest and set state on app singletons such as ConsentController and
 * DataCache directly, so each test puts back what it changes where others could see it.
 */
package dk.obmenex.jobindex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.*;
import dk.obmenex.jobindex.*;
import dk.obmenex.jobindex.data.ConsentLog;
import dk.obmenex.jobindex.data.ConsentSettingsResult;
import dk.obmenex.jobindex.file.RxFile;
import dk.obmenex.jobindex.helper.ConsentController;
import dk.obmenex.jobindex.model.RequestProgress;
import dk.obmenex.jobindex.site.Logout;

public class CoreRulesTest extends SiteTest {
    @Test
    public void logoutGoesFromStartedToSuccessAndLogsOut() {
        // Starts from the first seeded user logged in with the latest terms accepted.
        loggedIn(0, true);
        List<RequestProgress.State> states = new ArrayList<>();
        Logout.logout().subscribe(p -> states.add(p.getState()));
        // Waits for both the second progress state and the user state change, since they arrive
        // asynchronously.
        waitFor(() -> states.size() == 2 && !UserState.Companion.getState().isLoggedIn());
        assertEquals(Arrays.asList(RequestProgress.State.STARTED, RequestProgress.State.SUCCESSFUL), states);
    }

    /**
     * Sets fixed consent settings (current version 2, latest terms version 3, cookie max age 3600
     * s), runs the check for the given log on a fresh activity, and reports whether it started an
     * activity. The log is cleared afterwards so other tests do not see it.
     */
    private static boolean consentBoxShown(ConsentLog log) {
        ConsentSettingsResult settings = new ConsentSettingsResult();
        settings.setCurrent_version(2);
        settings.setLatest_terms_version(3);
        settings.getCookie_options().setMax_age(3600);
        ConsentController.INSTANCE.setConsentSettingsResult(settings);
        ConsentController.INSTANCE.setConsentLog(log);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentController.INSTANCE.showCookieBoxIfNeeded(activity);
        ConsentController.INSTANCE.setConsentLog(null);
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    @Test
    public void consentBoxAsksAgainForOldOrOutdatedLogs() {
        // old is two hours back, past the 3600 s max age. The first log matches the settings and
        // shows no box; each later case changes one thing from it (the date, 1 instead of 2, 2
        // instead of 3, or no log at all) and must show the box.
        Date now = new Date(), old = new Date(now.getTime() - 7200_000);
        HashMap<String, Boolean> none = new HashMap<>();
        assertFalse(consentBoxShown(new ConsentLog(none, now, 2, 3)));
        assertTrue(consentBoxShown(new ConsentLog(none, old, 2, 3)));
        assertTrue(consentBoxShown(new ConsentLog(none, now, 1, 3)));
        assertTrue(consentBoxShown(new ConsentLog(none, now, 2, 2)));
        assertTrue(consentBoxShown(null));
    }

    /**
     * An entry that consists only of its reported size, cast to int.
     */
    private static DataCache.CacheEntry entry(long size) {
        return new DataCache.CacheEntry() {
            @Override
            public int getSize() {
                return (int) size;
            }
        };
    }

    @Test
    public void dataCacheDropsTheLeastRecentlyUsedPastItsLimit() {
        // The test takes the cache limit as one eighth of the maximum heap; each entry is two
        // fifths of it, so two fit and a third must evict one.
        long limit = Runtime.getRuntime().maxMemory() / 8;
        DataCache cache = DataCache.getInstance();
        // Keys are put only when missing, so the second "a" is just a get that marks a as recently
        // used; c then takes the total to 1.2 limits and b, the least recently used, is dropped.
        for (String key : new String[]{"a", "b", "a", "c"}) {
            if (cache.get(key) == null) cache.put(key, entry(limit * 2 / 5));
        }
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));
        // An entry larger than the whole limit is not kept at all.
        cache.put("huge", entry(limit + 1));
        assertNull(cache.get("huge"));
    }

    @Test
    public void rxFileReadsBackWhatItWroteAndReportsMissingFiles() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        HashMap<String, Boolean> consent = new HashMap<>();
        consent.put("statistics", true);
        // Slots: 0 holds the object read back, 1 the error for the missing file, 2 a marker that
        // the write completed.
        Object[] read = new Object[3];
        RxFile.INSTANCE.writeObject(dir, "log.dat", new ConsentLog(consent, new Date(5), 2, 3)).subscribe(() -> read[2] = "");
        // Reading starts only after the write completes, so it never sees a half-written file.
        waitFor(() -> read[2] != null);
        RxFile.INSTANCE.readObject(dir, "log.dat").subscribe(o -> read[0] = o);
        RxFile.INSTANCE.readObject(dir, "missing.dat").subscribe(o -> { }, e -> read[1] = e);
        waitFor(() -> read[0] != null && read[1] != null);
        ConsentLog log = (ConsentLog) read[0];
        assertEquals(consent, log.getConsent());
        assertEquals(Integer.valueOf(3), log.getTermsVersion());
        // A missing file is reported through the error path as FileNotFoundException, not as an
        // empty result.
        assertTrue(read[1] instanceof FileNotFoundException);
    }
}
