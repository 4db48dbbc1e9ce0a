/*
 * Hosts the app's main screen: a navigation drawer beside one content container whose fragment is
 * swapped as the user picks drawer items or runs searches. selectDrawerItem turns a menu item into
 * a fragment and passes it to showFragment, which either swaps at once or stores the swap in the
 * shared runnable field. The drawer toggle runs that field once the drawer has fully closed. The
 * drawer header and menu are redrawn from a stream that combines the user state with the
 * forceDrawerUpdate subject. Lifecycle callbacks attach the drawer listener only while resumed,
 * offer the notification channel to logged-in users and save seen jobs to disk.
 */
package dk.obmenex.jobindex;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import dk.obmenex.jobindex.databinding.MenuDrawerHeaderBinding;
import dk.obmenex.jobindex.event.EventBus;
import dk.obmenex.jobindex.event.LoginEvent;
import dk.obmenex.jobindex.event.LogoutEvent;
import dk.obmenex.jobindex.helper.ConsentController;
import dk.obmenex.jobindex.helper.PolicyController;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.model.Query;
import dk.obmenex.jobindex.model.RequestProgress;
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction;
import dk.obmenex.jobindex.ui.auth.AuthActivity;
import dk.obmenex.jobindex.ui.auth.PasswordActivity;
import dk.obmenex.jobindex.ui.auth.controllers.AuthController;
import dk.obmenex.jobindex.ui.cvcontact.CvContactDrawerContainerFragment;
import dk.obmenex.jobindex.ui.main.ContactFragment;
import dk.obmenex.jobindex.ui.main.SavedSearchesFragment;
import dk.obmenex.jobindex.ui.main.MyjobsFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyDrawerContainerFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyTabbarFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyViewMode;
import dk.obmenex.jobindex.ui.search.SearchOptionsFragment;
import dk.obmenex.jobindex.ui.search.SearchResultFragment;
import dk.obmenex.jobindex.ui.settings.SettingsFragment;
import dk.obmenex.jobindex.ui.util.ActivityUtils;
import dk.obmenex.jobindex.ui.util.WebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.sentry.Breadcrumb;
import io.sentry.Sentry;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Acts as the callback target of the search options and search result fragments, so their
 * performSearch and editSearch requests move between those two screens here.
 */
public class MainActivity extends WebViewActivity implements SearchOptionsFragment.Actions, SearchResultFragment.Actions {

    /**
     * Telling the MainActivity to show the saved searches
     */
    public static final String ACTION_SAVED_SEARCHES = "dk.obmenex.Jobindex.SAVED_SEARCHES";

    /**
     * Intent action that, on a fresh create, opens the My jobs drawer item instead of the default
     * start screen.
     */
    public static final String ACTION_MYJOBS = "dk.obmenex.Jobindex.MYJOBS";

    /**
     * Intent action that, on a fresh create, opens the CV contacts drawer item instead of the
     * default start screen.
     */
    public static final String ACTION_CV_CONTACTS = "dk.obmenex.Jobindex.CV_CONTACTS";

    private static final String TAG = "MainActivity";

    /**
     * Work held until the drawer settles closed; onDrawerClosed runs it once and then clears it.
     * Each new assignment replaces a pending one, so only the latest stored action runs.
     */
    private Runnable runnable;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * User state of the current site, taken only from site state requests that succeeded;
     * switchMap drops the previous site's user state stream when a new site state arrives.
     */
    private Observable<UserState> userStateObservable;
    /**
     * Inflated on the first drawer update and added as the drawer header; null until then.
     */
    private MenuDrawerHeaderBinding headerBinding;
    /**
     * Counter view on the CV contacts menu item, created in onCreate, refreshed in onResume and
     * destroyed in onDestroy.
     */
    private Badge badge;
    /**
     * Emitting here makes combineLatest re-emit the latest user state, so the drawer is redrawn
     * after a logout or a new last search even when the user state is unchanged.
     */
    private PublishSubject<Object> forceDrawerUpdate = PublishSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getJixApplication().getTracker().trackStartup();

