/*
 * Static helpers that install a toolbar as an AppCompat activity's action bar and set its title.
 * The id-based overloads chain down to the Toolbar overload, which returns whatever action bar the
 * activity then reports, so every caller can get null back.
 */
package dk.obmenex.jobindex.ui.util;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class ActivityUtils {
    public static ActionBar setActionBar(AppCompatActivity activity, Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
        return activity.getSupportActionBar();
    }

    /** The toolbar with this id becomes the action bar, with an up arrow. */
    public static ActionBar setActionBar(AppCompatActivity activity, @IdRes int toolbarId) {
        return setActionBar(activity, toolbarId, true);
    }

    public static ActionBar setActionBar(AppCompatActivity activity, @IdRes int toolbarId, boolean showUp) {
        ActionBar actionBar = setActionBar(activity, (Toolbar) activity.findViewById(toolbarId));
        // When the activity reports no action bar, the up arrow is not touched and null is
        // returned.
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(showUp);
        return actionBar;
    }

    public static void setActionBarTitle(FragmentActivity activity, @StringRes int title) {
        // Only an AppCompat activity that reports a support action bar gets the title; any other
        // FragmentActivity is left unchanged.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
        }
    }
}
