/*
 * Runs a Query against the search resource and shows the resulting jobs in an adapter that
 * outlives the view. The loaded flag and the adapter survive a view rebuilt from the back stack,
 * so onCreateView then only redraws the status instead of searching again. Taps, long presses and
 * quick-apply presses come from the adapter's subjects and are handled while the fragment is
 * resumed. MyJobEvents redraw the rows. The query and the adapter's selected id are kept across
 * recreation through the saved state.
 */
package dk.obmenex.jobindex.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.MyJobEvent
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IJobsearch
import dk.obmenex.jobindex.model.Jobs
import dk.obmenex.jobindex.model.Query
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.job.AppetizerActivity
import dk.obmenex.jobindex.ui.quickapply.QuickApplyController
import dk.obmenex.jobindex.ui.util.ActivityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The server's jobs for a query. A tap opens the job, a long press saves it to my jobs. */
class SearchResultFragment : RxFragment() {

    interface Actions {
        fun editSearch(query: Query)
    }

    private lateinit var query: Query
    /**
     * Created with the fragment, not with the view, so its jobs and selection survive a rebuilt
     * view.
     */
    private val adapter = SearchResultRecyclerViewAdapter()
    private var status: TextView? = null
    private var request: Disposable? = null
    /**
     * Set by the first successful search. A failed search leaves it false, so the next view
     * searches again.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        query = (savedInstanceState ?: requireArguments()).getSerializable(ARG_QUERY) as Query
        adapter.dispatchRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        val list = view.findViewById<RecyclerView>(R.id.search_results)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        status = view.findViewById(R.id.search_status)
        val edit = view.findViewById<View>(R.id.edit_search)!!
        edit.visibility = if (requireArguments().getBoolean(ARG_HIDE_EDIT)) View.GONE else View.VISIBLE
        edit.setOnClickListener { (requireActivity() as Actions).editSearch(query) }
        if (loaded) showQuery() else loadJobsearch(query)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setActionBarTitle(requireActivity(), requireArguments().getInt(ARG_TITLE))
        // After super has sent CREATE_VIEW, so a view rebuilt from the back stack follows saves again.
        EventBus.getInstance().asObservable()
            .ofType(MyJobEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<MyJobEvent>(FragmentEvent.DESTROY_VIEW))
            .subscribe({ adapter.notifyDataSetChanged() }, LogErrorToSentryAction())
    }

    override fun onResume() {
        super.onResume()
        // Subscribed in each onResume and bound with bindToLifecycle, which ends these
        // subscriptions at PAUSE. Taps therefore act only while the fragment is in front, and each
        // subject has one subscription at a time.
        adapter.selectionObservable.compose(bindToLifecycle<JobsearchItem>()).subscribe({ job ->
            Jobs.registerJobSeen(job)
            AppetizerActivity.open(requireActivity(), job)
        }, LogErrorToSentryAction())
        adapter.longClickObservable.compose(bindToLifecycle<JobsearchItem>()).subscribe({ job ->
            if (job.handleToggleClick(requireActivity())) {
                Snackbar.make(requireView(), R.string.saved_in_myjobs, Snackbar.LENGTH_SHORT).show()
            }
        }, LogErrorToSentryAction())
        adapter.quickApplyObservable.compose(bindToLifecycle<JobsearchItem>()).subscribe({ job ->
            QuickApplyController.pressedQuickApply(job, this)
        }, LogErrorToSentryAction())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_QUERY, query)
        adapter.dispatchOnSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The request is tied to the fragment, not to the view, so a search keeps running while
        // the view is gone. Only this call or a newer search cuts it off.
        request?.dispose()
    }

    /** Runs the query and shows its jobs. */
    fun loadJobsearch(query: Query) {
        // The query is stored first, so showQuery and onSaveInstanceState describe the new search
        // even before it answers.
        this.query = query
        status?.setText(R.string.search_loading)
        // Disposing the previous request keeps an older, slower answer from overwriting the newer
        // one.
        request?.dispose()
        request = HTTPClient.service(IJobsearch::class.java).search(query.words, query.areaIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loaded = true
                // A missing job list counts as empty, and each job passes through
                // Jobs.getOrInsertJob before the adapter gets it.
                adapter.setJobs(result.jobs.orEmpty().map { Jobs.getOrInsertJob(it) })
                showQuery()
            }, { e ->
                status?.setText(R.string.search_error)
                LogErrorToSentryAction().accept(e)
            })
    }

    private fun showQuery() {
        val count = adapter.itemCount
        val hits = if (count == 0) getString(R.string.no_results)
            else resources.getQuantityString(R.plurals.search_hit_count, count, count)
        // Joins the hit text, the words and the areas text with a middle dot, dropping empty
        // parts. Three hits for "cook" with no areas give the plural text for 3 followed by " ·
        // cook"; no hits give the no-results text.
        status?.text = listOf(hits, query.words, query.areasText(requireContext())).filter { it.isNotEmpty() }.joinToString(" · ")
    }

    companion object {
        private const val ARG_QUERY = "query"
        private const val ARG_HIDE_EDIT = "hide_edit"
        private const val ARG_TITLE = "title"

        /** hideEditSearch: no edit-search button; title: the action bar title. */
        @JvmStatic
        fun newInstance(query: Query, hideEditSearch: Boolean, @StringRes title: Int): SearchResultFragment {
            val fragment = SearchResultFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_QUERY, query)
                putBoolean(ARG_HIDE_EDIT, hideEditSearch)
                putInt(ARG_TITLE, title)
            }
            return fragment
        }
    }
}
