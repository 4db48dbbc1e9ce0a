/*
 * Gives every activity a shared base that records each lifecycle step as a Sentry breadcrumb and
 * sends the user to SplashScreen when site state is not yet loaded. While the activity is resumed,
 * a change to the "language" key in the "Category" preferences recreates it, and attachBaseContext
 * applies the language to each new context. A caller can store a Runnable through setLoginBlock,
 * which onActivityResult runs after a successful result and then discards.
 */
package dk.obmenex.jobindex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import dk.obmenex.jobindex.tracking.TrackerDispatcher;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;

public class BaseActivity extends RxAppCompatActivity implements LoginBlockInterface {
    private static final String TAG = "BaseActivity";
    /**
     * Pending action set by setLoginBlock; it is cleared after every activity result, so each
     * block gets at most one chance to run.
     */
    private Runnable loginBlock;

    /**
     * Set to true just before recreate() so subclasses can read it; nothing in this class resets
     * it.
     */
    protected Boolean onResumeFromRecreate = false;

    /**
     * Held in a field so that onPause unregisters the same instance that onResume registered; keys
     * other than "language" are ignored.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        if (key.equals("language")) {
            onResumeFromRecreate = true;
            BaseActivity.this.recreate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("activity");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(getClass().getName() + " in onCreate()");
        Sentry.addBreadcrumb(breadcrumb);

        super.onCreate(savedInstanceState);

        // Do a redirect if site state has not been loaded
        if (!GlobalState.getInstance().isSiteStateLoaded())
            startActivityForResult(new Intent(this, SplashScreen.class), 1);

        JobindexApplication jixApplication = JobindexApplication.getJixApplication();
        // Both the application and its tracker are null-checked, so tracking is skipped instead of
        // throwing if either is missing.
        if (jixApplication != null) {
            TrackerDispatcher tracker = jixApplication.getTracker();
            if (tracker != null) {
                tracker.trackActivityLifecycle(lifecycle());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering only while resumed means a language change made in another screen recreates
        // this one only once it returns to the foreground.
        getSharedPreferences("Category", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSharedPreferences("Category", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onStart() {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("activity");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(getClass().getName() + " in onStart()");
        Sentry.addBreadcrumb(breadcrumb);

        super.onStart();
    }

    @Override
    protected void onStop() {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("activity");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(getClass().getName() + " in onStop()");
        Sentry.addBreadcrumb(breadcrumb);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("activity");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(getClass().getName() + " in onDestroy()");
        Sentry.addBreadcrumb(breadcrumb);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("activity");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(getClass().getName() + " in onSaveInstanceState()");
        Sentry.addBreadcrumb(breadcrumb);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public JobindexApplication getJixApplication() {
        // The cast throws if the application object is not a JobindexApplication.
        return (JobindexApplication) getApplication();
    }

    /**
     * Overridden so we can set the correct language settings for each Activity
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so resources loaded later already use the configured language.
        super.attachBaseContext(GlobalState.getInstance().setupActivityContext(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2000 and 3000 are handled the same way; e.g. result 2000 with
        // RESULT_CANCELED skips the block.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            //if we return ok and have a run block we must run it
            if (loginBlock != null) {
                loginBlock.run();
            }
        } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {

            //if we return ok and have a run block we must run it
            if (loginBlock != null) {
                loginBlock.run();
            }
        }
        // Cleared for every request code, including the splash result 1, so an unrelated result
        // also drops a pending block.
        loginBlock = null;
    }

    @Override
    public void setLoginBlock(Runnable runnable) {
        this.loginBlock = runnable;
    }
}
