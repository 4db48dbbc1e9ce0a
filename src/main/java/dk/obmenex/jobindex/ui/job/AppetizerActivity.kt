/*
 * Hosts one AppetizerFragment for a job. open stores the job in Jobs and passes only its id.
 * onCreate looks the job up by that id and finishes at once when the lookup finds nothing.
 */
package dk.obmenex.jobindex.ui.job

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import dk.obmenex.jobindex.BaseActivity
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.model.Jobs

/** Shows one job's appetizer on its own screen. */
class AppetizerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appetizer)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val job = Jobs.getJob(intent.getStringExtra(EXTRA_JOB))
        if (job == null) {
            finish()
            return
        }
        title = job.title
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and a second replace would swap it for a new one.
        if (savedInstanceState == null) {
            AppetizerFragment.replace(this, supportFragmentManager, R.id.appetizer_container, job)
        }
    }

    companion object {
        private const val EXTRA_JOB = "job"

        @JvmStatic
        fun open(activity: FragmentActivity, job: JobsearchItem) {
            val intent = Intent(activity, AppetizerActivity::class.java)
            // Inserting the job first lets onCreate resolve the id.
            activity.startActivity(intent.putExtra(EXTRA_JOB, Jobs.getOrInsertJob(job).id))
        }
    }
}
