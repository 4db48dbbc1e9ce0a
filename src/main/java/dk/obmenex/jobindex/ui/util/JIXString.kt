package dk.obmenex.jobindex.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import dk.obmenex.jobindex.GlobalState

object JIXString {
    /** Links the first occurrence of linkText in text to the given path on the current site. */
    fun addLinks(text: CharSequence, linkText: String, path: String): CharSequence {
        val start = text.indexOf(linkText)
        if (start < 0) return text
        val url = GlobalState.getInstance().currentSite.baseUri.toString().trimEnd('/') + path
        val linked = SpannableString(text)
        linked.setSpan(URLSpan(url), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return linked
    }
}
