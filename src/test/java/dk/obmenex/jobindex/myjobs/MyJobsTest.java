/*
 * UI tests for the my-jobs screen inside MainActivity, driven against the stub server's saved-jobs
 * seed for user "1". They cover listing, the archive and applied filters, the error retry, the
 * logged-out prompt, quick apply, the job bottom sheet and the allow-contact confirmation. The
 * drawer's quick-apply profile is checked too. Each test replaces the saved map with MINE and puts
 * the old value back afterwards. The cache is cleared first, so the list always comes from the
 * site. Because the main looper is paused, the helpers settle it by advancing its clock in 50 ms
 * steps while polling for the expected state.
 */
package dk.obmenex.jobindex.myjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.model.MyJobsCache;
import dk.obmenex.jobindex.ui.auth.AuthActivity;
import dk.obmenex.jobindex.ui.job.MyJobBottomSheet;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyDrawerContainerFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyTabbarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Anna's my jobs: h1001 and h1002 (applied) still posted, h1005 archived. */
public class MyJobsTest extends SiteTest {
    /**
     * Keyed by job id, with the flags the stub stores for each saved job.
     */
    private static final String MINE = "{h1001:{saved:true,applied:false,allow_contact:false,archived:false},"
            + "h1002:{saved:true,applied:true,allow_contact:false,archived:false},"
            + "h1005:{saved:true,applied:false,allow_contact:false,archived:true}}";
    private JsonElement seeded;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void saveAnnasJobs() {
        MyJobsCache.getInstance().clear();
        // The previous value is kept so restore can put it back for later tests.
        seeded = setSaved(JsonParser.parseString(MINE));
        synchronized (server()) {
            // An empty applications list makes the quick-apply test's first entry the one it sent.
            server().seed("myjobs").add("applications", new JsonArray());
        }
    }

    @After
    public void restore() {
        setSaved(seeded);
    }

    @Test
    public void myJobsListsTheSavedJobs() {
        open(true);
        assertEquals("Backend developer", ((TextView) row(0).findViewById(R.id.search_result_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.connection_error).getVisibility());
    }

    @Test
    public void filtersNarrowTheListAndClearFiltersShowsAll() {
        open(true);
        shadowOf(main).clickMenuItem(R.id.filter);
        assertTrue(main.findViewById(R.id.filters).isShown());
        // Entry 2 of the archive filter is the archived jobs, one of which is saved.
        assertEquals("No longer posted (1)", choose(R.id.filter_archive, 2));
        await(() -> list.getAdapter().getItemCount() == 1);
        // h1005 is not applied, so the applied filter on archived jobs shows zero and the
        // clear-filters button appears.
        assertEquals("Applied (0)", choose(R.id.filter_applied, 1));
        View clear = main.findViewById(R.id.clear_filters);
        await(() -> list.getAdapter().getItemCount() == 0 && clear.isShown());
        clear.performClick();
        await(() -> list.getAdapter().getItemCount() == 3 && !clear.isShown());
    }

    @Test
    public void tryAgainAfterAnErrorLoadsTheList() {
        // A string in place of the saved map makes the list request fail, which shows the
        // connection error.
        JsonElement mine = setSaved(new JsonPrimitive("broken"));
        main = start(true);
        View error = main.findViewById(R.id.connection_error);
        await(error::isShown);
        setSaved(mine);
        main.findViewById(R.id.try_again).performClick();
        list = main.findViewById(R.id.myjobs_list);
        await(() -> list.getAdapter().getItemCount() == 3 && !error.isShown());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        main = start(false);
        View login = main.findViewById(R.id.login_required_login);
        await(login::isShown);
        assertFalse(main.findViewById(R.id.refresh_layout).isShown());
        // Logged out, the list area and the filter menu item are both hidden.
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.filter).isVisible());
        login.performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickApplySendsTheProfileAndMarksTheJobApplied() {
        open(true);
        row(0).findViewById(R.id.search_result_quickapply).performClick();
        await(() -> saved("h1001").get("applied").getAsBoolean());
        assertTrue(Jobs.getJob("h1001").isApplied());
        assertEquals(main.getString(R.string.quickapply_sent), ShadowToast.getTextOfLatestToast());
        synchronized (server()) {
            JsonObject sent = server().seed("myjobs").getAsJsonArray("applications").get(0).getAsJsonObject();
            // The stub records the applied job id and the email of the profile that was sent.
            assertEquals("h1001 anna@example.com", sent.get("tid").getAsString() + " " + sent.get("email").getAsString());
        }
    }

