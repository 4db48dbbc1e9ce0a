package dk.obmenex.jobindex.ui.settings

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.ui.ConsentActivity
import dk.obmenex.jobindex.ui.util.ActivityUtils

/**
 * Settings stored in the "Category" preferences. A new "language" value makes BaseActivity
 * recreate the running activities in that language.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "Category"
        setPreferencesFromResource(R.xml.preferences, rootKey)
        findPreference<Preference>("cookies")?.setOnPreferenceClickListener {
            ConsentActivity.start(requireActivity(), true)
            true
        }
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.settings_title)
    }
}
