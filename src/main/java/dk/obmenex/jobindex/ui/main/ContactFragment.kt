/*
 * Fetches the contact resource on an IO thread and shows its text on the main thread. When the
 * response carries a URL, the link button gets it as its label, is made visible, and opens it
 * through URLHelper on a tap. A failed request shows the contact error string in place of the
 * text. The subscription is bound until DESTROY_VIEW, so a response that arrives after the view is
 * gone never touches the views.
 */
package dk.obmenex.jobindex.ui.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.helper.URLHelper
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IContact
import dk.obmenex.jobindex.ui.util.ActivityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shows the site's contact text and a link to its contact page, opened through URLHelper.
 */
class ContactFragment : RxFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.contact_title)
        val text = view.findViewById<TextView>(R.id.contact_text)!!
        val link = view.findViewById<Button>(R.id.contact_link)!!
        HTTPClient.service(IContact::class.java).getContact()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({ contact ->
                text.text = contact.text
                // A null url stops here, so the button keeps whatever visibility the layout gives
                // it and gets no click listener.
                val url = contact.url ?: return@subscribe
                link.text = url
                link.visibility = View.VISIBLE
                link.setOnClickListener { URLHelper.openURL(activity, Uri.parse(url)) }
            }, { text.setText(R.string.contact_error) })
    }
}
