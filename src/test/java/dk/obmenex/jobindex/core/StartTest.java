/*
 * Checks the app's start-up paths against the stub site. The drawer's auth title and item
 * visibility must follow the login state. An unreachable site or a site that marks the app
 * obsolete must route the splash screen to NoConnectionActivity. Tests that change the site
 * address or the "core" seed restore them in finally, because later tests reuse the same
 * process-wide state.
 */
package dk.obmenex.jobindex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import java.net.ServerSocket;
import dk.obmenex.jobindex.*;

public class StartTest extends SiteTest {
    @Test
    public void drawerFollowsLoginState() {
        MainActivity main = startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Log in", menu.findItem(R.id.nav_auth).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_quickapply).isVisible());
        // Logged out, the drawer shows "Log in", shows quick apply and hides the latest search.
        assertFalse(menu.findItem(R.id.nav_latestsearch).isVisible());

        loggedIn(0, true);
        // The title is polled rather than asserted once, since it changes only after the login
        // state has propagated.
        waitFor(() -> menu.findItem(R.id.nav_auth).getTitle().toString().equals("Log out"));
    }

    @Test
    public void unreachableSiteShowsNoConnectionAndTryAgainReloads() throws Exception {
        // Keeps the configured address so both the retry step and the finally block can put it
        // back.
        String site = System.getProperty("jobindex.site");
        // Port 0 binds a free ephemeral port; closing the socket at the end of the
        // try-with-resources block leaves a port with no listener, so connections to it are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("jobindex.site", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            // The site state is reloaded so it picks up the unreachable address instead of a
            // cached one.
            GlobalState.getInstance().reloadSite();
            ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
            Intent next = nextStarted(splash.get());
            NoConnectionActivity noConnection = Robolectric.buildActivity(NoConnectionActivity.class, next).setup().get();
            assertEquals(noConnection.getString(R.string.core_no_connection),
                    ((TextView) noConnection.findViewById(R.id.message)).getText().toString());

            // The real address must be back before "try again", or the reload triggered by the
            // retry would fail again.
            System.setProperty("jobindex.site", site);
            noConnection.findViewById(R.id.try_again).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(noConnection).getResultCode());
            // Pausing, delivering the RESULT_OK and resuming mimics returning from
            // NoConnectionActivity, which is what makes the splash screen continue to
            // MainActivity.
            splash.pause();
            shadowOf(splash.get()).receiveResult(next, Activity.RESULT_OK, null);
            splash.resume();
            assertEquals(MainActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        } finally {
            System.setProperty("jobindex.site", site);
        }
    }

    @Test
    public void obsoleteAppShowsTheSitesMessage() {
        // The seed's "obsolete_example" object is installed as the live "obsolete" entry, and its
        // own "obsolete" string is the message expected on screen.
        JsonObject core = server().seed("core");
        JsonObject obsolete = core.getAsJsonObject("obsolete_example");
        core.add("obsolete", obsolete);
        try {
            GlobalState.getInstance().reloadSite();
            Intent next = nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
            NoConnectionActivity noConnection = Robolectric.buildActivity(NoConnectionActivity.class, next).setup().get();
            assertEquals(obsolete.get("obsolete").getAsString(),
                    ((TextView) noConnection.findViewById(R.id.message)).getText().toString());
            assertEquals(View.VISIBLE, noConnection.findViewById(R.id.app_link).getVisibility());
        } finally {
            // Resets the entry to JSON null so later tests see a current app.
            core.add("obsolete", JsonNull.INSTANCE);
        }
    }
}
