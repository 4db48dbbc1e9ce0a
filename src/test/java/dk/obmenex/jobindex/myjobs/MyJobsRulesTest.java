/*
 * Checks MyJobs filter counting and MyJobState transitions without the stub server. Gson's lenient
 * parsing builds the data from unquoted keys and single-quoted values. Each count array is read as
 * total first, then the two filter options, worked out within the other filter's current choice.
 * Changing a job through the shared Jobs registry changes the list and its counts after
 * notifyDataChanged.
 */
package dk.obmenex.jobindex.myjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import dk.obmenex.jobindex.SiteTest;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.data.MyJobState;
import dk.obmenex.jobindex.data.MyJobsData;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.model.MyJobs;

import org.junit.Test;

public class MyJobsRulesTest extends SiteTest {

    @Test
    public void filterCountsFollowTheOtherFilterAndTheJobsStates() {
        MyJobs jobs = new MyJobs(new Gson().fromJson("{online_jobs:[{tid:'r1',saved:true},{tid:'r2',saved:true,applied:true}],"
                + "archive_jobs:[{tid:'r3',saved:true}]}", MyJobsData.class));
        // r1 and r2 are online and r3 is archived: 3 total, 2 online, 1 archived. Only r2 is
        // applied, so the applied counts are 3, 1 and 2.
        assertArrayEquals(new int[]{3, 2, 1}, jobs.getOnlineCount());
        assertArrayEquals(new int[]{3, 1, 2}, jobs.getAppliedCounts());
        assertFalse(jobs.hasFilteredResults());

        jobs.setFilterOnline(1);
        assertEquals(2, jobs.getItemCount());
        assertTrue(jobs.hasFilteredResults());
        // With only online jobs shown, r1 and r2 remain: 2 total, 1 applied, 1 not applied.
        assertArrayEquals(new int[]{2, 1, 1}, jobs.getAppliedCounts());
        jobs.setFilterApplied(2);
        assertEquals("r1", jobs.getItem(0).getId());
        // With not-applied jobs shown, r1 and r3 remain: 2 total, 1 online, 1 archived.
        assertArrayEquals(new int[]{2, 1, 1}, jobs.getOnlineCount());

        // Replacing r1's data with an empty item clears its saved state, so it drops out of every
        // count and only r3 is left.
        Jobs.getJob("r1").updateFrom(new JobsearchItem());
        jobs.notifyDataChanged();
        assertEquals(0, jobs.getItemCount());
        assertArrayEquals(new int[]{1, 0, 1}, jobs.getOnlineCount());
    }

    @Test
    public void myJobStateAsTheSheetChangesIt() {
        MyJobState saved = new MyJobState().setSaved(true);
        MyJobState applied = saved.toggleApplied();
        assertTrue(applied.isSaved() && applied.hasApplied());
        assertTrue(applied.toggleApplied().isSaved());
        assertFalse(applied.toggleApplied().hasApplied());
        MyJobState contact = new MyJobState().toggleAllowContact();
        assertTrue(contact.isSaved() && contact.allowContact());
        // Unsaving must clear the applied and allow-contact flags too, leaving a state equal to a
        // new one.
        assertEquals(new MyJobState(), applied.toggleAllowContact().setSaved(false));
    }
}
