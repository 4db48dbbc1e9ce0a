/*
 * Binds one site and session cookie to a user state that can change over time, and every request
 * built here carries that cookie. User-state changes are published on the main thread whatever
 * thread sets them. A successful logout resets the state to not logged in.
 */
package dk.obmenex.jobindex;

import android.os.Looper;

import dk.obmenex.jobindex.data.LogoutResult;
import dk.obmenex.jobindex.json.GsonTask;
import dk.obmenex.jobindex.site.Request;
import dk.obmenex.jobindex.site.Site;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

/** The loaded site: its session cookie and the user state of that session. */
public class SiteState {
    private final Site currentSite;
    private final String cookie;
    private final BehaviorSubject<UserState> userState;

    public SiteState(Site site, String cookie, UserState initial) {
        this.currentSite = site;
        this.cookie = cookie;
        // Starting with the given state means each subscriber gets a value at once.
        this.userState = BehaviorSubject.createDefault(initial);
    }

    public String getCookie() {
        return cookie;
    }

    public String getSite() {
        return currentSite.site;
    }

    /** The current user state first, then every change; changes arrive on the main thread. */
    public Observable<UserState> observeUserState() {
        return userState;
    }

    public void setUserState(UserState state) {
        // On the main thread the change is published at once; from any other thread it is posted,
        // so it arrives later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userState.onNext(state);
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> userState.onNext(state));
        }
    }

    public void removeUserState() {
        setUserState(UserState.Companion.notLoggedIn());
    }

    public Request createRequest(Request.RequestType type) {
        return new Request(currentSite, type, cookie);
    }

    public Observable<LogoutResult> logoutUser() {
        return GsonTask.start(createRequest(Request.RequestType.LOGOUT), LogoutResult.class)
                .map(result -> {
                    // A failed logout errors the stream and leaves the user state as it was.
                    if (!result.isSuccess()) throw new Exception(result.getException());
                    removeUserState();
                    return result.getData();
                });
    }
}
