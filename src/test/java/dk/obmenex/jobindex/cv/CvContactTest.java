/*
 * Exercises the CV-contact screens end to end against the stub server's "cv" seed. The tests cover
 * the list, the thread view, yes/no answers, external sharing, replies, block and retract from the
 * bottom sheet, and the back-button feedback prompt. They also cover a contact owned by another
 * user, push notifications with the nav badge, push-token registration, and the footer text rules.
 * Every test starts logged in as the first user with the seed reset from stubs/site/data/cv.json.
 * Each test ends by logging out and waiting for it. Assertions read both the UI data binding and
 * the seed JSON that the stub server mutates.
 */
package dk.obmenex.jobindex.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.PushNotifications;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.databinding.FragmentCvContactThreadContainerBinding;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;
import dk.obmenex.jobindex.ui.cvcontact.ContactConfirmActivity;
import dk.obmenex.jobindex.ui.cvcontact.CvContactActivity;
import dk.obmenex.jobindex.ui.cvcontact.CvContactThreadBottomSheet;
import dk.obmenex.jobindex.ui.cvcontact.CvThreadFragment;

public class CvContactTest extends SiteTest {
    private MainActivity main;

    @Before
    public void loginAndResetContacts() throws Exception {
        // Each top-level key of the file replaces the live seed entry, undoing changes an earlier
        // test made to contacts, blocks or tokens. Keys present only in the live seed are left as
        // they are.
        JsonObject fresh = JsonParser.parseString(Files.readString(Paths.get("stubs/site/data/cv.json"))).getAsJsonObject();
        fresh.keySet().forEach(k -> server().seed("cv").add(k, fresh.get(k)));
        main = startMain();
        logIn("anna@example.com", "secret");
    }

    @After
    public void logout() {
        AuthController.INSTANCE.logout().subscribe(r -> { }, e -> { });
        // Waiting for the logout keeps the next test's login from racing with this one.
        waitFor(() -> !GlobalState.getInstance().isLoggedIn());
    }

    private JsonObject contact(int id) {
        // Linear search over the seeded contacts; an unknown id fails the test with an
        // AssertionError naming the id.
        for (var e : server().seed("cv").getAsJsonArray("contacts"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    private String response(int id) {
        // JSON null in the seed means no answer yet and is returned as Java null.
        return contact(id).get("response").isJsonNull() ? null : contact(id).get("response").getAsString();
    }

    private CvContactActivity open(int id) {
        Intent intent = CvContactActivity.Companion.create_intent(main, id, true);
        CvContactActivity a = Robolectric.buildActivity(CvContactActivity.class, intent).setup().get();
        // The thread loads asynchronously; the binding's contact is set only once the data has
        // arrived.
        waitFor(() -> binding(a).getCvContact() != null);
        return a;
    }

    private static FragmentCvContactThreadContainerBinding binding(Activity a) {
        // The activity's layout root is the first child of the content view, and its data binding
        // holds the footer text, block flag and contact.
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String text(int res) {
        return app().getString(res);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static CvContactThreadBottomSheet sheet(CvContactActivity a) {
        // The bottom sheet is added by a fragment transaction, so the test polls until it exists
        // before picking it out.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CvContactThreadBottomSheet));
        return (CvContactThreadBottomSheet) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CvContactThreadBottomSheet).findFirst().get();
    }

    private static int logs(CvContactActivity a) {
        // Item count of the thread fragment's adapter, used as the number of log entries shown in
        // the thread.
        return ((CvThreadFragment) a.getSupportFragmentManager().findFragmentById(R.id.list_place_holder)).getAdapter().getItemCount();
    }

    @Test
    public void listOpensThread() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_CV_CONTACTS)).setup().get();
        RecyclerView view = list.findViewById(R.id.cv_contact_list);
        // The seed's first user has four contacts; the adapter is set only after they load.
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getItemCount() == 4);
        // The first row is created and bound by hand so its click listener exists without relying
        // on RecyclerView layout.
        RecyclerView.ViewHolder first = view.getAdapter().createViewHolder(view, 0);
        view.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(101, next.getIntExtra("cvContactId", 0));
        CvContactActivity a = Robolectric.buildActivity(CvContactActivity.class, next).setup().get();
        waitFor(() -> logs(a) == 1);
        assertEquals("Backend developer for our Aarhus team", ((TextView) a.findViewById(R.id.cv_contact_thread_title)).getText().toString());
    }

