package dk.obmenex.jobindex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import dk.obmenex.jobindex.ui.auth.AuthActivity;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;

import sitestub.SiteServer;

/** Base of the app's tests: one local site server per Robolectric sandbox, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    private static SiteServer server;

    @BeforeClass
    public static void startSiteServer() {
        // Each Robolectric sandbox (e.g. one with native graphics) loads this class and its server anew.
        if (server == null) server = SiteServer.start(0);
        System.setProperty("jobindex.site", server.url());
    }

    /** Lets shown snackbars time out: their manager is shared by all tests, the looper is not. */
    @After
    public void letSnackbarsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    protected static SiteServer server() {
        return server;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity of this class that the app starts, passing over others. */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent next;
        do next = nextStarted(activity); while (!type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The site state reloaded with a session of a seeded user's copy. */
    public static JsonObject loggedIn(int index, boolean termsAccepted) {
        JsonObject user = server().seed("account").getAsJsonArray("users").get(index).getAsJsonObject().deepCopy();
        user.getAsJsonObject("user_terms").addProperty("has_accepted_latest", termsAccepted);
        String cookie = "core-" + System.nanoTime();
        server().session(cookie).user = user;
        RuntimeEnvironment.getApplication().getSharedPreferences("Category", 0).edit().putString("app_cookie", cookie).commit();
        GlobalState.getInstance().reloadSite();
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded());
        return user;
    }

    /** Logs in through the app's AuthController, as the login screen does, and waits for the logged-in state. */
    public static void logIn(String email, String password) {
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded());
        AuthController.INSTANCE.login(email, password).subscribe(r -> { }, e -> { throw new AssertionError(e); });
        waitFor(() -> GlobalState.getInstance().isLoggedIn());
    }

    /** Logs in on the login screen that the activity opened, and hands the screen's result back to the activity. */
    public static void logInFrom(Activity opener, String email, String password) {
        Intent login = nextStarted(opener, AuthActivity.class);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, login).setup().get();
        ((EditText) auth.findViewById(R.id.auth_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        auth.findViewById(R.id.auth_submit).performClick();
        waitFor(auth::isFinishing);
        shadowOf(opener).receiveResult(login, shadowOf(auth).getResultCode(), null);
    }

    /** Starts the app as the launcher does (SplashScreen) and returns the MainActivity it opens. */
    public static MainActivity startMain() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }
}
