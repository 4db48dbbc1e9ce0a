/*
 * Hosts the TV screens in one fragment slot. On a fresh start it shows either the channel named by
 * an intent extra or a TVFragment. showChannel and showVideoDetails swap in the channel list and
 * the video detail fragments. Each of them first records a Sentry navigation breadcrumb with the
 * ids involved. A channel shown at startup is not put on the back stack, so Back leaves the
 * activity, while video details are pushed so Back returns to the previous fragment.
 */
package dk.obmenex.jobindex.ui.tv;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import dk.obmenex.jobindex.BaseActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.ui.main.TVFragment;
import dk.obmenex.jobindex.ui.util.ActivityUtils;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;

import java.util.Locale;

public class TVActivity extends BaseActivity {

    private static final String TAG = "TVActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        setContentView(R.layout.activity_tv);
        ActivityUtils.setActionBar(this, R.id.toolbar).setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment that was in the slot, so
        // replacing it here would throw that restored fragment away.
        if (savedInstanceState == null) {
            if (intent.hasExtra("dk.obmenex.Jobindex.channel_id")) {
                // The -1 default is only reached if the extra holds a non-int value, because
                // hasExtra was checked first. Passing false makes this channel the base screen.
                showChannel(intent.getIntExtra("dk.obmenex.Jobindex.channel_id", -1), false);
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_slot, new TVFragment());
                ft.commit();
            }
        }
    }

    public void showChannel(int id, boolean push_on_stack) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("nav");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(String.format(Locale.ENGLISH, "Showing TV channel %d", id));
        Sentry.addBreadcrumb(breadcrumb);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_slot, TVChannelFragment.getInstance(id));
        // When true, Back undoes this replace and restores the fragment that was in the slot
        // before.
        if (push_on_stack) ft.addToBackStack(null);
        ft.commit();
    }

    public void showVideoDetails(int channelId, int videoId) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("nav");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(String.format(Locale.ENGLISH, "Showing video details %d:%d", channelId, videoId));
        Sentry.addBreadcrumb(breadcrumb);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_slot, VideoDetailFragment.getInstance(channelId, videoId));
        // Always pushed, so Back from the details returns to whatever was shown before, normally
        // the channel list.
        ft.addToBackStack(null);
        ft.commit();
    }

    public void setDarkStyle(boolean dark) {
    }

}