    @Test
    public void yesAndNoForInternalContact() {
        CvContactActivity a = open(101);
        a.findViewById(R.id.cv_contact_accept).performClick();
        // An internal yes is stored as "yes" and adds a second log entry to the thread.
        waitFor(() -> "yes".equals(response(101)) && logs(a) == 2);
        assertEquals(text(R.string.cv_feedback_thanks_positive), binding(a).getFooterText());
        a.findViewById(R.id.cv_contact_reject).performClick();
        waitFor(() -> "no".equals(response(101)));
        waitFor(() -> text(R.string.messages_feedback_popup_no).equals(binding(a).getFooterText()));
    }

    @Test
    public void yesForExternalContactSharesAfterConfirm() {
        CvContactActivity a = open(102);
        a.findViewById(R.id.cv_contact_accept).performClick();
        // For an external contact, yes first opens ContactConfirmActivity for a result instead of
        // answering directly.
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        ContactConfirmActivity c = Robolectric.buildActivity(ContactConfirmActivity.class, confirm).setup().get();
        ((TextView) c.findViewById(R.id.cv_contact_share_message)).setText("Call me");
        c.findViewById(R.id.cv_contact_share_confirm).performClick();
        // The confirm screen's result code and intent are handed back to the thread by hand, which
        // makes it send the yes with the typed message.
        shadowOf(a).receiveResult(confirm, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitFor(() -> "yes".equals(response(102)) && "Call me".equals(contact(102).get("shared_message").getAsString()));
    }

    @Test
    public void noForExternalContactIsConfirmedThenExplained() {
        CvContactActivity a = open(102);
        a.findViewById(R.id.cv_contact_reject).performClick();
        // A no for an external contact must be confirmed in an alert first; the explanation then
        // appears in the bottom sheet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "no".equals(response(102)));
        TextView message = sheet(a).requireView().findViewById(R.id.cv_contact_feedback_message);
        assertEquals(text(R.string.messages_feedback_popup_no), message.getText().toString());
    }

    @Test
    public void replyIsSentAndShownAlsoAfterARecreate() {
        ActivityController<CvContactActivity> screen = Robolectric.buildActivity(CvContactActivity.class,
                CvContactActivity.Companion.create_intent(main, 101, true)).setup();
        CvContactActivity a = screen.get();
        waitFor(() -> binding(a).getCvContact() != null);
        ((TextView) a.findViewById(R.id.cv_contact_message_text)).setText("When can we meet?");
        a.findViewById(R.id.cv_contact_send_message_btn).performClick();
        waitFor(() -> logs(a) == 2);
        // Index 1 is the newly sent message, after the one already in the seed.
        assertEquals("When can we meet?", contact(101).getAsJsonArray("messages").get(1).getAsJsonObject().get("text").getAsString());
        // Recreating the activity must still show two entries, so the reply is read back from the
        // site rather than kept only in the destroyed view.
        screen.recreate();
        waitFor(() -> logs(screen.get()) == 2);
    }

    @Test
    public void blockFromDotMenu() {
        CvContactActivity a = open(101);
        // The dot-menu button is waited for because it becomes visible only after the thread has
        // loaded.
        waitFor(() -> a.findViewById(R.id.cv_contact_open_dialog).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.cv_contact_open_dialog).performClick();
        sheet(a).requireView().findViewById(R.id.cv_contact_block).performClick();
        waitFor(() -> binding(a).getIsBlocked());
        // The stub keeps blocked ids per user id; user "1" must now have exactly [11].
        assertEquals("[11]", server().seed("cv").getAsJsonObject("blocked").get("1").toString());
        assertEquals(text(R.string.messages_company_blocked), binding(a).getFooterText());
    }

    @Test
    public void retractFromDotMenu() {
        CvContactActivity a = open(103);
        a.findViewById(R.id.cv_contact_open_dialog).performClick();
        sheet(a).requireView().findViewById(R.id.cv_contact_retract).performClick();
        // Retracting resets the stored answer to null and the footer to the feedback question.
        waitFor(() -> response(103) == null && text(R.string.cv_feedback_title).equals(binding(a).getFooterText()));
    }

    @Test
    public void backAsksForFeedbackAndStaysWhenItFails() {
        CvContactActivity a = open(101);
        // The number of shown dialogs is recorded so the assertion after the home click can tell
        // that exactly one new dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        JsonObject gone = contact(101);
        // The seed is changed under the server's lock because the stub server reads it from its
        // own thread.
        synchronized (server()) {
            // Removing the contact makes the feedback request fail, which must show the error
            // toast and keep the screen open.
            server().seed("cv").getAsJsonArray("contacts").remove(gone);
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> text(R.string.error_title).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        synchronized (server()) {
            server().seed("cv").getAsJsonArray("contacts").add(gone);
        }
        a.onBackPressed();
        // List item 1 answers no, as the no stored for contact 101 below shows; this time the
        // request succeeds and the activity finishes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> "no".equals(response(101)) && a.isFinishing());
    }

    @Test
    public void contactOfAnotherUserShowsWrongUser() {
        Intent intent = CvContactActivity.Companion.create_intent(main, 201, true);
        CvContactActivity a = Robolectric.buildActivity(CvContactActivity.class, intent).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The wrong-user dialog names the account that is logged in now.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("anna@example.com"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logInFrom(a, "bo@example.com", "secret2");
        // After logging in as the owner, the thread is started again and must load.
        CvContactActivity again = Robolectric.buildActivity(CvContactActivity.class, nextStarted(a, CvContactActivity.class)).setup().get();
        waitFor(() -> binding(again).getCvContact() != null);
    }

    private static Intent message(String userId) {
        // Builds the intent a Firebase data message is delivered as; the count of 150 is above the
        // badge cap checked later.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("userid", userId).putExtra("channel_id", "1")
                .putExtra("title", "Acme Software").putExtra("body", "New message")
                .putExtra("notification_counts", "{\"cv_contacts\":150,\"total\":150}");
    }

    private void push(String userId, int thread) {
        // The threadid in "data" decides which thread the notification opens.
        Intent message = message(userId).putExtra("data", "{\"threadid\":" + thread + "}");
        // startCommand delivers the intent to the service, which handles it as an incoming
        // message.
        Robolectric.buildService(PushNotifications.class, message).create().startCommand(0, 1);
    }

    private static TextView badge(MainActivity m) {
        NavigationView nav = m.findViewById(R.id.nav_view);
        return nav.getMenu().findItem(R.id.nav_cvcontacts).getActionView().findViewById(R.id.badge_text);
    }

    @Test
    public void pushForUserOpensThreadAndCapsBadge() {
        // Before any push the badge shows the seeded count of 2.
        waitFor(() -> "2".equals(badge(main).getText().toString()));
        push("1", 101);
        push("1", 102);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        Set<Integer> threads = new HashSet<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
            // The notification's PendingIntent may carry a back stack of intents; the last is the
            // one that opens the thread.
            assertEquals(CvContactActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
            threads.add(opens[opens.length - 1].getIntExtra("cvContactId", 0));
        }
        assertEquals(Set.of(101, 102), threads);
        // A count of 150 is shown as "99", the badge's cap.
        waitFor(() -> "99".equals(badge(main).getText().toString()));
        // A message with no data and so no threadid must not add a notification; the count stays
        // at 2.
        Robolectric.buildService(PushNotifications.class).create().get().onMessageReceived(new RemoteMessage(message("1").getExtras()));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    private JsonObject tokens() {
        return server().seed("cv").getAsJsonObject("push_tokens");
    }

    @Test
    public void tokenRegisteredAfterLoginAndClearedByAnotherUsersMessage() {
        // Under the test environment the token task is expected to have already completed, so
        // getResult is read directly.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        startMain();
        waitFor(() -> tokens().has(token));
        // The token is registered for user 1 with channel 1 marked "1".
        assertEquals(1, tokens().getAsJsonObject(token).get("user_id").getAsInt());
        assertEquals("1", tokens().getAsJsonObject(token).get("channel_1").getAsString());
        push("2", 101);
        // A message addressed to another user makes the app unregister its token, and no
        // notification is shown for it.
        waitFor(() -> !tokens().has(token));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void footerTextFollowsState() {
        CvContactActivity a = open(103);
        FragmentCvContactThreadContainerBinding b = binding(a);
        // Contact 103 starts with the positive thanks footer.
        assertEquals(text(R.string.cv_feedback_thanks_positive), b.getFooterText());
        b.setFeedbackState(0);
        assertEquals(text(R.string.cv_feedback_thanks_negative_semisearch), b.getFooterText());
        // Blocking takes priority over the feedback state in the footer text.
        b.setIsBlocked(true);
        assertEquals(text(R.string.messages_company_blocked), b.getFooterText());
        b.setIsBlocked(false);
        b.setFeedbackState(3);
        // Feedback state 3 has no footer text, so the footer is empty.
        assertEquals("", b.getFooterText());
    }
}
