/*
 * Follows the user state of the current site state. On each change it clears the list, then either
 * shows the login prompt or loads the user's saved searches from the server. Both switchMap steps
 * drop older work: a new site state replaces the user-state stream, and a new user state cancels a
 * saved-searches request still in flight. The loaded list sits in the searches field, which the
 * inner Adapter reads for its count and rows, so each change to it is followed by
 * notifyDataSetChanged.
 */
package dk.obmenex.jobindex.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.UserState
import dk.obmenex.jobindex.data.SavedSearch
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.ISavedSearches
import dk.obmenex.jobindex.model.Query
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.search.SearchOptionsFragment
import dk.obmenex.jobindex.ui.util.ActivityUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The user's saved searches; a tap runs one. Logged out, it asks the user to log in. */
class SavedSearchesFragment : RxFragment() {

    /**
     * Shared with Adapter. It is only ever replaced whole, and it is emptied on each user-state
     * change before the next load.
     */
    private var searches: List<SavedSearch> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_saved_searches, container, false)

    /** Loads after super has sent CREATE_VIEW, so a view rebuilt from the back stack loads again. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.saved_searches_title)
        val list = view.findViewById<RecyclerView>(R.id.saved_searches_list)!!
        val status = view.findViewById<TextView>(R.id.saved_searches_status)!!
        val login = view.findViewById<View>(R.id.saved_searches_login)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = Adapter()
        // Request errors are turned into the error text and an empty completion inside the inner
        // switchMap, so the outer stream stays subscribed and a later user state loads again.
        GlobalState.getInstance().requestSiteState()
            .switchMap { it.observeUserState() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { user ->
                login.visibility = if (user.isLoggedIn) View.GONE else View.VISIBLE
                // A logged-in user sees the loading text until the request ends; a logged-out user
                // sees no status, only the login prompt.
                status.text = if (user.isLoggedIn) getString(R.string.search_loading) else ""
                // Clearing first keeps the previous user's searches from showing while the next
                // load runs.
                searches = emptyList()
                list.adapter?.notifyDataSetChanged()
            }
            .switchMap { user: UserState ->
                if (!user.isLoggedIn) Observable.empty<List<SavedSearch>>() else HTTPClient.service(ISavedSearches::class.java)
                    .getSavedSearches()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { status.setText(R.string.search_error) }
                    .onErrorResumeNext(Observable.empty<List<SavedSearch>>())
            }
            .compose(bindUntilEvent<List<SavedSearch>>(FragmentEvent.DESTROY_VIEW))
            .subscribe({ found ->
                searches = found
                // An empty result shows the empty text instead of a blank list. The logged-out
                // branch never reaches here, because Observable.empty emits no items.
                status.text = if (found.isEmpty()) getString(R.string.saved_searches_empty) else ""
                list.adapter?.notifyDataSetChanged()
            }, LogErrorToSentryAction())
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = searches.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = layoutInflater.inflate(R.layout.list_item_saved_search, parent, false)
            return object : RecyclerView.ViewHolder(item) {}.also { vh ->
                item.setOnClickListener {
                    // A saved search without a query runs an empty Query. The activity must
                    // implement SearchOptionsFragment.Actions, or the cast throws.
                    val query = searches[vh.adapterPosition].query ?: Query()
                    (requireActivity() as SearchOptionsFragment.Actions).performSearch(query)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val search = searches[position]
            val query = search.query ?: Query()
            holder.itemView.findViewById<TextView>(R.id.saved_search_name)!!.text = search.name
            // Joins the words and the comma-separated areas with a middle dot, leaving out an
            // empty part: words "cook" with areas [A, B] give "cook · A, B", and no words give
            // just "A, B".
            holder.itemView.findViewById<TextView>(R.id.saved_search_query)!!.text =
                listOf(query.words, query.geoAreas.joinToString(", ")).filter { it.isNotEmpty() }.joinToString(" · ")
        }
    }
}
