/*
 * Handles a tap on the rate-app setting. It sends a tracker event, saves the tap time in
 * milliseconds under last-clicked in the private rate-app preferences, then opens the app's store
 * page through a market URI built from the application id.
 */
package dk.obmenex.jobindex.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.preference.Preference;

import dk.obmenex.jobindex.BuildConfig;
import dk.obmenex.jobindex.JobindexApplication;

import java.util.Date;

public class RateAppPreference extends Preference {
    public RateAppPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        JobindexApplication.getJixApplication().getTracker().trackRateAppClicked();

        getContext().getSharedPreferences("rate-app", Context.MODE_PRIVATE).
                edit().putLong("last-clicked", new Date().getTime()).apply();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID));
        getContext().startActivity(intent);
    }
}
