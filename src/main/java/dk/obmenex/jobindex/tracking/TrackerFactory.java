/*
 * Builds a new list on each call with three trackers, GA, Sifo and FirebaseTracker in that order,
 * each constructed with the given application.
 */
package dk.obmenex.jobindex.tracking;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class TrackerFactory {
    /**
     * Get all trackers we use
     */
    public static List<Tracker> getTrackers(Application application) {
        List<Tracker> trackers = new ArrayList<>();
        trackers.add(new GA(application));
        trackers.add(new Sifo(application));
        trackers.add(new FirebaseTracker(application));
        return trackers;
    }
}
