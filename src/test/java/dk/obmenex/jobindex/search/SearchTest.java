/*
 * Drives the job search through MainActivity against the SiteTest server: entering words and geo
 * areas, running and re-running searches, editing a search, and opening an ad from a result. It
 * also covers saving jobs by long press, with or without a login, saved searches, Query storage in
 * SharedPreferences, and the save-state rules of JobsearchItem. The last search lives in the
 * LastSearch preferences, and when one is stored there, startup goes straight to the results
 * screen. The helpers at the end fetch a job, read the server's saved-job seed under its lock,
 * store a Query, and wait for the current fragment or its result count. They also settle the main
 * looper so RecyclerView rows exist before they are read.
 */
package dk.obmenex.jobindex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.data.GeoAreaSuggestion;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.event.EventBus;
import dk.obmenex.jobindex.event.MyJobEvent;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.model.Query;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;
import dk.obmenex.jobindex.ui.job.AdDisplayActivity;
import dk.obmenex.jobindex.ui.job.AppetizerActivity;
import dk.obmenex.jobindex.ui.main.SavedSearchesFragment;
import dk.obmenex.jobindex.ui.search.SearchOptionsFragment;
import dk.obmenex.jobindex.ui.search.SearchResultFragment;
import dk.obmenex.jobindex.ui.search.adapter.SelectGeoAreaRecyclerViewAdapter;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SearchTest extends SiteTest {

    @Test
    public void searchWithWordsAndAnAreaListsTheMatchingJobs() {
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.search_words)).setText("developer");
        main.findViewById(R.id.search_geo_areas).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.geo_area_list);
        SelectGeoAreaRecyclerViewAdapter areas = (SelectGeoAreaRecyclerViewAdapter) list.getAdapter();
        ((EditText) dialog.findViewById(R.id.geo_area_text)).setText("skå");
        waitFor(() -> areas.getCompletions() != null && areas.getCompletions().size() == 1);
        // Clicks adapter position 2 to pick the suggestion; the assertion below shows it to be
        // Skåne.
        row(list, 2).performClick();
        settle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Skåne", text(main, R.id.search_geo_areas));

        main.findViewById(R.id.search_button).performClick();
        // A search for developer in Skåne must list two jobs, the first being Frontend developer.
        RecyclerView results = results(main, 2);
        assertEquals("Frontend developer", ((TextView) row(results, 0).findViewById(R.id.search_result_title)).getText().toString());
        // Running a search stores it as the last search.
        assertTrue(Query.hasSavedQuery(lastSearch()));
    }

    @Test
    public void aDoubleTapRemovesOnlyThatPickedArea() {
        ArrayList<GeoAreaSuggestion> areas = new ArrayList<>();
        // Region 200 then Municipality 2; the picked-area list follows this order.
        areas.add(new GeoAreaSuggestion(200, "Skåne", null, "Region", 1));
        areas.add(new GeoAreaSuggestion(2, "Göteborg", null, "Municipality", 2));
        save(new Query("", areas));
        MainActivity main = startMain();
        // A stored query makes startup open the results screen, so editing the search leads back
        // to the options with these areas.
        waitFor(() -> current(main) instanceof SearchResultFragment);
        main.findViewById(R.id.edit_search).performClick();
        settle();
        main.findViewById(R.id.search_geo_areas).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.geo_area_list);
        SelectGeoAreaRecyclerViewAdapter adapter = (SelectGeoAreaRecyclerViewAdapter) list.getAdapter();
        waitFor(() -> adapter.getCompletions() != null && !adapter.getCompletions().isEmpty());
        View remove = row(list, 1).findViewById(R.id.delete_image_view_touch_area);
        // Clicks the same remove control twice; the first click removes that row's area, and the
        // second must not remove the area that takes its place.
        remove.performClick();
        remove.performClick();
        settle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Göteborg", text(main, R.id.search_geo_areas));
    }

    @Test
    public void latestSearchRunsTheSavedQueryAgain() {
        save(new Query("nurse", new ArrayList<>()));
        MainActivity main = startMain();
        // Asserted without waiting, because a stored query makes startup show the results screen
        // at once.
        assertTrue(current(main) instanceof SearchResultFragment);
        results(main, 1);
        assertTrue(text(main, R.id.search_status).startsWith("1 job"));
    }

    @Test
    public void editSearchGoesBackToTheOptions() {
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.search_words)).setText("driver");
        main.findViewById(R.id.search_button).performClick();
        results(main, 1);
        main.findViewById(R.id.edit_search).performClick();
        settle();
        assertTrue(current(main) instanceof SearchOptionsFragment);
        // The options screen must keep the words of the search just run.
        assertEquals("driver", text(main, R.id.search_words));
    }

    @Test
    public void aResultOpensItsAppetizerAndThenTheAd() {
        save(new Query("bus", new ArrayList<>()));
        MainActivity main = startMain();
        row(results(main, 1), 0).performClick();
        // Clicking a result marks the job as seen before the appetizer opens.
        assertTrue(Jobs.isSeen("h1011"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AppetizerActivity.class.getName(), open.getComponent().getClassName());
        Activity appetizer = Robolectric.buildActivity(AppetizerActivity.class, open).setup().get();
        settle();
        assertEquals("Bus driver", text(appetizer, R.id.appetizer_title));
        ViewGroup buttons = (ViewGroup) ((ViewGroup) appetizer.findViewById(R.id.appetizer_buttons)).getChildAt(0);
        // The second child of the first row of buttons opens the full ad.
        buttons.getChildAt(1).performClick();
        Intent ad = shadowOf(appetizer).getNextStartedActivity();
        Activity display = Robolectric.buildActivity(AdDisplayActivity.class, ad).setup().get();
        WebView web = display.findViewById(R.id.ad_webview);
        // The ad screen loads the site's ad page for the job id into its WebView.
        assertEquals(server().url() + "ad/h1011", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void longPressSavesAndUnsavesTheJob() {
        logIn("bo@example.com", "secret2");
        save(new Query("accountant", new ArrayList<>()));
        MainActivity main = startMain();
        results(main, 1);
        // Runs the search again after logging in, then long-presses the first result.
        main.findViewById(R.id.edit_search).performClick();
        settle();
        main.findViewById(R.id.search_button).performClick();
        row(results(main, 1), 0).performLongClick();
        // Saving shows up on the server first, then in the job's local save state and the row's
        // saved marker.
        waitFor(() -> saved("h1008") != null);
        assertTrue(Jobs.getJob("h1008").getSaveState().isSaved());
        waitFor(() -> row(results(main, 1), 0).findViewById(R.id.search_result_saved).isShown());
        // A second long press on a saved job unsaves it and removes it from the server.
        row(results(main, 1), 0).performLongClick();
        waitFor(() -> saved("h1008") == null);
    }

    @Test
    public void longPressAsksALoggedOutUserToLogInThenSaves() {
        save(new Query("accountant", new ArrayList<>()));
        MainActivity main = startMain();
        row(results(main, 1), 0).performLongClick();
        // A logged-out long press leads to the login flow, and after login the save is sent.
        logInFrom(main, "bo@example.com", "secret2");
        waitFor(() -> saved("h1008") != null);
    }

    @Test
    public void aSavedSearchRuns() {
        logIn("anna@example.com", "secret");
        MainActivity main = startMain();
        // With a user logged in and no stored query, startup shows the saved searches.
        assertTrue(current(main) instanceof SavedSearchesFragment);
        RecyclerView list = main.findViewById(R.id.saved_searches_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        results(main, 2);
        // Running a saved search also makes it the last search, so its words end up in LastSearch.
        assertEquals("developer", Query.fromPreferences(lastSearch()).getWords());
        main.onBackPressed();
        // Logs out so the same screen switches to its login prompt.
        AuthController.INSTANCE.logout().subscribe();
        waitFor(() -> main.findViewById(R.id.saved_searches_login).isShown());
    }

    @Test
    public void savedSearchesAskALoggedOutUserToLogIn() {
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded());
        // Opening MainActivity with this action goes to saved searches, which ask a logged-out
        // user to log in.
        Intent intent = new Intent(MainActivity.ACTION_SAVED_SEARCHES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.findViewById(R.id.saved_searches_login).getVisibility() == View.VISIBLE);
    }

    @Test
    public void queryRoundTripsThroughThePreferences() {
        // With nothing stored, hasSavedQuery is false and fromPreferences still returns a query
        // with empty words.
        assertFalse(Query.hasSavedQuery(lastSearch()));
        assertEquals("", Query.fromPreferences(lastSearch()).getWords());
        ArrayList<GeoAreaSuggestion> areas = new ArrayList<>();
        areas.add(new GeoAreaSuggestion(200, "Skåne", null, "Region", 1));
        areas.add(new GeoAreaSuggestion(2, "Göteborg", null, "Municipality", 2));
        save(new Query("java developer", areas));
        Query back = Query.fromPreferences(lastSearch());
        assertTrue(Query.hasSavedQuery(lastSearch()));
        assertEquals("java developer", back.getWords());
        // Area ids are joined with commas in list order, so Skåne then Göteborg gives 200,2.
        assertEquals("200,2", back.getAreaIds());
        assertEquals(areas, back.getGeoAreas());
    }

    @Test
    public void savedStateFollowsMyJobStateRules() {
        logIn("bo@example.com", "secret2");
        JobsearchItem job = job("h1009");
        // Marking a job applied also marks it saved, and the server record carries applied=true.
        job.changeSavedState(job.getSaveState().setApplied(true));
        assertTrue(job.getSaveState().isSaved());
        waitFor(() -> saved("h1009") != null && saved("h1009").get("applied").getAsBoolean());
        // Unsaving clears applied too and removes the server record.
        job.changeSavedState(job.getSaveState().setSaved(false));
        assertFalse(job.isApplied());
        waitFor(() -> saved("h1009") == null);
    }

    @Test
    public void aRefusedSaveIsUndone() {
        // No user is logged in here, so the server refuses the save.
        JobsearchItem job = job("h1012");
        List<MyJobEvent> done = new ArrayList<>();
        // Keeps only events where saving has finished, so done fills once the refused save has
        // been handled.
        Disposable events = EventBus.getInstance().asObservable().ofType(MyJobEvent.class).filter(e -> !e.isSaving()).subscribe(done::add);
        job.changeSavedState(job.getSaveState().setAllowContact(true));
        // The change shows locally at once, before the server answers.
        assertTrue(job.isAllowContact());
        waitFor(() -> !done.isEmpty());
        events.dispose();
        // After the refusal the job is neither saved nor allowing contact.
        assertFalse(job.getSaveState().isSaved());
        assertFalse(job.isAllowContact());
    }

    private static JobsearchItem job(String tid) {
        JobsearchItem[] found = new JobsearchItem[1];
        waitFor(() -> GlobalState.getInstance().isSiteStateLoaded());
        // Fetches the job over the app's HTTP client, then goes through Jobs.getOrInsertJob, so
        // the test works on the object the app itself holds for that id.
        dk.obmenex.jobindex.json.HTTPClient.INSTANCE.service(dk.obmenex.jobindex.json.ressources.IJobsearch.class, true)
                .getJob(tid, 1, 1, 1).subscribe(r -> found[0] = Jobs.getOrInsertJob(JobsearchItem.Companion.fromJobSearchResult(r)));
        waitFor(() -> found[0] != null);
        return found[0];
    }

    private static JsonObject saved(String tid) {
        synchronized (server()) {
            // The seed keeps saved jobs per key, and the tests read key 2's map. Null means no job
            // is saved there, and a job missing from the map also gives null.
            JsonObject mine = server().seed("search").getAsJsonObject("saved").getAsJsonObject("2");
            return mine == null ? null : mine.getAsJsonObject(tid);
        }
    }

    private static SharedPreferences lastSearch() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("LastSearch", Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously, so the query is stored before the activity starts.
     */
    private static void save(Query query) {
        SharedPreferences.Editor editor = lastSearch().edit();
        query.fillPreferences(editor);
        editor.commit();
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_loaded);
    }

    private static RecyclerView results(MainActivity main, int count) {
        // Waits for the results screen and then for the exact result count, since results arrive
        // asynchronously.
        waitFor(() -> current(main) instanceof SearchResultFragment);
        RecyclerView list = current(main).requireView().findViewById(R.id.search_results);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Settles first so the RecyclerView has laid out its rows.
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, and reading
        // itemView would then throw.
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Advances the main looper's clock by 300 ms, running tasks that are posted or due in that
        // window, such as dialog updates and RecyclerView layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
