/*
 * Shows a job's teaser, looking the job up in Jobs by the id in the fragment arguments every time
 * it is needed. Two buttons are added in code: one toggles the saved state and one opens the full
 * ad. show fills the views from the current job. It runs when the view is created, on every
 * MyJobEvent until the view is destroyed, and when setContent points the arguments at another job.
 */
package dk.obmenex.jobindex.ui.job

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.MyJobEvent
import dk.obmenex.jobindex.model.Jobs
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.util.ThreePartHorizontalScrollView

import io.reactivex.android.schedulers.AndroidSchedulers

/** A job's teaser: title, company, text, with buttons to save it and to read the full ad. */
class AppetizerFragment : RxFragment() {

    /**
     * Set in onCreateView; show labels it with the job's save state.
     */
    private var saveButton: Button? = null

    /**
     * Read from the arguments on every access, so setContent changes it in place; a missing
     * argument gives an empty id.
     */
    val jobId: String
        get() = requireArguments().getString(ARG_JOB) ?: ""

    /**
     * Falls back to JobsearchItem.EMPTY when the id isn't in Jobs, so show and the buttons always
     * have a job.
     */
    private val job: JobsearchItem
        get() = Jobs.getJob(jobId) ?: JobsearchItem.EMPTY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_appetizer, container, false)
        val buttons = view.findViewById<ThreePartHorizontalScrollView>(R.id.appetizer_buttons)!!
        saveButton = Button(context).apply {
            setOnClickListener {
                // The snackbar appears only when handleToggleClick returns true.
                if (job.handleToggleClick(requireActivity())) {
                    Snackbar.make(view, R.string.saved_in_myjobs, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
        buttons.addView(saveButton)
        buttons.addView(Button(context).apply {
            setText(R.string.appetizer_show_ad)
            setOnClickListener { AdDisplayActivity.open(requireActivity(), job) }
        })
        // Bound until DESTROY_VIEW, so each created view has its own subscription and an old view
        // stops receiving updates.
        EventBus.getInstance().asObservable()
            .ofType(MyJobEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MyJobEvent>(FragmentEvent.DESTROY_VIEW))
            .subscribe({ show(view) }, LogErrorToSentryAction())
        // Fills the views once now, before any event arrives.
        show(view)
        return view
    }

    /** Shows another job in this fragment. */
    fun setContent(context: Context, job: JobsearchItem) {
        Jobs.getOrInsertJob(job)
        // Replaces the stored id, so every later lookup through job sees the new job.
        requireArguments().putString(ARG_JOB, job.id)
        // Without a view nothing is drawn now; onCreateView shows the new job when it runs.
        view?.let { show(it) }
    }

    private fun show(view: View) {
        // Reads the getter once, so every field comes from the same lookup.
        val job = job
        view.findViewById<TextView>(R.id.appetizer_title)!!.text = job.title
        view.findViewById<TextView>(R.id.appetizer_company)!!.text = job.companyLine
        view.findViewById<TextView>(R.id.appetizer_text)!!.text = job.text
        saveButton?.setText(if (job.getSaveState().isSaved) R.string.appetizer_saved else R.string.appetizer_save)
    }

    companion object {
        private const val ARG_JOB = "job"

        /** Puts a new appetizer for the job into the container. */
        @JvmStatic
        fun replace(context: Context, manager: FragmentManager, @IdRes container: Int, job: JobsearchItem): AppetizerFragment {
            val fragment = AppetizerFragment()
            // Stores only the id. The fragment finds its job through Jobs, so getOrInsertJob makes
            // sure the job is there.
            fragment.arguments = Bundle().apply { putString(ARG_JOB, Jobs.getOrInsertJob(job).id) }
            manager.beginTransaction().replace(container, fragment).commit()
            return fragment
        }
    }
}
