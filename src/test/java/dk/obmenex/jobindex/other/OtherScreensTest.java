/*
 * Drives whole screens through Robolectric against the SiteTest server: the settings screen
 * (language, version, rating and cookies), the contact link with its browser prompt, the TV
 * channel, video and player flow, and the company gallery with its image viewer. The static
 * helpers open a drawer item and return the fragment it shows, read a fragment from a container
 * slot, and search the activities an activity started. Tests that change the server's seed data do
 * it inside a block synchronized on server(). The TV test also undoes its change and clears
 * ChannelsCache, so later tests see the original channels.
 */
package dk.obmenex.jobindex.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import dk.obmenex.jobindex.MainActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.helper.URLHelper;
import dk.obmenex.jobindex.model.ChannelsCache;
import dk.obmenex.jobindex.ui.ConsentActivity;
import dk.obmenex.jobindex.ui.companyprofile.GalleryFragment;
import dk.obmenex.jobindex.ui.companyprofile.ImageViewActivity;
import dk.obmenex.jobindex.ui.settings.SettingsFragment;
import dk.obmenex.jobindex.ui.tv.TVActivity;
import dk.obmenex.jobindex.ui.tv.TVChannelFragment;
import dk.obmenex.jobindex.ui.tv.VideoDetailLayout;
import dk.obmenex.jobindex.ui.tv.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class OtherScreensTest extends SiteTest {

    /**
     * Opens the drawer without animation, fires the menu item, closes the drawer, then idles the
     * main looper so the fragment transaction runs before the activity_loaded slot is read. The
     * cast to T is unchecked, so a wrong type fails only where the caller uses the result.
     */
    static <T extends Fragment> T open(MainActivity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.menu_drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, R.id.activity_loaded);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, int slot) {
        // Returns null when the slot is empty; the cast is unchecked.
        return (T) a.getSupportFragmentManager().findFragmentById(slot);
    }

    static Intent started(Activity a, String text) {
        // Drains Robolectric's started-activity queue until an intent whose URI contains the text,
        // so every intent before the match is consumed. A later call only searches what remains,
        // and null means none matched.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) if (i.toUri(0).contains(text)) return i;
        return null;
    }

    @Test
    public void languageChangeRecreatesTheScreenInSwedish() {
        MainActivity main = startMain();
        SettingsFragment settings = open(main, R.id.nav_settings);
        // Robolectric's controller is read by reflection because recreation swaps the activity it
        // holds; controller.get() then yields the new MainActivity.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        settings.findPreference("language").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Waits both for a new activity instance and for its fragment to be attached, since the
        // recreated screen fills its slot later.
        waitFor(() -> controller.get() != main && fragment((MainActivity) controller.get(), R.id.activity_loaded) != null);

        SettingsFragment again = fragment((MainActivity) controller.get(), R.id.activity_loaded);
        assertEquals("Språk", again.findPreference("language").getTitle().toString());
    }

    @Test
    public void settingsShowAppVersionRateAppAndCookies() {
        MainActivity main = startMain();
        SettingsFragment settings = open(main, R.id.nav_settings);
        assertEquals("4.33.0 (224)", settings.findPreference("appinfo").getSummary().toString());
        // Each started() call consumes intents up to its match, so the rating intent is found
        // first and the consent intent is searched for among those after it.
        settings.findPreference("rateapp").performClick();
        assertEquals(Intent.ACTION_VIEW, started(main, "market://details?id=se.jobbsafari.Jobbsafari").getAction());
        settings.findPreference("cookies").performClick();
        assertNotNull(started(main, ConsentActivity.class.getName()));
    }

    @Test
    public void contactLinkAsksThenOpensTheBrowser() {
        // Clears the remembered browser consent so the link must show the prompt first.
        URLHelper.Companion.setDidAcceptBrowserPrompt(false);
        MainActivity main = startMain();
        View view = open(main, R.id.nav_contact).requireView();
        View link = view.findViewById(R.id.contact_link);
        // The link becomes visible only after the contact content has loaded, so the text check
        // below waits for it.
        waitFor(() -> link.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) view.findViewById(R.id.contact_text)).getText().toString().startsWith("Questions"));

        link.performClick();
        // Until the prompt is confirmed, no intent for the contact page may be started.
        assertNull(started(main, "kontakt"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so the positive button's handler can start the browser intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, started(main, server().url() + "kontakt").getAction());
    }

    @Test
    public void tvChannelsToPlayerRegistersTheView() {
        // A channel with only an id and no videos, added to the seed so the list shows three
        // channels, not two.
        JsonObject noVideos = new JsonObject();
        noVideos.addProperty("id", 3);
        synchronized (server()) {
            server().seed("other").getAsJsonArray("channels").add(noVideos);
        }
        // Drops the cached channel list so TVActivity fetches it again and sees the extra channel.
        ChannelsCache.clearCache();
        TVActivity tv = Robolectric.buildActivity(TVActivity.class).setup().get();
        ListView channels = tv.findViewById(android.R.id.list);
        waitFor(() -> channels.getVisibility() == View.VISIBLE && channels.getAdapter().getCount() == 3);
        channels.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TVChannelFragment channel = fragment(tv, R.id.fragment_slot);
        waitFor(() -> channel.getListAdapter() != null);
        assertEquals("Job hunting", tv.getSupportActionBar().getTitle().toString());
        channel.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = tv.findViewById(R.id.video_title);
        waitFor(() -> "Writing a CV".contentEquals(title.getText()));
        View details = title;
        while (!(details instanceof VideoDetailLayout)) details = (View) details.getParent();
        // Lays the layout out 40px in from the left; child positions are relative to the parent,
        // so the first child must still start at 0.
        details.layout(40, 0, 40 + details.getWidth(), details.getHeight());
        assertEquals(0, ((VideoDetailLayout) details).getChildAt(0).getLeft());
        // The seed's views object counts plays per video id, and video 101 must be absent before
        // play.
        JsonObject views = server().seed("other").getAsJsonObject("views");
        assertFalse(views.has("101"));
        tv.findViewById(R.id.playbutton).performClick();
        // The player is built from the intent the play button started, and creating it must
        // register one view on the server.
        Robolectric.buildActivity(VideoPlayerActivity.class, started(tv, VideoPlayerActivity.class.getName())).setup();
        waitFor(() -> views.has("101") && views.get("101").getAsInt() == 1);
        // Two back presses leave the video and then the channel, returning to the channel list.
        tv.onBackPressed();
        tv.onBackPressed();
        ListView again = tv.findViewById(android.R.id.list);
        waitFor(() -> again.isShown() && again.getAdapter().getCount() == 3);
        // Restores the original channels and clears the cache so other tests start from the seed's
        // own list.
        synchronized (server()) {
            server().seed("other").getAsJsonArray("channels").remove(noVideos);
        }
        ChannelsCache.clearCache();
    }

    @Test
    public void galleryOpensTheViewerWhichRetriesAFailedImage() {
        // The nanoTime suffix gives a file name the server does not serve yet, so the viewer's
        // first load of it fails.
        String u = server().url() + "gallery/", missing = "late-" + System.nanoTime() + ".png";
        Bundle args = new Bundle();
        // The items are a JSON array with single quotes, two images each with a thumbnail, and the
        // second thumbnail points at none.png.
        args.putString("items", "[{'image':'" + u + "1.png','thumb':'" + u + "1_thumb.png'},"
                + "{'image':'" + u + missing + "','thumb':'" + u + "none.png'}]");
        GalleryFragment gallery = new GalleryFragment();
        gallery.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        GridView grid = (GridView) gallery.requireView();
        // Waits until both cells exist, the first thumbnail shows, and the second cell's progress
        // indicator has gone.
        waitFor(() -> grid.getChildCount() == 2
                && grid.getChildAt(0).findViewById(R.id.image).getVisibility() == View.VISIBLE
                && grid.getChildAt(1).findViewById(R.id.progress).getVisibility() == View.GONE);
        // Each cell must be 100dp tall, converted to pixels by the display density.
        assertEquals(Math.round(100 * grid.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());

        grid.performItemClick(null, 1, 1);
        // The viewer is built from the intent the gallery started for the clicked item.
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
                started(host, ImageViewActivity.class.getName())).setup().get();
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : viewer.getSupportFragmentManager().getFragments())
                if ((u + missing).equals(f.requireArguments().getString("image"))) page[0] = f.getView();
            return page[0] != null && page[0].findViewById(R.id.error).getVisibility() == View.VISIBLE;
        });

        synchronized (server()) {
            // Adds the missing file to the seed's image list, so the server now serves it and the
            // retry can succeed.
            server().seed("other").getAsJsonArray("images").add("gallery/" + missing);
        }
        page[0].findViewById(R.id.retry).performClick();
        waitFor(() -> page[0].findViewById(R.id.image).isShown() && !page[0].findViewById(R.id.error).isShown());
    }
}
