/*
 * Edits a Query held in the query field. The words field writes every change, trimmed, straight
 * into the query, and the geo-area dialog replaces the query's areas when confirmed. The query
 * comes from the saved state when there is one and from the arguments otherwise, and
 * onSaveInstanceState writes it back, so edits survive a recreation. The search button hands the
 * activity, which must implement Actions, a copy of the query, so later edits do not change a
 * query already searched.
 */
package dk.obmenex.jobindex.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.GeoAreaSuggestion
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IJobsearch
import dk.obmenex.jobindex.model.Query
import dk.obmenex.jobindex.ui.search.adapter.SelectGeoAreaRecyclerViewAdapter
import dk.obmenex.jobindex.ui.util.ActivityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/** The search form: search words and geo areas, picked in a dialog with the server's completions. */
class SearchOptionsFragment : RxFragment() {

    interface Actions {
        fun performSearch(query: Query)
    }

    private lateinit var query: Query
    private lateinit var areas: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state wins over the arguments, so a recreated form keeps the user's edits rather
        // than the query it opened with.
        query = (savedInstanceState ?: requireArguments()).getSerializable(ARG_QUERY) as Query
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_options, container, false)
        val words = view.findViewById<EditText>(R.id.search_words)!!
        words.setText(query.words)
        // Fires once on subscribe with the current text, which at this point is the query's own
        // words, so the stored words end up trimmed.
        RxTextView.textChanges(words).subscribe { query.words = it.toString().trim() }
        areas = view.findViewById(R.id.search_geo_areas)!!
        areas.setOnClickListener { showGeoAreaDialog() }
        showAreas()
        view.findViewById<View>(R.id.search_button)!!.setOnClickListener {
            (requireActivity() as Actions).performSearch(Query(query.words, ArrayList(query.geoAreas)))
        }
        // The keyboard is only requested when the focus request succeeded; SHOW_IMPLICIT lets the
        // system decline.
        if (requireArguments().getBoolean(ARG_SHOW_KEYBOARD) && words.requestFocus()) {
            ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
                ?.showSoftInput(words, InputMethodManager.SHOW_IMPLICIT)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.search_title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_QUERY, query)
    }

    private fun showAreas() {
        areas.text = query.areasText(requireContext())
    }

    /** Picked areas move from the completions to the selection; OK makes them the query's areas. */
    private fun showGeoAreaDialog() {
        // A working copy: the query keeps its areas until OK, so Cancel or any other dismissal
        // leaves them untouched.
        val selected = ArrayList(query.geoAreas)
        val adapter = SelectGeoAreaRecyclerViewAdapter(requireContext(), selected)
        val view = layoutInflater.inflate(R.layout.dialog_selectgeoarea, null)
        val list = view.findViewById<RecyclerView>(R.id.geo_area_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        val text = view.findViewById<EditText>(R.id.geo_area_text)!!
        // Collects the dialog's three subscriptions, which are disposed together when the dialog
        // is dismissed by a button or by back.
        val subscriptions = CompositeDisposable()
        AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.search_filter_done) { _, _ ->
                query.geoAreas = selected
                showAreas()
            }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { subscriptions.dispose() }
            .show()
        val service = HTTPClient.service(IJobsearch::class.java)
        // Completions wait for 300 ms without typing, and switchMap drops a request whose text has
        // since changed; a failed request counts as no completions. Areas already selected are
        // filtered out by id, so an area cannot be picked twice. Each later keystroke, but not the
        // starting text, tells the adapter that a search began.
        subscriptions.addAll(
            RxTextView.textChanges(text)
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap { typed ->
                    service.getGeoAreaCompletions(typed.toString().trim())
                        .subscribeOn(Schedulers.io())
                        .onErrorReturnItem(emptyList())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { found -> adapter.completions = ArrayList(found.filter { area -> selected.none { it.id == area.id } }) },
            RxTextView.textChanges(text).skipInitialValue().subscribe { adapter.didStartSearch() },
            adapter.observeClicks().subscribe { area: GeoAreaSuggestion ->
                adapter.completions.remove(area)
                // A picked area leaves the completions and joins the working selection, which OK
                // later copies into the query.
                selected.add(area)
                adapter.notifyDataSetChanged()
            })
    }

    companion object {
        private const val ARG_QUERY = "query"
        private const val ARG_SHOW_KEYBOARD = "show_keyboard"

        /** showKeyboard: focus the search words and open the keyboard. */
        @JvmStatic
        fun newInstance(query: Query, showKeyboard: Boolean): SearchOptionsFragment {
            val fragment = SearchOptionsFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ARG_QUERY, query)
                putBoolean(ARG_SHOW_KEYBOARD, showKeyboard)
            }
            return fragment
        }
    }
}
