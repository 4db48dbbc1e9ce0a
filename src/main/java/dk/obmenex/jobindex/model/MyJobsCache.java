package dk.obmenex.jobindex.model;

import dk.obmenex.jobindex.event.EventBus;
import dk.obmenex.jobindex.event.MyJobEvent;
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Client side data cache for my jobs
 */

public class MyJobsCache extends UserDataCache<MyJobs> {
    private static final String TAG = "MyJobsCache";

    /**
     * Creating the instance here also starts the MyJobEvent subscription below, which lives as
     * long as this instance.
     */
    private static MyJobsCache instance = new MyJobsCache();

    // Clear this cache when a job is added or removed from MyJobs
    private Disposable sub = EventBus.getInstance().asObservable()
            .ofType(MyJobEvent.class)
            .subscribe(event -> clear(), new LogErrorToSentryAction());

    @Override
    protected Observable<UserData<RequestProgress<MyJobs>>> getRequest() {
        return MyJobs.load();
    }

    public static MyJobsCache getInstance() {
        return instance;
    }
}
