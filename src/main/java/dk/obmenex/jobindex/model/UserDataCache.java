package dk.obmenex.jobindex.model;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps the latest state of a user-bound request and replays it to every subscriber. clear() marks
 * the cached state stale, so the next getCacheOrFetch() fetches again; reload() fetches now.
 */
public abstract class UserDataCache<T> {
    private final BehaviorSubject<UserData<RequestProgress<T>>> subject = BehaviorSubject.create();
    private Disposable request;
    private boolean stale = true;

    protected abstract Observable<UserData<RequestProgress<T>>> getRequest();

    public synchronized Observable<UserData<RequestProgress<T>>> getCacheOrFetch() {
        if (stale) {
            reload();
        }
        return subject;
    }

    public synchronized void reload() {
        stale = false;
        if (request != null) {
            request.dispose();
        }
        request = getRequest().subscribe(subject::onNext,
                e -> subject.onNext(UserData.loggedIn(RequestProgress.failure(e))));
    }

    public synchronized void clear() {
        stale = true;
    }
}
