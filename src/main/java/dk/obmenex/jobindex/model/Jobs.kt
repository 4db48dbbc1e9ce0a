package dk.obmenex.jobindex.model

import android.content.Context

import dk.obmenex.jobindex.JobindexApplication
import dk.obmenex.jobindex.data.JobsearchItem

/**
 * The jobs the app has met, one instance per id, and the ids of the jobs the user has opened. The
 * seen ids live in the "SeenJobs" preferences file.
 */
object Jobs {
    private val jobs = HashMap<String, JobsearchItem>()
    private var seen: MutableSet<String>? = null
    private var dirty = false

    private fun preferences() =
        JobindexApplication.application.getSharedPreferences("SeenJobs", Context.MODE_PRIVATE)

    private fun seen(): MutableSet<String> =
        seen ?: HashSet(preferences().getStringSet("ids", null) ?: emptySet()).also { seen = it }

    @JvmStatic
    fun getJob(id: String?): JobsearchItem? = jobs[id]

    /** Returns the stored instance, brought up to date with the given copy, or stores the copy. */
    @JvmStatic
    fun getOrInsertJob(job: JobsearchItem): JobsearchItem {
        val known = jobs[job.id] ?: return job.also { jobs[job.id] = it }
        if (known !== job) known.updateFrom(job)
        return known
    }

    @JvmStatic
    fun registerJobSeen(job: JobsearchItem) {
        if (seen().add(job.id)) dirty = true
    }

    @JvmStatic
    fun isSeen(id: String) = seen().contains(id)

    /** Writes the seen ids in the background if any were added. */
    @JvmStatic
    fun requestSaveSeenJobsToDisk() {
        if (dirty) preferences().edit().putStringSet("ids", HashSet(seen())).apply()
        dirty = false
    }

    /** Writes the seen ids before returning if any were added. */
    @JvmStatic
    fun forceSaveSeenJobsToDisk() {
        if (dirty) preferences().edit().putStringSet("ids", HashSet(seen())).commit()
        dirty = false
    }
}