        setContentView(R.layout.mainactivity);
        toolbar = findViewById(R.id.toolbar);
        ActionBar actionBar = ActivityUtils.setActionBar(this, toolbar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        drawerLayout = findViewById(R.id.menu_drawer_layout);

        // add drawer button to title
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            // Only the offset passed to the toggle is zeroed; the drawer panel itself still slides
            // normally.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Disable the animated drawer icon
                super.onDrawerSlide(drawerView, 0);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // An action stored while the drawer is already closed is not run until the drawer
                // next finishes closing.
                if (runnable != null) {
                    runnable.run();
                    runnable = null;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // While the save popup is open the drawer stays locked, and closing it starts no
                // second popup; the popup's answers unlock it.
                if (drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    return;
                }
                // Reaching idle otherwise undoes any lock. A drawer left locked would stop all
                // swipe gestures.
                if (newState == DrawerLayout.STATE_IDLE) {
                    // Enable swiping gestures
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    return;
                }
                // The standalone quick-apply fragment is found by tag first. When the quick-apply
                // drawer container shows its tab bar, the edit fragment inside the tabs is checked
                // instead.
                QuickApplyFragment qapFragment = (QuickApplyFragment) getSupportFragmentManager().findFragmentByTag(QuickApplyFragment.Companion.getTAG());
                QuickApplyDrawerContainerFragment quickApplyContainer = (QuickApplyDrawerContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(QuickApplyDrawerContainerFragment.Companion.getTAG());
                if (quickApplyContainer != null && quickApplyContainer.getCurrentFragmentTag().equals(QuickApplyTabbarFragment.Companion.getTAG())) {
                    QuickApplyTabbarFragment qapTabs = (QuickApplyTabbarFragment) quickApplyContainer.getCurrentFragment();
                    if (qapTabs != null) {
                        qapFragment = qapTabs.getQuickApplyEditFragment();
                    }
                }
                // Only unsaved changes that are not already being saved lead to the popup; in
                // every other case the drawer moves freely.
                if (qapFragment == null || qapFragment.isSaving() || !qapFragment.viewModelChanged()) {
                    return;
                }
                // Locking closed also closes the drawer that had begun to open, so the popup is
                // answered before the menu is reached.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Effectively final copy, needed because qapFragment may be reassigned above and
                // the anonymous callbacks capture it.
                QuickApplyFragment finalQapFragment = qapFragment;
                // The first callback discards the edits through resetAndRefreshAll and the second
                // keeps them through saveAll. Both then unlock the drawer and reopen it, so the
                // user still reaches the menu they were swiping to.
                qapFragment.showSavePopup(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finalQapFragment.resetAndRefreshAll();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLayout.openDrawer(Gravity.LEFT, true);
                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finalQapFragment.saveAll();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLayout.openDrawer(Gravity.LEFT, true);
                        return Unit.INSTANCE;
                    }
                });
            }
        };

        // When the drawer indicator is disabled on a deeper stack, the toolbar's navigation button
        // acts as back instead of opening the drawer.
        drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        drawerLayout.addDrawerListener(drawerToggle);

        // Every screen, including the root one, is on the back stack, so a height of one means a
        // root screen and shows the drawer icon. For example, a drawer pick plus a pushed search
        // result gives a height of 2, which shows the up arrow.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
                    int stackHeight = getSupportFragmentManager().getBackStackEntryCount();
                    drawerToggle.setDrawerIndicatorEnabled(stackHeight <= 1);
                    drawerToggle.syncState();
                }
        );

        userStateObservable = GlobalState.getInstance().observeSiteStateProgress()
                .filter(result -> result.getState() == RequestProgress.State.SUCCESSFUL)
                .switchMap(result -> result.getData().observeUserState());

        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            // startWith draws a logged-out drawer at once, before any site state succeeds. The
            // combiner ignores the second value, which only serves to trigger a redraw.
            Observable.combineLatest(
                    userStateObservable.startWith(UserState.Companion.notLoggedIn()),
                    forceDrawerUpdate.startWith(Irrelevant.INSTANCE),
                    (userState, irrelevant) -> userState
            ).compose(bindToLifecycle()).subscribe(this::updateDrawerContent, new LogErrorToSentryAction());

            // Only on a fresh start; after a recreate, the fragment manager restores the shown
            // fragment and the back stack itself.
            if (savedInstanceState == null) {

                String action = getIntent().getAction();
                if (TextUtils.equals(action, ACTION_SAVED_SEARCHES)) {
                    selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_savedsearches), true);
                } else if (TextUtils.equals(action, ACTION_MYJOBS)) {
                    selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_myjobs), true);
                } else if (TextUtils.equals(action, ACTION_CV_CONTACTS)) {
                    selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_cvcontacts), true);
                } else {
                    // With no special action: the last search if one is stored, otherwise the
                    // search form for a logged-out user, otherwise saved searches.
                    final SharedPreferences preferences = getSharedPreferences("LastSearch", MODE_PRIVATE);
                    if (Query.hasSavedQuery(preferences)) {
                        selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_latestsearch), true);
                    } else if (!GlobalState.getInstance().isLoggedIn()) {
                        selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_search), true);
                    } else {
                        selectDrawerItem(navigationView.getMenu().findItem(R.id.nav_savedsearches), true);
                    }
                }
            }

        }

        // Each login offers the notification channel prompt and confirms with a snackbar on the
        // main thread.
        EventBus.getInstance().asObservable()
                .compose(bindToLifecycle())
                .ofType(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    promptAllChannels();
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.login_successful_noname), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                });
        EventBus.getInstance().asObservable()
                .compose(bindToLifecycle())
                .ofType(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), getString(R.string.logout_successful), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                });

        OptionsState.INSTANCE.loadOptions();

        // The badge is attached to the action view of the CV contacts menu item.
        MenuItem cvContactMenuItem = navigationView.getMenu().findItem(R.id.nav_cvcontacts);
        badge = new Badge(cvContactMenuItem.getActionView());

        // Restores the flag written in onSaveInstanceState, which the password check below and
        // onResume read.
        if (savedInstanceState != null) {
            onResumeFromRecreate = savedInstanceState.getBoolean("onResumeFromRecreate");
        }

        // While onResumeFromRecreate is unset, a logged-in user who has not set a password is sent
        // to the password screen.
        if (!onResumeFromRecreate && UserState.Companion.getState().isLoggedIn() && !Objects.requireNonNull(UserState.Companion.getState()).getHasSetPassword()) {
            PasswordActivity.Companion.start(this, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the badge created in onCreate.
        badge.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("onResumeFromRecreate", onResumeFromRecreate);
        // Only requests a save of seen jobs here; onStop forces one.
        Jobs.requestSaveSeenJobsToDisk();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume adds a lifecycle-bound subscription. Each logged-in state it delivers shows
        // the terms dialog, with an intent back to this activity.
        userStateObservable.compose(bindToLifecycle()).subscribe(userState -> {
            if (userState != null && userState.isLoggedIn()) {
                Intent resumeIntent = new Intent(this, MainActivity.class);
                PolicyController.INSTANCE.showTermsDialog(this, resumeIntent, userState.getUserTerms());
            }
        }, new LogErrorToSentryAction());

        // The listener exists only between onResume and onPause, so drawer taps are not handled in
        // the background. Tapping the already checked item only closes the drawer instead of
        // rebuilding the same screen.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    if(menuItem.isChecked()) {
                        drawerLayout.closeDrawers();
                        return true;
                    } else {
                        return selectDrawerItem(menuItem, true);
                    }
                });

        // Badges are not refreshed while onResumeFromRecreate is set.
        if(!onResumeFromRecreate)
            badge.updateBadges();

        ConsentController.INSTANCE.fetchAndShowCookieBoxIfNeeded(this);
        // Cleared after a resume, so later resumes refresh badges and later checks run.
        onResumeFromRecreate = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(navigationView != null) {
            navigationView.setNavigationItemSelectedListener(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forces the seen jobs to disk as the activity leaves the screen.
        Jobs.forceSaveSeenJobsToDisk();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but promptChannel returns early once the channel exists, and either
        // dialog button creates it. So the question is asked only until it is answered.
        promptAllChannels();
    }

    private void promptAllChannels() {
        // Notification channels are offered only to logged-in users, and not while
        // onResumeFromRecreate is set.
        if (!onResumeFromRecreate && UserState.Companion.getState().isLoggedIn()) {
            // The CV notification channel is the one checked for and created by promptChannel.
            promptChannel(Integer.toString(PushNotifications.CHANNEL_CV_NOTIFICATION), getString(R.string.notification_popup_notifications_title), getString(R.string.notification_popup_notifications_description));
        }
    }

    private void promptChannel(final String channelId, final String title, final String description) {

        // Notification channels exist only from Android O (API 26), so older versions need neither
        // a prompt nor a channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

        // An existing channel, whatever its importance, means the question was already answered.
        if (channel != null) {
            return;
        }

        // Accepting creates the channel at default importance.
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        DialogInterface.OnClickListener enableNotificationsListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                createChannel(channelId, title, description, importance);
            }
        };

        DialogInterface.OnClickListener disableNotificationsListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining still creates the channel, at IMPORTANCE_NONE, so the prompt is not
                // shown again and the user can enable it later in the system settings.
                createChannel(channelId, title, description, NotificationManager.IMPORTANCE_NONE);
            }
        };

        // The message is the description, a blank line, and then the settings hint.
        String message = description;
        String settingsDescription = "\n\n" + getString(R.string.notification_popup_settings_desc);
        message += settingsDescription;

        // The dialog can be dismissed without either button. That creates no channel, so the
        // prompt returns on the next onStart.
        AlertDialog.Builder notificationsDialogbuilder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getString(R.string.notification_popup_no), disableNotificationsListener)
                .setPositiveButton(getString(R.string.notification_popup_yes), enableNotificationsListener);
        notificationsDialogbuilder.show();
    }

    private void createChannel(final String channelId, final String title, final String description, final int importance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // Registers the channel with the system using the importance chosen by the dialog button.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, title, importance);
        notificationChannel.setDescription(description);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
        // The save popup does not outlive a recreate, so neither does the drawer lock it holds.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ActionBarDrawerToggle needs configuration changes passed on to keep its indicator
        // correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Above the root entry, back pops the fragment stack. At the root, back closes an open
        // drawer, and only a press with the drawer closed finishes the activity. For example,
        // height 1 with the drawer open closes the drawer. The root entry itself is never popped,
        // so the container never ends up empty.
        int stackHeight = getSupportFragmentManager().getBackStackEntryCount();
        if (stackHeight > 1) {
            super.onBackPressed();
        } else {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawers();
            } else {
                finish();
            }
        }
    }

    public void showLoginDialog(View v) {
        // Opens the auth screen in login mode rather than signup.
        showAuth(false);
    }

    public void showAuth(Boolean signup) {
        AuthActivity.Companion.start(this, signup);
    }

    private void updateDrawerContent(UserState userState) {
        // Inflated once; later updates only rebind the same header.
        if (headerBinding == null) {
            headerBinding = MenuDrawerHeaderBinding.inflate(getLayoutInflater());
            navigationView.addHeaderView(headerBinding.getRoot());

            // The header receives only the top system inset, so it clears the status bar while
            // side and bottom insets are dropped.
            ViewCompat.setOnApplyWindowInsetsListener(headerBinding.getRoot(), (view, insets) -> {
                int top = insets.getSystemWindowInsetTop();
                insets = insets.replaceSystemWindowInsets(0, top, 0, 0);

                return ViewCompat.onApplyWindowInsets(view, insets);
            });
        }

        headerBinding.setIsLoggedIn(userState.isLoggedIn());
        headerBinding.setName(userState.isLoggedIn() ? getString(R.string.menu_header_edit_profile) : getString(R.string.login));
        headerBinding.setProfilePhotoUrl(userState.getProfilePhoto());
        headerBinding.profilePhoto.setTag(userState.getProfileAutoLogin());
        // Asks for insets to be applied again so a newly added header gets them.
        ViewCompat.requestApplyInsets(drawerLayout);


        Menu menu = navigationView.getMenu();
        if (menu != null) {
            MenuItem loginItem = menu.findItem(R.id.nav_auth);
            // The same auth item reads logout or login depending on the state; selectDrawerItem
            // picks the action the same way.
            loginItem.setTitle(userState.isLoggedIn() ? R.string.logout : R.string.login);

            final SharedPreferences preferences = getSharedPreferences("LastSearch", MODE_PRIVATE);
            boolean hasSavedQuery = Query.hasSavedQuery(preferences);
            // The latest search item is shown only while a query is stored, which performSearch
            // ensures before it triggers a redraw.
            menu.findItem(R.id.nav_latestsearch).setVisible(hasSavedQuery);
        }
        // The quick-apply item is visible only while its feature flag is enabled.
        menu.findItem(R.id.nav_quickapply).setVisible(FeatureFlags.INSTANCE.enabled(FeatureFlagType.quickApply));
    }

    public void menuHeaderClicked(View v) {
        // Checks a non-selectable placeholder item so no real drawer entry stays highlighted while
        // the header's screen is shown.
        navigationView.setCheckedItem(R.id.menu_not_selectable);
        if (UserState.Companion.getState().isLoggedIn()) {
            showFragment(QuickApplyFragment.Companion.newInstance(QuickApplyViewMode.profile, null), true, QuickApplyFragment.Companion.getTAG());
        } else {
            // Logged out, the auth screen opens only after the drawer has closed.
            runnable = () -> showAuth(false);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Returns true when a fragment was shown, which the navigation listener passes on so the item
     * is displayed as selected. It returns false for the auth item and for unknown ids. With
     * newStack true the back stack is cleared and the item checked; with false the screen is
     * pushed on top, as performSearch and editSearch do.
     */
    private boolean selectDrawerItem(MenuItem menuItem, Boolean newStack) {
        Fragment fragment;
        // Records each drawer selection as a navigation breadcrumb in Sentry.
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("nav");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage("Selected '" + menuItem.getTitle() + "'");
        Sentry.addBreadcrumb(breadcrumb);
        // Most screens get an empty tag. Only the quick-apply container is tagged, because the
        // drawer state listener looks it up by that tag.
        String tag = "";

        switch (menuItem.getItemId()) {
            case R.id.nav_latestsearch:
                final SharedPreferences preferences = getSharedPreferences("LastSearch", MODE_PRIVATE);
                fragment = SearchResultFragment.newInstance(Query.fromPreferences(preferences), false, R.string.latestsearch);
                break;
            case R.id.nav_auth:
                // Logged in, a confirmation dialog names the current site's host. Confirming
                // stores the logout until the drawer closes and then forces a drawer redraw with
                // the new state.
                if (UserState.Companion.getState().isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(String.format(getString(R.string.logout_text), GlobalState.getInstance().getCurrentSite().baseUri.getHost()));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.logout, (dialogInterface, i) -> {
                                runnable = () -> {
                                    AuthController.INSTANCE.logout().subscribe((result) -> forceDrawerUpdate.onNext(Irrelevant.INSTANCE));
                                };
                                drawerLayout.closeDrawers();
                            }
                    );
                    builder.show();
                } else {
                    runnable = () -> showAuth(false);
                    drawerLayout.closeDrawers();

                }
                // The auth item never stays checked and never replaces the content.
                return false;
            case R.id.nav_search:
                fragment = SearchOptionsFragment.newInstance(Query.fromPreferences(getSharedPreferences("LastSearch", MODE_PRIVATE)), false);
                break;
            case R.id.nav_settings:
                fragment = new SettingsFragment();
                break;
            case R.id.nav_contact:
                fragment = new ContactFragment();
                break;
            case R.id.nav_savedsearches:
                fragment = new SavedSearchesFragment();
                break;
            case R.id.nav_myjobs:
                fragment = new MyjobsFragment();
                break;
            case R.id.nav_cvcontacts:
                fragment = new CvContactDrawerContainerFragment();
                break;
            case R.id.nav_quickapply:
                fragment = new QuickApplyDrawerContainerFragment();
                tag = QuickApplyDrawerContainerFragment.Companion.getTAG();
                break;
            default:
                return false;
        }

        // Pushed screens leave the currently checked drawer item as it is.
        if (newStack) menuItem.setChecked(true);

        // The empty tag means the fragment is added without a tag.
        showFragment(fragment, newStack, tag);

        return true;
    }

    private void showFragment(Fragment fragment, Boolean newStack, String tag) {
        /* Hide the keyboard */
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


        // When a screen is already shown and the stack is being reset, the swap waits for the
        // drawer to close. The first screen and pushed screens are swapped at once.
        if (newStack && getSupportFragmentManager().findFragmentById(R.id.activity_loaded) != null) {
            runnable = () -> changeMainFragment(fragment, newStack, tag);
        } else {
            changeMainFragment(fragment, newStack, tag);
        }
        // Closing the drawers is what starts the stored swap through onDrawerClosed.
        drawerLayout.closeDrawers();

    }

    @Override
    public void performSearch(Query query) {
        final SharedPreferences preferences = getSharedPreferences("LastSearch", MODE_PRIVATE);
        final SharedPreferences.Editor edit = preferences.edit();
        query.fillPreferences(edit);
        // commit writes synchronously, so the hasSavedQuery check in the drawer redraw below
        // already sees this query.
        edit.commit();

        forceDrawerUpdate.onNext(Irrelevant.INSTANCE);

        Menu menu = navigationView.getMenu();
        if (menu != null) {
            MenuItem searchMenuItem = menu.findItem(R.id.nav_latestsearch);
            FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentManager.BackStackEntry previousEntry = getPreviousEntry(fragmentManager);

            // Back stack names are fragment class names, set in changeMainFragment. If a result
            // screen lies below the top, the stack pops back to it and reloads it with the query
            // instead of stacking a second result screen. For example, with results under options,
            // options is popped and results loads the new query.
            if (previousEntry != null && previousEntry.getName().equalsIgnoreCase(SearchResultFragment.class.getName())) {
                fragmentManager.popBackStackImmediate();
                SearchResultFragment searchResultFragment = (SearchResultFragment) fragmentManager.findFragmentById(R.id.activity_loaded);
                searchResultFragment.loadJobsearch(query);
            } else {
                // Otherwise a latest-search result screen is pushed, built from the query just
                // stored.
                selectDrawerItem(searchMenuItem, false);
            }
        }
    }

    @Override
    public void editSearch(Query query) {
        Menu menu = navigationView.getMenu();
        if (menu != null) {
            MenuItem searchMenuItem = menu.findItem(R.id.nav_search);
            FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentManager.BackStackEntry previousEntry = getPreviousEntry(fragmentManager);

            // Mirrors performSearch: if an options screen lies below, popping returns to it.
            // Otherwise selectDrawerItem pushes a new options screen built from the stored last
            // search.
            if (previousEntry != null && previousEntry.getName().equalsIgnoreCase(SearchOptionsFragment.class.getName())) {
                fragmentManager.popBackStackImmediate();
            } else {
                selectDrawerItem(searchMenuItem, false);
            }
        }
    }

    /**
     * Finds the BackStackEntry below the current (top one) BackStackEntry.
     *
     * @param fragmentManager The active FragmentManager to get the BackStackEntry from.
     * @return The BackStackEntry next to the current BackStackEntry (top one), the only entry if just one is present, or null if empty.
     */
    private FragmentManager.BackStackEntry getPreviousEntry(FragmentManager fragmentManager) {
        // Worked values: height 3 gives index 1, height 1 gives index 0, and height 0 gives -2,
        // which fails the range check and returns null.
        final int stackHeight = fragmentManager.getBackStackEntryCount();
        final int lastIndex;

        if (stackHeight == 1) {
            // If only one item, the first one (0) is the desired item.
            lastIndex = stackHeight - 1;
        } else {
            // If more than one item, the second last  (-2) is the desired item.
            lastIndex = stackHeight - 2;
        }

        if (lastIndex >= 0 && lastIndex < stackHeight) {
            return fragmentManager.getBackStackEntryAt(lastIndex);
        }
        return null;
    }

    private void changeMainFragment(Fragment fragment, Boolean newStack, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // popBackStack is asynchronous. Each call queues one pop, and the queued pops run before
        // the transaction committed below, so the new fragment is left as the only entry.
        if (newStack) {
            // Clear back stack
            int stackHeight = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < stackHeight; i++) {
                fragmentManager.popBackStack();
            }
        }

        // Add the fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_loaded, fragment, tag);
        fragment.getTag();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The class name becomes the entry name that performSearch and editSearch compare against.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
        // Rebuilds the options menu for the new screen.
        invalidateOptionsMenu();
    }
}
