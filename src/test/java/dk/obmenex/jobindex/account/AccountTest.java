/*
 * Robolectric tests of login, sign-up, logout, password setting and unsaved profile edits, run
 * against the local site server that SiteTest points the app at. Each test starts the app through
 * startMain, drives the real screens through their data bindings or the drawer, and checks both
 * the screen and the server's seeded account data, which user() reads and changes directly.
 * drawerItem and settle run the drawer's movement to its end by idling the main looper.
 * openProfile stores its MainActivity in a field that openDrawer then uses, so openDrawer only
 * works after openProfile.
 */
package dk.obmenex.jobindex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.UserState;
import dk.obmenex.jobindex.databinding.ActivityAuthBinding;
import dk.obmenex.jobindex.databinding.ActivityPasswordBinding;
import dk.obmenex.jobindex.databinding.ActivityQuickApplyEditBinding;
import dk.obmenex.jobindex.ui.auth.AuthActivity;
import dk.obmenex.jobindex.ui.auth.PasswordActivity;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AccountTest extends SiteTest {

    /**
     * The full path from the drawer's login item: the drawer starts AuthActivity, a good submit
     * finishes it with RESULT_OK, and the main screen then shows the success text, the profile
     * link in the drawer header and a logout label on the same item.
     */
    @Test
    public void logInThroughTheDrawer() {
        MainActivity main = startMain();
        drawerItem(main, R.id.nav_auth);
        // Any other activities started first are passed over; only the AuthActivity intent is
        // built.
        Intent intent = nextStarted(main, AuthActivity.class);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        ActivityAuthBinding b = binding(auth);
        b.authEmail.setText("anna@example.com");
        b.authPassword.setText("secret");
        b.authSubmit.performClick();
        waitFor(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // waitFor keeps idling the looper until the message appears, because the main screen is
        // not updated in the same step as the finish.
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.login_successful_noname)));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(shows(nav.getHeaderView(0), main.getString(R.string.menu_header_edit_profile)));
        assertEquals(main.getString(R.string.logout), nav.getMenu().findItem(R.id.nav_auth).getTitle().toString());
        // The user state must hold the account's name too, not only the screen.
        assertEquals("Anna Andersson", UserState.Companion.getState().getPersonName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // The app is started first so its site state is set up before the login screen submits;
        // the screen itself is built without an intent.
        startMain();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ActivityAuthBinding b = binding(auth);
        b.authEmail.setText("anna@example.com");
        b.authPassword.setText("wrong");
        b.authSubmit.performClick();
        waitFor(() -> b.authError.getVisibility() == View.VISIBLE);
        // The server's own message is shown as is, the screen stays open and no user becomes
        // logged in.
        assertEquals("Wrong e-mail or password.", b.authError.getText().toString());
        assertFalse(auth.isFinishing());
        assertFalse(UserState.Companion.getState().isLoggedIn());
    }

    @Test
    public void signUpCreatesTheAccountAndLogsIn() {
        MainActivity main = startMain();
        // The second argument puts the screen in sign-up mode; the intent it starts is then built
        // as the real screen.
        AuthActivity.Companion.start(main, true);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, nextStarted(main, AuthActivity.class)).setup().get();
        ActivityAuthBinding b = binding(auth);
        // The nanoTime suffix keeps the address new on a server shared across tests, since a taken
        // address is refused (see the next test).
        String email = "cleo" + System.nanoTime() + "@example.com";
        b.authFirstname.setText("Cleo");
        b.authLastname.setText("Carlsson");
        b.authEmail.setText(email);
        b.authPassword.setText("secret3");
        b.authSubmit.performClick();
        waitFor(auth::isFinishing);
        UserState state = UserState.Companion.getState();
        assertEquals(email, state.getEmail());
        assertEquals("Cleo Carlsson", state.getPersonName());
        // The account is found in the server's data, so the server stored it, not only the app.
        assertNotNull(user(email));
    }

    @Test
    public void signUpWithATakenEmailIsRefused() {
        startMain();
        // Here sign-up mode comes from a plain "signup" extra instead of AuthActivity.start.
        Intent intent = new Intent().putExtra("signup", true);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        ActivityAuthBinding b = binding(auth);
        b.authEmail.setText("bo@example.com");
        b.authPassword.setText("secret9");
        b.authSubmit.performClick();
        waitFor(() -> b.authError.getVisibility() == View.VISIBLE);
        assertEquals("There is already an account with this e-mail address.", b.authError.getText().toString());
        // bo's stored password is still the seeded one, so the refused sign-up changed nothing on
        // the server.
        assertEquals("secret2", user("bo@example.com").get("password").getAsString());
    }

    @Test
    public void logOutThroughTheDrawer() {
        MainActivity main = startMain();
        logIn("anna@example.com", "secret");
        // Logging out asks first in a dialog; the tap clicks its positive button before the drawer
        // settles.
        drawerItem(main, R.id.nav_auth, () -> {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        NavigationView nav = main.findViewById(R.id.nav_view);
        waitFor(() -> main.getString(R.string.login).equals(nav.getMenu().findItem(R.id.nav_auth).getTitle().toString()));
        waitFor(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.logout_successful)));
        // With no user logged in, the contacts badge must be back at 0 and hidden.
        View badge = nav.getMenu().findItem(R.id.nav_cvcontacts).getActionView();
        assertEquals("0", ((TextView) badge.findViewById(R.id.badge_text)).getText().toString());
        assertEquals(View.GONE, badge.findViewById(R.id.badge_layout).getVisibility());
        assertFalse(UserState.Companion.getState().isLoggedIn());
    }

    @Test
    public void userWithoutPasswordSetsOne() {
        // This changes bo's record on the shared server; the finally block restores the password
        // and flag so later tests can still log in as bo with secret2.
        JsonObject bo = user("bo@example.com");
        bo.addProperty("has_password", false);
        try {
            startMain();
            logIn("bo@example.com", "secret2");
            // A fresh MainActivity is built after login; it is the one expected to send a user
            // without a password to PasswordActivity.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent intent = nextStarted(main, PasswordActivity.class);
            PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
            ActivityPasswordBinding b = binding(activity);
            assertEquals(View.VISIBLE, b.passwordIntro.getVisibility());
            b.passwordNew.setText("newsecret");
            b.passwordRepeat.setText("other");
            b.passwordSave.performClick();
            // The mismatch error is checked with no wait, so it must be set in the same step as
            // the click.
            assertEquals(activity.getString(R.string.account_password_mismatch), b.passwordError.getText().toString());
            b.passwordRepeat.setText("newsecret");
            b.passwordSave.performClick();
            waitFor(activity::isFinishing);
            // bo is the same object the server holds, so the new password is read straight from
            // the server's data.
            assertEquals("newsecret", bo.get("password").getAsString());
            assertTrue(UserState.Companion.getState().getHasSetPassword());
        } finally {
            bo.addProperty("password", "secret2");
            bo.addProperty("has_password", true);
        }
    }

    @Test
    public void unsavedProfileEditsAreSavedFromThePopup() {
        ActivityQuickApplyEditBinding b = openProfile();
        b.profileCity.setText("Malmö");
        // Opening the drawer with unsaved edits raises a popup; its positive button saves the
        // edits to the server.
        openDrawer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Malmö".equals(user("bo@example.com").get("address_city").getAsString()));
        waitFor(() -> "Malmö".equals(UserState.Companion.getState().getAddressCity()));
        // The server's combined address field must carry the new city as well.
        assertEquals("Kungsgatan 5, 411 19 Malmö", user("bo@example.com").get("address").getAsString());
    }

    @Test
    public void discardingUnsavedProfileEditsResetsTheFields() {
        ActivityQuickApplyEditBinding b = openProfile();
        String city = b.profileCity.getText().toString();
        b.profileCity.setText("Lund");
        // The negative button discards: the field goes back to the value read before the edit and
        // the server keeps the old city.
        openDrawer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> city.equals(b.profileCity.getText().toString()));
        assertEquals(city, user("bo@example.com").get("address_city").getAsString());
    }

    /**
     * Set by openProfile and read by openDrawer, so each profile test must call openProfile first.
     */
    private MainActivity profileMain;

    private ActivityQuickApplyEditBinding openProfile() {
        profileMain = startMain();
        logIn("bo@example.com", "secret2");
        NavigationView nav = profileMain.findViewById(R.id.nav_view);
        // Id 0 skips the menu action; the runnable opens the profile through the drawer header
        // instead, then the drawer settles.
        drawerItem(profileMain, 0, () -> profileMain.menuHeaderClicked(nav.getHeaderView(0)));
        QuickApplyFragment fragment = (QuickApplyFragment) profileMain.getSupportFragmentManager()
                .findFragmentByTag(QuickApplyFragment.Companion.getTAG());
        ActivityQuickApplyEditBinding b = DataBindingUtil.getBinding(fragment.requireView());
        assertEquals("Bo", b.profileFirstname.getText().toString());
        // The freshly loaded profile must count as unchanged, so the popup the tests see comes
        // only from their own edits.
        assertFalse(fragment.viewModelChanged());
        return b;
    }

    /** Starts the drawer moving; returns the unsaved-edits popup that shows. */
    private AlertDialog openDrawer() {
        ((DrawerLayout) profileMain.findViewById(R.id.menu_drawer_layout)).openDrawer(GravityCompat.START);
        String text = profileMain.getString(R.string.account_unsaved);
        AlertDialog[] popup = new AlertDialog[1];
        // Every shown dialog is searched for one still showing the unsaved-edits text, since a
        // dialog shown earlier in the test may also be in the list.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shows(d.getWindow().getDecorView(), text)) popup[0] = (AlertDialog) d;
            }
            return popup[0] != null;
        });
        DrawerLayout drawer = profileMain.findViewById(R.id.menu_drawer_layout);
        settle(drawer);
        // While the popup is up the drawer must be locked closed, so the opening started above
        // does not finish.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        return popup[0];
    }

    private static <T extends ViewDataBinding> T binding(Activity activity) {
        // The content view's first child is the root the activity inflated with data binding; the
        // binding's type comes from the caller's assignment.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void drawerItem(MainActivity main, int id) {
        drawerItem(main, id, null);
    }

    /** Opens the drawer, taps the item (or runs the tap), lets the drawer's closing run to its end. */
    private static void drawerItem(MainActivity main, int id, Runnable tap) {
        DrawerLayout drawer = main.findViewById(R.id.menu_drawer_layout);
        // Opened without animation; performIdentifierAction then runs the item's selection as a
        // tap would.
        drawer.openDrawer(GravityCompat.START, false);
        if (id != 0) ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        if (tap != null) tap.run();
        settle(drawer);
    }

    /**
     * Runs queued work, lets one second of clock time pass, then calls computeScroll so the drawer
     * catches up with the elapsed time, and runs whatever that queues.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the server's own record, so changes made through it are seen by the server; null
     * when no user has the address.
     */
    private JsonObject user(String email) {
        for (JsonElement e : server().seed("account").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("email").getAsString().equals(email)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; partial matches do not
     * count, and hidden views are searched too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
