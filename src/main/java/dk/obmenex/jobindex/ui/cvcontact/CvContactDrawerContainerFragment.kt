/*
 * Lists the logged-in user's CV contacts in the drawer, or shows a login hint instead. load reads
 * the login state, sets which views are visible and, when logged in, fetches the contacts and
 * installs a new adapter. It runs on every resume and on each logout event. Both kinds of
 * subscription go into one CompositeDisposable, which is cleared when the view is destroyed at the
 * same moment the binding is dropped. Tapping a row opens that contact's thread in
 * CvContactActivity.
 */
package dk.obmenex.jobindex.ui.cvcontact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.CvContact
import dk.obmenex.jobindex.databinding.FragmentCvContactDrawerContainerBinding
import dk.obmenex.jobindex.event.EventBus
import dk.obmenex.jobindex.event.LogoutEvent
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.ICvContact
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction
import dk.obmenex.jobindex.ui.util.ActivityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The drawer's CV contacts: the user's contacts from the server; a tap opens the thread. */
class CvContactDrawerContainerFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; load returns early outside that span.
     */
    private var binding: FragmentCvContactDrawerContainerBinding? = null
    /**
     * Holds the logout subscription and every contact fetch started for the current view.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCvContactDrawerContainerBinding.inflate(inflater, container, false)
        binding!!.cvContactList.layoutManager = LinearLayoutManager(inflater.context)
        // A login happens on its own screen, and onResume loads the list on the way back.
        disposables.add(EventBus.getInstance().asObservable()
            .ofType(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ load() }, { LogErrorToSentryAction().accept(it) }))
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.drawer_cvcontacts)
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses clear rather than dispose, so a later onCreateView can still add subscriptions to
        // the same container.
        disposables.clear()
        binding = null
    }

    private fun load() {
        // Captured once, so the fetch callback writes to the binding it started with.
        val b = binding ?: return
        val loggedIn = GlobalState.getInstance().isLoggedIn
        b.loginRequired.visibility = if (loggedIn) View.GONE else View.VISIBLE
        b.cvContactList.visibility = if (loggedIn) View.VISIBLE else View.GONE
        // The empty hint stays hidden until a reply arrives, and stays hidden while logged out.
        b.cvContactEmpty.visibility = View.GONE
        if (!loggedIn) return
        // A failed fetch is only logged and leaves the previous adapter, or none, in place.
        disposables.add(HTTPClient.service(ICvContact::class.java).getCvContacts()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contacts ->
                b.cvContactList.adapter = Adapter(contacts)
                // An empty reply shows the empty hint over an empty list.
                b.cvContactEmpty.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
            }, { LogErrorToSentryAction().accept(it) }))
    }

    private class Adapter(val contacts: Array<CvContact>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contact = contacts[position]
            // The ids belong to the platform's two-line list item inflated above. A contact
            // without a company gets an empty second line.
            holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = contact.subject
            holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = contact.company?.name
            holder.itemView.setOnClickListener {
                // Opens the thread by contact id, using the tapped row's context.
                it.context.startActivity(CvContactActivity.create_intent(it.context, contact.id, true))
            }
        }

        override fun getItemCount() = contacts.size
    }
}
