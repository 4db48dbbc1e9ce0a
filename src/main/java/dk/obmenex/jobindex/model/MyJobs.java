/*
 * Holds the user's saved jobs for a list screen and works out which ones the two filters let
 * through. The constructor joins the server's online and archived lists into one list, sharing
 * instances through Jobs.getOrInsertJob, and records where the online part ends.
 * notifyDataChanged() rebuilds the visible items and the saved count. The count methods give
 * numbers per filter entry. load() ties fetching to the login state and emits a new MyJobs on each
 * login.
 */
package dk.obmenex.jobindex.model;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.SiteState;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.data.MyJobsData;
import dk.obmenex.jobindex.json.HTTPClient;
import dk.obmenex.jobindex.json.ressources.IMyJob;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's saved jobs, online ones first, with two filters. Archive filter entries: 0 all,
 * 1 online, 2 archived. Applied filter entries: 0 all, 1 applied, 2 not applied. Only jobs still
 * saved count; notifyDataChanged() reads the jobs' states again and tells the observers.
 */
public class MyJobs extends BaseObservable {
    /**
     * Every job from the server in order, including jobs that are no longer saved; items is the
     * filtered view that notifyDataChanged() rebuilds.
     */
    private final List<JobsearchItem> jobs = new ArrayList<>();
    private final List<JobsearchItem> items = new ArrayList<>();
    /**
     * Index where the archived jobs start. With 3 online and 2 archived jobs, onlineSize is 3, so
     * index 4 is archived.
     */
    private final int onlineSize;
    private int filterOnline;
    private int filterApplied;
    private int savedCount;

    public MyJobs(MyJobsData data) {
        add(data.online_jobs);
        // Read between the two add calls so that it counts only the online jobs.
        onlineSize = jobs.size();
        add(data.archive_jobs);
        notifyDataChanged();
    }

    private void add(List<JobsearchItem> list) {
        if (list != null) {
            for (JobsearchItem job : list) {
                // Using the instance from Jobs means a save state changed elsewhere shows up here
                // after the next notifyDataChanged().
                jobs.add(Jobs.getOrInsertJob(job));
            }
        }
    }

    private int onlineEntry(int index) {
        return index < onlineSize ? 1 : 2;
    }

    private static int appliedEntry(JobsearchItem job) {
        return job.getSaveState().hasApplied() ? 1 : 2;
    }

    private static boolean matches(int filter, int entry) {
        return filter == 0 || filter == entry;
    }

    public void setFilterOnline(int filter) {
        filterOnline = filter;
        notifyDataChanged();
    }

    public void setFilterApplied(int filter) {
        filterApplied = filter;
        notifyDataChanged();
    }

    /** Jobs per archive filter entry, under the current applied filter. */
    public int[] getOnlineCount() {
        return count(true);
    }

    /** Jobs per applied filter entry, under the current archive filter. */
    public int[] getAppliedCounts() {
        return count(false);
    }

    /**
     * Counts along one axis while applying the other axis's filter; counts[0] is the total and
     * counts[1] and counts[2] split it. With the applied filter at 1 and the jobs online-applied,
     * archived-applied and online-not-applied, the online counts are {2,1,1}.
     */
    private int[] count(boolean online) {
        int[] counts = new int[3];
        for (int i = 0; i < jobs.size(); i++) {
            JobsearchItem job = jobs.get(i);
            if (!job.getSaveState().isSaved()) continue;
            int own = online ? onlineEntry(i) : appliedEntry(job);
            if (online ? matches(filterApplied, appliedEntry(job)) : matches(filterOnline, onlineEntry(i))) {
                counts[0]++;
                counts[own]++;
            }
        }
        return counts;
    }

    /**
     * Call this after a filter or a job's save state changes, because items and savedCount hold no
     * live link to the jobs.
     */
    public void notifyDataChanged() {
        items.clear();
        savedCount = 0;
        for (int i = 0; i < jobs.size(); i++) {
            JobsearchItem job = jobs.get(i);
            if (!job.getSaveState().isSaved()) continue;
            savedCount++;
            if (matches(filterOnline, onlineEntry(i)) && matches(filterApplied, appliedEntry(job))) {
                items.add(job);
            }
        }
        notifyChange();
    }

    /** True when the filters hide some saved jobs. */
    public boolean hasFilteredResults() {
        return items.size() < savedCount;
    }

    public int getItemCount() {
        return items.size();
    }

    public JobsearchItem getItem(int position) {
        return items.get(position);
    }

    /** The logged-in user's jobs from the server, again after each login or logout. */
    public static Observable<UserData<RequestProgress<MyJobs>>> load() {
        // switchMap drops the fetch for the previous user state when the state changes, so an
        // answer that arrives after a logout is not emitted.
        return GlobalState.getInstance().requestSiteState()
                .switchMap(SiteState::observeUserState)
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(user -> user.isLoggedIn() ? fetch() : Observable.just(UserData.<RequestProgress<MyJobs>>loggedOut()));
    }

    /**
     * Emits started first, then success or failure. Errors become a failure item, so the outer
     * stream keeps following the login state.
     */
    private static Observable<UserData<RequestProgress<MyJobs>>> fetch() {
        return HTTPClient.INSTANCE.service(IMyJob.class, true).getMyJobs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> UserData.loggedIn(RequestProgress.success(new MyJobs(data))))
                .onErrorReturn(e -> UserData.loggedIn(RequestProgress.failure(e)))
                .startWith(UserData.<RequestProgress<MyJobs>>loggedIn(RequestProgress.started()));
    }
}
