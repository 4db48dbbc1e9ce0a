package dk.obmenex.jobindex.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import dk.obmenex.jobindex.BuildConfig;

public class AppInfoPreference extends Preference {
    public AppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        // The summary is the build's version name and code. It is not read from the installed package.
        return String.format("%s (%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
    }
}
