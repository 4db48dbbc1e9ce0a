/*
 * Keeps one app-wide instance that picks the site from preferences and loads its session in steps:
 * a start-up request with the stored cookie, then options and feature flags together, using the
 * cookie the start-up returned. Each load reports into a BehaviorSubject, so late subscribers see
 * the latest progress, and the returned cookie is saved for the next start. It also applies the
 * app language to activity contexts.
 */
package dk.obmenex.jobindex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

import dk.obmenex.jobindex.data.FeatureFlagsResult;
import dk.obmenex.jobindex.data.OptionsResult;
import dk.obmenex.jobindex.data.StartupResult;
import dk.obmenex.jobindex.json.GsonTask;
import dk.obmenex.jobindex.model.RequestProgress;
import dk.obmenex.jobindex.site.Request;
import dk.obmenex.jobindex.site.Site;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * App-wide state: the current site and the loading of its site state (start-up with the stored
 * session cookie, then the feature flags and options). The state is kept off the main thread, so a
 * blocking wait for it there can't stall its own load; observers of the progress get it on the
 * main thread.
 */
public class GlobalState {
    public static GlobalState instance;

    private final Application application;
    /**
     * Replays the latest progress; it has no value until the first reloadSite emits STARTED.
     */
    private final BehaviorSubject<RequestProgress<SiteState>> progress = BehaviorSubject.create();
    private Site currentSite;
    /**
     * Disposed by reloadSite so an older load can't publish after a newer one has started.
     */
    private Disposable loading;

    private GlobalState(Application application) {
        this.application = application;
    }

    public static void initialize(Application application) {
        instance = new GlobalState(application);
        instance.reloadSite();
    }

    public static GlobalState getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return application.getSharedPreferences("Category", Context.MODE_PRIVATE);
    }

    public Site getCurrentSite() {
        return currentSite;
    }

    /** Loads the site state again from the site setting, e.g. after a failed load. */
    public void reloadSite() {
        if (loading != null) loading.dispose();
        // Any stored testsite_user value, whatever it is, selects the test site.
        currentSite = new Site(preferences().getString("testsite_user", null) != null);
        progress.onNext(RequestProgress.started());
        // A throwaway state with the stored cookie (null on a first run) and a logged-out user,
        // used only to build the start-up request.
        SiteState probe = new SiteState(currentSite, preferences().getString("app_cookie", null), UserState.Companion.notLoggedIn());
        loading = GsonTask.start(probe.createRequest(Request.RequestType.STARTUP), StartupResult.class)
                .flatMap(startup -> {
                    // Rethrown so that onErrorReturn turns a failed start-up into FAILURE
                    // progress.
                    if (!startup.isSuccess()) throw (Exception) startup.getException();
                    StartupResult result = startup.getData();
                    SiteState state = new SiteState(currentSite, result.getCookie(), UserState.Companion.fromStartup(result));
                    // zip waits for both answers; an answer that is not successful leaves its
                    // store untouched, and the load still succeeds with this state.
                    return Observable.zip(
                            GsonTask.start(state.createRequest(Request.RequestType.OPTIONS), OptionsResult.class),
                            GsonTask.start(state.createRequest(Request.RequestType.FEATURE_FLAGS), FeatureFlagsResult.class),
                            (options, flags) -> {
                                if (options.isSuccess()) OptionsState.INSTANCE.fromServer(options.getData());
                                if (flags.isSuccess()) FeatureFlags.INSTANCE.fromServer(flags.getData());
                                return RequestProgress.success(state);
                            });
                })
                .onErrorReturn(RequestProgress::failure)
                .subscribe(p -> {
                    // The cookie saved here is what the next reloadSite sends.
                    if (p.getData() != null) preferences().edit().putString("app_cookie", p.getData().getCookie()).apply();
                    progress.onNext(p);
                });
    }

    public Observable<RequestProgress<SiteState>> observeSiteStateProgress() {
        return progress.observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isSiteStateLoaded() {
        RequestProgress<SiteState> p = progress.getValue();
        return p != null && p.getState() == RequestProgress.State.SUCCESSFUL;
    }

    /** The loaded site state, once (waits for a running load; a failed load is retried first). */
    public Observable<SiteState> requestSiteState() {
        RequestProgress<SiteState> p = progress.getValue();
        // reloadSite emits STARTED synchronously, so the filter below never sees the old FAILURE
        // and the caller waits for the retry.
        if (p != null && p.getState() == RequestProgress.State.FAILURE) reloadSite();
        // STARTED values are skipped, and a FAILURE is turned into an error that wraps the load's
        // throwable, so subscribers get it through onError.
        return progress.filter(r -> r.getState() != RequestProgress.State.STARTED)
                .map(r -> {
                    if (r.getState() == RequestProgress.State.FAILURE) throw new Exception(r.getThrowable());
                    return r.getData();
                })
                .take(1);
    }

    public boolean isLoggedIn() {
        return UserState.Companion.getState().isLoggedIn();
    }

    /** The context in the app's language setting ("language" in the "Category" preferences). */
    public Context setupActivityContext(Context context) {
        // Without a language setting the context is returned as is; otherwise a copy of its
        // configuration gets the locale.
        String language = preferences().getString("language", null);
        if (language == null) return context;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    public void handleConfigurationChange(Context context) {
        JobindexApplication.Companion.setJixLanguageContext(setupActivityContext(context));
    }
}
