/*
 * One shared instance wraps a PublishSubject: send pushes any object into it, and asObservable
 * hands out that same subject; toSerialized lets send run from several threads at once.
 */
package dk.obmenex.jobindex.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** App-wide bus: anything sent reaches the current subscribers. */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> asObservable() {
        return bus;
    }
}
