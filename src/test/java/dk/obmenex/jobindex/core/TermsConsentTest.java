/*
 * Checks how the app reacts to the site's pending-terms and consent rules using the stub server. A
 * probe endpoint echoes any status code with a pending_terms body. This drives the HTTP client's
 * error handling: 403 opens the policy screen and keeps the login, while 401 logs out. Other tests
 * accept or leave the terms dialog and record cookie consent through ConsentActivity. They also
 * check that the session on the stub then carries the consent. Login is checked to prompt for
 * notification channel "1".
 */
package dk.obmenex.jobindex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import dk.obmenex.jobindex.*;
import dk.obmenex.jobindex.helper.ConsentController;
import dk.obmenex.jobindex.json.HTTPClient;
import dk.obmenex.jobindex.json.ressources.IConsents;
import dk.obmenex.jobindex.ui.ConsentActivity;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;
import dk.obmenex.jobindex.ui.util.PolicyHTMLWebViewActivity;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Path;
import sitestub.Reply;

public class TermsConsentTest extends SiteTest {
    /**
     * Retrofit interface used only to send requests that hit the probe route.
     */
    interface Probe {
        @GET("coretest/{code}") Observable<ResponseBody> get(@Path("code") int code);
    }

    @BeforeClass
    public static void probeRoute() {
        // The captured digits are used both as the HTTP status and as the route match, so
        // probe.get(403) gets a 403 whose body carries a pending_terms error. The route is
        // registered once per class because the server is shared.
        server().route("GET", "/api/app/coretest/(\\d+)", c -> Reply.json(Integer.parseInt(c.match.group(1)),
                "{\"errors\":[{\"error_type\":\"pending_terms\"}]}"));
    }

    private static AlertDialog latestDialog() {
        // A one-element array lets the polling lambda store the dialog it found. waitFor keeps
        // polling until the latest dialog is an AlertDialog, which skips non-alert dialogs shown
        // earlier.
        Object[] dialog = new Object[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog);
        return (AlertDialog) dialog[0];
    }

    @Test
    public void acceptingTheTermsDialogIsRecordedOnTheSite() {
        JsonObject user = loggedIn(1, false);
        Robolectric.buildActivity(SplashScreen.class).setup();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting succeeds only once the stub's user record flips has_accepted_latest, so the
        // test polls that record rather than the UI.
        waitFor(() -> user.getAsJsonObject("user_terms").get("has_accepted_latest").getAsBoolean());
    }

    @Test
    public void leavingTheTermsReadFromTheMainScreenGoesBackToIt() {
        MainActivity main = startMain();
        loggedIn(1, false);
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button opens the terms page from MainActivity; pressing back there must
        // start MainActivity again.
        Activity terms = Robolectric.buildActivity(PolicyHTMLWebViewActivity.class, nextStarted(main, PolicyHTMLWebViewActivity.class)).setup().get();
        terms.onBackPressed();
        nextStarted(terms, MainActivity.class);
    }

    @Test
    public void forbiddenPendingTermsOpensThePolicyAndUnauthorizedLogsOut() {
        loggedIn(1, false);
        Probe probe = HTTPClient.INSTANCE.service(Probe.class, true);
        String[] body = new String[1];
        // For an HTTP error the raw error body is read; any other failure is stored as its text,
        // so the assertion message below shows what went wrong.
        probe.get(403).subscribe(r -> { }, e -> body[0] = e instanceof HttpException
                ? ((HttpException) e).response().errorBody().string() : e.toString());
        waitFor(() -> body[0] != null);
        assertTrue(body[0], body[0].contains("pending_terms"));
        Intent[] next = new Intent[1];
        // The policy screen is started from the application context, not from an activity, so the
        // application shadow is polled for it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PolicyHTMLWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // A 403 with pending_terms must not log the user out; only the 401 below does.
        assertTrue(UserState.Companion.getState().isLoggedIn());
        probe.get(401).subscribe(r -> { }, e -> { });
        waitFor(() -> !UserState.Companion.getState().isLoggedIn());
    }

    @Test
    public void savedConsentTravelsWithEveryRequest() {
        // Clearing the consent log makes MainActivity start ConsentActivity as its first next
        // activity.
        ConsentController.INSTANCE.setConsentLog(null);
        MainActivity main = startMain();
        Intent next = nextStarted(main);
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.consent_accept_all).performClick();
        assertTrue(ConsentController.INSTANCE.getHasAcceptedStatistics());
        // Accepting statistics must also register at least one tracker on the application.
        assertFalse(main.getJixApplication().getTracker().getTrackers().isEmpty());

        HTTPClient.INSTANCE.service(IConsents.class, false).getConsentSettings().subscribe(r -> { }, e -> { });
        // The site-state cookie identifies the stub session whose "consent" attribute the next
        // request should fill.
        String cookie = GlobalState.getInstance().requestSiteState().blockingFirst().getCookie();
        waitFor(() -> String.valueOf(server().session(cookie).attrs.get("consent")).contains("statistics"));
        // ConsentController is a shared singleton, so its consent state is reset for the tests
        // that follow.
        ConsentController.INSTANCE.setUrlEncodedConsentLog(null);
        ConsentController.INSTANCE.setHasAcceptedStatistics(false);
    }

    @Test
    public void loginPromptsForTheNotificationChannel() {
        MainActivity main = startMain();
        AuthController.INSTANCE.login("anna@example.com", "secret").subscribe(r -> { }, e -> { });
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // The channel is created only after the dialog shown at login is confirmed, hence the
        // polling.
        waitFor(() -> notifications.getNotificationChannel("1") != null);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("1").getImportance());
    }
}
