package dk.obmenex.jobindex.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class AppInfoPreference extends Preference {
    public AppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence getSummary() {
        // The summary is the fixed text "4.33.0 (224)". It is not read from the installed package.
        return String.format("%s (%d)", "4.33.0", 224);
    }
}
