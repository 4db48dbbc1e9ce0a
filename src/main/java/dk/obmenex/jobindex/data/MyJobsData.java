/*
 * Holds two lists of job items, one of online jobs and one of archived jobs.
 */
package dk.obmenex.jobindex.data;

import java.util.List;

public class MyJobsData {
    public List<JobsearchItem> online_jobs;
    public List<JobsearchItem> archive_jobs;
}