    @Test
    public void sheetMarksAppliedAndRemoves() {
        open(true);
        sheet("h1001").findViewById(R.id.applied_myjob).performClick();
        await(() -> saved("h1001").get("applied").getAsBoolean());
        sheet("h1001").findViewById(R.id.remove_myjob).performClick();
        await(() -> saved("h1001") == null && list.getAdapter().getItemCount() == 2);
        assertFalse(Jobs.getJob("h1001").getSaveState().isSaved());
        // The sheet for an id that is not in the list has no dialog.
        assertNull(sheet("h404"));
    }

    @Test
    public void allowContactAsksUntilRemembered() {
        open(true);
        allowContact();
        // The first enable asks for confirmation; without "remember" the next enable will ask
        // again.
        confirm(false);
        await(() -> saved("h1001").get("allow_contact").getAsBoolean());
        allowContact();
        // Turning allow-contact off never asks for confirmation.
        await(() -> !saved("h1001").get("allow_contact").getAsBoolean());
        allowContact();
        confirm(true);
        await(() -> saved("h1001").get("allow_contact").getAsBoolean());
        allowContact();
        await(() -> !saved("h1001").get("allow_contact").getAsBoolean());
        allowContact();
        await(() -> saved("h1001").get("allow_contact").getAsBoolean());
        // With "remember" checked, enabling again needs no dialog, so the latest dialog is not an
        // alert.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void drawerQuickApplyShowsTheProfileToEdit() {
        open(true);
        DrawerLayout drawer = main.findViewById(R.id.menu_drawer_layout);
        // Without animation the drawer opens and closes at once, so no animation frames need to
        // run.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_quickapply, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        settle();
        QuickApplyDrawerContainerFragment container = (QuickApplyDrawerContainerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.activity_loaded);
        assertEquals(QuickApplyTabbarFragment.Companion.getTAG(), container.getCurrentFragmentTag());
        View edit = ((QuickApplyTabbarFragment) container.getCurrentFragment()).getQuickApplyEditFragment().requireView();
        assertEquals("Anna", ((TextView) edit.findViewById(R.id.profile_firstname)).getText().toString());
    }

    private void allowContact() {
        // A new sheet is opened for each click so its toggle reflects the current saved state.
        View allow = sheet("h1001").findViewById(R.id.allow_contact);
        await(allow::isShown);
        allow.performClick();
        settle();
    }

    private static void confirm(boolean remember) {
        // Expects the confirmation dialog to be the latest one shown; its "remember" checkbox sets
        // whether the choice is kept.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.remember)).setChecked(remember);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private Dialog sheet(String tid) {
        MyJobBottomSheet sheet = new MyJobBottomSheet();
        Bundle args = new Bundle();
        args.putString(MyJobBottomSheet.ARGS_JOB, tid);
        // The sheet finds its job through the ARGS_JOB argument.
        sheet.setArguments(args);
        sheet.show(main.getSupportFragmentManager(), null);
        // show commits the fragment asynchronously, so the looper is run before reading the
        // dialog.
        settle();
        return sheet.getDialog();
    }

    private String choose(int filter, int entry) {
        main.findViewById(filter).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The label is read before the click, because the click dismisses the dialog.
        String label = items.getAdapter().getItem(entry).toString();
        items.performItemClick(items.getAdapter().getView(entry, null, items), entry, entry);
        return label;
    }

    private void open(boolean loggedIn) {
        main = start(loggedIn);
        list = main.findViewById(R.id.myjobs_list);
        // The three saved jobs in MINE must appear before a test proceeds.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    private static MainActivity start(boolean loggedIn) {
        // Login waits for the site state to load so the session exists before logging in.
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded());
        if (loggedIn) logIn("anna@example.com", "secret");
        return Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_MYJOBS)).setup().get();
    }

    private View row(int position) {
        // Running the looper lets the RecyclerView lay out; without it the view holder lookup
        // returns null.
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonElement setSaved(JsonElement mine) {
        // The stub server reads the seed from its own thread, so it is changed under the server's
        // lock.
        synchronized (server()) {
            JsonObject saved = server().seed("search").getAsJsonObject("saved");
            JsonElement old = saved.get("1");
            saved.add("1", mine);
            return old;
        }
    }

    private static JsonObject saved(String tid) {
        synchronized (server()) {
            // Returns null when the job is no longer saved, which the removal test relies on.
            return server().seed("search").getAsJsonObject("saved").getAsJsonObject("1").getAsJsonObject(tid);
        }
    }

    private static void await(BooleanSupplier condition) {
        // Each poll first runs pending main-looper work, so UI updates posted by responses can
        // happen between checks.
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        // Advancing the paused main looper's clock by 50 ms runs every task due in that window,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
