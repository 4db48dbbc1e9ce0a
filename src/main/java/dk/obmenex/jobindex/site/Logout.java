/*
 * Logs the user out through the current site state and reports progress as a stream. It emits a
 * started value first. On success it broadcasts a LogoutEvent on the EventBus and then emits
 * success. Any error is emitted as a failure value instead.
 */
package dk.obmenex.jobindex.site;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.SiteState;
import dk.obmenex.jobindex.data.LogoutResult;
import dk.obmenex.jobindex.event.EventBus;
import dk.obmenex.jobindex.event.LogoutEvent;
import dk.obmenex.jobindex.model.RequestProgress;

import io.reactivex.Observable;

/**
 * Logout from Jobindex
 */

public class Logout {
    public static Observable<RequestProgress<LogoutResult>> logout() {
        return GlobalState.getInstance().requestSiteState()
                .flatMap(SiteState::logoutUser)
                .map(result -> {
                    // signal to the rest of the app that the user just logged out
                    EventBus.getInstance().send(new LogoutEvent(result));
                    return RequestProgress.success(result);
                })
                .onErrorReturn(RequestProgress::failure)
                .startWith(RequestProgress.started());
    }
}
